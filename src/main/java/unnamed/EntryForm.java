package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import main.Account;
import main.AppController;
import main.Images;

/**
 * Personal data form (settings entry 257): birth date, gender, e-mail, phone,
 * city and address of the account; saved on the phone and sent to the server.
 */
public final class EntryForm extends BaseCanvas implements CommandListener {
    private DateField2 birthDateField;
    private CheckListItem genderList;
    private TextFieldItem emailField;
    private TextFieldItem phoneField;
    private TextFieldItem cityField;
    private TextFieldItem addressField;

    public EntryForm() {
        super(false);
        getStyle().background.fillColor = 0xFEFBE5;
        setCommandListener(this);
        pushLabel(Localizer.getString(265));
        birthDateField = new DateField2(this, Localizer.getString(265), toDateText(Account.getBirthDate()));
        pushItem(birthDateField);
        pushLabel(Localizer.getString(259));
        genderList = new CheckListItem(this, Images.getImage(2), Images.getImage(3),
                new String[] { Localizer.getString(262), Localizer.getString(263) });
        if (Account.getGender() > 0) {
            genderList.setChecked(Account.getGender() - 1, true);
        }
        pushItem(genderList);
        pushLabel(Localizer.getString(264));
        emailField = new TextFieldItem(this, Localizer.getString(264), textOf(Account.getEmail()));
        pushItem(emailField);
        pushLabel(Localizer.getString(284));
        phoneField = new TextFieldItem(this, Localizer.getString(284), textOf(Account.getPhone()));
        pushItem(phoneField);
        pushLabel(Localizer.getString(273));
        cityField = new TextFieldItem(this, Localizer.getString(273), textOf(Account.getCity()));
        pushItem(cityField);
        pushLabel(Localizer.getString(274));
        addressField = new TextFieldItem(this, Localizer.getString(274), textOf(Account.getAddress()));
        pushItem(addressField);
        effects.push(this, null, Localizer.getString(176), Localizer.getString(186));
    }

    private void pushLabel(String text) {
        FormContainer label = new FormContainer(this, 0x524848);
        label.addText(text);
        pushItem(label);
    }

    private static String textOf(String value) {
        return value != null ? value : "";
    }

    /** YYYYMMDD -> dd/mm/yyyy, as DateField2 shows it. */
    static String toDateText(int date) {
        StringBuffer text = new StringBuffer();
        int day = date % 100;
        int month = date / 100 % 100;
        if (day < 10) {
            text.append('0');
        }
        text.append(day).append('/');
        if (month < 10) {
            text.append('0');
        }
        text.append(month).append('/').append(date / 10000);
        return text.toString();
    }

    /** dd/mm/yyyy -> YYYYMMDD. */
    static int toDate(String text) {
        return Integer.parseInt(text.substring(6, 10)) * 10000 + Integer.parseInt(text.substring(3, 5)) * 100
                + Integer.parseInt(text.substring(0, 2));
    }

    private void save() {
        int gender = 0;
        if (genderList.isChecked(0)) {
            gender = 1;
        } else if (genderList.isChecked(1)) {
            gender = 2;
        }
        Account.setBirthDate(toDate(birthDateField.getDate()));
        Account.setGender(gender);
        Account.setEmail(emailField.getText());
        Account.setPhone(phoneField.getText());
        Account.setCity(cityField.getText());
        Account.setAddress(addressField.getText());
        Account.saveAccount();
        AppController.getConnection().updateUserInfo(Account.getUsername(), Account.getFirstName(), gender,
                Account.getBirthDate(), Account.getCity(), Account.getAddress(), null, Account.getEmail(), Account.getPhone());
    }

    public final void commandAction(Command c, Displayable d) {
        if (AppController.isKeypadLocked()) {
            return;
        }
        if (c.getCommandType() == Command.OK) {
            save();
        }
        AppController.onScreenChanged(this);
    }

    public final void onKey(int keyCode) {
    }

    public final void onRowChanged(FormItem item) {
    }

    public final Display getDisplay() {
        return AppController.getDisplay();
    }
}
