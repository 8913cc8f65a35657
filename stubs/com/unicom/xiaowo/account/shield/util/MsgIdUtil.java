// Stand-in for the carrier (China Unicom) sign-in SDK that this project cannot have: makes a message id
// from a seed (the caller passes the current time) and a random suffix.
package com.unicom.xiaowo.account.shield.util;

import java.util.Random;

public class MsgIdUtil {

    public static String create(String seed) {
        return seed + String.format("%06d", new Random().nextInt(1000000));
    }
}
