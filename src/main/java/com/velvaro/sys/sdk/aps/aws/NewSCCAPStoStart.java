/*
 * Starts the library's one-click login screen and turns its callback events into SDK actions. A
 * received token goes to authLoginBySW, which checks the token, the active network and the SIM
 * operator. When all three are usable, it passes the token, the carrier name and, for CTCC only,
 * an auth code to the SCCCompleInterface. A login error closes the library screen and opens
 * SCCNewLoginActivity with fixed error extras. Closing the screen clears the shared quick-login
 * flag and cancels through the SDK's login listener. completionHandler is a separate helper that
 * delivers a result to a CompletionCallback through MainThread.postIfNeed.
 */
package com.velvaro.sys.sdk.aps.aws;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.aps.iw.SCCCompleInterface;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.ui.LoginActivityCallback;
import com.ixrenix.jiyansdk.utils.ActiveNetworkType;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.MainThread;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

public class NewSCCAPStoStart {

    /**
     * xactivity hosts the library screen, while callBackYY and sccCompleInterface are captured so
     * the token path can hand them to authLoginBySW.
     */
    public static void startYiJianLoginBySW(final Activity xactivity, final CompletionCallback callBackYY, final SCCCompleInterface sccCompleInterface) {

        LoginActivityCallback loginCallback = new LoginActivityCallback() {
            @Override
            public void oneClickLoginCompletion(String token) {

                Log.i("SCC", "获取token成功");
                //调用认证接口请求数据
                NewSCCAPStoStart.authLoginBySW(token, callBackYY, sccCompleInterface);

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
                
                // Code 10003 and every other code launch the same activity with the same four
                // extras; the else branch only adds a log line with message and code first.
                if (exp.getCode().equals("10003")) {
                    //10003：需使用蜂窝移动网络
                    Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
                    intent.putExtra("bb", true);
                    intent.putExtra("value", 5);
                    intent.putExtra("isError", true);
                    intent.putExtra("toV", 0);
                    ElvoViaCenterSDK.getContext().startActivity(intent);
                } else {
                    SCCLogger.e("swlogin--->>" + exp.getMsg() + exp.getCode() + " ");

                    Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
                    intent.putExtra("bb", true);
                    intent.putExtra("value", 5);
                    intent.putExtra("isError", true);
                    intent.putExtra("toV", 0);
                    ElvoViaCenterSDK.getContext().startActivity(intent);
                }


                SCCLogger.e("---" + exp.getDetail());
            }

            @Override
            public void clickedCloseButton() {
                // The shared quick-login flag is cleared before the listener hears the cancel, so
                // it is already false when onCancel runs.
                SConsts.IsQuickLogining = false;
                ElvoViaCenterSDK.getSCCLoginListener().onCancel();
            }
        };
        // All results come back through loginCallback. A switch-account press only logs; a close
        // cancels the login.
        AuthHelper.startLoginActivity(xactivity, null, loginCallback);

    }

    //调用认证接口
    public static void authLoginBySW(String token, CompletionCallback callBackYY, SCCCompleInterface sccCompleInterface) {
        // Each failed check returns silently without calling sccCompleInterface, so an empty
        // token, an unknown network type, or an unknown or missing SIM leaves the caller with no
        // result at all.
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
        // authCode stays the empty string for every operator except CTCC; for example, any
        // non-CTCC SIM ends in onOK(token, carrier, "").
        String authCode = "";
        if (ot == OperatorType.CTCC) {
            authCode = GlobalAuthInfo.getAuthCode();
        }
        String carrier = OperatorType.getString(ot);

        sccCompleInterface.onOK(token, carrier, authCode);


    }

    /**
     * Captures t and e as finals so the posted MainThreadCallback can pass exactly these values to
     * callback.handler, whichever thread runs it.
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
