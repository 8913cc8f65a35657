/*
 * Runs the login flows of a game SDK and keeps the locally cached account list, all through one
 * lazily created shared instance. Login opens the SDK login activity; onSWLogin either requests
 * the phone-state permission (at most once per 24 hours) or starts carrier one-key login, whose
 * credentials doLoginInSWQuick posts to the server. A successful server reply updates the SConsts
 * current-user fields and the cached users, then calls LoginBefore, which forwards the result to
 * the listener registered with ElvoViaCenterSDK. The users list is mirrored into SpUtil as a JSON
 * array of userName/token pairs and, by setUser and initUSer, into UtilTools storage. Smaller
 * helpers manage the floating icon, a single progress dialog, a timed toast dialog, the agreement
 * links, notices and the game version check.
 */
package com.velvaro.sys.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.activity.SCCCertificationActivity;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.activity.SCCNoticeActvity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.aps.aws.NewSCCAPStoStart;
import com.velvaro.sys.sdk.aps.iw.SCCCompleInterface;
import com.velvaro.sys.sdk.aps.ui.NewConfigUI;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ApkUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.TapGameUtil;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.velvaro.sys.sdk.widget.SCCConfigurableFloatView;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Most methods read the current activity and context from ElvoViaCenterSDK, so that SDK must be
 * initialised with an activity before any of them are called.
 */
public class ElvoViaManage {
    
    /**
     * Shared instance; constructing it also evaluates the agreement URL fields below.
     */
    private static ElvoViaManage instance;
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ElvoViaManage getInstance() {
        if (instance == null) {
            instance = new ElvoViaManage();
        }
        return instance;
    }
    
    /**
     * Null until intFloatView runs; hideFloat and showFloat do nothing while it is null.
     */
    private SCCConfigurableFloatView mFloatView;
    /**
     * Builds the float view once, on the activity current at that moment; later calls keep the
     * first view even if the activity has changed.
     */
    public void intFloatView() {
        if (mFloatView == null) {
            mFloatView = new SCCConfigurableFloatView(ElvoViaCenterSDK.getActivity());
        }
    }
    
    /**
     * Public entry for the normal login page, reached through ElvoViaCenterSDK.getContext() rather
     * than the activity.
     */
    public void Login() {
    
        // The floating icon is hidden before the login page opens. The first call also creates the
        // float view, which needs ElvoViaCenterSDK.getActivity() to be available.
        hideFloat();
        
        intFloatView();
        Intent login_intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
        // These extras are read by SCCNewLoginActivity; onSWLogin's fallback sends bb false and
        // value 1 instead, so keep the two sets distinct when editing either.
        login_intent.putExtra("bb", true);
        login_intent.putExtra("value", 5);
        login_intent.putExtra("isError", false);
        login_intent.putExtra("toV", 0);
        ElvoViaCenterSDK.getContext().startActivity(login_intent);
    }
    
    /**
     * 回调登录结果
     */
    public void LoginBefore(Boolean isOk, SCUserBean scUserBean) {
        
        // scUserBean is only read on the success path, which is why the failure callers may pass
        // null.
        if (isOk) {
            // Clears the stored flag so the floating icon is no longer held hidden after a
            // successful login.
            SpUtil.getInstance().putBoolean(SConsts.isActiveHideFloat, false);
            
            // An isBindCard of 1 triggers the after-login notice request (reqType "2") before the
            // listener is told of success.
            if (scUserBean.getIsBindCard() == 1) {
                getInstance().ShowNotice("2");
            }
            
            SpUtil.getInstance().putBoolean(SConsts.LoginED, true);
            // An empty token is only reported with a toast; the listener is still called with the
            // bean.
            if (scUserBean.getToken().isEmpty()) {
                Toast.makeText(ElvoViaCenterSDK.getActivity(), "返回token为空", Toast.LENGTH_SHORT).show();
            }
            ElvoViaCenterSDK.getSCCLoginListener().onSuccess(scUserBean);
        }
        else {
            // IsQuickLogining is reset on failure so a later onSWLogin attempt is not treated as
            // still running.
            ElvoViaCenterSDK.getSCCLoginListener().onFailure();
            SConsts.IsQuickLogining = false;
        }
        
    }
    
    /**
     * 快速登录入口
     */
    public void onSWLogin() {
        //开启了调试模式,会在控制台输出日志
        AuthHelper.setDebugMode(true);
        // With READ_PHONE_STATE missing, the permission is requested at most once per 24 hours; in
        // between, the ordinary login activity is opened instead of the one-key flow.
        int permissionCheck = ContextCompat.checkSelfPermission(ElvoViaCenterSDK.getActivity(), Manifest.permission.READ_PHONE_STATE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {//如果权限没有通过
            SConsts.IsQuickLogining = false;
            //申请权限
            Long currentTime = System.currentTimeMillis();
            // Time of the last permission request, kept under the key "onSWLogin"; 0 means it was
            // never requested.
            Long onSWLogin = SpUtil.getInstance().getLong("onSWLogin", (long) 0);
            if (onSWLogin == 0) {
                SpUtil.getInstance().putLong("onSWLogin", currentTime);
                ActivityCompat.requestPermissions(ElvoViaCenterSDK.getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 123123);
                SCCLogger.i("SW 没有权限");
            }
            else {
                // Example: a request stored 30 hours ago gives hour 30, so the permission is asked
                // again and the timestamp reset; 5 hours ago falls to the else branch and opens
                // the login activity.
                Double hour = UtilTools.differHour(onSWLogin, currentTime);
                Log.e("scc", "hour : " + hour);
                if (hour >= 24) {
                    SpUtil.getInstance().putLong("onSWLogin", currentTime);
                    ActivityCompat.requestPermissions(ElvoViaCenterSDK.getActivity(), new String[]{Manifest.permission.READ_PHONE_STATE}, 123123);
                    SCCLogger.i("SW 没有权限");
                }
                else {
                    // IsQuickLogining is set only on this fallback path; both permission-request
                    // paths leave it false.
                    SConsts.IsQuickLogining = true;
                    Intent login_intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
                    login_intent.putExtra("bb", false);
                    login_intent.putExtra("value", 1);
                    login_intent.putExtra("isError", false);
                    login_intent.putExtra("toV", 0);
                    ElvoViaCenterSDK.getContext().startActivity(login_intent);
                }
            }
        }
        else {
            SCCLogger.i("SW 有权限");
            // The one-key login UI is configured for the current orientation before the carrier
            // flow starts, so it matches the screen.
            if (ApkUtils.isScreenOriatationPortrait(ElvoViaCenterSDK.getActivity())) {
                SCCLogger.i("竖屏");
                NewConfigUI.configPortraitDialog(ElvoViaCenterSDK.getActivity());
            }
            else {
                SCCLogger.i("横屏");
                NewConfigUI.configLandscapeDialog(ElvoViaCenterSDK.getActivity());
            }
            // The CompletionCallback only logs the outcome; the actual login continues from onOK,
            // which receives the carrier token, carrier name and auth code.
            NewSCCAPStoStart.startYiJianLoginBySW(ElvoViaCenterSDK.getActivity(), new CompletionCallback() {
                @Override
                public <T> void handler(T t, JiYanException e) {
                    if (e != null) {
                        SCCLogger.i("SW的一键登录handler回调 报错：" + e.getDetail());
                    }
                    else {
                        SCCLogger.i("SW的一键登录handler回调：");
                    }
                }
            }, new SCCCompleInterface() {
                @Override
                public void onOK(String token, String carrier, String authCode) {
                    doLoginInSWQuick(ElvoViaCenterSDK.getActivity(), token, carrier, authCode);
                }
            });
        }
    }
    
    /**
     * 用一键登录取得的凭证向服务器换取登录用户
     */
    private void doLoginInSWQuick(Context context, String oneKeyToken, String carrier, String authCode) {
        // Posts the three one-key credentials; the listener below shows a progress dialog while
        // the request runs and turns the reply into an SCUserBean.
        Map<String, String> params = new HashMap<>();
        params.put("carrier", carrier);
        params.put("token", oneKeyToken);
        params.put("authCode", authCode);
        SCCHttpUtils.post(SCCApi.YIJIAN_SW_URL, params, new SCCHttpListener() {
            @Override
            public void onStart() {
                super.onStart();
                ElvoViaManage.getInstance().showProgressDialog(context);
            }
            
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                JSONObject data = json.optJSONObject("data");
                // A reply with no data object is routed to onFailure and onFinish, so the caller
                // sees the same outcome as a server error.
                if (data != null) {
                    ElvoViaManage.getInstance().hideProgressDialog();
                    SCCLogger.i("SConsts.userSizes==》" + data.has("userSizes"));
                    // Only when userSizes is present is smsLoginType examined; types 1 and 2 keep
                    // the top-level data as the user record.
                    if (data.has("userSizes")) {
                        int smsLoginType = data.optInt("smsLoginType");
                        SCCLogger.i("SConsts.smsLoginType==" + smsLoginType);
                        if (smsLoginType == 1) {
                            //single
                        }
                        else if (smsLoginType == 2) {
                            //single
                        }
                        else if (smsLoginType == 3) {
                            SCCLogger.i("SConsts.smsLoginType=>>多账号");
                            //多账号，取第一个
                            int userSizes = data.optInt("userSizes");
                            // For type 3 the loop always breaks on its first pass, so data becomes
                            // users[0]; with an empty array data stays the top-level object.
                            if (userSizes > 0) {
                                JSONArray arrayDuo = data.getJSONArray("users");
                                for (int k = 0; k < arrayDuo.length(); k++) {
                                    JSONObject jstUser = (JSONObject) arrayDuo.get(k);
                                    data = jstUser;
                                    break;
                                }
                            }
                        }
                    }
                    // All fields below, including isBindCard and statusIDC, come from whichever
                    // object data now points to.
                    int userIdTemp = data.optInt("userId");
                    String token = data.optString("token");
                    SCUserBean userBean = new SCUserBean();
                    userBean.setUserName(data.optString("userName"));
                    userBean.setToken(token);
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
                    userBean.setType(3);
                    
                    // Closes the carrier login page once the server has accepted the credentials.
                    AuthHelper.closeLoginActivity();//关闭一键登录页面
                    
                    //更新临时用户
                    SCCLogger.i("SConsts.CUR_UID==" + userBean.getUid());
                    // The SConsts current-user fields are set before the cache and listener calls,
                    // which read CUR_USERNAME on later failures.
                    SConsts.CUR_USERNAME = userBean.getUserName();
                    SConsts.CUR_UID = userBean.getUid();
                    SConsts.LOGIN_USEID = userBean.getUserID();
                    SConsts.CUR_TOKEN = token;
                    // Removing first and then adding keeps a single entry per userName, now at the
                    // front of the list with the new token.
                    ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
                    ElvoViaManage.getInstance().setUser(userBean);
                    // The password is blanked after setUser has saved only userName and token, so
                    // the bean handed to the listener carries no password.
                    userBean.setPassword("");
                    ElvoViaManage.getInstance().LoginBefore(true, userBean);
                    int isBindCard = data.optInt("isBindCard");
                    int statusIDC = data.optInt("statusIDC");
                    SCCLogger.e("isBindCard==" + isBindCard);
                    SCCLogger.e("statusIDC==" + statusIDC);
                    // statusIDC 1 also runs SCCDataUpdateUtils.updateGoEnterGame.
                    if (statusIDC == 1) {
                        SCCDataUpdateUtils.updateGoEnterGame();
                    }
                    ElvoViaCenterSDK.showFloatingView();
                    // Certification is offered only when isBindCard is 0 and statusIDC is 1 or 2,
                    // and only in builds with FLAG_SHIMING; any exception from opening it is
                    // printed and the login still stands.
                    if (isBindCard == 0 && statusIDC == 1 || isBindCard == 0 && statusIDC == 2) {
                        if (BuildConfig.FLAG_SHIMING) {
                            try {
                                ElvoViaManage.this.showSCCCertification();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else
                            Log.d("test", "不开启");
                        
                    }
                }
                else {
                    onFailure("-1", "服务器异常");
                    onFinish();
                }
            }
            
            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                // On failure the listener is told first, then the current username is re-saved at
                // the front of the cache with an empty token and the SDK is marked logged out.
                ElvoViaManage.getInstance().LoginBefore(false, null);
                SCUserBean userBean = new SCUserBean();
                userBean.setUserName(SConsts.CUR_USERNAME);
                userBean.setToken("");
                ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
                ElvoViaManage.getInstance().setUser(userBean);
                ElvoViaCenterSDK.setLogined(false);
                Toast.makeText(context, "Fail:" + errorMsg, Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onExcetion(String errorMsg) {
                super.onExcetion(errorMsg);
                // Same clean-up as onFailure, with an "Error:" toast instead of "Fail:".
                ElvoViaManage.getInstance().LoginBefore(false, null);
                SCUserBean userBean = new SCUserBean();
                userBean.setUserName(SConsts.CUR_USERNAME);
                userBean.setToken("");
                ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
                ElvoViaManage.getInstance().setUser(userBean);
                ElvoViaCenterSDK.setLogined(false);
                Toast.makeText(context, "Error:" + errorMsg, Toast.LENGTH_SHORT).show();
                
            }
            
            @Override
            public void onFinish() {
                super.onFinish();
                // Runs at the end of the request in every case here, clearing the third-party flag
                // and the progress dialog.
                SConsts.IS_THIRD_PART = false;
                ElvoViaManage.getInstance().hideProgressDialog();
            }
            
            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18Enter(msg);
                // Under-age result: the progress dialog is closed and the alert activity is
                // started with the server message; no login state is set.
                ElvoViaManage.getInstance().hideProgressDialog();
                Intent intent = new Intent(context, SCCUn18AgeShowAlterActivity.class);
                intent.putExtra("msg", msg);
                ElvoViaCenterSDK.getContext().startActivity(intent);
            }
        });
        
        
    }
    
    /**
     * ========================================以下为公用方法
     */
    /**
     * 隐藏浮标
     */
    public void hideFloat() {
        // Safe to call before intFloatView; it only hides a view that already exists.
        SCCLogger.d("隐藏悬浮图标");
        if (mFloatView != null)
            mFloatView.hide();
    }
    
    /**
     * 显示浮标
     */
    public void showFloat() {
        SCCLogger.d("显示悬浮图标");
        SCCLogger.d("显示悬浮图标" + mFloatView);
        SCCLogger.d("显示悬浮图标" + ElvoViaCenterSDK.getmCHSDK().mLogined);
        // The icon opens only when the float view exists and ElvoViaCenterSDK reports a logged-in
        // session.
        if (mFloatView != null)
            if (ElvoViaCenterSDK.getmCHSDK().mLogined) {
                SCCLogger.d("显示悬浮图标：open");
                mFloatView.openFloat();
            }
    }
    
    /**
     * At most one progress dialog is referenced at a time; showProgressDialog replaces it.
     */
    private Dialog progressDialog = null;
    
    /**
     * Dismisses any dialog still showing before building a new one, so repeated calls never stack
     * dialogs; style, layout and background are looked up by name through ResourceUtils.
     */
    public void showProgressDialog(Context mContext) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(mContext, ResourceUtils.getStyleId(mContext, "scc_progress_dialog"));
        progressDialog.setContentView(ResourceUtils.getLayoutId(mContext, "scc_load_dialog"));
        progressDialog.getWindow().setBackgroundDrawableResource(ResourceUtils.getColorId(mContext, "scc_transparent"));
        // Neither back nor outside taps close it; only hideProgressDialog or a later
        // showProgressDialog does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
    
    /**
     * Dismisses without clearing the field, so calling it twice just dismisses the same dialog
     * again.
     */
    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    
    /**
     * These URLs are built once, when the singleton is first created, so they keep whatever
     * channel id ElvoViaCenterSDK returned at that moment.
     */
    public String SCCSWLoginXieByYinSi = "https://sdk.platform.example//api/protocol_as_yinsi/" + ElvoViaCenterSDK.getChannelId() + ".do";
    public String SCCSWLoginXieByService = "https://sdk.platform.example//api/protocol_as_user/" + ElvoViaCenterSDK.getChannelId() + ".do";
    
    /**
     * 处理协议
     */
    public void initText(Context context, TextView mTextView) {
        // Character indices in this text: the first bracketed title spans 6 to 11 and the second
        // 13 to 18, which gives the end-exclusive ranges 6–12 and 13–19 used below; changing the
        // text means recomputing them.
        String content = "已阅读并同意《用户协议》和《隐私政策》";
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(content);
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByService));
                context.startActivity(intent);
            }
        };
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        // First range opens the user agreement URL.
        style.setSpan(clickableSpan2, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(style);
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByYinSi));
                context.startActivity(intent);
            }
        };
        ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(Color.parseColor("#EB4174"));
        // Second range opens the privacy URL; both links use the same highlight colour.
        style.setSpan(clickableSpan3, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan3, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The movement method must be set for the ClickableSpans to receive taps; the text is set
        // again so both spans are shown.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setText(style);
    }
    
    /**
     * 实名认证
     */
    public void showSCCCertification() {
        // Starts certification from the SDK's current activity, not a caller-supplied one.
        Intent sccCertificationIntent = new Intent(ElvoViaCenterSDK.getActivity(), SCCCertificationActivity.class);
        ElvoViaCenterSDK.getActivity().startActivity(sccCertificationIntent);
    }
    
    /**
     * Holds only the most recently started toast timer; each ToastDialog call overwrites it.
     */
    private CountDownTimer toastTimer;
    
    /**
     * 显示三秒后自动关闭的提示框，width 与 height 未使用
     */
    public void ToastDialog(Activity mActivity, String tvValue, int width, int height) {
        // The dialog reuses the progress dialog style and is sized by the fixed values below, not
        // by the width and height arguments.
        final Dialog dialog = new Dialog(mActivity, ResourceUtils.getStyleId(mActivity, "scc_progress_dialog"));
        View view = LayoutInflater.from(mActivity).inflate(ResourceUtils.getLayoutId(mActivity, "scc_dialog_toast"), null);
        TextView textView = (TextView) view.findViewById(ResourceUtils.getId(mActivity, "scc_dialog_toast_tv"));
        textView.setText(tvValue);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // These values are in pixels, so the dialog's physical size varies with screen density.
        lp.width = 300;
        lp.height = 110;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Three seconds in total with one-second ticks; the ticks do nothing and only onFinish
        // closes the dialog.
        toastTimer = new CountDownTimer(3 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //每隔countDownInterval毫秒会回调一次onTick()方法
            }
            
            @Override
            public void onFinish() {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A later ToastDialog's timer is left to close its own dialog.
                if (toastTimer == this) {
                    toastTimer.cancel();
                    toastTimer = null;
                }
            }
        }.start();
    }
    
    /**
     * In-memory cache of known accounts in display order; the first entry is the most recently
     * added by setUser.
     */
    private ArrayList<SCUserBean> users = new ArrayList<>();
    
    /**
     * 初始化用户数据，拿缓存
     */
    public void initUSer() {
        // Merges two stores: names and tokens from UtilTools and the JSON array in SpUtil,
        // skipping empty names in both.
        users.clear();
        List<String> userNameList = UtilTools.getUserNameList();
        Log.d("UserCache", userNameList.toString());
        ArrayList<SCUserBean> codeusers = new ArrayList<>();
        if (userNameList.size() > 0)
            for (String n : userNameList) {
                if (!TextUtils.isEmpty(n)) {
                    String tokenByUserName = UtilTools.getTokenByUserName(n);
                    SCUserBean userInfoBean = new SCUserBean();
                    userInfoBean.setToken(tokenByUserName);
                    userInfoBean.setUserName(n);
                    codeusers.add(userInfoBean);
                }
            }
        else {
            //从外部缓存拿失败
            Log.e("scc", "读取外部存储失败");
        }
        ArrayList<SCUserBean> sPusers = new ArrayList<>();
        String userStr = SpUtil.getInstance().getString(SConsts.SCC_USER, "");
        if (!TextUtils.isEmpty(userStr)) {
            try {
                JSONArray jsonArray = new JSONArray(userStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SCUserBean userInfoBean = new SCUserBean();
                    // Entries without a userName are dropped; after a JSON error, entries parsed
                    // before it are still kept.
                    if (!TextUtils.isEmpty(jsonObject.optString("userName", ""))) {
                        userInfoBean.setUserName(jsonObject.optString("userName"));
                        userInfoBean.setToken(jsonObject.optString("token"));
                        sPusers.add(userInfoBean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else
            Log.e("scc", "读取app缓存失败");
        
        //进行数据校验
        Log.e("scc", "开始缓存校验");
        // SpUtil entries come first and win on duplicates. Example: SpUtil holds a,b and UtilTools
        // holds b,c; users becomes a,b,c with b's token taken from SpUtil.
        users.addAll(sPusers);
        for (SCUserBean u1 : codeusers) {
            boolean isadd = true;
            if (sPusers.size() > 0)
                for (SCUserBean u2 : sPusers) {
                    if (u2.getUserName().equals(u1.getUserName())) {
                        isadd = false;
                        break;
                    }
                }
            if (isadd) {
                users.add(u1);
            }
        }
        Log.e("scc", "code缓存存储");
        // The merged list is then written back to both stores so they agree on the next start.
        for (SCUserBean s : users) {
            UtilTools.updateUserNameList(s.getUserName());
        }
        for (SCUserBean s : users) {
            UtilTools.saveUserToken(s.getUserName(), s.getToken());
        }
        Log.e("scc", "sp存储");
        try {
            JSONArray jsonArray = new JSONArray();
            for (SCUserBean userInfoBean : users) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("userName", userInfoBean.getUserName());
                jsonObject.putOpt("token", userInfoBean.getToken());
                jsonArray.put(jsonObject);
            }
            String s = jsonArray.toString();
            SpUtil.getInstance().putString(SConsts.SCC_USER, s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 添加一个用户
     */
    public void setUser(SCUserBean info) {
        // Inserts at the front without checking for an existing entry of the same name; callers
        // call removeUserByAccount first to avoid duplicates.
        users.add(0, info);
        ArrayList<SCUserBean> sub = new ArrayList<>();
        // Persists a snapshot copy, writing the JSON to SpUtil first and then each name and token
        // to UtilTools.
        sub.addAll(users);
        try {
            JSONArray jsonArray = new JSONArray();
            for (SCUserBean userInfoBean : sub) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("userName", userInfoBean.getUserName());
                jsonObject.putOpt("token", userInfoBean.getToken());
                jsonArray.put(jsonObject);
            }
            String s = jsonArray.toString();
            SpUtil.getInstance().putString(SConsts.SCC_USER, s);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("scc", "sp存储异常");
        }
        for (SCUserBean s : sub) {
            UtilTools.updateUserNameList(s.getUserName());
        }
        for (SCUserBean s : sub) {
            UtilTools.saveUserToken(s.getUserName(), s.getToken());
        }
    }
    
    /**
     * Removes every entry whose userName equals the argument and rewrites only the SpUtil JSON;
     * the UtilTools store is left as it was.
     */
    public void removeUserByAccount(String userName) {
        Log.e("scc", "移除sp内容");
        ArrayList<SCUserBean> subList = new ArrayList<>();
        for (SCUserBean row : users) {
            if (!row.getUserName().equals(userName)) {
                subList.add(row);
            }
        }
        // The field is replaced by a new list, so a list obtained earlier from getUser no longer
        // reflects later changes.
        users = subList;
        try {
            JSONArray jsonArray = new JSONArray();
            for (SCUserBean userInfoBean : users) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.putOpt("userName", userInfoBean.getUserName());
                jsonObject.putOpt("token", userInfoBean.getToken());
                jsonArray.put(jsonObject);
            }
            String s = jsonArray.toString();
            SpUtil.getInstance().putString(SConsts.SCC_USER, s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the live list, not a copy; changes made through it are not saved to either store
     * until setUser, removeUserByAccount or initUSer runs.
     */
    public ArrayList<SCUserBean> getUser() {
        return users;
    }
    
    /*
    请求登录后公告
    参数说明	类型	        值
    reqType	    登录后:2    2
   */
    public void ShowNotice(String reqType) {
        // reqType selects the notice kind; LoginBefore sends "2" for the after-login notice.
        Map<String, String> params = new HashMap<>();
        params.put("reqType", reqType);
        SCCHttpUtils.post(SCCApi.Notice, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                JSONObject data = json.optJSONObject("data");
                int vipAd = data.optInt("vipAd", 0);
                int general = data.optInt("general", 0);
                // For reqType "2" the notice is shown only when vipAd or general is non-zero; any
                // other reqType always shows it. The whole data object is passed to the activity
                // as a JSON string.
                if (!"2".equals(reqType) || vipAd != 0 || general != 0) {
                    //需要展示
                    Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNoticeActvity.class);
                    intent.putExtra("data", data.toString());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ElvoViaCenterSDK.getActivity().startActivity(intent);
                }
            }
        });
    }
    
    /**
     * Sends the installed version name; the update prompt is driven only by reaching onSuccess,
     * since the response body is not read.
     */
    public void CheckGameVersion(Activity mActivity) {
        Map<String, String> params = new HashMap<>();
        params.put("gameVersion", UtilTools.getVersionName(mActivity));
        SCCHttpUtils.post(SCCApi.CheckGameVersion, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                // Nothing happens unless a TapTap app id is configured; with one, a long toast is
                // shown and TapGameUtil is given both the app id and the web address.
                if (!TextUtils.isEmpty(SCC_GameCofigUtil.get_ELVOVIA_TAP_APPID(mActivity))) {
                    Toast.makeText(mActivity, "游戏存在新版本请及时更新", Toast.LENGTH_LONG).show();
                    TapGameUtil.updateGameAndFailToWebInTapTap(mActivity, SCC_GameCofigUtil.get_ELVOVIA_TAP_APPID(mActivity), SCC_GameCofigUtil.get_ELVOVIA_TAP_WEB(mActivity));
                }
            }
        });
    }
    
    /**
     * Confirmation-dialog form of the update prompt; pressing the positive button runs the same
     * TapTap update as CheckGameVersion.
     */
    private void CheckGameDialog(Activity mActivity) {
        // The dialog is built on ElvoViaVSDK's activity, while the toast and update call inside it
        // use mActivity.
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(ElvoViaVSDK.getInstance().getActivity());
        normalDialog.setTitle("游戏更新");
        normalDialog.setMessage("游戏存在新版本请及时更新。");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(SCC_GameCofigUtil.get_ELVOVIA_TAP_APPID(mActivity))) {
                            Toast.makeText(mActivity, "游戏存在新版本请及时更新", Toast.LENGTH_SHORT).show();
                            TapGameUtil.updateGameAndFailToWebInTapTap(mActivity, SCC_GameCofigUtil.get_ELVOVIA_TAP_APPID(mActivity), SCC_GameCofigUtil.get_ELVOVIA_TAP_WEB(mActivity));
                        }
                    }
                });
        // 显示
        normalDialog.show();
    }
    
}
