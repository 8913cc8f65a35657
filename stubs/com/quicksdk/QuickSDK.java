/*
 * Stand-in for QuickSDK's host class com.quicksdk.QuickSDK (the QuickSDK host framework that loads
 * this adapter is not part of this project): the singleton holding the game's result notifiers,
 * which the adapter calls with the channel's results.
 */
package com.quicksdk;

import com.quicksdk.entity.UserInfo;

public class QuickSDK {

    public interface InitNotifier {
        void onSuccess();

        void onFailed(String message, String trace);
    }

    /** Login results; Connect hands a verified user to onSuccess. */
    public interface LoginNotifier {
        void onSuccess(UserInfo userInfo);

        void onCancel();

        void onFailed(String message, String trace);
    }

    public interface SwitchAccountNotifier extends LoginNotifier {
    }

    public interface LogoutNotifier {
        void onSuccess();

        void onFailed(String message, String trace);
    }

    public interface ExitNotifier {
        void onSuccess();

        void onFailed(String message, String trace);
    }

    public interface PayNotifier {
        void onSuccess();

        void onFailed(String message, String trace);
    }

    private static final QuickSDK INSTANCE = new QuickSDK();

    private InitNotifier initNotifier;
    private LoginNotifier loginNotifier;
    private LogoutNotifier logoutNotifier;
    private SwitchAccountNotifier switchAccountNotifier;
    private ExitNotifier exitNotifier;
    private PayNotifier payNotifier;

    public static QuickSDK getInstance() {
        return INSTANCE;
    }

    public InitNotifier getInitNotifier() {
        return initNotifier;
    }

    public QuickSDK setInitNotifier(InitNotifier initNotifier) {
        this.initNotifier = initNotifier;
        return this;
    }

    public LoginNotifier getLoginNotifier() {
        return loginNotifier;
    }

    public QuickSDK setLoginNotifier(LoginNotifier loginNotifier) {
        this.loginNotifier = loginNotifier;
        return this;
    }

    public LogoutNotifier getLogoutNotifier() {
        return logoutNotifier;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier logoutNotifier) {
        this.logoutNotifier = logoutNotifier;
        return this;
    }

    public SwitchAccountNotifier getSwitchAccountNotifier() {
        return switchAccountNotifier;
    }

    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier switchAccountNotifier) {
        this.switchAccountNotifier = switchAccountNotifier;
        return this;
    }

    public ExitNotifier getExitNotifier() {
        return exitNotifier;
    }

    public QuickSDK setExitNotifier(ExitNotifier exitNotifier) {
        this.exitNotifier = exitNotifier;
        return this;
    }

    public PayNotifier getPayNotifier() {
        return payNotifier;
    }

    public QuickSDK setPayNotifier(PayNotifier payNotifier) {
        this.payNotifier = payNotifier;
        return this;
    }
}
