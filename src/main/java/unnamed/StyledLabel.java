/*
 * A Label that paints its style background, then its text in the style colour with anchor 20
 * (TOP|LEFT) at the item's top-left corner.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class StyledLabel
  extends Label
{
  StyledLabel(InfoPanel panel, GameHost host, String text, Font font, int color)
  {
    super(host, text, font, color);
  }
  
  public final void paint(Graphics g, boolean is3d) {
    theme.background.paint(g);
    g.setFont(font);
    g.setColor(theme.color);
    g.drawString(text, left, top, 20);
  }
}
