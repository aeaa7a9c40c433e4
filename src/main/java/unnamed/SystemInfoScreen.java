/*
 * Builds a one-page statistics screen showing traffic sent and received, the transport, the
 * device, free and total memory and the user name, each as a localized line. Key 1, key 3 or FIRE
 * closes the screen, and any other key goes to the parent.
 */
package unnamed;

import main.AppController;

public final class SystemInfoScreen extends ForwardingScreen {
	public SystemInfoScreen(GameHost host) {
		super(host, false);
		FormContainer container = new FormContainer(this, 5392456);
		container.addStyledText(Localizer.getString(49), 1, Fonts.title);
		container.addText(Localizer.getFormattedString(47, new String[]{formatMemory(AppController.getConnection().getBytesSent())}));
		container.addText(Localizer.getFormattedString(46, new String[]{formatMemory(AppController.getConnection().getBytesReceived())}));
		// Transport type 1 is shown as HTTP and anything else as Socket.
		container.addText(Localizer.getFormattedString(293, new String[]{
				AppController.getTransportType() == 1 ? "HTTP" : "Socket"}));
		container.addText(Localizer.getFormattedString(48, new Object[]{Device.describe()}));
		// Collect garbage first so the free-memory figure excludes unreachable objects.
		Runtime.getRuntime().gc();
		container.addText(Localizer.getFormattedString(294, new String[]{Long.toString(Runtime.getRuntime().freeMemory() / 1024L)}));
		container.addText(Localizer.getFormattedString(295, new String[]{Long.toString(Runtime.getRuntime().totalMemory() / 1024L)}));
		container.addText(Localizer.getFormattedString(50, new Object[]{AppController.getUserName()}));
		this.push(container);
	}

	public final void onKey(int keyCode) {
		if (keyCode != 51 && this.parent.getGameAction(keyCode) != 8) {
			if (keyCode == 49) {
				this.parent.popScreen();
			} else {
				this.parent.onKey(keyCode);
			}

		} else {
			this.parent.popScreen();
		}
	}

	public final void onRowChanged(FormItem item) {
	}

	// bytes as kilobytes with one decimal digit
	private static String formatMemory(int bytes) {
		// Example: 1536 bytes gives 1, and 512 * 10 / 1024 = 5, so "1,5"; the decimal is
		// truncated, not rounded.
		return Integer.toString(bytes / 1024) + "," + Integer.toString(bytes % 1024 * 10 / 1024);
	}

}
