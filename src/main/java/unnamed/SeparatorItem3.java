/*
 * Non-focusable row, five pixels high and as wide as the content, that paints a white background
 * and draws a line two pixels below its top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SeparatorItem3 extends FormItem {
	public SeparatorItem3(GameHost list) {
		super(list);
		setHeight(5);
		// full width bar
		setWidth(list.getContentWidth());
		theme.background.fillColor = 0xffffff;
	}
	public final boolean isSelectable() {
		return false;
	}

	public final void paint(Graphics g, boolean focused) {
		theme.background.paint(g);
		g.setColor(Colors.colorSage);
		g.drawLine(left, top + 2, left + width, top + 2);
	}

}
