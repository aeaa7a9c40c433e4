package unnamed;

/**
 *A list item of a screen.
 */
final class PromptScreen extends ListItem {
    public PromptScreen(NavigableScreen groupList, GameHost parent, int id, Object value, String title, boolean readOnly, NavigableScreen selectHandler, Object extra) {
        // Builds the list item with type 1 and the given title and extra.
        super(parent, 1, title, true, null, extra);
    }

}
