/*
 * Offers a quick login for the first stored account. It shows the account name at the top of the
 * screen and, after a three-second countdown, verifies the saved token with the server. Tapping
 * the account row during the countdown cancels it and hands over to the manager's regular login
 * instead. An account with no name or token skips the countdown: the fragment opens the main
 * dialog or the manager's login, depending on the configured login type, and then dismisses
 * itself. A verified token fills a new user bean, copies its ids into the SConsts globals,
 * replaces the stored account and reports through LoginBefore. A failed check stores the account
 * again with an empty token and reports a failed login.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.BuildConfig;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.activity.SCCBindPhoneActivity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速登录框
 */
public class SCCQuickLoginDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for every resource lookup in onCreateView and onClick, so the
     * fragment must be attached before its view is built.
     */
    private Activity context;
    private TextView sc_dialog_quick_login_account;
    private LinearLayout sc_dialog_quick_login_LL;
    /**
     * The first entry of the manager's user list, taken in onCreateView; its token feeds the
     * countdown login and its name is reused by cleanUserInfo.
     */
    private SCUserBean scUserBean;
    /**
     * Three-second countdown. The last second has no tick, so the account row stops taking taps
     * in onFinish, and a late tap cannot start a manual login as the automatic token login fires.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {  // 设置总时间和计时间隔
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished <= 1000) {
                sc_dialog_quick_login_LL.setClickable(false);
            }
        }

        @Override
        public void onFinish() { // 计时结束
            sc_dialog_quick_login_LL.setClickable(false);
            // The row and bean were both set in onCreateView before start(), so the token sent is
            // the one for the account shown.
            LoginGoing(scUserBean.getToken());
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The style is set here because a DialogFragment reads it when creating its dialog, which
        // happens after onAttach.
        setStyle(STYLE_NO_FRAME, ResourceUtils.getStyleId(activity, "scc_theme"));
        context = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Done in onStart because the dialog and its window exist by then; this pins the window to
        // the top edge.
        dialog.getWindow().setGravity(Gravity.TOP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(false);//不能点击外部取消
        getDialog().setCanceledOnTouchOutside(false);
        View root = inflater.inflate(ResourceUtils.getLayoutId(context, "scc_quick_login_dialog"), container);
        //登录
        sc_dialog_quick_login_LL = (LinearLayout) root.findViewById(ResourceUtils.getId(context, "sc_dialog_quick_login_LL"));
        sc_dialog_quick_login_LL.setOnClickListener(this);

        sc_dialog_quick_login_account = (TextView) root.findViewById(ResourceUtils.getId(context, "sc_dialog_quick_login_account"));

        // Requires at least one stored user; get(0) on an empty list throws
        // IndexOutOfBoundsException.
        List<SCUserBean> listUserInfo = ElvoViaManage.getInstance().getUser();

        scUserBean = listUserInfo.get(0);

        // Both name and token must be non-null and non-empty for the automatic path; either one
        // empty takes the fallback branch.
        if (!scUserBean.getUserName().isEmpty() && !scUserBean.getToken().isEmpty()) {
            //先显示账号，在上一层通过token验证登录后直接进入游戏
            sc_dialog_quick_login_account.setText(scUserBean.getUserName());
            countDownTimer.start();

        } else {

            String loginType = SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getContext());
            // Type "0" opens the main dialog with its title close control hidden and sets up the
            // float view; any other value, null included, goes to the manager's Login.
            if("0".equals(loginType)){
                SCCMainDialogSCC mainDialog = new SCCMainDialogSCC(ElvoViaCenterSDK.getContext(), ElvoViaCenterSDK.getSCCLoginListener());
                mainDialog.show(true);
                mainDialog.hideTitleClose();
                ElvoViaManage.getInstance().intFloatView();
            }else{
                ElvoViaManage.getInstance().Login();
                //这里就直接弹出登录框
            }
            // Dismissed once the fragment has finished its own start; dismissing here throws.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A dialog closed before the countdown ends starts no token login.
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        // The tapped view's id is resolved by name at runtime, because the layout is looked up
        // through ResourceUtils.
        if (v.getId() == ResourceUtils.getId(context, "sc_dialog_quick_login_LL")) {
            // Cancelling before dismiss stops the countdown from also firing a token login; the
            // second cancel in onDestroy then has no effect.
            countDownTimer.cancel();
            dismiss();
            ElvoViaManage.getInstance().Login();
        }
    }


    /**
     * Posts the saved token for verification; all follow-up work happens in the listener callbacks
     * below.
     */
    private void LoginGoing(String datatoken ) {
        Map<String, String> params = new HashMap<>();
        params.put("token", datatoken);
        SCCHttpUtils.post(SCCApi.TOKEN_VERIFY, params, new SCCHttpListener() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                JSONObject data = json.optJSONObject("data");

                // smsLoginType is read from the top level of the response, not from data; only 2
                // sets the phone-registration flag, and other values leave it as it was.
                int smsLoginType = json.optInt("smsLoginType", 0);
                if (smsLoginType == 2) {
                    SConsts.isPhoneReg = true;

                }

                if (data!=null) {

                    int userIdTemp = data.optInt("userId");
                    //传过来的token
                    String token =  data.optString("token");
                    SCUserBean userBean = new SCUserBean();
                    userBean.setUserName(data.optString("userName"));
                    userBean.setToken(token);
                    // The id is stored both as a string uid and as an int; a missing userId gives
                    // 0 and uid "0".
                    userBean.setUid(userIdTemp + "");
                    userBean.setUserID(userIdTemp);
                    userBean.setNickname(data.optString("niceName"));
                    userBean.setEmail(data.optString("email"));
                    userBean.setActiveTime(data.optString("activeTime"));
                    userBean.setCreatedTime(data.optString("createdTime"));
                    userBean.setMobile(data.optString("mobile"));
                    userBean.setIsBindCard(data.optInt("isBindCard"));
                    userBean.setPassword(data.optString("password"));

                    ElvoViaCenterSDK.setLogined(true);
                    userBean.setType(1);

                    // The bind-phone screen opens only when the returned mobile is empty and the
                    // configured login type is "2".
                    if(userBean.getMobile().isEmpty()){
                        if ("2".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(ElvoViaCenterSDK.getContext()))) {
                            ElvoViaCenterSDK.getActivity().startActivity(new Intent(ElvoViaCenterSDK.getActivity(), SCCBindPhoneActivity.class));
                        }
                    }

                    SCCLogger.i("SConsts.CUR_UID==" + userBean.getUid());

                    SConsts.CUR_USERNAME = userBean.getUserName();
                    SConsts.CUR_UID = userBean.getUid();
                    SConsts.LOGIN_USEID = userBean.getUserID();
                    SConsts.CUR_TOKEN = token;

                    // Any stored entry under this name is removed before the fresh bean, with the
                    // new token, is stored.
                    ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
                    ElvoViaManage.getInstance().setUser(userBean);

                    // The password is blanked after setUser, so the bean handed to LoginBefore
                    // carries none.
                    userBean.setPassword("");
                    ElvoViaManage.getInstance().LoginBefore(true,userBean);

                    int isBindCard   = data.optInt("isBindCard");
                    int statusIDC   = data.optInt("statusIDC");

                    SCCLogger.e("isBindCard==" + isBindCard);
                    SCCLogger.e("statusIDC==" + statusIDC);
                    // statusIDC 1 also triggers the enter-game update before the float view is
                    // shown.
                    if(1==statusIDC){
                        SCCDataUpdateUtils.updateGoEnterGame();
                    }
                    ElvoViaCenterSDK.showFloatingView();

                    Log.d("test","isBindCard : " + isBindCard + " statusIDC : " + statusIDC);
                    // The certification prompt needs an unbound card, statusIDC 1 or 2, and the
                    // FLAG_SHIMING build flag; for example isBindCard 0 with statusIDC 2 prompts,
                    // while isBindCard 1 never does.
                    if ((0==isBindCard && 1 == statusIDC) ||
                            (0==isBindCard && 2 == statusIDC)
                            ) {
                        if (BuildConfig.FLAG_SHIMING) {
                            ElvoViaManage.getInstance().showSCCCertification();
                        }else{
                            Log.d("test","不开启");
                        }
                    }

                } else {
                    // A response without data counts as a failure: onFailure reports it and clears
                    // the token, then onFinish resets the third-party flag and dismisses.
                    onFailure("-1", "服务器异常");
                    onFinish();
                }
            }


            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                // Reports a failed login, then keeps the account name but stores it with an empty
                // token, so the account no longer qualifies for the automatic token login.
                ElvoViaManage.getInstance().LoginBefore(false,null);
                cleanUserInfo();
                Toast.makeText(ElvoViaCenterSDK.getContext(), "Fail:" + errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onExcetion(String errorMsg) {
                super.onExcetion(errorMsg);
                ElvoViaManage.getInstance().LoginBefore(false,null);
                cleanUserInfo();
                Toast.makeText(ElvoViaCenterSDK.getContext(), "Error:" + errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Every finished request clears the third-party flag and closes this dialog.
                SConsts.IS_THIRD_PART = false;
                dismiss();
            }

            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18Enter(msg);
                // Opens the age-notice activity, passing the server message in the "msg" extra.
                Intent intent = new Intent(ElvoViaCenterSDK.getContext(), SCCUn18AgeShowAlterActivity.class);
                intent.putExtra("msg", msg);
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }
        });
    }

    private void cleanUserInfo() {
        // The replacement bean holds only the account name and an empty token; the account is
        // removed first, so what is stored for this name is this stripped bean.
        SCUserBean userBean = new SCUserBean();
        userBean.setUserName(scUserBean.getUserName());
        userBean.setToken("");
        ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
        ElvoViaManage.getInstance().setUser(userBean);
        ElvoViaCenterSDK.setLogined(false);
    }
}
