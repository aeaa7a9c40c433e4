/*
 * Callback interface whose implementers receive the Element passed to onItem.
 */
package unnamed;

public interface ItemListener {

	public void onItem(Element el);
	
}
