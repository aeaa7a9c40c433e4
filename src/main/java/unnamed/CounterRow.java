/*
 * A selectable row that draws an optional icon, then reads CardBrowser.remainingSlots() afresh on
 * every paint. When the count is zero or below, only localized string 394 is drawn. Otherwise it
 * draws the label, the count and a suffix on one line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.IconSet;
import main.Images;

/**
 * List item.
 *
 */
public final class CounterRow extends FormItem {

    private String label;
  
    /**
     * Creates a new CounterRow.
     * 
     * @param host the host GameHost.
     */
    public CounterRow(GameHost host) {
        super(host);
        label = Localizer.getString(392);
        // Fits the taller of the small font and the status icon, plus 2 pixels.
        setHeight(Math.max(Fonts.small.getHeight(), IconSet.getStatusIconSize()) + 2);
        setWidth(host.getWidth());
        theme.background.fillColor=0xFFFFFF;
    }

    /**
     * Check if this item is selectable.
     */
    public final boolean isSelectable() {
        return true;
    }


    public final void paint(Graphics g, boolean selected) {
        g.setFont(Fonts.small);
        g.setColor(0x524848);
        
         // The white fill set in the constructor is replaced on each paint: 0xFEECC7 when
         // selected, 0xFF000000 otherwise.
         if(selected) {
            theme.background.fillColor = 0xFEECC7;
        } else {
            theme.background.fillColor = 0xFF000000;
        }
        theme.background.paint(g);
         
        String suffix = Localizer.getString(393);
        int offset = left;
        Image img = null;
        if ((img = Images.getImage(0)) != null) {
            // Anchor 20 is Graphics.TOP|LEFT. The icon is centred vertically, so a 20-pixel row
            // with a 16-pixel icon draws it at top+2.
            g.drawImage(img, left + 1, top + (getHeight2()- IconSet.getStatusIconSize()) / 2, 20);
            offset += IconSet.getStatusIconSize() + 4;
        }
        int ytxt = top + (getHeight2() - Fonts.small.getHeight()) / 2;
        
        int remainingSlots = CardBrowser.remainingSlots();
        
        // Negative counts are treated like zero, and the method returns before the label is drawn.
        if(remainingSlots<=0){
            
          g.setColor(0x524848);  
          g.drawString(Localizer.getString(394), offset, ytxt, 20);  
          return;
        }
        String usersCount;
        try{
          usersCount = String.valueOf(remainingSlots);  
        }catch(NumberFormatException e){
           e.printStackTrace();
           usersCount = "0";
        }
    
        g.setColor(0x524848);
        g.drawString(label, offset, ytxt, 20);
        // Each piece moves offset by its own width plus one space width, so label, count and
        // suffix are separated by single spaces.
        offset+=Fonts.small.stringWidth(label)+Fonts.small.stringWidth(" ");
        // Only the count is drawn in dark gray; the label and suffix use 0x524848.
        g.setColor(Colors.colorDarkGray);
        g.drawString(usersCount, offset, ytxt, 20);
        offset+=Fonts.small.stringWidth(usersCount)+Fonts.small.stringWidth(" ");
        g.setColor(0x524848);
        g.drawString(suffix, offset, ytxt, 20);

    }
   
}
