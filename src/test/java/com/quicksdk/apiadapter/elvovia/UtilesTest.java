/*
 * Checks two Utiles helpers: number parsing that falls back to a given default, and filling empty
 * role fields with a default value.
 */
package com.quicksdk.apiadapter.elvovia;

import static org.junit.Assert.assertEquals;

import com.quicksdk.entity.GameRoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilesTest {

    @Test
    public void numbersFallBackToTheDefault() {
        assertEquals(12, Utiles.stringToInt("12", 7));
        assertEquals(7, Utiles.stringToInt("abc", 7));
        assertEquals(7, Utiles.stringToInt(null, 7));
        // 3000000000 is above the int maximum of 2147483647, so stringToInt returns the default 7
        // while stringToLong parses it. The 20-digit value below is also beyond the long range.
        assertEquals(7, Utiles.stringToInt("3000000000", 7));
        assertEquals(3000000000L, Utiles.stringToLong("3000000000", 5L));
        assertEquals(5L, Utiles.stringToLong("abc", 5L));
        assertEquals(5L, Utiles.stringToLong("99999999999999999999", 5L));
    }

    @Test
    public void emptyRoleFieldsGetTheDefault() {
        GameRoleInfo info = new GameRoleInfo();
        info.setServerID("s1");
        // Only the server ID was set. The empty name and level take the default "0", while the
        // friend list becomes "{}" instead.
        Utiles.checkRoleInfo(info, "0");
        assertEquals("s1", info.getServerID());
        assertEquals("0", info.getGameRoleName());
        assertEquals("0", info.getGameRoleLevel());
        assertEquals("{}", info.getFriendlist());
    }
}
