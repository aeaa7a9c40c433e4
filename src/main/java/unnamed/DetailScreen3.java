/*
 * A selectable form container holding a single EntryRow, with all its data in static fields, so
 * every instance shares one current item, group, text, wrapped lines and background image. The
 * constructor and setGroup replace the contact or group and then rebuild the layout, which
 * discards the old row. Painting switches the fill color by focus before the base class draws. The
 * static getters and setters expose this shared state, and both wrap helpers call the instance's
 * wrapText.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Images;

public final class DetailScreen3 extends FormContainer {
	private static Image background = null;
	private static Contact currentItem;
	private static ChatMessage currentGroup = null;
	private static EntryRow entryRow;
	private static String currentText = null;
	private static String[] lines = null;

	public DetailScreen3(GameHost parent, ArticleItem ref) {
		super(parent);
		currentItem = ref;
		theme.background.fillColor = 0xE4ECF4;
		background = Images.getImage(13);
		buildLayout();
	}

	/**
	 * Clears the old rows before adding a new EntryRow, so the container holds one row after every
	 * rebuild.
	 */
	private void buildLayout() {
		super.clear(true);
		entryRow = null;
		entryRow = new EntryRow(this, host);
		this.add(entryRow, false);
	}

	public final void flushPending() {
		host.refresh();
	}

	/**
	 * The fill color is set on every paint, so the focused color never lingers after focus moves.
	 */
	public final void paint(Graphics g, boolean focused) {
		if (focused) {
			theme.background.fillColor = 0xFEECC7;
		} else {
			theme.background.fillColor = 0xE4ECF4;
		}
		super.paint(g, focused);
	}

	public final boolean isSelectable() {
		return true;
	}

	public static ChatMessage getCurrentGroup() {
		return currentGroup;
	}

	/**
	 * Sets the group before rebuilding, so the new row is built after the shared group has
	 * changed.
	 */
	public final void setGroup(ChatMessage group) {
		currentGroup = group;
		buildLayout();
	}
	
	static String[] setLines(String[] lines) {
		return (DetailScreen3.lines = lines);
	}
	
	static ChatMessage getGroupRef() {
		return currentGroup;
	}
	
	static String setText(String text) {
		return (currentText = text);
	}
	
	static String[] getLines() {
		return lines;
	}

	static String[] wrapText(DetailScreen3 screen, String str, Font font) {
		return screen.wrapText(str, font);
	}
	
	static String getText() {
		return currentText;
	}
	
	static Contact getItem() {
		return currentItem;
	}
	
	static Image getImage() {
		return background;
	}
	
	static String[] wrapTextAlt(DetailScreen3 screen, String str, Font font) {
		return screen.wrapText(str, font);
	}
}
