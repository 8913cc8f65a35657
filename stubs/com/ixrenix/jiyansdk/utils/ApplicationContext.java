// Stand-in for the carrier one-key sign-in SDK (jiyan) that this project cannot have: the application
// context it keeps from AuthHelper.initJiYanSDK(Context, ...).
package com.ixrenix.jiyansdk.utils;

import android.content.Context;

public class ApplicationContext {

    public static Context context;
}
