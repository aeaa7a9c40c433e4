package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TitleItem extends FormContainer {
	/**
	 * Constructor
	 * 
	 * @param host
	 *            GameHost
	 */
	public TitleItem(GameHost host) {
		super(host);
		theme.background.fillColor = Colors.colorPaleYellow;

		addText(Localizer.getString(387));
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
		width = host.getWidth();

		// do default paint
		super.paint(g, selected);
	}
}
