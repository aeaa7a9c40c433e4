/*
 * Screen listing items from a Vector. setItems rebuilds the rows under a status message as
 * ArrowListItems separated by spacers. Both action code 70 and a row change open an
 * ActivityListScreen for the selected item. selectedEntry and selectedIndex are static, so they
 * persist across instances; the index accessors only store and return it.
 */
package unnamed;

import java.util.Vector;

public final class ResultList extends MessageScreen {
    private Vector items = null;
    private static TextItem selectedEntry;
    private static int selectedIndex = 0;

    public ResultList(int mode) {
        super(mode, null);
    }

    public final void showScreen(MarkedList list) {
        pushItem(new StatusMessage(this, Localizer.getString(429)));
    }

    public final void refresh3() {
        items = null;
        sendGetCategories();
    }

    public final void setItems(Vector listing) {
        // A null listing leaves the screen untouched; an empty one only re-enables repaint.
        if (listing == null) {
            return;
        }
        try {
            if (listing.size() > 0) {
                setRepaintEnabled(false);
                clearRows();
                items = new Vector(listing.size());
                showScreen(list);

                for (int i = 0; i < listing.size(); i++) {
                    TextItem child = (TextItem) listing.elementAt(i);

                    if (child != null) {
                        ArrowListItem w = new ArrowListItem(this, child);

                        items.addElement(w);
                        pushItem(w);
                        // Spacers go after every index but the last. A null element gets no row
                        // but can still get a spacer.
                        if (i < listing.size() - 1) {
                            pushItem(new SpacerItem2(this));
                        }
                    }
                }
            }
            setRepaintEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void handleAction(int action, Object extra) {
        FormItem current = getCurrentItem();

        switch (action) {
            case 70:
                // Closes the menu and its effect before opening the selection, as the base class
                // tail does for other actions.
                navigator = null;
                effects.dequeue();
                if (current != null && current instanceof ArrowListItem) {
                    openSelected((ArrowListItem) current);
                }
                break;
            default:
                super.handleAction(action, extra);
        }
    }

    public final void onRowChanged(FormItem current) {
        if (current != null && current instanceof ArrowListItem) {
            openSelected((ArrowListItem) current);
        }
    }

    private static void openSelected(ArrowListItem item) {
        selectedEntry = item.getItem();

        String key = null;
        if (selectedEntry != null) {
            key = selectedEntry.getText();
        }
        // Opens only when the selected item has non-null text; the new screen is marked busy
        // before it is handed to the controller.
        if (key != null) {
            ActivityListScreen screen = new ActivityListScreen(main.Settings.getSoftKeyMode(), selectedEntry);

            screen.setBusy(true);
            main.AppController.setListScreen(screen);
        }
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }
}
