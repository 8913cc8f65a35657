// Stand-in for ByteDance's HumeSDK, the ad-channel attribution reader that this project cannot have:
// it reads a channel written into the APK, and no channel is written here, so both values are "".
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return "";
    }

    public static String getVersion() {
        return "";
    }
}
