// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: the state of its
// initialisation; exp carries the error of the last failed one.
package com.ixrenix.jiyansdk;

import com.ixrenix.jiyansdk.utils.JiYanException;

public enum InitState {
    INITING, SUCCESSED, FAILED;

    public JiYanException exp;
}
