/*
 * A non-selectable header strip one body-font line plus 4 pixels tall; paint only fills the theme
 * background with a fixed color and draws no text.
 */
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
        theme.background.fillColor = 16777215;
        theme.background.paint(graphics);
        
    }
}
