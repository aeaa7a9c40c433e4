package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Status update input field.
 */
public final class StatusInputField extends FormItem {
	public StatusInputField(GameHost host) {
	  super(host);
	}

	/**
	 * Checks if update box can be focused.
	 *
	 * @return true always.
	 */
	public final boolean isSelectable() {
	  return true;
	}

	/**
	 * Paints empty update on specified canvas.
	 *
	 * @param g graphics context.
	 * @param focused whether item is focused or not.
	 */
	public final void paint(Graphics g, boolean focused) {
	  g.setFont(Fonts.body);
	  // clear background
	  g.setColor(Colors.colorPaleGreen);
	  g.fillRect(left, top, width, height);
	  g.setColor(Colors.colorSage);
	  g.drawRect(left, top, width - 1, height - 1);
	  g.setColor(Colors.colorSage);
	  // Inset 5 px on each side, so the height must exceed 10.
	  g.drawRoundRect(left + 5, top + 5, width - 10, height - 10, 5, 5);
	  // fill text box
	  if (focused) {
	    // Focus is shown only by the fill color.
	    g.setColor(0xfeecc7);
	  }
	  else {
	    g.setColor(0xffffff);
	  }
	  // The fill has the same bounds as the outline and covers it, except where drawRoundRect
	  // reaches one pixel further.
	  g.fillRoundRect(left + 5, top + 5, width - 10, height - 10, 5, 5);
	  // text prompt
	  g.setColor(0);
	  // Fixed prompt text that does not go through Localizer.
	  g.drawString(
	    "Add status update text ...", left + 10, top + 5 + 3, 
	    Graphics.LEFT | Graphics.TOP
	  );
	  g.setColor(0xffffff);
	}

}
