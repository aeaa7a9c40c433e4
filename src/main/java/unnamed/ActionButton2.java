/*
 * A text button for a form. It is sized once in the constructor from font metrics and padding, and
 * it tells the host when the fire key is pressed on it. It paints a label with a line above and
 * below, and adds a highlight fill when it is active, enabled and highlighting is on.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ActionButton2
  extends FormItem
{
  public static final int DEFAULT_STYLE = 0;
  public static final int TYPE_FORWARD = 1;
  private static int sequence = 1;
  private int type;
  private String text;
  private boolean enabled = false;
  private int paddingX = 2;
  private int paddingY = 2;
  private int focusColor = 16706759;
  private boolean highlightEnabled = true;
  
  public ActionButton2(GameHost host, String text, boolean enabled, int type)
  {
    super(host);
    this.text = text;
    this.enabled = enabled;
    this.type = type;
    // Both paddings are 2, so the height is the heading font's height plus 8 pixels.
    int btnHeight = Fonts.heading.getHeight() + (2 * paddingX) + (2 * paddingY);
    setHeight(btnHeight);
    // The width is the title-font text width plus 8. It is clamped to the host's content width, so
    // a 100-pixel label in a 90-pixel content area gets width 90.
    int textWidth = Fonts.title.stringWidth(text) + (2 * paddingX) + (2 * paddingY);
    setWidth(Math.min(host.getContentWidth(), textWidth));
  }
  
  public final int getType() {
    return type;
  }
  
  /**
   * Only enabled buttons are selectable, so FormContainer gives a focus Id only to enabled ones.
   */
  public final boolean isSelectable() { return enabled; }
  
  public final void onKey(int keyCode) {
    int action = super.host.getGameAction(keyCode);
    switch (action)
    {
    // Game action 8 is FIRE in MIDP's Canvas constants. It reports this button to the host, and
    // every other key is ignored.
    case 8: 
      super.host.onRowChanged(this);
      break;
    }
  }
  
  public final void paint(Graphics g, boolean isActive)
  {
    int y = top;
    y += paddingX;
    if (enabled)
    {
      g.setFont(Fonts.title);
      g.setColor(0);
      System.out.println("he " + getHeight2());
      // The anchor 0x40|0x1 is BASELINE|HCENTER, so x is the text's centre and y its baseline, one
      // title-font height below the top padding.
      g.drawString(text, (getWidth2() - (paddingY + paddingX)) / 2, y + Fonts.title.getHeight(), 0x40 | 0x1);
      g.setColor(Colors.colorCharcoal);
      g.drawLine(left + paddingX, top + paddingX, left + width - paddingX, top + paddingX);
      g.drawLine(left + paddingX, top + height - paddingX, left + width - paddingX, top + height - paddingX);
    }
    else
    {
      g.setFont(Fonts.title);
      g.drawString(text, (getWidth2() - (paddingY + paddingX)) / 2, y + Fonts.title.getHeight(), 0x40 | 0x1);
      g.setColor(Colors.colorSmoke);
      // A second copy of the text is drawn in the smoke colour with anchor TOP|RIGHT (0x18), with
      // its right edge at width minus 4.
      g.drawString(text, getWidth2() - (paddingY + paddingX), y + paddingY, 0x18);
      g.drawLine(left + paddingX, top + paddingX, left + width - paddingX, top + paddingX);
      g.drawLine(left + paddingX, top + height - paddingX, left + width - paddingX, top + height - paddingX);
    }
    if ((isActive) && (highlightEnabled) && (enabled))
    {
      g.setColor(focusColor);
      // The fill is inset 1 pixel and shrunk by 2 on each axis. Because it covers what was drawn
      // before, the text and both lines are drawn again on top of it.
      g.fillRect(left + paddingX - 1, top + paddingX - 1, width - (paddingX - 1 << 1), height - (paddingX - 1 << 1));
      g.setFont(Fonts.title);
      g.setColor(0);
      g.drawString(text, (getWidth2() - (paddingY + paddingX)) / 2, y + Fonts.title.getHeight(), 0x40 | 0x1);
      g.setColor(Colors.colorCharcoal);
      g.drawLine(left + paddingX, top + paddingX, left + width - paddingX, top + paddingX);
      g.drawLine(left + paddingX, top + height - paddingX, left + width - paddingX, top + height - paddingX);
    }
  }
}
