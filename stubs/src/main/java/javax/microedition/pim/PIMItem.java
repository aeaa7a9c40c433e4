/*
 * Stand-in for JSR-75's javax.microedition.pim.PIMItem (MicroEmulator 2.0.4 has no PIM):
 * a record of the stand-in address book, with the data types of its fields.
 */
package javax.microedition.pim;

public interface PIMItem {
    int BINARY = 0;
    int BOOLEAN = 1;
    int DATE = 2;
    int INT = 3;
    int STRING = 4;
    int STRING_ARRAY = 5;

    int[] getFields();

    int countValues(int field);

    String getString(int field, int index);

    String[] getStringArray(int field, int index);
}
