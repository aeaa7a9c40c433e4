package unnamed;

import javax.microedition.lcdui.Graphics;

final class SubmenuItem extends Label {

	private ArticleItem selected;
	private final PageBrowser owner;

	public SubmenuItem(PageBrowser owner, GameHost parent, String text) {
		super(parent, text, Fonts.fine, 0);
		this.owner = owner;
		this.selected = null;
		this.width = measure(text);
		this.height = font.getHeight() + 4;
	}

	public void paint(Graphics g, boolean hasFocus) {
		int w = host.getWidth() - left - 10;
		g.setStrokeStyle(Graphics.SOLID);
		g.setColor(0xece9d8);
		g.fillRect(left, top, w, height);
		theme.background.paint(g);
		g.setFont(Fonts.fine);
		g.setColor(0x000000);
		g.drawString(text, left + 2, top + 2, Graphics.TOP | Graphics.LEFT);
		int px = left + w - 10;
		if (selected == null) {
			g.drawLine(px, top + 2, px, top + 13);
			g.drawLine(px + 4, top + 4, px + 10, top + 4);
			g.drawLine(px + 10, top + 4, px + 10, top + 10);
			g.drawLine(px + 10, top + 10, px + 4, top + 10);
			g.drawLine(px + 4, top + 10, px + 4, top + 4);
			g.drawLine(px + 5, top + 5, px + 9, top + 5);
		} else {
			g.drawLine(px + 5, top + 7, px + 8, top + 10);
			g.drawLine(px + 10, top + 4, px + 8, top + 10);
			g.drawLine(px + 10, top + 4, px + 7, top + 10);
		}
		g.setColor(0x000000);
		g.drawRect(left, top, w, height - 1);
	}

	public int getWidth2() {
		return host.getWidth();
	}

	public void setSelected(ArticleItem selected) {
		this.selected = selected;
		if (selected != null) {
			updateText(selected.getDisplayName());
		} else {
			updateText(PageBrowser.getTitle(owner));
		}
	}

	private void updateText(String text) {
		this.text = text;
		width = measure(text);
	}

	private int measure(String text) {
		int width = this.width;
		if (text != null) {
			width = font.stringWidth(text) + 6;
		}
		return width;
	}

}
