/*
 * A selectable text row drawn inside a one-pixel black rectangle, one body-font line plus two
 * pixels tall. Setting the text asks the host to refresh.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class FramedTextLabel extends TextItemBase {
    private String text;

    public FramedTextLabel(Playback screen, GameHost host, String s) {
        super(host);
        text = null;
        text = s;
        height = Fonts.body.getHeight() + 2;
    }

    public final void paint(Graphics g, boolean active) {
        int y_normal = top + 2;
        super.paint(g, active);
        g.setColor(0);
        // The rectangle's x is fixed at 1 rather than taken from left.
        g.drawRect(1, top + 1, width - 1, height - 1);
        if (text != null) {
            // 20 is Graphics.TOP | Graphics.LEFT.
            g.drawString(text, 8, y_normal, 20);
        }
    }

    public final boolean isSelectable() {
        return true;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String s) {
        text = s;
        host.refresh();
    }
}
