package unnamed;

/** One attribute of a start tag (Tag), as read by TokenReader. */
public final class XmlAttribute {
    private String namespace;
    private String name;
    private String value;

    public XmlAttribute(String namespace, String name, String value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public final String getNamespace() {
        return namespace;
    }

    public final String getName() {
        return name;
    }

    public final String getValue() {
        return value;
    }
}
