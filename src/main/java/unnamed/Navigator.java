/*
 * Shows a selectable list of contacts read from the device's PIM store and hands the result back
 * to the screen that opened it. When a PIM version property exists, the constructor starts a
 * PimContactReader thread; reportCounts, showResults and showError each rebuild the rows. Soft
 * keys and commands either forward key 49 or 51 (Canvas KEY_NUM1 and KEY_NUM3) to an active effect
 * layer or call navigateBack, which returns to the compose screen with the result items or goes
 * back without them.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import main.AppController;
import main.Images;

public final class Navigator extends BaseCanvas implements ActionHandler, CommandListener {
    private TitleBar header;
    private AlignedLabel softKeys;
    /**
     * Running totals for reportCounts: the number of calls and the sum of their sizes.
     */
    private int itemCount = 0;
    private int totalSize = 0;
    private BaseScreen returnScreen;
    /**
     * Every ResultItem built by showResults, in insertion order; set back to null by navigateBack.
     */
    private Vector selectedItems = null;
    static int instanceCount = 0;
    /**
     * Static and overwritten by each constructor; shown in the header text.
     */
    static int remainingSlots;

    public Navigator(BaseScreen returnScreen, int remainingSlots) {
        super(false);
        this.controller.setWrap(true);
        Style style = this.getStyle();
        style.background.fillColor = 16777215;
        this.returnScreen = returnScreen;
        Navigator.remainingSlots = remainingSlots;
        this.setCommandListener(this);
        this.header = new TitleBar(this, Localizer.getFormattedString(404, new String[]{Integer.toString(Navigator.remainingSlots)}));
        this.setHardItem(this.header);
        ScrollBar scrollBar;
        ViewStyle scrollStyle = (scrollBar = new ScrollBar(this)).getTheme();
        Backdrop backdrop = scrollStyle.background;
        Image image = Images.getImage(17);
        backdrop.backgroundImage = image;
        scrollBar.setThumbImage(Images.getImage(18));
        this.setDialog(scrollBar);
        // The reader runs on its own thread, so the constructor returns before any contacts are
        // read.
        if (System.getProperty("microedition.pim.version") != null) {
            (new Thread(new PimContactReader(this))).start();
        }
        this.effects.push(this, this.softKeys, Localizer.getString(186), Localizer.getString(176));
    }

    /**
     * Each call adds one to itemCount and size to totalSize, then, while the header exists,
     * replaces the rows with a progress line: label, two spaces, count, total in parentheses;
     * after sizes 40 and 80 it reads "label  2 (120)".
     */
    public final void reportCounts(int size) {
        ++this.itemCount;
        this.totalSize += size;
        if (this.getItemCount() == 1) {
            if (this.header != null) {
                this.clearScreen();
                this.pushItem(new TextPanel(this, this, (new StringBuffer()).append(Localizer.getString(162)).append("  ").append(this.itemCount).append(" (").append(this.totalSize).append(")").toString()));
                return;
            }
        } else if (this.header != null) {
            this.clearScreen();
            this.pushItem(new TextPanel(this, this, (new StringBuffer()).append(Localizer.getString(162)).append("  ").append(this.itemCount).append(" (").append(this.totalSize).append(")").toString()));
            return;
        }

    }

    /**
     * Repaint stays off while rows are inserted and is turned on once at the end; null sessions
     * and null entries are skipped.
     */
    public final void showResults(SessionInfo[] sessions) {
        this.clearScreen();
        if (sessions.length == 0) {
            this.pushItem(new TextPanel(this, this, Localizer.getString(161)));
        } else {
            this.setRepaintEnabled(false);
            this.selectedItems = new Vector(sessions.length);

            for(int index = 0; index < sessions.length; ++index) {
                if (sessions[index] != null) {
                    Vector entries;
                    if ((entries = sessions[index].getEntries()) != null) {
                        // position restarts at 0 for each session, so a later session's entries go
                        // above earlier ones while keeping their own order: sessions [A, B] and
                        // [C] give C, A, B.
                        int position = 0;

                        for(int entryIndex = 0; entryIndex < entries.size(); ++entryIndex) {
                            if (entries.elementAt(entryIndex) != null) {
                                ResultItem item = new ResultItem(this, sessions[index].getName(), sessions[index].getClientId(), sessions[index].getVersion(), (TextHolder)entries.elementAt(entryIndex), index);
                                this.insertItem(item, position++);
                                this.selectedItems.addElement(item);
                            }
                        }
                    }
                }
            }

            this.setRepaintEnabled(true);
        }
    }

    /**
     * Two known error codes map to localized text; any other string is shown as it is.
     */
    public final void showError(String error) {
        this.clearScreen();
        int messageId = 0;
        if (error.equals("AccessToPIMRefused")) {
            messageId = 158;
        }

        if (error.equals("CanNotAccessPIM")) {
            messageId = 159;
        }

        String message = null;
        if (messageId > 0) {
            message = Localizer.getString(messageId);
        } else {
            message = error;
        }

        this.pushItem(new TextPanel(this, this, message));
    }

    public final Display getDisplay() {
        return AppController.getDisplay();
    }

    public final void onKey(int keyCode) {
        if (this.isShown()) {
            if (this.softKeys != null) {
                // The SonyEricsson-specific key only closes an active SettingsScreen layer; every
                // other key acts through the soft-key checks.
                if (keyCode != Device.getSonyEricssonKey()) {
                    if (this.effects.isActive()) {
                        // While an effect layer is active the soft keys reach it as keys 1 and 3;
                        // otherwise left confirms and right cancels.
                        if (AlignedLabel.isLeftSoftKey(keyCode)) {
                            this.effects.current().handleKeyReleased(49);
                            return;
                        }

                        if (this.softKeys.isRightSoftKey(keyCode)) {
                            this.effects.current().handleKeyReleased(51);
                        }
                    } else {
                        if (AlignedLabel.isLeftSoftKey(keyCode)) {
                            this.navigateBack(false);
                            return;
                        }

                        if (this.softKeys.isRightSoftKey(keyCode)) {
                            this.navigateBack(true);
                        }
                    }
                } else if (this.effects.isActive() && this.effects.current() instanceof SettingsScreen) {
                    this.effects.dequeue();
                }
            }

        }
    }

    public final void popScreen() {
        this.effects.dequeue();
    }

    public final void onRowChanged(FormItem item) {
    }

    public final void showNotify() {
        this.effects.removeDisplayable(this);
    }

    /**
     * Ignored while the keypad is locked; command type 4 takes the same path as the right soft
     * key, key 51 or cancel.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (!AppController.isKeypadLocked()) {
            if (this.effects.isActive()) {
                this.effects.current().handleKeyReleased(command.getCommandType() == 4 ? 51 : 49);
            } else {
                this.navigateBack(command.getCommandType() == 4);
            }

        }
    }

    /**
     * cancelled returns to returnScreen, or home when there is none. Otherwise, with result items
     * present, returnScreen is cast to ComposeScreen, receives the whole list and is shown.
     * selectedItems is cleared on every path.
     */
    private void navigateBack(boolean cancelled) {
        AppController.setInputBlocked(false);
        if (cancelled) {
            if (this.returnScreen != null) {
                AppController.showScreenFrom(this, this.returnScreen);
            } else {
                AppController.showScreenFrom(this, AppController.getHomeScreenInstance());
            }
        } else if (this.selectedItems != null && this.selectedItems.size() > 0) {
            int checkedCount = 0;

            for(int index = 0; index < this.selectedItems.size(); ++index) {
                if (this.selectedItems.elementAt(index) != null) {
                    ResultItem item;
                    if ((item = (ResultItem)this.selectedItems.elementAt(index)) != null && item.isChecked() && item.getHeader() != null && item.getBody() != null) {
                        ++checkedCount;
                    }
                }
            }

            if (this.returnScreen != null && checkedCount >= 0) {
                ComposeScreen composeScreen;
                (composeScreen = (ComposeScreen)this.returnScreen).showRecipients(this.selectedItems);
                AppController.showScreenFrom(this, composeScreen);
            } else {
                AppController.showScreenFrom(this, AppController.getHomeScreenInstance());
            }
        } else if (this.returnScreen != null) {
            AppController.showScreenFrom(this, this.returnScreen);
        } else {
            AppController.showScreenFrom(this, AppController.getHomeScreenInstance());
        }

        this.selectedItems = null;
    }

    /**
     * Called before each rebuild so no old rows remain under the new ones.
     */
    private void clearScreen() {
        this.setRepaintEnabled(false);
        this.clearRows();
        this.setRepaintEnabled(true);
    }

    /**
     * Any action closes the top effect layer.
     */
    public final void handleAction(int action, Object data) {
        this.effects.dequeue();
    }
}
