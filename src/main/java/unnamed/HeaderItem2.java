/*
 * A selectable row, as wide as the host's content area and 2 pixels taller than the larger of the
 * body font and the status icon, that fills its themed background in a highlight or plain colour
 * and draws one localized status string.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 *  Selectable row that paints a status text.
 */
public final class HeaderItem2 extends FormItem {
    public HeaderItem2(final GameHost iconSource) {
        super(iconSource);
        setHeight(Math.max(Fonts.body.getHeight(), main.IconSet.getStatusIconSize())+2);
        setWidth(iconSource.getContentWidth());
        theme.background.tileMode = 1;
    }    
    
    public final boolean isSelectable() { return true; }
     
    public final void paint(final Graphics g, final boolean highlight) {
        g.setFont(Fonts.body);

        if (highlight)
        {
            theme.background.fillColor=0xFEECC7;
           theme.background.paint(g);
         
        }
        else
        {
            theme.background.fillColor=0xFF000000;
            theme.background.backgroundImage=null;
            theme.background.paint(g);
           
        }
       
        // paint the status text
        final String loginstatus = Localizer.getString( 59);
        
        g.setColor(0x524848);
        // Centres the text vertically: with getHeight2() at 18 and a 14-pixel font, the text
        // starts 2 pixels below top.
        g.drawString(loginstatus, left + 2, top + (getHeight2() - Fonts.body.getHeight()) / 2, Graphics.LEFT | Graphics.TOP);
    }
}
