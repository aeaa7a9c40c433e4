package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import main.AppController;
import main.Images;

/**
 * The screen shown while the program starts or connects: the start image and a line that says what is
 * being done (setMessage). Made with start true, it runs AppController.startApplication() once shown.
 */
public final class ProgressScreen extends BaseCanvas implements Runnable {
    private boolean starting;
    private FormContainer messageLabel;

    public ProgressScreen(boolean start) {
        super(true);
        starting = start;
        Style style;
        (style = getStyle()).margins[2] = style.margins[0] = 2;
        style.margins[3] = style.margins[1] = 5;
        style.background.backgroundImage = Images.getImage(24);
        style.background.anchor = Graphics.HCENTER | Graphics.VCENTER;
        messageLabel = new FormContainer(this, 5392456);
        pushItem(messageLabel);
    }

    public final void setMessage(String message) {
        messageLabel.clear(false);
        messageLabel.addTextAligned(message, 1);
    }

    protected final void showNotify() {
        if (starting) {
            starting = false;
            new Thread(this).start();
        }
    }

    public final void run() {
        AppController.startApplication();
    }

    public final Display getDisplay() {
        return AppController.getDisplay();
    }

    public final void onKey(int keyCode) {
    }

    public final void onRowChanged(FormItem item) {
    }
}
