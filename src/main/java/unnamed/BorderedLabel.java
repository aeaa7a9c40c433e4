/*
 * A focusable button-like item that draws one line of text in the title font inside a two-tone
 * frame, plus an extra rectangle around the frame when focused. Its size is fixed once, in the
 * constructor, from the font and the two spacing fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BorderedLabel extends FormItem {
    private String label;
    private int margin = 2;
    private int inset = 2;
    private int focusColor = Colors.colorDarkGray;
    private boolean drawFocus = true;

    public BorderedLabel(GameHost gameHost, String text) {
        super(gameHost);
        label = text;
        // Height is the font height plus margin and inset on both sides; a 14-pixel font gives 14
        // + 4 + 4 = 22.
        setHeight(Fonts.title.getHeight() + (margin << 1) + (inset << 1));
        // Width is capped at the host's content width, so long text is clipped instead of widening
        // the item.
        setWidth(Math.min(gameHost.getContentWidth(), Fonts.title.stringWidth(text) + (margin << 1) + (inset << 1)));
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void onKey(int keyCode) {
        host.getGameAction(keyCode);
    }

    public final void paint(Graphics graphics, boolean focused) {
        int y = top + margin;
        int x = left + margin;
        graphics.setFont(Fonts.title);
        graphics.setColor(0);
        graphics.drawString(label, x + inset, y + inset, Graphics.TOP | Graphics.LEFT);
        graphics.setColor(Colors.colorSmoke);
        // Top and left edges are drawn in one color, bottom and right in another.
        graphics.drawLine(left + margin, top + margin, left + width - margin, top + margin);
        graphics.drawLine(left + margin, top + margin, left + margin, top + height - margin);
        graphics.setColor(Colors.colorCharcoal);
        graphics.drawLine(left + margin, top + height - margin, left + width - margin, top + height - margin);
        graphics.drawLine(left + width - margin, top + margin, left + width - margin, top + height - margin);
        if (focused && drawFocus) {
            graphics.setColor(focusColor);
            // `margin - 1 << 1` parses as (margin - 1) * 2. With margin 2 the rectangle starts at
            // left + 1 and is width - 2 wide, one pixel outside the frame lines at left + 2 and
            // left + width - 2.
            graphics.drawRect(left + margin - 1, top + margin - 1, width - (margin - 1 << 1), height - (margin - 1 << 1));
        }

    }
}
