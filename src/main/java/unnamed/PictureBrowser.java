/*
 * Screen that pages through the pictures of a ChatMessage's image set one at a time. currentIndex
 * selects the picture. loadPicture shows it if its default image is present; otherwise it starts
 * an ImageLoader and returns. setPicture stores an entry and rebuilds the view as a PageItem, plus
 * forward and back buttons when there is more than one picture. pictureSet and pictureView are
 * static, so each new browser replaces what earlier instances hold.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import main.AppController;
import main.Images;

public final class PictureBrowser extends BaseScreen implements ActionHandler, CommandListener {
	private BaseCanvas parentScreen;
	/**
	 * True when the set has at most one picture; it picks SingleItemMenu over ItemMenu.
	 */
	private boolean singleItem;
	private static ChatMessage pictureSet = null;
	// used by next and back navigation
	private int pictureCount = 0;
	private int currentIndex = 0;
	private static PageItem pictureView = null;

	public PictureBrowser(ChatMessage item, BaseCanvas parent) {
		super(false);
		parentScreen = parent;
		PictureBrowser.pictureSet = item;
		if (pictureSet != null) {
			if (pictureSet.getPayloadRef() != null) {
				// pictureCount stays 0 when there is no message or payload, so no arrows are added
				// and next and previous do nothing.
				pictureCount = pictureSet.getPayloadRef().getCapacity();
			}
		}
		if(pictureCount > 1) {
			singleItem = false;
		}
		else {
			singleItem = true;
		}
		getStyle().background.fillColor = 0xffffff;
		setCommandListener(this);
		// add scrollbar dialog
		ScrollBar scroller = new ScrollBar(this);
		scroller.getTheme().background.backgroundImage = Images.getImage(17);
		scroller.setThumbImage(Images.getImage(18));
		setDialog(scroller);
		contentView = new TopBar(this);
		setHardItem(contentView);
		controller.setWrap(false);
		// Called here so that the first picture starts loading during construction.
		onResume();
	}

	protected final void onResume() {
		// register for connection events
		AppController.getConnection().addListener(this);
		// reset soft keys
		effects.push(this, null, Localizer.getString(183), Localizer.getString(176));
		// load picture
		loadPicture(currentIndex);
		finished = true;
	}

	/**
	* Rebuilds view content for the current picture.
	*/
	public final void updateView() {
		clearRows();
		pictureView = new PageItem(this, pictureSet, currentIndex, pictureCount);
		pushItem(pictureView);
		// add arrows
		if(pictureCount > 1) {
			// The forward arrow is disabled on the last picture: with 3 pictures and index 2, 2 >=
			// 2 disables it.
			boolean enabled = true;

			// last picture
			if(currentIndex >= pictureCount - 1) {
				enabled = false;
			}

			pushItem(new ActionButton2(this, Localizer.getString(414) + " >", enabled, ActionButton2.TYPE_FORWARD));

			// first picture
			enabled = true;

			// The back arrow, created with type 0, is disabled on the first picture; onRowChanged
			// matches that type.
			if(currentIndex == 0) {
				enabled = false;
			}

			pushItem(new ActionButton2(this, Localizer.getString(415) + " >", enabled, 0));
		}
		setRepaintEnabled(true);
	}

	/**
	* Loads/shows item with specified index in this list
	*/
	private void loadPicture(int index) {
		ImageSet itemData = null;
		if (pictureSet != null) {
			itemData = pictureSet.getPayloadRef();
		}

		// not loaded yet?
		if (itemData != null && itemData.getImage(index, "default") == null) {
			// trigger image loading
			ImageLoader p = new ImageLoader("picture", pictureSet, index);
			p.start();
			// Nothing is shown yet; the picture only appears through a later setPicture call with
			// the loaded entry.
			return;
		}
		if (itemData != null && itemData.getImage(index, "default") != null) {
			// show picture
			setPicture(itemData.getEntry(index));
		}
	}

	public final void setPicture(ImageEntry picture) {
		// Null pictures and a missing set or payload are ignored; otherwise the entry is stored in
		// the set and the view is rebuilt.
		if(picture != null && pictureSet != null && pictureSet.getPayloadRef() != null){
			pictureSet.getPayloadRef().putEntry(picture);
			updateView();
		}
	}

	public final void handleAction(int commandId, Object source) {
		getCurrentItem();
		// Ids 63, 197 and 198 go back to the parent, next and previous. Each clears navigator and
		// dequeues the current effect; other ids fall through to the superclass.
		switch (commandId) {
			case 63:
				AppController.showScreen(parentScreen);
				navigator = null;
				effects.dequeue();
				break;
			case 197:
				nextPicture();
				navigator = null;
				effects.dequeue();
				break;
			case 198:
				previousPicture();
				navigator = null;
				effects.dequeue();
				break;
			default:
				// use inherited behavior
				super.handleAction(commandId, source);
				break;
		}
	}

	public final void onKey(int keyCode) {
		// Key presses are not handled here beyond the shown check.
		if (!isShown())
			return;
	}

	public final void onRowChanged(FormItem currentItem) {
		if (currentItem instanceof ActionButton2) {
			// check clicked arrow
			ActionButton2 arrow = (ActionButton2) currentItem;
			if (arrow.getType() == ActionButton2.TYPE_FORWARD) {
				nextPicture();
			}
			else if (arrow.getType() == 0) {
				previousPicture();
			}
		}
	}

	public final void commandAction(Command cmd, Displayable d) {
		if (AppController.isKeypadLocked())
			return;
		// While an effect is active, the command is passed to it as a key release: OK becomes 51
		// and any other command 49.
		if (effects.isActive()) {
			effects.current().handleKeyReleased(
							cmd.getCommandType() == Command.OK ? 51 : 49
			);
		}
		else {
			// back to parent screen
			if (cmd.getCommandType() == Command.OK) {
				AppController.showWithoutFeedDetail(parentScreen);
			}
			else {
				// Non-OK commands open a context menu, SingleItemMenu for one picture and ItemMenu
				// otherwise. This screen is set as its selection listener, and the menu is queued
				// with its own soft key captions. Exceptions are only printed.
				try {
					boolean simulateItemSelection = cmd.getCommandType() == Command.OK;
					// simulate item click?
					FormItem item;
					if (simulateItemSelection) {
						item = getCurrentItem();
						if (item != null) {
							onRowChanged(item);
						}
					}
					else {
						// show/dismiss context menu
						if(singleItem) {
							navigator = new SingleItemMenu(this, getCurrentItem());
						}
						else {
							navigator = new ItemMenu(this, getCurrentItem());
						}
						navigator.setSelectionListener(this);
						effects.enqueue(navigator, Localizer.getString(176), Localizer.getString(186));
						setRepaintEnabled(true);
					}
				}
				catch (Exception x) {
					x.printStackTrace();
				}
			}
		}
	}

	private void nextPicture() {
		// Keeps currentIndex at most pictureCount - 1. With 3 pictures at index 2, 3 <= 2 fails
		// and nothing changes.
		if(currentIndex + 1 <=  pictureCount - 1) {
			currentIndex++;
			loadPicture(currentIndex);
		}
	}

	private void previousPicture() {
		// Keeps currentIndex at least 0, so previous on the first picture does nothing.
		if(currentIndex - 1 >= 0) {
			currentIndex--;
			loadPicture(currentIndex);
		}
	}

}
