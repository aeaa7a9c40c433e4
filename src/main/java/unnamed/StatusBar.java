package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Images;

/**
 * A non-selectable bar, body-font height plus 2, that paints its fill and background image, a
 * line, and localized string 353 in white.
 */
public final class StatusBar extends Bar {
    private String label;

    public StatusBar(GameHost controller) {
        super(controller);
        label = Localizer.getString(353);
        height = Fonts.body.getHeight() + 2;
    }

    public final boolean isSelectable() {
        return false;
    }

    public final void paint(Graphics g, boolean selected) {
        g.setFont(Fonts.body);
        theme.background.fillColor = 0xFEECC7;
        theme.background.backgroundImage = Images.getImage(16);
        theme.background.paint(g);
        g.setColor(0x524848);
        // The line runs from (3,0) to (host width, bar height), across the whole bar.
        g.drawLine(3, 0, getLabelWidth(), getHeight2());
        g.setColor(16777215);
        if (label != null) {
            // Text is centred vertically with anchor 20, Graphics.TOP|LEFT.
            g.drawString(label, 3, top + 1 + (height - Fonts.body.getHeight()) / 2, 20);
        }
    }

    public final int getLabelWidth() {
        return host.getWidth();
    }
}
