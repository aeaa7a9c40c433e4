package unnamed;

import javax.microedition.lcdui.Graphics;

public final class IconItem extends AbstractPanel {
	public IconItem(BaseScreen host) {
		super(host);

		// set panel height
		setHeight(Math.max(16, Fonts.title.getHeight()) + 2);
		setWidth(host.getWidth());

		// set backdrop
		theme.background.fillColor = 16777215;
		theme.background.backgroundImage = main.Images.getImage(6);
		theme.background.anchor = Graphics.BOTTOM | Graphics.LEFT;
		theme.background.tileMode = 1;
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
		// draw default FormItem stuff
		super.paintItem(g, (BaseScreen) host, ((BaseScreen) host).isBusy());
	}
}
