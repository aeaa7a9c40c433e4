package unnamed;

import main.AppController;

/**
 * Parses an ActivityCollection reply with ActivityParser and hands the activities on, by the
 * reply's typeReturn, to the screen that asked for them. Images (RETRIEVE_IMAGE_STATUS) reach
 * their screens from ActivityParser itself.
 */
public final class UpdateParser extends Thread {
    private String xml;

    public UpdateParser(String xml) {
        this.xml = xml;
        start();
    }

    public final void run() {
        if (xml == null) {
            return;
        }
        ActivityParser parser = new ActivityParser();
        ContactEntry items = parser.parse(xml);
        if (items == null) {
            return;
        }
        if (parser.isNewsFeed()) {
            // the first page fills the feed, the later ones the older news
            if (items.getCount() > 0 && AppController.isNotificationsOpen()) {
                AppController.getNotifications().setNews(items);
            } else {
                AppController.getFeedScreen().setItems(items, xml, false);
            }
        } else if (parser.isLastStatusUpdate()) {
            AppController.getFeedScreen().setItems(items, xml, true);
        } else if (parser.isStatusUpdate()) {
            if (AppController.getProfileScreen() instanceof ConversationScreen) {
                ConversationScreen profile = (ConversationScreen) AppController.getProfileScreen();
                profile.populate(profile.getConversation(), items);
            }
        } else if (parser.isCommentsOnFeed()) {
            if (AppController.isFeedItemOpen()) {
                AppController.getFeedItem().updateComments(items);
            }
        } else if (parser.isStatusUpdateByCategory()) {
            if (AppController.getListScreen() instanceof ActivityListScreen) {
                ((ActivityListScreen) AppController.getListScreen()).populateItems(items);
            }
        } else if (parser.isProfileImageRequested()) {
            if (AppController.getProfileScreen() instanceof ConversationScreen) {
                ((ConversationScreen) AppController.getProfileScreen()).loadInThread(items);
            }
        }
    }
}
