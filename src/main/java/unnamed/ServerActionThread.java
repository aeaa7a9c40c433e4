/*
 * Handles one server action string on its own thread: the constructor starts the thread, and run
 * parses the string and reacts according to the response type. A "removed" response deletes the
 * named user's card from the home screen. An SMS limit response shows an info alert, and a
 * successful "follow" shows a confirmation over a message screen. Any exception inside run is
 * caught and dropped, so failures leave no trace.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import main.AppController;
import main.CacheStore;

public final class ServerActionThread extends Thread {
    private String action;

    public ServerActionThread(String action) {
        this.action = action;
        // The field is assigned before start, so run always sees it.
        this.start();
    }

    public final void run() {
        try {
            if(null == this.action) {
                return;
            }
            ResponseParser parser = new ResponseParser();
            String responseType = parser.parse(this.action);
            String userId = null;
            Alert alert = null;
            if(null != responseType && responseType.equals("removed")) {
                userId = parser.getUserId();
                if(null != userId && userId.length() > 0) {
                    // The user is looked up in CacheStore by id and passed to deleteCard as found.
                    ArticleItem user = (ArticleItem)CacheStore.findEntry(userId);
                    AppController.getHomeScreen().deleteCard(user);
                }
            } else if(null != responseType && (responseType.equals("smsexceded_day") || responseType.equals("smsexceded_month"))) {
                StringBuffer timeStr = new StringBuffer(Localizer.getString(410));
                timeStr.append(Localizer.getString(411));
                alert = new Alert(Localizer.getString(409), timeStr.toString(), null, AlertType.INFO);
                // -2 is Alert.FOREVER, so the alert stays until it is dismissed.
                alert.setTimeout(-2);
                // After dismissal the display returns to the current screen, or to the home screen
                // when none is current.
                AppController.getDisplay().setCurrent(alert, null != AppController.getCurrentScreen() ? AppController.getCurrentScreen() : AppController.getHomeScreenInstance());
            } else if(null != responseType && responseType.equals("follow")) {
                // Shown only when the server reported success and a MessageScreen is current.
                if(parser.isSuccessful() && AppController.getCurrentScreen() instanceof MessageScreen) {
                    alert = new Alert(Localizer.getString(440), Localizer.getString(441), null, AlertType.INFO);
                    alert.setTimeout(-2);
                    AppController.getDisplay().setCurrent(alert, AppController.getCurrentScreen());
                }
            }
        } catch(Exception e) {
        }
    }
}
