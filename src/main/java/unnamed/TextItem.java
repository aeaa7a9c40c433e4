/*
 * Holds one text string on a MarkedList; it stays null until setText is called.
 */
package unnamed;

public final class TextItem extends MarkedList {

    private String text = null;

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }
}
