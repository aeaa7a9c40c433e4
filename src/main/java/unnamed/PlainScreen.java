package unnamed;

public final class PlainScreen extends SpacerItem2
{
    public PlainScreen(GameHost context)
    {
        super(context);
    }

}
