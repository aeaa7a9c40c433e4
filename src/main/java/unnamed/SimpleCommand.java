/*
 * Builds an enabled list row of kind 1 from the host, label and value.
 */
package unnamed;

final class SimpleCommand extends ListItem {
    public SimpleCommand(CountryCodeList list, GameHost host, int id, Object data, String label, boolean enabled, NavigableScreen target, Object value) {
        super(host, 1, label, true, null, value);
    }
}
