/*
 * Stand-in for the rh fusion host's interface com.elvovia.rh.sdk.i.IElvoViaOverallCallInter (the
 * host framework that loads the plug-in com.elvovia.fuses.sdk is not part of this project): the
 * host's results to the game side (here the QuickSDK adapter), set with ElvoViaVSDK.setOverallCall.
 */
package com.elvovia.rh.sdk.i;

import android.view.KeyEvent;

import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;

public interface IElvoViaOverallCallInter {

    /** Every ElvoViaVSDK.onResult(code, msg). */
    void onCallResult(int code, String msg);

    /** The plug-in's login token, as given. */
    void onLoginCallResult(String token);

    void onSwitchoverAccount();

    void onSwitchoverAccount(String msg);

    void onLogout();

    /** The login result: success with user id, user name and token. */
    void onTruthResult(ElvoViaLoginBean loginBean);

    void onPayResult(ElvoViaChPayBean payBean);

    void onKeyDowns(int keyCode, KeyEvent event);

    void onAffirmQuit();

    void onCancelQuit();
}
