/*
 * Stand-in for the rh fusion host's interface com.elvovia.rh.sdk.i.IElvoViaElvoViaCHPay (the host
 * framework that loads the plug-in com.elvovia.fuses.sdk is not part of this project): the pay side
 * a plug-in implements (com.elvovia.fuses.sdk.ElvoViaCenterPay), created by the host with the game
 * activity.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

public interface IElvoViaElvoViaCHPay {

    boolean isSupportMethod(String methodName);

    void pay(ElvoViaPayParamsBean params);
}
