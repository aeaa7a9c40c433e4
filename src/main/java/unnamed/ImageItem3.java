/*
 * Wraps an image as a form item whose size is the image plus equal padding on every side, and
 * which draws a sky-blue outline when painted as focused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageItem3 extends FormItem {
    private Image image;
    /**
     * This field starts false, and unfocus resets it to false, so the item does not report itself
     * as selectable.
     */
    private boolean focusable = false;

    public ImageItem3(GameHost game, Image image) {
        this(game, image, 0);
    }

    public ImageItem3(GameHost game, Image image, int padding) {
        super(game);
        this.image = image;
        // The padding counts twice per axis; for example, a 20×10 image with padding 3 gives a
        // 26×16 item.
        width = image.getWidth() + padding * 2;
        height = image.getHeight() + padding * 2;
    }

    public boolean isSelectable() {
        return focusable;
    }

    public final void paint(Graphics g, boolean flag) {
        theme.background.paint(g);
        if(image != null)
            g.drawImage(image, left, top, Graphics.TOP | Graphics.LEFT);
        if(flag) {
            g.setColor(Colors.colorSkyBlue);
            // The outline spans the full padded width and height from left and top.
            g.drawRect(left, top, width, height);
        }
    }

    public final void unfocus(boolean flag) {
        focusable = false;
    }

    public final Image getImage() {
        return image;
    }
}
