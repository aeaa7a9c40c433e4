/*
 * A comments item that always reports the host's full width. It fills itself with wrapped text
 * pieces taken from a chat message, or with a single "more" line when the message is null.
 */
package unnamed;

public class DetailRowItem
  extends CommentsItem
{
  public DetailRowItem(GameHost host, ChatMessage message, boolean selectable)
  {
    super(host, message, selectable);
  }
  
  public final int getHeight2()
  {
    return super.getHeight2();
  }
  
  public final int getWidth2() { return super.host.getWidth(); }
  
  protected final void init(ChatMessage message, boolean isLast)
  {
    if (message != null)
    {
      if (message.getRoomName() != null) {
        String senderName = message.getRoomName();
        super.addWrappedText(" " + senderName, groupId, Fonts.body, theme.color, false);
      }
      
      if ((message != null) && (message.getStatus() != null)) {
        // The status string is parsed as an integer and formatted by Clock. A non-numeric status
        // throws NumberFormatException out of init.
        String date = Clock.formatTime(Integer.parseInt(message.getStatus()));
        super.addWrappedText(" (" + date + ")", 0, Fonts.note, 9867642, false);
      }
      
      if (message.getRoomName() != null) {
        // The arrow is added last with breakAfter true, which closes the row.
        super.addWrappedText(" >", groupId, Fonts.note, 9867642, true);
      }
      if ((message != null) && (message.isAnnouncement()) && 
        (isLast))
        buildLabel();
    }
    else {
      // Group id 2 becomes the row alignment, so the moreText line is right-aligned when it opens
      // a new row.
      super.addWrappedText(" " + moreText, 2, Fonts.tiny, 14965520, true);
    }
  }
}
