package unnamed;

/**
 * Style values of a view: color, size and background.
 */
public final class ViewStyle {
	/**
	 * text color
	 */
	public int color = 0;
	/**
	 * size.
	 */
	public int size = 25;
	/**
	 * background image or fill
	 */
	public Backdrop background;
	/**
	 * current size, starts at size
	 */
	public int currentSize = size;

	/**
	 * Class constructor.
	 */
  public ViewStyle() {
  	// Each style gets its own Backdrop instance.
  	background = new Backdrop();
  }

}
