/*
 * Stand-in for JSR-75's javax.microedition.pim.PIMException (MicroEmulator 2.0.4 has no PIM):
 * thrown when the stand-in address book (see PIM) can't be read.
 */
package javax.microedition.pim;

public class PIMException extends Exception {
    public PIMException(String message) {
        super(message);
    }
}
