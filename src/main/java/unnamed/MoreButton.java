package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The "write a comment" row at the end of the comments of an activity.
 */
public final class MoreButton extends FormItem {
    private String text;

    public MoreButton(GameHost host) {
        super(host);
        text = Localizer.getString(337);
        height = Fonts.body.getHeight() + 8;
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void paint(Graphics g, boolean selected) {
        width = host.getWidth();
        g.setColor(selected ? 0xFEECC7 : 0xFFFFFF);
        g.fillRect(left + 2, top + 2, width - 5, height - 4);
        g.setColor(Colors.colorDarkGray);
        g.drawRoundRect(left + 2, top + 2, width - 5, height - 4, 6, 6);
        g.setFont(Fonts.body);
        g.setColor(0);
        g.drawString(text, left + 6, top + 4, Graphics.TOP | Graphics.LEFT);
    }
}
