package unnamed;

import java.util.Timer;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import main.AppController;

public final class TimedAlert extends ForwardingScreen {

	private Timer timer;
	private int delay;

	public TimedAlert(GameHost parent, String message) {
		super(parent, false);
		setText(message, 3000);
	}

	public TimedAlert(GameHost parent, String message, int delay) {
		super(parent, false);
		setText(message, delay);
	}

	public void onKey(int i) {
		if (timer != null) {
			timer.cancel();
		}
		if (i == Canvas.KEY_NUM3 || parent.getGameAction(i) == Canvas.FIRE) {
			parent.popScreen();
		} else if (i == Canvas.KEY_NUM1) {
			parent.popScreen();
		} else {
			parent.onKey(i);
		}
	}

	public void onRowChanged(FormItem item) {
		if (timer != null) {
			timer.cancel();
		}
	}

	public void onShow() {
		if (!AppController.isSilentMode()) {
			AlertType.INFO.playSound(AppController.getDisplay());
		}
		if (delay > 0) {
			timer = new Timer();
			timer.schedule(new RefreshTask(this), delay);
		}
	}

	private void setText(String text, int delay) {
		FormContainer tooltip = new FormContainer(this, 0x524848);
		tooltip.addText(text);
		push(tooltip);
		this.delay = delay;
	}

}
