package unnamed;

import javax.microedition.lcdui.Graphics;

final class HeaderItem extends FormItem
{

    public HeaderItem(ComposeScreen host, GameHost gameHost)
    {
        super(gameHost);
        setHeight(Fonts.body.getHeight() + 4);
    }

    public final boolean isSelectable()
    {
        return false;
    }

    public final void paint(Graphics graphics, boolean highlighted)
    {
        titleBar.label.color = 16777215;
        titleBar.label.paint(graphics);
        
    }
}
