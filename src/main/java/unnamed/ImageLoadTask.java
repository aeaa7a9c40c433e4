/*
 * Turns a VideoLoader's captured snapshot into a JPEG and passes it on. It decodes and scales the
 * captured bytes, then shows a progress bar while JpegEncoder re-encodes them at quality 90. The
 * JPEG bytes replace the snapshot, and a preview is scaled to margins[2]. The result then opens
 * either an ImagePickerScreen with the Base64 data or the photo screen. Nothing happens when the
 * snapshot is empty.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.Images;
import main.AppController;

final class ImageLoadTask implements Runnable {
    private final VideoLoader loader;

    ImageLoadTask(VideoLoader loader) {
        this.loader = loader;
    }

    public final void run() {
        if (VideoScreen.getSnapshot(VideoLoader.getVideoScreen(this.loader)).length > 0) {
            VideoScreen.getLabel(VideoLoader.getVideoScreen(this.loader)).addStyledText(Localizer.getString(416), 1, Fonts.title);
            Image snapshot = Image.createImage(VideoScreen.getSnapshot(VideoLoader.getVideoScreen(this.loader)), 0, VideoScreen.getSnapshot(VideoLoader.getVideoScreen(this.loader)).length);
            int centerX = VideoScreen.getCenterX(VideoLoader.getVideoScreen(this.loader));
            int centerY = VideoScreen.getCenterY(VideoLoader.getVideoScreen(this.loader));
            // Scaled with the screen's getCenterX and getCenterY values before encoding.
            Image scaled = ImageUtils.scaleImage(snapshot, centerX, centerY);
            int[] margins = VideoLoader.getScreen(this.loader).getMargins();
            VideoLoader.setListener(this.loader, new ProgressBar(VideoLoader.getScreen(this.loader), 12));
            VideoLoader.getListener(this.loader).setFillImage(Images.getImage(16));
            // The gauge takes half the height left after the label and the bar: margins[3] of 300,
            // a 40-pixel label and a 20-pixel bar give 120.
            VideoScreen.getGauge(VideoLoader.getVideoScreen(this.loader)).setHeight((margins[3] - VideoScreen.getLabel(VideoLoader.getVideoScreen(this.loader)).getHeight2() - VideoLoader.getListener(this.loader).getHeight2()) / 2);
            VideoLoader.getVideoScreen(this.loader).pushItem(VideoLoader.getListener(this.loader));
            JpegEncoder encoder = new JpegEncoder();
            // The snapshot field is overwritten with the JPEG bytes here, so the preview and the
            // Base64 text below use the encoded image, not the raw capture.
            VideoScreen.setSnapshot(VideoLoader.getVideoScreen(this.loader), encoder.encode(scaled, 90, this.loader));
            Image encoded = Image.createImage(VideoScreen.getSnapshot(VideoLoader.getVideoScreen(this.loader)), 0, VideoScreen.getSnapshot(VideoLoader.getVideoScreen(this.loader)).length);
            int targetWidth = margins[2];
            Image preview = ImageUtils.scaleImage(encoded, targetWidth, -1);
            VideoScreen.getLabel(VideoLoader.getVideoScreen(this.loader)).clear(false);
            VideoLoader.getVideoScreen(this.loader).setSoftItem(VideoLoader.getListener(this.loader));
            // When isReturnToHome is false, the photo screen gets the preview and the bytes before
            // it is shown and started.
            if (VideoScreen.isReturnToHome(VideoLoader.getVideoScreen(this.loader))) {
                String dataUrl = Base64.encode(VideoScreen.getSnapshot(VideoLoader.getVideoScreen(this.loader)));
                ImagePickerScreen picker = new ImagePickerScreen(1, VideoScreen.getSource(VideoLoader.getVideoScreen(this.loader)), preview, dataUrl, true, true);
                AppController.getDisplay().setCurrent(picker);
            } else {
                AppController.getPhotoScreen().showImage(preview);
                AppController.getPhotoScreen().setSnapshotBytes(VideoScreen.getSnapshot(VideoLoader.getVideoScreen(this.loader)));
                AppController.showScreen(AppController.getPhotoScreen());
                AppController.getPhotoScreen().startLoad();
            }
        }

    }
}
