// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: holds the
// initialisation state (FAILED until AuthHelper.initJiYanSDK has succeeded) and tells its one listener
// when an initialisation ends.
package com.ixrenix.jiyansdk;

import com.ixrenix.jiyansdk.utils.JiYanException;

public class InitStateObserver {

    private static InitState state = InitState.FAILED;
    private static Listener listener;

    public static InitState getState() {
        return state;
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    static void setState(InitState newState, JiYanException exp) {
        state = newState;
        newState.exp = exp;
        Listener l = listener;
        if (newState != InitState.INITING && l != null) {
            l.initStateChanged(newState);
        }
    }

    public interface Listener {
        void initStateChanged(InitState state);
    }
}
