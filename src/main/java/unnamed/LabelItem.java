/*
 * Makes a selectable text-field-based item that paints its own focus highlight behind the
 * inherited text rendering.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabelItem extends TextFieldItem {
    public LabelItem(GameHost game, String label, String label1, int flags) {
        // The flags argument is ignored, and 50 is passed through to TextFieldItem.
        super(game, label, label1, 50);
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void paint(Graphics g, boolean flag) {
        if(flag)
            theme.background.fillColor = 0xfeecc7;
        else
            theme.background.fillColor = 0xffffff;
        // The background is filled before super.paint so that the text draws on top of it.
        theme.background.paint(g);
        super.paint(g, flag);
    }

    public final void setLabel(String s) {
        if(s == null)
            s = "";
        text = s;
    }
}
