package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Renders a graphical progress bar.
 */
public final class ProgressBar extends FormItem {
  /**
   * Padding between bar and item border.
   */
  private int padding = 4;

  /**
   * Value between 0 - 100.
   */
  private int percent = 0;

  /**
   * fill color or images.
   */
  private Backdrop fill = new Backdrop();

  /**
   * Default constructor.
   *
   * @param host host component.
   */
  public ProgressBar(GameHost host, int width) {
    // init item
    super(host);
    // The theme fills the whole item. fill paints only the bar.
    theme.background.fillColor = Colors.colorPaleCyan;
    // initialize fill background
    fill.fillColor = Colors.colorMist;
    // repeat on x-axis
    fill.tileMode = 1;
    // A 12-pixel bar plus padding on both sides, 20 pixels in all.
    setHeight(12 + 2 * padding);
    // full width bar
    setWidth(host.getContentWidth());
  }

  /**
   * Whether item can be focused.
   *
   * @return true if item can be focused, false otherwise.
   */
  public final boolean isSelectable() {
    return false;
  }

  /**
   * Paints progress bar on specified graphics context.
   *
   * @param g graphics object.
   * @param focused whether item is in focus.
   */
  public final void paint(Graphics g, boolean focused) {
    // outer padded bounds
    int left = this.left + padding;
    int top = this.top + padding;
    int width = this.width - 2 * padding;
    int height = this.height - 2 * padding;
    // The clip must be set first, because Backdrop paints the whole current clip.
    g.setClip(left, top, width, height);
    // paint solid background or image
    fill.paint(g);
    // draw outer border
    g.setColor(Colors.colorCharcoal);
    // Top and left edges are dark; right and bottom get the lighter shade.
    g.drawLine(left, top, left + width - 1, top);
    g.drawLine(left, top, left, top + height - 1);
    // draw right and bottom shade border
    g.setColor(Colors.colorSmoke);
    g.drawLine(left + width - 1, top, left + width - 1, top + height - 1);
    g.drawLine(left, top + height - 1, left + width - 1, top + height - 1);
    // text color
    g.setColor(theme.color);
    // check progress percent
    if (percent == 100) {
    	// progress complete
			g.setClip(left + 1, top + 1, width - 2, height - 2);
	    // draw background image
	    fill.paint(g);
      return;
    }
    // take inner clip
    g.setClip(left + 1, top + 1, (width * percent / 100), height - 2);
    // draw background image
    fill.paint(g);
  }

  /**
   * Sets fill background image.
   *
   * @param fillImage fill image.
   */
  public final void setFillImage(Image fillImage) {
    fill.backgroundImage = fillImage;
  }

  /**
   * Sets current progress in percents and repaints component.
   *
   * @param newPercent number between 0 and 100.
   */
  public final void setPercent(int newPercent) {
    // Repaints only when the value changes.
    if (newPercent != percent) {
      // store value
      percent = newPercent;
      host.setRowFocus(this, true);
    }
  }

}
