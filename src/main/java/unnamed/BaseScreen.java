/*
 * Shared base for the app's main canvases. It routes menu action codes through handleAction and
 * protocol events through onItem to the account, cache store, connection and display controllers.
 * A single static currentEntry holds the user's own cached entry. Each constructor reloads it from
 * the cache using the encoded username, so the cache must already hold that entry before any
 * screen is built, and every instance shares and overwrites it. setState and the priority cases
 * keep that entry's status and priority in step with the connection. Status 6 is treated
 * specially: it switches the connection's list mode instead of sending presence. Group headers
 * live in CardBrowser.groups and are kept ordered by findOrCreateGroup.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;

public abstract class BaseScreen extends BaseCanvas implements ItemListener, ActionHandler, CommandListener {
    /**
     * Set through setBusy, which repaints at once; subclasses read it through isBusy to choose how
     * they paint.
     */
    protected boolean busy;
    /**
     * Menu currently open over the screen. handleAction reads its owner and currentItem, then sets
     * it to null after every case that ends in break, so those cases must use it before the shared
     * tail runs.
     */
    protected MenuScreen navigator;
    protected AbstractPanel contentView;
    /**
     * While false, a status-0 event in onItem calls onResume.
     */
    protected boolean finished;
    protected static ArticleItem currentEntry;

    public BaseScreen(boolean fullscreen) {
        super(fullscreen);
        this.busy = false;
        this.finished = false;
        // Looks up the user's own entry by the encoded username. If the cache has no such entry,
        // the null check on the next line throws.
        currentEntry = (ArticleItem) main.CacheStore.findEntry(Base64Codec.encodeNumber(main.Account.getUsername()));

        // A missing display name is filled from localized string 20, formatted with the account's
        // first name.
        if (currentEntry.displayName == null) {
            currentEntry.displayName = Localizer.getFormattedString(20, new Object[] { main.Account.getFirstName() });
        }
    }

    /**
     * Dispatches a menu action code. Cases that end in break, and any code not listed, fall
     * through to the shared tail that drops navigator and dequeues the top effect. Cases that
     * return (status, priority and the offline toggle) leave the menu and the effect queue as they
     * are.
     */
    public void handleAction(int action, Object extra) {
        switch (action) {
            case 2:
                main.AppController.showLoginScreen(AccountForm.MODE_VIEW);
                break;
            case 10:
                effects.enqueue(new KeyHandlerScreen(this), Localizer.getString(184), Localizer.getString(194));
                break;
            case 11:
                main.AppController.getDisplay().setCurrent(new DisplaySettingsForm());
                break;
            case 13:
                // Cases 13, 14, 15, 29 and 30 map to states 0, 2, 6, 5 and 3 through setState,
                // then hand the own entry to the menu's applyPrivacyLevel.
                setState(0);
                navigator.applyPrivacyLevel(currentEntry);
                return;
            case 14:
                setState(2);
                navigator.applyPrivacyLevel(currentEntry);
                return;
            case 15:
                setState(6);
                navigator.applyPrivacyLevel(currentEntry);
                return;
            case 20:
                main.AppController.getDisplay().setCurrent(new ColorSettingsForm());
                break;
            case 21:
                // Flips the offline-hidden setting, rebuilds the home list with repaint
                // suppressed, and updates the menu's toggle entry.
                main.Settings.setOfflineHidden(!main.Settings.isOfflineHidden());
                relayoutContacts();
                navigator.refreshToggle();
                return;
            case 22:
                effects.enqueue(new InfoScreen(this), Localizer.getString(176), Localizer.getString(186));
                break;
            case 23:
                effects.enqueue(new SystemInfoScreen(this), Localizer.getString(176), Localizer.getString(186));
                break;
            case 24:
                // Cases 24 to 28, 31 and 32 set priority 0 to 6. The new priority is sent only
                // while status is not 6; otherwise it is just stored, and setState sends it when
                // status 6 is left.
                currentEntry.priority = 0;
                if (currentEntry.status != 6) {
                    main.AppController.getConnection().updateStatus(currentEntry.status, currentEntry.priority);
                }
                return;
            case 25:
                currentEntry.priority = 1;
                if (currentEntry.status != 6) {
                    main.AppController.getConnection().updateStatus(currentEntry.status, currentEntry.priority);
                }
                return;
            case 26:
                currentEntry.priority = 2;
                if (currentEntry.status != 6) {
                    main.AppController.getConnection().updateStatus(currentEntry.status, currentEntry.priority);
                }
                return;
            case 27:
                currentEntry.priority = 3;
                if (currentEntry.status != 6) {
                    main.AppController.getConnection().updateStatus(currentEntry.status, currentEntry.priority);
                }
                return;
            case 28:
                currentEntry.priority = 4;
                if (currentEntry.status != 6) {
                    main.AppController.getConnection().updateStatus(currentEntry.status, currentEntry.priority);
                }
                return;
            case 29:
                setState(5);
                navigator.applyPrivacyLevel(currentEntry);
                return;
            case 30:
                setState(3);
                navigator.applyPrivacyLevel(currentEntry);
                return;
            case 31:
                currentEntry.priority = 5;
                if (currentEntry.status != 6) {
                    main.AppController.getConnection().updateStatus(currentEntry.status, currentEntry.priority);
                }
                return;
            case 32:
                currentEntry.priority = 6;
                if (currentEntry.status != 6) {
                    main.AppController.getConnection().updateStatus(currentEntry.status, currentEntry.priority);
                }
                return;
            case 48:
                // When extra carries a contact, its address is passed as a one-element member
                // list; otherwise null is passed.
                Vector categories = null;

                if (extra != null) {
                    categories = new Vector();
                    categories.addElement(((ArticleItem) extra).address);
                }
                main.AppController.getDisplay().setCurrent(new GroupForm(null, getAllEntries(), categories));
                break;
            case 49:
                // Edits the group under the menu cursor, passing its name and member address list.
                // navigator.currentItem must be a TextLineItem here or the cast throws.
                main.AppController.getDisplay().setCurrent(new GroupForm(((TextLineItem) navigator.currentItem).text, getAllEntries(), ((TextLineItem) navigator.currentItem).items));
                break;
            case 50:
                // Moves the contact the menu was opened on into the group named by extra,
                // refreshes its row, then re-sends the roster item with the new group.
                ArticleItem contact = (ArticleItem) navigator.owner;
                contact.group = (String) extra;
                main.AppController.getHomeScreenInstance().refreshItem(contact);
                main.AppController.getConnection().addRosterItem(contact.address, contact.displayName, contact.group);
                break;
            case 51:
                main.AppController.getDisplay().setCurrent(new EntryForm());
                break;
            case 52:
                TextLineItem grp = (TextLineItem) navigator.currentItem;
                // Each member address of the selected group is resolved through the cache store,
                // in list order, to build the confirmation dialog's entry array.
                ArticleItem[] entries = new ArticleItem[grp.items.size()];

                for (int n = 0; n < grp.items.size(); n++) {
                    entries[n] = (ArticleItem) main.CacheStore.findEntry((String) grp.items.elementAt(n));
                }
                effects.enqueue(new ConfirmDialog(this, grp.text, entries), Localizer.getString(184), Localizer.getString(194));
                break;
            case 53:
                // The own profile screen is marked busy before it is shown.
                ConversationScreen screen = main.AppController.openProfileScreen(currentEntry, this);
                screen.setBusy(true);
                main.AppController.showScreen(screen);
                break;
            case 55:
                main.AppController.getDisplay().setCurrent(new InputTextBox(this));
                break;
        }
        // Shared tail for the cases that break: closes the menu and removes the top queued effect.
        navigator = null;
        effects.dequeue();
    }

    /**
     * Handles an event by source.type. Types 1 and 2 set own status 1 or 0, and type 2 also
     * resumes unless finished. Type 5 applies a user-info record, types 6 and 7 store roster
     * entries, type 18 records a card image index, and type 20 removes a roster item. Type 0 and
     * any other type do nothing.
     */
    public void onItem(Element source) {
        switch (source.type) {
            case 0:
                return;
            case 1:
                // These status changes only update the local entry and redraw contentView; nothing
                // is sent over the connection.
                currentEntry.status = 1;
                contentView.refresh();
                return;
            case 2:
                currentEntry.status = 0;
                contentView.refresh();
                if (!finished) {
                    onResume();
                }
                return;
            case 5:
                ArticleItem incoming = (ArticleItem) source.data;

                // A record for the user's own address is copied field by field into the account
                // and then saved. Null or empty fields keep the stored value, except the birth
                // date, which falls back to 19000101.
                if (incoming.address.equals(currentEntry.address)) {
                    if (incoming.address != null) {
                        main.Account.setUserKey(incoming.address);
                    }
                    if (incoming.firstName != null) {
                        main.Account.setFirstName(incoming.firstName);
                    }
                    if (incoming.birthDate != null && incoming.birthDate.length() > 0) {
                        try {
                            // A date such as 1990-05-17 splits into three parts and is joined to
                            // 19900517. Any other shape is parsed whole, and any parse failure
                            // stores 19000101.
                            String[] parts = Base64Codec.split(incoming.birthDate, "-");
                            if (parts.length == 3) {
                                main.Account.setBirthDate(Integer.parseInt(new StringBuffer().append(parts[0]).append(parts[1]).append(parts[2]).toString()));
                            } else {
                                main.Account.setBirthDate(Integer.parseInt(incoming.birthDate));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            main.Account.setBirthDate(19000101);
                        }
                    } else {
                        main.Account.setBirthDate(19000101);
                    }
                    if (incoming.lastName != null) {
                        main.Account.setLastName(incoming.lastName);
                    }
                    if (incoming.gender != null && incoming.gender.length() > 0) {
                        // gender and languageId must be numeric. Only the birth date parse is
                        // caught, so a non-numeric value here throws NumberFormatException out of
                        // onItem before the account is saved.
                        main.Account.setGender(Integer.parseInt(incoming.gender));
                    }
                    if (incoming.languageId != null && incoming.languageId.length() > 0) {
                        main.Account.setLanguageId(Integer.parseInt(incoming.languageId));
                    }
                    if (incoming.email != null && incoming.email.length() > 0) {
                        main.Account.setEmail(incoming.email);
                    }
                    if (incoming.postalAddress != null && incoming.postalAddress.length() > 0) {
                        main.Account.setAddress(incoming.postalAddress);
                    }
                    if (incoming.phone != null && incoming.phone.length() > 0) {
                        main.Account.setPhone(incoming.phone);
                    }
                    if (incoming.city != null && incoming.city.length() > 0) {
                        main.Account.setCity(incoming.city);
                    }
                    main.Account.saveAccount();
                } else {
                    // The object putEntry returns replaces incoming, so the state check and the
                    // screens below use it.
                    incoming = (ArticleItem) main.CacheStore.putEntry(incoming);

                    // For state 2, a detail or update screen is queued on the current screen. When
                    // no screen is current, it goes on the home screen, which is shown first.
                    // CardBrowser.isCollectionFull decides which of the two screens is queued.
                    if (incoming.state == 2) {
                        BaseScreen screen = main.AppController.getHomeScreen();

                        if (main.AppController.getCurrentScreen() != null) {
                            screen = main.AppController.getCurrentScreen();
                        } else {
                            main.AppController.showHomeFromFeed();
                        }
                        if (!CardBrowser.isCollectionFull()) {
                            screen.getEffects().enqueue(new DetailScreen(this, incoming), Localizer.getString(189), Localizer.getString(171));
                        } else {
                            screen.getEffects().enqueue(new UpdateScreen(this, incoming), Localizer.getString(189), Localizer.getString(171));
                        }
                        screen.repaint();
                    }
                }
                return;
            case 6:
                // Stores the entry and, when its address is already a key of groupsByKey, clears
                // its item state on the home screen.
                ArticleItem tag = (ArticleItem) main.CacheStore.putEntry((ArticleItem) source.data);
                if (isCached(tag)) {
                    main.AppController.getHomeScreenInstance().setItemState(tag, false);
                }
                return;
            case 7:
                ArticleItem contact = (ArticleItem) main.CacheStore.putEntry((ArticleItem) source.data);

                // Entries in state 5, 3 or 2 get a presence subscription with code 1. Any other
                // entry is set to state 2 and the home screen is shown. A search then opens if the
                // entry has a first name or isNumeric is false; otherwise user info is requested
                // for its address.
                if (contact.state == 5 || contact.state == 3 || contact.state == 2) {
                    main.AppController.getConnection().subscribePresence(contact.address, 1);
                } else {
                    contact.state = 2;
                    main.AppController.showHomeFromFeed();

                    if (contact.firstName != null || !contact.isNumeric()) {
                        try {
                            main.AppController.openSearchFor(contact);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        main.AppController.getConnection().requestUserInfo(contact.address);
                    }
                }
                return;
            case 18:
                Contact status = (Contact) source.data;

                // A known card gets the new image index in place. An unknown address is added only
                // when its index is not 1.
                if (CardBrowser.cardsByKey.containsKey(status.address)) {
                    ((Contact) CardBrowser.cardsByKey.get(status.address)).imageIndex = status.imageIndex;
                } else if (status.imageIndex != 1) {
                    CardBrowser.cardsByKey.put(status.address, status);
                }
                break;
            case 20:
                main.AppController.getConnection().removeRosterItem(((ArticleItem) source.data).address);
                main.AppController.getConnection().flush();
                return;
        }
    }

    /**
     * Leaving status 6 restores list mode 0 and sends presence with the stored priority. Entering
     * 6 switches to list mode 1 without sending presence. Any other change just sends presence.
     * Example: status 6, setState(0) calls setListMode(0) then updateStatus(0, priority).
     */
    public static void setState(int state) {
        if (currentEntry.status == 6) {
            currentEntry.status = state;
            main.AppController.getConnection().setListMode(0);
            main.AppController.getConnection().updateStatus(state, currentEntry.priority);
        } else if (state == 6) {
            main.AppController.getConnection().setListMode(1);
            currentEntry.status = state;
        } else {
            currentEntry.status = state;
            main.AppController.getConnection().updateStatus(state, currentEntry.priority);
        }
    }

    public final void relayoutContacts() {
        // Repaint is off during the home list relayout so the partly rebuilt list isn't drawn,
        // then switched back on.
        setRepaintEnabled(false);
        main.AppController.getHomeScreenInstance().relayout(null);
        setRepaintEnabled(true);
    }

    public final void setOwnEntry(ArticleItem entry) {
        currentEntry = entry;
    }

    /**
     * Sizes the array to groupsByKey and fills it in the table's key enumeration order, not
     * sorted, using a cache lookup for each key.
     */
    public static ArticleItem[] getAllEntries() {
        ArticleItem[] cards = new ArticleItem[CardBrowser.groupsByKey.size()];
        int index = 0;

        for (Enumeration e = CardBrowser.groupsByKey.keys(); e.hasMoreElements(); index++) {
            cards[index] = (ArticleItem) main.CacheStore.findEntry((String) e.nextElement());
        }
        return cards;
    }

    /**
     * Checks only the keys of groupsByKey; the cache store is not consulted.
     */
    public static boolean isCached(ArticleItem card) {
        return CardBrowser.groupsByKey.containsKey(card.address);
    }

    /**
     * Returns the header for the card's group, creating and inserting it when absent. The loop
     * stops at the first header that sorts after the target. The bare marker key goes first, plain
     * names come next in compareTo order, and marker-prefixed names come last. Example: with
     * groups [A, C] and target B, A gives cmp above 0 and C gives cmp below 0, so B is inserted at
     * index 1.
     */
    protected final TextLineItem findOrCreateGroup(ArticleItem card) {
        // A null group uses the bare marker key.
        String targetKey = card.group != null ? card.group : "\ufffd\ufffd";
        int insertAt = 0;
        int cmp;

        // Keeps the group list ordered; names starting with the marker sort apart from the others
        for (insertAt = 0; insertAt < CardBrowser.groups.size(); insertAt++) {
            TextLineItem header = (TextLineItem) CardBrowser.groups.elementAt(insertAt);
            String existingKey = header.text;

            if (targetKey.equals(existingKey)) {
                return header;
            }
            String otherKey = targetKey;

            if (otherKey.equals("\ufffd\ufffd")) {
                cmp = -1;
            } else if (existingKey.equals("\ufffd\ufffd")) {
                cmp = 1;
            } else if (existingKey.startsWith("\ufffd\ufffd") && !otherKey.startsWith("\ufffd\ufffd")) {
                cmp = -1;
            } else if (otherKey.startsWith("\ufffd\ufffd") && !existingKey.startsWith("\ufffd\ufffd")) {
                cmp = 1;
            } else {
                cmp = otherKey.compareTo(existingKey);
            }
            if (cmp < 0) {
                break;
            }
        }
        TextLineItem newGroup = new TextLineItem(this, targetKey);

        // Only names without the marker prefix are highlighted.
        if (!targetKey.startsWith("\ufffd\ufffd")) {
            newGroup.highlighted = true;
        }
        // The header is pushed onto the screen's items and also placed in the shared group list at
        // insertAt, or appended when the loop ran past the end.
        pushItem(newGroup);
        if (insertAt < CardBrowser.groups.size()) {
            CardBrowser.groups.insertElementAt(newGroup, insertAt);
        } else {
            CardBrowser.groups.addElement(newGroup);
        }

        return newGroup;
    }

    public final boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean b) {
        busy = b;
        repaint();
    }

    public final Display getDisplay() {
        return main.AppController.getDisplay();
    }

    public abstract void updateView();

    /**
     * Called from onItem when own status returns to 0 and finished is false.
     */
    protected abstract void onResume();
}
