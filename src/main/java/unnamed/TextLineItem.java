/*
 * Header row of one line of text, tall enough for both the title font and the header icon plus 2
 * pixels. When the text equals the fixed marker string, the row has height 0, cannot be selected
 * and paints nothing. When selected, it paints a highlight colour and image behind the text;
 * otherwise no background image.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextLineItem extends FormItem
{
	public int lineCount;
	public String text;
	public boolean highlighted;
	public Vector items;

	public TextLineItem(GameHost data, String text)
	{
		super(data);

		if (text.equals("\ufffd\ufffd")) { setHeight(0); }
		else { setHeight(Math.max(Fonts.title.getHeight(), main.IconSet.getHeaderIconSize()) + 2); }

		setWidth(data.getContentWidth());

		theme.background.tileMode = 1;
		this.text = text;
		items = new Vector();
	}

	public final boolean isSelectable()
	{
		if (!text.equals("\ufffd\ufffd")) { return true; }
		return false;
	}

	public final void paint(Graphics g, boolean selected)
	{
		if (height > 0)
		{
			g.setFont(Fonts.title);
			if (selected)
			{
				theme.background.fillColor = 16706759;
				theme.background.backgroundImage = main.Images.getImage(16);
			}
			else
			{
				theme.background.fillColor = -16777216;
				theme.background.backgroundImage = null;
			}
			theme.background.paint(g);
			g.setColor(5392456);
			g.drawString(text, left + 2, top + 1, Graphics.TOP | Graphics.LEFT);
		}
	}
}
