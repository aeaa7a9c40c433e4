/*
 * Lays out child items in rows that wrap at the host's content width, tracks which selectable
 * child has focus, and passes fire keys to that child. addItem appends to the open row or starts a
 * new one, grows the height by each row's tallest item, and numbers selectable items with an "Id"
 * property in the order they are added. Each paint places every child and, for selectable children
 * in rows that overlap the viewport, works out the focused Id and the nearest visible Ids before
 * and after it. onNavigate uses those values, so it relies on a paint having run first.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class FormContainer
  extends FormItem
{
  /**
   * Holds Row objects, and each Row holds its own vector of FormItems.
   */
  protected Vector items = new Vector();
  private int count;
  /**
   * The Id of the focused item, or -1 when nothing has focus.
   */
  private int selectedIndex = -1;
  /**
   * pendingIndex and lastIndex are the next and previous visible Ids around selectedIndex. paint
   * sets both to -1 and then recomputes them.
   */
  private int pendingIndex;
  private int lastIndex;
  protected FormItem focusedItem;
  
  public FormContainer(GameHost host)
  {
    this(host, 0);
  }
  
  public FormContainer(GameHost host, int textColor)
  {
    super(host);
    theme.color = textColor;
  }
  
  public void onKey(int keyCode)
  {
    int action = super.host.getGameAction(keyCode);
    switch (action)
    {
    case 8: 
      // With no focused child the container reports itself to the host; otherwise the key goes to
      // the focused child.
      if (focusedItem == null) {
        super.host.onRowChanged(this);
      }
      else {
        focusedItem.onKey(keyCode);
      }
      break;
    }
  }
  
  public boolean isSelectable() {
    if (count > 0) {
      return true;
    }
    return false;
  }
  
  public boolean onNavigate(boolean forward)
  {
    if (forward)
    {
      // Focus moves to an Id found during the last paint. The method returns false when no visible
      // target exists, leaving the move to the caller.
      if (pendingIndex > -1)
      {
        selectedIndex = pendingIndex;
        return true;
      }
    }
    else if (lastIndex > -1)
    {
      selectedIndex = lastIndex;
      return true;
    }
    return false;
  }
  
  public void paint(Graphics g, boolean isActive)
  {
    lastIndex = -1;
    pendingIndex = -1;
    focusedItem = null;
    // Index 1 of this array is compared as the visible top and index 3 as the visible height.
    int[] viewport = super.host.getMargins();
    
    theme.background.paint(g);
    int top = super.top;
    for (int r = 0; r < items.size(); r++)
    {
      Row row = (Row)items.elementAt(r);
      int left = super.left;
      // Align 1 centres the row and 2 right-aligns it; any other value leaves it at the left. A
      // 120-wide row in a 200-wide container centres at left + 40.
      if (row.align == 1) {
        left += (width - row.width) / 2;
      } else if (row.align == 2) {
        left += width - row.width;
      }
      
      for (int c = 0; c < row.items.size(); c++)
      {
        FormItem item = (FormItem)row.items.elementAt(c);
        
        int itemId = -1;
        if (item.isSelectable())
        {
          // Every selectable child must carry an Integer "Id" set by addItem. Without one this
          // line throws.
          itemId = ((Integer)item.getProperty("Id")).intValue();
          // A row counts as visible when its bottom is below the viewport top and its top is above
          // the viewport bottom.
          if ((top + row.height > viewport[1]) && (top < viewport[1] + viewport[3]))
          {
            if (selectedIndex == -1) {
              selectedIndex = itemId;
            }
            // Ids rise in layout order. With visible Ids 3, 4, 5, 6 and Id 5 focused, lastIndex
            // ends at 4 and pendingIndex at 6.
            if ((pendingIndex == -1) && (selectedIndex < itemId)) {
              pendingIndex = itemId;
            }
            else if ((lastIndex < selectedIndex) && (selectedIndex > itemId)) {
              lastIndex = itemId;
            }
          }
          else if (selectedIndex == itemId) {
            // A focused item that has scrolled out of view loses focus, so the next visible
            // selectable item in the loop claims it.
            selectedIndex = -1;
          }
        }
        if ((selectedIndex >= 0) && (selectedIndex == itemId)) {
          focusedItem = item;
        }
        // Items are centred vertically in their row: a 12-pixel item in a 20-pixel row sits 4
        // pixels down.
        item.setTop(top + (row.height - item.getHeight2()) / 2);
        item.setLeft(left);
        
        // Clipping to the item's bounds keeps its painting inside its own cell.
        g.setClip(item.getLeft(), item.getTop(), item.getWidth2(), item.getHeight2());
        item.paint(g, (isActive) && (selectedIndex >= 0) && (selectedIndex == itemId));
        left += item.width;
      }
      top += row.height;
    }
  }
  
  public final void add(FormItem item, boolean newBlock)
  {
    addItem(item, newBlock, true);
  }
  
  protected final void addItem(FormItem item, boolean newBlock, boolean countItem)
  {
    int contentWidth = super.host.getContentWidth();
    int itemHeight = 0;
    Row userInfo = null;
    
    if (items.size() > 0) {
      userInfo = (Row)items.lastElement();
    }
    // A new row starts when no row exists, the last row is closed, or the item is wider than the
    // space left. The new row takes its alignment from the item's group id.
    if ((userInfo == null) || (userInfo.breakAfter) || (item.getWidth2() > contentWidth - userInfo.width))
    {
      userInfo = new Row(this);
      userInfo.align = item.getGroupId();
      items.addElement(userInfo);
    }
    itemHeight = item.getHeight2();
    // The height grows only by the increase in this row's tallest item: a 10-pixel row given a
    // 14-pixel item adds 4.
    if (userInfo.height < itemHeight) {
      height += itemHeight - userInfo.height;
      userInfo.height = itemHeight;
    }
    userInfo.width += item.getWidth2();
    userInfo.items.addElement(item);
    
    if (item.isSelectable())
    {
      if (countItem)
        count += 1;
      // With countItem false the count is not advanced, so the item gets the same Id as the
      // previous selectable item, or -1 if there is none.
      item.setProperty("Id", new Integer(count - 1));
    }
    if (newBlock)
      userInfo.breakAfter = true;
    // The container's width follows its widest row.
    if (userInfo.width > width)
      setWidth(userInfo.width);
    super.host.refresh();
  }
  
  public final void addText(String text)
  {
    addWrappedText(text, 0, Fonts.body, theme.color, true);
  }
  
  public final void addTextAligned(String text, int align)
  {
    addWrappedText(text, align, Fonts.body, theme.color, true);
  }
  
  public final void addStyledText(String text, int align, Font fnt)
  {
    addWrappedText(text, align, fnt, theme.color, true);
  }
  
  public final void addWrappedText(String text, int align, Font font, int color, boolean breakAfter)
  {
    // The text is split at newlines, and each piece is wrapped separately into Labels.
    String[] pieces = Base64Codec.split(text, "\n");
    
    for (int piece = 0; piece < pieces.length; piece++)
    {
      String[] fragments = wrapText(pieces[piece], font);
      for (int frag = 0; frag < fragments.length; frag++)
      {
        Label label = new Label(super.host, fragments[frag], font, color);
        label.setGroupId(align);
        // Every line of a piece before the last closes its row. Lines of the last piece use the
        // caller's breakAfter.
        boolean newBlock = piece == pieces.length - 1 ? breakAfter : true;
        addItem(label, newBlock, true);
      }
    }
    super.host.refresh();
  }
  
  // Splits text into lines: the first fits the space left in the open row, the rest a full row.
  protected final String[] wrapText(String text, Font font)
  {
    int contentWidth = super.host.getContentWidth();
    Vector fragments2 = new Vector();
    
    Row lastRow = null;
    if (items.size() > 0)
      lastRow = (Row)items.lastElement();
    int availableWidth = contentWidth - ((lastRow == null) || (lastRow.breakAfter) ? 0 : lastRow.width);
    
    String streamingText = text;
    while ((streamingText != null) && (streamingText.length() > 0))
    {
      String line = null;
      int chunkWidth = 0;
      int offset = 0;
      int slicePos = 0;
      
      if ((chunkWidth = font.stringWidth(streamingText)) > availableWidth)
      {
        int pos = 0;
        int totalWidth = 0;
        // Adds character widths until the budget is passed or the text ends, remembering the last
        // space seen.
        while (totalWidth <= availableWidth)
        {
          String chr = streamingText.substring(pos, pos + 1);
          totalWidth += font.stringWidth(chr);
          if (chr.equals(" "))
            slicePos = pos;
          pos++;
          if (pos == streamingText.length())
            break;
        }
        // A slicePos of 0 means no usable space was found. The scan then goes on up to a full
        // row's width looking for one, and reaching the end of the text takes the rest whole.
        if (slicePos == 0)
        {
          int resumePoint = pos - 1;
          while (totalWidth <= contentWidth)
          {
            String chr = streamingText.substring(resumePoint, resumePoint + 1);
            totalWidth += font.stringWidth(chr);
            if (chr.equals(" "))
              slicePos = resumePoint;
            resumePoint++;
            if (resumePoint == streamingText.length())
            {
              slicePos = resumePoint;
              break;
            }
          }
          if (slicePos > 0)
          {
            if (slicePos < streamingText.length())
              offset = 1;
          } else {
            // With no break point at all, the text is hard-cut before the overflowing character,
            // taking at least one character so the loop always moves forward.
            slicePos = Math.max(1, pos - 1);
          }
        } else {
          offset = 1;
        }
        line = streamingText.substring(0, slicePos);
        // An offset of 1 drops the space at the cut. If "ab c" overflows, slicePos is 2, so the
        // line is "ab" and the remaining text is "cd".
        streamingText = streamingText.substring(offset != 0 ? slicePos + 1 : slicePos);
      }
      else
      {
        line = streamingText;
        streamingText = "";
      }
      fragments2.addElement(line);
      availableWidth = contentWidth;
    }
    String[] result = new String[fragments2.size()];
    fragments2.copyInto(result);
    
    return result;
  }
  
  public final void clear(boolean redraw)
  {
    items.removeAllElements();
    items.trimToSize();
    // Resetting count restarts Ids at 0 for items added later.
    selectedIndex = -1;
    count = 0;
    focusedItem = null;
    height = 0;
    if (redraw) {
      super.host.refresh();
    }
  }
  
  /**
   * Returns every wrapped line of every newline piece without adding items, or null when msg is
   * null or wrapping throws. The first line is still measured against the space left in the open
   * row.
   */
  protected final String[] wrapTextSafe(String msg, Font font)
  {
    String[] lineCount = null;
    try
    {
      if (msg != null)
      {
        Vector lines = new Vector();
        String[] chunks = Base64Codec.split(msg, "\n");
        for (int t = 0; t < chunks.length; t++)
        {
          String[] chunkLines = wrapText(chunks[t], font);
          for (int l = 0; l < chunkLines.length; l++)
            lines.addElement(chunkLines[l]);
        }
        lineCount = new String[lines.size()];
        lines.copyInto(lineCount);
      }
    } catch (Exception e) {
      e.printStackTrace();
      lineCount = null;
    }
    
    return lineCount;
  }
}
