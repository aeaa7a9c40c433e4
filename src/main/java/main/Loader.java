/*
 * Application entry point for the device. The first startApp creates the AppController, and every
 * start, pause and destroy call is forwarded to static AppController methods.
 */
package main;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class Loader extends MIDlet {

	private AppController controller;
	
	public Loader() {}

	public void startApp() {
		if (this.controller == null) {
			this.controller = new AppController(this);
		}	
		AppController.resumeApp();	
	}

	public void pauseApp() {
		AppController.pauseConnection();
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		AppController.confirmExit(unconditional);		
	}
	
}
