/*
 * Non-selectable form row that only fills its background, spanning the host's content width. The
 * public constructor makes a one-pixel rule in a fixed colour; create with highlighted true makes
 * a five-pixel band in a second fixed colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BoxItem extends FormItem {
    public BoxItem(GameHost m) {
        super(m);
        setHeight(1);
        setWidth(m.getContentWidth());
        theme.background.fillColor = 13421772;
    }

    private BoxItem(GameHost m, int color, int width) {
        super(m);
        setHeight(5);
        setWidth(m.getContentWidth());
        theme.background.fillColor = color;
    }

    public final boolean isSelectable() {
        return false;
    }

    public final void paint(Graphics g, boolean paintFocus) {
        theme.background.paint(g);
    }

    public static BoxItem create(GameHost m, boolean highlighted) {
        return (highlighted) ? new BoxItem(m, 16710629, 5) : new BoxItem(m);
    }
}
