/*
 * Stand-in for the rh fusion host's class com.elvovia.rh.sdk.p.ElvoViaVPay (the host framework that
 * loads the plug-in com.elvovia.fuses.sdk is not part of this project): the pay call of the game
 * side, handed to the plug-in's pay class made with the game activity; the results come back through
 * ElvoViaVSDK.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.fuses.sdk.ElvoViaCenterPay;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

public class ElvoViaVPay {

    private static final ElvoViaVPay INSTANCE = new ElvoViaVPay();

    public static ElvoViaVPay getInstance() {
        return INSTANCE;
    }

    public void pay(ElvoViaPayParamsBean params) {
        new ElvoViaCenterPay(ElvoViaVSDK.getInstance().getActivity()).pay(params);
    }
}
