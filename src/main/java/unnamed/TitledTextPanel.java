/*
 * A container holding one text block, or nothing when text is null.
 */
package unnamed;

final class TitledTextPanel extends FormContainer {
	public TitledTextPanel(ComposeScreen screen, GameHost host, String text) {
		super(host);
		if (text != null) {
			super.addText(text);
		}

	}
}
