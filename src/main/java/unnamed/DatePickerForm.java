/*
 * Shows a form holding one date field preset to the given date in the default time zone. The field
 * lives in a static, so each new form replaces the previous one.
 */
package unnamed;

import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

import main.AppController;

public final class DatePickerForm extends Form implements CommandListener {
   public static DateField dateField;

   public DatePickerForm(Date date) {
      super(Localizer.getString(265));
      // Mode 1 is DateField.DATE, so only the date is edited, not the time.
      dateField = new DateField(Localizer.getString(268), 1, TimeZone.getDefault());
      dateField.setDate(date);
      this.append(dateField);
   }

   public final void commandAction(Command cmd, Displayable disp) {
   }
}
