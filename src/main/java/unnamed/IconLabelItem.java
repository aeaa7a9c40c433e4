/*
 * A selectable row 20 pixels high that shows an icon, or an empty 16 by 16 box when the icon is
 * missing, followed by a localized caption.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Images;

public final class IconLabelItem extends TextItemBase {
    /**
     * Static, so all instances share one image, and each constructor loads it again.
     */
    private static Image icon = null;

    public IconLabelItem(GameHost host) {
        super(host);
        super.height = 20;
        icon = Images.getImage(13);
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void paint(Graphics g, boolean focused) {
        // Text starts after the icon plus a 5-pixel gap, or after the 16-pixel box plus 4. For
        // example, a 12-pixel-wide icon puts the text at x 25, and no icon puts it at x 28.
        int left = 8;
        int y = super.top + 2;
        super.paint(g, focused);
        g.setColor(Colors.colorCream);
        if(null != icon) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, so x and y give the top-left corner.
            g.drawImage(icon, 8, y, 20);
            left += icon.getWidth() + 5;
        } else {
            g.drawRect(8, y, 16, 16);
            left += 20;
        }
        g.drawString(Localizer.getString(418), left, y, 20);
        int textHeight = g.getFont().getHeight();
        if(null != icon) {
            if(icon.getHeight() > textHeight) {
                int iconHeight = icon.getHeight();
            } else {
                int textHeight2 = g.getFont().getHeight();
            }
        } else {
            int textHeight3 = g.getFont().getHeight();
        }
    }
}
