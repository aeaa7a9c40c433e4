package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class CountryList2Test {

    @Test
    public void theDefaultCountryIsTheOneOfTheLocaleLanguageElseUnknown() {
        String saved = System.getProperty("microedition.locale");
        System.setProperty("microedition.locale", "fr-FR");
        try {
            assertEquals("Italie", CountryList2.findCountryName("IT"));
            assertEquals("France", CountryList2.findCountryName("fr"));
            assertNull(CountryList2.findCountryName("en"));
            System.getProperties().remove("microedition.locale"); // a device that sets no locale gets the English names
            assertEquals("Italy", CountryList2.findCountryName("it"));
        } finally {
            if (saved == null) {
                System.getProperties().remove("microedition.locale");
            } else {
                System.setProperty("microedition.locale", saved);
            }
        }
    }
}
