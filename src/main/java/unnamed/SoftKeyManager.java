package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * Assigns soft key labels to a screen, either on its menu bar or as commands on its displayable.
 */
final class SoftKeyManager {
    private GameHost screen;
    private Displayable displayable;
    private String backLabel;
    private String okLabel;
    private Command backCommand;
    private Command okCommand;
    private Command altBackCommand;
    private Command altOkCommand;
    private AlignedLabel menu;

    /**
     * The cast below always runs, so assignedScreen must be a Displayable even when a menu bar is
     * given.
     */
    private SoftKeyManager(GameHost assignedScreen, AlignedLabel menuBar, String defaultBack, String defaultSelect, Displayable delegate, byte empty) {
        screen = assignedScreen;
        menu = menuBar;

        //without a delegate the screen itself holds the commands
        this.displayable = (delegate == null) ? (Displayable) assignedScreen : delegate;

        // Both labels are set without attaching, so no command is on the displayable yet;
        // setLabels with attach false adds them.
        setOkLabel(defaultSelect, false);
        setBackLabel(defaultBack, false);
    }

    /**
     * Assigns the label of the OK-type command. The label "void" is ignored.
     *
     * @param newLabel  New label, or null for no button.
     * @param attach     Whether to add the new command to the displayable
     */
    private void setOkLabel(String newLabel, boolean attach) {
        //only change labels if necessary
        if ((newLabel == null) == (okLabel == null) && (newLabel == null || newLabel.equals(okLabel))) {
            // Returns early when both labels are null or the strings are equal, so an unchanged
            // label never recreates its command.
            return;
        }

        // "void" leaves the label and its command as they were, since this returns before okLabel
        // is stored.
        if ("void".equals(newLabel)) return;
        if (menu != null) {
            //inner menu bar
            menu.setSubtitle(newLabel);
        } else {
            if (okCommand != null) {
                // The old command is removed first, so this field never leaves a second OK command
                // on the displayable.
                displayable.removeCommand(okCommand);
                okCommand = null;
            }
            if (newLabel != null) {
                okCommand = new Command(newLabel, Command.OK, 0);

                if (attach) {
                    displayable.addCommand(okCommand);
                }
            }
        }

        // Stored in both menu and command modes, so the early check compares against what is
        // shown.
        okLabel = newLabel;
    }

    /**
     * Assigns the label of the BACK-type command.
     *
     * @param newLabel     New label.
     * @param attach   Whether to add the new command to the displayable
     */
    private void setBackLabel(String newLabel, boolean attach) {
        //only change labels if necessary
        if ((newLabel == null) == (backLabel == null) && (newLabel == null || newLabel.equals(backLabel))) {
            return;
        }

        if (menu != null) {
            //inner menu bar
            menu.setCaption(newLabel);
        } else {
            if (backCommand != null) {
                displayable.removeCommand(backCommand);
                backCommand = null;
            }

            if (newLabel != null) {
                backCommand = new Command(newLabel, Command.BACK, 1);

                if (attach) {
                    displayable.addCommand(backCommand);
                }
            }
        }

        backLabel = newLabel;
    }

    /**
     * Shows alternate labels in place of the default ones, or restores the default commands.
     *
     * @param backLabel   Alternate label of the BACK-type command, or null for no button.
     * @param okLabel  Alternate label of the OK-type command, or null for no button.
     * @param attach    true to show the alternates, false to restore the defaults
     */
    private void setLabels(String backLabel, String okLabel, boolean attach) {
        // With a menu bar, both labels are shown directly and attach is ignored.
        if (menu != null) {
            //inner menu bar
            menu.setSubtitle(okLabel);
            menu.setCaption(backLabel);
        } else {
            if (attach) {
                //replace if necessary
                if (altOkCommand != null) {
                    displayable.removeCommand(altOkCommand);
                    altOkCommand = null;
                } else if (okCommand != null) {
                    displayable.removeCommand(okCommand);
                }

                if (okLabel != null) {
                    altOkCommand = new Command(okLabel, Command.OK, 0);
                    displayable.addCommand(altOkCommand);
                }
            } else {
                if (altOkCommand != null) displayable.removeCommand(altOkCommand);
                altOkCommand = null;
                // Restoring re-adds the default command, which okCommand still holds while
                // alternates are shown.
                if (okCommand != null) displayable.addCommand(okCommand);
            }

            if (attach) {
                if (altBackCommand != null) {
                    displayable.removeCommand(altBackCommand);
                    altBackCommand = null;
                } else if (backCommand != null) {
                    displayable.removeCommand(backCommand);
                }

                if (backLabel != null) {
                    altBackCommand = new Command(backLabel, Command.BACK, 1);
                    displayable.addCommand(altBackCommand);
                }
            } else {
                if (altBackCommand != null) {
                    displayable.removeCommand(altBackCommand);
                }
                altBackCommand = null;
                if (backCommand != null) displayable.addCommand(backCommand);
            }
        }
    }

    /**
     * Creates a new soft key mapping; the screen itself holds the commands.
     *
     * @param assignedScreen  Screen the labels belong to
     * @param menuBar      Menu bar showing the labels, or null to use commands
     * @param defaultBack  Initial label of the BACK-type command
     * @param defaultSelect Initial label of the OK-type command
     */
    SoftKeyManager(GameHost assignedScreen, AlignedLabel menuBar, String defaultBack, String defaultSelect, Displayable delegate) {
        // Passes a null delegate, so the commands always go to assignedScreen itself.
        this(assignedScreen, menuBar, defaultBack, defaultSelect, null, (byte) 0);
    }

    /**
     * Returns the displayable holding the commands.
     */
    static Displayable getDisplayable(SoftKeyManager menuPair) {
        return menuPair.displayable;
    }

    /**
     * Checks if this mapping is assigned to the given screen.
     */
    static boolean isOwnedBy(SoftKeyManager menuPair, GameHost assignedScreen) {
        // assignedScreen must not be null, or this throws NullPointerException.
        return assignedScreen.equals(menuPair.screen);
    }

    /**
     * Updates the label of the OK-type command.
     *
     * @param text  New label
     * @param isPreview   Whether to add a new command to the displayable
     * @see #setOkLabel(String,boolean)
     */
    static void applyOkLabel(SoftKeyManager menuPair, String text, boolean isPreview) {
        menuPair.setOkLabel(text, isPreview);
    }

      /**
       * Updates the label of the BACK-type command.
       *
       * @param text New label
       * @param committed  Whether to add a new command to the displayable
       * @see #setBackLabel(String,boolean)
       */
      static void applyBackLabel(SoftKeyManager menuPair, String text, boolean committed) {
          menuPair.setBackLabel(text, committed);
    }

    /**
     * Binds the screen to the given menu and shows its labels, or restores the default labels when null.
     */
    static void applyBinding(SoftKeyManager menuPair, TaggedItem fc) {
        // Null pops the bound item and re-shows the stored default labels, re-adding their
        // commands.
        if (fc == null) {
            menuPair.screen.pushScreen(null);
            menuPair.setLabels(menuPair.backLabel, menuPair.okLabel, false);
        } else {
            // The item gets the screen as its parent before it is pushed; the tag's label replaces
            // the BACK label and its value the OK label.
            fc.item.setParent(menuPair.screen);
            menuPair.screen.pushScreen(fc.item);
            menuPair.setLabels(fc.label, fc.value, true);
        }
    }
}
