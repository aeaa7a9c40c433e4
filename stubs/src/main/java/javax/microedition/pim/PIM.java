/*
 * Stand-in for JSR-75's javax.microedition.pim.PIM (MicroEmulator 2.0.4 has no PIM): the phone's
 * address book, read from a text file. The file is named by the system property kulemba.contacts
 * (default stubs/contacts.txt); each line is "family;given;number[;number...]", '#' starts a comment.
 */
package javax.microedition.pim;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class PIM {
    public static final int CONTACT_LIST = 1;
    public static final int READ_ONLY = 1;

    public static PIM getInstance() {
        return new PIM();
    }

    public PIMList openPIMList(int listType, int mode) throws PIMException {
        if (listType != CONTACT_LIST) {
            throw new PIMException("only the contact list stands in");
        }
        return new AddressBook(System.getProperty("kulemba.contacts", "stubs/contacts.txt"));
    }

    static class AddressBook implements ContactList {
        private final String file;

        AddressBook(String file) {
            this.file = file;
        }

        public Enumeration items() throws PIMException {
            Vector entries = new Vector();
            try {
                BufferedReader in = new BufferedReader(new FileReader(file));
                try {
                    for (String line; (line = in.readLine()) != null; ) {
                        if (line.trim().length() > 0 && !line.trim().startsWith("#")) {
                            entries.addElement(new Entry(line));
                        }
                    }
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new PIMException("address book " + file + ": " + e.getMessage());
            }
            return entries.elements();
        }

        public int getFieldDataType(int field) {
            return field == Contact.NAME ? PIMItem.STRING_ARRAY : PIMItem.STRING;
        }

        public void close() {
        }
    }

    static class Entry implements Contact {
        private final String[] name = new String[5];
        private final Vector numbers = new Vector();

        Entry(String line) {
            StringTokenizer parts = new StringTokenizer(line, ";");
            name[NAME_FAMILY] = parts.hasMoreTokens() ? parts.nextToken().trim() : null;
            name[NAME_GIVEN] = parts.hasMoreTokens() ? parts.nextToken().trim() : null;
            while (parts.hasMoreTokens()) {
                numbers.addElement(parts.nextToken().trim());
            }
        }

        public int[] getFields() {
            return numbers.isEmpty() ? new int[] {NAME} : new int[] {NAME, TEL};
        }

        public int countValues(int field) {
            return field == NAME ? 1 : field == TEL ? numbers.size() : 0;
        }

        public String getString(int field, int index) {
            return (String) numbers.elementAt(index);
        }

        public String[] getStringArray(int field, int index) {
            return name;
        }
    }
}
