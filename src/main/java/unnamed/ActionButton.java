/*
 * A selectable button row for a ComposeScreen: it fills and outlines a rounded box across the
 * content width, draws a small icon near the right edge, and shows either its label or the badge's
 * two strings. setBadge switches both the text and the icon state and asks the owning screen to
 * repaint so the change appears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ActionButton extends Label {

    private StringPair badge;

    private final ComposeScreen owner;

    public ActionButton(final ComposeScreen owner, final GameHost host, final String text) {
        super(host, text);

        this.owner = owner;

        badge = null;

        // The body font height plus 16 leaves room for the rounded box, which runs from top + 4 to
        // top + height - 2.
        height = Fonts.body.getHeight() + 16;
        width = host.getContentWidth();
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void paint(final Graphics g, final boolean selected) {
        final int drawW = width - 6;
        int x = left + 1;
        final int y = top + 6;

        g.setStrokeStyle(0);

        // Selection changes only the background fill color set on the theme before it is painted.
        if (selected) {
            theme.background.fillColor = 16706759;
        } else {
            theme.background.fillColor = 16777215;
        }

        g.fillRect(x, y, drawW - 4, height - 2);
        theme.background.paint(g);

        x += 2;

        // The icon sits 20 pixels left of the box width; with a width of 240, drawW is 234 and the
        // icon starts at x 214.
        final int abtnCIconX = drawW - 20;
        final int iconLabelX = abtnCIconX + 5;
        final int iconPencilX = abtnCIconX + 10;
        final int y1 = top + 5 + 6;
        final int y2 = top + 11 + 6;

        g.setFont(Fonts.body);

        g.setColor(0);

        // Icon at the right edge: an empty box without a badge, a check mark with one
        if (badge == null) {
            g.drawLine(abtnCIconX, y, abtnCIconX, top + 11 + 11);

            g.drawLine(abtnCIconX + 4, y1, abtnCIconX + 10, y1);

            g.drawLine(abtnCIconX + 10, y1, abtnCIconX + 10, y2);

            g.drawLine(abtnCIconX + 10, y2, abtnCIconX + 4, y2);

            g.drawLine(abtnCIconX + 4, y2, abtnCIconX + 4, y1);

            g.drawLine(iconLabelX, y1 + 2, abtnCIconX + 9, y1 + 2);
        } else {
            g.drawLine(iconLabelX, y1 + 1, abtnCIconX + 8, y2);

            g.drawLine(iconPencilX, y1, iconLabelX + 3, y2);

            g.drawLine(iconPencilX, y1, iconLabelX + 2, y2);
        }

        g.drawRoundRect(x, top + 4, drawW, height - 6, 6, 6);

        g.setFont(Fonts.body);

        g.setColor(0);

        if (badge == null) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the string's top-left corner sits at
            // the given point.
            g.drawString(text, x + 2, top + 14 - 5, 20);
        } else {
            // With a badge, the label becomes the pair's first string, then " +", then its second
            // string.
            g.drawString(new StringBuffer().append(badge.getFirst()).append(" +").append(badge.getSecond()).toString(), x + 2, top + 14 - 5, 20);
        }
    }

    public final void setBadge(final StringPair value) {
        badge = value;

        owner.repaint();
    }
}
