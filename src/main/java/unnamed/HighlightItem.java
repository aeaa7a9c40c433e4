/*
 * A focusable text field row that paints its theme background in one colour when focused and in
 * another otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class HighlightItem extends TextFieldItem {
    public HighlightItem(GameHost host, String caption, String initial, int weight) {
        super(host, caption, initial, weight);
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void paint(Graphics g, boolean focused) {
        // The fill colour is set on every paint, before the background is drawn, and the field
        // then draws over it.
        if(focused) {
            super.theme.background.fillColor = 16706759;
        } else {
            super.theme.background.fillColor = 16777215;
        }
        super.theme.background.paint(g);
        super.paint(g, focused);
    }
}
