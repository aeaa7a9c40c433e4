/*
 * Timer task that ends the MIDlet through notifyDestroyed when it runs.
 */
package unnamed;

import java.util.TimerTask;

final class ExitTask extends TimerTask
{
	public ExitTask(SplashScreen parent) { }
	public final void run() { main.AppController.getMidlet().notifyDestroyed(); }
}
