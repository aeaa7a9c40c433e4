/*
 * Builds a form container for one page of a ChatMessage's payload: a page label, then the page's
 * "default" image when the payload provides one, tagged with group id 1. The message is kept in a
 * static field, so every PageItem sees the book from the most recent construction.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class PageItem extends FormContainer
{  
    private static ChatMessage book = null;
    private ImageItem3 pageImage = null;
    private int pageCount = 1;
    
    public PageItem(GameHost gameHost, ChatMessage newBook, int pageIdx, int totalPages)
    {
        super(gameHost);
        theme.background.fillColor = 16777215;
        book = newBook;
        clear(true);
        
        // pageCount is still 1 here, so the label depends only on book being non-null; e.g.
        // pageIdx 0 with capacity 5 gives "1/5 " plus a localized word.
        if (pageCount > 1 || book != null)
        {
            String pageText = new StringBuffer().append(pageIdx + 1).append("/")
            	.append(book.getPayloadRef().getCapacity())
            	.append(" ").append(Localizer.getString(413))
                .toString();
            
            addTextAligned(pageText, 1);
        }
        
        Image pageImg = null;
        if (book != null && book.getPayloadRef() != null) 
        	pageImg = book.getPayloadRef().getImage(pageIdx, "default");
        
        if (pageImg != null)
        {
            pageImage = new ImageItem3(host, pageImg, 2);
            pageImage.setGroupId(1);
            add(pageImage, true);
        }
        
        this.pageCount = totalPages;
    }

    public final boolean isSelectable()
    {
        return true;
    }
}
