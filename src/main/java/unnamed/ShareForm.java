package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import main.AppController;
import main.Account;

public final class ShareForm extends Form implements CommandListener {

	private TextField urlField;
	private Command shareCommand = new Command(Localizer.getString(192), Command.OK, 0);
	private Command cancelCommand = new Command(Localizer.getString(174), Command.CANCEL, 1);
	private ArticleItem episode;

	public ShareForm(ArticleItem episode) {
		super(Localizer.getString(30) + " - " + Localizer.getString(88));
		this.episode = episode;
		append(new StringItem(Localizer.getString(305), episode.getDisplayName()));
		append(new StringItem(Localizer.getString(306), "+" + episode.getCode()));
		urlField = new TextField(Localizer.getString(307),
				Localizer.getFormattedString(308, new String[] { episode.getDisplayName(), Account.getFirstName() }),
				140, Device.maskPimFlag(TextField.INITIAL_CAPS_SENTENCE));
		urlField.setLayout(TextField.LAYOUT_2 | TextField.LAYOUT_VEXPAND);
		append(urlField);
		addCommand(shareCommand);
		addCommand(cancelCommand);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		if (c.equals(shareCommand)) {
			removeCommand(shareCommand);
			boolean posted = Share.send(episode.getCode(), urlField.getString() + "\n" + "http://app.example", null);
			if (!posted) {
				Alert alert = new Alert(Localizer.getString(309), Localizer
						.getString(310), null, AlertType.ERROR);
				alert.setTimeout(Alert.FOREVER);
				AppController.getDisplay().setCurrent(alert, this);
				addCommand(shareCommand);
			} else {
				AppController.onScreenChanged(this);
			}
		} else if (c.equals(cancelCommand)) {
			AppController.onScreenChanged(this);
		}
	}

}
