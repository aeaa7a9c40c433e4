/*
 * Draws one list row for the entry held by DetailScreen3: a name line with an optional status
 * icon, the group's room-name text split on newlines and word-wrapped, and an optional timestamp
 * note in parentheses. Nearly all data comes from DetailScreen3's static getters, and both the
 * constructor and paint write that shared state through setLines and setText. The constructor
 * sizes the row from the same text that paint later draws.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Account;
import main.IconSet;
import main.Images;

public final class EntryRow extends Bar
{  
    private final DetailScreen3 item;
    /**
     * Set in the constructor when the group has at least one comment; paint then draws
     * DetailScreen3's image to the left of the text lines.
     */
    private boolean selected = false;
   
    public EntryRow(DetailScreen3 item, GameHost gameHost)
    {
        super(gameHost);
        this.item = item;
        this.selected = false;
        DetailScreen3.setLines(null);
        // Base height is the taller of the fine font and the status icon, plus 2; e.g. font 14 and
        // icon 16 give 18.
        setHeight(Math.max(Fonts.fine.getHeight(), IconSet.getStatusIconSize()) + 2);
        setWidth(gameHost.getContentWidth());
        if (DetailScreen3.getGroupRef() != null && DetailScreen3.getGroupRef().getRoomName() != null)
        {
            if (DetailScreen3.getGroupRef().getCommentCount() >= 1)
                selected = true;
            
            // Integer.parseInt throws NumberFormatException if the timestamp string is not a plain
            // integer.
            DetailScreen3.setText(Clock.formatTime(Integer.parseInt(DetailScreen3.getGroupRef().getTimestamp())));
            
            DetailScreen3.setLines(Base64Codec.split(DetailScreen3.getGroupRef().getRoomName(), "\n"));
            // Adds one fine-font line for every wrapped line of each newline-separated part; e.g.
            // a two-part name whose parts each fit on one line adds 2 × 14 to the base 18.
            for (int i = 0; i < DetailScreen3.getLines().length; i++)
            {
            	String[] wrappableLines = DetailScreen3.wrapText(item, DetailScreen3.getLines()[i], Fonts.fine);
            	for(int j = 0; j < wrappableLines.length; j++)
            		height += Fonts.fine.getHeight();
            }
                
            // The timestamp note takes an extra note-font line only when the formatted text is
            // non-empty.
            if (DetailScreen3.getText() != null && DetailScreen3.getText().length() > 0)
                height += Fonts.note.getHeight();
        }
        
        // Re-applies the accumulated inherited height field so the final size takes effect.
        super.setHeight(height);
    }

    // Disegna
    public final void paint(Graphics graphics, boolean highlighted)
    {
        int bg = (highlighted) ? 16706759 : 15002868;
        graphics.setColor(bg);
        graphics.fillRect(left, top, getWidth2(), getHeight2());
        
        int cursorLeft = left + 3;
        String fullName = null;
        Image statusIconObj = null;
        // When the shown item's address matches Account.userKey, the name comes from the account's
        // first and last name; otherwise item.getItem() must be an ArticleItem or the cast throws.
        if (DetailScreen3.getItem() != null && DetailScreen3.getItem().address.equals(Account.userKey))
        {
        	//user is viewing own item
        	String firstName = Account.getFirstName();
        	String lastName = Account.getLastName();
        	fullName = new StringBuffer().append(firstName).append(" ").append(lastName).toString();
        }
        else
        {
        	fullName = ((ArticleItem) item.getItem()).getDisplayName();
        }
       
        int cursorTop = top + 2;
        if (DetailScreen3.getItem() instanceof ArticleItem)
        {
        	statusIconObj = null;
        	ArticleItem userDetails = (ArticleItem) DetailScreen3.getItem();
            statusIconObj = Images.getStatusIcon(userDetails.status);
            
            if (statusIconObj != null)
            {
                graphics.drawImage(statusIconObj, cursorLeft, cursorTop, Graphics.TOP | Graphics.LEFT);
                cursorLeft += statusIconObj.getWidth() + 5;
            }
        }
        
        if (fullName != null)
        {
            graphics.setFont(Fonts.body);
            graphics.setColor(5392456);
            graphics.drawString(fullName, cursorLeft, cursorTop, Graphics.TOP | Graphics.LEFT);
        }
        
        // The text block starts one body-font line lower whether or not a name was drawn, and left
        // resets so the status icon's offset does not carry over.
        cursorTop += Fonts.body.getHeight();
        cursorLeft = left + 3;
        
        //draw icon if selected
        if (selected)
        {
            graphics.drawImage(DetailScreen3.getImage(), cursorLeft, cursorTop, Graphics.TOP | Graphics.LEFT);
            cursorLeft += DetailScreen3.getImage().getWidth() + 5;
        }
        
        graphics.setColor(1584962);
        if (DetailScreen3.getGroupRef() != null)
        {
        	// Re-splits the room name at paint time and wraps it with wrapTextAlt; cursorTop moves
        	// down one fine-font line for each wrapped line.
        	DetailScreen3.setLines(Base64Codec.split(DetailScreen3.getGroupRef().getRoomName(), "\n"));
            for (int i = 0; i < DetailScreen3.getLines().length; i++)
            {
            	String[] wrappableLines = DetailScreen3.wrapTextAlt(item, DetailScreen3.getLines()[i], Fonts.fine);
            	
            	for(int j = 0; j < wrappableLines.length; j++)
            	{
            		graphics.drawString(wrappableLines[j], cursorLeft, cursorTop, Graphics.TOP | Graphics.LEFT);
                    cursorTop += Fonts.fine.getHeight();
            	}
                
			}
        }
        
        int left = this.left + 3;
        // The note is drawn at the final cursorTop, below the last text line.
        if (DetailScreen3.getText() != null && DetailScreen3.getText().length() > 0)
        {
            graphics.setFont(Fonts.note);
            graphics.setColor(9867642);
            graphics.drawString((new StringBuffer()).append("(").append(DetailScreen3.getText()).append(")").toString(), left, cursorTop, Graphics.TOP | Graphics.LEFT);
        }
    }
}
