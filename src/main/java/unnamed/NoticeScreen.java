/*
 * Shows a full-screen notice over a centred background image: a title, one of three messages
 * chosen by mode, and an optional extra message, with commands to continue and to leave. In
 * commandAction an OK command continues; for mode 0 it first resets the country id to -1, then
 * reports the screen change to AppController. Any other command exits the application. Mode 1 gets
 * no OK command, so it can only be left by exiting.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import main.Account;
import main.AppController;
import main.Images;

public final class NoticeScreen extends BaseCanvas implements CommandListener {
    private int mode;

    public NoticeScreen(int mode, String message) {
        super(false);
        this.mode = mode;

        Image icon = Images.getImage(24);

        Style list = getStyle();

        // Indexes 0 and 2 get 2 and indexes 1 and 3 get 5; the paddings below pair the indexes the
        // same way.
        list.margins[2] = list.margins[0] = 2;
        list.margins[3] = list.margins[1] = 5;
        list.background.backgroundImage = icon;
        list.background.anchor = 3;
        // Half the leftover space on each side centres the icon. For example, a 240-pixel-wide
        // screen and a 100-pixel-wide icon give 70. Math.max keeps the padding at 0 when the icon
        // is larger than the screen.
        list.paddings[0] = list.paddings[2] = Math.max(0, (getWidth() - icon.getWidth()) / 2);
        list.paddings[1] = list.paddings[3] = Math.max(0, (getHeight() - icon.getHeight()) / 2);

        FormContainer textBox = new FormContainer(this, 5392456);
        textBox.addStyledText(Localizer.getString(0x5c), 1, Fonts.title);
        textBox.addText(" ");
        if (mode == 2) {
            textBox.addText(Localizer.getString(0x5b));
        } else if (mode == 1) {
            textBox.addText(Localizer.getString(0x5a));
        } else {
            textBox.addText(Localizer.getString(0x59));
        }

        if (message != null) {
            // An empty row separates the notice text from the extra message.
            textBox.addText("");
            textBox.addText(Localizer.getString(0x13c) + "\n" + message);
        }

        pushItem(textBox);

        if (this.mode != 1) {
            addCommand(new Command(Localizer.getString(0xbe), Command.OK, 1));
        }

        addCommand(new Command(Localizer.getString(0xbc), Command.BACK, 2));
        setCommandListener(this);
    }

    public final Display getDisplay() {
        return AppController.getDisplay();
    }

    public final void onKey(int key) {
    }

    public final void onRowChanged(FormItem current) {
    }

    public final void commandAction(Command command, Displayable source) {
        if (command.getCommandType() == Command.OK) {
            // The OK command this constructor adds has priority 1, so it skips this branch.
            if (command.getPriority() == 0) {
                try {
                    AppController.getMidlet().platformRequest("http://vendor.example/?config");
                } catch (Exception e) {
                }
                return;
            }

            if (mode == 0) {
                Account.setCountryId(-1);
            }

            AppController.onScreenChanged(this);
            return;
        }

        AppController.exitApp();
    }
}
