/*
 * A checklist item that is always selectable. On each paint it sets and draws its background fill
 * before drawing the base content.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageMenuItem extends CheckListItem {
  public ImageMenuItem(GameHost host, Image image, Image selectedImage, String[] labels) {
    super(host, image, selectedImage, labels);
  }
  
  public final boolean isSelectable() {
    return true;
  }
  
  public final void paint(Graphics g, boolean isSelected) {
    if (isSelected) {
      // The fill colour is chosen again on every paint, so the theme's colour always matches the
      // last selection state painted.
      this.theme.background.fillColor = 16706759;
    } else {
      this.theme.background.fillColor = 16777215;
    }
    
    this.theme.background.paint(g);
    super.paint(g, isSelected);
  }
}
