/*
 * Static entry points a game calls to set up and drive the SDK. initialize stores the activity,
 * app id and key, and reads the channel id. On API levels above 28 it first waits for an OAID
 * lookup, then runs intLast, which posts the one-tap-login flag request, starts the version check
 * and reports success to the init listener. Login, logout, pay, role upload and float-view calls
 * all share static state (mContext, mLogined, the listeners and SConsts fields), so initialize has
 * to run before them. doPay and uploadPlayInfo send the user to doLogin while mLogined is false,
 * and destroy drops the singleton.
 */
package com.velvaro.sys.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.velvaro.sys.sdk.aps.SCCAPS;
import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.bean.SCVersionBeanSC;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCQuickLoginDialog;
import com.velvaro.sys.sdk.dialog.SCCVersionAndAuthenticationDialogSCC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCInitializeListener;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCLogoutListener;
import com.velvaro.sys.sdk.listener.SCCPayFKListener;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.listener.SCCSplashListener;
import com.velvaro.sys.sdk.listener.SCCUn18AgeAstrictListener;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;
import com.velvaro.sys.sdk.listener.SCCVersionAuthenListener;
import com.velvaro.sys.sdk.service.SCCFloatViewService;
import com.velvaro.sys.sdk.task.SCCPayFKTast;
import com.velvaro.sys.sdk.task.SCCUn18CheckSNTast;
import com.velvaro.sys.sdk.task.SCCUploadPlayInfoTaskSCC;
import com.velvaro.sys.sdk.task.SCCVersionSKTast;
import com.velvaro.sys.sdk.utils.AppCacheUtils;
import com.velvaro.sys.sdk.utils.MiitHelper;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 描述 ：SDK
 */

public class ElvoViaCenterSDK {
    /**
     * Singleton handle, created on demand by initialize or onInitalize and set back to null by
     * destroy; all state sits in static fields, so the instance itself holds none.
     */
    private static ElvoViaCenterSDK mCHSDK;
    public static final String SDK_VERSION = BuildConfig.versionName;
    private static SCCLoginListener mSCCLoginListener;//登录
    private static SCCLogoutListener mSCCLogoutListener;//登出
    private static SCCSplashListener mSCCSplashListener;//闪屏
    private static SCCPayListener mSCCPayListener;//Pay结果通知支付
    /**
     * Response from the last successful pay request, stored after its web page is launched and
     * read back through getPayListenerByPayFKBean.
     */
    private static SCPayFKBean mSCPayFKBean;
    /**
     * Set and cleared only by mServiceConnection; hideFloatingView hides this service's float as
     * well when it is connected.
     */
    private static SCCFloatViewService mSCCFloatViewService;
    /**
     * Zero means no app id; doLogin refuses to open the login UI while it is zero.
     */
    private static int mAppId = 0;
    private static String mAppKey;//秘钥
    /**
     * Filled on demand by getUDID through initUDID.
     */
    private static String mUDID;
    /**
     * Activity held statically and used for every toast, dialog, activity launch and cache lookup;
     * initialize or setSCActivity replaces it.
     */
    private static Activity mContext;//游戏Activity
    public static boolean mShowSplash = false;//是否添加闪屏
    private static SCCVersionAndAuthenticationDialogSCC mVersionAuthDialog;
    private static SCPayInfoBean mSCPayInfoBean;
    private static SCCInitializeListener mSCCInitializeListener;//初始化
    /**
     * Gate for doPay and uploadPlayInfo. loginout and destroy clear it; it becomes true only
     * through setLogined or a direct write, since the field is public.
     */
    public static boolean mLogined = false;//登录状态

    /**
     * 是否开启一键登录
     */
    public static boolean openYJSW_Login = false;

    /**
     * 是否隐藏登录弹窗的关闭按钮
     */
    private static boolean isTitleClose = false;
    /**
     * Written by onInitalize; no method in this class reads it.
     */
    public static boolean isFloating = true;
    /**
     * Screen size in pixels taken from the default display during initialize; stays 0 if reading
     * the metrics throws.
     */
    public static int scWidth = 0;
    public static int scHeight = 0;

    /**
     * Returns null until initialize or onInitalize has run, and again after destroy.
     */
    public static ElvoViaCenterSDK getmCHSDK() {
        return mCHSDK;
    }


    /**
     * 初始化SDK
     *
     * @param activity
     * @param appID       应用ID
     * @param appKey      秘钥
     * @param showSplash  是否显示闪屏
     * @param initCB      初始化回调
     * @return
     */
    public static ElvoViaCenterSDK initialize(Activity activity, int appID, String appKey, boolean showSplash, SCCInitializeListener initCB) {
        // Metrics and crash reporting have their own try, so a failure here is only logged and the
        // rest of initialization still runs.
        try {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            scWidth = dm.widthPixels;
            scHeight = dm.heightPixels;
            //腾讯bugly，日志提取工具
            CrashReport.initCrashReport(activity, "YOUR_BUGLY_APP_ID", true);
        } catch (Exception e) {
            Log.e("elvovia", "ElvoVia metrics Error:" + e.getMessage());
        }


        try {
            if (mCHSDK == null) {
                mCHSDK = new ElvoViaCenterSDK();
            }
            SCCLogger.i("AAA mCHSDK " + mCHSDK);
            mContext = activity;
            SCCLogger.i("AAA mContext " + mContext);
            mSCCInitializeListener = initCB;
            //保存数据工具
            SpUtil.getInstance().init(activity, SConsts.SCC_USER);
            ElvoViaManage.getInstance().initUSer();
            mAppId = appID;
            mAppKey = appKey;
            SCCLogger.i("AAA mAppId " + mAppId);
            SCCLogger.i("AAA mAppKey " + (TextUtils.isEmpty(mAppKey) ? "empty" : "set"));
            mShowSplash = showSplash;
            SCCLogger.i("AAA showSplash " + mShowSplash);

            // Setup continues if either the key or the id is present, so a missing key with id
            // 1001 still proceeds. With both missing, it only logs and the init listener is never
            // called.
            if (!TextUtils.isEmpty(ElvoViaCenterSDK.getmAppKey()) || ElvoViaCenterSDK.getAppId() != 0) {
                // Return value unused; onChannelId stores a non-zero channel into channelID
                // itself.
                onChannelId();
                SCCLogger.i("AAA initUDID is OK");
                SCCLogger.i("AAA goOpenGame is OK");
                //升级工具
                ElvoViaManage.getInstance().CheckGameVersion(activity);

                try {
                    SCCLogger.i("BBB OPEN is OK");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    SCCLogger.e("BBB " + ex.getMessage());
                }
                Log.e("jxp", "sc MiitHelper");
                /**
                 * API 28 以上通过 MiitHelper 获取 OAID
                 * */
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    // Both callbacks end in intLast, so on these API levels the init listener
                    // hears success only after the OAID lookup answers, whether it succeeds or
                    // fails.
                    MiitHelper miitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                        //接受返回的msa的id值
                        @Override
                        public void OnIdsAvalid(String oaid) {
                            Log.d("JXPSDK", " oaidsuccess : " + oaid);
                            // Kept in a static field of MiitHelper so other code can read the OAID
                            // later.
                            MiitHelper.oaid = oaid;
                            intLast();
                        }

                        @Override
                        public void onFailed(String msg) {
                            Log.d("JXPSDK", " oaid oaiderrno + " + msg);
                            intLast();
                        }
                    });
                    miitHelper.getDeviceIds(activity);
                } else {
                    intLast();
                }
            } else {
                SCCLogger.e("AAA APPID or APPKEY is NULL");
            }
        } catch (Exception e) {
            // Any exception during setup reports code 1 to the init listener, if one was given.
            e.printStackTrace();
            if (mSCCInitializeListener != null) {
                mSCCInitializeListener.initback(1);//初始化失败，处理
            }
        } finally {
            // Runs even after a failure or missing credentials, as long as an activity was stored.
            if (mContext != null) {
                SCCAPS.initAutomatically(mContext.getApplication());
            }
        }


        // Returns the singleton whether or not setup succeeded; success or failure is reported
        // only through the listener.
        return mCHSDK;
    }


    /**
     * Last step of initialize. It sends the flag request and the version check, then reports code
     * 0 without reading either result. openYJSW_Login is set only in the request callbacks:
     * success turns one-tap login on, and any failure turns it off.
     */
    private static void intLast() {
        Log.e("jxp", "sc intLast");
        /**
         * 接口检测是否开启一键登录
         */
        SCCHttpUtils.post(SCCApi.YIJIAN_SWOPEN_FLAG, null, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                SCCLogger.i("一键登录已开启");
                openYJSW_Login = true;
                Log.e("test", "手机一键登录 : " + openYJSW_Login);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                SCCLogger.i("一键登录已关闭");
                openYJSW_Login = false;
                Log.e("test", "手机一键登录 : " + openYJSW_Login);
            }
        });

        requestVtAndAt();

        if (mSCCInitializeListener != null) {
            mSCCInitializeListener.initback(0);//初始化成功，登录
        }
    }

    /**
     * 初始化SDK
     */
    public static ElvoViaCenterSDK onInitalize(boolean isFloatItem) {
        // Only sets isFloating and makes sure the singleton exists; it stores no activity, id or
        // key, so doLogin still needs initialize.
        try {
            isFloating = isFloatItem;
            if (mCHSDK == null) {
                mCHSDK = new ElvoViaCenterSDK();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mSCCInitializeListener != null) {
                mSCCInitializeListener.initback(1);//初始化失败，处理
            }
        }

        return mCHSDK;
    }


    private static final int PERMISSION_CODE = 22;

    //读写权限请求码
    public static final int REQUEST_EXTERNAL_STORAGE = 69008;
    /**
     * All three permissions are requested together by both verifyStoragePermissions and
     * checkPermission.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE  //手机信息权限
    };

    /**
     * 检测是否拥有读写权限
     */
    public static boolean verifyStoragePermissions(Activity activity) {

        // Below API 23, returns true without checking. Otherwise it returns false whenever write
        // storage or phone state is missing, requests all three permissions with
        // REQUEST_EXTERNAL_STORAGE, and the answer arrives in onRequestPermissionsResult. Any
        // exception also yields false.
        Log.e("jxp", "111111");
        // Check if we have read or write permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Log.e("jxp", "22222");
                int storagePermission = ActivityCompat.checkSelfPermission(activity,
                        "android.permission.WRITE_EXTERNAL_STORAGE");
                //手机信息权限
                int phoneStatePermission = ActivityCompat.checkSelfPermission(activity,
                        "android.permission.READ_PHONE_STATE");
                Log.e("test", "permission : " + storagePermission + " permissions : " + phoneStatePermission);
                // True needs both write storage and phone state to be granted.
                if (storagePermission == PackageManager.PERMISSION_GRANTED && phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
                Log.e("jxp", "5555");
                // When phone state is missing, the current time in milliseconds is saved under
                // "onSWLogin" before the request dialog appears.
                if (phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                    Log.e("jxp", "66666");
                    Long currentTime = System.currentTimeMillis();//获取当前时间的毫秒值
                    SpUtil.getInstance().putLong("onSWLogin", currentTime);
                }
                Log.e("jxp", "7777");
                // We don't have permission so prompt the user

                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );

                return false;
            } catch (Exception e) {
                Log.e("jxp", "33333");
                e.printStackTrace();
                return false;
            }

        }
        // Before API 23, manifest permissions are granted at install, so true is returned.
        Log.e("jxp", "44444");
        return true;

    }


    /**
     * Version check whose outcomes are only logged; nothing here prompts or blocks the game.
     */
    public static void requestVtAndAt() {
        //开始请求
        SCCVersionSKTast versionTask = new SCCVersionSKTast(new SCCVersionAuthenListener() {


            @Override
            public void onSuccess(JSONObject json, String msg, SCVersionBeanSC versionBean) {
                SCCLogger.i("更新成功请求");
                if (versionBean.getIsUpdate() == 1) {
                    // Compares the server game version, parsed as a double, with this app's
                    // integer versionCode. Server "5" against code 4 gives 5.0 > 4, so an upgrade
                    // is logged; "1.2" against code 2 is not greater.
                    double maxVersion = Double.parseDouble(versionBean.getGameVersion());
                    double nowVersion = ElvoViaCenterSDK.getAppVersionCode();
                    if (maxVersion > nowVersion) {
                        SCCLogger.i("需要升级");
                    } else {
                        SCCLogger.i("需要升级，可惜版本太高");
                    }
                } else {
                    SCCLogger.i("不需要升级");
                }

            }

            @Override
            public void onFailure(String code) {
                SCCLogger.i("失败请求");
            }

            @Override
            public void onExcetion(Object obj) {
                SCCLogger.i("onExcetion请求");
            }
        });
        versionTask.requestVersion();
    }

    /**
     * Meant to be called when the game activity resumes. The H5 logout flag is cleared before
     * doLogout, so the logout runs once. After a logout CUR_TOKEN is empty, and showFloatingView
     * then shows nothing.
     */
    public static void onResume() {
        //H5页面已登出时同步登出
        if (SConsts.H5WebViewLoginout) {
            SConsts.H5WebViewLoginout = false;
            doLogout();
        }
        showFloatingView();
    }

    /**
     * Instance overload that leaves the login dialog's close button visible.
     */
    public void doLogin(SCCLoginListener listener) {
        doLogin(listener, false);
    }

    /**
     * Guards run in order: activity, app id, key, singleton, listener; each failing one returns
     * with at most a toast or log. The listener is stored before the duplicate check, so a
     * repeated call that is ignored still replaces it.
     */
    public static void doLogin(SCCLoginListener listener, boolean misTitleClose) {
        if (mContext == null) {
            return;
        }
        if (ElvoViaCenterSDK.getAppId() == 0) {
            Toast.makeText(mContext, "AppID错误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (StringUtils.isEmpty(ElvoViaCenterSDK.getmAppKey())) {
            Toast.makeText(mContext, "请输入AppKey ", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mCHSDK == null) {
            return;
        }
        if (listener == null) {
            //弹出失败
            SCCLogger.e("--登录监听没传--");
            return;
        }
        setSCCLoginListener(listener);
        if (SConsts.IsQuickLogining) {
            Log.d("scc", "重复拉起");
            return;
        }

        // Blocks further calls until loginout clears it; among the methods shown, only loginout
        // resets this flag.
        SConsts.IsQuickLogining = true;// 登录中
        // Preferences and saved accounts are reloaded so accounts saved since initialize are seen.
        SpUtil.getInstance().init(mContext, SConsts.SCC_USER);
        ElvoViaManage.getInstance().initUSer();

        // Quick login is offered only when the LoginED preference is true and at least one saved
        // account exists; otherwise the full login flow opens.
        if (SpUtil.getInstance().getBoolean(SConsts.LoginED, false) && ElvoViaManage.getInstance().getUser().size() > 0) {
            //关闭浮标
            ElvoViaManage.getInstance().hideFloat();
            //开启浮标
            ElvoViaManage.getInstance().intFloatView();
            // 显示快速登录对话框
            SCCQuickLoginDialog quickLoginDialog = new SCCQuickLoginDialog();
            // Shown on the fragment manager of mContext, the stored game activity.
            quickLoginDialog.show(getActivity().getFragmentManager(), "SCCQuickLoginDialog");
        } else {

            // Only the config value "0" opens the old main dialog. Any other value, null included,
            // goes to ElvoViaManage.Login().
            if ("0".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(mContext))) {
                SCCMainDialogSCC mainDialog = new SCCMainDialogSCC(mContext, listener);
                mainDialog.show(true);
                // Remembered only on this branch; doPay and uploadPlayInfo reuse it when they send
                // the user to login.
                isTitleClose = misTitleClose;
                if (misTitleClose) {
                    mainDialog.hideTitleClose();
                }
                //开启浮标
                ElvoViaManage.getInstance().intFloatView();
            } else {

                //新登录
                ElvoViaManage.getInstance().Login();

            }


        }


    }

    public static void doLogout() {
        loginout();
    }

    /**
     * Resets login state, hides the float and clears the token, then notifies the logout listener,
     * so the listener already sees the logged-out state.
     */
    @Deprecated
    public static void loginout() {
        SCCLogger.e("登出");
        // Clearing this lets the next doLogin go ahead instead of being dropped as a repeat.
        SConsts.IsQuickLogining = false;
        mLogined = false;
        SConsts.CUR_UID = "";
        SConsts.CUR_USERNAME = "";
        // With LoginED false, the next doLogin skips the quick-login dialog.
        SpUtil.getInstance().putBoolean(SConsts.LoginED, false);
        hideFloatingView();
        // Cleared after the offline report, which sends it, so a later resume reports nothing.
        SConsts.CUR_TOKEN = "";
        if (getLogoutListener() != null) {
            getLogoutListener().onLogout();
        }
    }


    /**
     * Opens the user-center page in the H5 activity with title type 2.
     */
    public static void doUCenter() {
        startHWebViewActivity(SCCApi.UCENTER_URL, "?", 2, "用户中心");
    }

    /**
     * 支付
     *
     * @param payInfo 支付信息
     * @param listener
     */
    public static void doPay(SCPayInfoBean payInfo, SCCPayListener listener) {

        SCCLogger.d("======>>>1");
        // Not logged in: the payment is dropped, not queued. doLogin opens the login for the
        // game's login listener, so the caller has to call doPay again after login.
        if (!mLogined) {
            doLogin(getSCCLoginListener(), isTitleClose);
            return;
        }

        SCCLogger.d("======>>>2");
        SCCLogger.d("======>>>3");
        // After the login check, a null payInfo or listener is only logged; the caller gets no
        // callback.
        if (payInfo == null) {
            //弹出失败
            SCCLogger.e("Pay SCPayInfoBean is NULL");
            return;
        }
        SCCLogger.d("======>>>4");
        if (listener == null) {
            //弹出失败
            SCCLogger.e("SCCPayListener is null");
            return;
        }
        mSCPayInfoBean = payInfo;//保存数据
        SCCLogger.d("======>>>5" + listener);
        mSCCPayListener = listener;
        // The request body is built by payInfo.report from the bean's own string form. On success,
        // an id status of 1 opens the identity-check page instead of the pay page; both use title
        // type 1.
        SCCPayFKTast scPayTast = new SCCPayFKTast(mContext, payInfo.report(payInfo.toString()), new SCCPayFKListener() {
            @Override
            public void onPaySuccess(SCPayFKBean payFKBean) {
                SCCLogger.d("pay paySuccess");
                if (payFKBean.getIdStatus() == 1) {
                    startHWebViewActivity(payFKBean.getBindUrl(), "", 1, "实名认证");
                } else {
                    startHWebViewActivity(payFKBean.getUrl(), "", 1, "支付");
                }
                mSCPayFKBean = payFKBean;
            }

            @Override
            public void onPayFailure() {
                SCCLogger.d("pay failure");
                // Reports through the static listener, not the one passed in, so a second doPay
                // before this answer redirects the first payment's result to the newer listener.
                mSCCPayListener.onPaysFailure();
            }

            @Override
            public void onPayCancelOrError() {
                SCCLogger.d("pay onPayCancelOrError");
                mSCCPayListener.onPaysCancelOrError();
            }
        });
        scPayTast.start();
    }

    /**
     * Needs mContext set, since it builds and launches the intent from it. The extras "url",
     * "params", "url_type" and "title" are what SCenterH5WebViewActivity receives.
     */
    public static void startHWebViewActivity(String url, String params, int title_type, String title) {
        Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("params", params);
        intent.putExtra("url_type", title_type);//标题类型
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static String getmAppKey() {
        return mAppKey;
    }

    /**
     * Same value as getAppId.
     */
    public static int getmAppId() {
        return mAppId;
    }

    public static void setmAppId(int mAppId) {
        ElvoViaCenterSDK.mAppId = mAppId;
    }

    public static void setmAppKey(String mAppKey) {
        ElvoViaCenterSDK.mAppKey = mAppKey;
    }

    public static SCCPayListener getPayListener() {
        return mSCCPayListener;
    }

    /**
     * Despite its name, returns the stored pay response bean, not a listener.
     */
    public static SCPayFKBean getPayListenerByPayFKBean() {
        return mSCPayFKBean;
    }

    public static void setLogoutListener(SCCLogoutListener listener) {
        mSCCLogoutListener = listener;
    }

    public static SCCLoginListener getSCCLoginListener() {
        return mSCCLoginListener;
    }

    public static void setSCCLoginListener(SCCLoginListener mSCCLoginListener) {
        ElvoViaCenterSDK.mSCCLoginListener = mSCCLoginListener;
    }

    public static void setLogined(boolean mLogined) {
        ElvoViaCenterSDK.mLogined = mLogined;
    }

    public static SCCLogoutListener getLogoutListener() {
        return mSCCLogoutListener;
    }

    public static void setSplashListener(SCCSplashListener listener) {
        mSCCSplashListener = listener;
    }

    public static SCCSplashListener getSplashListener() {
        return mSCCSplashListener;
    }


    /**
     * 显示浮窗
     */
    public static void showFloatingView() {
        // A non-empty token stands for a logged-in user. The float is shown unless the user hid it
        // (isActiveHideFloat preference), but the enter-game update runs either way.
        if (!SConsts.CUR_TOKEN.isEmpty()) {
            boolean isActiveHide = SpUtil.getInstance().getBoolean(SConsts.isActiveHideFloat, false);
            if (!isActiveHide) {
                ElvoViaManage.getInstance().showFloat();//展示浮标
            }
            SCCDataUpdateUtils.updateGoEnterGame();
        }
    }

    /**
     * 隐藏浮窗
     */
    public static void hideFloatingView() {
        // Hides both the managed float and, when bound, the service float, and records the
        // end-of-game update.
        ElvoViaManage.getInstance().hideFloat();
        SCCDataUpdateUtils.updateGoEND();
        if (mSCCFloatViewService != null) {
            mSCCFloatViewService.hideFloat();
        }
    }

    /**
     * 销毁SDK资源，应该在退出游戏前执行
     */
    public static void destroy() {
        // Clears the pay listener and login flag and closes every tracked activity before
        // unbinding. unbindService throws when the connection was never bound, and a null mContext
        // throws as well; the empty catch lets destroy finish. The finally block still drops the
        // service and the singleton. mContext and the login listener are left as they are.
        SCCLogger.d("sdk执行destroy");
        mSCCPayListener = null;
        mLogined = false;
        UtilTools.closeAllActivity();
        try {
            mContext.unbindService(mServiceConnection);
        } catch (Exception e) {
        } finally {
            mSCCFloatViewService = null;
            mCHSDK = null;
        }
    }

    /**
     * The binder is cast to FloatViewServiceBinder, so the connection only works with that
     * service.
     */
    private static final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mSCCFloatViewService =
                    ((SCCFloatViewService.FloatViewServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mSCCFloatViewService = null;
        }
    };

    /**
     * 请求权限结果回调
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only REQUEST_EXTERNAL_STORAGE is handled. Preferences and saved accounts are reloaded
        // whatever the grant results; answers to checkPermission's CheckPermission_CODE fall
        // through unhandled.
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                Log.e("test", "onActivityResult ElvoViaCenterSDK : ");
                SpUtil.getInstance().init(getActivity(), SConsts.SCC_USER);
                ElvoViaManage.getInstance().initUSer();
                break;

        }
    }

    /**
     * A cached udid is kept only if it is 8 to 16 characters; otherwise a new one is made and
     * cached. A 20-character cached value is therefore replaced. If anything throws, mUDID gets
     * whatever was read so far, and an empty value makes getUDID try again next time.
     */
    private static void initUDID() {
        String strUDID = "";
        try {
            strUDID = AppCacheUtils.get(mContext).getString("udid");
            if (TextUtils.isEmpty(strUDID) || strUDID.length() < 8 || strUDID.length() > 16) {
                strUDID = UtilTools.getUDID(mContext);
                AppCacheUtils.get(mContext).put("udid", strUDID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUDID = strUDID;
    }

    /**
     * 获取AppId
     *
     * @return
     */
    public static int getAppId() {
        return mAppId;
    }

    /**
     * 获取设备号
     *
     * @return String
     */
    public static String getUDID() {
        if (StringUtils.isEmpty(mUDID)) {
            initUDID();
        }
        return mUDID;
    }

    /**
     * 获取应用版本名
     *
     * @return String
     */
    public static String getAppVersion() {
        // Before an activity is stored, these getters return fixed defaults: "1.0", 1, 404 and
        // empty strings.
        if (mContext == null) {
            return "1.0";
        }
        return UtilTools.getVersionName(mContext);
    }

    public static int getAppVersionCode() {
        if (mContext == null) {
            return 1;
        }
        return UtilTools.getVersionCode(mContext);
    }

    /**
     * Returns 404 while no activity is stored; checkUn18View treats only 0 as having no user, so
     * 404 passes its check.
     */
    public static int getUserID() {
        if (mContext == null) {
            return 404;
        }
        return SConsts.LOGIN_USEID;
    }

    /**
     * 获取设备的IMEI
     */
    public static String getIMEI() {
        if (mContext == null) {
            return "";
        }
        return UtilTools.getIMEI(mContext);
    }

    public static String getMAC() {
        if (mContext == null) {
            return "";
        }
        return UtilTools.getMac(mContext);
    }

    public static int channelID = 0;

    public static int getChannelId() {
        return channelID;
    }

    /**
     * The channel from assets wins; the manifest value is used only when assets give nothing.
     * Assets "1024" yields 1024. Assets "abc" fails to parse and leaves 0, so the earlier
     * channelID (0 by default) is kept and returned.
     */
    private static int onChannelId() {
        if (mContext == null) {
            return 0;
        }
        int cid = 0;
        String assetsCid = UtilTools.getFromAssetsCid(mContext);
        SCCLogger.e("==assets cid str===>" + assetsCid);
        if (TextUtils.isEmpty(assetsCid)) {
            cid = UtilTools.getChannelIdFromManifest(mContext);
            SCCLogger.e("==manifest cid str===>" + cid);
        } else {
            try {
                cid = Integer.parseInt(assetsCid);
                SCCLogger.e("==manifest cid int===>" + cid);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        SCCLogger.i("==manifest get cid===>" + cid);
        if (cid != 0) {
            channelID = cid;
            setChannelId(cid);
            return cid;
        }
        return channelID;

    }

    public static void setChannelId(int cid) {
        channelID = cid;
    }

    /**
     * 获取应用上下文
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * Replaces the activity used by every dialog, toast and launch in this class.
     */
    public static void setSCActivity(Activity activity) {
        mContext = activity;
    }

    /**
     * 获取activity
     */
    public static Activity getActivity() {
        return mContext;
    }

    /**
     * Posts the open-game request and caches the response JSON text under "configuration"; a null
     * json leaves the cache as it was.
     */
    private void goOpenGame() {
        SCCLogger.i("BBB OPEN is OK");
        SCCHttpUtils.post(SCCApi.OPEN_GAME, null, new SCCHttpListener() {

            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                if (json != null) {
                    AppCacheUtils.get(mContext).put("configuration", json.toString());
                    SCCLogger.i("BBB OPEN:" + mContext);
                }
            }

        });

    }

    /**
     * 上报玩家角色信息
     *
     * @param roleInfo
     * @param listener
     */
    public static void uploadPlayInfo(SCRoleInfo roleInfo, SCCUploadPlayInfoListener listener) {
        // When logged out, the report is dropped and login opens instead. A null or empty role
        // fails through the listener; otherwise the upload task starts and the age check follows.
        if (!mLogined) {
            doLogin(getSCCLoginListener(), isTitleClose);
            return;
        }
        if (roleInfo == null || roleInfo.isEmpty()) {
            listener.onFailure("缺少玩家信息");
            return;
        }
        SCCUploadPlayInfoTaskSCC uploadTask = new SCCUploadPlayInfoTaskSCC(roleInfo, listener);
        uploadTask.start();
        Log.i("test", "check");
        checkUn18View();

    }

    public static void checkUn18View() {
        // A user id of 0 skips the check. If the age check fails, the task stack of the
        // ElvoViaVSDK activity and the stored activity are both finished, which closes the game.
        if (getUserID() == 0) {
            Log.e("jxp", "checkUn18View 用户id是0 返回不走");
            return;
        }
        Log.e("jxp", "checkUn18View 用户id有值 走");
        SCCUn18CheckSNTast checkTask = new SCCUn18CheckSNTast(mContext, null, new SCCUn18AgeAstrictListener() {
            @Override
            public void onSuccess(String msg) {

            }

            @Override
            public void onFailure(String msg) {
                ActivityCompat.finishAffinity(ElvoViaVSDK.getInstance().getActivity());
                ElvoViaCenterSDK.getActivity().finish();
            }
        });
        checkTask.start();
    }

    private static final int CheckPermission_CODE = 27001;

    /**
     * 检测是否已授权
     *
     * @param activity
     */
    public static boolean checkPermission(Activity activity) {
        // Only write storage is tested, with no API-level check. When it is missing, all three
        // permissions are requested under CheckPermission_CODE and false is returned, even though
        // the dialog answer comes later.
        int permission = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //弹框提示用户手动打开
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, CheckPermission_CODE);
            return false;
        } else {
            //已有权限
            return true;
        }
    }

}
