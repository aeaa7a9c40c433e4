/*
 * A non-selectable bar 20 pixels high that paints its base background and then localized string
 * 420 in cream, 8 pixels from the left. Each construction reloads the static logo image 13.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Images;

public final class FooterBar
        extends TextItemBase {
   private static Image logo = null;

   public FooterBar(GameHost host) {
      super(host);
      height = 20;
      logo = Images.getImage(13);
   }

   public final boolean isSelectable() {
      return false;
   }

   public final void paint(Graphics g, boolean isSelected) {
      int textTop = top + 2;
      super.paint(g, isSelected);
      g.setColor(Colors.colorCream);
      // The anchor 20 is Graphics.TOP | Graphics.LEFT, so textTop is the top edge of the text.
      g.drawString(Localizer.getString(420), 8, textTop, 20);
      // The logo and font metrics are only queried; the logo itself is not drawn.
      if (logo != null) {
         if (logo.getHeight() > g.getFont().getHeight()) {
            logo.getHeight();
            return;
         }

         g.getFont().getHeight();
         return;
      }

      g.getFont().getHeight();
   }
}
