/*
 * Plays the game's side of the QuickSDK flow against the channel adapter. onCreate registers
 * QuickSDK's init and login notifiers, then calls SdkAdapter.init. A successful init is the only
 * place that starts UserAdapter.login, and every notifier outcome is printed through print. The
 * lifecycle, activity-result and permission callbacks each call super first, then pass the event,
 * with this activity, to QuickSDK's Sdk singleton.
 */
package com.velvaro.sys.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.apiadapter.elvovia.SdkAdapter;
import com.quicksdk.apiadapter.elvovia.UserAdapter;
import com.quicksdk.entity.UserInfo;

/**
 * The game's part: its activity sets QuickSDK's notifiers and starts the channel as QuickSDK would,
 * init first, login once init succeeded; each notifier result is printed. Its lifecycle goes to
 * QuickSDK's Sdk, which hands it to the channel.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notifiers are registered before SdkAdapter.init runs, so an init result reported
        // during init already has a receiver.
        QuickSDK.getInstance()
                .setInitNotifier(new QuickSDK.InitNotifier() {
                    public void onSuccess() {
                        print("init notifier: onSuccess");
                        // GameActivity.this is needed here because a bare this would be the
                        // notifier object, and login wants the activity.
                        UserAdapter.getInstance().login(GameActivity.this);
                    }

                    public void onFailed(String msg, String trace) {
                        print("init notifier: onFailed " + msg);
                    }
                })
                .setLoginNotifier(new QuickSDK.LoginNotifier() {
                    public void onSuccess(UserInfo user) {
                        print("login notifier: onSuccess " + user.getUserName());
                    }

                    public void onCancel() {
                        print("login notifier: onCancel");
                    }

                    public void onFailed(String msg, String trace) {
                        print("login notifier: onFailed " + msg);
                    }
                });
        // Init runs last in onCreate, after the notifier chain is in place; a failed init only
        // prints and never reaches login.
        SdkAdapter.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Sdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * It is static and package-private so that ExampleMain prints through it too; the "[example]"
     * prefix keeps these lines apart from other test output.
     */
    static void print(String line) {
        System.out.println("[example] " + line);
    }
}
