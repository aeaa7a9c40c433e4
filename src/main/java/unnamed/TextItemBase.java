package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A row of text as wide as the host's rows; paints its background, highlighted when focused,
 * and sets the body font for the text its subclass draws.
 */
public abstract class TextItemBase extends FormItem {
    public TextItemBase(GameHost host) {
        super(host);
        setWidth(host.getContentWidth());
    }

    public void paint(Graphics g, boolean focused) {
        theme.background.fillColor = focused ? 16706759 : 16777215;
        theme.background.paint(g);
        g.setFont(Fonts.body);
    }
}
