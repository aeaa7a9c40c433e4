/*
 * Non-selectable five-pixel row that draws one horizontal line in a fixed colour, two pixels below
 * its top and across its width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SeparatorItem2 extends FormItem {
    public SeparatorItem2(GameHost m) {
        super(m);
        setHeight(5);
        setWidth(m.getContentWidth());
    }

    public final boolean isSelectable() {
        return false;
    }

    public final void paint(Graphics g, boolean paintFocus) {
        g.setColor(15843707);
        g.drawLine(left, top + 2, left + width, top + 2);
    }
}
