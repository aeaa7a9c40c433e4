/*
 * Builds a selectable list of countries and looks up country names by code, using two parallel
 * static vectors of codes and localized names filled for the device locale. The constructor makes
 * one PromptScreen per country and pushes them all at once. findCountryName reloads the vectors
 * and returns the name at the code's index.
 */
package unnamed;

import java.util.Vector;

/**
 * This class shows a list of countries.
 *
 * @see NavigableScreen
 */
public final class CountryList2 extends NavigableScreen {
    /**
     * Parallel vectors: the name at index i belongs to the code at index i. loadCountries replaces
     * both on every call.
     */
    private static Vector countryNames = null;
    private static Vector countryCodes = new Vector();
    private Vector items = new Vector();

    /**
     * Creates a new CountryList2 object.
     */
    public CountryList2(GameHost newHost) {
        super(newHost, new TextStyle());
        buildItems();
    }

    /**
     * Reads the locale, refills the country vectors and turns each entry into a PromptScreen, then
     * hands the whole array to pushAll in list order.
     */
    private void buildItems() {
        String locale = System.getProperty("microedition.locale");
        loadCountries(locale);

        if (countryNames != null) {
            for (int i = 0; i < countryNames.size(); i++) {
                items.addElement(new PromptScreen(this, this,
                        1, countryCodes.elementAt(i),
                        (String) countryNames.elementAt(i), true, null,
                        countryNames.elementAt(i)));
            }
        }

        FormItem[] theItems2 = new FormItem[items.size()];
        items.copyInto(theItems2);
        pushAll(theItems2);
    }

    /**
     * Returns the localized name for a country code, or null if it is unknown.
     */
    public static Object findCountryName(final Object countryID) {
        String locale = System.getProperty("microedition.locale");
        loadCountries(locale);

        if ((countryID == null) || (countryCodes == null) ||
                (countryNames == null)) {
            return null;
        }

        // Codes are stored in lower case, so "GB" and "gb" both match. A French locale gives index
        // 1, "Royaume-Uni", and the default list gives index 3, "United Kingdom".
        String key = ((String) countryID).toLowerCase();

        if ((key == null) || (key.length() <= 0)) {
            return null;
        }

        int pos = countryCodes.indexOf(key);

        // indexOf returns -1 for an unknown code such as "de", which returns null here.
        if ((pos >= countryNames.size()) || (pos < 0)) {
            return null;
        }

        return countryNames.elementAt(pos);
    }

    /**
     * Rebuilds both vectors from scratch on every call and picks the list by locale prefix, so
     * "fr", "fr-FR" and "fr-CA" all get French names. Every list has the same six codes ending
     * with "oth", but the order differs between locales.
     */
    private static void loadCountries(String locale) {
        if (locale == null) { // the device may set no locale
            locale = "";
        }
        countryNames = new Vector();
        countryCodes = new Vector();

        if (locale.startsWith("fr")) {
            countryCodes.addElement("fr");
            countryNames.addElement("France");
            countryCodes.addElement("gb");
            countryNames.addElement("Royaume-Uni");
            countryCodes.addElement("it");
            countryNames.addElement("Italie");
            countryCodes.addElement("es");
            countryNames.addElement("Espagne");
            countryCodes.addElement("us");
            countryNames.addElement("Etats-unis");
            countryCodes.addElement("oth");
            countryNames.addElement("Autres");
        } else if (locale.startsWith("es")) {
            countryCodes.addElement("fr");
            countryNames.addElement("Francia");
            countryCodes.addElement("it");
            countryNames.addElement("Italia");
            countryCodes.addElement("es");
            countryNames.addElement("Espa\u00f1a");
            countryCodes.addElement("gb");
            countryNames.addElement("Reino Unido");
            countryCodes.addElement("us");
            countryNames.addElement("Estados Unidos");
            countryCodes.addElement("oth");
            countryNames.addElement("Otras");
        } else if (locale.startsWith("it")) {
            countryCodes.addElement("fr");
            countryNames.addElement("Francia");
            countryCodes.addElement("it");
            countryNames.addElement("Italia");
            countryCodes.addElement("es");
            countryNames.addElement("Spagna");
            countryCodes.addElement("gb");
            countryNames.addElement("Regno Unito");
            countryCodes.addElement("us");
            countryNames.addElement("Stati Uniti");
            countryCodes.addElement("oth");
            countryNames.addElement("Altri");
        } else {
            countryCodes.addElement("fr");
            countryNames.addElement("France");
            countryCodes.addElement("it");
            countryNames.addElement("Italy");
            countryCodes.addElement("es");
            countryNames.addElement("Spain");
            countryCodes.addElement("gb");
            countryNames.addElement("United Kingdom");
            countryCodes.addElement("us");
            countryNames.addElement("United States");
            countryCodes.addElement("oth");
            countryNames.addElement("Others");
        }
    }
}
