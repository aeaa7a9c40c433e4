package unnamed;

/**
 * A screen that opens another screen and is returned to when that one closes
 * (CardBrowser hands itself to AppController.createConversation as the conversation's owner).
 */
public interface ScreenOwner {
}
