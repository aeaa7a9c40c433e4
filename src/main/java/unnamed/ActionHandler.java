package unnamed;

/**
 * Receives actions chosen on screens.
 */
public interface ActionHandler {
    /**
     * Called with the chosen action code and any result the screen passes along.
     */
    void handleAction(int action, Object result);
}
