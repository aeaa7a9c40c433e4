package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One line of text in a font and colour; with setFocusable(true) it can take the focus (a link).
 */
public class Label extends FormItem {
    protected String text;
    protected Font font;
    private boolean focusable = false;
    private int margin = 0;

    public Label(GameHost host, String text) {
        this(host, text, Fonts.body, 0);
    }

    public Label(GameHost host, String text, Font font, int color) {
        super(host);
        this.text = text;
        this.font = font;
        theme.color = color;
        focusable = color == 14965520; // the link colour: "Add a comment", "N comments", "more"
        setHeight(font.getHeight());
        setWidth(font.stringWidth(text));
    }

    /** Extra height under the line. */
    public final void setSpacing(int spacing) {
        setHeight(font.getHeight() + spacing);
    }

    /** Room left and right of the text. */
    public final void setMargin(int margin) {
        this.margin = margin;
        setWidth(font.stringWidth(text) + 2 * margin);
    }

    /** Whether the label takes the focus and shows it. */
    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public boolean isSelectable() {
        return focusable;
    }

    /** FIRE on a link acts for the row that holds it, the screen's focused row (as the screen's OK command does). */
    public void onKey(int keyCode) {
        if (host instanceof BaseCanvas && host.getGameAction(keyCode) == 8) {
            host.onRowChanged(((BaseCanvas) host).getCurrentItem());
            return;
        }
        super.onKey(keyCode);
    }

    public void paint(Graphics g, boolean focused) {
        theme.background.paint(g);
        g.setFont(font);
        g.setColor(theme.color);
        g.drawString(text, left + margin, top, Graphics.TOP | Graphics.LEFT);
        if (focusable && focused) {
            g.drawLine(left + margin, top + font.getBaselinePosition() + 1, left + margin + font.stringWidth(text), top + font.getBaselinePosition() + 1);
        }
    }
}
