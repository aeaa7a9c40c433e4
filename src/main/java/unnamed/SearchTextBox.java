package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * TextBox che invia il testo inserito al ThreadScreen che l'ha creata
 */
public final class SearchTextBox extends TextBox implements CommandListener {
	private ThreadScreen owner;

	/**
	 * Constructor
	 * 
	 * @param owner
	 *            ThreadScreen that created this TextBox
	 */
	public SearchTextBox(ThreadScreen owner) {
		/*
		 * Create the TextBox
		 */
		super(null, "", 400, Device.maskPimFlag(TextField.SENSITIVE));
		this.owner = owner;

		/*
		 * Add send command
		 */
		Command ok = new Command(Localizer.getString(192),
				Command.OK, 0);
		addCommand(ok);

		/*
		 * Add cancel command
		 */
		Command cancel = new Command(Localizer.getString(173),
				Command.BACK, 1);
		addCommand(cancel);

		setCommandListener(this);
	}

	/**
	 * Command event handler
	 * 
	 * @param command
	 *            Command that was actioned
	 * @param screen
	 *            Displayable that received the command
	 */
	public final void commandAction(Command command, Displayable screen) {
		if (command.getCommandType() == Command.BACK) {
			main.AppController.getDisplay().setCurrent(owner);
		} else {// invio il testo inserito al ThreadScreen

			String text = getString();
			
			if((text.equals("") == false) && (owner.sendText(text) == true)) {
				setString("");

				main.AppController.getDisplay().setCurrent(owner);
			}

		}
	}
}
