/*
 * Reads the text from a TextInputScreen and, when it is not empty, posts it together with the
 * screen's value. It then clears the feed screen's busy state, refreshes that screen and returns
 * to the screen that opened the input. Empty text changes nothing, including which screen is
 * shown.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;

import main.AppController;

final class TextSubmitTask implements Runnable {
    private final TextInputScreen inputForm;

    TextSubmitTask(TextInputScreen vscreen) {
        inputForm = vscreen;
    }

    public final void run() {
        String msg = inputForm.getString();
        if (msg.equals("")) {
            return;
        }
        AppController.postStatusWithImage(msg, TextInputScreen.getValue(inputForm));
        AppController.getFeedScreen().setBusy(false);
        AppController.getFeedScreen().updateView();
        AppController.onScreenChanged((Displayable) TextInputScreen.getPrevious(inputForm));
    }
}
