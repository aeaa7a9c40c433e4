/*
 * Vector that also carries a boolean mark and a string label, both set and read through plain
 * accessors and independent of the elements.
 */
package unnamed;

import java.util.Vector;

public class MarkedList extends Vector {
  private boolean marked = false;
  private String label = null;

  public final boolean isMarked() {
    return marked;
  }

  public final void setMarked(final boolean newMarked) {
    marked = newMarked;
  }

  public final String getLabel() {
    return label;
  }

  public final void setLabel(final String newLabel) {
    label = newLabel;
  }

}
