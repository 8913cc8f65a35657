/*
 * Holds a fixed two-element array of PrimaryEntry.VALUE and SecondaryEntry.VALUE; get throws
 * ArrayIndexOutOfBoundsException for an index outside 0 to 1.
 */
package com.unicom.xiaowo.account.shield.registry;

public class ServiceRegistry {

    public final static Object[] entries = new Object[] {
            PrimaryEntry.VALUE,
            SecondaryEntry.VALUE
    };

    public static final byte[] EMPTY_BYTES = new byte[0];

    public static Object get(int i) {
        return entries[i];
    }

}
