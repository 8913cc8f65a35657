/*
 * Runs a single-activity account screen with seven panels: password login, one-tap register, full
 * register, phone-code check, new password, phone-code login and customer support.
 * hideAllToShowTarget keeps at most one panel visible. onCreate picks a layout for the
 * orientation, sizes the window as a centered box, reads the persisted agreement flags and the
 * login type, and binds every panel's views to this activity as click listener. It then opens the
 * panel named by the launching Intent. onClick routes each button either to a panel switch or to a
 * request. Login, register and phone login go through SCCNewLoginTaskSCC1, with an
 * OnEnbleClickListener that toggles the pressed button and finishes the activity on success;
 * verification codes, password reset and support info are posted directly through SCCHttpUtils.
 * Origin flags and mtoV record which panel each back or confirm button returns to.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.task.SCCNewLoginTaskSCC1;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.MiitHelper;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCNewLoginActivity extends Activity implements View.OnClickListener {
    /**
     * Set to this at the start of onCreate and used for every resource id lookup, toast and
     * preferences call, so no view-binding method may run before that assignment.
     */
    private Activity mContext;
    /**
     * Opened in onCreate on the private "scc_yinsi_info" file. It holds only the two agreement
     * flags keyed below; it is read once at startup and rewritten on every agreement toggle.
     */
    SharedPreferences sp = null;
    /**
     * Preference keys for the password-login and phone-login agreement checkboxes. Each screen
     * persists its own flag, so agreeing on one does not tick the other.
     */
    private String User_login_yinsi = "USER_LOGIN_YINSI";
    private String Phone_login_yinsi = "PHONE_LOGIN_YINSI";
    /**
     * Loaded from sp in onCreate before the panels are built; they only seed isagree_login and
     * isagree_phone_login. Later toggles write to sp and the isagree fields, not to these.
     */
    private Boolean User_login_yinsi_boo = false;
    private Boolean Phone_login_yinsi_boo = false;
    /**
     * Countdown for the phone-login code button; timerChangeCode is the same for the
     * password-reset code button. Each nulls itself in onFinish, and onDestroy cancels whichever
     * is still set so no tick touches views of a destroyed activity.
     */
    private CountDownTimer timer;
    private CountDownTimer timerChangeCode;
    /**
     * Records whether the one-tap register panel (7) was opened from password login (true) or
     * phone login (false); scc_dialog_one_back uses it to return to panel 1 or 5.
     */
    private Boolean fromPWSLogin = false;
    /**
     * isLogintoRegister picks where the full register panel's back goes (1 or 5). isLogintoChange
     * does the same for the code panel's back and for the panel shown after a successful password
     * change.
     */
    private boolean isLogintoRegister = false;
    private boolean isLogintoChange = false;
    /**
     * Holds the second argument of the latest hideAllToShowTarget or setSelectTarget call. The
     * support panel's back and confirm buttons reopen this panel, and when it is 0 they end the
     * flow through onSWLogin and finish instead. Example: support opened from login calls
     * hideAllToShowTarget(6, 1), so back reopens panel 1.
     */
    private int mtoV;
    /**
     * Read in onCreate before the panels are built. "1" selects the full register panel (2) and
     * the label "注册"; any other value, null included, selects the one-tap panel (7) and the label
     * "快捷注册".
     */
    private String elvovia_login_type;

    /**
     * Callback contract with SCCNewLoginTaskSCC1. Every implementation here uses EnbleClick to
     * enable or disable the button that started the request, and FinishClick to react to a
     * completed login or registration (finishing this activity, possibly after a success dialog).
     */
    public static interface OnEnbleClickListener {
        void EnbleClick(Boolean value);

        void FinishClick(SCUserBean userBean, String token, JSONObject data);
    }

    private LinearLayout scc_dialog_login;
    private ImageView scc_dialog_login_back;
    private LinearLayout scc_dialog_login_kefu;
    private EditText scc_dialog_login_user;
    private ImageView scc_dialog_login_arrow_down;
    private EditText scc_dialog_login_pws;
    private ImageView scc_dialog_login_show;
    private ImageView scc_dialog_login_agree;
    private TextView scc_dialog_login_tv;

    private LinearLayout scc_dialog_login_btn;
    private LinearLayout scc_dialog_login_to_register;
    private TextView scc_dialog_login_to_register_text;
    private LinearLayout scc_dialog_login_to_CodeLogin;
    private LinearLayout scc_dialog_login_to_changePws;

    /**
     * Local show/hide and agreement state for the password-login panel; each click on the eye or
     * checkbox flips the flag and swaps the icon to match.
     */
    private boolean isShowPWS_login = false;
    private boolean isagree_login = false;

    /**
     * Binds the password-login panel. It must run after setContentView and after the agreement
     * flags and elvovia_login_type are loaded, because it reads both to set the checkbox icon and
     * the register label.
     */
    private void sccDialogLogin() {
        scc_dialog_login = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login"));
        // Hidden while binding; the panel actually shown is chosen later in onCreate by
        // hideAllToShowTarget or setSelectTarget.
        scc_dialog_login.setVisibility(View.GONE);

        scc_dialog_login_back = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_back"));
        scc_dialog_login_back.setOnClickListener(this);
        Log.e("test", "ElvoViaCenterSDK.openYJSW_Login : " + ElvoViaCenterSDK.openYJSW_Login);
        // The back arrow appears only when openYJSW_Login is set. Its click calls onSWLogin and
        // finishes, so without that mode the login panel offers no way out besides completing
        // login.
        if (ElvoViaCenterSDK.openYJSW_Login) {
            scc_dialog_login_back.setVisibility(View.VISIBLE);
        } else {
            scc_dialog_login_back.setVisibility(View.GONE);
        }

        scc_dialog_login_kefu = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_kefu"));
        scc_dialog_login_kefu.setOnClickListener(this);

        scc_dialog_login_user = (EditText) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_user"));
        scc_dialog_login_arrow_down = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_arrow_down"));
        scc_dialog_login_arrow_down.setOnClickListener(this);

        scc_dialog_login_pws = (EditText) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_pws"));

        scc_dialog_login_show = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_show"));
        scc_dialog_login_show.setOnClickListener(this);

        scc_dialog_login_agree = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_agree"));
        scc_dialog_login_agree.setOnClickListener(this);

        // Restores the persisted agreement state, so a user who ticked the box once is not asked
        // again on the next launch; isagree_login is the value UserLogin checks.
        if (User_login_yinsi_boo) {
            isagree_login = true;
            scc_dialog_login_agree.setImageResource(ResourceUtils
                    .getMipmapId(mContext, "scc_agree"));
        } else {
            isagree_login = false;
            scc_dialog_login_agree.setImageResource(ResourceUtils
                    .getMipmapId(mContext, "scc_disagree"));

        }

        scc_dialog_login_tv = (TextView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_tv"));

        scc_dialog_login_btn = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_btn"));
        scc_dialog_login_btn.setOnClickListener(this);


        scc_dialog_login_to_register = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_to_register"));
        scc_dialog_login_to_register.setOnClickListener(this);


        scc_dialog_login_to_register_text = (TextView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_to_register_text"));
        // Same label rule as onClick: with login type "1" the register link leads to the full
        // form, otherwise to one-tap registration.
        if ("1".equals(elvovia_login_type)) {
            scc_dialog_login_to_register_text.setText("注册");
        } else {
            scc_dialog_login_to_register_text.setText("快捷注册");
        }

        scc_dialog_login_to_CodeLogin = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_to_CodeLogin"));
        scc_dialog_login_to_CodeLogin.setOnClickListener(this);

        scc_dialog_login_to_changePws = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_to_changePws"));
        scc_dialog_login_to_changePws.setOnClickListener(this);

        ElvoViaManage.getInstance().initText(mContext, scc_dialog_login_tv);

    }

    private LinearLayout scc_dialog_one;
    private ImageView scc_dialog_one_back;
    private LinearLayout scc_dialog_one_kefu;
    private EditText scc_dialog_one_account;
    private EditText scc_dialog_one_pws;
    private LinearLayout scc_dialog_one_btn;

    /**
     * Binds the one-tap register panel. Its account and password fields are filled with generated
     * values each time hideAllToShowTarget(7, …) opens it; the confirm button leads to
     * OneRegisterUser.
     */
    private void sccDialogOne() {
        scc_dialog_one = (LinearLayout) findViewById(ResourceUtils
                .getId(this, "scc_dialog_one"));

        scc_dialog_one_back = (ImageView) findViewById(ResourceUtils
                .getId(this, "scc_dialog_one_back"));
        scc_dialog_one_back.setOnClickListener(this);

        scc_dialog_one_kefu = (LinearLayout) findViewById(ResourceUtils
                .getId(this, "scc_dialog_one_kefu"));
        scc_dialog_one_kefu.setOnClickListener(this);

        scc_dialog_one_account = (EditText) findViewById(ResourceUtils
                .getId(this, "scc_dialog_one_account"));

        scc_dialog_one_pws = (EditText) findViewById(ResourceUtils
                .getId(this, "scc_dialog_one_pws"));

        scc_dialog_one_btn = (LinearLayout) findViewById(ResourceUtils
                .getId(this, "scc_dialog_one_btn"));
        scc_dialog_one_btn.setOnClickListener(this);
    }


    private LinearLayout scc_dialog_register;
    private ImageView scc_dialog_register_back;
    private LinearLayout scc_dialog_register_kefu;
    private EditText scc_dialog_register_account;
    private EditText scc_dialog_register_pws;
    private ImageView scc_dialog_register_pws_show;
    private EditText scc_dialog_register_affirm;
    private ImageView scc_dialog_register_affirm_show;
    private LinearLayout scc_dialog_register_btn;

    private boolean isShowPWS_register = false;
    private boolean isShowPWS_register_affirm = false;

    /**
     * Binds the full register panel: account, password and confirmation fields, each password
     * field with its own eye toggle, plus a submit button handled by RegisterUser.
     */
    private void sccDialogRegister() {
        scc_dialog_register = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_register"));

        scc_dialog_register_back = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_register_back"));
        scc_dialog_register_back.setOnClickListener(this);

        scc_dialog_register_kefu = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_register_kefu"));
        scc_dialog_register_kefu.setOnClickListener(this);

        scc_dialog_register_account = (EditText) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_register_account"));

        scc_dialog_register_pws = (EditText) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_register_pws"));
        scc_dialog_register_pws_show = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_register_pws_show"));
        scc_dialog_register_pws_show.setOnClickListener(this);

        scc_dialog_register_affirm = (EditText) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_register_affirm"));
        scc_dialog_register_affirm_show = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_register_affirm_show"));
        scc_dialog_register_affirm_show.setOnClickListener(this);

        scc_dialog_register_btn = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_register_btn"));
        scc_dialog_register_btn.setOnClickListener(this);
    }

    private LinearLayout scc_dialog_codepws;
    private ImageView scc_dialog_codepws_back;
    private LinearLayout scc_dialog_codepws_kefu;
    private EditText scc_dialog_codepws_phone;
    private EditText scc_dialog_codepws_code;
    private TextView scc_dialog_codepws_get_tv;
    private LinearLayout scc_dialog_codepws_get;
    private LinearLayout scc_dialog_codepws_btn;

    /**
     * Binds the phone-verification step of password reset. The get button starts getChangePwsCode
     * and the submit button runs upChangePwsCode, which on success moves on to panel 4.
     */
    private void sccDialogCodepws() {
        scc_dialog_codepws = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_codepws"));

        scc_dialog_codepws_back = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_codepws_back"));
        scc_dialog_codepws_back.setOnClickListener(this);

        scc_dialog_codepws_kefu = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_codepws_kefu"));
        scc_dialog_codepws_kefu.setOnClickListener(this);

        scc_dialog_codepws_phone = (EditText) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_codepws_phone"));
        scc_dialog_codepws_code = (EditText) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_codepws_code"));
        scc_dialog_codepws_get_tv = (TextView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_codepws_get_tv"));
        scc_dialog_codepws_get = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_codepws_get"));
        scc_dialog_codepws_get.setOnClickListener(this);

        scc_dialog_codepws_btn = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_codepws_btn"));
        scc_dialog_codepws_btn.setOnClickListener(this);
    }

    private LinearLayout scc_dialog_changepws;
    private ImageView scc_dialog_changepws_back;
    private LinearLayout scc_dialog_changepws_kefu;
    private EditText scc_dialog_changepws_pws;
    private ImageView scc_dialog_changepws_pws_show;
    private EditText scc_dialog_changepws_affirm;
    private ImageView scc_dialog_changepws_affirm_show;
    private LinearLayout scc_dialog_changepws_btn;


    private boolean isShowChangepws_pws = false;
    private boolean isShowChangepws_affirm = false;

    /**
     * Binds the new-password step of reset, reached only after upChangePwsCode succeeds; its
     * submit runs changePWS.
     */
    private void sccDialogChangepws() {
        scc_dialog_changepws = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_changepws"));

        scc_dialog_changepws_back = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_changepws_back"));
        scc_dialog_changepws_back.setOnClickListener(this);

        scc_dialog_changepws_kefu = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_changepws_kefu"));
        scc_dialog_changepws_kefu.setOnClickListener(this);

        scc_dialog_changepws_pws = (EditText) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_changepws_pws"));
        scc_dialog_changepws_pws_show = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_changepws_pws_show"));
        scc_dialog_changepws_pws_show.setOnClickListener(this);

        scc_dialog_changepws_affirm = (EditText) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_changepws_affirm"));
        scc_dialog_changepws_affirm_show = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_changepws_affirm_show"));
        scc_dialog_changepws_affirm_show.setOnClickListener(this);

        scc_dialog_changepws_btn = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_changepws_btn"));
        scc_dialog_changepws_btn.setOnClickListener(this);
    }


    private LinearLayout scc_dialog_login_phone;
    private ImageView scc_dialog_login_phone_back;
    private LinearLayout scc_dialog_login_phone_kefu;
    private EditText scc_dialog_login_phone_num;
    private EditText scc_dialog_login_phone_code;
    private TextView scc_dialog_login_phone_get_tv;
    private LinearLayout scc_dialog_login_phone_get;
    private ImageView scc_dialog_login_phone_agree;

    private TextView scc_dialog_login_phone_tv;
    private LinearLayout scc_dialog_login_phone_btn;
    private LinearLayout scc_dialog_login_phone_to_register;

    private TextView scc_dialog_login_phone_to_register_text;

    private LinearLayout scc_dialog_login_phone_to_pwsLogin;
    private LinearLayout scc_dialog_login_phone_to_changePws;

    private boolean isagree_phone_login = false;

    /**
     * Binds the phone-code login panel, mirroring the password-login panel: a back button gated by
     * openYJSW_Login, a persisted agreement checkbox and a register link labelled by
     * elvovia_login_type.
     */
    private void sccDialogLoginPhone() {
        scc_dialog_login_phone = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone"));

        scc_dialog_login_phone_back = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_back"));
        scc_dialog_login_phone_back.setOnClickListener(this);
        if (ElvoViaCenterSDK.openYJSW_Login) {
            scc_dialog_login_phone_back.setVisibility(View.VISIBLE);
        } else {
            scc_dialog_login_phone_back.setVisibility(View.GONE);
        }

        scc_dialog_login_phone_kefu = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_kefu"));
        scc_dialog_login_phone_kefu.setOnClickListener(this);

        scc_dialog_login_phone_num = (EditText) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_num"));

        // Prefills the last phone number saved by PhoneLogin's EnbleClick callback; an empty
        // stored value leaves the field untouched.
        if (!SpUtil.getInstance().getString(SConsts.isPhoneSP, "").isEmpty()) {
            scc_dialog_login_phone_num.setText(SpUtil.getInstance().getString(SConsts.isPhoneSP, ""));
        }

        scc_dialog_login_phone_code = (EditText) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_code"));
        scc_dialog_login_phone_get = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_get"));
        scc_dialog_login_phone_get.setOnClickListener(this);

        scc_dialog_login_phone_get_tv = (TextView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_get_tv"));

        scc_dialog_login_phone_agree = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_agree"));
        scc_dialog_login_phone_agree.setOnClickListener(this);

        // The phone panel keeps its own agreement flag. The login button checks
        // isagree_phone_login in onClick before calling PhoneLogin.
        if (Phone_login_yinsi_boo) {
            isagree_phone_login = true;
            scc_dialog_login_phone_agree.setImageResource(ResourceUtils
                    .getMipmapId(mContext, "scc_agree"));
        } else {
            isagree_phone_login = false;
            scc_dialog_login_phone_agree.setImageResource(ResourceUtils
                    .getMipmapId(mContext, "scc_disagree"));

        }


        scc_dialog_login_phone_tv = (TextView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_tv"));


        scc_dialog_login_phone_btn = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_btn"));
        scc_dialog_login_phone_btn.setOnClickListener(this);

        scc_dialog_login_phone_to_register = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_to_register"));
        scc_dialog_login_phone_to_register.setOnClickListener(this);


        scc_dialog_login_phone_to_register_text = (TextView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_to_register_text"));
        if ("1".equals(elvovia_login_type)) {
            scc_dialog_login_phone_to_register_text.setText("注册");
        } else {
            scc_dialog_login_phone_to_register_text.setText("快捷注册");
        }

        scc_dialog_login_phone_to_pwsLogin = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_to_pwsLogin"));
        scc_dialog_login_phone_to_pwsLogin.setOnClickListener(this);

        scc_dialog_login_phone_to_changePws = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_login_phone_to_changePws"));
        scc_dialog_login_phone_to_changePws.setOnClickListener(this);

        ElvoViaManage.getInstance().initText(mContext, scc_dialog_login_phone_tv);

    }

    private LinearLayout scc_dialog_kefu;
    private ImageView scc_dialog_kefu_back;
    private TextView scc_dialog_kefu_qq;
    private LinearLayout scc_dialog_kefu_qq_copy;
    private TextView scc_dialog_kefu_phone;
    private LinearLayout scc_dialog_kefu_phone_copy;
    private LinearLayout scc_dialog_kefu_btn;

    /**
     * Binds the support panel. Its QQ and phone text views start with layout text and are filled
     * asynchronously by postKefu; the copy buttons send their current text to UtilTools.copy.
     */
    private void sccDialogKefu() {
        scc_dialog_kefu = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_kefu"));

        scc_dialog_kefu_back = (ImageView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_kefu_back"));
        scc_dialog_kefu_back.setOnClickListener(this);

        scc_dialog_kefu_qq = (TextView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_kefu_qq"));

        scc_dialog_kefu_qq_copy = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_kefu_qq_copy"));
        scc_dialog_kefu_qq_copy.setOnClickListener(this);

        scc_dialog_kefu_phone = (TextView) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_kefu_phone"));

        scc_dialog_kefu_phone_copy = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_kefu_phone_copy"));
        scc_dialog_kefu_phone_copy.setOnClickListener(this);

        scc_dialog_kefu_btn = (LinearLayout) findViewById(ResourceUtils
                .getId(mContext, "scc_dialog_kefu_btn"));
        scc_dialog_kefu_btn.setOnClickListener(this);

    }

    /**
     * Order matters: layout first, then preferences, window size and login type, then panel
     * binding, stored-user prefill and the support request, and last the Intent-driven choice of
     * the first panel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Separate landscape and portrait layouts must both define every id looked up below, since
        // each binding method casts the findViewById result and calls setOnClickListener on it
        // straight away.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(ResourceUtils.getLayoutId(mContext, "scc_dialog_new_login_landscape"));
        } else {
            setContentView(ResourceUtils.getLayoutId(mContext, "scc_dialog_new_login_portrait"));
        }


        sp = mContext.getSharedPreferences("scc_yinsi_info",
                Context.MODE_PRIVATE);
        User_login_yinsi_boo = sp.getBoolean(User_login_yinsi, false);
        Phone_login_yinsi_boo = sp.getBoolean(Phone_login_yinsi, false);

        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参值

        // Sizes are computed with integer division before the fractional factor. Landscape
        // 1920x1080: width (1920/6)*2.5 = 320*2.5 = 800 and height (1080/3)*2.6 = 360*2.6 = 936.
        // Portrait 1080x1920: width 360*2.23 = 802.8, cast to 802, and height 640*1.48 = 947.2,
        // cast to 947.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = (int) ((mContext.getResources().getDisplayMetrics().widthPixels / 6) * 2.5); // 宽度
            lp.height = (int) ((mContext.getResources().getDisplayMetrics().heightPixels / 3) * 2.6); // 高度
        } else {
            lp.width = (int) ((mContext.getResources().getDisplayMetrics().widthPixels / 3) * 2.23);
            lp.height = (int) ((mContext.getResources().getDisplayMetrics().heightPixels / 3) * 1.48);
        }

        // The window is centered at the computed size rather than filling the screen, so the
        // activity appears as a floating dialog box.
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        elvovia_login_type = SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(mContext);

        // Order matters here. setContentView must come before these lookups. The privacy flags and
        // elvovia_login_type, read above, are used inside sccDialogLogin and sccDialogLoginPhone.
        // All panels must exist before hideAllToShowTarget runs below.
        sccDialogLogin();
        sccDialogOne();
        sccDialogRegister();
        sccDialogCodepws();
        sccDialogChangepws();
        sccDialogLoginPhone();
        sccDialogKefu();
        // Needs the login panel's views, so it has to follow sccDialogLogin. It prefills the first
        // stored account and may put the token placeholder in the password field.
        initOldUserData();
        // Sends the request asynchronously; the support panel's text updates whenever the response
        // arrives, regardless of which panel is showing.
        postKefu();

        // Launch extras: bb picks setSelectTarget, which may skip the UI entirely, over a direct
        // panel switch. value is the panel number (1–7), isError keeps the UI shown in that mode,
        // and toV seeds mtoV. Missing extras give 0 or false, and panel number 0 leaves every
        // panel hidden.
        Intent intent = getIntent();
        boolean bb = intent.getBooleanExtra("bb", false);
        int value = intent.getIntExtra("value", 0);
        Boolean isError = intent.getBooleanExtra("isError", false);
        int toV = intent.getIntExtra("toV", 0);
        if (bb) {
            setSelectTarget(value, isError, toV);
        } else {
            hideAllToShowTarget(value, toV);
        }


    }


    /**
     * With openYJSW_Login set and no error flag, the screen is never shown: it finishes and hands
     * over to onSWLogin. Otherwise, or when isError is true, it behaves exactly like
     * hideAllToShowTarget. mtoV is stored before either branch.
     */
    public void setSelectTarget(int value, boolean isError, int toV) {
        mtoV = toV;
        if (ElvoViaCenterSDK.openYJSW_Login) {
            if (!isError) {
                finish();
                ElvoViaManage.getInstance().onSWLogin();
            } else {
                hideAllToShowTarget(value, toV);
            }
        } else {
            hideAllToShowTarget(value, toV);
        }
    }

    /**
     * Hides all seven panels, then reveals the one numbered by type and records toV in mtoV. Panel
     * numbers: 1 password login, 2 register, 3 reset code, 4 new password, 5 phone login, 6
     * support, 7 one-tap register. Any other type leaves nothing visible.
     */
    public void hideAllToShowTarget(int type, int toV) {
        scc_dialog_login.setVisibility(View.INVISIBLE);
        mtoV = toV;

        scc_dialog_login.setVisibility(View.GONE);
        scc_dialog_register.setVisibility(View.GONE);
        scc_dialog_codepws.setVisibility(View.GONE);
        scc_dialog_changepws.setVisibility(View.GONE);
        scc_dialog_login_phone.setVisibility(View.GONE);
        scc_dialog_kefu.setVisibility(View.GONE);
        scc_dialog_one.setVisibility(View.GONE);
        // Only the panel switch happens here; the origin flags such as isLogintoRegister are set
        // by the onClick branches before they call this method.
        switch (type) {
            case 1:
                scc_dialog_login.setVisibility(View.VISIBLE);
                break;
            case 2:
                scc_dialog_register.setVisibility(View.VISIBLE);

                break;
            case 3:
                scc_dialog_codepws.setVisibility(View.VISIBLE);

                break;
            case 4:
                scc_dialog_changepws.setVisibility(View.VISIBLE);

                break;
            case 5:
                scc_dialog_login_phone.setVisibility(View.VISIBLE);

                break;
            case 6:
                scc_dialog_kefu.setVisibility(View.VISIBLE);
                break;
            case 7:
                // Every visit to panel 7 regenerates both account and password with
                // UtilTools.genRandomNum(6), so returning to it discards any edits the user made.
                String name = UtilTools.genRandomNum(6);
                scc_dialog_one_account.setText(name);
                String pws = UtilTools.genRandomNum(6);
                scc_dialog_one_pws.setText(pws);
                scc_dialog_one.setVisibility(View.VISIBLE);
                break;

        }
    }


    /**
     * Matches the clicked view's id against each resource name in turn through
     * ResourceUtils.getId, so a new button needs both its id bound in a sccDialog method and a
     * branch here. The second argument to hideAllToShowTarget is the panel being left, which the
     * support panel later returns to.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_back")) {
            //返回
            ElvoViaManage.getInstance().onSWLogin();
            // Ends the login flow: onSWLogin is handed control and the activity closes, with no
            // login result.
            finish();
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_kefu")) {
            //登录-》客服
            hideAllToShowTarget(6, 1);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_arrow_down")) {
            //下拉
            showOldUser();
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_show")) {
            //显示
            if (isShowPWS_login) {
                // Each eye toggle swaps between password masking and plain text and sets the
                // matching icon; the flag must change together with the icon, or the two fall out
                // of step.
                isShowPWS_login = false;
                scc_dialog_login_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_no_show"));
                scc_dialog_login_pws.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isShowPWS_login = true;
                scc_dialog_login_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_show"));
                scc_dialog_login_pws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_agree")) {
            //隐私协议
            if (isagree_login) {
                isagree_login = false;
                scc_dialog_login_agree.setImageResource(ResourceUtils
                        .getMipmapId(mContext, "scc_disagree"));
                // commit writes synchronously, so the choice is stored before the handler returns
                // and is seen by the next onCreate.
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean(User_login_yinsi, false);
                edit.commit();
            } else {
                isagree_login = true;
                scc_dialog_login_agree.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_agree"));
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean(User_login_yinsi, true);
                edit.commit();
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_btn")) {
            //登录
            UserLogin(scc_dialog_login_btn);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_to_register")) {
            //登录-》注册
            if ("1".equals(elvovia_login_type)) {
                // Remembers the origin so the register panel's back goes to password login.
                isLogintoRegister = true;
                hideAllToShowTarget(2, 1);
            } else {
                // Without login type "1", registration goes through the one-tap panel, and
                // fromPWSLogin sends its back button to panel 1.
                fromPWSLogin = true;
                hideAllToShowTarget(7, 1);
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_to_CodeLogin")) {
            //手机快捷登录
            hideAllToShowTarget(5, 0);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_to_changePws")) {
            //登录-》忘记密码
            isLogintoChange = true;
            // Set just before this call, isLogintoChange makes the code panel's back and the
            // post-change return both go to password login.
            hideAllToShowTarget(3, 1);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_register_back")) {
            //注册-》返回
            if (isLogintoRegister) {
                // Returns to whichever login panel opened registration, as recorded by
                // isLogintoRegister.
                hideAllToShowTarget(1, 2);
            } else {
                hideAllToShowTarget(5, 2);
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_register_kefu")) {
            //注册-》客服
            hideAllToShowTarget(6, 2);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_register_pws_show")) {
            //注册显示
            if (isShowPWS_register) {
                isShowPWS_register = false;
                scc_dialog_register_pws_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_no_show"));
                scc_dialog_register_pws.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isShowPWS_register = true;
                scc_dialog_register_pws_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_show"));
                scc_dialog_register_pws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_register_affirm_show")) {
            //注册显示2
            if (isShowPWS_register_affirm) {
                isShowPWS_register_affirm = false;
                scc_dialog_register_affirm_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_no_show"));
                scc_dialog_register_affirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isShowPWS_register_affirm = true;
                scc_dialog_register_affirm_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_show"));
                scc_dialog_register_affirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_register_btn")) {
            //注册
            RegisterUser(scc_dialog_register_btn);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_codepws_back")) {
            //修改密码验证码-》返回
            if (isLogintoChange) {
                // The code panel returns to the login screen it came from; the new-password
                // panel's back, by contrast, always returns here to panel 3.
                hideAllToShowTarget(1, 3);
            } else {
                hideAllToShowTarget(5, 3);
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_codepws_kefu")) {
            //修改密码验证码-》客服
            hideAllToShowTarget(6, 3);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_codepws_get")) {
            //点击获取验证码
            getChangePwsCode();
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_codepws_btn")) {
            //进入修改密码页面
            upChangePwsCode(scc_dialog_codepws_btn);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_changepws_back")) {
            //修改密码1-》返回
            hideAllToShowTarget(3, 4);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_changepws_kefu")) {
            //修改密码1-》客服
            hideAllToShowTarget(6, 4);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_changepws_pws_show")) {
            //修改密码显示按钮1
            if (isShowChangepws_pws) {
                isShowChangepws_pws = false;
                scc_dialog_changepws_pws_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_no_show"));
                scc_dialog_changepws_pws.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isShowChangepws_pws = true;
                scc_dialog_changepws_pws_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_show"));
                scc_dialog_changepws_pws.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_changepws_affirm_show")) {
            //修改密码显示按钮2
            if (isShowChangepws_affirm) {
                isShowChangepws_affirm = false;
                scc_dialog_changepws_affirm_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_no_show"));
                scc_dialog_changepws_affirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isShowChangepws_affirm = true;
                scc_dialog_changepws_affirm_show.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_show"));
                scc_dialog_changepws_affirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_changepws_btn")) {
            //提交修改密码
            changePWS(scc_dialog_changepws_btn);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_back")) {
            ElvoViaManage.getInstance().onSWLogin();
            finish();
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_kefu")) {
            hideAllToShowTarget(6, 5);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_get")) {
            getPhoneLoginCode();
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_agree")) {
            if (isagree_phone_login) {
                isagree_phone_login = false;
                scc_dialog_login_phone_agree.setImageResource(ResourceUtils
                        .getMipmapId(mContext, "scc_disagree"));
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean(Phone_login_yinsi, false);
                edit.commit();
            } else {
                isagree_phone_login = true;
                scc_dialog_login_phone_agree.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_agree"));
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean(Phone_login_yinsi, true);
                edit.commit();
            }

        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_btn")) {
            // Unlike password login, whose agreement check lives inside UserLogin, the phone login
            // checks the agreement before any input validation.
            if (isagree_phone_login) {
                PhoneLogin(scc_dialog_login_phone_btn);
            } else {
                Toast.makeText(mContext, "请先勾选用户协议", Toast.LENGTH_LONG).show();
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_to_register")) {
            if ("1".equals(elvovia_login_type)) {
                // Clearing the flags sends the register and one-tap back buttons to phone login
                // (panel 5).
                isLogintoRegister = false;
                hideAllToShowTarget(2, 5);
            } else {
                fromPWSLogin = false;
                hideAllToShowTarget(7, 5);
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_to_pwsLogin")) {
            // Switching between the two login panels passes 0 as origin, so mtoV is cleared until
            // another panel switch sets it.
            hideAllToShowTarget(1, 0);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_login_phone_to_changePws")) {
            isLogintoChange = false;
            hideAllToShowTarget(3, 5);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_kefu_back")) {
            // A zero mtoV means support was entered with no panel to return to (for example, the
            // Intent opened panel 6 with toV 0), so leaving support ends the flow like the login
            // back button.
            if (mtoV == 0) {
                ElvoViaManage.getInstance().onSWLogin();
                finish();
            } else {
                hideAllToShowTarget(mtoV, 6);
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_kefu_qq_copy")) {
            // Copies whatever the text view currently shows, which is the layout's text until
            // postKefu has filled it.
            UtilTools.copy(mContext, scc_dialog_kefu_qq.getText().toString(), "QQ");
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_kefu_phone_copy")) {
            UtilTools.copy(mContext, scc_dialog_kefu_phone.getText().toString(), "电话");
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_kefu_btn")) {
            if (mtoV == 0) {
                ElvoViaManage.getInstance().onSWLogin();
                finish();
            } else {
                hideAllToShowTarget(mtoV, 6);
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_one_back")) {
            // Uses the origin recorded when panel 7 was opened to go back to password login or
            // phone login.
            if (fromPWSLogin) {
                hideAllToShowTarget(1, 7);
            } else {
                hideAllToShowTarget(5, 7);
            }
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_one_btn")) {
            OneRegisterUser(scc_dialog_one_btn);
        } else if (view.getId() == ResourceUtils.getId(mContext, "scc_dialog_one_kefu")) {
            hideAllToShowTarget(6, 7);
        }
    }

    /**
     * Rebuilt from ElvoViaManage's stored users each time the dropdown opens, so it always
     * reflects the current list.
     */
    private List<String> nameList = new ArrayList<String>();

    /**
     * Prefills the first stored account. When it has a token, the password field gets the
     * "SCSDKPWD" placeholder; UserLogin recognises it and logs in by token instead of sending it
     * as a password.
     */
    private void initOldUserData() {
        if (ElvoViaManage.getInstance().getUser().size() > 0) {
            SCUserBean scUserBean = ElvoViaManage.getInstance().getUser().get(0);
            scc_dialog_login_user.setText(scUserBean.getUserName());
            scc_dialog_login_user.setTextColor(Color.BLACK);
            if (!TextUtils.isEmpty(scUserBean.getToken())) {
                scc_dialog_login_pws.setText("SCSDKPWD");
            }
        }
    }

    /**
     * Opens a dropdown of stored account names anchored under the username field. The arrow icon
     * flips to up while it shows and back to down in the dismiss listener; picking a name also
     * sets the password field as in initOldUserData.
     */
    private void showOldUser() {
        nameList.clear();
        if (ElvoViaManage.getInstance().getUser().size() > 0) {
            for (SCUserBean u : ElvoViaManage.getInstance().getUser()) {
                nameList.add(u.getUserName());
            }
        }
        final ListPopupWindow listpop = new ListPopupWindow(mContext);
        listpop.setBackgroundDrawable(getResources().getDrawable(ResourceUtils.getDrawableId(mContext, "sc_list_pop_selector")));
        listpop.setSoftInputMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        listpop.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        listpop.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, nameList));
        listpop.setAnchorView(scc_dialog_login_user);

        scc_dialog_login_user.setTextColor(Color.BLACK);

        // Non-modal, so the rest of the window stays interactive while the list is open.
        listpop.setModal(false); //是否获取焦点

        listpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loop breaks on the first entry that has the chosen name and a token, leaving
                // the placeholder; every other entry blanks the field. The net result is the
                // placeholder if any stored entry with that name has a token, otherwise an empty
                // field. Example: users [b, a(token)] choosing a: b blanks it, a sets the
                // placeholder and breaks.
                String userName = (String) parent.getItemAtPosition(position);
                scc_dialog_login_user.setText(userName);
                scc_dialog_login_user.setTextColor(Color.BLACK);
                if (ElvoViaManage.getInstance().getUser().size() > 0) {
                    for (SCUserBean u : ElvoViaManage.getInstance().getUser()) {
                        if (u.getUserName().equals(userName)) {
                            if (!TextUtils.isEmpty(u.getToken())) {
                                scc_dialog_login_pws.setText("SCSDKPWD");
                                break;
                            } else {
                                scc_dialog_login_pws.setText("");
                            }
                        } else {
                            scc_dialog_login_pws.setText("");
                        }
                    }
                } else {
                    scc_dialog_login_pws.setText("");
                }
                listpop.dismiss();
            }
        });

        // Restores the down arrow however the popup closes, whether by item click or outside tap.
        listpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                scc_dialog_login_arrow_down.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_arrow_down"));
            }
        });

        // The up arrow is set only if show() actually displayed the popup.
        listpop.show();
        if (listpop.isShowing()) {
            scc_dialog_login_arrow_down.setImageResource(ResourceUtils.getMipmapId(mContext, "scc_arrow_up"));
        }
    }


    //登录
    SCCNewLoginTaskSCC1 sCCNewLoginTaskSCC1;

    /**
     * Validates the name and password before checking the agreement, so format errors are reported
     * even when the box is unticked. If the typed password is the "SCSDKPWD" placeholder and a
     * stored entry with that name has a token, it verifies that token; otherwise it sends name and
     * password to the login API.
     */
    private void UserLogin(View view) {
        final String username = scc_dialog_login_user.getText().toString();
        final String password = scc_dialog_login_pws.getText().toString();
        if (!FormVerifyUtils.checkUserName(username)) {
            Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FormVerifyUtils.checkPassword(password)) {
            Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Set once validation passes, before the agreement check, so it is true even when login is
        // then refused for a missing agreement.
        SConsts.IS_REMEMBER_PASSWORD = true;
        if (isagree_login) {
            boolean isToKenLogin = false;
            String tokenValue = "";
            ArrayList<SCUserBean> user = ElvoViaManage.getInstance().getUser();
            if (user.size() > 0) {
                for (SCUserBean u : user) {
                    // The loop does not break, so when several stored entries share the name and
                    // have tokens, the last one's token is used. Example: typing the placeholder
                    // for a user with no token falls through to doLogin, which sends "SCSDKPWD" as
                    // the password.
                    if (u.getUserName().equals(username) && !StringUtils.isEmpty(u.getToken()) && TextUtils.equals(password,"SCSDKPWD")) {
                        isToKenLogin = true;
                        tokenValue = u.getToken();
                    }
                }
            }
            // The token path sets LOGIN_USERNAME here because doTokenVerify does not; doLogin sets
            // it itself.
            if (isToKenLogin) {
                SConsts.LOGIN_USERNAME = username;
                doTokenVerify(tokenValue, view);
            } else {
                doLogin(false, username, password, view);
            }

        } else {
            Toast.makeText(mContext, "请先勾选用户协议", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends only the saved token to TOKEN_VERIFY. The task toggles the login button through
     * EnbleClick and, on success, FinishClick closes this activity.
     */
    private void doTokenVerify(String token, final View view) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        SCCNewLoginTaskSCC1 task = new SCCNewLoginTaskSCC1(mContext, SCCApi.TOKEN_VERIFY, params, 1, new OnEnbleClickListener() {

            @Override
            public void EnbleClick(Boolean value) {
                view.setEnabled(value);
            }

            @Override
            public void FinishClick(SCUserBean userBean, String token, JSONObject data) {
                SCCNewLoginActivity.this.finish();
            }
        });

        task.start();

    }

    /**
     * For quick login it switches to QUICK_LOGIN, sends no credentials and records the guest name
     * "游客"; otherwise it records the typed name and sends userName and password to LOGIN. Either
     * way the task handles the request and closes the activity on success.
     */
    private void doLogin(boolean isQuickLogin, String username, String password, final View view) {
        Map<String, String> params = new HashMap<String, String>();
        String apiUrl = SCCApi.LOGIN;

        if (isQuickLogin) {
            apiUrl = SCCApi.QUICK_LOGIN;
            SConsts.LOGIN_USERNAME = "游客";
        } else {
            SConsts.LOGIN_USERNAME = username;
            params.put("userName", username);
            params.put("password", password);
        }

        SCCLogger.i("getOAID-------------->" + MiitHelper.oaid);

        // Uses the task constructor that takes the isQuickLogin flag instead of the numeric
        // argument the other call sites pass.
        SCCNewLoginTaskSCC1 task = new SCCNewLoginTaskSCC1(mContext, isQuickLogin, apiUrl, params, new OnEnbleClickListener() {

            @Override
            public void EnbleClick(Boolean value) {
                view.setEnabled(value);
            }

            @Override
            public void FinishClick(SCUserBean userBean, String token, JSONObject data) {
                SCCNewLoginActivity.this.finish();
            }
        });

        task.start();

    }

    /**
     * Validates the generated or edited one-tap credentials with the same rules as RegisterUser,
     * minus the confirmation field, then registers through doReg.
     */
    private void OneRegisterUser(final View view) {
        final String username = scc_dialog_one_account.getText().toString().trim();
        final String password = scc_dialog_one_pws.getText().toString().trim();

        if (!FormVerifyUtils.checkUserName(username)) {
            Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        // 校验输入的账号是否有特殊字符
        Pattern pattern1 = Pattern.compile("[A-Za-z0-9,_@\\.-]+");
        Matcher matcher1 = pattern1.matcher(username);
        // matches() must cover the whole string. Example: "abc_12.x" passes, while "ab cd12" fails
        // on the space.
        if (!matcher1.matches()) {
            Toast.makeText(mContext, "账号包含不合法字符", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FormVerifyUtils.checkPassword(password)) {
            Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // 密码不能有特殊字符
        Pattern pattern = Pattern.compile("[A-Za-z0-9]+");
        Matcher matcher = pattern.matcher(password);
        // Only letters and digits are allowed. Example: "abc123" passes, "abc-123" fails.
        if (!matcher.matches()) {
            Toast.makeText(mContext, "密码不能包含特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }
        doReg(username, password, view);
    }

    /**
     * The registration success dialog. doReg and PhoneLogin both assign it, and their dismiss
     * callbacks read this field rather than a local copy.
     */
    SCCQuickRegisterSuccessDialog dialog;

    /**
     * Checks run in order: name length rule, name characters, password length rule, password
     * characters, confirmation match. The first failure shows a toast and stops, so only one
     * message appears per tap.
     */
    private void RegisterUser(final View view) {
        final String username = scc_dialog_register_account.getText().toString().trim();
        final String password = scc_dialog_register_pws.getText().toString().trim();
        final String cfmPwd = scc_dialog_register_affirm.getText().toString().trim();
        if (!FormVerifyUtils.checkUserName(username)) {
            Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        // 校验输入的账号是否有特殊字符
        Pattern pattern1 = Pattern.compile("[A-Za-z0-9,_@\\.-]+");
        Matcher matcher1 = pattern1.matcher(username);
        if (!matcher1.matches()) {
            Toast.makeText(mContext, "账号包含不合法字符", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FormVerifyUtils.checkPassword(password)) {
            Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // 密码不能有特殊字符
        Pattern pattern = Pattern.compile("[A-Za-z0-9]+");
        Matcher matcher = pattern.matcher(password);
        if (!matcher.matches()) {
            Toast.makeText(mContext, "密码不能包含特殊字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compared after trimming, so trailing spaces in either field do not cause a mismatch.
        if (!TextUtils.equals(cfmPwd, password)) {
            Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        doReg(username, password, view);
    }

    /**
     * Shared by both register panels. On success it shows the credentials dialog, closes this
     * activity at once, and defers UserDataManage until the user dismisses the dialog.
     */
    private void doReg(String username, final String password, final View view) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userName", username);
        params.put("password", password);
        SCCNewLoginTaskSCC1 task = new SCCNewLoginTaskSCC1(mContext, SCCApi.REG, params, 2, new OnEnbleClickListener() {
            @Override
            public void EnbleClick(Boolean value) {
                view.setEnabled(value);
            }

            @Override
            public void FinishClick(final SCUserBean userBean, final String token, final JSONObject data) {
                // The dialog is built on ElvoViaCenterSDK.getContext() rather than this activity,
                // which finishes right after show(). It displays the password captured from the
                // form and SConsts.CUR_TOKEN.
                dialog = new SCCQuickRegisterSuccessDialog(ElvoViaCenterSDK.getContext(), userBean.getUserName(), password, SConsts.CUR_TOKEN);
                dialog.SetOnDismissDialog(new SCCQuickRegisterSuccessDialog.OnDismissDialog() {
                    @Override
                    public void onClick() {
                        // Reads the sCCNewLoginTaskSCC1 field at dismiss time; the field holds
                        // whichever task was stored last by doReg or PhoneLogin.
                        sCCNewLoginTaskSCC1.UserDataManage(userBean, token, data);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Finishes immediately after showing the dialog, so the user's account data is
                // handed to UserDataManage only when the dialog is dismissed.
                SCCNewLoginActivity.this.finish();
            }
        });
        task.start();
        // Stored after start() so the dismiss handler above can reach the task that produced the
        // result.
        sCCNewLoginTaskSCC1 = task;
    }


    //修改密码-》发送验证码
    private void getChangePwsCode() {
        // Checks the number, requests a reset code from GET_FIND_PWS_SMS, and starts a 60-second
        // cooldown on the get button. The success callback only logs; no failure handler is
        // overridden here.
        String numPhone = scc_dialog_codepws_phone.getText().toString().trim();
        if (!FormVerifyUtils.checkMobile(numPhone)) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", numPhone);
            SCCLogger.d("开始获取验证码=====");
            // Fire-and-forget request; the cooldown below starts whether or not the request
            // succeeds.
            SCCHttpUtils.post(SCCApi.GET_FIND_PWS_SMS, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject json, String msg) {
                    SCCLogger.d("获取验证码=====" + json.toString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The button stays disabled for the whole countdown, so a second tap cannot create an
        // overlapping timer.
        scc_dialog_codepws_get.setEnabled(false);
        // 60 000 ms total with 1 000 ms ticks, after which the button is re-enabled and its label
        // reset to "获取".
        timerChangeCode = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Shows the whole seconds left, truncated. Example: 42 300 ms left displays "42s".
                scc_dialog_codepws_get_tv.setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                scc_dialog_codepws_get.setEnabled(true);
                scc_dialog_codepws_get_tv.setText("获取");
                // Clears the field so onDestroy does not cancel a timer that has already finished.
                if (timerChangeCode != null) {
                    timerChangeCode.cancel();
                    timerChangeCode = null;
                }
            }
        }.start();
    }

    /**
     * Sends phone and code to UP_CHANGE_PWS_CODE with the submit button disabled. Success stores
     * the returned uid in SConsts and opens the new-password panel. Failure, exception or a thrown
     * call re-enables the button and shows the error.
     */
    private void upChangePwsCode(final View view) {
        final String number = scc_dialog_codepws_phone.getText().toString().trim();
        final String authcode = scc_dialog_codepws_code.getText().toString().trim();
        if (!FormVerifyUtils.checkMobile(number)) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(authcode)) {
            Toast.makeText(mContext, "请输入验证码!", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            view.setEnabled(false);
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", number);
            params.put("vcode", authcode);
            SCCHttpUtils.post(SCCApi.UP_CHANGE_PWS_CODE, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject json, String msg) {
                    // The uid is read twice, as a string for CUR_UID and as an int for
                    // LOGIN_USEID, defaulting to "" and 0. changePWS clears both after a
                    // successful change.
                    JSONObject data = json.optJSONObject("data");
                    SConsts.CUR_UID = data.optString("uid", "");
                    SConsts.LOGIN_USEID = data.optInt("uid", 0);
                    scc_dialog_codepws_phone.setText("");
                    scc_dialog_codepws_code.setText("");
                    view.setEnabled(true);
                    // Passes 3 as origin so the new-password panel's flow can come back to this
                    // step.
                    hideAllToShowTarget(4, 3);
                }

                @Override
                public void onFailure(String code, String errorMsg) {
                    // Calls the listener's base handling first, then restores the button so the
                    // user can retry.
                    super.onFailure(code, errorMsg);
                    view.setEnabled(true);
                    Toast.makeText(mContext, "Fail:" + errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onExcetion(String errorMsg) {
                    super.onExcetion(errorMsg);
                    view.setEnabled(true);
                    Toast.makeText(mContext, "Error:" + errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            view.setEnabled(true);
            e.printStackTrace();
        }
    }

    //修改密码
    private void changePWS(final View view) {
        // Both fields must pass the password rule and be equal after trimming. Only the new
        // password is sent; the uid from upChangePwsCode stays in SConsts until success resets it.
        String pws = scc_dialog_changepws_pws.getText().toString().trim();
        String affirm = scc_dialog_changepws_affirm.getText().toString().trim();
        if (!FormVerifyUtils.checkPassword(pws)) {
            Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!FormVerifyUtils.checkPassword(affirm)) {
            Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!pws.equals(affirm)) {
            Toast.makeText(mContext, "两个密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            view.setEnabled(false);
            Map<String, String> params = new HashMap<String, String>();
            params.put("password", pws);
            SCCHttpUtils.post(SCCApi.CHANGE_PWS_USER_ACCOUNT, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject json, String msg) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    // Resets the uid stored by upChangePwsCode, then clears both fields and
                    // returns to the login screen the reset started from.
                    SConsts.CUR_UID = "";
                    SConsts.LOGIN_USEID = 0;
                    scc_dialog_changepws_pws.setText("");
                    scc_dialog_changepws_affirm.setText("");
                    view.setEnabled(true);
                    if (isLogintoChange) {
                        hideAllToShowTarget(1, 4);
                    } else {
                        hideAllToShowTarget(5, 4);
                    }
                }

                @Override
                public void onFailure(String code, String errorMsg) {
                    super.onFailure(code, errorMsg);
                    view.setEnabled(true);
                    Toast.makeText(mContext, "Fail:" + errorMsg, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onExcetion(String errorMsg) {
                    super.onExcetion(errorMsg);
                    view.setEnabled(true);
                    Toast.makeText(mContext, "Error:" + errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            view.setEnabled(true);
            e.printStackTrace();
        }
    }

    //获取验证码
    @Override
    protected void onDestroy() {
        // Cancels any running countdown so no tick or finish callback updates the views after the
        // activity is gone.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if (timerChangeCode != null) {
            timerChangeCode.cancel();
        }
    }

    /**
     * Requests a login code from AUTH_CODE with the phone number, app id and UDID, then starts the
     * same 60-second cooldown as the reset flow. This number is not trimmed, unlike in PhoneLogin.
     */
    private void getPhoneLoginCode() {
        final String number = scc_dialog_login_phone_num.getText().toString();
        if (!FormVerifyUtils.checkMobile(number)) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", number);
            // The app id is turned into a string by concatenating it with "".
            params.put("gameId", ElvoViaCenterSDK.getAppId() + "");
            params.put("udid", ElvoViaCenterSDK.getUDID());
            SCCLogger.d("开始获取验证码=====");
            SCCHttpUtils.post(SCCApi.AUTH_CODE, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject json, String msg) {
                    SCCLogger.d("获取验证码=====" + json.toString());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Disables the get button for the whole cooldown; it returns to "获取" in onFinish.
        scc_dialog_login_phone_get.setEnabled(false);
        timer = new CountDownTimer(60 * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                scc_dialog_login_phone_get_tv.setText(millisUntilFinished / 1000 + "s");
            }

            public void onFinish() {
                scc_dialog_login_phone_get.setEnabled(true);
                scc_dialog_login_phone_get_tv.setText("获取");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }.start();
    }


    //手机快捷登录
    private void PhoneLogin(final View view) {
        // Requires a valid number and a non-empty code, then sends them with the app and channel
        // ids to PHONE_REG_LOGIN; that endpoint can both register and log in.
        final String number = scc_dialog_login_phone_num.getText().toString().trim();
        final String authcode = scc_dialog_login_phone_code.getText().toString().trim();
        if (!FormVerifyUtils.checkMobile(number)) {
            Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(authcode)) {
            Toast.makeText(mContext, "请输入验证码!", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", number);
        params.put("vcode", authcode);
        params.put("gameId", ElvoViaCenterSDK.getAppId() + "");
        params.put("cid", ElvoViaCenterSDK.getChannelId() + "");
        // Stored in sCCNewLoginTaskSCC1 after start() so the success dialog's dismiss handler can
        // call UserDataManage on it.
        SCCNewLoginTaskSCC1 task = new SCCNewLoginTaskSCC1(mContext, SCCApi.PHONE_REG_LOGIN, params, 0, new OnEnbleClickListener() {
            @Override
            public void EnbleClick(Boolean value) {
                // Saves the current phone number on every enable or disable call, so
                // sccDialogLoginPhone can prefill it next time.
                SpUtil.getInstance().putString(SConsts.isPhoneSP, scc_dialog_login_phone_num.getText().toString());
                view.setEnabled(value);
            }

            @Override
            public void FinishClick(final SCUserBean userBean, final String token, final JSONObject data) {
                // The credentials dialog appears only when the response carries a non-empty
                // password and SConsts.isPhoneReg is set. UserDataManage is called only from that
                // dialog's dismiss handler.
                String password = data.optString("password", "");
                if (!password.isEmpty()) {
                    if (SConsts.isPhoneReg) {
                        // Unlike doReg, the dialog takes the password from userBean, not from a
                        // form field.
                        dialog = new SCCQuickRegisterSuccessDialog(ElvoViaCenterSDK.getContext(), userBean.getUserName(), userBean.getPassword(), SConsts.CUR_TOKEN);
                        dialog.SetOnDismissDialog(new SCCQuickRegisterSuccessDialog.OnDismissDialog() {
                            @Override
                            public void onClick() {
                                sCCNewLoginTaskSCC1.UserDataManage(userBean, token, data);
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }

                // Finishes in every case, whether or not a dialog was shown.
                SCCNewLoginActivity.this.finish();
            }
        });

        task.start();
        sCCNewLoginTaskSCC1 = task;
    }


    /**
     * Requests support contact details when the activity is created and writes the returned qq and
     * tel into the support panel, using "" for missing keys.
     */
    private void postKefu() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("MD5", "6666");

        SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {

                SCCLogger.i("----客服中心---JSONObject--------->" + json.toString());
                // getJSONObject throws JSONException when "data" is absent; onSuccess declares it,
                // so the error goes to SCCHttpUtils and neither text view is updated.
                JSONObject jsonOB = json.getJSONObject("data");

                String qq = jsonOB.optString("qq", "");
                String tel = jsonOB.optString("tel", "");

                scc_dialog_kefu_qq.setText(qq);
                scc_dialog_kefu_phone.setText(tel);
            }
        });

    }

    /**
     * Left empty so the system back key does nothing; the screen closes only through its own
     * buttons or a completed login or registration.
     */
    @Override
    public void onBackPressed() {

    }


}
