/*
 * A five-pixel-wide vertical scroll indicator. The track backdrop is painted first, then the thumb
 * backdrop, clipped to a slice whose height and offset come from position and maxPosition.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollBar extends FormItem {
    private int position;
    private int maxPosition;
    private int offset = 0;
    private Backdrop thumb = new Backdrop();

    public ScrollBar(GameHost gameHost) {
        super(gameHost);
        theme.background.fillColor = Colors.colorSlate;
        theme.background.tileMode = 2;
        thumb.fillColor = Colors.colorMist;
        thumb.tileMode = 2;
        setWidth(5);
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void paint(Graphics graphics, boolean focused) {
        theme.background.paint(graphics);
        graphics.setColor(theme.color);
        // With nothing to scroll, the thumb fills the whole track.
        if (maxPosition <= 0) {
            graphics.setClip(left, top, width, height);
            thumb.paint(graphics);
        } else {
            // Thumb height is the visible share of the total, never below 1: height 100 and
            // maxPosition 300 give 100*100/400 = 25, and position 150 then gives a top of
            // 150*75/300 = 37. Position is not clamped, so callers keep it between 0 and
            // maxPosition.
            int thumbHeight = Math.max(height * height / (height + maxPosition), 1);
            int thumbTop = position * (height - thumbHeight) / maxPosition;
            graphics.setClip(left, top + thumbTop, width, thumbHeight);
            thumb.paint(graphics);
        }

    }

    public final void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setThumbImage(Image image) {
        thumb.backgroundImage = image;
    }
}
