/*
 * A Runnable that decodes an image from a file connection and hands it, with the file's URL, to
 * the owning Playback. Running out of memory or an I/O failure shows a three-second localized
 * alert that returns to the owner. The finally block closes the stream and connection on every
 * path and ignores close errors.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

final class ImageLoader2
  implements Runnable
{
  private final FileConnection connection;
  private final Playback owner;
  
  ImageLoader2(Playback owner, FileConnection connection)
  {
    this.owner = owner;
    this.connection = connection;
  }
  
  public final void run()
  {
    InputStream inputStream = null;
    try
    {
      Image remoteImage = null;
      inputStream = connection.openInputStream();
      long fileLength = connection.fileSize();
      long sizeHint = 0L;
      // The image is decoded only when the file exists; otherwise setImage receives null along
      // with the URL.
      if (connection.exists()) {
        remoteImage = Image.createImage(inputStream);
      }
      inputStream.close();
      Playback.setImage(owner, remoteImage, connection.getURL());
      System.out.println("URL IMMAGINE : " + connection.getURL());
      connection.close();
    }
    catch (OutOfMemoryError e) {
      e.printStackTrace();
      StringBuffer message = new StringBuffer(Localizer.getString(374));
      Alert tempAlert = new Alert(null, message.toString(), null, AlertType.INFO);
      tempAlert.setTimeout(3000);
      // Passing owner as the next screen brings Playback back after the alert.
      main.AppController.getDisplay().setCurrent(tempAlert, owner);
    }
    catch (IOException e) {
      e.printStackTrace();
      StringBuffer message = new StringBuffer(Localizer.getString(379) + ":\n" + connection.getClass());
      Alert errorAlert = new Alert(null, message.toString(), null, AlertType.INFO);
      errorAlert.setTimeout(3000);
      main.AppController.getDisplay().setCurrent(errorAlert, owner);
    }
    finally
    {
      try
      {
        if (inputStream != null) {
          inputStream.close();
        }
        connection.close();
      }
      catch (IOException e) {}
    }
  }
}
