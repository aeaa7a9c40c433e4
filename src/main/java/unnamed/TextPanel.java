/*
 * A container holding one text block, or nothing when text is null.
 */
package unnamed;

final class TextPanel extends FormContainer {
	public TextPanel(Navigator navigator, GameHost host, String text) {
		super(host);
		if (text != null) {
			super.addText(text);
		}
	}
}
