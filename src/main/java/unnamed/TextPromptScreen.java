/*
 * A text box of up to 300 characters for writing a comment. BACK returns to the parent screen
 * unchanged, and any other command submits the text through AppController.postComment for the
 * current profile.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.AppController;

public final class TextPromptScreen extends TextBox implements CommandListener {
    private BaseScreen parentScreen;
    private ChatMessage submitHandler;

    public TextPromptScreen(BaseScreen screen, ChatMessage handler) {
        super("", "", 300, Device.maskPimFlag(TextField.SENSITIVE));
        this.parentScreen = screen;
        this.submitHandler = handler;
        // OK and BACK are the only commands added, so any command that is not BACK acts as OK.
        addCommand(new Command(Localizer.getString(192), Command.OK, 0));
        addCommand(new Command(Localizer.getString(173), Command.BACK, 1));
        setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable disp) {
        if(cmd.getCommandType() == Command.BACK) {
            AppController.showScreenFrom(this, this.parentScreen);
            return;
        }
        String text = this.getString();
        // Empty input is ignored and the box stays open.
        if(null == text || text.equals("")) {
            return;
        }
        boolean sent = false;
        if(null != text) {
            sent = AppController.postComment(this.submitHandler, MessageListScreen.getCurrentProfile(), text);
        }
        // Only a successful post refreshes the parent and leaves. On failure the box stays open
        // with the text kept for another try.
        if(sent) {
            this.parentScreen.updateView();
            AppController.showScreenFrom(this, this.parentScreen);
        }
    }
}
