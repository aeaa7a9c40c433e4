/*
 * Holds a titled entry with optional subtitle, url and up to three sizes of image keyed by the
 * strings 'minimal', 'medium' and 'default'; any other key is ignored by the setters and yields
 * null from getImage. Images come either from a file through ImageUtils.loadImage or directly
 * through setImage, and getImage fills a missing smaller size from a larger one.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import main.AppController;

public final class ImageEntry
{
	private Image minimalImage;
	private Image mediumImage;
	private Image defaultImage;
	private String title;
	private String subtitle;
	private String url;

	public ImageEntry(final String entryTitle) {
		title = entryTitle;
	}

	public ImageEntry(final String title, final String subTitle) {
		this(title);
		this.subtitle = subTitle;
	}

	public final String getSubtitle() {
		return this.subtitle;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setSubtitle(final String subTitle) {
		this.subtitle = subTitle;
	}

	public final void loadImage(final String imageType, final String fileName) {
		if (imageType.equals("minimal")) {
			this.minimalImage = ImageUtils.loadImage(fileName);
		} else if (imageType.equals("medium")) {
			this.mediumImage = ImageUtils.loadImage(fileName);
		} else if (imageType.equals("default")) {
			this.defaultImage = ImageUtils.loadImage(fileName);
		}
	}

	public final void setImage(final String imageType, final Image img) {
		if (imageType.equals("minimal")) {
			this.minimalImage = img;
		} else if (imageType.equals("medium")) {
			this.mediumImage = img;
		} else if (imageType.equals("default")) {
			this.defaultImage = img;
		}
	}

	/**
	 * Returns the image of the given size, scaling it down from a larger one
	 * and caching the result when the requested size is missing.
	 */
	public final Image getImage(final String imageType) {
		if (imageType.equals("minimal")) {
			if (minimalImage != null) {
				return this.minimalImage;
			} else if (mediumImage != null) {
				// A missing minimal image is scaled to a third of the feed screen width from the
				// medium, else the default one, and stored so later calls reuse it.
				minimalImage = ImageUtils.scaleImage(this.mediumImage, AppController.getFeedScreen().getWidth() / 3, -1);
				return this.minimalImage;
			} else if (defaultImage != null) {
				minimalImage = ImageUtils.scaleImage(this.defaultImage, AppController.getFeedScreen().getWidth() / 3, -1);
				return this.minimalImage;
			} else {
				return null;
			}
		} else if (imageType.equals("medium")) {
			if (mediumImage != null) {
				return this.mediumImage;
			} else if (defaultImage != null) {
				// A missing medium image is scaled to half the feed screen width from the default
				// one; it is never derived from minimal.
				mediumImage = ImageUtils.scaleImage(this.defaultImage, AppController.getFeedScreen().getWidth() / 2, -1);
				return this.mediumImage;
			} else {
				return null;
			}
		} else if (imageType.equals("default")) {
			return this.defaultImage;
		}

		return null;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setUrl(final String url) {
		this.url = url;
	}
}
