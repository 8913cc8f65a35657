/*
 * Stand-in for QuickSDK's host interface com.quicksdk.apiadapter.IUserAdapter (the QuickSDK host
 * framework that loads this adapter is not part of this project): the channel's user side.
 */
package com.quicksdk.apiadapter;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

public interface IUserAdapter {

    void login(Activity activity);

    void logout(Activity activity);

    void setGameRoleInfo(Activity activity, GameRoleInfo info, boolean isCreate);

    UserInfo getUserInfo(Activity activity);
}
