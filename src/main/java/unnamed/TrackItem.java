package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import main.IconSet;
import main.Images;

public final class TrackItem extends FormItem {

	private Contact track;
	private FrameAnimator spinner;
	private int lastIndex;

	public TrackItem(GameHost host, Contact track) {
		super(host);
		setHeight(Math.max(Fonts.body.getHeight(), IconSet.getStatusIconSize()) + 2);
		setWidth(host.getContentWidth());
		this.track = track;
		this.host.setRowFocus(this, false);
		theme.background.tileMode = 1;
	}

	public Contact getTrack() {
		return track;
	}

	public boolean isSelectable() {
		return true;
	}

	public void paint(Graphics g, boolean hasFocus) {
		g.setFont(Fonts.body);
		if (hasFocus) {
			theme.background.fillColor = 0xfeecc7;
			theme.background.paint(g);
		} else {
			theme.background.fillColor = 0xff000000;
			theme.background.backgroundImage = null;
			theme.background.paint(g);
		}
		g.setColor(0x524848);
		int p = 3;
		int x = left + p;
		boolean hasMessage = true;
		if (track.flags > 0) {
			if (spinner == null) {
				spinner = new FrameAnimator(this, IconSet.getNumberedIcon(track.flags), IconSet.getNumberedIconSize(), 500);
				host.addAnimated(this);
			} else if (track.flags != lastIndex) {
				spinner.setFrames(IconSet.getNumberedIcon(track.flags), IconSet.getNumberedIconSize());
			}
			lastIndex = track.flags;
			spinner.draw(g, x, top + (getHeight2() - IconSet.getNumberedIconSize()) / 2, Graphics.TOP | Graphics.LEFT);
			hasMessage = spinner.getFrameIndex() != 0;
			x += IconSet.getNumberedIcon(track.flags).getWidth() + 2;
		} else if (spinner != null) {
			spinner = null;
			host.showRow(this);
		}
		if (track instanceof ArticleItem) {
			boolean noSignal = ArticleItem.normalizeKey(track.address).equals("111")
			|| ArticleItem.normalizeKey(track.address).equals("144");
			Image statusIcon = null;
			if (hasMessage) {
				if (track.isNumeric()) {
					statusIcon = noSignal
					? Images.getStatusIcon(0)
					: Images.getStatusIcon(((ArticleItem) track).imageIndex);
				} else if (track.isFourDigit()) {
					statusIcon = Images.getStatusIcon(0);
				} else if (((ArticleItem) track).mediaType == 5) {
					statusIcon = Images.getImage(15);
				} else {
					statusIcon = noSignal
					? Images.getStatusIcon(0)
					: Images.getStatusIcon(((ArticleItem) track).imageIndex);
				}
			} else {
				statusIcon = noSignal
				? Images.getStatusIcon(0)
				: Images.getStatusIcon(((ArticleItem) track).imageIndex);
			}
			if (statusIcon != null) {
				g.drawImage(statusIcon, x, top + (getHeight2() - IconSet.getStatusIconSize()) / 2,
				Graphics.TOP | Graphics.LEFT);
				x += IconSet.getStatusIconSize() + 2;
			}
			g.drawString(((ArticleItem) track).getShortTitle(), x, top + (getHeight2() - Fonts.body.getHeight()) / 2,
			Graphics.TOP | Graphics.LEFT);
			if (track.isThreeDigit()) {
				int index = ((ArticleItem) track).rank;
				if (index != 0) {
					g.drawImage(IconSet.getActionIcon(index), width - 1,
					top + (getHeight2() - IconSet.getActionIconSize()) / 2, Graphics.TOP | Graphics.RIGHT);
				}
			} else {
				g.drawImage(IconSet.getProtocolIcon(Contact.protocolOf(track.address)), width - 1,
				top + (getHeight2() - IconSet.getProtocolIconSize()) / 2, Graphics.TOP | Graphics.RIGHT);
			}
			g.drawString(((ArticleItem) track).getShortTitle(), x,
			top + (getHeight2() - Fonts.body.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
		}
	}

	public void onAttach() {
		if (spinner != null) {
			if (spinner.advance()) {
				host.setRowFocus(this, false);
			}
		}
	}

}
