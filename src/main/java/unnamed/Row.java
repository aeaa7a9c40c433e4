package unnamed;

import java.util.Vector;

/**
 * One row of a FormContainer: its items left to right, their total width, the tallest height,
 * the alignment (0 left, 1 centre, 2 right) and whether the row takes no more items.
 */
final class Row {
    public int align = 0;
    public int width = 0;
    public int height = 0;
    public Vector items = new Vector();
    public boolean breakAfter = false;

    Row(FormContainer container) {
    }
}
