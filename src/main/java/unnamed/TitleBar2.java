package unnamed;

import javax.microedition.lcdui.Graphics;

import main.Images;

/**
 * Renders screen banner bar.
 */
public final class TitleBar2 extends AbstractPanel {
	/**
	 * Default constructor.
	 *
	 * @param parent parent screen.
	 */
	public TitleBar2(BaseScreen parent) {
		super(parent);
		// At least 16 pixels tall, plus 2.
		setHeight(Math.max(16, Fonts.title.getHeight()) + 2);
		// full width bar
		setWidth(parent.getWidth());
		theme.background.fillColor = 0xffffff;
		theme.background.backgroundImage = Images.getImage(6);
		// With tileMode 1, the image's bottom edge sits on the bar's bottom (Backdrop uses dy =
		// height) and the image repeats across.
		theme.background.anchor = Graphics.BOTTOM | Graphics.LEFT;
		// repeat on x-axis
		theme.background.tileMode = 1;
	}

	/**
	 * Paints title bar using the host screen and its busy state.
	 *
	 * @param g graphics context.
	 * @param focused whether item is in focus.
	 */
	public final void paint(Graphics g, boolean focused) {
		// host must be a BaseScreen, or the cast throws.
		super.paintItem(g, (BaseScreen) host, ((BaseScreen) host).isBusy());
	}

}
