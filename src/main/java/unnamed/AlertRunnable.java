package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import main.AppController;

final class AlertRunnable implements Runnable {

	private final Playback owner;

	AlertRunnable(Playback owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			StringBuffer tmpMsg = new StringBuffer(Localizer
					.getString(382)
					+ "...");
			Alert alert = new Alert(null, tmpMsg.toString(), null, AlertType.INFO);
			alert.setTimeout(2000);
			AppController.getDisplay().setCurrent(alert, owner.currentScreen);
			Vector items = Playback.upload(Base64.encode(owner.snapshot));
			if (owner.currentScreen != null) {
				if (owner.currentScreen instanceof ConversationScreen) {
					ConversationScreen conv = (ConversationScreen) owner.currentScreen;
					conv.loadInThread(items);
					conv.repaint();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			StringBuffer tmpMsg = new StringBuffer(Localizer
					.getString(369));
			Alert alert = new Alert(null, tmpMsg.toString(), null, AlertType.INFO);
			alert.setTimeout(3000);
			AppController.getDisplay().setCurrent(alert, owner);
		}

	}

}
