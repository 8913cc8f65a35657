/*
 * Bridges the framework's adapter interface to the channel SDK. init registers two listeners with
 * the channel singleton, starts the SDK and then reports to the framework's init notifier. The
 * first listener turns the channel's login, logout, account-switch and quit events into calls on
 * the UserAdapter singleton and on this class's exit reporters. The second listener turns payment
 * outcomes into PayAdapter calls. Each success or failure reporter checks that its notifier is
 * registered before calling it, so with no notifier a result is only logged.
 */
package com.quicksdk.apiadapter.elvovia;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.ISdkAdapter;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaChPayBean;
import com.elvovia.rh.sdk.b.ElvoViaLoginBean;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.i.IElvoViaOverallCallInter;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p>
 * 渠道SDK的接口实现类
 * <p>
 * 对于一些无关紧要的接口，不是必须要实现的接口，可以在其中添加空实现
 */
public class SdkAdapter implements ISdkAdapter {


    /**
     * Reuses ActivityAdapter's tag, so this class logs under the same tag; it is static so that
     * the static printThrowableInfo can use it too.
     */
    private static String TAG = ActivityAdapter.tag;

    /**
     * 渠道是否有退出Dialog
     */
    private boolean channelHasExitDialog = false;

    /**
     * 初始化<p>
     */
    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");
        // Every step of the channel setup is inside this try, so an exception from a listener
        // registration, init or onCreate ends in the single catch below.
        try {
            // 监听 登录，注销，退出，支付回调
            final UserAdapter userAdapter = UserAdapter.getInstance();
            // The channel listeners are set before ElvoViaVSDK init and onCreate run, so they are
            // already in place when those calls are made.
            ElvoViaVSDK.getInstance().setOverallCall(new IElvoViaOverallCallInter() {
                @Override
                public void onCallResult(int code, String msg) {
                    Log.d(TAG, "onCallResult: " + code + "\t" + msg);
                }

                @Override
                public void onLoginCallResult(String token) {
                    Log.d(TAG, "onLoginCallResult: " + token);
                }

                @Override
                public void onSwitchoverAccount() {    //切换账号回调
                    // A switch-account event is reported to the framework as a logout, which also
                    // clears the stored user in UserAdapter.
                    UserAdapter.getInstance().logoutSuccessed();
                }

                @Override
                public void onSwitchoverAccount(String msg) {
                    Log.d(TAG, "onSwitchoverAccount: " + msg);
                }

                @Override
                public void onLogout() {//注销登录回调
                    // Same path as the switch-account callback: logoutSuccessed clears the user
                    // and notifies the logout listener.
                    UserAdapter.getInstance().logoutSuccessed();
                }

                @Override
                public void onTruthResult(ElvoViaLoginBean elvoViaLoginBean) {
                    // A failed result reports a fixed message through loginFailed(String). A
                    // successful one passes suid, username and token to loginSuccessed, which
                    // stores them and hands them on for verification.
                    if (elvoViaLoginBean.isSuc()) {
                        String token = elvoViaLoginBean.getToken();
                        String suid = elvoViaLoginBean.getSuid();
                        String username = elvoViaLoginBean.getUsername();
                        userAdapter.loginSuccessed(activity, suid, username, token);
                    } else {
                        userAdapter.loginFailed("获取Token失败");
                    }
                }

                @Override
                public void onPayResult(ElvoViaChPayBean elvoViaChPayBean) {

                }

                @Override
                public void onKeyDowns(int keyCode, KeyEvent event) {
                }

                @Override
                public void onAffirmQuit() {    //确认退出
                    // The quit dialog's two outcomes map onto the exit notifier: confirm reports
                    // success, and cancel reports failure with the text "cancel".
                    exitSuccessed();
                }

                @Override
                public void onCancelQuit() {    //取消退出
                    exitFailed("cancel");
                }
            });
            // Payment results go to the PayAdapter singleton: a failure object is passed on as its
            // toString text, and a caught exception is passed on as the exception itself.
            final PayAdapter payAdapter = PayAdapter.getInstance();
            ElvoViaVSDK.getInstance().setGoPay(new IElvoViaPayStateByGone() {
                @Override
                public void getPayResultBySuc(ElvoViaPayParamsBean payParams) {
                    payAdapter.paySuccessed();
                }

                @Override
                public void getPayResultByFailed(Object resultInfo) {
                    payAdapter.payFailed(resultInfo.toString());
                }

                @Override
                public void getPayResultByErrCatch(Exception e) {

                    payAdapter.payFailed(e);

                }
            });

            // 进行初始化
            ElvoViaVSDK.getInstance().init(activity);
            Log.d(TAG, "init: onCreate");
            ElvoViaVSDK.getInstance().onCreate();
            // Success is reported once onCreate has run, so an onCreate that throws reports only
            // initFailed.
            initSuccessed();
        } catch (Exception ex) {
            // The error is recorded under the INIT node before the failure is reported, and
            // initFailed(Throwable) then prints the stack trace and forwards the exception
            // message.
            ExCollector.reportError(ex, ExNode.INIT);
            initFailed(ex);
        }
    }

    /**
     * 退出
     * <p>
     * 渠道sdk没有退出接口，直接调用退出成功回调<p>
     */
    @Override
    public void exit(final Activity activity) {
        Log.d(TAG, "exit");
        try {

            // exit makes no channel call and reports success at once. If that reporting throws,
            // the error is logged and success is reported again, so exit never reports a failure.
            exitSuccessed();
        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.EXIT);
            Log.e(TAG, "ex " + ex.toString());
            exitSuccessed();
        }


    }

    @Override
    public boolean isShowExitDialog() {
        // channelHasExitDialog is assigned only at its declaration, so this returns false.
        return channelHasExitDialog;
    }

    @Override
    public String getSdkSubVersion() {
        // Fixed version strings returned to the framework; they do not come from the channel SDK
        // at run time.
        return "1";
    }

    @Override
    public String getChannelSdkVersion() {
        return "6.0";
    }

    @Override
    public void checkUpdate(Activity activity) {

    }

    /**
     * 初始化成功
     * 调用完渠道sdk初始化，成功后调用
     */
    public void initSuccessed() {
        Log.d(TAG, "init successed");
        // With no init notifier registered, success is only logged.
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    /**
     * 初始化失败
     * 调用完渠道sdk初始化，失败后调用
     */
    public void initFailed(Throwable ex) {
        Log.e(TAG, "init failed");
        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // getMessage can be null for some exceptions. Unlike the String overload, that null is
            // passed on as it is.
            QuickSDK.getInstance().getInitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    /**
     * 初始化失败
     * 调用完渠道sdk初始化，失败后调用
     */
    public void initFailed(String content) {
        Log.e(TAG, "init failed:" + content);
        if (QuickSDK.getInstance().getInitNotifier() != null) {
            // A null message is replaced by an empty string, and the second argument is empty
            // here.
            QuickSDK.getInstance().getInitNotifier().onFailed(content == null ? "" : content, "");
        }
    }


    /**
     * 退出成功
     * 调用完渠道sdk退出，成功后调用<p>
     */
    public void exitSuccessed() {
        Log.d(TAG, "exit successed");
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            QuickSDK.getInstance().getExitNotifier().onSuccess();
        }
    }

    /**
     * 退出失败
     * 调用完渠道sdk退出，失败后调用<p>
     */
    public void exitFailed(Throwable ex) {
        Log.e(TAG, "exit failed");
        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            // The stack trace is logged before the notifier is checked, so it appears even when no
            // exit notifier is set.
            QuickSDK.getInstance().getExitNotifier().onFailed(ex.getMessage(), "");
        }
    }

    /**
     * 退出失败
     * 调用完渠道sdk退出，失败后调用<p>
     */
    public void exitFailed(String content) {
        Log.e(TAG, "exit failed :" + content);
        if (QuickSDK.getInstance().getExitNotifier() != null) {
            // This is the overload used by the cancel-quit callback, so a cancel reaches the
            // notifier as onFailed("cancel", "").
            QuickSDK.getInstance().getExitNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * 打印Throwable的抛出信息
     */
    public static void printThrowableInfo(Throwable ex) {
        Log.e(TAG, "====printThrowableInfo begin====");
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        // The full trace, including any causes, is written into memory first so it can be logged
        // as one string between the begin and end markers.
        ex.printStackTrace(printWriter);
        Log.e(TAG, stringWriter.toString());
        Log.e(TAG, "====printThrowableInfo end====");
    }

    /**
     * 获取SdkAdapter的实例
     */
    public static SdkAdapter getInstance() {
        // The instance is created when AdapterHolder is first loaded, which is on the first
        // getInstance call. JVM class initialization runs that creation once even with concurrent
        // callers.
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static SdkAdapter adapter = new SdkAdapter();
    }
}
