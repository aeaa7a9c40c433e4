/*
 * A start-up canvas that shows a greeting with the account's first name and a second line of text
 * over a background image. The content is vertically centered by a spacer, and an ExitTask is
 * scheduled after 2000 ms; keys and row changes are ignored.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import main.Account;
import main.AppController;
import main.Images;

public final class SplashScreen extends BaseCanvas {
    private Timer timer;

    public SplashScreen() {
        super(true);
        Style style;
        (style = getStyle()).margins[2] = style.margins[0] = 2;
        style.margins[3] = style.margins[1] = 5;
        Image image = Images.getImage(24);
        style.background.backgroundImage = image;
        style.background.anchor = 3;
        FormContainer content;
        (content = new FormContainer(this, 5392456)).addStyledText(Localizer.getFormattedString(165, new Object[]{Account.getFirstName()}), 1, Fonts.title);
        content.addText(" ");
        content.addTextAligned(Localizer.getString(164), 1);
        // The spacer takes half the spare height, so a 320-pixel canvas with 120 pixels of content
        // gets a 100-pixel spacer; it must be pushed before the content.
        pushItem(new SpacerItem(this, (getHeight() - content.getHeight2()) / 2));
        pushItem(content);
        timer = new Timer();
        timer.schedule(new ExitTask(this), 2000L);
    }

    public final Display getDisplay() {
        return AppController.getDisplay();
    }

    public final void onKey(int keyCode) {
    }

    public final void onRowChanged(FormItem item) {
    }
}
