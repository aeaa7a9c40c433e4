package unnamed;

import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public class DateField2 extends FormItem implements CommandListener {
	private Command okCommand = new Command(Localizer.getString(192),
			Command.OK, 0);
	private Command backCommand = new Command(Localizer
			.getString(174), Command.CANCEL, 1);
	// data da modificare
	private String dateText;
	// Form del DatePicker
	private DatePickerForm dateBox;
	// Distanza tra l'elemento e il campo di testo
	private int padding = 2;
	private int margin = 2;
	// Colore dell'elemento quando ha il focus
	private int highlightColor = Colors.colorDarkGray;
	// Determina se l'elemento di input disegna il bordo quando, per esempio
	// diventa attivo
	private boolean focusBorderEnabled = true;

	private boolean dateChanged = false;

	public DateField2(GameHost host, String label, String dateText) {
		this(host, label, dateText, 20);
	}

	private DateField2(GameHost host, String label, String dateText, int height) {
		super(host);

		this.dateText = dateText;

		setHeight(Fonts.body.getHeight() + (padding << 1) + (margin << 1));

		// Determino la lunghezza fissa del campo per la visualizzazione della
		// data
		StringBuffer maxText = new StringBuffer();
		for (int i = 0; i < 20; i++)
			maxText.append("0");
		setWidth(Math.min(host.getContentWidth(), Fonts.body.stringWidth(maxText
				.toString())
				+ (padding << 1) + (margin << 1)));
	}

	/**
	 * Determine if the item is "selectable" or not, meaning it is actionable or
	 * not. For example, a panel containing nothing but descriptive text would
	 * not be considered selectable by this definition, whereas a text panel
	 * that jumps somewhere would be considered "selectable" in this context
	 * 
	 * @return whether this panel is "selectable"
	 */
	public boolean isSelectable() {
		return true;
	}

	/**
	 * Event handler for keystrokes
	 * 
	 * @param key
	 *            key code
	 */
	public final void onKey(int key) {
		switch (host.getGameAction(key)) {
		// tasto di conferma (FIRE)
		case 8:
			// Dichiarazione variabili
			String tempYearDate = null, tempMonthDate = null, tempDayDate = null;
			Date currentDate = null;
			// Istanziazione calendario
			Calendar selectedCalendar = Calendar.getInstance();
			// Setto in tempDayDate il giorno del mese
			tempDayDate = dateText.substring(0, 2);
			// Setto in tempMonthDate il mese
			tempMonthDate = dateText.substring(3, 5);
			// Setto in tempYearDate l'anno
			tempYearDate = dateText.substring(6, 10);
			// setto nel calendario il giorno del mese
			selectedCalendar.set(Calendar.DAY_OF_MONTH,
					Integer.parseInt(tempDayDate));
			// setto nel calendario il mese
			selectedCalendar.set(Calendar.MONTH, Integer
					.parseInt(tempMonthDate) - 1);
			// setto nel calendario l'anno
			selectedCalendar.set(Calendar.YEAR, Integer
					.parseInt(tempYearDate));
			// Istanzio una variabile di tipo Date dal calendario
			// modificato
			currentDate = selectedCalendar.getTime();
			// Setto nel dateBox la data da modificare;
			dateBox = new DatePickerForm(currentDate);
			// Diamo la possibilita' di confermare la scelta
			dateBox.addCommand(okCommand);
			// diamo la possibilita' di andare indietro
			dateBox.addCommand(backCommand);
			// Diamo il commandListener
			dateBox.setCommandListener(this);
			// setto il dateBox in evidenza
			host.getDisplay().setCurrent(dateBox);

			break;
		}
	}

	public void paint(Graphics g, boolean selected) {
		// Dimensioni e coordinate X Y di disegno del campo di testo
		int y = top + padding;
		int x = left + padding;
		// Disegno il testo della data
		g.setFont(Fonts.body);
		g.setColor(0);
		if (Fonts.body.stringWidth(dateText) <= width - (padding + margin << 1)) {
			g.drawString(dateText, x + margin, y + margin, Graphics.LEFT
					| Graphics.TOP);
		} else {
			int numOfChar = dateText.length(); // quantita caratteri che
			// verranno visualizzati su form
			// Ciclo per trovare la lunghezza esatta della data
			while (Fonts.body.substringWidth(dateText, 0, numOfChar) > width
					- (padding + margin << 1))
				numOfChar--;

			if (numOfChar > 5)
				g.drawString(new StringBuffer().append(
						dateText.substring(0, numOfChar - 3)).append("...")
						.toString(), x + margin, y + margin, Graphics.LEFT
						| Graphics.TOP);
			else
				g.drawString(dateText.substring(0, numOfChar), x + margin, y
						+ margin, Graphics.LEFT | Graphics.TOP);
		}

		// border lines around item
		g.setColor(Colors.colorCharcoal);
		g.drawLine(left + padding, top + padding, left + width - padding, top
				+ padding);
		g.drawLine(left + padding, top + padding, left + padding, top + height
				- padding);

		g.setColor(Colors.colorSmoke);
		g.drawLine(left + padding, top + height - padding, left + width
				- padding, top + height - padding);
		g.drawLine(left + width - padding, top + padding, left + width
				- padding, top + height - padding);

		// draw focus border
		if (selected && focusBorderEnabled) {
			g.setColor(highlightColor);
			g.drawRect(left + padding - 1, top + padding - 1, width
					- (padding - 1 << 1), height - (padding - 1 << 1));
		}
	}

	/**
	 * Restituisce la data in formato giorno/mese/anno
	 */
	public final String getDate() {
		return dateText;
	}

	/**
	 * Se viene confermata la data si controlla l'anno della data scelta in
	 * confronto alla data odierna.
	 */
	public void commandAction(Command c, Displayable d) {
		String currentYearDate = null;
		String currentMonthDate = null;
		String currentDayDate = null;
		String tempYearDate = null;
		String tempMonthDate = null;
		String tempDayDate = null;
		Calendar oldDate = null;
		System.out.println("Entro nel commandAction");
		dateChanged = false;
		
		// La data viene presa da quella contenuta nel campo sulla pagina della
		// lista
		System.out
				.println(new StringBuffer()
						.append(
								"@@@@@@@@@@@@@@@@@@@@CONTROLLO DATA DA AGGIORNARE ... ")
						.append(dateText).toString());
		tempDayDate = dateText.substring(0, 2);
		tempMonthDate = dateText.substring(3, 5);
		tempYearDate = dateText.substring(6, 10);
		oldDate = Calendar.getInstance();
		oldDate.set(Calendar.DAY_OF_MONTH, Integer.parseInt(tempDayDate));
		oldDate.set(Calendar.MONTH, Integer.parseInt(tempMonthDate) - 1);
		oldDate.set(Calendar.YEAR, Integer.parseInt(tempYearDate));
		Date oldTime = oldDate.getTime();

		// Data Corrente di sistema
		Calendar currentDate = Calendar.getInstance();
		currentDayDate = new StringBuffer().append("").append(
				currentDate.get(Calendar.DAY_OF_MONTH)).toString();
		currentMonthDate = new StringBuffer().append("").append(
				currentDate.get(Calendar.MONTH) + 1).toString();
		currentYearDate = new StringBuffer().append("").append(
				currentDate.get(Calendar.YEAR)).toString();

		// Conferma della data scelta
		String changedDateString = null;
		c.getLabel();
		if (c.getCommandType() == Command.OK) {
			// Il dateBox contiene la data scelta dall'utente.
			Date changedDate = DatePickerForm.dateField.getDate();
			Calendar selectedDate = Calendar.getInstance();
			selectedDate.setTime(changedDate);
			// ottieni il giorno del mese
			String selectedDayDate = new StringBuffer().append("").append(
					selectedDate.get(Calendar.DAY_OF_MONTH)).toString();
			// ottieni il mese;
			// il calendario segna i mesi da 0 a 11. devo aggiungere 1 per
			// avere i
			// mesi
			// da 1 a 12
			String selectedMonthDate = new StringBuffer().append("").append(
					selectedDate.get(Calendar.MONTH) + 1).toString();
			// ottieni l'anno
			String selectedYearDate = new StringBuffer().append("").append(
					selectedDate.get(Calendar.YEAR)).toString();

			// porto a due cifre il giorno
			if (selectedDayDate.length() == 1) {
				selectedDayDate = new StringBuffer().append("0")
						.append(selectedDayDate).toString();
			}
			// porto a due cifre il mese
			if (selectedMonthDate.length() == 1) {
				selectedMonthDate = new StringBuffer().append("0").append(
						selectedMonthDate).toString();
			}
			System.out.println(new StringBuffer().append(
					"@@@@@@@@@@@@@@@@@@@ anno year ").append(selectedYearDate)
					.append("-").append(tempYearDate).append(" mese month ")
					.append(selectedMonthDate).append("-").append(tempMonthDate)
					.append(" giorno day").append(selectedDayDate).append("-")
					.append(tempDayDate).toString());
			// verifico che l'anno scelto sia precedente di almeno due anni
			// a quello corrente

			if (Integer.parseInt(selectedYearDate) < Integer
					.parseInt(currentYearDate) - 1) {
				dateChanged = true;
			}
			if (dateChanged) {
				// Inserisco nel field (sulla pagina della lista) la nuova data
				changedDateString = new StringBuffer().append(selectedDayDate)
						.append("/").append(selectedMonthDate).append("/").append(
								selectedYearDate).toString();
				dateText = changedDateString;
				host.getDisplay().setCurrent((Displayable) host);
			} else {
				// Ripristino la data precedente e mostro un avviso
				dateText = new StringBuffer().append(tempDayDate).append("/")
						.append(tempMonthDate).append("/").append(tempYearDate)
						.toString();
				DatePickerForm.dateField.setDate(oldTime);
				dateBox.append(Localizer.getString(378));
			}
			System.out
					.println(new StringBuffer().append(
							"@@@@@@@@@@@@@@@@@@@@CONTROLLO DATA AGGIORNATA ... ")
							.append(dateText).toString());
		}
		// Torno alla precedente form senza salvare alcuna modifica
		if (c.getCommandType() == Command.CANCEL) {
			host.getDisplay().setCurrent((Displayable) host);

		}
	}
}
