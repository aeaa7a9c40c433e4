package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;

public abstract class BaseScreen extends BaseCanvas implements ItemListener, ActionHandler, CommandListener {
    protected boolean busy;
    protected MenuScreen navigator;
    protected AbstractPanel contentView;
    protected boolean finished;
    protected static ArticleItem currentEntry;

    public BaseScreen(boolean fullscreen) {
        super(fullscreen);
        this.busy = false;
        this.finished = false;
        currentEntry = (ArticleItem) main.cacheStore.findEntry(StringUtils.normalize(main.account.getUsername()));

        if (currentEntry.label == null) {
            currentEntry.label = Localizer.getFormattedString(20, new Object[] { main.account.getFirstName() });
        }
    }

    public void handleAction(int action, Object extra) {
        switch (action) {
            case 2:
                main.controller.showLoginScreen(AccountForm.MODE_VIEW);
                break;
            case 10:
                effects.showDialog(new ConfirmActionDialog(this), Localizer.getString(184), Localizer.getString(194));
                break;
            case 11:
                main.controller.getDisplay().setCurrent(new DisplaySettingsForm());
                break;
            case 13:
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
                main.controller.getDisplay().setCurrent(new ColorSettingsForm());
                break;
            case 21:
                main.settings.setSoundEnabled(!main.settings.isSoundEnabled());
                refresh2();
                navigator.refreshToggle();
                return;
            case 22:
                effects.showDialog(new InfoScreen(this), Localizer.getString(176), Localizer.getString(186));
                break;
            case 23:
                effects.showDialog(new SystemInfoScreen(this), Localizer.getString(176), Localizer.getString(186));
                break;
            case 24:
                currentEntry.privacyLevel = 0;
                if (currentEntry.status != 6) {
                    main.controller.getConnection().updateStatus(currentEntry.status, currentEntry.privacyLevel);
                }
                return;
            case 25:
                currentEntry.privacyLevel = 1;
                if (currentEntry.status != 6) {
                    main.controller.getConnection().updateStatus(currentEntry.status, currentEntry.privacyLevel);
                }
                return;
            case 26:
                currentEntry.privacyLevel = 2;
                if (currentEntry.status != 6) {
                    main.controller.getConnection().updateStatus(currentEntry.status, currentEntry.privacyLevel);
                }
                return;
            case 27:
                currentEntry.privacyLevel = 3;
                if (currentEntry.status != 6) {
                    main.controller.getConnection().updateStatus(currentEntry.status, currentEntry.privacyLevel);
                }
                return;
            case 28:
                currentEntry.privacyLevel = 4;
                if (currentEntry.status != 6) {
                    main.controller.getConnection().updateStatus(currentEntry.status, currentEntry.privacyLevel);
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
                currentEntry.privacyLevel = 5;
                if (currentEntry.status != 6) {
                    main.controller.getConnection().updateStatus(currentEntry.status, currentEntry.privacyLevel);
                }
                return;
            case 32:
                currentEntry.privacyLevel = 6;
                if (currentEntry.status != 6) {
                    main.controller.getConnection().updateStatus(currentEntry.status, currentEntry.privacyLevel);
                }
                return;
            case 48:
                Vector<String> categories = null;

                if (extra != null) {
                    categories = new Vector<String>();
                    categories.addElement(((ArticleItem) extra).key);
                }
                main.controller.getDisplay().setCurrent(new GroupForm(null, getAllEntries(), categories));
                break;
            case 49:
                main.controller.getDisplay().setCurrent(new GroupForm(((TextLineItem) navigator.currentItem).text, getAllEntries(), ((TextLineItem) navigator.currentItem).items));
                break;
            case 50:
                ArticleItem group = (ArticleItem) navigator.owner;
                group.note = (String) extra;
                main.controller.getHomeScreenInstance().refreshEntry(group);
                main.controller.getConnection().updateEntry(group.key, group.label, group.note);
                break;
            case 51:
                main.controller.getDisplay().setCurrent(new EntryForm());
                break;
            case 52:
                TextLineItem grp = (TextLineItem) navigator.currentItem;
                ArticleItem[] entries = new ArticleItem[grp.items.size()];

                for (int n = 0; n < grp.items.size(); n++) {
                    entries[n] = (ArticleItem) main.cacheStore.findEntry((String) grp.items.elementAt(n));
                }
                effects.showDialog(new ConfirmDialog(this, grp.text, entries), Localizer.getString(184), Localizer.getString(194));
                break;
            case 53:
                ConversationScreen screen = main.controller.openProfileScreen(currentEntry, this);
                screen.setBusy(true);
                main.controller.showScreen(screen);
                break;
            case 55:
                main.controller.getDisplay().setCurrent(new InputTextBox(this));
                break;
        }
        navigator = null;
        effects.reset();
    }

    public void onItem(Element source) {
        switch (source.type) {
            case 0:
                return;
            case 1:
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
                ArticleItem incoming = (ArticleItem) source.payload;

                if (incoming.key.equals(currentEntry.key)) {
                    if (incoming.key != null) {
                        main.account.setUserKey(incoming.key);
                    }
                    if (incoming.firstName != null) {
                        main.account.setFirstName(incoming.firstName);
                    }
                    if (incoming.birthDate != null && incoming.birthDate.length() > 0) {
                        try {
                            String[] parts = StringUtils.split(incoming.birthDate, "-");
                            if (parts.length == 3) {
                                main.account.setBirthDate(Integer.parseInt(new StringBuffer().append(parts[0]).append(parts[1]).append(parts[2]).toString()));
                            } else {
                                main.account.setBirthDate(Integer.parseInt(incoming.birthDate));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            main.account.setBirthDate(19000101);
                        }
                    } else {
                        main.account.setBirthDate(19000101);
                    }
                    if (incoming.lastName != null) {
                        main.account.setLastName(incoming.lastName);
                    }
                    if (incoming.gender != null && incoming.gender.length() > 0) {
                        main.account.setGender(Integer.parseInt(incoming.gender));
                    }
                    if (incoming.languageId != null && incoming.languageId.length() > 0) {
                        main.account.setLanguageId(Integer.parseInt(incoming.languageId));
                    }
                    if (incoming.email != null && incoming.email.length() > 0) {
                        main.account.setEmail(incoming.email);
                    }
                    if (incoming.address != null && incoming.address.length() > 0) {
                        main.account.setAddress(incoming.address);
                    }
                    if (incoming.phone != null && incoming.phone.length() > 0) {
                        main.account.setPhone(incoming.phone);
                    }
                    if (incoming.city != null && incoming.city.length() > 0) {
                        main.account.setCity(incoming.city);
                    }
                    main.account.saveAccount();
                } else {
                    incoming = (ArticleItem) main.cacheStore.putEntry(incoming);

                    if (incoming.state == 2) {
                        BaseScreen screen = main.controller.getHomeScreen();

                        if (main.controller.getCurrentScreen() != null) {
                            screen = main.controller.getCurrentScreen();
                        } else {
                            main.controller.showHomeFromFeed();
                        }
                        if (!CardBrowser.isCollectionFull()) {
                            screen.getEffects().showDialog(new DetailScreen(this, incoming), Localizer.getString(189), Localizer.getString(171));
                        } else {
                            screen.getEffects().showDialog(new MessageScreen2(this, incoming), Localizer.getString(189), Localizer.getString(171));
                        }
                        screen.repaint();
                    }
                }
                return;
            case 6:
                ArticleItem tag = (ArticleItem) main.cacheStore.putEntry((ArticleItem) source.payload);
                if (isCached(tag)) {
                    main.controller.getHomeScreenInstance().updateGroup(tag, false);
                }
                return;
            case 7:
                ArticleItem contact = (ArticleItem) main.cacheStore.putEntry((ArticleItem) source.payload);

                if (contact.state == 5 || contact.state == 3 || contact.state == 2) {
                    main.controller.getConnection().markStatus(contact.key, 1);
                } else {
                    contact.state = 2;
                    main.controller.showHomeFromFeed();

                    if (contact.firstName != null || !contact.isLocal()) {
                        try {
                            main.controller.openSearchFor(contact);
                        } catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        main.controller.getConnection().requestEntry(contact.key);
                    }
                }
                return;
            case 18:
                Contact status = (Contact) source.payload;

                if (CardBrowser.cardsByKey.containsKey(status.key)) {
                    ((Contact) CardBrowser.cardsByKey.get(status.key)).status = status.status;
                } else if (status.status != 1) {
                    CardBrowser.cardsByKey.put(status.key, status);
                }
                break;
            case 20:
                main.controller.getConnection().removeEntry(((ArticleItem) source.payload).key);
                main.controller.getConnection().flush();
                return;
        }
    }

    public static void setState(int state) {
        if (currentEntry.status == 6) {
            currentEntry.status = state;
            main.controller.getConnection().setListMode(0);
            main.controller.getConnection().updateStatus(state, currentEntry.privacyLevel);
        } else if (state == 6) {
            main.controller.getConnection().setListMode(1);
            currentEntry.status = state;
        } else {
            currentEntry.status = state;
            main.controller.getConnection().updateStatus(state, currentEntry.privacyLevel);
        }
    }

    public final void refresh2() {
        setRepaintEnabled(false);
        main.controller.getHomeScreenInstance().setFilter((String) null);
        setRepaintEnabled(true);
    }

    public static ArticleItem[] getAllEntries() {
        ArticleItem[] cards = new ArticleItem[CardBrowser.groupsByKey.size()];
        int index = 0;

        for (Enumeration e = CardBrowser.groupsByKey.keys(); e.hasMoreElements(); index++) {
            cards[index] = (ArticleItem) main.cacheStore.findEntry((String) e.nextElement());
        }
        return cards;
    }

    public static boolean isCached(ArticleItem card) {
        return CardBrowser.groupsByKey.containsKey(card.key);
    }

    protected final TextLineItem findOrCreateGroup(ArticleItem card) {
        String targetKey = "\ufffd\ufffd";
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

        if (!targetKey.startsWith("\ufffd\ufffd")) {
            newGroup.highlighted = true;
        }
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
        return main.controller.getDisplay();
    }

    public abstract void updateView();

    protected abstract void onResume();
}
