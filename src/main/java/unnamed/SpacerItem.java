package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SpacerItem extends FormItem {
	/**
	 * Constructor
	 * 
	 * @param host
	 *            GameHost
	 * @param height
	 *            the vertical space of this item in pixels
	 */
	public SpacerItem(GameHost host, int height) {
		super(host);
		setHeight(height);
		setWidth(host.getContentWidth());
	}

	/**
	 * Determine if the item is "selectable" or not, meaning it is actionable or
	 * not. For example, a panel containing nothing but descriptive text would
	 * not be considered selectable by this definition, whereas a text panel
	 * that jumps somewhere would be considered "selectable" in this context
	 * 
	 * @return whether this panel is "selectable"
	 */
	public final boolean isSelectable() {
		return false;
	}

	/**
	 * Paint an instance of this FormItem at the specified Graphics context,
	 * indicating whether or not the item is currently selected
	 * 
	 * @param g
	 *            Graphics object to draw with
	 * @param selected
	 *            whether the item is currently selected
	 */
	public final void paint(Graphics g, boolean selected) {
	}
}
