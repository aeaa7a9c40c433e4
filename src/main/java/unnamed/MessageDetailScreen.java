/*
 * A header block for one chat message: the sender's title, the room name and the message time,
 * drawn over a pale green fill. init measures the same wrapped lines that paint draws, so changes
 * to one must be mirrored in the other.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageDetailScreen extends MessageScreen2 {
	public MessageDetailScreen(GameHost host, ChatMessage message) {
		super(host, message, false);
	}

	protected final void init(ChatMessage message, boolean selected) {
		// Height is 5 plus one line height per wrapped line; for example, a title in two bold
		// lines of 14, one room line of 12 and a note line of 10 give 5 + 28 + 12 + 10 = 55.
		this.height = 5;
		if (message != null) {
			if (message.getHandler() != null) {
				UserInfo sender = message.getHandler();
				String[] lines = this.wrapTextSafe(sender.getTitle(), Fonts.bold);
				for (int i = 0; i < lines.length; i++) {
					this.height += Fonts.bold.getHeight();
				}
			}

			if (message.getRoomName() != null && message.getRoomName() != null) {
				String[] lines = this.wrapTextSafe(message.getRoomName(), Fonts.regular);
				for (int i = 0; i < lines.length; i++) {
					this.height += Fonts.regular.getHeight();
				}
			}

			if (message.getStatus() != null) {
				this.height += Fonts.note.getHeight();
			}
		}

		super.setHeight(this.height);
	}

	public final boolean isSelectable() {
		return true;
	}

	public final boolean onNavigate(boolean forward) {
		return false;
	}

	public final void paint(Graphics graphics, boolean selected) {
		graphics.setColor(Colors.colorPaleGreen);
		graphics.fillRect(this.left, this.top, this.width, this.height);
		int y = this.top + 1;
		int x = this.left + 3;
		if (this.item != null && this.item.getHandler() != null) {
			graphics.setFont(Fonts.title);
			graphics.setColor(5392456);
			UserInfo sender = this.item.getHandler();
			String[] lines = this.wrapTextSafe(sender.getTitle(), Fonts.bold);
			// When selected, only the band behind the sender lines is highlighted, 3 pixels taller
			// than those lines.
			if (selected) {
				graphics.setColor(16706759);
				graphics.fillRect(this.left, this.top, this.width, lines.length * Fonts.bold.getHeight() + 3);
				graphics.setColor(5392456);
			}

			for (int i = 0; i < lines.length; i++) {
				graphics.drawString(lines[i], x, y, 20);
				y += Fonts.bold.getHeight();
			}
		}

		if (this.item != null && this.item.getRoomName() != null) {
			graphics.setFont(Fonts.regular);
			graphics.setColor(5392456);
			String[] lines = this.wrapTextSafe(this.item.getRoomName(), Fonts.regular);

			for (int i = 0; i < lines.length; i++) {
				graphics.drawString(lines[i], x, y, 20);
				y += Fonts.regular.getHeight();
			}
		}

		if (this.item != null && this.item.getStatus() != null) {
			// The status is parsed as an int for Clock.formatTime; a non-numeric status throws
			// NumberFormatException.
			String time = Clock.formatTime(Integer.parseInt(this.item.getStatus()));
			graphics.setFont(Fonts.note);
			graphics.setColor(9867642);
			graphics.drawString("(" + time + ")", x, y, 20);
		}
	}

}
