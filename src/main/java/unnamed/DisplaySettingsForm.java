/*
 * Settings form with two exclusive lists of two entries each, preset from the soft key mode and
 * the chat screen mode in Settings. Save writes both selected indexes back and persists them.
 * Cancel discards the choices. Either way, control returns through AppController.onScreenChanged.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import main.AppController;
import main.Settings;

/**
 * Settings form with font size and color choices.
 */
public final class DisplaySettingsForm extends Form implements CommandListener {
	/**
	 * Font size choices.
	 */
	private ChoiceGroup primaryGroup;
	/**
	 * Color choices.
	 */
	private ChoiceGroup secondaryGroup;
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

  /**
   * Creates GUI form.
   */
  public DisplaySettingsForm() {
    super(
            Localizer.getString(30)+" - "+
            Localizer.getString(145)
    );
    // initialize first checkbox
    primaryGroup = new ChoiceGroup(
            Localizer.getString(144), ChoiceGroup.EXCLUSIVE
    );
    primaryGroup.append(Localizer.getString(142), null);
    primaryGroup.append(Localizer.getString(143), null);
    // The soft key mode is used directly as the index, so it must be 0 or 1, or setSelectedIndex
    // throws IndexOutOfBoundsException.
    primaryGroup.setSelectedIndex(Settings.getSoftKeyMode(), true);
    append(primaryGroup);
    secondaryGroup = new ChoiceGroup(
            Localizer.getString(141), ChoiceGroup.EXCLUSIVE
    );
    secondaryGroup.append(Localizer.getString(139), null);
    secondaryGroup.append(Localizer.getString(140), null);
	  // A stored mode at or above the list size falls back to the last entry. A stored 3 with two
	  // entries gives 3 >= 2, so index 1 is selected.
	  secondaryGroup.setSelectedIndex(
	    Settings.getChatScreenMode() >= secondaryGroup.size() ?
	    		secondaryGroup.size() - 1 : Settings.getChatScreenMode(), true
	  );
    append(secondaryGroup);
    // add commands
    addCommand(saveCommand);
    addCommand(cancelCommand);
    setCommandListener(this);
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
    	Settings.setSoftKeyMode(primaryGroup.getSelectedIndex());
    	// The displayed index is written, so after Save a clamped value such as 3 is stored as 1.
    	Settings.setChatScreenMode(secondaryGroup.getSelectedIndex());
    	Settings.save();
      AppController.onScreenChanged(this);
    }
    else if (c.equals(cancelCommand)) {
      // Settings is left unchanged, so the form's choices are lost.
      AppController.onScreenChanged(this);
    }
  }

}
