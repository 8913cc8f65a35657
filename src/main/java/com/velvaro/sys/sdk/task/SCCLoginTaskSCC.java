/*
 * Runs a login request and, on success, turns the returned user data into an SCUserBean that
 * becomes the SDK's current user. start calls doLogin, which posts params to url; a progress
 * dialog is shown in onStart and dismissed in onFinish. On success the bean is built, written into
 * SConsts and ElvoViaManage, and passed to the login listener. The same path may also show a
 * quick-register dialog, a real-name verification dialog and the floating view. On failure or
 * exception the listener is told, the stored user is replaced by one with an empty token, and a
 * toast shows the message.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.velvaro.sys.sdk.BuildConfig;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.bean.SCNoticeBean;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCBaseDialog;
import com.velvaro.sys.sdk.dialog.SCCLoginingDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.dialog.SCCVersionAndAuthenticationDialogSCC;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.utils.AdDao;
import com.velvaro.sys.sdk.utils.NoticeDao;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.velvaro.sys.sdk.viewlibs.SCCUn18AgeShowAlterDialog;
import com.ixrenix.jiyansdk.AuthHelper;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录任务
 */

public class SCCLoginTaskSCC implements SCCBaseTask {


    /**
     * Set only by the first constructor; when true, a successful login shows the quick-register
     * dialog with the new credentials.
     */
    private boolean isQuickLogin;//是否快速注册后登录
    private boolean isChangeAccount;// 是否是切换账号
    private String url;
    /**
     * Must be non-null: doLogin calls its progress-dialog methods in onStart and onFinish, and
     * dismiss on success.
     */
    private SCCBaseDialog mDialog;
    private Context mContext;
    private Map<String, String> params;
    private SCCLoginListener loginListener;
    /**
     * Copied into the user bean on success, and type 3 also closes the AuthHelper login activity;
     * the first constructor leaves it at 0.
     */
    private int type = 0;
    private NoticeDao mNoticeDao;
    private AdDao mAdDao;

    /**
     * 快速注册后登录
     *
     * @param context
     * @param isQuickLogin
     * @param url
     * @param params
     * @param listener
     */
    public SCCLoginTaskSCC(Context context, boolean isQuickLogin, String url, Map<String, String> params, SCCLoginListener listener, SCCBaseDialog dialog) {
        this.isQuickLogin = isQuickLogin;
        mContext = context;
        this.url = url;
        this.params = params;
        loginListener = listener;
        mDialog = dialog;

        mNoticeDao = new NoticeDao(context);
        mAdDao = new AdDao(context);
    }


    /**
     * Login path that carries a type code instead of the quick-register flag, so isQuickLogin
     * stays false here.
     */
    public SCCLoginTaskSCC(Context context, String url, Map<String, String> params, SCCLoginListener
            listener, SCCBaseDialog dialog, int type) {
        mContext = context;
        this.url = url;
        this.params = params;
        loginListener = listener;
        mDialog = dialog;
        this.type = type;

        mNoticeDao = new NoticeDao(context);
        mAdDao = new AdDao(context);

    }


    private void doLogin() {
        SCCHttpUtils.post(url, params, new SCCHttpListener() {
            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog is built on mDialog's context, and onFinish dismisses it.
                mDialog.buildProgressDialog(new SCCLoginingDialogSCC(mDialog.getContext())).show();
            }

            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);

                JSONObject data = json.optJSONObject("data");

                if (data != null) {
                    mDialog.dismiss();
                    /**
                     * 多账号处理
                     */
                    SCCLogger.i("SConsts.userSizes==》" + data.has("userSizes"));
                    // Only smsLoginType 3 with a positive userSizes replaces data with users[0];
                    // types 0 to 2 and other values keep the top-level data. For example,
                    // smsLoginType 3 and userSizes 2 with two entries in users takes userId, token
                    // and the other fields from the first entry.
                    if (data.has("userSizes") == true) {
                        int smsLoginType = data.optInt("smsLoginType");

                        SCCLogger.i("SConsts.smsLoginType==" + smsLoginType);
                        if ((smsLoginType == 0) || (smsLoginType == 1) || (smsLoginType == 2)) {

                        } else if (smsLoginType == 3) {
                            SCCLogger.i("SConsts.smsLoginType=>>多账号");
                            int userSizes = data.optInt("userSizes");

                            if (userSizes > 0) {
                                //此处仅返回同手机号下第一账号，如果客户端有需求成列表的UI可根据users存储
                                JSONArray arrayDuo = data.getJSONArray("users");
                                int k = 0;
                                // Runs at most once with k = 0, so only the first account is used;
                                // an empty array leaves data unchanged.
                                if (k < arrayDuo.length()) {
                                    JSONObject jstUser = (JSONObject) arrayDuo.get(k);
                                    data = jstUser;
                                }
                            }
                        }
                    }
                    // optInt gives 0 and optString gives "" for missing keys, so an incomplete
                    // response still yields a bean with userId 0 and empty strings.
                    int userIdTemp = data.optInt("userId");
                    String token = data.optString("token");
                    SCUserBean userBean = new SCUserBean();

                    userBean.setUserName(data.optString("userName"));
                    userBean.setToken(token);

                    // Uid is the decimal string of userId, so 1024 becomes "1024".
                    userBean.setUid("" + userIdTemp);
                    userBean.setUserID(userIdTemp);

                    userBean.setNickname(data.optString("niceName"));
                    userBean.setEmail(data.optString("email"));
                    userBean.setActiveTime(data.optString("activeTime"));
                    userBean.setCreatedTime(data.optString("createdTime"));
                    userBean.setMobile(data.optString("mobile"));
                    userBean.setIsBindCard(data.optInt("isBindCard"));
                    userBean.setPassword(data.optString("password"));
                    ElvoViaCenterSDK.setLogined(true);
                    // Every branch stores type unchanged; only type 3 adds the AuthHelper call.
                    if (type == 2) {
                        userBean.setType(type);
                    } else if (type == 1) {
                        userBean.setType(type);

                    } else if (type == 3) {
                        userBean.setType(type);
                        //登陆成功则关闭登录页面
                        AuthHelper.closeLoginActivity();
                    } else {
                        userBean.setType(type);
                    }


                    /*
                    快速注册成功后，显示成功密码弹框
                     */
                    if (isQuickLogin == true) {
                        //如何全局对象的Context为Null，则不弹框。
                        if (ElvoViaCenterSDK.getContext() != null) {
                            // Sets the type to 2 for the quick-register case, replacing the value
                            // set above.
                            userBean.setType(2);
                            // The dialog receives the password here, before the bean's password is
                            // cleared below, so it can still show it.
                            SCCQuickRegisterSuccessDialog dialog = new SCCQuickRegisterSuccessDialog(ElvoViaCenterSDK.getContext(), userBean.getUserName(), userBean.getPassword(), userBean.getToken());

                            dialog.show();
                        }
                    }
                    /*
                    隐藏敏感信息再保存内
                     */
                    userBean.setPassword("");
                    if (!userBean.getMobile().isEmpty()) {
                    }

                    SCCLogger.i("SConsts.CUR_UID==" + userBean.getUid());
                    //登录成功设置的信息
                    SConsts.CUR_USERNAME = userBean.getUserName();
                    // These globals hold the current session for the rest of the SDK and are set
                    // before the listener runs.
                    SConsts.CUR_UID = userBean.getUid();
                    SConsts.LOGIN_USEID = userBean.getUserID();
                    SConsts.CUR_TOKEN = token;
                    //先移除同名账号，再保存当前账号
                    ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
                    ElvoViaManage.getInstance().setUser(userBean);

                    if (loginListener != null) {

                        //公告处理

                        if (userBean.getIsBindCard() == 1) {
                            // Notice "2" is requested only for accounts whose isBindCard is 1,
                            // before onSuccess is delivered.
                            ElvoViaManage.getInstance().ShowNotice("2");
                        }

                        loginListener.onSuccess(userBean);
                    }
                    // Read again from data rather than from the bean, so these values follow the
                    // users[0] object when it replaced data.
                    int isBindCard = data.optInt("isBindCard");
                    int statusIDC = data.optInt("statusIDC");
                    SCCLogger.e("isBindCard==" + isBindCard);
                    SCCLogger.e("statusIDC==" + statusIDC);
                    // Same as isBindCard 0 with statusIDC 1 or 2. For example, isBindCard 0 with
                    // statusIDC 2 shows verification when FLAG_SHIMING is on, while isBindCard 1
                    // never does.
                    if ((isBindCard == 0 && statusIDC == 1) || (isBindCard == 0 && statusIDC == 2)) {

                        if (BuildConfig.FLAG_SHIMING) {
                            realverify();
                        } else {
                            Log.d("test", "不开启");
                        }

                    }

                    // statusIDC 1 also triggers the enter-game update, whatever the value of
                    // isBindCard.
                    if (statusIDC == 1) {
                        SCCDataUpdateUtils.updateGoEnterGame();
                    }
                    //浮层是否显示
                    ElvoViaCenterSDK.showFloatingView();


                } else {
                    // A response without data goes through this listener's own onFailure, so it
                    // gets the same listener call, user cleanup and toast.
                    onFailure("-1", "服务器异常");
                }

            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                if (loginListener != null) {
                    loginListener.onFailure();
                }
                //清除当前用户信息
                cleanUserInfo();
                // mContext must be non-null here; the toast shows the server message after
                // "Fail:".
                Toast.makeText(mContext, "Fail:" + errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onExcetion(String errorMsg) {
                super.onExcetion(errorMsg);
                if (loginListener != null) {
                    loginListener.onFailure();
                }
                //清除当前用户信息
                cleanUserInfo();
                // Same handling as onFailure, with the message shown after "Error:".
                Toast.makeText(mContext, "Error:" + errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, resetting the third-party flag before the
                // next login.
                SConsts.IS_THIRD_PART = false;
                mDialog.dismissProgressDialog();
            }

            // This path only shows the under-18 dialog: it sets no user state and does not call
            // loginListener.
            @Override
            public void onSuccessButUn18UnEnter(String msg) throws JSONException {
                super.onSuccessButUn18Enter(msg);
                //未满18岁，不给进游戏
                SCCUn18AgeShowAlterDialog.show(msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Log.i("test", "确认 未满18岁，不给进游戏");
                    }
                });
            }
        });
    }

    /**
     * 保存公告
     *
     * @param noticeBeans
     */
    private void saveNotice(ArrayList<SCNoticeBean> noticeBeans) {
        // Adds a notice only when query returns zero or less for the current user name, nav id, id
        // and time, so notices already stored are not added again.
        for (SCNoticeBean bean : noticeBeans) {
            if (mNoticeDao.query(SConsts.CUR_USERNAME, bean.navId, bean.id, bean.time) <= 0) {
                mNoticeDao.add(SConsts.CUR_USERNAME, bean.id, bean.navId, bean.time);
            }
        }
    }

    /**
     * 开始任务
     */
    @Override
    public void start() {
        doLogin();
    }

    /**
     * 结束任务
     */
    @Override
    public void end() {

    }


    /**
     * Shows the real-name authentication prompt on the SDK's global context; any exception while
     * building or showing the dialog is printed and ignored.
     */
    private void realverify() {

        try {
            SCCVersionAndAuthenticationDialogSCC dialog = new SCCVersionAndAuthenticationDialogSCC(ElvoViaCenterSDK.getContext());
            dialog.setPromptType(SCCVersionAndAuthenticationDialogSCC.PROMPT_AUTHEN_URL);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the current user name's entry and stores a bean with that name and an empty token in
     * its place, then marks the SDK as logged out.
     */
    private void cleanUserInfo() {
        SCUserBean userBean = new SCUserBean();
        userBean.setUserName(SConsts.CUR_USERNAME);
        userBean.setToken("");
        ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
        ElvoViaManage.getInstance().setUser(userBean);
        ElvoViaCenterSDK.setLogined(false);
        // Only the main login dialog gets cleanPassword; other dialog types are left unchanged.
        if (mDialog != null && mDialog instanceof SCCMainDialogSCC) {
            ((SCCMainDialogSCC) mDialog).cleanPassword();
        }
    }


}
