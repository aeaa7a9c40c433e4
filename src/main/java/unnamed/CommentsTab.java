/*
 * Shows one activity with its comments and reacts to row selection, soft keys and menu choices.
 * The constructor calls onResume, which registers the screen as a connection listener, asks
 * AppController to fetch the comments, and builds placeholder rows from the current activity. When
 * the result arrives, updateComments rebuilds the rows. If the returned activity differs, it
 * adopts it, looks up its payload and icon in the feed and notification screens, and queues any
 * misses for two ImageLoader threads; updateMedia and updateImage then refresh the comments
 * section. The activity, rows and comment count are static, so getActivity and getCommentCount
 * read the latest screen's state.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class CommentsTab extends BaseScreen implements ActionHandler, ActivityListener, CommandListener
{
	/**
	 * Screen that OK returns to; updateComments also casts it to MessageListScreen to look up the
	 * activity's icon.
	 */
	private BaseCanvas parentScreen;
	// activity header (item 0)
	private static ActivityItem activityHeader = null;
	// comments section
	private static DetailScreen2 commentsSection = null;
	// more button
	private static MoreButton moreButton = null;
	// footer shown when there are no comments
	private static TitleItem footer = null;
	// link badge
	private static LinkBadge linkBadge = null;
	// how many comments currently displayed ?
	private static int commentCount = 0;
	// the source activity
	private static ChatMessage activity = null;
	// activities waiting for their payload
	private Vector pendingActivities;
	// activities waiting for their thumbnail
	private Vector pendingThumbnails;

	/**
	 * The user argument is not stored; the rows depend only on the entry.
	 */
	public CommentsTab(ArticleItem user, ChatMessage entry, BaseCanvas previousList)
	{
		super(false);
		parentScreen = previousList;
		activity = entry;

		getStyle().background.fillColor = 16777215;

		setCommandListener(this);

		// The scroll bar takes its track and thumb from fixed image slots in main.Images.
		ScrollBar scroll = new ScrollBar(this);
		scroll.getTheme().background.backgroundImage = main.Images.getImage(17);
		scroll.setThumbImage(main.Images.getImage(18));
		setDialog(scroll);

		contentView = new ThemedFooter(this);
		setHardItem(contentView);

		controller.setWrap(false);

		// Rows are built here, so the screen is complete as soon as it is constructed.
		onResume();
	}

	/**
	 * The fetch is only requested here; the rows built next show the current activity until
	 * updateComments replaces them with the fetched list.
	 */
	protected final void onResume()
	{
		main.AppController.getConnection().addListener(this);
		effects.push(this, null, Localizer.getString(183), Localizer.getString(176));
		openActivity();
		// header
		addHeader(activity);
		// comments
		addCommentList(activity);
		// link badge
		addLinkBadge(activity);
		// more button
		addMoreButton(activity);
		// footer
		addFooter();
		// Set after every row is pushed, marking the screen as built.
		finished = true;
	}

	private void addHeader(ChatMessage activity)
	{
		activityHeader = null;
		activityHeader = new ActivityItem(this, activity);
		pushItem(activityHeader);
	}

	/**
	 * A flagged activity that is not locked gets no more button; every other activity gets one.
	 */
	private void addMoreButton(ChatMessage activity)
	{
		if (activity.isFlagged() && !activity.isLocked()) { return; }
		moreButton = null;
		moreButton = new MoreButton(this);
		pushItem(moreButton);
	}

	private void addCommentList(ChatMessage activity) 
	{
		commentsSection = null;
		commentsSection = new DetailScreen2(this, activity);
		pushItem(commentsSection);
	}

	/**
	 * The badge caption is chosen from the activity. A payload takes precedence; otherwise a
	 * caption together with a YOUTUBE, AUDIO, WEBSITE or IMAGELINK sender picks a matching string.
	 * Any other case leaves the caption null, but the badge is still pushed.
	 */
	private void addLinkBadge(ChatMessage activity) 
	{
		String caption = null;
		if (activity != null && activity.hasPayload())
		{
			caption = Localizer.getString(412);
		}
		else if (activity != null && activity.getCaption() != null)
		{
			if (activity != null && activity.getSender().equals("YOUTUBE"))
			{
				caption = Localizer.getString(422);
			}
			else if (activity != null && activity.getSender().equals("AUDIO"))
			{
				caption = Localizer.getString(423);
			}
			else if (activity != null && activity.getSender().equals("WEBSITE"))
			{
				caption = Localizer.getString(424);
			}
			else if (activity != null && activity.getSender().equals("IMAGELINK"))
			{
				caption = Localizer.getString(425);
			}
		}
		linkBadge = new LinkBadge(this, caption);
		pushItem(linkBadge);
	}

	private void addFooter()
	{
		footer = null;
		footer = new TitleItem(this);
		pushItem(footer);
	}

	/**
	 * Receives choices from the ActionMenu opened in commandAction. Every handled id clears
	 * navigator and dequeues the effect so the menu closes; unknown ids go to the superclass.
	 */
	public final void handleAction(int command, Object data)
	{
		int entryId = command;
		System.out.println("CommentsTab.menuEvent(entryId: " + entryId + ", Object: " + data + ")");

		FormItem currentItem = getCurrentItem();

		switch (entryId)
		{
		// Data must be a String key of a profile held in CacheStore; any other data, or a missing
		// entry, only closes the menu.
		case 3:
			// open the profile with the given key
			if (data != null && data instanceof String)
			{
				String key  = (String)data;
				ArticleItem profile = (ArticleItem)main.CacheStore.findEntry(key);
				if (profile != null)
				{
					main.AppController.showScreen(main.AppController.openProfileScreen(profile, (BaseCanvas)this));
				}
			}
			navigator = null;
			effects.dequeue();
			break;

		case 53:
			main.AppController.showScreen(main.AppController.openProfileScreen(MessageListScreen.getCurrentProfile(), (BaseCanvas)this));
			navigator = null;
			effects.dequeue();
			break;

		case 63:
			// reply
			try {
				Display display = main.AppController.getDisplay();
				TextPromptScreen inputScreen = null;
				inputScreen = new TextPromptScreen(this, activity);
				display.setCurrent(inputScreen);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			navigator = null;
			effects.dequeue();
			break;

		// Uses the comment row under the cursor; the search runs for the cached user behind that
		// comment's handler, and an IllegalArgumentException from it is only printed.
		case 64:
			if (currentItem != null && currentItem instanceof MessageDetailScreen)
			{
				// ottieni il messaggio
				MessageDetailScreen itemDetailScreen = (MessageDetailScreen)currentItem;
				ChatMessage message = itemDetailScreen.getItem();
				if (message != null && message.getHandler() != null)
				{
					ArticleItem sender = message.getHandler().getCachedUser();
					try {
						main.AppController.openSearchFor(sender);
					} catch (java.lang.IllegalArgumentException exc) {
						exc.printStackTrace();
					}
				}
			}
			navigator = null;
			effects.dequeue();
			break;

		// Same lookup as above, but opens the comment author's profile screen in busy state
		// instead of searching.
		case 74:
			if (currentItem != null && currentItem instanceof MessageDetailScreen)
			{
				// ottieni il messaggio
				MessageDetailScreen itemDetailScreen = (MessageDetailScreen)currentItem;
				ChatMessage message = itemDetailScreen.getItem();
				if (message != null && message.getHandler() != null)
				{
					ArticleItem sender = message.getHandler().getCachedUser();
					try {
						ConversationScreen ui = main.AppController.openProfileScreen(sender, (BaseCanvas)this);
						ui.setBusy(true);
						main.AppController.showScreen(ui);
					} catch (java.lang.IllegalArgumentException exc) {
						exc.printStackTrace();
					}
				}
			}
			navigator = null;
			effects.dequeue();
			break;

		case 196:
			main.AppController.showScreen(main.AppController.openFeedDetail(activity, (BaseCanvas)this));
			navigator = null;
			effects.dequeue();
			break;

		// Ids 66 to 69 all end in openLink, so each link type is handled the same way.
		case 66:
			openLink();
			navigator = null;
			effects.dequeue();
			break;

		case 67:
			openLink();
			navigator = null;
			effects.dequeue();
			break;

		case 68:
			openLink();
			navigator = null;
			effects.dequeue();
			break;

		case 69:
			openLink();
			navigator = null;
			effects.dequeue();
			break;

		default:
			super.handleAction(entryId, data);
			break;
		}
	}

	/**
	 * Does nothing without a caption. With a payload the feed detail screen opens; otherwise the
	 * caption itself is passed to platformRequest as a URL, and a ConnectionNotFoundException is
	 * only printed.
	 */
	private void openLink()
	{
		if (activity != null && activity.getCaption() != null)
		{
			// external content
			if (activity.hasPayload())
			{
				main.AppController.showScreen(main.AppController.openFeedDetail(activity, (BaseCanvas)this));
			}
			// full external url
			else
			{
				try {
					main.AppController.getMidlet().platformRequest(activity.getCaption());
				} catch (ConnectionNotFoundException exc) {
					exc.printStackTrace();
				}
			}
		}
	}

	public final void showNotify()
	{
		// Each time the screen becomes visible it is removed from the effects manager's
		// displayables.
		effects.removeDisplayable(this);
	}

	public final void onKey(int keyCode)
	{
		if (!isShown()) { return; }
	}

	/**
	 * Dispatches on the type of the activated row: the more button opens the reply prompt, an
	 * image row opens the feed detail, the header or a bar opens the author's profile, and a
	 * comment or the comments section opens the link.
	 */
	public final void onRowChanged(FormItem item)
	{
		if (item != null)
		{
			if (item instanceof MoreButton)
			{
				Display display = main.AppController.getDisplay();
				TextPromptScreen inputScreen = null;
				inputScreen = new TextPromptScreen(this, activity);
				display.setCurrent(inputScreen);
			}
			else if (item instanceof ImageItem2)
			{
				main.AppController.showScreen(main.AppController.openFeedDetail(activity, (BaseCanvas)this));
			}
			else if (item instanceof Bar || item instanceof ActivityItem)
			{
				if (activity != null && activity.getHandler() != null)
				{
					UserInfo result = activity.getHandler();
					if (result.getCachedUser() != null)
					{
						ArticleItem activityEntry = result.getCachedUser();
						// An author is skipped when its mediaType is 5. A selected author opens
						// nothing. If checkPremium is false, the author opens only when CacheStore
						// already holds its address. Otherwise the cached entry, not the handler's
						// copy, is shown.
						if (activityEntry != null && activityEntry.mediaType != 5 && !activityEntry.isCurrentUser())
						{
							boolean unreadContactRequest = !activityEntry.checkPremium();
							boolean scanningContact = activityEntry.isSelected();
							if (scanningContact) { return; }
							if (unreadContactRequest && !main.CacheStore.hasEntry(activityEntry.address)) { return; }
							ArticleItem user = (ArticleItem)main.CacheStore.findEntry(activityEntry.address);
							if (user != null)
							{
								main.AppController.showScreen(main.AppController.openProfileScreen(user, (BaseCanvas)this));
							}
						}
						else if (activityEntry.isCurrentUser())
						{
							main.AppController.showScreen(main.AppController.openProfileScreen(MessageListScreen.getCurrentProfile(), (BaseCanvas)this));
						}
					}
				}
			}
			else if (item instanceof DetailScreen2 || item instanceof MessageDetailScreen)
			{
				// item di dettaglio: apri il link corrente.
				if (activity != null)
				{
					openLink();
				}
			}
		}
	}

	/**
	 * Commands are ignored while the keypad is locked. While an effect is showing, the command is
	 * turned into a key release (OK as KEY_NUM3, anything else as KEY_NUM1) for that effect.
	 * Otherwise OK returns to the parent screen.
	 */
	public final void commandAction(Command c, Displayable s)
	{
		if (main.AppController.isKeypadLocked()) { return; }
		if (effects.isActive())
		{
			effects.current().handleKeyReleased((c.getCommandType() == Command.OK ? Canvas.KEY_NUM3 : Canvas.KEY_NUM1));
			return;
		}
		else if (c.getCommandType() == Command.OK)
		{
			main.AppController.showWithoutFeedItem(parentScreen);
			return;
		}

		boolean isTouchEvent = (c.getCommandType() == Command.OK ? true : false);
		CommentsTab self = this;
		try {
			if (isTouchEvent)
			{
				FormItem target = self.getCurrentItem();
				if (target == null) { return; }
				self.onRowChanged(target);
				return;
			}
			// open the options menu for the current item
			self.navigator = new ActionMenu(self, self.getCurrentItem());
			self.navigator.setSelectionListener((ActionHandler)self);
			self.effects.enqueue(self.navigator, Localizer.getString(176), Localizer.getString(186));
			self.setBusy(true);

		} catch (Exception exc) { exc.printStackTrace(); }
	}

	/**
	 * Without an activity no request is made, so updateComments is never called.
	 */
	private static void openActivity()
	{
		if (activity == null) { return; }

		main.AppController.fetchComments(activity);
	}

	/**
	 * Expects element 0 to be the activity and the rest to be its comments. For example, a vector
	 * of four gives commentCount 3 and three comment rows with two separators, one between each
	 * pair. A vector holding only the activity gets the footer instead. Synchronized so
	 * overlapping deliveries rebuild the rows one at a time.
	 */
	public synchronized final void updateComments(Vector items)
	{
		if (items == null) { return; }
		try {
			if (items != null && items.size() > 0 && items instanceof ContactEntry)
			{
				setBusy(false);
				controller.setWrap(false);
				clearRows();
				commentCount = items.size() - 1;
				ChatMessage sourceItem = (ChatMessage)items.elementAt(0);
				// Activities are matched by channel; a different one replaces the shown activity,
				// and its payload and icon are resolved again below.
				if (!sourceItem.getChannel().equals(activity.getChannel()))
				{
					System.out.println("WARNING:: CommentsTab.updateComments() l'activity restituita differisce da quella del tab!!!");
					activity = sourceItem;

					ImageSet cachedPayload = null;
					// get payload
					if (activity.hasPayload())
					{
						// search in the feed list
						if (main.AppController.getFeedScreen() != null)
						{
							cachedPayload = main.AppController.getFeedScreen().findItemDetails(activity);
						}
						// or in the notifications
						if (cachedPayload == null)
						{
							if (main.AppController.getNotifications() != null)
							{
								cachedPayload = main.AppController.getNotifications().findItemDetails(activity);
							}
						}
						if (cachedPayload != null)
						{
							activity.setPayloadRef(cachedPayload);
						}
						else
						{
							// add to the pending activity list
							if (pendingActivities == null)
							{
								pendingActivities = new Vector();
							}
							pendingActivities.addElement(activity);
						}
					}

					// get icon
					Image img = null;
					// Activities with sender IMAGE get no icon lookup. Others take the icon from
					// the parent list or the notifications. If both miss, AUDIO and IMAGELINK
					// senders get fixed images, and any other activity with an author is queued
					// for a thumbnail.
					if (activity.getSender() != null && !activity.getSender().equals("IMAGE"))
					{
						// search in the parent list
						if (main.AppController.getFeedScreen() != null)
						{
							img = ((MessageListScreen)parentScreen).findItemImage(activity);
						}
						// or in the notifications
						if (img == null)
						{
							if (main.AppController.getNotifications() != null)
							{
								img = main.AppController.getNotifications().findItemImage(activity);
							}
						}
						if (img != null)
						{
							activity.setIcon(img);
						}
						else
						{
							if (activity.getSender().trim().equals("AUDIO"))
							{
								activity.setIcon(main.Images.getImage(29));
							}
							else if (activity.getSender().trim().equals("IMAGELINK"))
							{
								activity.setIcon(main.Images.getImage(30));
							}
							else if (activity.getAuthor() != null)
							{
								// add to the pending thumbs list
								if (pendingThumbnails == null)
								{
									pendingThumbnails = new Vector();
								}
								pendingThumbnails.addElement(activity);
							}
						}
					}
					// fetch payload
					if (pendingActivities != null && pendingActivities.size() > 0)
					{
						ImageLoader image = new ImageLoader("comment", 1, this);
						image.start();
					}
					// fetch thumbs
					if (pendingThumbnails != null && pendingThumbnails.size() > 0)
					{
						ImageLoader thumbs = new ImageLoader("comment", 2, this);
						thumbs.start();
					}
				}
				// clearRows removed everything above, so the fixed rows are pushed again in the
				// same order as in onResume, before the comments.
				addHeader(activity);
				addCommentList(activity);
				addLinkBadge(activity);
				addMoreButton(activity);

				// the comments follow the activity at index 0
				if (items.size() > 1)
				{
					for (int i = 1; i < items.size(); i++)
					{
						ChatMessage message = (ChatMessage)items.elementAt(i);
						if (message != null)
						{
							pushItem(new MessageDetailScreen(this, message));
							if (i < items.size() - 1) { pushItem(new SeparatorItem4(this)); }
						}
					}
				}
				else
				{
					// insert footer when there are no comments
					addFooter();
				}

				controller.setWrap(false);
			}
			else
			{
				// Any other non-null vector empties the comments section and sets the count to
				// zero.
				commentCount = 0;
				commentsSection.setData((ChatMessage)null);
			}
			setBusy(true);
		} catch (Exception exc) { exc.printStackTrace(); }
	}

	/**
	 * Frames for a different channel, or null frames, are dropped; a match becomes the activity
	 * icon and the section is redrawn.
	 */
	public final void updateImage(ChatMessage message, Image imageFrame)
	{
		if (imageFrame == null) { return; }
		try {
			if (!activity.getChannel().equals(message.getChannel()))
			{
				return;
			}

			activity.setIcon(imageFrame);
			commentsSection.setData(activity);
			refresh();

		} catch (Exception exc) { exc.printStackTrace(); }
	}

	/**
	 * The loaded entry is added to the activity's payload before redrawing; without a payload the
	 * resulting exception is only printed.
	 */
	public final void updateMedia(ImageEntry image)
	{
		try {
			activity.getPayloadRef().putEntry(image);
			commentsSection.setData(activity);
			refresh();

		} catch (Exception exc) { exc.printStackTrace(); }
	}

	// thumbs
	public final Vector getOtherItems() { return pendingThumbnails; }

	/**
	 * The whole thumbnail queue is discarded whatever vector is passed in.
	 */
	public final void clearOtherItems(Vector cleanChunks)
	{
		pendingThumbnails = null;
	}

	// payload
	public final Vector getPendingItems() { return pendingActivities; }

	/**
	 * The whole payload queue is discarded whatever vector is passed in.
	 */
	public final void clearPendingItems(Vector parsedActivities)
	{
		pendingActivities = null;
	}

	/**
	 * Asks for the comments again; the rows change only when updateComments is called.
	 */
	public final void updateView()
	{
		openActivity();
	}

	public static int getCommentCount() { return commentCount; }

	public static ChatMessage getActivity() { return activity; }
}
