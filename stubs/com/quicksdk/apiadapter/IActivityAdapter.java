/*
 * Stand-in for QuickSDK's host interface com.quicksdk.apiadapter.IActivityAdapter (the QuickSDK host
 * framework that loads this adapter is not part of this project): the game activity's lifecycle,
 * handed to the channel.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;
import android.content.Intent;

public interface IActivityAdapter {

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
