/*
 * Stand-in for QuickSDK's host class com.quicksdk.Sdk (the QuickSDK host framework that loads this
 * adapter is not part of this project): the game-facing entry to which a QuickSDK game relays its
 * activity's lifecycle; each call goes to the channel's activity adapter.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.quicksdk.apiadapter.elvovia.ActivityAdapter;

public class Sdk {

    private static final Sdk INSTANCE = new Sdk();

    private final IActivityAdapter activityAdapter = ActivityAdapter.getInstance();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void onResume(Activity activity) {
        activityAdapter.onResume(activity);
    }

    public void onPause(Activity activity) {
        activityAdapter.onPause(activity);
    }

    public void onStop(Activity activity) {
        activityAdapter.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        activityAdapter.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        activityAdapter.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        activityAdapter.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
