package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.IconSet;
import main.Images;

/**
 * An implementation of FormItem for displaying a label and action.
 * 
 */
public final class ContactItem extends FormItem {

 private Contact contact;
 
 /**
  * constructor
  * 
  * @param host
  *            is the controlling instance
  * @param data
  *            is the contact to show
  */
 public ContactItem(GameHost host, Contact data) {
  super(host);
  // The row fits the taller of the status icon and the title font, plus 2 pixels.
  setHeight(Math.max(IconSet.getStatusIconSize(), Fonts.title.getHeight())
    + 2);
  setWidth(host.getWidth());
  contact = data;
		theme.background.fillColor = 0x27B8EE;
		theme.background.backgroundImage = Images.getImage(6);
		theme.background.anchor = Graphics.BOTTOM | Graphics.LEFT;
		theme.background.tileMode = 1;
 }

 public final void refresh() {
  host.setRowFocus(this, false);
 }

 /**
  * this is called when the displayable's isSelectable method is called
  * 
  * @return returns true is the cell is selectable
  */
 public final boolean isSelectable() {
  return false;
 }

 /**
  * this is called when the displayable's paintItem method is called
  * 
  * @param g is the graphics context for the application
  * @param focus is whether the item is currently in focus
  */
 public final void paint(Graphics g, boolean focus) {
	 
	 theme.background.paint(g);
				g.setFont(Fonts.title);
				g.setColor(0x524848);
		  	   
				Image contactImage = null;
				 
				// Three-digit codes pick a profile icon and four-digit codes a prefix icon.
				// Everything else gets the status icon for imageIndex.
				if(contact.isThreeDigit()){
					contactImage = IconSet.getProfileIcon(contact.getCode());
				}else if(contact.isFourDigit()){
					contactImage = IconSet.getPrefixIcon(contact.getCode());
				}else {
					contactImage = IconSet.getStatusIcon(contact.imageIndex);
				}
					
				
				g.drawImage(contactImage, 1,top
					 + (getHeight2() - IconSet.getStatusIconSize()) / 2,
		    Graphics.LEFT | Graphics.TOP);
  
				// draw the contact label
				int x = 1 + IconSet.getStatusIconSize()+ 2;
				// The text starts at 1 + icon size + 2. That is why the fit test below subtracts
				// the icon size and 4 pixels from width.
				String contactString = Localizer.getString(30) + " - "+ Localizer.getFormattedString(34,
	      new Object[] { contact.getDisplayName() });
				
				int contactsStringWidth = Fonts.title.stringWidth(contactString);
				// fall back to the short label if the full one does not fit
				if ((width - IconSet.getStatusIconSize() - 4) < contactsStringWidth) {
					contactString = Localizer.getFormattedString(34, new Object[] { contact.getDisplayName() });
					contactsStringWidth = Fonts.title.stringWidth(contactString);
				}
   
				g.drawString(contactString,
	    x, top
	      + ((height - Fonts.title.getHeight()) / 2),
	    Graphics.LEFT | Graphics.TOP);

				x += contactsStringWidth + 2;
					// The action icon appears only for ArticleItem contacts, and only if it fits
					// in the width left after the text. A rank of 0 draws no icon.
					if((contact instanceof ArticleItem) && (x + IconSet.getActionIconSize()) < width) {
						int numActions = ((ArticleItem)contact).rank;
						if(numActions != 0) {
							g.drawImage(IconSet.getActionIcon(numActions), x,
					      top
					        + (getHeight2() - IconSet.getActionIconSize())
					          / 2, Graphics.LEFT | Graphics.TOP);
								}
							}
			}
}
