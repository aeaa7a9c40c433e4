/*
 * The base for form elements. It holds the position and size set by the container, a group id that
 * FormContainer uses as row alignment, a style, the host, and a property table created on first
 * use. Subclasses decide selectability and painting; by default a fire key reports the item to the
 * host.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public abstract class FormItem
{
  protected int top;
  protected int left;
  protected int height;
  protected int width;
  /**
   * The default of -1 is neither 1 nor 2, so a row this item opens is left-aligned.
   */
  protected int groupId = -1;
  protected ViewStyle theme;
  protected GameHost host;
  private Hashtable properties;
  
  public FormItem(GameHost host) { this.host = host;
    theme = new ViewStyle();
  }
  
  public final int getTop() { return top; }
  
  public final int getLeft() {
    return left;
  }
  
  public final void setTop(int top) { this.top = top; }
  
  public final void setLeft(int left) {
    this.left = left;
  }
  
  public int getWidth2() { return width; }
  
  public int getHeight2() { return height; }
  
  public final void setHeight(int height) {
    this.height = height;
  }
  
  public final void setWidth(int width) { this.width = width; }
  
  public final void setGroupId(int groupId) {
    this.groupId = groupId;
  }
  
  public final int getGroupId() { return groupId; }
  
  public final ViewStyle getTheme() {
    return theme;
  }
  
  /**
   * Returning false tells the caller the item has no inner focus to move.
   */
  public boolean onNavigate(boolean incrementing)
  {
    return false;
  }
  
  public abstract boolean isSelectable();
  
  public void onKey(int keyCode)
  {
    int action = host.getGameAction(keyCode);
    switch (action)
    {
    case 8: 
      host.onRowChanged(this);
      break;
    }
  }
  
  public abstract void paint(Graphics paramGraphics, boolean paramBoolean);
  
  public void onAttach() {}
  
  public final void setProperty(String key, Object value)
  {
    // Hashtable rejects null values, so a null value removes the key instead of storing it.
    if (properties == null)
      properties = new Hashtable();
    if (value != null) {
      properties.put(key, value);
    }
    else {
      properties.remove(key);
    }
  }
  
  public final boolean hasProperty(String key)
  {
    if ((properties != null) && (properties.containsKey(key)))
      return true;
    return false;
  }
  
  public final Object getProperty(String key)
  {
    // Returns null both when no table exists and when the key is absent.
    if (properties == null)
      return null;
    if (properties.containsKey(key))
      return properties.get(key);
    return null;
  }
}
