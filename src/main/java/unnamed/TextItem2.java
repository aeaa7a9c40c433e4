/*
 * A non-selectable image row that also carries a text value, which resolveText turns into content
 * read through Base64.readFileBase64.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class TextItem2 extends ImageItem3 {
    private String text = null;

    public TextItem2(GameHost host, Image img, String text) {
        super(host, img, 5);
        this.text = text;
    }

    public final boolean isSelectable() {
        return false;
    }

    public final String getText() {
        return this.text;
    }

    public final String resolveText(BaseCanvas canvas) {
        // Returns null when there is no text or when the read throws. In that case the stack trace
        // is printed and the error goes no further.
        String resolved = this.text;
        if(null != resolved) {
            try {
                resolved = Base64.readFileBase64(this.text, canvas);
            } catch(Exception e) {
                e.printStackTrace();
                resolved = null;
            }
        }
        return resolved;
    }
}
