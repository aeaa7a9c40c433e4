/*
 * Text box limited to 250 characters and shown with an OK and a Back command. Back returns to the
 * previous canvas; any other command starts a TextSubmitTask on a new thread. The initial value
 * and previous canvas are kept in fields, which the two static accessors expose to the rest of the
 * package.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class TextInputScreen extends TextBox implements CommandListener
{
	private BaseCanvas previous;
	private String title = Localizer.getString(341);
	private String value;

	public TextInputScreen(final BaseCanvas previousCanvas, final String initialValue)
	{
		super("", "", 250, Device.maskPimFlag(TextField.SENSITIVE));

		previous = previousCanvas;
		value = initialValue;

		setTitle(title);

		addCommand(new Command(Localizer.getString(192), Command.OK, 0));
		addCommand(new Command(Localizer.getString(173), Command.BACK, 1));
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable s)
	{
		if (c.getCommandType() == Command.BACK)
		{
			main.AppController.getDisplay().setCurrent(previous);
		}
		else
		{
			// Submitting on a separate thread keeps the work off the thread that delivers the
			// command.
			new Thread(new TextSubmitTask(this)).start();
		}
	}

	static String getValue(TextInputScreen screen)
	{
		return screen.value;
	}

	static BaseCanvas getPrevious(TextInputScreen screen)
	{
		return screen.previous;
	}
}
