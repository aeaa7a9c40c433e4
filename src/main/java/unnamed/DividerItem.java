/*
 * Non-selectable row 5 pixels high that paints its host's sub-style and then a horizontal line in
 * the divider colour, 2 pixels below its top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DividerItem extends FormItem
{
	private TextStyle data;

	public DividerItem(GameHost host)
	{
		super(host);
		// The host's style must be a TextStyle, or this cast throws.
		data = (TextStyle)host.getStyle();

		setHeight(5);
		setWidth(1);
	}

	public final boolean isSelectable() { return false; }

	public final void paint(Graphics g, boolean selected)
	{
		data.subStyle.paint(g);
		g.setColor(data.dividerColor);
		g.drawLine(left, top + 2, left + width, top + 2);
	}
}
