/*
 * Detail row always built with a null message, whatever arguments are passed.
 */
package unnamed;

public final class PlaceholderItem extends DetailRowItem {

  public PlaceholderItem(final GameHost parent, final ChatMessage model, final boolean h) {
    super(parent, null, true);
  }
  
}
