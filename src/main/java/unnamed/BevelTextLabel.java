/*
 * A selectable one-line text row drawn inside a bevelled frame: light lines on the top and left
 * edges and dark lines on the bottom and right, each set in from the row's bounds by inset. The
 * height is one body-font line plus three insets, and setting the text asks the host to refresh.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class BevelTextLabel extends TextItemBase {
    private String text;
    private int inset;

    public BevelTextLabel(HomeScreen vscreen1, GameHost navigator1, String s) {
        super(navigator1);
        inset = 2;
        text = s;
        // With inset 2, a body font 14 pixels high gives a row 20 pixels tall.
        height = Fonts.body.getHeight() + inset * 3;
    }

    public final void paint(Graphics g, boolean active) {
        // Taken from the row's top plus one inset, so the text starts at the level of the top
        // bevel line.
        int y_normal = top + inset;
        super.paint(g, active);
        g.setFont(Fonts.title);
        g.setColor(0);

        // Top and left lines
        g.setColor(Colors.colorSmoke);
        // Top line
        g.drawLine(left + inset, top + inset, left + width - inset, top + inset);
        // Left line
        g.drawLine(left + inset, top + inset, left + inset, top + height - inset);
        // Bottom and right lines
        g.setColor(Colors.colorCharcoal);
        // Bottom line
        g.drawLine(left + inset, top + height - inset, left + width - inset, top + height - inset);
        // Right line
        g.drawLine(left + width - inset, top + inset, left + width - inset, top + height - inset);

        g.setColor(0);
        if (text != null) {
            // Drawn at a fixed x of 8, in the title font set above.
            g.drawString(text, 8, y_normal, Graphics.TOP | Graphics.LEFT);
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
