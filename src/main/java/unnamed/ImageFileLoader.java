/*
 * Loads a picked image file, reads the same file again as Base64 text, and opens a new
 * ImagePickerScreen that shows the scaled image and carries that text. Out-of-memory and I/O
 * failures show a three-second alert and then return to the owner screen. The finally block closes
 * both the stream and the file whatever the outcome, and any close error is ignored.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

import main.AppController;

final class ImageFileLoader
        implements Runnable {
   private final FileConnection file;
   private final ImagePickerScreen owner;

   ImageFileLoader(ImagePickerScreen owner, FileConnection file) {
      this.owner = owner;
      this.file = file;
   }

   public final void run() {
      InputStream stream = null;
      try {
         Image image = null;
         stream = file.openInputStream();
         file.fileSize();
         long size = 0L;
         // The image is decoded only if the file exists. Otherwise the image stays null when it
         // reaches scaleImage.
         if (file.exists()) {
            image = Image.createImage(stream);
         }

         // The stream is closed before readFileBase64 opens the file again by its URL.
         stream.close();
         String data = Base64.readFileBase64(file.getURL(), owner);
         file.close();
         // The image is shrunk to fit within 120 by 160, keeping its proportions. Smaller images
         // pass through unchanged.
         Image scaled = ImageUtils.scaleImage(image, 120, 160);
         ImagePickerScreen picker = new ImagePickerScreen(1, owner.returnTarget, scaled, data, false, true);
         AppController.getDisplay().setCurrent(picker);
      } catch (OutOfMemoryError e) {
         e.printStackTrace();
         StringBuffer message = new StringBuffer(Localizer.getString(374));
         Alert alert;
         (alert = new Alert(null, message.toString(), null, AlertType.INFO)).setTimeout(3000);
         AppController.getDisplay().setCurrent(alert, owner);
      } catch (IOException e) {
         e.printStackTrace();
         // The alert text is localized string 379, a newline, and the runtime class of the
         // FileConnection.
         StringBuffer message = new StringBuffer(Localizer.getString(379) + ":\n" + this.file.getClass());
         Alert alert;
         (alert = new Alert(null, message.toString(), null, AlertType.INFO)).setTimeout(3000);
         AppController.getDisplay().setCurrent(alert, owner);
      } finally {
         try {
            if (stream != null) {
               stream.close();
            }
            file.close();
         } catch (IOException e) {
         }
      }

   }
}
