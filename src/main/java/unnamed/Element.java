package unnamed;

/**
 * The event a Connection hands to its listeners: what happened (type) and what came with it (data).
 * The type stays negative until a packet sets it; only events with type >= 0 are dispatched.
 */
public final class Element {
    public int type = -1;
    public Object data;

    public Element() {
    }

    public Element(int type) {
        this.type = type;
    }
}
