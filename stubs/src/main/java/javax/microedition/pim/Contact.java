/*
 * Stand-in for JSR-75's javax.microedition.pim.Contact (MicroEmulator 2.0.4 has no PIM):
 * one entry of the stand-in address book, with JSR-75's field numbers.
 */
package javax.microedition.pim;

public interface Contact extends PIMItem {
    int NAME = 106;
    int NICKNAME = 107;
    int TEL = 115;
    int NAME_FAMILY = 0;
    int NAME_GIVEN = 1;
}
