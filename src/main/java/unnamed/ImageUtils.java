/*
 * Static helpers for images: split a strip into equal-width frames, scale down with
 * nearest-neighbour sampling while keeping proportions, and decode an image from Base64 text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageUtils {
   public static Image[] splitImage(Image image, int frameWidth) {
      int count;
      // Columns left over past the last whole frame are dropped. For example, width 100 with
      // frameWidth 30 gives 3 frames and 10 unused columns. A frameWidth of 0 throws
      // ArithmeticException.
      Image[] frames = new Image[count = image.getWidth() / frameWidth];

      for (int i = 0; i < count; ++i) {
         frames[i] = Image.createImage(image, frameWidth * i, 0, frameWidth, image.getHeight(), 0);
      }

      return frames;
   }

   public static Image scaleImage(Image image, int width, int height) {
      int originalWidth = image.getWidth();
      int originalHeight = image.getHeight();
      // A height of -1 means only the width is limited. An image that already fits is returned as
      // the same object.
      if (originalWidth <= width && (originalHeight <= height || height == -1)) {
         return image;
      } else {
         int scale;
         if (height == -1) {
            scale = FixedPoint.div(FixedPoint.fromInt(width), FixedPoint.fromInt(originalWidth));
         } else {
            // The smaller of the two ratios is used, so both limits hold. For example, 240 by 160
            // into 120 by 160 gives ratios 0.5 and 1, so 0.5, and the output is 120 by 80.
            scale = FixedPoint.min(
                    FixedPoint.div(FixedPoint.fromInt(width), FixedPoint.fromInt(originalWidth)),
                    FixedPoint.div(FixedPoint.fromInt(height), FixedPoint.fromInt(originalHeight)));
         }

         int outputWidth = FixedPoint.toInt(FixedPoint.mul(FixedPoint.fromInt(originalWidth), scale));
         int outputHeight = FixedPoint.toInt(FixedPoint.mul(FixedPoint.fromInt(originalHeight), scale));
         Image outputImage = Image.createImage(outputWidth, outputHeight);
         Graphics g = outputImage.getGraphics();

         // nearest-neighbour copy, one clipped pixel at a time
         for (int y = 0; y < outputHeight; y++) {
            for (int x = 0; x < outputWidth; x++) {
               g.setClip(x, y, 1, 1);
               // The source is offset so that source column x * originalWidth / outputWidth falls
               // on the clipped pixel. For example, with 240 scaled to 120, x = 10 draws at -10,
               // which puts source column 20 at x = 10.
               g.drawImage(image, x - (x * originalWidth / outputWidth), y - (y * originalHeight / outputHeight), Graphics.TOP | Graphics.LEFT);
            }
         }

         // Copying to Image.createImage(Image) returns an immutable version of the mutable buffer.
         return Image.createImage(outputImage);
      }
   }

   public static Image loadImage(String data) {
      Image image = null;
      if (data == null) {
         return null;
      } else {
         byte[] bytes;
         // Text that decodes to zero bytes gives null rather than an image.
         if (data != null && (bytes = Base64.decode(data)).length > 0) {
            image = Image.createImage(bytes, 0, bytes.length);
         }

         return image;
      }
   }
}
