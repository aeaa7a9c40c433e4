/*
 * A selectable row fixed at 20 pixels high. It paints the base text item, then an icon, or a 16x16
 * outline when none loaded, followed by a localized string on the same line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IconLabelItem2
  extends TextItemBase
{
  /**
   * The field is static, so each new instance reloads image 13 and replaces it for every instance.
   */
  private static Image icon = null;
  
  public IconLabelItem2(GameHost host)
  {
    super(host);
    height = 20;
    icon = main.Images.getImage(13);
  }
  
  public final boolean isSelectable() { return true; }
  
  public final void paint(Graphics g, boolean is3d)
  {
    int x = 8;
    int y = top + 2;
    super.paint(g, is3d);
    
    g.setColor(Colors.colorCream);
    if (icon != null)
    {
      // Anchor 0x14 is TOP|LEFT. The text starts 5 pixels after the icon, or 20 after the outline.
      g.drawImage(icon, x, y, 0x14);
      x += icon.getWidth() + 5;
    }
    else {
      g.drawRect(x, y, 16, 16);
      x += 20;
    }
    g.drawString(Localizer.getString(419), x, y, 20);
    if (icon != null)
    {
      if (icon.getHeight() > g.getFont().getHeight()) {
        y += (icon.getHeight() - g.getFont().getHeight()) / 2;
      } else {
        y += (g.getFont().getHeight() - icon.getHeight()) / 2;
      }
    } else
      y += g.getFont().getHeight();
  }
}
