package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import main.AppController;
import main.Images;

public final class VideoScreen extends BaseCanvas implements CommandListener {

	private static Player player;
	private static VideoControl videoControl;
	private static VideoLoader loader;
	private boolean returnToHome;
	private FormItem source;
	private FormContainer label;
	private boolean finished = false;
	private boolean hasSource;
	private SpacerItem gauge;
	private Style videoItem;
	private AlignedLabel menu;
	private byte[] snapshot;
	private int centerY = AppController.getFeedScreen().getHeight() / 2;
	private int centerX = AppController.getFeedScreen().getWidth() / 2;

	public VideoScreen(int initialX, FormItem source, boolean returnToHome) {
		super(true);
		this.returnToHome = returnToHome;
		this.source = source;
		setCommandListener(this);
		if (source != null) {
			addRow(source);
		}
		videoItem = getStyle();
		int[] margins = getMargins();
		label = new FormContainer(this, 0x524848);
		gauge = new SpacerItem(this, (margins[3] - label.getHeight2()) / 2);
		pushItem(gauge);
		pushItem(label);
		menu = new AlignedLabel(this);
		ViewStyle menuStyle = menu.getTheme();
		menuStyle.color = 0xffffff;
		menuStyle.background.backgroundImage = Images.getImage(8);
		menuStyle.background.fillColor = 0x084664;
		setSoftItem(menu);
		effects.push(this, menu, "", null);
		new Thread(loader = new VideoLoader(this, this)).start();
	}

	public Display getDisplay() {
		return AppController.getDisplay();
	}

	public void onKey(int i) {
		if (!isShown()) {
			return;
		}
		if (menu != null) {
			if (AlignedLabel.isLeftSoftKey(i)) {
				finish(false);
			} else if (menu.isRightSoftKey(i)) {
				finish(true);
			}
		} else if (getGameAction(i) == Canvas.FIRE) {
			finish(true);
		}
	}

	public void onRowChanged(FormItem item) {
	}

	public void commandAction(Command cmd, Displayable disp) {
		if (AppController.isKeypadLocked()) {
			return;
		}
		finish(cmd.getCommandType() == Command.OK);
	}

	private void finish(boolean ok) {
		if (finished) {
			return;
		}
		if (ok) {
			if (!hasSource) {
				return;
			}
			if (player != null) {
				new Thread(loader).start();

			}
		} else {
			if (videoControl != null) {
				videoControl = null;
			}
			if (player != null) {
				player.close();
				player = null;
			}
			if (returnToHome) {
				AppController.getFeedScreen().setBusy(false);
				AppController.getFeedScreen().updateView();
				AppController.onScreenChanged(AppController.getFeedScreen());
			} else {
				AppController.onScreenChanged(AppController.getPhotoScreen());
			}
		}
	}

	public void pointerReleased(int x, int y) {
		finish(true);
	}

	static Player getPlayer() {
		return player;
	}

	static Player setPlayer(Player value) {
		return player = value;
	}

	static FormContainer getLabel(VideoScreen screen) {
		return screen.label;
	}

	static Style getVideoItem(VideoScreen screen) {
		return screen.videoItem;
	}

	static VideoControl setVideoControl(VideoControl value) {
		return videoControl = value;
	}

	static VideoControl getVideoControl() {
		return videoControl;
	}

	static void updateSource(VideoScreen screen, String value) {
		screen.hasSource = value != null;
		screen.effects.setTitle(screen, value);
	}

	static boolean markStopped(VideoScreen screen, boolean value) {
		return screen.finished = true;
	}

	static byte[] setSnapshot(VideoScreen screen, byte[] value) {
		return screen.snapshot = value;
	}

	static byte[] getSnapshot(VideoScreen screen) {
		return screen.snapshot;
	}

	static int getCenterX(VideoScreen screen) {
		return screen.centerX;
	}

	static int getCenterY(VideoScreen screen) {
		return screen.centerY;
	}

	static SpacerItem getGauge(VideoScreen screen) {
		return screen.gauge;
	}

	static boolean isReturnToHome(VideoScreen screen) {
		return screen.returnToHome;
	}

	static FormItem getSource(VideoScreen screen) {
		return screen.source;
	}

}
