/*
 * Stand-in for JSR-75's javax.microedition.pim.PIMList (MicroEmulator 2.0.4 has no PIM).
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
    Enumeration items() throws PIMException;

    int getFieldDataType(int field);

    void close() throws PIMException;
}
