// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: its completion
// callback. e == null means success; result is what the call hands back (e.g. the login token).
package com.ixrenix.jiyansdk.utils;

public interface CompletionCallback {

    <T> void handler(T result, JiYanException e);
}
