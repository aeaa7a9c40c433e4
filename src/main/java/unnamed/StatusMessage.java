/*
 * Draws a non-selectable bar with a single left-aligned white label over the themed background,
 * whose fill colour and image are reset on every paint before drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import main.Images;

public final class StatusMessage extends Bar
{

	private String label;

	public StatusMessage(final GameHost host, final String label) {
		super(host);
		this.label = label;
		// Height is the body font height plus 4 pixels of padding.
		height = (Fonts.body.getHeight() + 4);
	}

	public final boolean isSelectable() {
		return false;
	}

	public final void paint(final Graphics g, final boolean focused) {
		g.setFont(Fonts.body);
		theme.background.fillColor = 0xFEECC7;
		theme.background.backgroundImage = Images.getImage(16);
		theme.background.paint(g);
		g.setColor(0xFFFFFF);
		if (label != null) {
			// vertically centred within the bar
			g.drawString(label, 3, (top + 1 + ((getHeight2() - Fonts.body.getHeight())
											   / 2)), Graphics.LEFT | Graphics.TOP);
		}
	}
}
