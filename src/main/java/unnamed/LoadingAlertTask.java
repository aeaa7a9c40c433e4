/*
 * Shows a two-second loading alert over the owner's current screen, reads the owner's file as
 * Base64 text, and turns it into a Vector through Playback.upload. If the current screen is a
 * ConversationScreen, those items are loaded into it and it is repainted. Any exception shows a
 * three-second alert that returns to the owner.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

final class LoadingAlertTask
  implements Runnable
{
  private final Playback owner;
  
  LoadingAlertTask(Playback owner) {
    this.owner = owner;
  }
  
  public final void run()
  {
    try
    {
      StringBuffer message = new StringBuffer(Localizer.getString(382) + "...");
      Alert tempAlert = new Alert(null, message.toString(), null, AlertType.INFO);
      tempAlert.setTimeout(2000);
      // The alert is shown before the read, so it is on screen while this thread blocks on the
      // file.
      main.AppController.getDisplay().setCurrent(tempAlert, owner.currentScreen);
      Vector items = Playback.upload(Base64.readFileBase64(owner.fileUrl, owner));
      // The instanceof test also excludes null. Any other kind of screen gets nothing.
      if ((owner.currentScreen != null) && ((owner.currentScreen instanceof ConversationScreen)))
      {
        ConversationScreen convScreen = (ConversationScreen)owner.currentScreen;
        convScreen.loadInThread(items);
        convScreen.repaint();
      }
    } catch (Exception e) {
      e.printStackTrace();
      StringBuffer message = new StringBuffer(Localizer.getString(369));
      Alert errorAlert = new Alert(null, message.toString(), null, AlertType.INFO);
      errorAlert.setTimeout(3000);
      main.AppController.getDisplay().setCurrent(errorAlert, owner);
    }
  }
}
