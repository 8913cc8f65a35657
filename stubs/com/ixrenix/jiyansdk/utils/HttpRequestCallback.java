// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: the result of a
// resource download (the local file it was saved to, or the error).
package com.ixrenix.jiyansdk.utils;

public interface HttpRequestCallback {

    void onResponse(String filePath);

    void onFailure(Exception error);
}
