package unnamed;

public final class ExtendedItem extends MessageScreen2
{
	public ExtendedItem(GameHost parent, ChatMessage item, boolean useScalingHint)
	{
		super(parent, item, true);
	}

	public final Article prepareCanvas()
	{
		Article render;
		if (getContent().getPayload() instanceof Article)
		{
			render = (Article)getContent().getPayload();
		}
		else
		{
			render = new Article(getContent().getPayload());
		}
		render.setWidth(activity.getPreferredSize());
		render.setHeight(activity.getPreferredSize());
		return render;
	}
}
