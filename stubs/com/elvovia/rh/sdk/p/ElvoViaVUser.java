/*
 * Stand-in for the rh fusion host's class com.elvovia.rh.sdk.p.ElvoViaVUser (the host framework that
 * loads the plug-in com.elvovia.fuses.sdk is not part of this project): the user calls of the game
 * side, handed to the plug-in; the results come back through ElvoViaVSDK.
 */
package com.elvovia.rh.sdk.p;

import com.elvovia.fuses.sdk.ElvoViaCenterSDK;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;

public class ElvoViaVUser {

    private static final ElvoViaVUser INSTANCE = new ElvoViaVUser();

    public static ElvoViaVUser getInstance() {
        return INSTANCE;
    }

    public void login() {
        ElvoViaCenterSDK.getInstance().login();
    }

    public void logout() {
        ElvoViaCenterSDK.getInstance().logout();
    }

    public void submitExtraData(ElvoViaUserExtraBean extraData) {
        ElvoViaCenterSDK.getInstance().submitExtraData(extraData);
    }
}
