/*
 * Draws a selectable row with a placeholder icon and a localized label. Its height is the taller
 * of the body font and the status icon plus 2, and its width is the parent's content width.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.IconSet;

public final class IconTextItem
     extends FormItem
{

     public IconTextItem(GameHost parent) 
     {
          super(parent);
          // For example, a 16-pixel font with a 20-pixel icon gives a 22-pixel row.
          setHeight(Math.max(Fonts.body.getHeight(), IconSet.getStatusIconSize())+2);
          setWidth(parent.getContentWidth());
          theme.background.tileMode=1;
     }

     public final boolean isSelectable() {
          return true;
     }

     public final void paint(Graphics canvas, boolean focused) 
     {
          canvas.setFont(Fonts.body);
          // Both branches change the shared background settings. The unfocused branch clears the
          // background image, so later focused paints draw without it as well.
          if(focused)
          {
               theme.background.fillColor=16706759;
               theme.background.paint(canvas);
          }
          else
          {
               theme.background.fillColor=-16777216;               
               theme.background.backgroundImage=null;
               theme.background.paint(canvas);
          }
          canvas.setColor(5392456);
          // Icon and text are each centered vertically, and the text starts 4 pixels past the
          // icon's width.
          canvas.drawImage(IconSet.getPlaceholderIcon(), left+1, top+ (getHeight2() - IconSet.getStatusIconSize())/2, Graphics.LEFT|Graphics.TOP);          
          canvas.drawString(Localizer.getString(57), left + IconSet.getStatusIconSize()+4, top+ (getHeight2() - Fonts.body.getHeight())/2, Graphics.LEFT|Graphics.TOP);
     }
}
