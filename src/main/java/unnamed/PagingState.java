package unnamed;

import java.util.Vector;

/**
 * Holds current page information and loaded items.
 */
final class PagingState {
  /**
   * Current page index.
   */
  public int page = 0;
  /**
   * Total count.
   */
  public int total = 0;
  /**
   * Whether data has been loaded.
   */
  public boolean loaded = false;
  /**
   * Loaded entries.
   */
  public Vector entries = new Vector();

  /**
   * All fields start at their defaults: page 0, total 0, not loaded, no entries.
   */
  PagingState(InfoPanel panel) {
  }
}
