package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Images;

/**
 * A header panel as wide as the host and as tall as the larger of 16 pixels and the title font,
 * plus 2, with tiled background image 6. Painting is handed to AbstractPanel.paintItem together
 * with the host's busy flag.
 */
public final class TopBar extends AbstractPanel {
    public TopBar(BaseScreen host) {
        super(host);
        setHeight(Math.max(16, Fonts.title.getHeight()) + 2);
        setWidth(host.getWidth());
        theme.background.fillColor=0xFFFFFF;
        theme.background.backgroundImage = Images.getImage(6);
        theme.background.anchor = 36;
        theme.background.tileMode = 1;
    }

    public final boolean isSelectable() {
        return super.isSelectable();
    }


    public final void paint(Graphics g, boolean selected) {
        super.paintItem(g, (BaseScreen)this.host, ((BaseScreen)this.host).isBusy());
       
    }
}
