package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import main.AppController;

/**
 * Search / add contact screen: asks the numbers typed in, or picked from the
 * phone's contacts, to become contacts.
 */
public final class ComposeScreen extends BaseScreen implements ActionHandler, CommandListener {
    // contact to add (a contact request, a feed author), or null
    private ArticleItem contact;
    private TextFieldItem nameField;
    private TextFieldItem numberField;
    // opens the phone contacts import
    private ActionButton contactsButton;
    // checked rows of the phone contacts import
    private Vector recipients = new Vector();
    private boolean ready = false;

    public ComposeScreen() {
        this(null);
    }

    public ComposeScreen(ArticleItem contact) {
        super(false);
        this.contact = contact;
        getStyle().background.fillColor = 0xFEFBE5;
        setCommandListener(this);
        String name = "";
        String number = "";
        if (contact != null) {
            if (contact.displayName != null) {
                name = contact.displayName;
            }
            number = "+" + ArticleItem.normalizeKey(contact.address);
        }
        pushItem(new HeaderItem(this, this));
        pushItem(new TitledTextPanel(this, this, Localizer.getString(197)));
        pushItem(new TitledTextPanel(this, this, Localizer.getString(305)));
        nameField = new TextFieldItem(this, Localizer.getString(305), name);
        pushItem(nameField);
        pushItem(new TitledTextPanel(this, this, Localizer.getString(306)));
        numberField = new TextFieldItem(this, Localizer.getString(306), number);
        pushItem(numberField);
        contactsButton = new ActionButton(this, this, Localizer.getString(160));
        pushItem(contactsButton);
        onResume();
    }

    protected final void onResume() {
        effects.push(this, null, Localizer.getString(176), Localizer.getString(172));
        finished = true;
    }

    /**
     * Marks the shown screen ready for its dialogs. A contact request while
     * the list is full first asks which contact to drop.
     */
    public final void refresh4() {
        ready = true;
        refresh();
        if (contact != null && CardBrowser.isCollectionFull()) {
            effects.enqueue(new UpdateScreen(this, contact), Localizer.getString(189), Localizer.getString(171));
        }
    }

    /**
     * Takes the phone numbers checked in the phone contacts import.
     *
     * @param items the ResultItem rows of the import screen
     */
    public final void showRecipients(Vector items) {
        recipients.removeAllElements();
        for (int i = 0; i < items.size(); i++) {
            ResultItem item = (ResultItem) items.elementAt(i);
            if (item != null && item.isChecked()) {
                recipients.addElement(item);
            }
        }
        if (contactsButton != null) {
            if (recipients.size() > 0) {
                ResultItem first = (ResultItem) recipients.elementAt(0);
                contactsButton.setBadge(new StringPair(null, first.getHeader(), first.getBody()));
            } else {
                contactsButton.setBadge(null);
            }
        }
    }

    /**
     * Whether the screen is built, so dialogs queued for it can be shown.
     */
    public final boolean isReady() {
        return ready;
    }

    /**
     * Sends the add-contact request for the typed number and the picked ones.
     */
    private void sendRequests() {
        String number = numberField.getText();
        if (number != null && number.length() > 0) {
            if (!Base64Codec.isValidPhone(number, true)) {
                Alert alert = new Alert(Localizer.getString(284), Localizer.getString(271), null, AlertType.ERROR);
                alert.setTimeout(Alert.FOREVER);
                AppController.getDisplay().setCurrent(alert, this);
                return;
            }
            // a contact who asked to add you is accepted (status 1), others are asked (no status)
            addContact(number, nameField.getText(), contact != null && contact.state == 2 ? 1 : 0);
        }
        for (int i = 0; i < recipients.size(); i++) {
            ResultItem item = (ResultItem) recipients.elementAt(i);
            addContact(item.getBody(), item.getHeader(), 0);
        }
        recipients.removeAllElements();
        AppController.closeSearch();
    }

    private static void addContact(String number, String name, int status) {
        String key = Base64Codec.encodeNumber(Base64Codec.replace(number, "+", ""));
        if (name != null && name.length() == 0) {
            name = null;
        }
        AppController.getConnection().addRosterItem(key, name, null);
        AppController.getConnection().subscribePresence(key, status);
    }

    public final void onKey(int keyCode) {
        if (!isShown()) {
            return;
        }
    }

    public final void onRowChanged(FormItem item) {
        if (item == contactsButton) {
            AppController.getDisplay().setCurrent(new Navigator(this, CardBrowser.remainingSlots()));
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (AppController.isKeypadLocked()) {
            return;
        }
        if (effects.isActive()) {
            effects.current().handleKeyReleased(c.getCommandType() == Command.OK ? Canvas.KEY_NUM3 : Canvas.KEY_NUM1);
            return;
        }
        if (c.getCommandType() == Command.OK) {
            sendRequests();
        } else {
            AppController.closeSearch();
        }
    }

    public final void updateView() {
        refresh();
    }
}
