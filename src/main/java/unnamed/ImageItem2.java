package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageItem2
  extends FormItem
{
  private Image image;
  private boolean visible = true;
  
  public ImageItem2(GameHost host, Image img, int groupId)
  {
    super(host);
    image = img;
    width = host.getWidth();
    height = img.getHeight();
  }
  
  public final boolean isSelectable() { return visible; }
  
  public final void paint(Graphics g, boolean isActive)
  {
    theme.background.paint(g);
    if (image != null)
    {
      g.drawImage(image, width / 2 - image.getWidth() / 2, top, 0x14);
    }
  }
  
  public final void hide(boolean is3d)
  {
    visible = false;
  }
}
