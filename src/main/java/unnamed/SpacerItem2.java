/*
 * A non-selectable separator one pixel high and as wide as the host's content area. Painting draws
 * only its background fill.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SpacerItem2 extends FormItem {
   public SpacerItem2(GameHost host) {
      super(host);
      this.setHeight(1);
      // The width is read from the host once, at construction, so it does not follow later changes
      // to the host's content width.
      this.setWidth(host.getContentWidth());
      this.theme.background.fillColor = 13421772;
   }

   public final boolean isSelectable() {
      return false;
   }

   public final void paint(Graphics g, boolean selected) {
      this.theme.background.paint(g);
   }
}
