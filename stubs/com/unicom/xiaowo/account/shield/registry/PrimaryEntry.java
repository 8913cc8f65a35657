// Stand-in for the carrier (China Unicom) sign-in SDK that this project cannot have: the first slot of
// ServiceRegistry. This stand-in registers no service there.
package com.unicom.xiaowo.account.shield.registry;

public class PrimaryEntry {

    public static Object VALUE = null;
}
