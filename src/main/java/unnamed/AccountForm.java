/*
 * Collects the phone number and password for the account, plus first and last names in edit mode,
 * and checks them when OK is chosen. It copies changed values into main.Account and starts one
 * matching connection call: disconnect, createUser or authenticate. The form registers itself as a
 * connection listener in its constructor, and onItem finishes the flow from the connection's
 * events: it retries, reports a failure and restores the OK button, or saves the account and
 * leaves the screen. The change flags, saveRequested and checkPending carry state from
 * commandAction into onItem. Each path that leaves the screen removes the listener first.
 */
package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.Spacer;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/**
 * Acts as its own listener for form commands, item commands and the connection events passed to
 * onItem.
 */
public final class AccountForm extends Form implements ItemListener, CommandListener, ItemCommandListener {
    private TextField phoneField;
    private TextField passwordField;
    /**
     * Mode values for the constructor. MODE_VIEW only changes the title suffix, and MODE_NEW puts
     * the SMS command on the password field. MODE_EDIT adds the name fields and the status button
     * with a note below it. The go-to command switches the mode to MODE_NEW.
     */
    public static int MODE_NEW = 3;
    public static int MODE_EDIT = 2;
    public static int MODE_VIEW = 1;
    private TextField firstNameField;
    private TextField lastNameField;
    private StringItem loginItem;
    private StringItem statusItem;
    /**
     * Default command of both button items and also on the form's own menu; commandAction(Command,
     * Displayable) forwards it to the item handler, so either route runs the same validation.
     */
    private Command okCommand = new Command(Localizer.getString(191), 4, 0);
    private Command goToCommand = new Command("Go to", 4, 0);
    private Command backCommand = new Command(Localizer.getString(
                174), 3, 1);
    private Command closeCommand = new Command(Localizer.getString(
                188), 3, 1);
    private Command smsCommand = new Command(Localizer.getString(
                181), Localizer.getString(182), 4, 0);
    private Command cancelCommand = new Command(Localizer.getString(
                173), 2, 1);
    private Command resetCommand = new Command(Localizer.getString(
                194), 4, 0);
    private Command dismissCommand = new Command(Localizer.getString(
                184), 2, 1);
    private Command webCommand = new Command(Localizer.getString(177), 8, 0);
    /**
     * Set during OK handling when an entered value differs from the stored one and never cleared
     * in this class; onItem reads them to decide what to send and whether to save the account.
     */
    private boolean phoneChanged = false;
    private boolean passwordChanged = false;
    private boolean firstNameChanged = false;
    private boolean lastNameChanged = false;
    private int mode;

    /** Set while a second registration attempt checks whether the number is already registered. */
    private boolean checkPending = false;
    /**
     * True once OK passes validation; event type 0 resumes the login only when it is set, and the
     * failure paths for types 1000 and 1001 clear it.
     */
    private boolean saveRequested = false;
    /**
     * Whether the phone field shows a leading "+" before the stored username; OK drops that first
     * character again, and isValidPhone is told which format to expect.
     */
    private boolean plusPrefix = true;
    /**
     * Form index of the submit button currently appended, or -1 when none is. addLoginItem appends
     * only at -1, so the button is never added twice, and OK deletes the button by this index. In
     * MODE_EDIT it holds the status button's index.
     */
    private int loginIndex = -1;
    private int goToIndex = -1;
    /**
     * Form indexes of the two name fields, -1 when absent; the last-name field is appended right
     * after the first, so its index is one higher.
     */
    private int firstNameIndex = -1;
    private int lastNameIndex = -1;

    /**
     * Creates a new AccountForm object.
     */
    public AccountForm(int mode) {
        super(Localizer.getString(30) + " - " +
            ((mode == MODE_VIEW) ? Localizer.getString(285) : Localizer.getString(191)));
        this.mode = mode;

        // Where Device.isRim() is true, the number is entered without the "+" prefix, and the
        // phone-validation alert uses a different text.
        if (Device.isRim()) {
            plusPrefix = false;
        }

        // A stored username makes the number read-only; only an empty account gets an editable
        // PHONENUMBER field. With the prefix, username 447700 is shown as +447700.
        if (main.Account.getUsername().length() > 0) {
            phoneField = new TextField(Localizer.getString(284),
                    ((plusPrefix) ? "+" : "") + main.Account.getUsername(),
                    18, TextField.UNEDITABLE);
        } else {
            phoneField = new TextField(Localizer.getString(284),
                    ((plusPrefix) ? "+" : "") + main.Account.getUsername(),
                    18, TextField.PHONENUMBER);
        }

        append(phoneField);

        passwordField = new TextField(Localizer.getString(279),
                main.Account.getPassword(), 16, TextField.PASSWORD);
        append(passwordField);

        // Only new accounts offer the SMS command on the password field; choosing it reaches the
        // item handler's last branch, which calls showSmsAlert.
        if (mode == MODE_NEW) {
            passwordField.addCommand(smsCommand);
            passwordField.setItemCommandListener(this);
        }

        if (mode == MODE_EDIT) {
            int constraints = TextField.INITIAL_CAPS_SENTENCE | TextField.NON_PREDICTIVE;
            firstNameField = new TextField(Localizer.getString(
                        278), main.Account.getFirstName(),
                    20, Device.maskPimFlag(constraints));
            lastNameField = new TextField(Localizer.getString(323),
                    main.Account.getLastName(), 20,
                    Device.maskPimFlag(constraints));

            // Each index is recorded as size() just before its append, so later delete calls
            // remove exactly these fields.
            if (firstNameIndex == -1) {
                firstNameIndex = size();
                append(firstNameField);
            }

            if (lastNameIndex == -1) {
                lastNameIndex = size();
                append(lastNameField);
            }
        }

        append(new Spacer(getWidth(), 2));
        // Both buttons carry the same label and the OK default command; only one is appended,
        // statusItem in MODE_EDIT and loginItem otherwise.
        loginItem = new StringItem("", Localizer.getString(191),
                StringItem.BUTTON);
        loginItem.setDefaultCommand(okCommand);
        loginItem.setItemCommandListener(this);
        statusItem = new StringItem("", Localizer.getString(191),
                StringItem.BUTTON);
        statusItem.setDefaultCommand(okCommand);
        statusItem.setItemCommandListener(this);

        if (mode == MODE_EDIT) {
            loginItem.setLayout(Item.LAYOUT_TOP);

            if (loginIndex == -1) {
                loginIndex = size();
                append(statusItem);
            }

            append(new Spacer(getWidth(), 5));
            append(new StringItem("", Localizer.getString(98)));
        } else {
            loginItem.setLayout(Item.LAYOUT_TOP);
            addLoginItem();
            append(new Spacer(getWidth(), 5));
        }

        // Without a live connection the form offers close, which exits the app, instead of back.
        if (main.AppController.getConnection().isConnected()) {
            addCommand(backCommand);
        } else {
            addCommand(closeCommand);
        }

        addCommand(okCommand); // MicroEmulator 2.0.4 never focuses a StringItem, so loginItem's default command can't be reached
        setCommandListener(this);
        // From here onItem receives connection events while the form is alive; every leave path
        // removes the listener again.
        main.AppController.getConnection().addListener(this);
    }

    /**
     * Validates input in a fixed order and shows one alert for the first failing check; otherwise
     * it stores the changes and picks a single connection call.
     */
    public final void commandAction(Command c, Item item) {
        // Opens a web page through platformRequest; any exception from the request is ignored and
        // the form stays as it is.
        if (c.equals(webCommand)) {
            try {
                main.AppController.getMidlet().platformRequest(
                    "http://m.example");
            } catch (Exception ex) {
            }
        } else if (c.equals(okCommand)) {
            // Checks run in this order: number format, empty password, first name, last name,
            // password length. Each failure shows an alert with no timeout over this form and
            // stops.
            if (!Base64Codec.isValidPhone(phoneField.getString(), plusPrefix)) {
                Alert a;
                String text = Localizer.getString(271);

                if (Device.isRim()) {
                    text = "Don't forget to enter the country code "
                        + "without the \"+\" in front of your number(for example 44730xxxxx)!";
                }

                a = new Alert(Localizer.getString(284), text, null,
                        AlertType.ERROR);

                a.setTimeout(Alert.FOREVER);
                main.AppController.getDisplay().setCurrent(a, this);
            } else if (passwordField.size() == 0) {
                final Alert a = new Alert(Localizer.getString(279));
                a.addCommand(cancelCommand);
                a.addCommand(smsCommand);
                a.setString(Localizer.getString(270));
                a.setType(AlertType.ERROR);
                a.setTimeout(Alert.FOREVER);
                a.setCommandListener(this);
                main.AppController.getDisplay().setCurrent(a, this);
            } else if (((firstNameField != null) && (firstNameField.size() < 2))) {
                Alert a = new Alert(Localizer.getString(278),
                        Localizer.getString(269), null, AlertType.ERROR);
                a.setTimeout(Alert.FOREVER);
                main.AppController.getDisplay().setCurrent(a, this);
            } else if (((lastNameField != null) && (lastNameField.size() < 2))) {
                Alert a = new Alert(Localizer.getString(323),
                        Localizer.getString(269), null, AlertType.ERROR);
                a.setTimeout(Alert.FOREVER);
                main.AppController.getDisplay().setCurrent(a, this);
            } else {
                String pass = passwordField.getString();

                // Passwords shorter than four characters are rejected, for example "abc", while
                // "abcd" passes.
                if (pass.length() < 4) {
                    Alert a = new Alert(Localizer.getString(119),
                            Localizer.getString(380), null, AlertType.ERROR);
                    a.setTimeout(Alert.FOREVER);
                    main.AppController.getDisplay().setCurrent(a, this);

                    return;
                }

                // The connection is started before any server call below, unless it is already
                // connecting.
                if (!main.AppController.getConnection().isConnecting()) {
                    main.AppController.getConnection().startConnecting();
                }

                String user;

                // With the prefix the first character is dropped, so "+447700" becomes "447700";
                // without it the text is used as typed.
                if (plusPrefix) {
                    user = phoneField.getString().substring(1);
                } else {
                    user = phoneField.getString();
                }

                if (!user.equals(main.Account.getUsername())) {
                    main.Account.setUsername(user);
                    phoneChanged = true;
                }

                if (!pass.equals(main.Account.getPassword())) {
                    main.Account.setPassword(passwordField.getString());
                    passwordChanged = true;
                }

                // The first OK that passes validation marks the account logged in. It is saved at
                // once only when neither phone nor password changed, because those changes are
                // saved later from onItem.
                if (!main.Account.isLoggedIn()) {
                    main.Account.setLoggedIn(true);

                    if (!phoneChanged && !passwordChanged) {
                        main.Account.saveAccount();
                    }
                }

                if ((firstNameField != null)) {
                    String firstName = firstNameField.getString();

                    if (!firstName.equals(main.Account.getFirstName())) {
                        main.Account.setFirstName(firstName);
                        firstNameChanged = true;
                    }
                }

                if ((lastNameField != null)) {
                    String lastName = lastNameField.getString();

                    if (!lastName.equals(main.Account.getLastName())) {
                        main.Account.setLastName(lastName);
                        lastNameChanged = true;
                    }
                }

                // A fresh submission starts with no pending probe and lets the next type 0 event
                // continue the login.
                checkPending = false;
                saveRequested = true;

                boolean isConnected = main.AppController.getConnection()
                                                   .isConnected();

                // Exactly one action follows. For example, a new account that is not connected and
                // whose number differs from the stored one sets phoneChanged. If isSameUser(user)
                // is false, the first two tests fail, the mode is not MODE_EDIT, and authenticate
                // is called. A changed number while connected disconnects and clears instead.
                if (phoneChanged &&
                        (main.AppController.getConnection().isSameUser(user) ||
                            isConnected)) {
                    // When the number changed and isSameUser is true but nothing is connected, no
                    // call is made here.
                    if (isConnected) {
                        main.AppController.disconnectAndClear();
                    }
                } else if (passwordChanged && isConnected) {
                    main.AppController.getConnection()
                                 .createUser(user, pass);
                } else if (mode == MODE_EDIT) {
                    // In MODE_EDIT createUser runs even when neither phone nor password changed.
                    main.AppController.getConnection()
                                 .createUser(user, pass);
                } else if (!isConnected) {
                    main.AppController.getConnection()
                                 .authenticate(user, pass);
                } else {
                    // Reached only when connected, outside MODE_EDIT and with phone and password
                    // unchanged, so name changes are pushed directly and the screen is left
                    // without waiting for an event.
                    if (firstNameChanged) {
                        main.Account.saveAccount();
                        main.AppController.getConnection()
                                     .setNick(main.Account.getFirstName());
                    }

                    if (lastNameChanged) {
                        main.AppController.getConnection()
                                     .sendMessage("ROSTER_VERIFICATION@c1",
                            "USER_INFO_CHANGED:" + main.Account.getUsername() +
                            "|#" + main.Account.getLastName());
                        main.Account.saveAccount();
                    }

                    main.AppController.getConnection()
                                 .removeListener(this);
                    main.AppController.onScreenChanged(this);
                }

                // The submit button stays removed until a failure event calls addLoginItem, and
                // back is swapped for close; any exception from delete or the command changes is
                // swallowed.
                try {
                    if (loginIndex >= 0) {
                        delete(loginIndex);
                        loginIndex = -1;
                    }

                    removeCommand(backCommand);
                    addCommand(closeCommand);
                } catch (Exception e) {
                }
            }
        } else if (c.equals(goToCommand)) {
            // Resets the form for a new number: the field becomes "+" and editable, the go-to and
            // name items are removed, and the mode becomes MODE_NEW with the SMS command on the
            // password field.
            phoneField.setString("+");
            phoneField.setConstraints(TextField.PHONENUMBER);

            if (goToIndex >= 0) {
                delete(goToIndex);
                goToIndex = -1;
            }

            removeCommand(backCommand);
            addCommand(closeCommand);

            // The last-name field goes first because it sits one index above the first-name field;
            // deleting the first name first would shift it down and leave lastNameIndex pointing
            // at the wrong item.
            if (lastNameIndex >= 0) {
                delete(lastNameIndex);
                lastNameIndex = -1;
            }

            if (firstNameIndex >= 0) {
                delete(firstNameIndex);
                firstNameIndex = -1;
            }

            mode = MODE_NEW;
            passwordField.addCommand(smsCommand);
            passwordField.setItemCommandListener(this);
        } else {
            // Every other item command, such as the SMS command on the password field, opens the
            // SMS alert.
            showSmsAlert();
        }
    }

    /**
     * Handles commands from the form's menu and from the alerts that register this form as their
     * listener.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c.equals(backCommand)) {
            main.AppController.getConnection().removeListener(this);
            main.AppController.onScreenChanged(this);
        } else if (c.equals(closeCommand)) {
            main.AppController.getConnection().removeListener(this);
            main.AppController.exitApp();
        } else if (c.equals(resetCommand)) {
            Alert a;

            // Share.verifyCode chooses between a confirmation alert and an error alert whose text
            // is formatted from the same number and keyword; both return to this form.
            if (Share.verifyCode("15550100000", "RESET", null)) {
                a = new Alert(Localizer.getString(283),
                        Localizer.getString(282), null, AlertType.CONFIRMATION);
            } else {
                String text = Localizer.getFormattedString(280,
                        new Object[] { "15550100000", "RESET" });

                a = new Alert(Localizer.getString(281), text, null,
                        AlertType.ERROR);
            }

            a.setTimeout(Alert.FOREVER);
            main.AppController.getDisplay().setCurrent(a, this);
        } else if (c.equals(smsCommand)) {
            showSmsAlert();
        } else if (c.equals(okCommand)) {
            // OK from the form menu is forwarded to the item handler with loginItem, so it runs
            // the same checks as pressing the button.
            commandAction(c, loginItem);
        } else if (c.equals(cancelCommand) || c.equals(dismissCommand)) {
            // Cancel and dismiss only close the current alert by showing this form again.
            main.AppController.getDisplay().setCurrent(this);
        }
    }

    /**
     * Handles events reported by the connection.
     */
    public final void onItem(Element e) {
        // Dispatches on the event type. The flags set by OK decide whether an event continues the
        // login, finishes it or reports a failure, and types not listed are ignored.
        switch (e.type) {
        // Type 0 acts only after a submission. In MODE_EDIT with a changed number, it stores a
        // user key encoded from the number and saves. It then gives the home screen the cached
        // entry for that key and calls createUser. Every other case authenticates with the stored
        // credentials.
        case 0:
            if (saveRequested) {
                if (phoneChanged && (mode == MODE_EDIT)) {
                    main.Account.setUserKey(Base64Codec.encodeNumber(main.Account.getUsername()));
                    main.Account.saveAccount();

                    ArticleItem entry = (ArticleItem) main.CacheStore.findEntry(
                            Base64Codec.encodeNumber(main.Account.getUsername()));
                    main.AppController.getHomeScreenInstance().setOwnEntry(entry);
                    main.AppController.getConnection()
                                 .createUser(main.Account.getUsername(),
                        main.Account.getPassword());

                    return;
                }

                main.AppController.getConnection()
                             .authenticate(main.Account.getUsername(),
                    main.Account.getPassword());

                return;
            }

            break;

        // Type 1 only swaps back for close.
        case 1:
            removeCommand(backCommand);
            addCommand(closeCommand);

            return;

        // Type 2 finishes the flow. If a probe started by type 1000 is pending, it clears the
        // probe and calls createUser. Otherwise it sends name changes, saves when any field
        // changed and leaves the screen.
        case 2:
            if (checkPending) {
                checkPending = false;
                main.AppController.getConnection()
                             .createUser(main.Account.getUsername(),
                    main.Account.getPassword());

                return;
            }

            if (firstNameChanged) {
                main.AppController.getConnection()
                             .setNick(main.Account.getFirstName());
            }

            if (lastNameChanged) {
                main.AppController.getConnection()
                             .sendMessage("ROSTER_VERIFICATION@c1",
                    "USER_INFO_CHANGED:" + main.Account.getUsername() + "|#" +
                    main.Account.getLastName());
            }

            if (phoneChanged || passwordChanged || firstNameChanged || lastNameChanged) {
                main.Account.saveAccount();
            }

            main.AppController.getConnection().removeListener(this);
            main.AppController.onScreenChanged(this);

            return;

        // Type 14 authenticates again while disconnected; once connected it sends name changes,
        // always saves and leaves the screen.
        case 14:
            if (!main.AppController.getConnection().isConnected()) {
                main.AppController.getConnection()
                             .authenticate(main.Account.getUsername(),
                    main.Account.getPassword());
            } else {
                if (firstNameChanged) {
                    main.AppController.getConnection()
                                 .setNick(main.Account.getFirstName());
                }

                if (lastNameChanged) {
                    main.AppController.getConnection()
                                 .sendMessage("ROSTER_VERIFICATION@c1",
                        "USER_INFO_CHANGED:" + main.Account.getUsername() + "|#" +
                        main.Account.getLastName());
                }

                main.Account.saveAccount();
                main.AppController.getConnection().removeListener(this);
                main.AppController.onScreenChanged(this);
            }

            return;

        // Type 1000 gets one retry. The first time, it sets checkPending and authenticates the
        // stored username with the fixed password "empty", so a following type 2 calls createUser.
        // A second 1000 while the probe is pending restores the button, drops the submission and
        // shows an alert offering the SMS command.
        case 1000:

            if (!checkPending) {
                checkPending = true;
                main.AppController.getConnection()
                             .authenticate(main.Account.getUsername(), "empty");
            } else {
                addLoginItem();
                saveRequested = false;

                Alert a = new Alert(Localizer.getString(267));
                a.setString(Localizer.getString(266));
                a.addCommand(cancelCommand);
                a.addCommand(smsCommand);
                a.setType(AlertType.ERROR);
                a.setTimeout(Alert.FOREVER);
                a.setCommandListener(this);
                main.AppController.getDisplay().setCurrent(a, this);
            }

            return;

        // Type 1001 carries a code in e.data. A value of "409" leads to another authenticate with
        // the stored credentials. Any other value restores the button, drops the submission and
        // shows the value formatted into an error message.
        case 1001:

            if (e.data.equals("409")) {
                main.AppController.getConnection()
                             .authenticate(main.Account.getUsername(),
                    main.Account.getPassword());

                return;
            }

            addLoginItem();
            saveRequested = false;

            Alert a = new Alert(Localizer.getString(272));
            a.setString(Localizer.getFormattedString(97,
                    new Object[] { e.data }));
            a.setType(AlertType.ERROR);
            a.setTimeout(Alert.FOREVER);
            main.AppController.getDisplay().setCurrent(a, this);

            break;

        // Type 1002 restores the button and offers close instead of back.
        case 1002:
            addLoginItem();
            removeCommand(backCommand);
            addCommand(closeCommand);

            return;

        default:break;
        }
    }

    /**
     * MIDlet.checkPermission returns 0 only when the permission is denied. With wireless messaging
     * and any other result, the alert offers reset and dismiss. Otherwise it only shows a text
     * formatted from the number and the keyword RESET, with a cancel command.
     */
    private void showSmsAlert() {
        Alert a = new Alert(Localizer.getString(277));

        if (Device.hasWirelessMessaging()) {
            if (main.AppController.getMidlet()
                                 .checkPermission("javax.microedition.io.Connector.sms") != 0) {
                a.addCommand(resetCommand);
                a.addCommand(dismissCommand);
                a.setString(Localizer.getString(276));
                a.setType(AlertType.WARNING);
            } else { //sms not permitted; give user reset code
                a.addCommand(cancelCommand);
                a.setTitle(Localizer.getString(281));

                String text = Localizer.getFormattedString(280,
                        new Object[] { "15550100000", "RESET" });
                a.setString(text);
                a.setType(AlertType.INFO);
            }
        } else { //no sms !!!!
            a.addCommand(cancelCommand);

            a.setTitle(Localizer.getString(281));

            String text = Localizer.getFormattedString(280,
                    new Object[] { "15550100000", "RESET" });
            a.setString(text);
            a.setType(AlertType.INFO);
        }

        a.setTimeout(Alert.FOREVER);
        a.setCommandListener(this);
        main.AppController.getDisplay().setCurrent(a, this);
    }

    /**
     * Appends loginItem at the end and records its index, but only when no button index is
     * recorded.
     */
    private void addLoginItem() {
        if (loginIndex == -1) {
            loginIndex = size();
            append(loginItem);
        }
    }
}
