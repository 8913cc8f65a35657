/*
 * Stand-in for the rh fusion host's interface com.elvovia.rh.sdk.i.IElvoViaPayStateByGone (the host
 * framework that loads the plug-in com.elvovia.fuses.sdk is not part of this project): the outcome
 * of a pay, given to every listener set with ElvoViaVSDK.setGoPay.
 */
package com.elvovia.rh.sdk.i;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;

public interface IElvoViaPayStateByGone {

    void getPayResultBySuc(ElvoViaPayParamsBean payParams);

    void getPayResultByFailed(Object resultInfo);

    void getPayResultByErrCatch(Exception e);
}
