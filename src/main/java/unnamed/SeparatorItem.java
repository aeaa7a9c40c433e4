/*
 * Draws a non-selectable 5-pixel row with a dotted orange line across it, 2 pixels below the top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SeparatorItem extends FormItem {

     public SeparatorItem(GameHost parent) {
          super(parent);
          setHeight(5);
          // The width starts at 1, but the line spans whatever width the item has when it is
          // painted.
          setWidth(1);
     }

     public final boolean isSelectable() {
          return false;
     }

     public final void paint(Graphics canvas, boolean focused) {
          theme.background.paint(canvas);

          canvas.setColor(Colors.colorOrange);
          canvas.setStrokeStyle(Graphics.DOTTED);
          canvas.drawLine(left, top+2, left + width, top+2);
     }
}
