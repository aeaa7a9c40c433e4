package unnamed;

import java.util.Vector;

/** A screen whose rows ImageLoader fills in: mode 1 loads the activities with images (GETIMAGE), mode 2 the thumbnails read over HTTP. */
public interface ActivityListener {
    Vector getPendingItems();
    void clearPendingItems(Vector items);
    Vector getOtherItems();
    void clearOtherItems(Vector items);
}
