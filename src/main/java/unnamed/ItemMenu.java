package unnamed;

/**
 * Options menu of the picture browser showing several pictures: next and previous picture,
 * then the entries of the single picture menu.
 */
public final class ItemMenu extends SingleItemMenu {
    public ItemMenu(GameHost host, FormItem item) {
        super(host, item);
    }

    protected final void buildMenu() {
        this.items.addElement(new ListItem(this, 197, Localizer.getString(414), true, null, null));
        this.items.addElement(new ListItem(this, 198, Localizer.getString(415), true, null, null));
        super.buildMenu();
    }
}
