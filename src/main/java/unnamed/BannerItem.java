/*
 * Draws a full-width banner strip whose height fits the title font, at least 16 plus 2 pixels,
 * over a background image anchored bottom-left with tile mode 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Images;

public final class BannerItem extends AbstractPanel {
    public BannerItem(BaseScreen screen) {
        super(screen);
        this.setHeight(Math.max(16, Fonts.title.getHeight()) + 2);
        this.setWidth(screen.getWidth());
        this.theme.background.fillColor = 16777215;
        Backdrop backdrop = this.theme.background;
        Image image = Images.getImage(6);
        backdrop.backgroundImage = image;
        this.theme.background.anchor = Graphics.BOTTOM | Graphics.LEFT;
        this.theme.background.tileMode = 1;
    }

    public final boolean isSelectable() {
        return super.isSelectable();
    }

    /**
     * The selected flag is ignored; painting defers to the base item with the host's busy state
     * instead.
     */
    public final void paint(Graphics graphics, boolean selected) {
        super.paintItem(graphics, (BaseScreen)host, ((BaseScreen)host).isBusy());
    }
}
