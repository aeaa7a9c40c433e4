package unnamed;

import java.util.Date;
import java.util.TimerTask;

import main.Account;
import main.AppController;

/**
 * Checks and sends the verification code to server
 */
final class VerificationTask extends TimerTask {
	private final VerificationScreen screen;

	VerificationTask(VerificationScreen screen) {
		this.screen = screen;
	}

	/**
	 * Checks whether the current time passed the verification time and
	 * otherwise sends the verification code to the server.
	 */
	public final void run() {
		// Catching everything keeps the Timer thread alive; an uncaught exception would terminate
		// it.
		try {
			Date currentDate = new Date();
			// Gives up 60 seconds after the start time.
			if(currentDate.getTime() > VerificationScreen.getStartTime().getTime() + 60000L) {
				// time ends
				AppController.setVerifying(false);
				AppController.showLoginScreen();
				// Cancelling the timer stops any further runs of this task.
				screen.timer.cancel();
			}
			else {
				if(!VerificationScreen.enabled) {
					Account.setNeedsVerification(true);
					screen.timer.cancel();
				}
				else if(VerificationScreen.enabled) {
					// parseLong throws on a non-numeric code. The catch below then skips sending
					// on this run.
					long verificationCode = Long.parseLong(VerificationScreen.getVerificationCode());
					VerificationScreen.sendVerificationCode();
				}
			}
		}
		catch(Exception e) {
			// errors are ignored
		}
	}
}
