// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: the kind of the
// device's active network (UNKNOW = none or another kind).
package com.ixrenix.jiyansdk.utils;

public enum ActiveNetworkType {
    UNKNOW, WIFI, CELLULAR
}
