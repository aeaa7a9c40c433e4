package unnamed;

/**
 * Abstract base holding an enabled flag.
 */
public abstract class ToggleBase {
	/**
	 * New instances start enabled.
	 */
	protected boolean enabled = true;
}
