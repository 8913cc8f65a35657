/*
 * A mutable holder for one account, filled field by field through setters. uid, userID, userName,
 * token, password, mobile and isBindCard can be read back. nickname, email, activeTime,
 * createdTime and type have setters only.
 */
package com.velvaro.sys.sdk.bean;

/**
 * 登录用户。type：登录方式（3 为一键登录）
 */
public class SCUserBean {

    /**
     * uid is a string and userID an int; they are separate fields, and nothing here keeps them in
     * step.
     */
    private String uid;
    /**
     * An unset userID reads 0, the same value that SConsts.LOGIN_USEID treats as not logged in.
     */
    private int userID;
    private String userName;
    private String token;
    private String password;
    private String nickname;
    private String email;
    private String mobile;
    private String activeTime;
    private String createdTime;
    private int isBindCard;
    private int type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getIsBindCard() {
        return isBindCard;
    }

    public void setIsBindCard(int isBindCard) {
        this.isBindCard = isBindCard;
    }

    public void setType(int type) {
        this.type = type;
    }
}
