/*
 * A selectable list row showing an optional icon and a one-line label, sized from the host's text
 * style and capped to the host's content width. Its fill style and label color depend on whether
 * it is selected and enabled. FIRE or key 3 reports the row to the host through onRowChanged.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ListItem extends FormItem {
	public int itemType;
	private String label;
	public boolean enabled;
	public Image icon = null;
	public NavigableScreen action;
	public Object tag;
	private TextStyle theme2;

	public ListItem(GameHost host, int itemType, String label, boolean enabled, NavigableScreen action, Object tag) {
		super(host);
		this.itemType = itemType;
		// A null label becomes empty, so computeWidth and paint can measure and draw it.
		if (label == null) {
			label = "";
		}

		this.label = label;
		this.enabled = enabled;
		this.action = action;
		this.tag = tag;
		this.theme2 = (TextStyle) host.getStyle();
		this.setHeight(this.theme2.font.getHeight() + 2);
		this.setWidth(this.computeWidth());
	}

	public ListItem(GameHost host, int itemType, String label, boolean enabled, Image icon, NavigableScreen action, Object tag) {
		super(host);
		this.itemType = itemType;
		this.label = label;
		this.enabled = enabled;
		this.icon = icon;
		this.action = action;
		this.tag = tag;
		this.theme2 = (TextStyle) host.getStyle();
		// icon must be non-null here; the row is as tall as the taller of icon and font, plus 2.
		this.setHeight(Math.max(this.theme2.font.getHeight(), icon.getHeight()) + 2);
		this.setWidth(this.computeWidth());
	}

	public final boolean isSelectable() {
		return this.enabled;
	}

	public final void onKey(int keyCode) {
		// 51 is Canvas.KEY_NUM3 and game action 8 is FIRE.
		if (keyCode == 51 || this.host.getGameAction(keyCode) == 8) {
			this.host.onRowChanged(this);
		}

	}

	public final void paint(Graphics graphics, boolean selected) {
		if (selected) {
			this.theme2.headerStyle.paint(graphics);
		} else {
			this.theme2.bodyStyle.paint(graphics);
		}

		int x = this.left;
		if (this.icon != null) {
			// Centers the icon vertically: a 20-pixel row and a 16-pixel icon give an offset of 2;
			// anchor 20 is TOP|LEFT.
			graphics.drawImage(this.icon, x + 1, this.top + (this.getHeight2() - this.icon.getHeight()) / 2, 20);
			x += this.icon.getWidth() + 2;
		}

		if (selected) {
			if (this.enabled) {
				graphics.setColor(this.theme2.focusedLabelColor);
			} else {
				graphics.setColor(this.theme2.focusedDisabledLabelColor);
			}
		} else if (!this.enabled) {
			graphics.setColor(this.theme2.disabledLabelColor);
		} else {
			graphics.setColor(this.theme2.labelColor);
		}

		graphics.setFont(this.theme2.font);
		graphics.drawString(this.label, x + 1, this.top + (this.getHeight2() - this.theme2.font.getHeight()) / 2, 20);
	}

	private int computeWidth() {
		byte spacing = 2;
		// Example: a 40-pixel label with a 16-pixel icon gives 42 + 18 = 60, cut to the content
		// width if that is smaller.
		int width = this.theme2.font.stringWidth(this.label) + spacing;
		if (this.icon != null) {
			width += this.icon.getWidth() + spacing;
		}

		if (width > this.host.getContentWidth()) {
			width = this.host.getContentWidth();
		}

		return width;
	}
}
