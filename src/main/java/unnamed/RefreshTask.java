package unnamed;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {

	private ForwardingScreen screen;

	public RefreshTask(ForwardingScreen screen) {
		this.screen = screen;
	}

	public void run() {
		screen.parent.popScreen();
	}

}
