/*
 * Shows the roster as a screen of rows: collapsible group header rows with contact rows under
 * them, a separator, then an ungrouped list, with a placeholder row kept last. The model lives in
 * static tables shared by every instance: groupsByKey maps a contact address to its group row,
 * groups lists those rows, orderedKeys holds ungrouped addresses, and itemsByKey maps an address
 * to the contact row now shown. Roster events arrive through onItem, are merged into CacheStore,
 * placed in the model by insertSorted, and turned into rows by relayout. Batch changes run between
 * setRepaintEnabled(false) and setRepaintEnabled(true), so the screen repaints once per change.
 * Soft keys and commands go to the active effect screen if there is one, otherwise to onSoftKey.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import main.AppController;
import main.CacheStore;
import main.Account;
import main.Images;
import main.Settings;

/**
 * Contact list screen. Entries are kept in groups, rows of hidden entries are
 * removed, and typing a letter jumps to the next entry starting with it.
 */
public final class CardBrowser extends BaseScreen implements ItemListener, ActionHandler, CommandListener, ScreenOwner {
	/**
	 * Soft-key bar; it exists only when the constructor's mode is not 0, and onKey does nothing
	 * without it.
	 */
	private AlignedLabel overlay;
	/**
	 * Collects multi-tap key presses for the jump-to-letter search in keyPressed.
	 */
	private MultiTapInput typeAhead = new MultiTapInput();
	/**
	 * Last title sent to effects, so updateTitle skips repeated identical calls.
	 */
	private String lastTitle = null;
	/**
	 * Separator rows: relayout keeps slot 0 between the groups and the ungrouped list, and clears
	 * slot 1 on every pass.
	 */
	private SeparatorItem2[] slots = new SeparatorItem2[2];
	/**
	 * Row that relayout always moves to the last position.
	 */
	private CounterRow placeholderItem = null;
	/**
	 * At most one status row: an IconTextItem when the list is empty, or a HeaderItem2 when every
	 * group is hidden.
	 */
	private FormItem footerItem;
	/**
	 * Static, so the InfoScreen prompt in setBusy appears at most once per process, whichever
	 * instance is shown.
	 */
	private static boolean promptShown = false;
	/**
	 * Passed to the options menu; onItem also checks it for the first character of a contact's
	 * protocol.
	 */
	public static Hashtable cardsByKey = new Hashtable();
	/**
	 * Ungrouped addresses of isThreeDigit entries, kept in compareByPriority order.
	 */
	private static Vector orderedKeys = new Vector();
	public static Hashtable groupsByKey = new Hashtable();
	public static Vector groups = new Vector();
	/**
	 * Address to the TrackItem row now inserted; an address is present only while its row is on
	 * screen.
	 */
	private static Hashtable itemsByKey = new Hashtable();
	/**
	 * Cleared once the MenuScreen2 prompt has been queued; setBusy also waits for it before
	 * showing its own prompt.
	 */
	private boolean firstRun = true;

	/**
	 * Mode 0 uses lcdui commands for the soft keys, and any other mode draws its own soft-key
	 * overlay; the roster request and placeholder row come from the final onResume call.
	 */
	public CardBrowser(int mode) {
		super(mode == 1);
		Style style = this.getStyle();
		style.background.fillColor = 16710629;
		if (mode != 0) {
			overlay = new AlignedLabel(this);
			ViewStyle viewStyle = this.overlay.getTheme();
			viewStyle.color = 16777215;
			viewStyle.background.backgroundImage = Images.getImage(8);
			viewStyle.background.fillColor = 542308;
			this.setSoftItem(overlay);
		} else {
			setCommandListener(this);
		}
		// Registers for connection events that arrive in onItem; unregisterListener undoes this.
		AppController.getConnection().addListener(this);
		this.effects.push(this, overlay, Localizer.getString(183), Localizer.getString(175));
		ScrollBar scrollBar;
		(scrollBar = new ScrollBar(this)).getTheme().background.backgroundImage = Images.getImage(17);
		scrollBar.setThumbImage(Images.getImage(18));
		this.setDialog(scrollBar);
		this.contentView = new ItemRow(this, currentEntry);
		this.setHardItem(this.contentView);
		if (AppController.getConnection().isAuthenticated()) {
			currentEntry.imageIndex = 0;
		}
		this.onResume();
	}

	/**
	 * Runs at the end of construction: it requests the roster, then pushes a fresh placeholder
	 * row.
	 */
	protected final void onResume() {
		this.reload();
		this.placeholderItem = new CounterRow(this);
		this.pushItem(this.placeholderItem);
	}

	public final void onItemFocused(FormItem formItem) {
		this.updateTitle(formItem);
	}

	/**
	 * Routes soft keys only when the screen is shown and has its own overlay; with an effect
	 * screen active, left and right are forwarded to it as 49 and 51.
	 */
	public final void onKey(int key) {
		if (!this.isShown()) {
			return;
		}
		if (this.overlay != null) {
			if (key == Device.getSonyEricssonKey()) {
				// The platform key closes an open options menu instead of being treated as a soft
				// key.
				if (this.navigator != null) {
					this.navigator = null;
					this.effects.dequeue();
					return;
				}
			} else if (this.effects.isActive()) {
				if (AlignedLabel.isLeftSoftKey(key)) {
					this.effects.current().handleKeyReleased(49);
					return;
				}
				if (this.overlay.isRightSoftKey(key)) {
					this.effects.current().handleKeyReleased(51);
					return;
				}
			} else {
				if (AlignedLabel.isLeftSoftKey(key)) {
					this.onSoftKey(false);
					return;
				}
				if (this.overlay.isRightSoftKey(key)) {
					this.onSoftKey(true);
				}
			}
		}
	}

	/**
	 * The keypad 2 and 8 keys (codes 50, 56) and 4 and 6 keys (52, 54) skip the type-ahead and go
	 * to the base class as navigation.
	 */
	public final void keyPressed(int key) {
		if (AppController.handleKey(key)) {
			return;
		}
		int i = 0;
		int j = 0;
		if (key == 50 || key == 56) {
			i = 1;
		}
		if (key == 52 || key == 54) {
			j = 1;
		}
		if (!this.effects.isActive()) {
			// Key 48, the keypad 0, toggles whether offline contacts are hidden.
			if (key == 48) {
				Settings.setOfflineHidden(!Settings.isOfflineHidden());
				this.relayoutContacts();
				return;
			}
			// Each character of the multi-tap text is tried in order, and the first one that
			// matches any row wins; if nothing matches, the key is used up without moving.
			if (i == 0 && j == 0 && this.typeAhead.pressKey(key)) {
				String s = this.typeAhead.getText();
				for (int i1 = 0; i1 < s.length(); i1++) {
					int matchIdx = this.indexOf(this.getCurrentItem());
					// Scans every other row once, starting after the current one and wrapping:
					// with 5 rows and the current at 3, k runs 4, 0, 1, 2.
					for (int j1 = 1; j1 < this.getItemCount(); j1++) {
						int k;
						if ((k = j1 + matchIdx) >= this.getItemCount()) {
							k -= this.getItemCount();
						}
						Contact cn1;
						if (this.getItem(k) instanceof TrackItem && (cn1 = ((TrackItem) this.getItem(k)).getTrack()) instanceof ArticleItem
								&& cn1.getDisplayName().substring(0, 1).toLowerCase().equals(s.substring(i1, i1 + 1))) {
							this.setIndex(k);
							return;
						}
					}
				}
				return;
			}
		}
		super.keyPressed(key);
	}

	/**
	 * Activating a contact opens its conversation and clears its flags; a group header toggles
	 * open or closed; the empty-list and placeholder rows open the search.
	 */
	public final void onRowChanged(FormItem formItem) {
		if (formItem instanceof TrackItem) {
			Contact current;
			AppController.openConversation(current = ((TrackItem) formItem).getTrack());
			// Only changes the row when flags were set, to avoid a needless relayout.
			if (current.flags > 0) {
				current.flags = 0;
				refreshItem(current);
			}
			return;
		}
		if (!(formItem instanceof CounterRow) && !(formItem instanceof IconTextItem)) {
			if (formItem instanceof TextLineItem) {
				TextLineItem fv1;
				(fv1 = (TextLineItem) formItem).highlighted = !fv1.highlighted;
				// Repaint stays off while relayout moves rows, so the half-built list is never
				// drawn.
				this.setRepaintEnabled(false);
				this.relayout(null);
				this.updateTitle(formItem);
				this.setRepaintEnabled(true);
				return;
			}
			if (formItem instanceof CounterRow) {
				try {
					AppController.openSearchFor(null);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				this.repaint();
			}
			return;
		}
		try {
			AppController.openSearchFor(null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On return to this screen, selects the next row, wrapping as in keyPressed, whose contact has
	 * flags above 0; the selection stays if none has.
	 */
	public final void showNotify() {
		this.effects.removeDisplayable(this);
		int matchIdx = this.indexOf(this.getCurrentItem());
		for (int i = 1; i < this.getItemCount(); i++) {
			int k;
			if ((k = i + matchIdx) >= this.getItemCount()) {
				k -= this.getItemCount();
			}
			if (this.getItem(k) instanceof TrackItem && ((TrackItem) this.getItem(k)).getTrack().flags > 0) {
				this.setIndex(k);
				return;
			}
		}
	}

	public final void unregisterListener() {
		AppController.getConnection().removeListener(this);
	}

	/**
	 * Right soft key activates the selected row; left soft key opens the
	 * options dialog for it.
	 */
	private void onSoftKey(boolean activate) {
		if (activate) {
			FormItem row;
			if ((row = getCurrentItem()) != null) {
				this.onRowChanged(row);
			}
			return;
		}
		// Menu group choices skip the group whose name is the special marker that relayout treats
		// as always open.
		Vector vector = new Vector();
		for (int i = 0; i < groups.size(); i++) {
			String target;
			if (!(target = ((TextLineItem) groups.elementAt(i)).text).startsWith("\ufffd\ufffd")) {
				vector.addElement(target);
			}
		}
		this.navigator = new ContactMenuScreen(this, getCurrentItem(), currentEntry, cardsByKey, vector);
		this.navigator.setSelectionListener(this);
		this.effects.enqueue(this.navigator, Localizer.getString(176), Localizer.getString(186));
	}

	private void updateTitle(FormItem formItem) {
		String s;
		if (formItem instanceof TextLineItem) {
			s = ((TextLineItem) formItem).highlighted ? Localizer.getString(176) : Localizer.getString(187);
		} else if (formItem instanceof IconTextItem) {
			s = Localizer.getString(172);
		} else {
			s = Localizer.getString(175);
		}
		if (!s.equals(this.lastTitle)) {
			this.effects.setTitle(this, s);
			this.lastTitle = s;
		}
	}

	/**
	 * False when the contact has no row on screen, even if it exists in the model.
	 */
	private boolean isFocused(Contact cn1) {
		if (itemsByKey.containsKey(cn1.address)) {
			return itemsByKey.get(cn1.address).equals(this.getCurrentItem());
		}
		return false;
	}

	public final void refreshItem(Contact cn1) {
		this.setItemState(cn1, isFocused(cn1));
	}

	/**
	 * Non-ArticleItem contacts are not placed in the model and only cause a relayout; with select
	 * set, the group is opened and the contact's row is selected.
	 */
	public final void setItemState(Contact cn1, boolean select) {
		this.setRepaintEnabled(false);
		if (cn1 instanceof ArticleItem) {
			this.insertSorted((ArticleItem) cn1, select);
		}
		this.relayout(select ? cn1.address : null);
		this.setRepaintEnabled(true);
	}

	/**
	 * Each menu action handled here closes the options menu after it starts its screen; other
	 * codes go to the base class.
	 */
	public final void handleAction(int action, Object source) {
		ArticleItem entry;
		switch (action) {
		case 1: {
			try {
				AppController.openSearchFor(null);
				this.navigator = null;
				this.effects.dequeue();
				return;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return;
			}
		}
		case 3: {
			AppController.openConversation(AppController.createConversation((ArticleItem) this.navigator.owner, this));
			this.navigator = null;
			this.effects.dequeue();
			return;
		}
		case 5:
			this.effects.enqueue(new ConfirmScreen(this, this.navigator.owner), Localizer.getString(184), Localizer.getString(194));
			this.navigator = null;
			this.effects.dequeue();
			return;
		case 19: {
			Share.share(this.navigator.owner.getCode(), Localizer.getFormattedString(31, new Object[]{Account.getFirstName()}), null);
			this.navigator = null;
			this.effects.dequeue();
			return;
		}
		case 54:
			AppController.getDisplay().setCurrent(new ShareForm((ArticleItem) this.navigator.owner));
			this.navigator = null;
			this.effects.dequeue();
			return;
		case 59: {
			if ((entry = (ArticleItem) this.navigator.owner) != null) {
				AppController.getDisplay().setCurrent(new TextInputBox(this, entry));
			}
			this.navigator = null;
			this.effects.dequeue();
			return;
		}
		default:
			super.handleAction(action, source);
			return;
		}
	}

	public final void onItem(Element element) {
		switch (element.type) {
		// Full roster batch: every entry is merged into the cached copy returned by putEntry, then
		// placed in the model without opening its group.
		case 3: {
			try {
				ArticleItem[] entries = (ArticleItem[]) element.data;
				this.setRepaintEnabled(false);
				for (int i2 = 0; i2 < entries.length; i2++) {
					ArticleItem cb1 = (ArticleItem) CacheStore.putEntry(entries[i2]);
					// An entry with neither a display name nor a title is shown by its code.
					if (entries[i2].displayName == null && entries[i2].title == null) {
						entries[i2].displayName = entries[i2].getCode();
					}
					if (entries[i2].displayName != null && (cb1.title == null || !entries[i2].displayName.equals(cb1.title))) {
						cb1.title = entries[i2].displayName;
					}
					// A subtitle replaces the cached one only when both exist and differ; extra
					// text and state are always overwritten.
					if (cb1.subtitle != null && entries[i2].subtitle != null && !entries[i2].subtitle.equals(cb1.subtitle)) {
						cb1.subtitle = entries[i2].subtitle;
					}
					cb1.extraText = entries[i2].extraText;
					cb1.state = entries[i2].state;
					insertSorted(cb1, false);
				}
				// A single relayout for the whole batch, after which the first row is selected if
				// the batch was not empty.
				this.relayout(null);
				if (entries.length > 0) {
					this.setIndex(0);
				}
				this.setRepaintEnabled(true);
				// Storage setting 2 shows its alert once, then drops to 1 so later batches skip
				// it.
				if (Settings.getContactStorage() == 2) {
					this.effects.enqueue(new TimedAlert(this, Localizer.getString(55)),
							Localizer.getString(176), Localizer.getString(186));
					Settings.setContactStorage(1);
				}
				// groupCount counts grouped contacts, not groups, so this prompt shows on the
				// first batch that leaves 5 or fewer.
				if (this.firstRun && groupCount() <= 5) {
					this.effects.enqueue(new MenuScreen2(this), Localizer.getString(189), Localizer.getString(194));
					this.firstRun = false;
				}
				AppController.getHomeScreenInstance();
				CacheStore.saveUsers(this.getAllEntries());
				return;
			} catch (Exception e) {
				// Turns repaint back on, because an exception may have left it off.
				e.printStackTrace();
				this.setRepaintEnabled(true);
				return;
			}
		}
		// Single contact update; state 4 removes the contact, and any other state is copied onto
		// the cached entry.
		case 4: {
			ArticleItem incoming;
			ArticleItem cb1 = (ArticleItem) CacheStore.findEntry((incoming = (ArticleItem) element.data).address);
			if (incoming.state == 4) {
				// Only contacts that are in a group or shown as a row are removed; the alert is
				// chosen by the cached state before it is reset.
				if (groupsByKey.containsKey(cb1.address) || itemsByKey.containsKey(cb1.address)) {
					String s;
					if ((s = ArticleItem.protocolOf(incoming.address)) == null || cardsByKey.containsKey(s.substring(0, 1))) {
						if (cb1.state == 5) {
							this.effects.enqueue(new TimedAlert(this, Localizer.getFormattedString(54, new Object[]{cb1.getDisplayName()})),
									Localizer.getString(176), Localizer.getString(186));
						} else if (cb1.state != 4) {
							this.effects.enqueue(new TimedAlert(this, Localizer.getFormattedString(56, new Object[]{cb1.getDisplayName()})),
									Localizer.getString(176), Localizer.getString(186));
						}
					}
					cb1.state = 0;
					this.deleteCard(cb1);
				}
			} else {
				// An alert shows when the cached state leaves 5.
				if (cb1.state == 5 && incoming.state != 5) {
					this.effects.enqueue(new TimedAlert(this, Localizer.getFormattedString(53, new Object[]{cb1.getDisplayName()})),
							Localizer.getString(176), Localizer.getString(186));
				}
				cb1.state = incoming.state;
				this.refreshItem((ArticleItem) CacheStore.putEntry(incoming));
			}
			if (this.firstRun && groupCount() <= 5) {
				this.effects.enqueue(new MenuScreen2(this), Localizer.getString(189), Localizer.getString(194));
				this.firstRun = false;
				return;
			}
			break;
		}
		default:
			super.onItem(element);
			break;
		}
	}

	/**
	 * Batch form of refreshItem: each contact keeps its group open if its row is focused, and
	 * relayout runs once at the end.
	 */
	public final void refreshItems(Contact[] cns) {
		this.setRepaintEnabled(false);
		for (int i = 0; i < cns.length; i++) {
			if (cns[i] instanceof ArticleItem) {
				this.insertSorted((ArticleItem) cns[i], this.isFocused(cns[i]));
			}
		}
		this.relayout(null);
		this.setRepaintEnabled(true);
	}

	/** Puts the entry's key in sorted position, either in the ungrouped list or in its group. */
	private void insertSorted(ArticleItem cb1, boolean openGroup) {
		// The key is removed first so a repeated insert never duplicates it; it then goes before
		// the first key it compares lower than. With A, B, C and a new X where X≥A and X<B, the
		// order becomes A, X, B, C; if no key compares higher, X is appended.
		if (cb1.isThreeDigit()) {
			orderedKeys.removeElement(cb1.address);
			for (int i1 = 0; i1 < orderedKeys.size(); i1++) {
				if (cb1.compareByPriority((ArticleItem) CacheStore.findEntry((String) orderedKeys.elementAt(i1))) < 0) {
					orderedKeys.insertElementAt(cb1.address, i1);
					return;
				}
			}
			orderedKeys.addElement(cb1.address);
			return;
		}
		TextLineItem fv1 = this.findOrCreateGroup(cb1);
		// A contact that moved group leaves its old group, which is dropped when it becomes empty;
		// within the same group only its old position is removed.
		if (groupsByKey.containsKey(cb1.address)) {
			TextLineItem fv;
			if (!(fv = (TextLineItem) groupsByKey.get(cb1.address)).equals(fv1)) {
				this.removeFromGroup(fv, cb1);
				groupsByKey.put(cb1.address, fv1);
			} else {
				fv1.items.removeElement(cb1.address);
			}
		} else {
			groupsByKey.put(cb1.address, fv1);
		}
		// Flags or a focused row force the group open so the contact stays visible.
		if (cb1.flags > 0 || openGroup) {
			fv1.highlighted = true;
		}
		for (int j = 0; j < fv1.items.size(); j++) {
			if (cb1.compareByPriority((ArticleItem) CacheStore.findEntry((String) fv1.items.elementAt(j))) < 0) {
				fv1.items.insertElementAt(cb1.address, j);
				return;
			}
		}
		fv1.items.addElement(cb1.address);
	}

	private void removeFromGroup(TextLineItem fv1, Contact cn1) {
		// The group row is removed only when this call actually took the key out and nothing is
		// left in the group.
		if (fv1.items.removeElement(cn1.address) && fv1.items.size() == 0) {
			this.hideRow(fv1);
			groups.removeElement(fv1);
		}
	}

	/**
	 * Rebuilds the visible rows from the group model, keeps the fixed rows in
	 * place and selects the row of the given key if it is shown.
	 */
	public final void relayout(String s) {
		// i is the next row position, and i1 is the position of the row to select, with -1 meaning
		// none.
		int i = 0;
		int i1 = -1;
		// Starts true only when offline hiding is on, and becomes false as soon as any group shows
		// a line or is not the special group.
		boolean allHidden = Settings.isOfflineHidden();
		if (groups.size() > 0) {
			for (int i2 = 0; i2 < groups.size(); i2++) {
				TextLineItem fv1 = (TextLineItem) groups.elementAt(i2);
				int i4;
				if ((i4 = this.indexOf(fv1)) != i) {
					this.moveRow(i4, i);
				}
				i++;
				fv1.lineCount = 0;
				// A contact is visible when its imageIndex is 0, 2, 3, 4 or 5, or when it
				// isFourDigit. This pass removes exactly the rows the next pass will not add: a
				// closed ordinary group, or an invisible, unflagged contact while offline hiding
				// is on.
				for (int i3 = 0; i3 < fv1.items.size(); i3++) {
					ArticleItem cb1 = (ArticleItem) CacheStore.findEntry((String) fv1.items.elementAt(i3));
					ArticleItem cb2 = cb1;
					boolean visible;
					if (cb1.imageIndex != 0
							&& (cb2.imageIndex != 2 && cb2.imageIndex != 5
							&& cb2.imageIndex != 3 && cb2.imageIndex != 4
							&& !cb2.isFourDigit())) {
						visible = false;
					} else {
						visible = true;
					}
					if (!fv1.highlighted && !fv1.text.equals("\ufffd\ufffd") || !visible && cb2.flags <= 0
							&& Settings.isOfflineHidden()) {
						this.removeItem(cb2);
					}
				}

				// lineCount counts visible contacts even in a closed group; flagged contacts and,
				// with hiding off, all contacts get rows when the group is open or special.
				for (int i3 = 0; i3 < fv1.items.size(); i3++) {
					ArticleItem cb1;
					boolean visible = ((cb1 = (ArticleItem) CacheStore.findEntry((String) fv1.items.elementAt(i3)))
							.imageIndex == 0
							|| cb1.imageIndex == 2 || cb1.imageIndex == 5 || cb1.imageIndex == 3
							|| (cb1.imageIndex == 4 || cb1.isFourDigit()))
							? true
									: false;
					ArticleItem cb2 = cb1;
					if (visible) {
						fv1.lineCount++;
					}
					if ((fv1.highlighted || fv1.text.equals("\ufffd\ufffd")) && (visible || cb2.flags > 0
							|| !Settings.isOfflineHidden())) {
						this.addItemAt(cb2, i);
						if (cb2.address.equals(s)) {
							i1 = i;
						}
						i++;
					}
				}
				if (fv1.lineCount > 0 || !fv1.text.equals("\ufffd\ufffd")) {
					allHidden = false;
				}
			}
		}
		// Example: one open group with two visible contacts and one ungrouped key gives the header
		// at 0, contacts at 1 and 2, no status row, the separator at 3, the ungrouped row at 4 and
		// the placeholder at 5.
		if (i == 0) {
			// A status row of the wrong type is removed before the needed type is inserted.
			if (!(this.footerItem instanceof IconTextItem) && this.footerItem != null) {
				this.hideRow(this.footerItem);
				this.footerItem = null;
			}
			if (this.footerItem == null) {
				this.insertItem(this.footerItem = new IconTextItem(this), 0);
			}
			i++;
		} else if (allHidden) {
			if (!(this.footerItem instanceof HeaderItem2) && this.footerItem != null) {
				this.hideRow(this.footerItem);
				this.footerItem = null;
			}
			if (this.footerItem == null) {
				this.insertItem(this.footerItem = new HeaderItem2(this), i);
			}
			i++;
		} else if (this.footerItem != null) {
			this.hideRow(this.footerItem);
			this.footerItem = null;
		}
		int i2 = i;
		if (this.slots[0] == null) {
			this.insertItem(this.slots[0] = new SeparatorItem2(this), i2);
		} else {
			int i3;
			if ((i3 = this.indexOf(this.slots[0])) != i2) {
				this.moveRow(i3, i2);
			}
		}
		i++;
		if (this.slots[1] != null) {
			this.hideRow(this.slots[1]);
			this.slots[1] = null;
		}
		// Ungrouped rows always show, whatever the hiding setting.
		for (int i5 = 0; i5 < orderedKeys.size(); i5++) {
			ArticleItem cb1 = (ArticleItem) CacheStore.findEntry((String) orderedKeys.elementAt(i5));
			this.addItemAt(cb1, i);
			if (cb1.address.equals(s)) {
				i1 = i;
			}
			i++;
		}
		int i6;
		if (this.placeholderItem != null && (i6 = this.indexOf(this.placeholderItem)) != i) {
			this.moveRow(i6, i);
		}
		if (i1 != -1) {
			this.setIndex(i1);
		}
	}

	/**
	 * Reuses the existing row for an address and only moves it, so repeated relayouts never
	 * duplicate rows.
	 */
	private void addItemAt(Contact cn1, int i) {
		if (itemsByKey.containsKey(cn1.address)) {
			int i2;
			if ((i2 = this.indexOf((FormItem) itemsByKey.get(cn1.address))) != i) {
				this.moveRow(i2, i);
			}
			return;
		}
		TrackItem hc1 = new TrackItem(this, cn1);
		this.insertItem(hc1, i);
		itemsByKey.put(cn1.address, hc1);
	}

	private void removeItem(Contact cn1) {
		if (itemsByKey.containsKey(cn1.address)) {
			this.hideRow((FormItem) itemsByKey.get(cn1.address));
			itemsByKey.remove(cn1.address);
		}
	}

	/**
	 * Only a grouped contact loses its group entry, row and history; the cached entry is removed
	 * in every case.
	 */
	public final void deleteCard(Contact cn1) {
		this.setRepaintEnabled(false);
		if (groupsByKey.containsKey(cn1.address)) {
			this.removeFromGroup((TextLineItem) groupsByKey.get(cn1.address), cn1);
			this.removeItem(cn1);
			groupsByKey.remove(cn1.address);
			CacheStore.removeFromHistory(cn1.address);
		}
		CacheStore.removeEntry(cn1.address);
		this.relayout(null);
		this.setRepaintEnabled(true);
	}

	/**
	 * The roster arrives later through onItem; the finished flag is set before any data comes.
	 */
	private void reload() {
		AppController.getConnection().requestRoster();
		this.finished = true;
	}

	public final void commandAction(Command command, Displayable displayable) {
		if (AppController.isKeypadLocked()) {
			return;
		}
		if (this.effects.isActive()) {
			// Command type 4, Command.OK, acts as the right soft key and every other type as the
			// left.
			this.effects.current().handleKeyReleased(command.getCommandType() == 4 ? 51 : 49);
			return;
		}
		this.onSoftKey(command.getCommandType() == 4);
	}

	public static ArticleItem getPendingCard() {
		return currentEntry;
	}

	public final void popScreen() {
		this.effects.dequeue();
		this.navigator = null;
	}

	/**
	 * The refresh indicator is cleared whenever the content view exists, whether busy is turned on
	 * or off.
	 */
	public final void setBusy(boolean busy) {
		super.setBusy(busy);
		if (this.contentView != null) {
			ItemRow.setRefreshing(false);
		}
		if (!this.firstRun && busy && !promptShown && !this.effects.isActive() && Account.getGender() == 0) {
			this.effects.enqueue(new InfoScreen(this), Localizer.getString(179), Localizer.getString(185));
			promptShown = true;
		}
	}

	public final void updateView() {
		this.reload();
	}

	/**
	 * Full at 20 contacts held in groups.
	 */
	public static boolean isCollectionFull() {
		if (itemsByKey == null) {
			return false;
		}
		if (groupCount() >= 20) {
			return true;
		}
		return false;
	}

	private static int groupCount() {
		if (groupsByKey == null) {
			return 0;
		}
		return CardBrowser.groupsByKey.size();
	}

	/**
	 * Goes negative when more than 20 contacts are grouped.
	 */
	public static int remainingSlots() {
		return 20 - CardBrowser.groupCount();
	}
}
