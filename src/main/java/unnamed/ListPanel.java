/*
 * A screen layout that allows the action when the first flag is set and the focused item is an
 * InfoPanel, and otherwise defers to the base layout's rule.
 */
package unnamed;

final class ListPanel extends ScreenLayout {
    ListPanel(ConversationScreen messageScreen, GameHost navigator, int i, int j, Style style) {
        super(navigator, i, j, style);
    }

    protected final boolean isActionAllowed(boolean flag, boolean flag1, boolean flag2) {
        if (flag) {
            FormItem marked = getFocusedItem();
            if (marked != null && (marked instanceof InfoPanel)) {
                return true;
            }
        }
        return super.isActionAllowed(flag, flag1, flag2);
    }
}
