/*
 * Draws one roster row for an Article in a form: the article's title on the left and a grey " >"
 * marker at the right edge, on a background that turns light orange while the row is focused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RosterItemView extends FormItem {
    private Article contact = null;

    public RosterItemView(GameHost session, Article contact) {
        super(session);
        this.contact = contact;
        setHeight(Fonts.bold.getHeight() + 5);
        setWidth(session.getContentWidth());
    }

    public final void paint(Graphics g, boolean focused) {
        if (focused) {
            // The fill colour is set on theme.background before every paint, so each row paints
            // with its own focus state.
            theme.background.fillColor = 0xFEECC7;
        } else {
            theme.background.fillColor = 0xFFFFFF;
        }
        theme.background.paint(g);

        int left = this.left + 3;
        int top = this.top + 2;
        
        String str = null;
        if (contact != null) {
            str = this.contact.getTitle();
        }
        g.setFont(Fonts.regular);
        g.setColor(0x524848);
        if (str != null) {
            g.drawString(str, left, top, Graphics.TOP | Graphics.LEFT);
        }

        g.setColor(0x96917A);
        str =  " >";
        g.drawString(str, getWidth2() - g.getFont().stringWidth(str) + 2, top, Graphics.TOP | Graphics.LEFT);
    }

    public final Article getContact() {
        return contact;
    }

    public final boolean isSelectable() {
        return true;
    }
}
