package unnamed;

/**
 * A screen that shows a MarkedList and handles the selection of its rows (the MessageScreen family).
 */
public interface ItemSelectionHandler {
    void showScreen(MarkedList list);
}
