package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Ticker;
import main.Account;
import main.AppController;
import main.CacheStore;
import main.Images;

/**
 *Shows a conversation between the local user and a contact.
 */
public final class ThreadScreen extends BaseCanvas implements ActionHandler, CommandListener {
    private int mode;
    private boolean pending;
    private Contact thread;         //peer contact for the thread
    private ContactItem threadView; //header showing the contact
    private int lastStatus;         //contact's status when last checked
    private AlignedLabel menu; 		//command bar
    private SearchTextBox tickerForm;    //reply form, also shows the ticker
    private Ticker ticker;           //displays recent message activity
    private MultiTapInput shortcuts = new MultiTapInput(); //key shortcuts that open the reply form

    /**
     * Initializes key interface components and common UI elements to show a thread.
     *
     * @param newThread Contact whose thread is displayed
     * @param options Options for the layout and usage for the thread screen
     */
    public ThreadScreen(Contact newThread, int options) {
        super(options >= 1);
        controller.setWrap(false);

        thread = newThread;
        mode = options;

        Style style = getStyle();
        style.background.fillColor = 16710629;
        pending = false;
        // Records the starting status so refreshStatus only reports later changes.
        lastStatus = computeStatus();

        // Options of 1 or more use the on-screen command bar; below 1 this canvas takes lcdui
        // commands through commandAction.
        if (options >= 1) {
            menu = new AlignedLabel(this);

            ViewStyle menuBarStyle = menu.getTheme();
            menuBarStyle.color = 16777215;
            menuBarStyle.background.backgroundImage = Images.getImage(8);
            menuBarStyle.background.fillColor = 542308;

            setSoftItem(menu);
        } else {
            setCommandListener(this);
        }

        effects.push(this, menu, Localizer.getString(183), Localizer.getString(193));

        //show the contact at the top
        threadView = new ContactItem(this, thread);
        setHardItem(threadView);

        //message list with its background and scroll thumb
        ScrollBar form = new ScrollBar(this);
        ViewStyle scrollBarStyle = form.getTheme();

        Backdrop dialogBG = scrollBarStyle.background;
        dialogBG.backgroundImage = Images.getImage(17);
        form.setThumbImage(Images.getImage(18));
        setDialog(form);

        //form for typing a reply
        tickerForm = new SearchTextBox(this);

        //load stored message history
        ItemData[] history = null;
        // Only ArticleItem threads load stored history; other contacts start with an empty list.
        if (newThread instanceof ArticleItem) {
            history = CacheStore.findHistory(newThread.address);
        }

        //pass history items to the view, as far as memory allows
        if (history != null && history.length > 0) {
            // Collects garbage first so the free memory checks below see reclaimed space.
            Runtime.getRuntime().gc();

            for (int i = 0; i < history.length; i++) {
                // An item loads only while free memory exceeds 40000 bytes for a positive size, or
                // 10000 otherwise; a later item can still load if memory frees up.
                if (Runtime.getRuntime().freeMemory() > (history[i].size > 0 ? 40000 : 10000)) {
                    history[i].enabled = true;

                    // Items with an empty body and no positive size are not shown.
                    if (history[i].body.length() > 0 || history[i].size > 0) {
                        // Size 1 items get a MessageView, all other sizes a MessageItem.
                        if (history[i].size == 1) {
                            pushItem(new MessageView(this, history[i], false, effects));
                        } else {
                            pushItem(new MessageItem(this, history[i], false));
                        }
                    }
                }
            }

            //scroll to the most recent message
            if (getItemCount() > 0) {
                setIndex(getItemCount() - 1);
            }

            // The ticker always shows the last stored item, even when memory kept it off the list.
            ItemData lastMessage = history[history.length - 1];
            showTicker(lastMessage);
        } else if (newThread.isFourDigit() || newThread.isThreeDigit()) {
            //query the contact
            AppController.getConnection().sendMessage(newThread.address, "?");
        }
    }

    /**
     * Returns the display instance to be used by this screen/pane.
     */
    public Display getDisplay() {
        return AppController.getDisplay();
    }

    /**
     * Handles the back key and the soft keys of the command bar.
     */
    public void onKey(int action) {
        // Keys are ignored while another displayable is shown.
        if (!isShown()) return;

        // Only the command bar layout handles keys here; the command layout goes through
        // commandAction.
        if (menu != null) {
            // This key closes an open SettingsScreen popup, or releases this screen when no popup
            // is open.
            if (action == Device.getSonyEricssonKey()) {
                if (effects.isActive()) {
                    if (effects.current() instanceof SettingsScreen) {
                        effects.dequeue();
                    }
                } else {
                    release();
                }
            } else if (effects.isActive()) {
                // With a popup open, the left and right soft keys map to KEY_NUM1 and KEY_NUM3,
                // the codes ConfirmDialog takes as cancel and confirm.
                if (AlignedLabel.isLeftSoftKey(action)) {
                    effects.current().handleKeyReleased(Canvas.KEY_NUM1);
                } else if (menu.isRightSoftKey(action)) {
                    effects.current().handleKeyReleased(Canvas.KEY_NUM3);
                }
            } else {
                // Left soft key opens the options popup, right soft key the reply form.
                if (AlignedLabel.isLeftSoftKey(action)) {
                    openReply(false);
                } else if (menu.isRightSoftKey(action)) {
                    openReply(true);
                }
            }
        }
    }

    /**
     * Indicates that a key has been pressed.
     */
    public void keyPressed(int keyCode) {
        // Keys handled by AppController go no further.
        if (AppController.handleKey(keyCode)) return;

        if (!effects.isActive()) {
            // Shortcuts open the reply form only when no popup is open, and the key is then
            // consumed.
            if (shortcuts.pressKey(keyCode)) {
                AppController.getDisplay().setCurrent(tickerForm);
                return;
            }
        }

        super.keyPressed(keyCode);
    }

    /**
     * Closes the popup shown over this screen.
     */
    public void popScreen() {
        effects.dequeue();
    }

    /**
     * Indicates that the highlighted item in this BaseCanvas has been changed.
     */
    public void onRowChanged(FormItem item) {
    }

    /**
     * Called when an instance of Screen is about to be displayed.
     */
    public void showNotify() {
        effects.removeDisplayable(this);
    }

    /**
     * Adds a message to the conversation, scrolls to it and shows it in the ticker.
     *
     * @param message Message to add to thread
     */
    public synchronized void addMessage(ItemData message) {
        // Repaint stays off while rows are removed and added, so only the final state is drawn.
        setRepaintEnabled(false);

        //keep at most 19 items, then drop more while memory is low
        int items = getItemCount();

        // With 25 items this removes six, leaving 19 before the new message and 20 after it.
        for (int i = items; i >= 20; i--) {
            removeIndex(0);
        }

        // Drops the oldest item until this message's memory threshold is met or the list is empty;
        // gc runs on each pass so freed rows count.
        while (true) {
            Runtime.getRuntime().gc();

            if (getItemCount() > 0 && Runtime.getRuntime().freeMemory() < (message.size > 0 ? 40000 : 10000)) {
                removeIndex(0);
            } else {
                break;
            }
        }

        message.enabled = true;

        if (message.size == 1) {
            pushItem(new MessageView(this, message, false, effects));
        } else {
            pushItem(new MessageItem(this, message, false));
        }

        setIndex(getItemCount() - 1); //scroll to bottom
        setRepaintEnabled(true);

        showTicker(message);
    }

    /**
     * Checks if this thread is for the given address
     */
    public boolean isNamed(String address) {
        // A null argument returns false; a null thread address throws NullPointerException.
        if (thread.address.equals(address)) {
            return true;
        }

        return false;
    }

    /**
     * Refreshes the contact header and posts a message to the thread when the contact's status has changed.
     *
     * @param contact Contact the status message is about
     */
    public void refreshStatus(Contact contact) {
        threadView.refresh();

        int status = computeStatus();

        // A message is posted only when the status changed; codes are those from computeStatus.
        if (status != lastStatus) {
            switch (status) {
                case 0:
                    sendSystem(contact, Localizer.getString(2));
                    break;
                case 1:
                    sendSystem(contact, Localizer.getString(3));
                    break;
                case 2:
                    sendSystem(contact, Localizer.getString(1));
            }

            lastStatus = status;
        }
    }

    /**
     * Indicates that a command event occured on this BaseCanvas.
     */
    public void commandAction(Command cmd, Displayable item) {
        // Commands do nothing while the keypad is locked.
        if (!AppController.isKeypadLocked()) {
            if (effects.isActive()) {
                // OK maps to KEY_NUM3 and any other type to KEY_NUM1, matching the soft keys in
                // onKey.
                effects.current().handleKeyReleased((cmd.getCommandType() == Command.OK) ? Canvas.KEY_NUM3 : Canvas.KEY_NUM1);
            } else {
                // From the camera screen, OK sends the captured photo as a size 2 message with an
                // empty body; any command then returns to this screen.
                if (item instanceof RecordScreen) {
                    //reply to the user
                    if (cmd.getCommandType() == Command.OK) {
                        //photo
                        ItemData photoMessage = new ItemData();
                        photoMessage.size = 2;
                        photoMessage.chunks = new byte[][]{((RecordScreen) item).getPhotoData()};
                        photoMessage.body = "";

                        sendMessage(photoMessage);
                    }

                    AppController.getDisplay().setCurrent(this);
                } else {
                    openReply(cmd.getCommandType() == Command.OK);
                }
            }
        }
    }

    /**
     * Sends a text message to the peer and then shows it.
     *
     * @param message Text to send
     */
    public boolean sendText(String message) {
        // A null text sends nothing and returns false.
        if (message != null) {
            //reply to the user
            ItemData textMessage = new ItemData();
            textMessage.name = null; //sent by the local user
            textMessage.body = message;

            return sendMessage(textMessage);
        }

        return false;
    }

    /**
     * Sends a message and shows it on the screen.
     *
     * @param message Message to send
     */
    private boolean sendMessage(ItemData message) {
        // The recipient is this thread's address, set before sending.
        message.text = thread.address;
        message.enabled = true;

        // Only ArticleItem threads are sent; for others nothing is stored or shown and false is
        // returned.
        if (thread instanceof ArticleItem) {
            //send the message
            if (AppController.getConnection().sendMessage(message)) {
                //write to local storage
                CacheStore.addToHistory(message);

                // For three- and four-digit contacts the rows are cleared first, so the new
                // message is the only one shown.
                if (thread.isThreeDigit() || thread.isFourDigit()) {
                    reloadHistory();
                }

                //display on the BaseCanvas
                addMessage(message);

                //update the thread on the home screen
                if (CardBrowser.isCached((ArticleItem) thread)) {
                    AppController.getHomeScreenInstance();
                    // The home screen row is changed only when markRecent returns true.
                    if (((ArticleItem) thread).markRecent()) {
                        AppController.getHomeScreenInstance().setItemState(thread, false);
                    }
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Adds a system message to the thread, e.g. for online status.
     *
     * @param contact Who the message is about and from
     * @param text Message text
     */
    private void sendSystem(Contact contact, String text) {
        ItemData message = new ItemData();
        message.name = contact.address;
        message.body = text;
        message.enabled = true;
        // Time is in seconds, as Clock.formatTime receives it in showTicker.
        message.time = Clock.currentTimeSeconds();

        addMessage(message);
    }

    /**
     * Determines the current state of a peer, such as online.
     *
     * @return  Contact's status
     */
    private int computeStatus() {
        // Image indexes 0 and 5 give 1, indexes 2 to 4 give 2, and all others give 0.
        if (thread.imageIndex == 0 || thread.imageIndex == 5) {
            return 1;
        } else if (thread.imageIndex == 2 || thread.imageIndex == 3 || thread.imageIndex == 4) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Opens the text reply form, or the options popup.
     *
     * @param textReply true to open the text reply form
     */
    private void openReply(boolean textReply) {
        if (textReply) {
            AppController.getDisplay().setCurrent(tickerForm);
        } else {
            SettingsScreen optionsMenu = new SettingsScreen(this, thread);
            optionsMenu.setSelectionListener(this);
            effects.enqueue(optionsMenu, Localizer.getString(174), Localizer.getString(186));
        }
    }

    /**
     * Updates the ticker to show a message, stripping tags from HTML bodies.
     *
     * @param message  Message to broadcast in the ticker
     */
    private void showTicker(ItemData message) {
        // Messages with a name show that contact's display name; local messages show the account
        // first name, or a localized string when it is empty.
        String tickerDesc = message.name != null ? CacheStore.findEntry(message.name).getDisplayName() :
                (Account.getFirstName().length() > 0 ? Account.getFirstName() : Localizer.getString(20));
        String tickerText = null;

        if (message.size == 1) {
            String body = message.body;
            StringBuffer strip = new StringBuffer();
            // -2 marks the first pass; it becomes -1 so copying starts at index 0.
            int start = -2;
            int end;

            while (start != -1) {
                if (start == -2)
                    start = -1;

                // Copies the text outside tags: for "a<b>c" it appends "a", skips to the ">" at
                // index 3, then appends "c", giving "ac".
                if ((end = body.indexOf("<", start)) != -1) {
                    if (start + 1 < end) {
                        strip.append(body.substring(start + 1, end));
                    }

                    // A "<" with no later ">" sets start to -1 and ends the loop, so the rest of
                    // the body is not copied.
                    start = body.indexOf(">", end);
                } else {
                    strip.append(body.substring(start + 1));
                    start = -1;
                }
            }

            tickerText = strip.toString();
        } else {
            tickerText = message.body;
        }

        String ticker = Localizer.getFormattedString(33, new Object[]{tickerDesc, Clock.formatTime(message.time), tickerText});

        // The ticker is created once and attached to the reply form; later messages only change
        // its text.
        if (this.ticker == null) {
            this.ticker = new Ticker(ticker);
            tickerForm.setTicker(this.ticker);
        } else {
            this.ticker.setString(ticker);
        }
    }

    /**
     * Reloads the history with repainting turned off.
     */
    private void reloadHistory() {
        setRepaintEnabled(false);
        clearRows();
        setRepaintEnabled(true);
    }

    private void release() {
        // Drops the form, ticker, shortcuts and header and this screen's popups; keyPressed and
        // openReply need tickerForm and shortcuts, so they must not run after this.
        setCommandListener(null);

        ticker = null;
        tickerForm.setTicker(null);
        tickerForm = null;
        shortcuts = null;
        threadView = null;

        effects.removeFor(this);

        //remove me as the active screen
        AppController.onScreenChanged((Displayable) this);
    }


	public final void handleAction(int action, Object data) {
        // The popup is closed before any action, so the confirm popup of action 6 is enqueued
        // after it is gone.
        effects.dequeue();

        switch (action) {
            // 4 releases the screen, 5 only closes the popup, 6 opens a confirm popup and 7 opens
            // the camera screen.
            case 4:
                release();
                break;
            case 5:
                break;
            case 6:
                effects.enqueue(new ConfirmScreen2(this, this), Localizer.getString(184), Localizer.getString(194));
                break;
            case 7:
                RecordScreen cameraScreen = new RecordScreen(this, mode, threadView);
                Localizer.getString(192);
                cameraScreen.resetPosition(160);
                cameraScreen.resetMaxLength(160);
                AppController.getDisplay().setCurrent(cameraScreen);
        }
	}

    /**
     * Returns the contact of the given thread screen.
     */
    static Contact getThread(ThreadScreen screen) {
        return screen.thread;
    }

    /**
     * Reloads the history of the given thread screen.
     */
    static void reloadHistory(ThreadScreen screen) {
        screen.reloadHistory();
    }
}
