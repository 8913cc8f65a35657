package com.elvovia.fuses.sdk;

import android.app.Activity;

import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.i.IElvoViaElvoViaCHPay;

/**
 * Adapter for the pay interface; every call goes to the ElvoViaCenterSDK singleton, so the
 * activity passed in is not kept.
 */
public class ElvoViaCenterPay implements IElvoViaElvoViaCHPay {

    public ElvoViaCenterPay(Activity context){

    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name is reported as supported, so callers never need to check before
        // calling pay.
        return true;
    }

    @Override
    public void pay(ElvoViaPayParamsBean params) {
        ElvoViaCenterSDK.getInstance().pay(params);
    }
}
