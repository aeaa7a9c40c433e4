/*
 * Settings form with a vibration checkbox and two three-entry sound lists, each preset from
 * Settings when the form is built. Changing a sound list plays a preview straight away. Save
 * writes all three values back to Settings, persists them and hands control to AppController.
 * Cancel only hands control back, so previews and changed choices are dropped.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import main.AppController;
import main.Settings;
import main.SoundPlayer;

public final class ColorSettingsForm extends Form implements
				CommandListener, ItemStateListener {

	/**
	 * Multiple-choice group holding a single entry: entry 0 selected means vibration is on.
	 */
	private ChoiceGroup enabledGroup;
	private ChoiceGroup colorGroup1;
	private ChoiceGroup colorGroup2;

  /**
   * Save action command.
   */
  private Command saveCommand = new Command(
          Localizer.getString(186), Command.SCREEN, 0
  );

  /**
   * Cancel action command.
   */
  private Command cancelCommand = new Command(
          Localizer.getString(174), Command.CANCEL, 1
  );

	public ColorSettingsForm() {
		super(
						Localizer.getString(30)+" - "+
            Localizer.getString(104)
		);

		// initialize first checkbox
		enabledGroup = new ChoiceGroup(
						Localizer.getString(106), ChoiceGroup.MULTIPLE
		);
		enabledGroup.append(Localizer.getString(105), null);
		if (Settings.isVibrationEnabled())
			enabledGroup.setSelectedIndex(0, true);
		append(enabledGroup);
		// initialize second checkbox
		colorGroup1 = new ChoiceGroup(
						Localizer.getString(99), ChoiceGroup.EXCLUSIVE
		);
		// Both sound lists use the same three entries. The stored setting is used directly as the
		// index, so it must be 0 to 2, or setSelectedIndex throws IndexOutOfBoundsException.
		colorGroup1.append(Localizer.getString(101), null);
		colorGroup1.append(Localizer.getString(102), null);
		colorGroup1.append(Localizer.getString(103), null);
		colorGroup1.setSelectedIndex(Settings.getMessageSound(), true);
		append(colorGroup1);
		// initialize third checkbox
		colorGroup2 = new ChoiceGroup(
						Localizer.getString(100), ChoiceGroup.EXCLUSIVE
		);
		colorGroup2.append(Localizer.getString(101), null);
		colorGroup2.append(Localizer.getString(102), null);
		colorGroup2.append(Localizer.getString(103), null);
		colorGroup2.setSelectedIndex(Settings.getOnlineSound(), true);
		append(colorGroup2);
		// use listener
		setItemStateListener(this);
		// add commands
    addCommand(saveCommand);
    addCommand(cancelCommand);
    // Both commands reach commandAction, which tells them apart with equals.
    setCommandListener(this);
	}

	/**
	 * Entry 0 plays nothing; a higher entry plays sound index minus one. Choosing entry 2, for
	 * example, plays sound 1, before anything is saved.
	 */
	public final void itemStateChanged(Item item) {
		// play sounds on selections
		if(item.equals(colorGroup1)) {
			if (colorGroup1.getSelectedIndex() > 0) {
			  // play selected sound
				SoundPlayer.playSound(
					colorGroup1.getSelectedIndex() - 1
				);
		  }
		}
		else if(item.equals(colorGroup2)) {
			if (colorGroup2.getSelectedIndex() > 0) {
			  // play selected sound
				SoundPlayer.playSound(
					colorGroup2.getSelectedIndex() - 1
				);
		  }
		}
	}

  /**
   * Handles user actions.
   *
   * @param c user action.
   * @param d target screen.
   */
  public final void commandAction(Command c, Displayable d) {
    // check command
    if (c.equals(saveCommand)) {
      // enable or disable vibration
    	Settings.setVibrationEnabled(
              enabledGroup.isSelected(0));
    	// Selected indexes are stored unshifted, on the same 0 to 2 scale that the constructor
    	// reads back.
    	Settings.setMessageSound(colorGroup1.getSelectedIndex());
    	Settings.setOnlineSound(colorGroup2.getSelectedIndex());
    	// Settings.save runs after all three setters, so one call persists every value.
    	Settings.save();
      AppController.onScreenChanged(this);
    }
    else if (c.equals(cancelCommand)) {
      // Settings is not touched here, so only values saved earlier remain.
      AppController.onScreenChanged(this);
    }
  }
}
