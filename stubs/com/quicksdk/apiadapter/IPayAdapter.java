/*
 * Stand-in for QuickSDK's host interface com.quicksdk.apiadapter.IPayAdapter (the QuickSDK host
 * framework that loads this adapter is not part of this project): the channel's pay side.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public interface IPayAdapter {

    void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo);
}
