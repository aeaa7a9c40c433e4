package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Images;

/**
 * Checkable row for one phone number of a phone contact (phone contacts import).
 */
public final class ResultItem extends FormItem {
    private String name;
    // international number without the '+'
    private String number;
    private boolean checked = false;
    private int padding = 2;

    public ResultItem(GameHost host, String name, String nick, String body, TextHolder phone, int index) {
        super(host);
        this.name = name;
        this.number = Base64Codec.replace(phone.getText(), "+", "");
        setHeight(Math.max(Images.getImage(3).getHeight(), Fonts.body.getHeight() + Fonts.small.getHeight()) + (padding << 1));
        setWidth(host.getWidth());
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void onKey(int keyCode) {
        if (host.getGameAction(keyCode) == Canvas.FIRE) {
            checked = !checked;
            host.setRowFocus(this, false);
        }
    }

    public final void paint(Graphics g, boolean selected) {
        Image icon = checked ? Images.getImage(3) : Images.getImage(2);
        int x = left + padding;
        g.drawImage(icon, x, top + height / 2, Graphics.VCENTER | Graphics.LEFT);
        x += icon.getWidth() + padding;
        g.setColor(0);
        g.setFont(Fonts.body);
        g.drawString(name, x, top + padding, Graphics.TOP | Graphics.LEFT);
        g.setFont(Fonts.small);
        g.drawString("+" + number, x, top + padding + Fonts.body.getHeight(), Graphics.TOP | Graphics.LEFT);
        if (selected) {
            g.setColor(Colors.colorDarkGray);
            g.drawRect(left, top, width - 1, height - 1);
        }
    }

    public final boolean isChecked() {
        return checked;
    }

    /** The contact's name. */
    public final String getHeader() {
        return name;
    }

    /** The phone number, international, without the '+'. */
    public final String getBody() {
        return number;
    }
}
