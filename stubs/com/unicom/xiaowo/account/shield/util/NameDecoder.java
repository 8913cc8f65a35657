// Stand-in for the carrier (China Unicom) sign-in SDK's name decoder, which this project cannot have. It
// decodes nothing: it hands back the bytes of its input ("" for null).
package com.unicom.xiaowo.account.shield.util;

public class NameDecoder {

    public static byte[] decode(String name) {
        return name == null ? new byte[0] : name.getBytes();
    }
}
