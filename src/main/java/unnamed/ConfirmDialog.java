package unnamed;

import javax.microedition.lcdui.Canvas;
import main.AppController;

/**
 * Asks the user to confirm clearing the notes of the given threads.
 */
public final class ConfirmDialog extends ForwardingScreen {
    private ArticleItem[] threads;

    public ConfirmDialog(GameHost owner, String text, ArticleItem[] threads) {
        super(owner, false);

        this.threads = threads;

        FormContainer confirm = new FormContainer(this, 5392456);
        confirm.addText(Localizer.getFormattedString(37, new Object[]{text}));
        push(confirm);
    }

    /**
     * Indicates that a key has been pressed.
     */
    public void onKey(int action) {
        // KEY_NUM3 or FIRE confirms, KEY_NUM1 cancels, and any other key goes on to the parent
        // screen.
        if (action == Canvas.KEY_NUM3 || parent.getGameAction(action) == Canvas.FIRE) {
            //clear notes from the list
            for (int j = 0; j < threads.length; j++) {
                // Notes are cleared before the home screen and the roster are updated, so both see
                // the null groups.
                threads[j].group = null;
            }

            //update the home screen
            AppController.getHomeScreenInstance().refreshItems(threads);

            //relay result back
            AppController.getConnection().updateRoster(threads);
            parent.popScreen();
        } else if (action == Canvas.KEY_NUM1) {
            parent.popScreen();
        } else {
            parent.onKey(action);
        }
    }

    /**
     * Indicates that the highlighted item in this BaseCanvas has been changed.
     */
    public void onRowChanged(FormItem item) {
    }
}
