package unnamed;

import java.util.Vector;

/** A start tag (event 64): the element name and its attributes (XmlAttribute). */
public final class Tag extends EndTag {
    private Vector attributes;

    public Tag(Tag owner, String namespace, String tagName, Vector attributes) {
        super(64, owner, namespace, tagName);
        this.attributes = attributes;
    }

    public final Vector getItems() {
        return attributes;
    }

    public String toString() {
        return "Tag <" + tagName + '>';
    }
}
