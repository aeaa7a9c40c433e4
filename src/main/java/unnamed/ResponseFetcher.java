/*
 * A thread that starts itself in its constructor, parses the response at url with
 * ChannelResponseParser and routes the result to the screen it fits. Category results put a
 * refilled alternate list screen in place of the current one. Channels-by-category and marked
 * lists refill the current list screen when it is an ArticleListScreen. A channel result renames
 * the profile's conversation screen. Any exception while parsing or routing is swallowed with no
 * report.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import main.AppController;

public final class ResponseFetcher extends Thread {
    private String url;

    public ResponseFetcher(String url) {
        this.url = url;
        // url is assigned before start(), so run always sees it; the fetch begins as soon as the
        // object is built.
        start();
    }

    public final void run() {
        MarkedList list = null;
        try {
            if (url == null) {
                return;
            }
            ChannelResponseParser handler = new ChannelResponseParser();
            list = handler.parse(url);
            if (handler.getCategories() != null && handler.isCategories()) {
                AppController.setListScreen(null);

                ResultList screen = AppController.getAlternateListScreen();

                screen.setItems(handler.getCategories());
                AppController.setListScreen(screen);
            } else if (handler.getCategories() != null && handler.isChannelsByCategories()) {
                if (AppController.getListScreen() != null && (AppController.getListScreen() instanceof ArticleListScreen)) {
                    // Only the first category is used. It is cast to TextItem and then to Vector,
                    // so that element has to be both.
                    TextItem imageResults = (TextItem) handler.getCategories().elementAt(0);
                    if (imageResults != null) {
                        ((ArticleListScreen) AppController.getListScreen()).setItems((Vector) imageResults);
                    }
                }
            } else if (list != null && list.isMarked()) {
                if (AppController.getListScreen() != null && (AppController.getListScreen() instanceof ArticleListScreen)) {
                    ((ArticleListScreen) AppController.getListScreen()).setItems((Vector) list);
                }
            } else if (list != null && list.elementAt(0) != null) {
                if (handler.isChannel() && AppController.getProfileScreen() != null) {
                    Article photo = (Article) list.elementAt(0);
                    // The profile screen is cast without a check, so it must be a
                    // ConversationScreen.
                    ConversationScreen chatscreen = (ConversationScreen) AppController.getProfileScreen();
                    chatscreen.applyChannelName(photo);
                }
            }
        } catch (Exception ioexception) {
        }
    }
}
