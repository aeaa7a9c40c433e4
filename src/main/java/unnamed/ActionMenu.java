/*
 * Builds the context menu for the item that opened it: a contact action chosen from the sender of
 * the current activity or message, an optional extra contact entry, a link entry picked from the
 * comments tab's activity, then a fixed submenu and a closing entry. Each entry is a ListItem with
 * a numeric action id and a localized label. buildMenu appends them to items in display order and
 * ends with commitItems. The profile passed to the base class is read from MessageListScreen when
 * the menu is constructed.
 */
package unnamed;

import main.CacheStore;
import main.Images;
import main.Settings;

public final class ActionMenu extends MenuScreen {
    public ActionMenu(GameHost host, FormItem item) {
        super(host, item, MessageListScreen.getCurrentProfile());
    }

    /**
     * The order of the addElement calls is the on-screen order, and rows appear only after
     * commitItems at the end.
     */
    protected final void buildMenu() {
        ArticleItem contact = null;
        if (this.currentItem != null && this.currentItem instanceof ActivityItem) {
            UserInfo handler;
            // The handler and its cached user are each checked before use; without a cached user
            // no contact entry is added and contact stays null.
            if (ActivityItem.getActivity() != null && ActivityItem.getActivity().getHandler() != null && (handler = ActivityItem.getActivity().getHandler()).getCachedUser() != null) {
                if ((contact = handler.getCachedUser()).mediaType != 5 && !contact.isCurrentUser()) {
                    // A four-digit or premium contact gets entry 3 disabled: a four-digit,
                    // non-premium contact yields enabled false, so entry 3 is added greyed out
                    // with the contact address as its value.
                    boolean enabled = !contact.isFourDigit();
                    if (contact.checkPremium()) {
                        enabled = false;
                    }

                    // Entry 64 is offered only for an enabled contact whose address has no
                    // CacheStore entry; every other case gets entry 3 carrying the address.
                    if (enabled && !CacheStore.hasEntry(contact.address)) {
                        if (!contact.checkPremium()) {
                            this.items.addElement(new ListItem(this, 64, Localizer.getString(197), true, null, null));
                        }
                    } else {
                        this.items.addElement(new ListItem(this, 3, Localizer.getString(207), enabled, null, contact.address));
                    }
                } else if (contact.isCurrentUser()) {
                    this.items.addElement(new ListItem(this, 53, Localizer.getString(296), true, null, null));
                }
            }
        } else if (this.currentItem != null && (this.currentItem instanceof MessageDetailScreen || this.currentItem instanceof DetailScreen2)) {
            // Unlike the activity branch, a premium contact here gets its own entry 74 rather than
            // a disabled entry 3.
            ChatMessage message = null;
            if (this.currentItem instanceof MessageDetailScreen) {
                MessageDetailScreen detailScreen;
                message = (detailScreen = (MessageDetailScreen)this.currentItem).getItem();
            }

            if (this.currentItem instanceof DetailScreen2) {
                message = DetailScreen2.getCurrent();
            }

            UserInfo handler;
            if (message != null && message.getHandler() != null && (handler = message.getHandler()).getCachedUser() != null) {
                if ((contact = handler.getCachedUser()).mediaType != 5 && !contact.isCurrentUser()) {
                    boolean enabled = !contact.isFourDigit();
                    if (contact.checkPremium()) {
                        this.items.addElement(new ListItem(this, 74, Localizer.getString(435), true, null, null));
                    } else if (enabled && !CacheStore.hasEntry(contact.address)) {
                        this.items.addElement(new ListItem(this, 64, Localizer.getString(197), true, null, null));
                    } else {
                        this.items.addElement(new ListItem(this, 3, Localizer.getString(207), enabled, null, contact.address));
                    }
                } else if (contact.isCurrentUser()) {
                    this.items.addElement(new ListItem(this, 53, Localizer.getString(296), true, null, null));
                }
            }
        }

        // contact is still set when its media type was 5, so such a contact can get entry 63 here
        // unless it is premium or selected.
        if (contact != null && !contact.checkPremium() && !contact.isSelected()) {
            this.items.addElement(new DividerItem(this));
            this.items.addElement(new ListItem(this, 63, Localizer.getString(388), true, null, null));
        }

        this.items.addElement(new DividerItem(this));
        ChatMessage activity;
        // The payload check wins over the caption; with a caption, the sender string picks one of
        // four entries and any other sender adds none.
        if ((activity = CommentsTab.getActivity()).hasPayload()) {
            this.items.addElement(new ListItem(this, 196, Localizer.getString(412), true, null, null));
        } else if (activity.getCaption() != null) {
            if (activity.getSender().equals("YOUTUBE")) {
                this.items.addElement(new ListItem(this, 66, Localizer.getString(422), true, null, null));
            } else if (activity.getSender().equals("AUDIO")) {
                this.items.addElement(new ListItem(this, 67, Localizer.getString(423), true, null, null));
            } else if (activity.getSender().equals("WEBSITE")) {
                this.items.addElement(new ListItem(this, 68, Localizer.getString(424), true, null, null));
            } else if (activity.getSender().equals("IMAGELINK")) {
                this.items.addElement(new ListItem(this, 69, Localizer.getString(425), true, null, null));
            }
        }

        // Entries pushed onto the submenu keep this order; entry 0 below is the row that opens it.
        ZoomLayer subMenu = new ZoomLayer(this);
        // toggleItem is kept in a field, and its icon reflects whether offline contacts were
        // hidden when the menu was built.
        this.toggleItem = new ListItem(subMenu, 21, Localizer.getString(232), true, Settings.isOfflineHidden() ? Images.getImage(3) : Images.getImage(2), null, null);
        subMenu.push(this.toggleItem);
        subMenu.push(new DividerItem(subMenu));
        subMenu.push(new ListItem(subMenu, 2, Localizer.getString(252), true, null, null));
        subMenu.push(new ListItem(subMenu, 53, Localizer.getString(296), true, null, null));
        // Entry 11 is left out on the JTE platform.
        if (!Device.isJtePlatform()) {
            subMenu.push(new ListItem(subMenu, 11, Localizer.getString(260), true, null, null));
        }

        subMenu.push(new ListItem(subMenu, 20, Localizer.getString(198), true, null, null));
        subMenu.push(new ListItem(subMenu, 51, Localizer.getString(257), true, null, null));
        subMenu.push(new ListItem(subMenu, 23, Localizer.getString(261), true, null, null));
        subMenu.push(new ListItem(subMenu, 22, Localizer.getString(196), true, null, null));
        this.items.addElement(new ListItem(this, 0, Localizer.getString(258), true, subMenu, null));
        this.items.addElement(new DividerItem(this));
        this.items.addElement(new ListItem(this, 10, Localizer.getString(255), true, null, null));
        this.commitItems();
    }
}
