package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import main.AppController;

public final class TextInputBox extends TextBox implements CommandListener {
	/**
	 * Parent screen.
	 */
	private BaseScreen parentView;
	/**
	 * Item the text is sent to.
	 */
	private ArticleItem validator;

	/**
	 * Constructor.
	 *
	 * @param parent parent screen.
	 * @param validator item the text is sent to.
	 */
	public TextInputBox(BaseScreen parent, ArticleItem validator) {
		// At most 140 characters. The SENSITIVE constraint is passed through Device.maskPimFlag.
		super(null, "", 140, Device.maskPimFlag(TextField.SENSITIVE));
		this.parentView = parent;
		this.validator = validator;
		addCommand(new Command(
						Localizer.getString(192), Command.OK, 0)
		);
		addCommand(new Command(
						Localizer.getString(173), Command.BACK, 1)
		);
		setCommandListener(this);
	}

	/**
	 * Command callback method.
	 *
	 * @param c command object.
	 * @param d command target displayable.
	 */
	public final void commandAction(Command c, Displayable d) {
		// Only a BACK-type command returns. Every other command sends.
		if (c.getCommandType() == Command.BACK) {
			// back to text screen
			AppController.showScreenFrom(this, parentView);
		}
		else {
			
			String body = getString();
			// Null or empty text is ignored, and the box stays open.
			if(body != null && !body.equals("")) {

				// notify
				boolean sent = false;
				String textMessage = body;
				if (textMessage != null && validator != null) {
					sent = AppController.sendSmsToUser(validator, textMessage);
				}
				

				// When sending fails, the box stays open with its text.
				if(sent) {
					parentView.updateView();
					// go back to text screen
					AppController.showScreenFrom(this, parentView);
				}
			}
		}
	}
	
}
