/*
 * Stand-in for the rh fusion host's class com.elvovia.rh.sdk.aa.ElvoViaVSDK (the host framework that
 * loads the plug-in com.elvovia.fuses.sdk is not part of this project). It does the host's part:
 * init(activity) reads the plug-in's params from the assets file developer_configs_elvovia.properties
 * and starts the plug-in; the plug-in's results (onResult, onLoginResult, onLogout, ...) go to the
 * overall callback, pay results (codes 10 and 11) to every listener set with setGoPay; the game
 * activity's lifecycle, relayed here by whoever hosts it, goes to the plug-in's activity callback.
 */
package com.elvovia.rh.sdk.aa;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.elvovia.fuses.sdk.ElvoViaCenterSDK;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.f.ElvoViaActivityCallbackAdapter;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaVCParams;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ElvoViaVSDK {

    private static final String CONFIG_FILE = "developer_configs_elvovia.properties";
    // Result codes the plug-in reports through onResult.
    private static final int CODE_LOGIN_SUCCESS = 4;
    private static final int CODE_PAY_SUCCESS = 10;
    private static final int CODE_PAY_FAILED = 11;

    private static final ElvoViaVSDK INSTANCE = new ElvoViaVSDK();

    private Activity activity;
    private IElvoViaOverallCallInter overallCall;
    private ElvoViaActivityCallbackAdapter activityCallback;
    private final List<IElvoViaPayStateByGone> payListeners = new ArrayList<>();
    /** The user name of the last login success (code 4), sent with the login token. */
    private String loginUserName;

    public static ElvoViaVSDK getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setOverallCall(IElvoViaOverallCallInter overallCall) {
        this.overallCall = overallCall;
    }

    public void setActivityCallback(ElvoViaActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * Sets a pay-result listener, one per listener class (a later init's replaces it); every
     * listener set gets every pay result.
     */
    public void setGoPay(IElvoViaPayStateByGone payListener) {
        payListeners.removeIf(l -> l.getClass() == payListener.getClass());
        payListeners.add(payListener);
    }

    public void init(Activity activity) {
        this.activity = activity;
        Properties config = new Properties();
        try (InputStreamReader reader = new InputStreamReader(activity.getAssets().open(CONFIG_FILE), "UTF-8")) {
            config.load(reader);
        } catch (IOException e) {
            throw new RuntimeException("cannot read assets/" + CONFIG_FILE, e);
        }
        ElvoViaCenterSDK.getInstance().initSDK(new ElvoViaVCParams(config));
    }

    public void runOnMainThread(Runnable runnable) {
        activity.runOnUiThread(runnable);
    }

    public void onResult(int code, String msg) {
        LogUtils.getInstance().d("onResult: " + code + " " + msg);
        if (code == CODE_LOGIN_SUCCESS) {
            loginUserName = msg;
        }
        if (overallCall != null) {
            overallCall.onCallResult(code, msg);
        }
        // A pay ends with 10 (paid) or 11 (failed or cancelled).
        if (code == CODE_PAY_SUCCESS || code == CODE_PAY_FAILED) {
            for (IElvoViaPayStateByGone listener : new ArrayList<>(payListeners)) {
                if (code == CODE_PAY_SUCCESS) {
                    listener.getPayResultBySuc(null);
                } else {
                    listener.getPayResultByFailed(msg);
                }
            }
        }
    }

    public void onLoginResult(String token) {
        if (overallCall == null) {
            return;
        }
        overallCall.onLoginCallResult(token);
        // The stand-in has no fusion server to give the channel account a user id of its own, so
        // the channel user name serves as the user id.
        overallCall.onTruthResult(new ElvoViaLoginBean(!TextUtils.isEmpty(token), loginUserName, loginUserName, token));
    }

    public void onLogout() {
        if (overallCall != null) {
            overallCall.onLogout();
        }
    }

    public void onSwitchAccount() {
        if (overallCall != null) {
            overallCall.onSwitchoverAccount();
        }
    }

    public void onAffirmQuit() {
        if (overallCall != null) {
            overallCall.onAffirmQuit();
        }
    }

    public void onCancelQuit() {
        if (overallCall != null) {
            overallCall.onCancelQuit();
        }
    }

    // The game activity's lifecycle, relayed by whoever hosts it.

    public void onCreate() {
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (overallCall != null) {
            overallCall.onKeyDowns(keyCode, event);
        }
        return activityCallback != null && activityCallback.onKeyDown(keyCode, event);
    }
}
