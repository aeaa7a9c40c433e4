/*
 * Draws a selectable list row with the wrapped TextItem's label in the title font, a " >" arrow
 * near the right edge and a highlighted background while focused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ArrowListItem extends FormItem {
    private TextItem item = null;

    /**
     * Creates a new ArrowListItem object.
     */
    public ArrowListItem(GameHost newHost, TextItem theItem) {
        super(newHost);
        item = theItem;
        setHeight(Fonts.title.getHeight()+5);
        setWidth(newHost.getContentWidth());
    }

    public final TextItem getItem() {
        return item;
    }

    public final void paint(final Graphics g, boolean isFocused) {
        // The background fill colour is overwritten on every paint, so a focus change shows on the
        // next repaint.
        if (isFocused) {
            theme.background.fillColor = 0xFEECC7;
        } else {
            theme.background.fillColor = 0xFFFFFF;
        }

        theme.background.paint(g);

        int x = left + 3;
        int y = top + 2;
        String text = null;

        if (item != null)
            text = item.getLabel();

        g.setFont(Fonts.title);

        g.setColor(0x524848);

        if (text != null) {
            g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
        }

        //arrow
        g.setColor(0x96917A);
        text = " >";
        // The arrow's left edge is getWidth2() minus the arrow's width plus 2.
        g.drawString(text, getWidth2() - g.getFont().stringWidth(text)+2, y, Graphics.TOP | Graphics.LEFT);
    }

    public final boolean isSelectable() {
        return true;
    }
}
