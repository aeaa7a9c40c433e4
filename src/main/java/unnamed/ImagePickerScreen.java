/*
 * Canvas screen that shows a screenshot below a spacer, with a styled label for its soft keys.
 * Soft key presses pick the next step: the right key opens a TextInputScreen with the title. The
 * left key starts a ScreenLauncher thread, or in video mode opens a VideoScreen for the return
 * target. A file selected through FileSaver is loaded on its own ImageFileLoader thread.
 */
package unnamed;

import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import main.AppController;
import main.Images;

public final class ImagePickerScreen extends BaseCanvas implements FileSaver, CommandListener {
	private Command backCommand = new Command(
					Localizer.getString(416), Command.BACK, 0
	);
	private Command okCommand = new Command(
					Localizer.getString(414), Command.OK, 1
	);
	/**
	 * Item passed on to VideoScreen in video mode; when not null it is also set as the hard item.
	 */
	FormItem returnTarget;
	private AlignedLabel label;
	private String title;
	private boolean videoMode;
	/**
	 * Private and only ever set to true, so the video branch opens VideoScreen on each left soft
	 * key press.
	 */
	private boolean ready = true;

	public ImagePickerScreen(int index, FormItem item, Image screenShot, String t, boolean videoM, boolean autopost_icon) {
		super(true);
		videoMode = videoM;
		returnTarget = item;
		title = t;
		setCommandListener(this);
		if (item != null) {
			setHardItem(item);
		}
		// init labels
		label = new AlignedLabel(this);
		ViewStyle style = label.getTheme();
		style.color = 0xffffff;
		style.background.backgroundImage = Images.getImage(8);
		style.background.fillColor = 542308;
		setSoftItem(label);
		System.out.println("NON SONO NEL BB!!!!!");

		effects.push(this, label, Localizer.getString(417), Localizer.getString(414));
		pushItem(new SpacerItem(this, 30));
		ImageItem3 ii = new ImageItem3(this, screenShot, 0);
		ii.setGroupId(1);
		pushItem(ii);
	}

	/**
	 * Commands are not acted on; input reaches onSoftKey only through onKey.
	 */
	public final void commandAction(Command c, Displayable d) {
	}

	public final void onKey(int keyCode) {
		// Key events are dropped while the canvas is not shown.
		if (!isShown()) {
			return;
		}
		// With a label, the left and right soft key codes choose the action; FIRE is mapped to the
		// right soft key only when there is no label.
		if(label!=null) {
			// check for soft key press events when interacting with components
			if (AlignedLabel.isLeftSoftKey(keyCode)) {
				onSoftKey(false);
			} else if (label.isRightSoftKey(keyCode)) {
				onSoftKey(true);
			}
		}
		else {
			if (getGameAction(keyCode) == Canvas.FIRE) {
				onSoftKey(true);
			}
		}
	}

	private void onSoftKey(boolean rightSoftKey) {
		if (rightSoftKey) {
			TextInputScreen nameScreen = new TextInputScreen(this, title);
			AppController.getDisplay().setCurrent(nameScreen);
		}
		else if(!videoMode) {
				// The launcher runs on a separate thread so the key handler returns at once; a
				// failure to start is only printed.
				try {
					Thread launchLater = new Thread(new ScreenLauncher(this));
					launchLater.start();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
		}
		else {
			if(ready) {
				VideoScreen videoScreen = new VideoScreen(1, returnTarget, true);
				AppController.getDisplay().setCurrent(videoScreen);
			}
		}
	}

	public final Display getDisplay() {
		return AppController.getDisplay();
	}


	public final void onRowChanged(FormItem arg0) {
	}

	/**
	 * Loads selected file content in a new thread.
	 *
	 * @param fileConn file connection.
	 */
	public final void fileSelected(FileConnection fileConn) {
		// start execution thread
	  Thread uploadLater = new Thread(new ImageFileLoader(this, fileConn));
	  // start returns at once, and the file is read on the new thread with this screen and the
	  // connection.
	  uploadLater.start();
	}

}
