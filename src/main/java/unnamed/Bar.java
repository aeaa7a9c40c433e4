package unnamed;

/**
 * A status or header bar: a row as wide as the host's rows.
 */
public abstract class Bar extends FormItem {
    public Bar(GameHost host) {
        super(host);
        setWidth(host.getContentWidth());
    }

    public boolean isSelectable() {
        return true;
    }
}
