/*
 * A non-selectable, full-width bar, one title-font line plus two pixels high, that paints its
 * backdrop and then the title text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Images;

public final class TitleBar extends FormItem {
    private String text = null;

    public TitleBar(GameHost gameHost, String title) {
        super(gameHost);
        setHeight(Fonts.title.getHeight() + 2);
        setWidth(gameHost.getWidth());
        text = title;
        theme.background.fillColor = 2603246;
        Backdrop margins = theme.background;
        margins.backgroundImage = Images.getImage(6);
        margins.anchor = 36;
        theme.background.tileMode = 1;
    }

    public final boolean isSelectable() {
        return false;
    }

    public final void paint(Graphics graphics, boolean focused) {
        theme.background.paint(graphics);
        graphics.setFont(Fonts.title);
        graphics.setColor(0x524848);
        if (text != null) {
            // Anchor 20 is Graphics.TOP | Graphics.LEFT. Since the height is the font height plus
            // 2, the text sits one pixel below the top.
            graphics.drawString(text, left + 3, top + (height - Fonts.title.getHeight()) / 2, 20);
        }
    }
}
