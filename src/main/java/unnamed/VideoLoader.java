package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.control.VideoControl;

final class VideoLoader implements IndexListener, Runnable {

	private final VideoScreen owner;
	private BaseCanvas screen;
	private ProgressBar listener;

	public VideoLoader(VideoScreen owner, BaseCanvas screen) {
		this.owner = owner;
		this.screen = screen;
	}

	public void run() {
		if (VideoScreen.getPlayer() == null) {
			try {
				String[] types = Device.getCaptureUrls();
				for (int i = 0; VideoScreen.getPlayer() == null && i < types.length; i++) {

					try {
						VideoScreen.setPlayer(Manager.createPlayer(types[i]));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (VideoScreen.getPlayer() != null) {
					owner.setSoftItem(VideoScreen.getLabel(owner));
					VideoScreen.getVideoItem(owner).background.fillColor = 0xfefbe5;
					screen.setClearOnPaint(true);
					VideoScreen.getPlayer().realize();

					VideoScreen.setVideoControl((VideoControl) VideoScreen.getPlayer().getControl("VideoControl"));
					VideoScreen.getVideoControl().initDisplayMode(VideoControl.USE_DIRECT_VIDEO, screen);

					int[] insets = screen.getMargins();
					int scale = Math.min((insets[2] - 2) * 100 / VideoScreen.getVideoControl().getSourceWidth(),
							(insets[3] - 2) * 100 / VideoScreen.getVideoControl().getSourceHeight());
					VideoScreen.getVideoControl().setDisplaySize(
							VideoScreen.getVideoControl().getSourceWidth() * scale / 100,
							VideoScreen.getVideoControl().getSourceHeight() * scale / 100);
					VideoScreen.getVideoControl().setDisplayLocation(Math.max(insets[0] + 1 + (insets[2] - VideoScreen.getVideoControl().getDisplayWidth()) / 2, 0),
							Math.max(insets[1] + 1 + (insets[3] - VideoScreen.getVideoControl().getDisplayHeight()) / 2, 0));
					VideoScreen.getVideoControl().setVisible(true);
					VideoScreen.getPlayer().start();
					VideoScreen.updateSource(owner, "");
				}
			} catch (Exception e) {
				VideoScreen.getLabel(owner).clear(false);
				VideoScreen.getLabel(owner).addText(Localizer.getString(316) + ": " + e.getMessage());
			}
		} else {
			VideoScreen.markStopped(owner, true);
			VideoScreen.getLabel(owner).clear(false);
			try {
				VideoScreen.setSnapshot(owner, VideoScreen.getVideoControl().getSnapshot(null));
			} catch (Exception e) {
				VideoScreen.getLabel(owner).clear(false);
				VideoScreen.getLabel(owner).addText(Localizer.getString(316) + ": " + e.getMessage());
			}
			VideoScreen.getVideoControl().setVisible(false);
			screen.setClearOnPaint(false);
			VideoScreen.setVideoControl(null);
			VideoScreen.getPlayer().close();
			VideoScreen.setPlayer(null);
			VideoScreen.getVideoItem(owner).background.fillColor = 0xfefbe5;
			owner.pushItem(VideoScreen.getLabel(owner));
			VideoScreen.updateSource(owner, "");
			if (VideoScreen.getSnapshot(owner) != null) {
				new Thread(new ImageLoadTask(this)).start();
				return;
			}
			screen.refresh();
		}
	}

	public void onIndexChanged(int progress) {
		listener.setPercent(progress);
	}

	static VideoScreen getVideoScreen(VideoLoader loader) {
		return loader.owner;
	}

	static BaseCanvas getScreen(VideoLoader loader) {
		return loader.screen;
	}

	static ProgressBar setListener(VideoLoader loader, ProgressBar value) {
		return loader.listener = value;
	}

	static ProgressBar getListener(VideoLoader loader) {
		return loader.listener;
	}

}
