/*
 * A one-line text field for a form. The fire key opens a full-screen TextBox holding the label and
 * current text; its Ok command copies the edited string back, and any command returns to the host.
 * paint draws the text, cut short with "..." when it is too wide, inside a two-tone frame, and
 * adds a focus rectangle when the item is active.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

public class TextFieldItem
  extends FormItem
  implements CommandListener
{
  private String label;
  protected String text;
  /**
   * This limit sizes the TextBox only when it is created, so setMaxLength applies from the next
   * fire press.
   */
  private int maxLength = 400;
  private TextBox textBox;
  private int paddingX = 2;
  private int paddingY = 2;
  private int focusColor = Colors.colorDarkGray;
  private boolean focusable = true;
  
  public TextFieldItem(GameHost host, String label, String value)
  {
    this(host, label, value, 20);
  }
  
  public TextFieldItem(GameHost host, String label, String text, int chars)
  {
    super(host);
    this.label = label;
    this.text = text;
    // With both paddings at 2, the height is the body font's height plus 8.
    setHeight(Fonts.body.getHeight() + (2 * paddingX) + (2 * paddingY));
    // The width is the body-font width of chars zeros plus 8, clamped to the content width; the
    // default is 20 zeros.
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < chars; i++) {
      s.append("0");
    }
    setWidth(Math.min(host.getContentWidth(), Fonts.body.stringWidth(s.toString()) + (2 * paddingX) + (2 * paddingY)));
  }
  
  public boolean isSelectable()
  {
    return true;
  }
  
  public final void onKey(int keyCode)
  {
    int action = super.host.getGameAction(keyCode);
    switch (action)
    {
    case 8: 
      // Constraint 0 is TextField.ANY. The command types 4 and 2 are OK and BACK.
      textBox = new TextBox(label, text, maxLength, 0);
      textBox.addCommand(new Command("Ok", 4, 0));
      textBox.addCommand(new Command("Cancel", 2, 1));
      textBox.setCommandListener(this);
      super.host.getDisplay().setCurrent(textBox);
      break;
    }
  }
  
  public void paint(Graphics g, boolean isActive)
  {
    int y = top + paddingX;
    int x = left + paddingX;
    
    g.setFont(Fonts.body);
    g.setColor(0);
    // The space for text is the width minus 8, since (2+2)<<1 is 8.
    if (Fonts.body.stringWidth(text) <= width - ((paddingX + paddingY << 1))) {
      g.drawString(text, x + paddingY, y + paddingY, 20);
    } else {
      int j = text.length();
      // j shrinks until the prefix fits. Above 5 characters the last three kept are replaced by
      // "...", so j = 10 draws 7 characters and the ellipsis.
      while (Fonts.body.substringWidth(text, 0, j) > width - ((paddingX + paddingY << 1))) {
        j--;
      }
      if (j > 5) {
        g.drawString(new StringBuffer().append(this.text.substring(0, j - 3)).append("...").toString(), x + paddingY, y + paddingY, 20);
      }
      else {
        g.drawString(this.text.substring(0, j), x + paddingY, y + paddingY, 20);
      }
    }
    
    // The top and left edges are charcoal, and the bottom and right edges are smoke.
    g.setColor(Colors.colorCharcoal);
    g.drawLine(left + paddingX, top + paddingX, left + width - paddingX, top + paddingX);
    g.drawLine(left + paddingX, top + paddingX, left + paddingX, top + height - paddingX);
    g.setColor(Colors.colorSmoke);
    g.drawLine(left + paddingX, top + height - paddingX, left + width - paddingX, top + height - paddingX);
    g.drawLine(left + width - paddingX, top + paddingX, left + width - paddingX, top + height - paddingX);
    
    if ((isActive) && (focusable))
    {
      g.setColor(focusColor);
      // The focus rectangle lies 1 pixel outside the frame lines.
      g.drawRect(left + paddingX - 1, top + paddingX - 1, width - (paddingX - 1 << 1), height - (paddingX - 1 << 1));
    }
  }
  
  public final String getText() {
    return text;
  }
  
  public final void setMaxLength(int maxLength) {
    this.maxLength = maxLength;
  }
  
  public void commandAction(Command c, Displayable d)
  {
    // The null check ignores commands once the box has closed. Any command other than OK (type 4)
    // keeps the old text.
    if (textBox != null)
    {
      int type = c.getCommandType();
      if (type == 4) {
        text = textBox.getString();
      }
      // The host must be a Displayable, or this cast throws.
      super.host.getDisplay().setCurrent((Displayable)host);
      textBox = null;
    }
  }
}
