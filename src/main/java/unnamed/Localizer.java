/*
 * Looks up localized strings by number and fills {n} placeholders. The first lookup picks a
 * language from the stored record, or from the device locale, and reads four blocks from
 * /i18n.dat. It parses the base block and at most one language block over it. Also maps language
 * menu ids to stored locale tags, checks the device locale and extracts a dialing prefix.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import main.CacheStore;

public final class Localizer {
    private static final String[] oneDigitCountryCodes = {"1", "7"};
    private static final String[] threeDigitCountryCodes = {
        "21", "22", "23", "24", "25", "26", "29",
        "35", "37", "38", "42", "50", "59", "66",
        "67", "68", "69", "80", "85", "86", "87",
        "88", "96", "97", "99", "28", "83", "89"
    };
    private static Hashtable strings;

    private static void setSelectedLanguage(String language) {
        System.out.println("Entro nel setSelectedLanguage con parametro LINGUA: " + language);
        CacheStore.saveTextRecord(language, "language");
    }

    public static boolean selectLanguage(int languageId) {
        // Ids 190 to 193 store it-IT, en-US, es-ES or fr-FR; any other id returns false and stores
        // nothing. The already loaded strings are not replaced here.
        if (languageId == 191) {
            setSelectedLanguage("en-US");
            return true;
        } else if (languageId == 190) {
            setSelectedLanguage("it-IT");
            return true;
        } else if (languageId == 192) {
            setSelectedLanguage("es-ES");
            return true;
        } else if (languageId == 193) {
            setSelectedLanguage("fr-FR");
            return true;
        } else {
            return false;
        }
    }

    // Short prefixes keep one leading character, long ones three, all others two.
    public static String getCountryCode(String number) {
        // "1" and "7" are tried first, then the listed two-digit prefixes, each of which returns
        // three characters: "3512" gives "351" and "4412" gives "44". A number shorter than the
        // returned length throws StringIndexOutOfBoundsException.
        for (int i = 0; i < oneDigitCountryCodes.length; ++i) {
            if (number.startsWith(oneDigitCountryCodes[i])) {
                return number.substring(0, 1);
            }
        }

        for (int i = 0; i < threeDigitCountryCodes.length; ++i) {
            if (number.startsWith(threeDigitCountryCodes[i])) {
                return number.substring(0, 3);
            }
        }

        return number.substring(0, 2);
    }

    private static boolean loadStrings(String language) {
        boolean loaded = false;
        if (language == null) { // the device may set no locale
            language = "";
        }
        // strings is assigned before parsing, so even when no block parses, later calls skip
        // loading and every lookup returns "???".
        strings = new Hashtable();
        ResourceReader.open("/i18n.dat");

        // Block 0 is always parsed; blocks 1 to 3 only for fr, es and it.
        for (int block = 0; block < 4; ++block) {
            // Every block is read even when it is skipped, so the reader stays positioned at the
            // next block.
            byte[] data = ResourceReader.readBytes();
            // Later blocks overwrite keys from block 0, so a language block needs only the strings
            // it translates; "fr-FR" parses blocks 0 and 1.
            if (block == 0 || block == 1 && language.startsWith("fr") || block == 2 && language.startsWith("es") || block == 3 && language.startsWith("it")) {
                try {
                    parseStrings(data);
                    loaded = true;
                } catch (IOException e) {
                }
            }
        }

        ResourceReader.close();
        return loaded;
    }

    public static final String getString(int id) {
        return getFormattedString(id, (Object[])null);
    }

    // Replaces each top-level {n} with the n-th argument.
    public static final String getFormattedString(int id, Object[] args) {
        if (strings == null) {
            // With no stored language, the device locale is saved as the language, and the record
            // is read again below to pick it up.
            if (CacheStore.readTextRecord("language") == null || CacheStore.readTextRecord("language").equals("")) {
                CacheStore.saveTextRecord(System.getProperty("microedition.locale"), "language");
            }

            if (!loadStrings(CacheStore.readTextRecord("language"))) {
                return "???";
            }
        }

        StringBuffer scratchBuffer = new StringBuffer();
        String template;
        // Keys are stored as decimal text, so id 26 is found under "26".
        if ((template = (String)strings.get("" + id)) == null) {
            return "???";
        } else {
            int length = template.length();
            int depth = 0;
            int beg = 0;
            int end = -1;

            for (int pos = 0; pos < length; ++pos) {
                // Only a brace that raises depth to 1 opens a placeholder, so inner braces stay
                // part of it. For "Hi {0}!" the loop appends "Hi ", then argument 0 at the '}',
                // and the tail "!" after the loop.
                if (template.charAt(pos) == '{' && ++depth == 1) {
                    end = pos;
                    scratchBuffer.append(template.substring(beg, pos));
                    beg = pos;
                }

                if (template.charAt(pos) == '}') {
                    if (depth == 1) {
                        scratchBuffer.append(formatArgument(template.substring(end + 1, pos), args));
                        end = -1;
                        beg = pos + 1;
                    }

                    --depth;
                }
            }

            // An unclosed brace turns the rest of the template into a placeholder.
            if (depth > 0) {
                scratchBuffer.append(formatArgument(template.substring(end + 1), args));
            } else {
                scratchBuffer.append(template.substring(beg));
            }

            return scratchBuffer.toString();
        }
    }

    private static synchronized void parseStrings(byte[] data) throws UnsupportedEncodingException {
        String[] lines = Base64Codec.split(new String(data, "UTF-8"), "\n");

        for (int i = 0; i < lines.length; ++i) {
            if (lines[i].length() > 0) {
                int separator = lines[i].indexOf("=");
                if (separator != -1) {
                    // Keys in the file are hex, so a line "1a=A\nB" is stored under "26", with the
                    // two characters backslash and n turned into a newline. Empty lines and lines
                    // without '=' are skipped.
                    String key = "" + Integer.parseInt(lines[i].substring(0, separator), 16);
                    String rawValue = separator < lines[i].length() ? lines[i].substring(separator + 1) : "";
                    String value = Base64Codec.replace(rawValue, "\\n", "\n");
                    strings.put(key, value);
                }
            }
        }

    }

    private static String formatArgument(String index, Object[] args) {
        try {
            int position = Integer.parseInt(index);
            // Yields "???" for a non-numeric index, a null argument array, an index outside the
            // array or a null argument.
            return args != null && position >= 0 && position < args.length && args[position] != null ? args[position].toString() : "???";
        } catch (NumberFormatException e) {
            return "???";
        }
    }

    public static boolean isSupportedLocale() {
        String property;
        if ((property = System.getProperty("microedition.locale")) == null) {
            return false;
        } else {
            String locale;
            // Compares in lower case, so "IT-IT" passes. Accepted values are it, it-it, fr, fr-fr,
            // es, es-es, en and en-gb; a missing locale gives false.
            if (!(locale = property.toLowerCase()).equals("it") && !locale.equals("it-it")) {
                if (!locale.equals("fr") && !locale.equals("fr-fr")) {
                    if (!locale.equals("es") && !locale.equals("es-es")) {
                        return locale.equals("en") || locale.equals("en-gb");
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }
}
