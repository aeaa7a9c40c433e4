/*
 * Draws a selectable row that tells the user how many more channels they may follow, based on the
 * count returned by ResultList.getSelectedIndex() against a limit of 10. The constructor sizes the
 * row and sets a white background. On each paint, the row fills the background in a
 * focus-dependent color and draws a status icon if one is loaded. It then draws either a "list is
 * full" message or a three-part sentence whose number is in a darker color.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChannelLimitItem extends FormItem {
    private String hintText = "You can follow ";

    public ChannelLimitItem(GameHost game) {
        super(game);
        // The row is as tall as the larger of the small font and the status icon, plus 10 pixels
        // of padding.
        setHeight(Math.max(Fonts.small.getHeight(), main.IconSet.getStatusIconSize()) + 10);
        setWidth(game.getWidth());
        theme.background.fillColor = 0xffffff;
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void paint(Graphics g, boolean focused) {
        g.setFont(Fonts.small);
        g.setColor(0x524848);
        if(focused)
            theme.background.fillColor = 0xfeecc7;
        else
            theme.background.fillColor = 0xff000000;
        theme.background.paint(g);

        int left = this.left;

        Image img = main.Images.getImage(0);
        if(img != null) {
            // This centers the icon vertically: with a row height of 40 and an icon of 16, it is
            // drawn 12 pixels below the top, and the text start moves right by 20.
            g.drawImage(img, this.left + 1, this.top + ((getHeight2() - main.IconSet.getStatusIconSize()) / 2), Graphics.TOP | Graphics.LEFT);
            left += main.IconSet.getStatusIconSize() + 4;
        }

        // The text is centered vertically and then nudged down 3 pixels.
        int top = this.top + (getHeight2() - Fonts.small.getHeight()) / 2 + 3;

        int intServices = ResultList.getSelectedIndex();
        // Counts of 10 or more get the fixed message and return before the count text is built.
        if(intServices >= 10) {
            g.setColor(0x524848);
            hintText = "your channels list is full";
            g.drawString(hintText, left, top, Graphics.TOP | Graphics.LEFT);
            return;
        }

        String hintTextDynamic = " more channels";
        String numberOfServices = null;

        try {
            numberOfServices = String.valueOf(10 - intServices);
        } catch(NumberFormatException e) {
            e.printStackTrace();
            numberOfServices = "0";
        }

        // For a count of 3, this draws "You can follow", then "7" in dark gray, then "more
        // channels", advancing left past each piece plus a space width.
        g.setColor(0x524848);
        g.drawString(hintText, left, top, Graphics.TOP | Graphics.LEFT);
        left += Fonts.small.stringWidth(hintText);
        left += Fonts.small.stringWidth(" ");

        g.setColor(Colors.colorDarkGray);
        g.drawString(numberOfServices, left, top, Graphics.TOP | Graphics.LEFT);
        left += Fonts.small.stringWidth(numberOfServices);
        left += Fonts.small.stringWidth(" ");

        g.setColor(0x524848);
        g.drawString(hintTextDynamic, left, top, Graphics.TOP | Graphics.LEFT);
    }
}
