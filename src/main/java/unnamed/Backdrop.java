package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Fills component background with solid color and/or image.
 */
public final class Backdrop {
	/**
	 * solid fill color, -16777216 means no fill
	 */
	public int fillColor = -16777216;
	/**
	 * background image.
	 */
	public Image backgroundImage = null;
	/**
	 * image alignment
	 */
	public int anchor = Graphics.TOP | Graphics.LEFT;
	/**
	 * image tiling modes: 1 repeats on x-axis, 2 repeats on y-axis
	 */
	public int tileMode = 0;
	/**
	 * width of a black border drawn inside the painted area, 0 for none
	 */
	public int borderWidth = 0;

	/**
	 * Paints background on specified graphics.
	 *
	 * @param g graphics object.
	 */
	public final void paint(Graphics g) {
    // Paints over the whole current clip rectangle, so a caller must narrow the clip first to
    // bound what gets painted, as ProgressBar does.
    paintArea(
    		g, g.getClipX(), g.getClipY(),
        g.getClipWidth(), g.getClipHeight()
    );
	}

	/**
	 * Paints background inside specified host component bounds.
	 *
	 * @param g graphics object.
	 * @param host host component object.
	 */
	public final void paintInRect(Graphics g, GameHost host) {
	  // Paddings are read as left, top, width, height in that order.
	  int[] p = host.getPaddings();
	  // get bounds
	  paintArea(g, p[0], p[1], p[2], p[3]);
	}

	private void paintArea(Graphics g, int left, int top, int width, int height) {
		// paint solid background
    if (fillColor != -16777216) {
    	g.setColor(fillColor);
    	g.fillRect(left, top, width, height);
    }
    // Each pass insets the outline by one pixel. drawRect covers width + 1 pixels, hence the -1;
    // e.g. width 10, i = 1 spans x 1..8.
    for (int i = 0; i < borderWidth; i++) {
      g.setColor(0);
      g.drawRect(left + i, top + i, width - 1 - 2 * i, height - 1 - 2 * i);
    }
	  // paint background image
	  if (backgroundImage != null) {
	    // get background size
	    int imageWidth = backgroundImage.getWidth();
	    int imageHeight = backgroundImage.getHeight();
	    // draw at least once, repeat on y-axis when tiled
	    for (int y = 0; (y == 0) || ((y < height) && ((tileMode & 2) > 0)); y += imageHeight) {
	      // center image
	      int dy = y;
	      if ((anchor & Graphics.VCENTER) > 0) {
	        // When tiling vertically over a taller area, each tile is offset by a full image
	        // height; otherwise the image is centered on the area height.
	        dy = y + ((height > imageHeight) && ((tileMode & 2) > 0) ? imageHeight : height) / 2;
	      }
	      else if ((anchor & Graphics.BOTTOM) > 0) {
	        // A bottom anchor counts up from the area's bottom edge, so tiles stack upward.
	        dy = height - y;
	      }
	      // repeat on x-axis
		    for (int x = 0; (x == 0) || ((x < width) && ((tileMode & 1) > 0)); x += imageWidth) {
		      // center image
		      int dx = x;
	        if ((anchor & Graphics.HCENTER) > 0) {
	          dx = x + ((width > imageWidth) && ((tileMode & 1) > 0) ? imageWidth : width) / 2;
	        }
	        else if ((anchor & Graphics.RIGHT) > 0) {
	          dx = width - x;
	        }
		      g.drawImage(
	            backgroundImage, left + dx, top + dy, anchor
		      );
		    }
	    }
    }
	}

}
