/*
 * Adds menu navigation to a ForwardingScreen. Up and down move focus, right or a selection opens a
 * nested menu, and left or '1' closes one. While a sub screen is open, released keys and popScreen
 * act on it first, so nested menus unwind one level per close. A single ActionHandler receives the
 * type and tag of a chosen leaf entry, and it is handed down to each sub screen as that screen
 * opens.
 */
package unnamed;

public class NavigableScreen extends ForwardingScreen {
    private ActionHandler selectionListener = null;
    /**
     * The nested menu currently open, or null. openSubScreen sets it and closeSubScreen clears it.
     */
    protected NavigableScreen subScreen = null;

    public NavigableScreen(GameHost host) {
        super(host, new TextStyle());
    }

    public NavigableScreen(GameHost host, Style style) {
        super(host, style);
    }

    public final void handleKeyReleased(int keyCode) {
        // An open sub screen takes every key and passes it on the same way, so input lands at the
        // deepest open level.
        if(null != this.subScreen) {
            this.subScreen.handleKeyReleased(keyCode);
            return;
        }
        FormItem item = null;
        // The top item sees the key before navigation runs. item stays null when there is none,
        // and the instanceof check in the RIGHT case then fails.
        if(null != (item = this.getTopItem())) {
            item.onKey(keyCode);
        }
        switch(this.parent.getGameAction(keyCode)) {
        case 1: // Canvas.UP
            // When focus cannot move any further, setLocked is called and the key goes no further.
            if(!this.moveFocus(false)) {
                this.setLocked(false);
                return;
            }
            break;
        case 6: // Canvas.DOWN
            if(!this.moveFocus(true)) {
                this.setLocked(true);
                return;
            }
            break;
        case 5: // Canvas.RIGHT
            if(item instanceof ListItem) {
                this.openSubScreen((ListItem)item);
                return;
            }
            break;
        case 8: // Canvas.FIRE
            return;
        default:
            this.onKey(keyCode);
            break;
        }
    }

    public final void onKey(int keyCode) {
        // Canvas.LEFT or the '1' key closes the screen
        if(2 == this.parent.getGameAction(keyCode) || keyCode == 49) {
            this.popScreen();
            return;
        }
        this.parent.onKey(keyCode);
    }

    public void popScreen() {
        if(this.subScreen != null) {
            this.closeSubScreen();
        } else {
            this.parent.popScreen();
        }
    }

    public final void setSelectionListener(ActionHandler handler) {
        this.selectionListener = handler;
    }

    public final void onRowChanged(FormItem item) {
        // Nothing happens without a listener. An entry with a sub menu opens it, and a leaf entry
        // closes any open sub screen and then reports its type and tag.
        if(null != this.selectionListener && item instanceof ListItem) {
            ListItem entry = (ListItem) item;
            if(null != entry.action) {
                this.openSubScreen(entry);
            } else {
                this.closeSubScreen();
                this.selectionListener.handleAction(entry.itemType, entry.tag);
            }
        }
    }

    protected final void closeSubScreen() {
        if(this.subScreen != null) {
            this.pushScreen(null);
            this.subScreen = null;
        }
    }

    private void openSubScreen(ListItem entry) {
        if(null != entry.action) {
            this.subScreen = entry.action;
            int[] baseMargins = this.getMargins();
            int[] subMargins = this.subScreen.getOffsets();
            Style titleArea = this.subScreen.getStyle();
            // grow the sub menu's bottom padding so it starts below the selected entry
            titleArea.paddings[3] = Math.max(titleArea.paddings[3], baseMargins[3] - titleArea.paddings[1] - titleArea.margins[1] - titleArea.margins[3] - Math.max(entry.getTop() + entry.getHeight2() + 7, subMargins[1]));
            this.subScreen.setSoftItem(null);
            NavigableScreen navigable = this.subScreen;
            // The listener is copied so that choices inside the sub menu reach the same handler.
            ActionHandler listener = this.selectionListener;
            navigable.selectionListener = listener;
            this.pushScreen(this.subScreen);
        }
    }
}
