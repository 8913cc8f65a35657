// Stand-in for the carrier (China Unicom) sign-in SDK that this project cannot have: the listener that
// receives a request's JSON result.
package com.unicom.xiaowo.account.shield;

public interface ResultListener {

    void onResult(String result);
}
