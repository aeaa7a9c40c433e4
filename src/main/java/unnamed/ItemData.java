package unnamed;

/**
 * Plain holder for an item's text fields, numbers and byte chunks.
 */
public final class ItemData {
  public String name = null;
  public String text = null;
  public String body = null;
  public int time = 0;
  public boolean enabled = false;
  public int size = 0;
  /**
   * Stays null until assigned.
   */
  public byte[][] chunks;
}
