/*
 * A text box of up to 250 characters for posting a status. The BACK command returns to the calling
 * canvas; the other command posts the text and returns, but only when the text is non-empty.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import main.AppController;

public final class InputTextBox extends TextBox implements CommandListener {
    private String title = Localizer.getString(341);
    private BaseCanvas listener;

    public InputTextBox(BaseCanvas returnScreen) {
        super("", "", 250, Device.maskPimFlag(2097152));
        listener = returnScreen;
        super.setTitle(title);
        addCommand(new Command(Localizer.getString(192), 4, 0));
        addCommand(new Command(Localizer.getString(173), 2, 1));
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Type 2 is Command.BACK, and the type-4 Command.OK falls to the else branch. Empty text
        // leaves the box on screen.
        if (command.getCommandType() == 2) {
            AppController.showScreen(listener);
        } else {
            String text;
            if (!(text = getString()).equals("")) {
                AppController.postStatus(text);
                AppController.showScreen(listener);
            }

        }
    }
}
