/*
 * Steps through an array of ArticleItem entries with next and previous and shows the current one
 * through the SubmenuItem label it adds. A cursor of 0 means nothing is selected and k means entry
 * k-1; getCurrent follows the same rule.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PageBrowser extends FormContainer {
    private String title = Localizer.getString(346);
    private ArticleItem[] items2 = null;
    /**
     * 0 selects nothing; 1 to items2.length select items2[index-1].
     */
    private int index = 0;
    /**
     * Static, so shared by all instances; each constructor stores its new label here.
     */
    private static SubmenuItem label = null;

    /**
     * Creates a new PageBrowser object.
     */
    public PageBrowser(GameHost newHost, ArticleItem[] items) {
        super(newHost);
        this.items2 = items;
        label = new SubmenuItem(this, newHost, title);
        label.setGroupId(groupId);
        add(label, false);
    }

    public final void paint(final Graphics g, boolean isFocused) {
        super.paint(g, isFocused);
    }

    /**
     * Moves the cursor forward but not past the last entry, then refreshes the host. With 3
     * entries, 0 becomes 1 and selects items2[0]; at 3 the cursor stays 3 and reselects items2[2].
     */
    public final void next() {
        if (items2 == null)
            return;
        if (index < items2.length)
            index++;
        if (index > 0)
            label.setSelected(items2[index-1]);
        else
            label.setSelected(null);
        host.refresh();

    }

    /**
     * Moves the cursor back, stopping at 0, where the selection is cleared; from 2 it goes to 1
     * and selects items2[0].
     */
    public final void previous() {
        if (items2 == null)
            return;
        if (index > 0)
            index--;
        if (index > 0 && index < items2.length)
            label.setSelected(items2[index-1]);
        else
            label.setSelected(null);
        host.refresh();
    }

    public final boolean isSelectable() {
        return true;
    }

    public final void onKey(final int keyCode) {
        super.onKey(keyCode);
    }

    /**
     * Returns the selected entry, or null when none is selected.
     */
    public final ArticleItem getCurrent() {
        // Returns null for a null array or a cursor of 0; otherwise it returns the entry that next
        // or previous last selected.
        if (items2 == null)
            return null;
        if (index == 0)
            return null;
        return items2[index-1];
    }

    static String getTitle(PageBrowser browser) {
        return browser.title;
    }

    public final int getWidth2() {
        return host.getWidth();
    }
}
