/*
 * Header row panel of fixed height, equal to the title font height (at least 16) plus 2, with a
 * tiled background image. Its painting is delegated to AbstractPanel.paintItem along with the host
 * screen's busy flag. drawItem is a static helper that draws one labelled segment. With hasMarker
 * set, it draws a gradient bar with a leading image and white text. Otherwise it draws a badge
 * image or bubble, and text only when hasTrailingMarker is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemRow extends AbstractPanel {
    public ItemRow(BaseScreen screen, Contact contact) {
        super(screen);
        setHeight(Math.max(16, Fonts.title.getHeight()) + 2);
        setWidth(screen.getWidth());
        theme.background.fillColor = 16777215;
        theme.background.backgroundImage = main.Images.getImage(6);
        theme.background.anchor = 36;
        theme.background.tileMode = 1;
    }

    public final boolean isSelectable() {
        return super.isSelectable();
    }

    public final void paint(Graphics g, boolean paintFocus) {
        super.paintItem(g, (BaseScreen) host, ((BaseScreen) host).isBusy());
    }

    /**
     * Returns the x just past the segment, x + width + 1, so segments can be chained left to
     * right. Example: x 10 and width 60 return 71. Text is centred within width unless a marker
     * image is drawn, in which case it starts right after that image.
     */
    public static int drawItem(Graphics g, String name, boolean hasMarker, boolean hasTrailingMarker, int y, int x, int reserved, int width, int height) {
        String label = name;
        int fullWidth = width;
        int textX = x + (width - Fonts.title.stringWidth(name)) / 2;
        int iconWidth = 0;

        if (main.Images.getImage(21) != null && hasMarker) {
            iconWidth = main.Images.getImage(21).getWidth();
            textX = x + iconWidth;
        } else if (main.Images.getImage(4) != null && hasTrailingMarker) {
            iconWidth = main.Images.getImage(4).getWidth();
            textX = x + iconWidth;
        }

        if (hasMarker) {
            GradientRenderer.drawGradientBar(g, 732738, 332843, x, 0, width, height, 0);
            g.setColor(16777215);
            if (main.Images.getImage(21) != null) {
                g.drawImage(main.Images.getImage(21), x, y, 20);
            }
            g.drawString(label, textX, y + 1 + (height - Fonts.title.getHeight()) / 2, 20);
        } else {
            if (iconWidth == 0) {
                // Without a marker image the badge is sized as if the icon were 25 pixels wide,
                // giving a 22-pixel-wide badge.
                iconWidth = 25;
            }

            int badgeWidth = iconWidth - 3;
            int badgeHeight = height - 5;

            if (!hasTrailingMarker) {
                g.setColor(16777215);
                // While running is set, a bubble is drawn instead of image 4.
                if (running) {
                    BubbleDrawer.drawBubble(g, x, 1, badgeWidth, 9, badgeHeight);
                } else if (main.Images.getImage(4) != null) {
                    g.drawImage(main.Images.getImage(4), x, y, 20);
                }
            } else {
                g.setColor(16777215);
                if (running) {
                    BubbleDrawer.drawBubble(g, x, 1, badgeWidth, 9, badgeHeight);
                } else if (main.Images.getImage(4) != null) {
                    g.drawImage(main.Images.getImage(4), x, y, 20);
                }
                g.drawString(label, textX, y + 1 + (height - Fonts.title.getHeight()) / 2, 20);
            }
        }

        return x + fullWidth + 1;
    }
}
