/*
 * A full-width panel with a tiled background image. It paints through AbstractPanel.paintItem,
 * passing the owning screen's busy state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Images;

public final class ThemedFooter extends AbstractPanel {
    public ThemedFooter(BaseScreen screen) {
        super(screen);
        // Height is the title font height or 16, whichever is larger, plus 2. A 14-pixel font
        // gives 18, and a 20-pixel font gives 22.
        super.setHeight(Math.max(16, Fonts.title.getHeight()) + 2);
        super.setWidth(screen.getWidth());
        super.theme.background.fillColor = 16777215;
        super.theme.background.backgroundImage = Images.getImage(6);
        super.theme.background.anchor = Graphics.BOTTOM | Graphics.LEFT;
        super.theme.background.tileMode = 1;
    }

    public final boolean isSelectable() {
        return super.isSelectable();
    }

    public final void paint(Graphics g, boolean focused) {
        super.paintItem(g, (BaseScreen)this.host, ((BaseScreen)this.host).isBusy());
    }
}
