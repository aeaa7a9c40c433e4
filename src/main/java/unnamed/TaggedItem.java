/*
 * Pairs a ForwardingScreen with a label and value plus a selected flag that starts false.
 */
package unnamed;

final class TaggedItem
{

	public ForwardingScreen item;
	public String label;
	public String value;
	boolean selected;

	public TaggedItem(final ForwardingScreen item, final String label, final String value) {
		this.selected = false;
		this.item = item;
		this.label = label;
		this.value = value;
	}
}
