/*
 * Connects the game-facing ElvoViaVSDK layer to the static API of the center SDK, through one
 * shared instance whose SDKState field controls which calls may run. initSDK(params) reads the app
 * id, key, channel and flags, then initializes the center SDK, forwards the activity lifecycle to
 * it and registers a logout listener. A logout from the center SDK moves the state back to
 * StateInited and sends the game an account switch. login must come after StateInited, or it
 * queues itself through loginAfterInit and runs init again. A successful login moves the state to
 * StateLogined, which pay requires. Results reach the game through ElvoViaVSDK.onResult with
 * numeric codes.
 */
package com.elvovia.fuses.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.velvaro.sys.sdk.activity.SCCPermissionsActivity;
import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.bean.SCPayInfoBean;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.listener.SCCInitializeListener;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCLogoutListener;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;
import com.elvovia.rh.sdk.aa.ElvoViaVSDK;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.b.ElvoViaUserExtraBean;
import com.elvovia.rh.sdk.f.ElvoViaActivityCallbackAdapter;
import com.elvovia.rh.sdk.i.IElvoViaPayStateByGone;
import com.elvovia.rh.sdk.u.LogUtils;
import com.elvovia.rh.sdk.v.ElvoViaVCParams;
import com.elvovia.rh.sdk.v.ElvoViaVCTools;
import com.elvovia.rh.sdk.vw.SCGameExitDialog;

import android.support.v4.app.ActivityCompat;

public class ElvoViaCenterSDK{

    /**
     * The instance is created once, when the holder class ChSysTwoSDKInstance is first
     * initialized, so every caller shares one object and therefore one state, one set of flags and
     * one set of preference handles.
     */
    public static ElvoViaCenterSDK getInstance() {
        return ChSysTwoSDKInstance.INSTANCE;
    }
    /**
     * login and pay compare states by ordinal(), so the declaration order is the progression;
     * inserting or reordering constants changes which calls those checks let through.
     */
    enum SDKState {
        StateDefault, // 未初始化
        StateIniting, // 初始化中
        StateInited, // 初始化完成
        StateLogin, // 正在登陆
        StateLogined//已登录
    }


    /**
     * APP_ID and APP_KEY are filled by parseSDKParams and only passed to the center SDK's
     * initialize; if the private initSDK runs before any parse, they keep their defaults, 0 and
     * null.
     */
    private int APP_ID;
    private String APP_KEY;
    /**
     * Written from listener callbacks as well as from public calls; the StateLogined value is the
     * only one that lets pay go ahead.
     */
    private SDKState state = SDKState.StateDefault;
    /**
     * Set by login when it is called before init has finished, and cleared at the end of a
     * successful initSDK, which then calls login itself.
     */
    private boolean loginAfterInit = false;
    private boolean DEBUG_MODES = false;
    private boolean isShowSplash = false;
    SharedPreferences sp = null;
    /**
     * Re-entry guard for login: while true, further login calls return at once; it is cleared in
     * channelLToLogin, on the deferred-init path and in the exception paths.
     */
    private Boolean laqiLogin = false;
    /**
     * Appended to both preference file names, so each channel value keeps its own first-run flag
     * and time stamp, for example channel 7 uses "scc_yinsi_firstInit7" and "myapp7".
     */
    private int ELVOVIA_Channel;
    /**
     * timesp and editor stay null until initback runs; saveMsg and isToday use them without a
     * check, so they may only run after that callback.
     */
    SharedPreferences timesp;
    SharedPreferences.Editor editor;

    /**
     * The parameters must be parsed first because the private initSDK reads only fields.
     */
    public void initSDK(ElvoViaVCParams sdkParams) {
        parseSDKParams(sdkParams);
        initSDK();
    }
    /**
     * Each value is looked up by its key text; the keys must match the entries in the params
     * exactly.
     */
    private void parseSDKParams(ElvoViaVCParams sdkParams) {
        DEBUG_MODES = sdkParams.getBoolean("DEBUG_MODES");
        APP_ID = sdkParams.getInt("ELVOVIA_CENTER_APPID");
        ELVOVIA_Channel = sdkParams.getInt("ELVOVIA_Channel");
        APP_KEY = sdkParams.getString("ELVOVIA_CENTER_APPKEY");
        isShowSplash = sdkParams.getBoolean("SCC_CENTER_ShowSplash");
    }
    /**
     * The state becomes StateIniting here and StateInited as soon as the calls in the try block
     * return, whenever the center SDK later fires initback; initback only reports the result to
     * the game.
     */
    private void initSDK() {
        Log.e("test","DEBUG_MODES=="+DEBUG_MODES);
        // LogUtils.DEBUG_MODES is static, so this switch changes logging for every class that uses
        // LogUtils, not only this one.
        if (DEBUG_MODES) {
            LogUtils.DEBUG_MODES = true;
        } else {
            LogUtils.DEBUG_MODES = false;
        }
        LogUtils.getInstance().d( "--initSDK()--");
        state = SDKState.StateIniting;
        try {

            // initResult is not read. On the first run for a channel the first-run flag is turned
            // off, the time stamp is written and the permissions activity opens instead of any
            // result report; on later runs the game receives code 1.
            SCCInitializeListener initListener = new SCCInitializeListener() {

                @Override
                public void initback(int initResult) {
                    // editor must be assigned before saveMsg on the first-run path below, because
                    // saveMsg writes through it.
                    sp = ElvoViaVSDK.getInstance().getActivity().getSharedPreferences("scc_yinsi_firstInit"+ELVOVIA_Channel, Activity.MODE_PRIVATE);
                    timesp = ElvoViaVSDK.getInstance().getActivity().getSharedPreferences("myapp"+ELVOVIA_Channel, Activity.MODE_PRIVATE);
                    editor = timesp.edit();
                    Boolean aBoolean = sp.getBoolean("firstInit", true);
                    Log.d("ssc", "firstInit bool :" + aBoolean);
                    if(aBoolean){
                        // 首次初始化时先打开权限页
                        Log.d("ssc", "Init firstInit");
                        // commit writes synchronously, so the flag is stored before the
                        // permissions activity starts; the permissions page therefore opens only
                        // once per channel.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("firstInit",false);
                        edit.commit();
                        saveMsg();
                        Intent intent = new Intent(ElvoViaVSDK.getInstance().getActivity(), SCCPermissionsActivity.class);
                        ElvoViaVSDK.getInstance().getActivity().startActivity(intent);
                    }else{
                        ElvoViaVSDK.getInstance().onResult(1, "初始化成功");
                    }

                }

            };

            //初始化
            com.velvaro.sys.sdk.ElvoViaCenterSDK.initialize(ElvoViaVSDK.getInstance().getActivity(),
                    APP_ID,
                    APP_KEY,
                    isShowSplash,
                    initListener);
            // Lifecycle callbacks of the host activity reach the center SDK here: stop hides the
            // floating view, resume and pause check the under-18 view, destroy tears the SDK down.
            ElvoViaVSDK.getInstance().setActivityCallback(new ElvoViaActivityCallbackAdapter() {
                @Override
                public void onStop() {
                    super.onStop();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.hideFloatingView();

                }

                @Override
                public void onResume() {
                    super.onResume();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.onResume();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.checkUn18View();

                }

                @Override
                public void onDestroy() {
                    super.onDestroy();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.destroy();
                }


                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    super.onActivityResult(requestCode, resultCode, data);
                    // Only request code 1 triggers onInitalize(false); results for any other
                    // request code are passed to the parent adapter and nothing else.
                    final int REQUEST_CODE = 1;
                    if (requestCode == REQUEST_CODE) {
                        com.velvaro.sys.sdk.ElvoViaCenterSDK.onInitalize(false);
                    }
                }

                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }

                @Override
                public void onPause() {
                    super.onPause();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.checkUn18View();
                }

                @Override
                public boolean onKeyDown(int keyCode, KeyEvent event) {
                    return super.onKeyDown(keyCode, event);

                }


            });

            // These pay-state callbacks only log; the results the game receives come from the
            // doPay listener in pay.
            ElvoViaVSDK.getInstance().setGoPay(new IElvoViaPayStateByGone() {
                @Override
                public void getPayResultBySuc(ElvoViaPayParamsBean payParams) {
                    LogUtils.getInstance().d("----支付状态--2--支付成功");
                }

                @Override
                public void getPayResultByFailed(Object result) {
                    LogUtils.getInstance().d("----支付状态--2--支付失败");
                }

                @Override
                public void getPayResultByErrCatch(Exception e) {
                    LogUtils.getInstance().d("----支付状态--2--支付失败");
                }
            });


            // A logout from the center SDK returns the state to StateInited, so pay waits for the
            // next login, and is turned into switchLogin, so the game sees it as an account switch.
            com.velvaro.sys.sdk.ElvoViaCenterSDK.setLogoutListener(new SCCLogoutListener() {
                @Override
                public void onLogout() {
                    Log.i("test", "SCC注销成功");
                    // Setting StateInited before switchLogin means a pay call made during the
                    // switch is refused until a new login succeeds.
                    state = SDKState.StateInited;
                    switchLogin();
                }
            });


            LogUtils.getInstance().e( "======初始化成功======");
            // Reached right after registration; a login that arrived too early is replayed here,
            // and login then finds the state at StateInited.
            state = SDKState.StateInited;
            if (loginAfterInit) {
                loginAfterInit = false;
                login();
            }

        } catch (Exception e) {
            // Returning to StateDefault makes the next login call run initSDK again; the game
            // receives code 2.
            state = SDKState.StateDefault;
            LogUtils.getInstance().d("初始化失败=>" + e.getMessage());
            ElvoViaVSDK.getInstance().onResult(2, "init failed.");
        }
    }


    /**
     * Flow: the guard rejects repeats, a state below StateInited defers through init, otherwise
     * the state becomes StateLogin and the center SDK's login is posted to the main thread.
     * Example: with the state at StateIniting, ordinal 1 is below 2, so loginAfterInit is set and
     * init runs again.
     */
    public void login() {
        Log.d( "ssc", "login laqiLogin ：" + laqiLogin);
        if (laqiLogin) {
            return;
        }
        laqiLogin = true;
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            // The guard is cleared before initSDK so the login call it makes at its end is not
            // rejected.
            laqiLogin = false;
            loginAfterInit = true;
            initSDK();
            return;
        }

        try {
            // The state is set before posting, so it reads StateLogin even while the login UI has
            // not yet appeared.
            state = SDKState.StateLogin;
            ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    channelLToLogin();
                }
            });

        } catch (Exception e) {
            state = SDKState.StateInited;
            laqiLogin = false;
            LogUtils.getInstance().i("Login Exception..."+e.getMessage());
            ElvoViaVSDK.getInstance().onResult(5, e.getMessage() + "Login onError...");
        }
    }

    /**
     * Shows a non-cancellable permissions notice; on confirm it checks storage permission and,
     * only if that returns true, follows the same init-or-login path as login. If the check
     * returns false, nothing further happens.
     */
    private void DialogPermissionsLogin() {
        ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(ElvoViaVSDK.getInstance().getActivity());
                normalDialog.setTitle("权限列表");
                normalDialog.setMessage("进入游戏时，以下两个权限有助于方便您的游戏体验：\n" +
                        "\t1、存储权限：获取后可自动保存您注册的账号密码，以及账号密码截图信息，以避免日后您账号密码的丢失。\n" +
                        "\t2、电话权限：获取后可自动识别您的手机号码，使用您的手机号码一键注册，方便快捷。\n" +
                        "除以上用处外，不用其他用途，请放心游戏。");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                laqiLogin = false;

                                boolean b = com.velvaro.sys.sdk.ElvoViaCenterSDK.verifyStoragePermissions(ElvoViaVSDK.getInstance().getActivity());
                                Log.d( "ssc", "login b : " + b);
                                if (b) {
                                    if (state.ordinal() < SDKState.StateInited.ordinal()) {
                                        loginAfterInit = true;
                                        laqiLogin = false;
                                        initSDK();
                                        return;
                                    }

                                    try {
                                        state = SDKState.StateLogin;
                                        ElvoViaVSDK.getInstance().runOnMainThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                channelLToLogin();

                                            }
                                        });
                                    } catch (Exception e) {
                                        state = SDKState.StateInited;
                                        laqiLogin = false;
                                        LogUtils.getInstance().i("Login Exception..." + e.getMessage());
                                        ElvoViaVSDK.getInstance().onResult(5, e.getMessage() + "Login onError...");
                                    }
                                }
                            }
                        });
                AlertDialog alertDialog = normalDialog.create();
                // With both outside-touch and back cancellation off, the only way to close the
                // dialog is the confirm button.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);

                alertDialog.show();
            }
        });
    }

    /**
     * laqiLogin is cleared as soon as the center SDK's login starts, so a new login call is
     * accepted while that login is still pending. Success moves the state to StateLogined and
     * sends code 4 with the user name, then the token; failure and cancel move it back to
     * StateInited and send code 5.
     */
    public void channelLToLogin() {
        Log.e("jxp", "拉起顺晨登录");
        laqiLogin = false;
        com.velvaro.sys.sdk.ElvoViaCenterSDK.doLogin(new SCCLoginListener() {
            @Override
            public void onSuccess(SCUserBean user) {
                super.onSuccess(user);
                state = SDKState.StateLogined;
                String token = user.getToken();

                // An empty token only shows a toast; the login is still reported as successful and
                // the empty token is passed on.
                if (TextUtils.isEmpty(token)) {
                    Toast.makeText(ElvoViaVSDK.getInstance().getActivity(), "token 为空", Toast.LENGTH_SHORT).show();
                }
                LogUtils.getInstance().i("Login success...");
                ElvoViaVSDK.getInstance().onResult(4, user.getUserName());
                ElvoViaVSDK.getInstance().onLoginResult(token);
            }

            @Override
            public void onFailure() {
                super.onFailure();
                state = SDKState.StateInited;
                LogUtils.getInstance().i("Login onFailure...");
                ElvoViaVSDK.getInstance().onResult(5, "Login onFailure...");
            }

            @Override
            public void onCancel() {
                super.onCancel();
                state = SDKState.StateInited;
                LogUtils.getInstance().i("Login onCancel...");
                ElvoViaVSDK.getInstance().onResult(5, "Login onCancel...");
            }
        }, true);

    }

    /**
     * Exceptions are swallowed, so the game gets no error report. The state is not changed here;
     * it changes only if the center SDK fires the logout listener registered in initSDK.
     */
    public void logout() {
        try {
            Log.d("scc", "2222");

            com.velvaro.sys.sdk.ElvoViaCenterSDK.loginout();
            ElvoViaVSDK.getInstance().onLogout();
        } catch (Exception e) {


        }
    }

    /**
     * Checks run in order, each with its own code to the game: 2 if not logged in (any state below
     * StateLogined), 0 if there is no network, then 10 on success, and 11 on failure, cancel or an
     * exception while building the order.
     */
    public void pay(ElvoViaPayParamsBean payParams) {
        if (state.ordinal() < SDKState.StateLogined.ordinal()) {
            ElvoViaVSDK.getInstance().onResult(2, "The sdk is not inited.");
            return;
        }

        if (!ElvoViaVCTools.isNetworkAvailable(ElvoViaVSDK.getInstance().getActivity())){
            ElvoViaVSDK.getInstance().onResult(0, "The network now is unavailable");
            return;

        }

        try {
            LogUtils.getInstance().e( "CpOrderID=" + payParams.getOrderID());
            LogUtils.getInstance().e( "Extension=" + payParams.getExtension());
            LogUtils.getInstance().e( "Price=" + payParams.getPrice());
            LogUtils.getInstance().e( "ProductName=" + payParams.getProductName());
            LogUtils.getInstance().e( "ProductDesc=" + payParams.getProductDesc());
            LogUtils.getInstance().e( "ServerId=" + payParams.getServerId());
            LogUtils.getInstance().e("ServerName=" + payParams.getServerName());
            LogUtils.getInstance().e("RoleId=" + payParams.getRoleId());
            LogUtils.getInstance().e( "RoleName=" + payParams.getRoleName());

            SCPayInfoBean payInfoBean = new SCPayInfoBean();
            payInfoBean.setCpOrderID(payParams.getOrderID()); // 自己平台的订单号
            // The money field is whatever text String.valueOf gives for the price's type, so its
            // format follows the type that getPrice returns.
            payInfoBean.setMoney(String.valueOf(payParams.getPrice())); // 价格
            payInfoBean.setProductName(payParams.getProductName());
            payInfoBean.setProductDesc(payParams.getProductDesc());
            payInfoBean.setServerID(payParams.getServerId());
            payInfoBean.setServerName(payParams.getServerName());
            payInfoBean.setRoleID(payParams.getRoleId()); // 角色ID
            payInfoBean.setRoleName(payParams.getRoleName()); // 角色名
            // A null extension becomes the four-letter text "null", so the center SDK always
            // receives a non-null value.
            payInfoBean.setExtension(payParams.getExtension() == null ? "null" : payParams.getExtension());// 自己平台定义的透传参数

            LogUtils.getInstance().e("=======支付测试====");
            com.velvaro.sys.sdk.ElvoViaCenterSDK.doPay(payInfoBean, new SCCPayListener() {
                @Override
                public void onPaysSuccess(SCPayFKBean payFKBean) {

                    LogUtils.getInstance().i( "========支付成功=========");
                    ElvoViaVSDK.getInstance().onResult(10, "pay success");

                }

                @Override
                public void onPaysFailure() {
                    LogUtils.getInstance().i("========pay onPayFailure=========");
                    ElvoViaVSDK.getInstance().onResult(11, "pay onPayFailure");
                }

                @Override
                public void onPaysCancelOrError() {
                    LogUtils.getInstance().i( "========pay cancelled===== 取消支付====");
                    ElvoViaVSDK.getInstance().onResult(11, "pay cancelled.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ElvoViaVSDK.getInstance().onResult(11, e.getMessage() + "--pay error");
        }
    }

    /**
     * Logs every field, converts the role level and server id, and uploads a role record; the game
     * receives 25 on upload success and 26 on upload failure or on any exception thrown before the
     * upload.
     */
    public void submitExtraData(ElvoViaUserExtraBean elvoViaUserExtraBean) {
        try {
            LogUtils.getInstance().e( "getGameName=" + elvoViaUserExtraBean.getGameName());//游戏名
            LogUtils.getInstance().e("getMroleCTime=" + elvoViaUserExtraBean.getMroleCTime());// 角色创建时间
            LogUtils.getInstance().e("getRoleGameName=" + elvoViaUserExtraBean.getRoleGameName());//游戏内角色名称
            LogUtils.getInstance().e("getRoleID=" + elvoViaUserExtraBean.getRoleID());//角色ID
            LogUtils.getInstance().e( "getRoleLevel=" + elvoViaUserExtraBean.getRoleLevel());//角色等级
            LogUtils.getInstance().e("getRoleName=" + elvoViaUserExtraBean.getRoleName());//角色名称
            LogUtils.getInstance().e("getRoleVIP=" + elvoViaUserExtraBean.getRoleVIP());// vip等级
            LogUtils.getInstance().e("getServerName=" + elvoViaUserExtraBean.getServerName());//服务器名称
            LogUtils.getInstance().e("getDataType=" + elvoViaUserExtraBean.getDataType());//上报数据类型
            LogUtils.getInstance().e("getMoneyNum=" + elvoViaUserExtraBean.getMoneyNum());//元宝
            LogUtils.getInstance().e( "getOthers=" + elvoViaUserExtraBean.getOthers());
            LogUtils.getInstance().e( "getServerID=" + elvoViaUserExtraBean.getServerID());

            // An empty role level is sent as 0. Integer.valueOf below throws on non-numeric text,
            // for example "12" gives 12 but "Lv12" throws. That exception is caught, logged and
            // reported as code 26.
            String rolelv = elvoViaUserExtraBean.getRoleLevel();
            if (TextUtils.isEmpty(rolelv)) {
                rolelv = "0";
            }

            // The server id goes through String.valueOf, so a null id object would become the text
            // "null"; the money value is passed unchanged.
            SCRoleInfo roleInfo = new SCRoleInfo(elvoViaUserExtraBean.getRoleName(), Integer.valueOf(rolelv), String.valueOf(elvoViaUserExtraBean.getServerID()), elvoViaUserExtraBean.getMoneyNum());
            com.velvaro.sys.sdk.ElvoViaCenterSDK.uploadPlayInfo(roleInfo, new SCCUploadPlayInfoListener() {
                @Override
                public void onSuccess(String msg) {
                    super.onSuccess(msg);
                    LogUtils.getInstance().i("----------->>> 提交扩展数据成功：" + msg);
                    ElvoViaVSDK.getInstance().onResult(25, "--user info submit onSuccess--");

                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    LogUtils.getInstance().e( "扩展参数提交失败" + msg);
                    ElvoViaVSDK.getInstance().onResult(26, "--user info submit onFailure--");

                }
            });
        } catch (Exception e) {
            LogUtils.getInstance().e("扩展参数提交失败" + e.getMessage());
            ElvoViaVSDK.getInstance().onResult(26, "--user info submit onFailure--");
        }
    }

    /**
     * Without a network the game receives code 0 and onSwitchAccount is not called, so after a
     * center-SDK logout the game is not told of the switch.
     */
    public void switchLogin() {
        if (!ElvoViaVCTools.isNetworkAvailable(ElvoViaVSDK.getInstance().getActivity())){
            ElvoViaVSDK.getInstance().onResult(0, "WARNING:The network now is unavailable");
            return;
        }
        try {
            ElvoViaVSDK.getInstance().onSwitchAccount();
        } catch (Exception e) {
            LogUtils.getInstance().e( "切换账号失败" + e.getMessage());
        }
    }

    /**
     * The exit dialog decides the outcome: confirm ends the session and the process, cancel only
     * reports onCancelQuit.
     */
    public void exitSDK() {
        try {

            Log.e("chsys","---exitSDK---");
            final SCGameExitDialog mGameExitDialog = new SCGameExitDialog(ElvoViaVSDK.getInstance().getActivity());
            mGameExitDialog.setPositiveOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The order matters: the center SDK is logged out and destroyed and the game
                    // is told before the activities finish, and System.exit(0) ends the process,
                    // so nothing may be placed after it.
                    mGameExitDialog.dismiss();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.hideFloatingView();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.doLogout();
                    com.velvaro.sys.sdk.ElvoViaCenterSDK.destroy();

                    ElvoViaVSDK.getInstance().onAffirmQuit();
                    ActivityCompat.finishAffinity(ElvoViaVSDK.getInstance().getActivity());
                    ElvoViaVSDK.getInstance().getActivity().finish();
                    System.exit(0);// 退出
                }
            });

            mGameExitDialog.setNegativeOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mGameExitDialog.dismiss();
                    ElvoViaVSDK.getInstance().onCancelQuit();
                }
            });
            mGameExitDialog.show();

        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
    /**
     * Returns true when no stamp was stored yet (any key still -1) or the stored stamp is from an
     * earlier day; saveMsg overwrites the stamp before the comparison, so each call compares
     * against the previous call. Year, month and day are compared in that order, each only for
     * "less than".
     */
    private boolean isToday(Activity context) {
        //获得当前时间
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month;
        int date = t.monthDay;//月中的某一天

        // 上次的时间
        int oldminute = timesp.getInt("minute", -1);
        int oldyear = timesp.getInt("year", -1);
        int oldmonth = timesp.getInt("month", -1);
        int olddate = timesp.getInt("date", -1);
        saveMsg();
        if (oldminute == -1 || oldyear == -1 || oldmonth == -1 || olddate == -1)
            return true;
        logUtil("timeM", t.minute);
        // A later year returns true regardless of month, for example a stored month value 11
        // against a current month value 0.
        if (oldyear < year) {
            logUtil("month", month);
            return true;
        }
        if (oldmonth < month)
            return true;
        if (olddate < date)
            return true;
        return false;
    }
    /**
     * Writes the current year, month (0-based, as in android.text.format.Time), day of month and
     * minute through the shared editor; commit writes synchronously.
     */
    private void saveMsg() {
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        int month = t.month;
        int date = t.monthDay;//月中的某一天
        int minute = t.minute;
        editor.putInt("year", year);
        editor.putInt("month", month);
        editor.putInt("date", date);
        editor.putInt("minute", minute);
        editor.commit();
    }

    /**
     * Logs an integer at verbose level with the given name as its tag.
     */
    private void logUtil(String name, int msg) {
        Log.v(name, msg + "");
    }

    /**
     * Holder for the lazily created single instance used by getInstance.
     */
    public static class ChSysTwoSDKInstance {
        private static final ElvoViaCenterSDK INSTANCE = new ElvoViaCenterSDK();
    }

}
