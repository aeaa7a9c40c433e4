/*
 * Stand-in for JSR-75's javax.microedition.pim.ContactList (MicroEmulator 2.0.4 has no PIM):
 * the phone's address book, as PIM.openPIMList(PIM.CONTACT_LIST, ...) gives it.
 */
package javax.microedition.pim;

public interface ContactList extends PIMList {
}
