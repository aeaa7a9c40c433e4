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
        theme.margins.fillColor = 2603246;
        Backdrop margins = theme.margins;
        margins.backgroundImage = Images.getImage(6);
        margins.anchor = 36;
        theme.margins.tileMode = 1;
    }

    public final boolean isSelectable() {
        return false;
    }

    public final void paint(Graphics graphics, boolean focused) {
        theme.margins.paint(graphics);
        graphics.setFont(Fonts.title);
        if (text != null) {
            graphics.drawString(text, left + 3, top + (height - Fonts.title.getHeight()) / 2, 20);
        }
    }
}
