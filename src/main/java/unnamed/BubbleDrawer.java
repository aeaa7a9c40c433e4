/*
 * Draws a speech bubble: a filled, outlined rounded body fixed between rows 1 and 10, plus a tail
 * from its bottom edge down to tipY. The tail's inner lines are redrawn in the fill color so the
 * tail blends into the body.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class BubbleDrawer {
   public static void drawBubble(Graphics graphics, int x, int y, int width, int height, int tipY) {
      // The tail apex sits 2 pixels right of the center. For example, x 10 and width 40 give tipX
      // 32, so the apex column is 28.
      int tipX = x + width / 2 + 2;
      graphics.setColor(16777215);
      graphics.fillRoundRect(x, 1, width, 9, width - 2, 7);
      graphics.setColor(12303291);
      graphics.drawRoundRect(x, 1, width, 9, width - 2, 7);
      graphics.setStrokeStyle(0);
      graphics.drawLine(tipX, 10, tipX - 4, tipY + 1);
      graphics.drawLine(tipX - 4, tipY + 1, tipX - 5, 10);
      graphics.setColor(16777215);
      graphics.drawLine(tipX - 4, tipY + 1 - 1, tipX - 2, 10);
      graphics.drawLine(tipX - 4, tipY + 1 - 1, tipX - 3, 10);
      graphics.drawLine(tipX - 4, tipY + 1 - 1, tipX - 4, 10);
   }
}
