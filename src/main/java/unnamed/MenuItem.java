package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MenuItem extends Bar{

	private String label = Localizer.getString(356);

	/**
	 * Constructor
	 * 
	 * @param host
	 *            GameHost
	 */
	public MenuItem(GameHost host) {
		super(host);

		height = Fonts.body.getHeight();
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
		g.setFont(Fonts.body);
		theme.background.fillColor = 16706759;
		theme.background.backgroundImage = main.Images.getImage(16);

		theme.background.paint(g);

		g.setColor(16777215);

		if (label != null)
			g.drawString(label, 3, top + 1
					+ (getHeight2() - Fonts.body.getHeight()) / 2,
					Graphics.LEFT | Graphics.TOP);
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
}
