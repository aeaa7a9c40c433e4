package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Utility class for stepping through a series of animation frames
 */
public final class FrameAnimator {
	private Image[] frames;
	private int frameDelay = 500;

	private int frameIndex;
	private long lastFrameTime;

	/**
	 * Construct an instance of a frame animator
	 * 
	 * @param parent
	 *            parent FormItem (unused)
	 * @param frames
	 *            spritesheet image containing frames to animate
	 * @param cols
	 *            number of columns within the spritesheet
	 * @param frameDelay
	 *            unused; the delay is fixed
	 */
	public FrameAnimator(FormItem parent, Image frames, int cols, int frameDelay) {
		/*
		 * set frames
		 */
		setFrames(frames, cols);
	}

	/**
	 * Draw the current frame
	 * 
	 * @param g
	 *            Graphics object to draw frame with
	 * @param x
	 *            left X coordinate of the area to draw frame in
	 * @param y
	 *            top Y coordinate of the area to draw frame in
	 * @param color
	 *            unused
	 */
	public final void draw(Graphics g, int x, int y, int color) {

		if (frames.length != 1 || frameIndex == 0)
			g.drawImage(frames[frameIndex], x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Advance to the next frame, if a sufficient length of time has elapsed
	 * since the last update
	 * 
	 * @return false if not enough time has passed to need an update.
	 */
	public final boolean advance() {
		int maxFrames = frames.length;
		long now = System.currentTimeMillis();
		if (now - lastFrameTime > frameDelay) {
			if (lastFrameTime != 0)
				if (++frameIndex >= maxFrames && frameIndex != 1)
					frameIndex = 0;

			lastFrameTime = now;
			return true;
		}

		return false;
	}

	/**
	 * Get the index of the current frame
	 * 
	 * @return the frame index
	 */
	public final int getFrameIndex() {
		return frameIndex;
	}

	/**
	 * Set the frames to be animated
	 * 
	 * @param frames
	 *            spritesheet image comprising frames
	 * @param cols
	 *            number of columns within the spritesheet
	 */
	public final void setFrames(Image frames, int cols) {
		this.frames = null;
		this.frames = ImageUtils.splitImage(frames, cols);
		frameIndex = 0;
	}
}
