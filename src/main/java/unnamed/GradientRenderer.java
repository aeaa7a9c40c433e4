package unnamed;

import javax.microedition.lcdui.Graphics;

public final class GradientRenderer {
   /**
    * Fills height rows from y downward, each a line from x to x + width - 1. Each channel blends
    * from startColor on the top row to endColor on the bottom row.
    */
   public static void drawGradientBar(Graphics graphics, int startColor, int endColor, int x, int y, int width, int height, int reserved) {
      for(int row = 0; row < height; ++row) {
         // weight of the start color, falling from height on the first row to 0 on the last
         int weight = height == 1 ? 1 : height * (height - 1 - row) / (height - 1);
         // For height 3 the weights are 3, 1 and 0, so integer division pulls the middle row
         // toward endColor. Height 1 gives pure startColor, and height 0 draws nothing.
         graphics.setColor(((startColor >> 16 & 255) * weight + (endColor >> 16 & 255) * (height - weight)) / height << 16 | ((startColor >> 8 & 255) * weight + (endColor >> 8 & 255) * (height - weight)) / height << 8 | ((startColor & 255) * weight + (endColor & 255) * (height - weight)) / height);
         graphics.drawLine(x, y + row, x + width - 1, y + row);
      }

   }
}
