package unnamed;

import javax.microedition.lcdui.Display;

/**
 * The <code>GameHost</code> interface.
 *
 */
public interface GameHost {
    /**
    * Add a new row to screen
    *
    * @param item FormItem
    */
    void addRow(FormItem item);

    /**
    * Remove a row from screen
    *
    * @param row FormItem
    */
    void removeRow(FormItem row);

    /**
     * Get the Display associated to this host.
     *
     * @return the Display associated to this host.
     */
    Display getDisplay();


    /**
     * Get a game action associated to a key code.
     *
     * @param keyCode the key code.
     * @return the associated game action.
     */
    int getGameAction(int keyCode);

    /**
     * Get the width the rows have at this host.
     *
     * @return the width the rows have at this host.
     */
    int getContentWidth();

    /**
     * Get inter-item margins at this host.
     *
     * @return inter-item margins at this host.
     */
    int[] getMargins();

    /**
     * Get inner padding at this host.
     *
     * @return inner padding at this host.
     */
    int[] getPaddings();

    /**
     * Get width of this screen.
     *
     * @return width of this screen.
     */
    int getWidth();

    /**
     * Get height of this screen.
     *
     * @return height of this screen.
     */
    int getHeight();

    /**
     * Get the style associated to this host.
     *
     * @return the style associated to this host.
     */
    Style getStyle();

    /**
     * Handle a key code.
     *
     * @param keyCode the key code.
     */
    void onKey(int keyCode);

    /**
     * Pop the current screen.
     */
    void popScreen();

    /**
     * Set the selection property of an item.
     *
     * @param item the item to focus.
     * @param clear boolean select/deselect.
     */
    void setRowFocus(FormItem item, boolean clear);

    /**
     * Repaint the host screen.
     */
    void refresh();

    /**
     * Make an item visible.
     *
     * @param item the item to pin.
     */
    void showRow(FormItem item);

    /**
     * Clear all items from host.
     * 
     */
    void clearRows();

    /**
     * Add a new screen to this host controlled screens.
     *
     * @param s the new screen to push.
     */
    void pushScreen(ForwardingScreen s);

    /**
     * Notify the host that an item changed.
     *
     * @param item the changed item.
     */
    void onRowChanged(FormItem item);

    /**
     * Tick an item (its onAttach) while it is shown, to animate it.
     *
     * @param item the item to animate.
     */
    void addAnimated(FormItem item);
}
