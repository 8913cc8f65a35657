// Stand-in for the carrier (China Unicom) sign-in SDK that this project cannot have: the plugin buffer
// bundled with the SDK. There is no plugin here, so the buffer is empty.
package com.unicom.xiaowo.account.shield.util;

public class LocalBuffer {

    public static byte[] getBytes() {
        return new byte[0];
    }
}
