/*
 * Forwards each lifecycle event of the game activity to the ElvoViaVSDK singleton after logging it
 * under tag. The activity argument is never passed on. Activity results and permission results
 * hand their codes, data and arrays through unchanged. One shared instance is reached through
 * getInstance.
 */
package com.quicksdk.apiadapter.elvovia;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quicksdk.apiadapter.IActivityAdapter;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;

/**
 * 渠道的Activity适配类：游戏Activity的生命周期转给渠道sdk；日志标签，SdkAdapter、UserAdapter、Utiles 共用
 */
public class ActivityAdapter implements IActivityAdapter {

    /**
     * It is public, static and not final. PayAdapter copies it into its own field when its
     * instance is built, so a later reassignment does not reach that copy.
     */
    public static String tag = "channel.elvovia";

    @Override
    public void onResume(Activity activity) {
        Log.d(tag, "onResume");
        ElvoViaVSDK.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        Log.d(tag, "onPause");
        ElvoViaVSDK.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        Log.d(tag, "onStop");
        ElvoViaVSDK.getInstance().onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        Log.d(tag, "onDestroy");
        ElvoViaVSDK.getInstance().onDestroy();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d(tag, "onActivityResult");
        ElvoViaVSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d(tag, "onRequestPermissionsResult");
        ElvoViaVSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 获取ActivityAdapter的实例
     */
    public static ActivityAdapter getInstance() {
        // The holder class is initialised on the first call here, so the single instance is
        // created lazily, once, under the JVM's class-initialisation lock.
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static ActivityAdapter adapter = new ActivityAdapter();
    }
}
