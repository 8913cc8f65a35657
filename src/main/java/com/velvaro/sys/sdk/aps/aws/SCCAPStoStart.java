/*
 * Runs the same one-click login flow as NewSCCAPStoStart, but reports through an SCCMainDialogSCC
 * supplied by the caller instead of opening a separate activity. A token is checked against the
 * network and SIM operator and then passed on to the SCCCompleInterface. Error code 10003 shows a
 * tip dialog asking for cellular data. Other errors dismiss and re-show the main dialog. Closing
 * the screen dismisses that dialog, clears the quick-login flag and cancels through the login
 * listener.
 */
package com.velvaro.sys.sdk.aps.aws;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.aps.iw.SCCCompleInterface;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.ui.TipDialog;
import com.ixrenix.jiyansdk.utils.ActiveNetworkType;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.MainThread;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

public class SCCAPStoStart {

    /**
     * sccMainDialogSCC must stay usable for as long as the library screen is open, because the
     * error and close callbacks dismiss and re-show it.
     */
    public static void startYiJianLoginBySW(final SCCMainDialogSCC sccMainDialogSCC, final Activity xactivity, final CompletionCallback callBackYY, final SCCCompleInterface sccCompleInterface) {

        LoginActivityCallback loginCallback = new LoginActivityCallback() {
            @Override
            public void oneClickLoginCompletion(String token) {

                Log.i("SCC", "获取token成功");
                //调用认证接口请求数据
                SCCAPStoStart.authLoginBySW(token, callBackYY, sccCompleInterface);

            }

            @Override
            public void clickedSwitchAccountButton() {
                SCCLogger.i("你点击切换账号按钮");

            }

            /**
             * 获取token失败
             */
            @Override
            public void aExceptionOccurred(JiYanException exp) {
                /**
                 * 一定要记得关闭弹出框
                 */
                AuthHelper.closeLoginActivity();
                // On 10003 the main dialog is left as is and only a tip over xactivity appears,
                // built from the library message plus a hint to switch off Wi-Fi.
                if (exp.getCode().equals("10003")) {
                    //10003：需使用蜂窝移动网络
                    TipDialog.showError(xactivity, "    " + exp.getMsg() + "  ->关闭Wifi，需打开4G/5G蜂窝移动网络", null);
                } else {
                    SCCLogger.e("swlogin--->>" + exp.getMsg() + exp.getCode() + " ");
                    // Dismiss comes before show(true, true), so the dialog is redisplayed fresh
                    // with both flags set rather than shown on top of itself.
                    sccMainDialogSCC.dismiss();
                    sccMainDialogSCC.show(true, true);
                }


                SCCLogger.e("---" + exp.getDetail());
            }

            @Override
            public void clickedCloseButton() {
                SCCLogger.i("zzzz你点击了关闭/回退按钮");
                // The dialog is dismissed before the flag is cleared and the listener's onCancel
                // runs, so the cancel is reported with no SDK dialog on screen.
                sccMainDialogSCC.dismiss();
                SConsts.IsQuickLogining = false;
                ElvoViaCenterSDK.getSCCLoginListener().onCancel();
            }
        };

        AuthHelper.startLoginActivity(xactivity, null, loginCallback);

    }

    //调用认证接口
    public static void authLoginBySW(String token, CompletionCallback callBackYY, SCCCompleInterface sccCompleInterface) {
        // Any failed check returns without calling sccCompleInterface, so the caller receives no
        // callback in these cases.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        ActiveNetworkType ant = NetworkInfo.getActiveNetworkType();
        if (ant == ActiveNetworkType.UNKNOW) {
            return;
        }

        OperatorType ot = NetworkInfo.getOperatorType();
        if (ot == OperatorType.UNKNOW || ot == OperatorType.NOSIM) {
            return;
        }
        String authCode = "";
        if (ot == OperatorType.CTCC) {
            // Only a CTCC SIM fetches an auth code; every other operator passes the empty string.
            authCode = GlobalAuthInfo.getAuthCode();
        }
        String carrier = OperatorType.getString(ot);

        sccCompleInterface.onOK(token, carrier, authCode);


    }

    /**
     * t and e are captured as finals, and callback.handler receives them through
     * MainThread.postIfNeed.
     */
    public static <T> void completionHandler(final T t, final JiYanException e, final CompletionCallback callback) {
        MainThread.postIfNeed(new MainThread.MainThreadCallback() {      // 返回到主线程
            @Override
            public void handler() {
                callback.handler(t, e);
            }
        });
    }
}
