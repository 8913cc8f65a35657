/*
 * Stand-in for QuickSDK's host class com.quicksdk.entity.UserInfo (the QuickSDK host framework that
 * loads this adapter is not part of this project): the logged-in channel user, as a plain bean.
 */
package com.quicksdk.entity;

public class UserInfo {

    private String UID;
    private String userName;
    private String token;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
