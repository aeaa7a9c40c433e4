/*
 * Draws a one-line, non-selectable label on a silver bar with a one-pixel border, with a caption
 * at one edge and a subtitle at the other, swapped for right-to-left layouts. Helpers on the class
 * map soft-key codes to left and right depending on text direction.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class AlignedLabel extends FormItem {
    private String title;
    private String text;

    /**
     * Creates a new AlignedLabel object.
     */
    public AlignedLabel(GameHost parent) {
        super(parent);
        theme.background.fillColor = Colors.colorSilver;
        theme.background.borderWidth = 1;
        theme.color = 0;
        // One line of the plain font plus 2 pixels, matching the 1-pixel top offset used in paint.
        setHeight(Fonts.plain.getHeight() + 2);
        setWidth(parent.getWidth());
    }

    public final void setCaption(String title) {
        this.title = title;
        host.setRowFocus(this, false);
    }

    public final void setSubtitle(String text) {
        this.text = text;
        host.setRowFocus(this, false);
    }

    public final boolean isSelectable() {
        return false;
    }

    public final void paint(final Graphics g, boolean isFocused) {
        theme.background.paint(g);
        g.setFont(Fonts.plain);
        g.setColor(theme.color);

        // Left-to-right layouts right-align the caption 2 pixels inside the right edge and
        // left-align the subtitle 2 pixels inside the left; right-to-left mirrors both.
        if (title != null) {
            if (Device.isRightToLeft()) {
                g.drawString(title, left+2, top + 1,
                    Graphics.TOP | Graphics.LEFT);
            } else {
                g.drawString(title,
                    left + width - 2, top + 1,
                    Graphics.TOP | Graphics.RIGHT);
            }
        }

        if (text != null) {
            if (Device.isRightToLeft()) {
                g.drawString(text, left + width - 2, top + 1,
                    Graphics.TOP | Graphics.RIGHT);
            } else {
                g.drawString(text, left + 2, top + 1,
                    Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * Returns true for the device's right soft key in left-to-right layouts and for its left soft
     * key in right-to-left layouts.
     */
    public static boolean isLeftSoftKey(int keyCode) {
        if ((Device.leftSoftKey() == keyCode &&
                    Device.isRightToLeft()) ||
                (Device.rightSoftKey() == keyCode &&
                    (!Device.isRightToLeft()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirror of isLeftSoftKey, and the FIRE game action also counts, so the select key acts like
     * this key.
     */
    public final boolean isRightSoftKey(final int keyCode) {
        if ((Device.rightSoftKey() == keyCode &&
                    Device.isRightToLeft()) ||
                (Device.leftSoftKey() == keyCode &&
                    (!Device.isRightToLeft())) ||
                (Canvas.FIRE == host.getGameAction(keyCode))) {
            return true;
        } else {
            return false;
        }
    }
}
