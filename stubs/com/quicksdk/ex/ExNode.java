/*
 * Stand-in for QuickSDK's host class com.quicksdk.ex.ExNode (the QuickSDK host framework that loads
 * this adapter is not part of this project): the step an error report belongs to.
 */
package com.quicksdk.ex;

public class ExNode {

    public static final int INIT = 1;
    public static final int LOGIN = 2;
    public static final int LOGOUT = 3;
    public static final int EXIT = 4;
    public static final int PAY = 5;
}
