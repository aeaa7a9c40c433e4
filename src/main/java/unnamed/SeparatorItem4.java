/*
 * Draws a non-selectable 5-pixel strip the width of the content area, with a pale green fill and
 * one sage line across it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SeparatorItem4 extends FormItem {
    public SeparatorItem4(GameHost game) {
        super(game);
        setHeight(5);
        setWidth(game.getContentWidth());
        theme.background.fillColor = Colors.colorPaleGreen;
    }

    public final boolean isSelectable() {
        return false;
    }

    public final void paint(Graphics g, boolean flag) {
        theme.background.paint(g);
        g.setColor(Colors.colorSage);
        // At y = top+2 the line falls in the middle row of the 5-pixel height.
        g.drawLine(left, top + 2, left + width, top + 2);
    }
}
