package unnamed;

import java.util.Date;
import java.util.TimerTask;

import main.Account;
import main.AppController;

/**
 * Checks and sends the verification code to server
 */
final class VerificationTask extends TimerTask {

	/**
	 * Checks whether the current time passed the verification time and
	 * otherwise sends the verification code to the server.
	 */
	public final void run() {
		try {
			Date currentDate = new Date();
			if(currentDate.getTime() > VerificationScreen.getStartTime().getTime()) {
				// time ends
				AppController.setVerifying(false);
				AppController.showMainMenu();
				cancel();
			}
			else {
				if(!VerificationScreen.enabled) {
					Account.setNeedsVerification(true);
					cancel();
				}
				else if(VerificationScreen.enabled) {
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
