/*
 * Stand-in for QuickSDK's host interface com.quicksdk.apiadapter.ISdkAdapter (the QuickSDK host
 * framework that loads this adapter is not part of this project): the channel's init/exit side.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

public interface ISdkAdapter {

    void init(Activity activity);

    void exit(Activity activity);

    boolean isShowExitDialog();

    String getSdkSubVersion();

    String getChannelSdkVersion();

    void checkUpdate(Activity activity);
}
