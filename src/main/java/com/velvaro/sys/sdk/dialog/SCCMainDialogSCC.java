/*
 * Runs the SDK's login dialog, where several pages share one layout (home login, account
 * registration, phone-code login and customer service) and rePage switches between them. Each
 * button handler checks its input, builds a parameter map and starts SCCLoginTaskSCC with an
 * SCCApi endpoint and this dialog. show uses the GPS flag, network type, SIM carrier and saved
 * users to decide whether to display the home page or go straight to the carrier one-key flow.
 * Saved users from ElvoViaManage prefill the account field and a marker password, and that marker
 * makes the login click use token verification instead of a password. A broadcast receiver is
 * registered in show and released in its own onReceive or in dismiss, and it passes third-party
 * tokens into the same token verification.
 */
package com.velvaro.sys.sdk.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.aps.aws.SCCAPStoStart;
import com.velvaro.sys.sdk.aps.iw.SCCCompleInterface;
import com.velvaro.sys.sdk.aps.ui.ConfigUI;
import com.velvaro.sys.sdk.bean.SCConfigurationBean;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.http.response.ConfigurationResponseSCC;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.listener.SCCWebViewDownLoadListener;
import com.velvaro.sys.sdk.task.SCCLoginTaskSCC;
import com.velvaro.sys.sdk.utils.ApkUtils;
import com.velvaro.sys.sdk.utils.AppCacheUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.ImageLoaderFactory;
import com.velvaro.sys.sdk.utils.MiitHelper;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.utils.ActiveNetworkType;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class SCCMainDialogSCC extends SCCBaseDialog implements Serializable {


    private int isPhoneReg = 0;
    public int getIsPhoneReg() {
        return isPhoneReg;
    }

    public void setIsPhoneReg(int isPhoneReg) {
        this.isPhoneReg = isPhoneReg;
    }

    /* 点击注册 -> 注册界面 的 点击事件 */
    private View.OnClickListener mQuickRegListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Page 1 is the account registration page; rePage hides the other three pages before
            // showing it.
            rePage(1);
        }
    };

    /* 点击客服中心 -> 客服页 的 点击事件 */
    private View.OnClickListener mCustomerServiceListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The customer service page appears at once, and its QQ and phone text views are
            // filled later, when postCenter's asynchronous reply arrives.
            rePage(3);
            postCenter();
        }
    };

    /* 点击手机号注册 -> 手机号注册登陆界面 的 点击事件 */
    private View.OnClickListener mPhoneRegPaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This button and the phone login button both lead to page 2, where login and
            // registration by SMS code share one screen.
            rePage(2);
        }
    };

    /* 点击手机号登陆 */
    private View.OnClickListener mPhoneLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            rePage(2);
        }
    };

    /* 注册界面 -> 返回登陆界面 的 的 点击事件 */
    private View.OnClickListener mPhoneRegBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back buttons of the phone, registration and customer service pages all use this
            // listener, so each of them returns to page 0, the home login page.
            rePage(0);
        }
    };
    /* 点击登录游戏按钮后的操作 */
    private View.OnClickListener mLoginGameListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unlike the registration form, these values are not trimmed, so any surrounding
            // spaces reach the format checks and the saved-name comparison below.
            String username = mEditTextAccount.getText().toString();       //读取输入的用户名
            String passWord = mEditTextPassword.getText().toString();     //读取输入的密码

            /*--格式判断--*/
            if (!FormVerifyUtils.checkUserName(username)) {
                Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!FormVerifyUtils.checkPassword(passWord)) {
                Toast.makeText(mContext, "请输入6-30位密码", Toast.LENGTH_SHORT).show();
                return;
            }
            // This is set before the agreement check, so it is already true even when the click is
            // then rejected because the box is unchecked.
            SConsts.IS_REMEMBER_PASSWORD = true;     //是否记住密码-->记住密码

            /*--是否已勾选用户协议与隐私协议--*/
            if (mCBoxYesOrNo.isChecked()) {
                /*--进行自动登录的处理--*/
                boolean isTokenLogin = false;
                String tokenValue = "";
                // Every saved user is scanned. A token login needs the typed name to equal a saved
                // name that has a token, and the password field to hold exactly SCSDKPWD, which
                // initData and the history popup write there. If several saved entries match, the
                // token of the last one wins.
                ArrayList<SCUserBean> user = ElvoViaManage.getInstance().getUser();
                if (user.size() > 0) {
                    for (SCUserBean u : user) {
                        if (u.getUserName().equals(username) && !StringUtils.isEmpty(u.getToken()) && TextUtils.equals(passWord, "SCSDKPWD")) {
                            isTokenLogin = true;
                            tokenValue = u.getToken();
                        }
                    }
                }
                /*--存在token时走token登录，否则走账号密码登录--*/
                if (isTokenLogin) {
                    // 如果存在token则走auto_login接口
                    SConsts.LOGIN_USERNAME = username;
                    // The token path stores the global username here because doTokenVerify sends
                    // only the token; the password path sets the same global inside doLogin.
                    doTokenVerify(tokenValue);
                } else {
                    //没有token和账号
                    doLogin(false, username, passWord);
                }
            } else {
                // Nothing is sent while the agreement box is unchecked; the user only sees this
                // longer toast.
                Toast.makeText(mContext, "请先阅读并勾选用户协议与隐私协议", Toast.LENGTH_LONG).show();
            }
        }
    };

    /* ... -> 忘记密码跳转  的 点击事件 */
    private View.OnClickListener mForPassListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This opens the FORGET_PASSWORD page with url_type 6 through showForgetPWDUrl.
            showForgetPWDUrl();
        }
    };

    /* ... -> 手机号注册功能  的 点击事件 */
    private View.OnClickListener mPhoneRegListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both fields are trimmed here, so a code typed with trailing spaces still passes the
            // empty check and is sent without them.
            String number = mEditTextPhoneNumber.getText().toString().trim();
            String authcode = mEditTextAuthCode.getText().toString().trim();

            if (!FormVerifyUtils.checkMobile(number)) {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(authcode)) {
                Toast.makeText(mContext, "请输入验证码!", Toast.LENGTH_SHORT).show();
                return;
            }

            // CountDownTimer.cancel does not run onFinish, so onFinish is called by hand to
            // re-enable the get-code area and restore its text and grey colours before the login
            // starts. The field is then cleared.
            if (timer != null) {
                timer.cancel();
                timer.onFinish();
                timer = null;
            }
            // AuthLogin sends the mobile number and code to PHONE_REG_LOGIN with mode 0.
            AuthLogin(number, authcode);          //点击登录游戏->登录
        }
    };

    /* SW一键登录 的 点击事件 */
    private View.OnClickListener mPhoneRegBySWListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // onSWLogin casts mContext to Activity, so this button only works when the dialog was
            // built with an Activity context.
            onSWLogin(mContext);
        }
    };

    /**
     * configWebview exposes this class to the recommend page's JavaScript under the name pjsdk.
     * The page can only call methods marked JavascriptInterface.
     */
    public class MyJavascriptInterface {
        @JavascriptInterface
        public void openDetail(String url) {
            // The page's script supplies url, which opens in SCenterH5WebViewActivity with
            // url_type 5 and a literal ? as params. FLAG_ACTIVITY_NEW_TASK lets the start work
            // even when mContext is not an Activity.
            Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
            /*--传递链接等参数--*/
            intent.putExtra("url", url);
            intent.putExtra("params", "?");
            intent.putExtra("url_type", 5);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("title", "推荐详情");
            mContext.startActivity(intent);
        }
    }

    /* 清除输入框中内容  的 点击事件 */
    private View.OnClickListener mRemoveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Setting the field to empty text also fires mPhoneNumberWatcher, which then hides
            // this remove button.
            mEditTextPhoneNumber.setText("");
        }
    };

    /* 输入框中内容改变监听*/
    private TextWatcher mPhoneNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The remove button is visible only while the field holds text. For example, deleting
            // the last digit leaves "" and the button goes GONE; typing one digit shows it again.
            String number = mEditTextPhoneNumber.getText().toString();
            if (TextUtils.isEmpty(number)) {
                mButtonRemove.setVisibility(View.GONE);
            } else {
                mButtonRemove.setVisibility(View.VISIBLE);
            }
        }
    };

    /* 获取验证码 的 点击事件，随后开始60秒倒计时 */
    private View.OnClickListener mAuthCodeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This value is not trimmed, unlike the same field in the code-login click, so a
            // number with trailing spaces depends on how checkMobile treats them.
            String number = mEditTextPhoneNumber.getText().toString();
            if (!FormVerifyUtils.checkMobile(number)) {
                Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                return;
            }
            // The request is asynchronous and its reply is only logged, so the countdown below
            // starts whether or not a code is sent. An exception while posting is printed, and the
            // countdown still starts.
            try {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", number);
                params.put("gameId", ElvoViaCenterSDK.getAppId()+"");   //游戏ID
                params.put("udid", ElvoViaCenterSDK.getUDID());         //UDID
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

            // The text and underline turn red, and the area is disabled so repeated taps cannot
            // send more code requests until onFinish enables it again.
            mTextViewCountDown.setTextColor(Color.parseColor("#ff0000"));
            mViewBelowLine.setBackgroundColor(Color.parseColor("#ff0000"));
            mLinearAuthCode.setEnabled(false);
            // The timer runs 60000 ms and ticks every 1000 ms. onTick shows whole seconds left:
            // for example, 45300 ms remaining prints 45s. It is kept in the field so that the
            // code-login click can stop it early.
            timer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTextViewCountDown.setText((millisUntilFinished / 1000) + "s");
                }

                @Override
                public void onFinish() {
                    // When the 60 seconds end, or when the login click calls this by hand, the
                    // area becomes tappable again and the text and underline return to grey.
                    mLinearAuthCode.setEnabled(true);
                    mTextViewCountDown.setText("获取验证码?");
                    mTextViewCountDown.setTextColor(Color.parseColor("#99999999"));
                    mViewBelowLine.setBackgroundColor(Color.parseColor("#99999999"));//灰
                }
            };
            timer.start();
        }
    };

    /**
     * Holds the running countdown; the get-code click sets it and the code-login click sets it
     * back to null.
     */
    private CountDownTimer timer;    // 计时器

    /* 点击 注册按钮 的 点击事件 */
    private View.OnClickListener mRegRegisterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All three registration fields are trimmed, so the confirmation comparison below
            // ignores leading and trailing spaces.
            String username = mEditTextRegAccount.getText().toString().trim();
            String password = mEditTextRegPassword.getText().toString().trim();
            String cfmPwd = mEditTextAgainRegPaw.getText().toString().trim();

            if (!FormVerifyUtils.checkUserName(username)) {
                Toast.makeText(mContext, "请输入6-15位用户名", Toast.LENGTH_SHORT).show();
                return;
            }
            // After the length check, the name may use only letters, digits and the characters , _
            // @ . and -. For example, user_01 passes and user#01 gets the illegal-character toast.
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
            // Registration passwords may use only ASCII letters and digits: abc12345 passes,
            // abc_12345 fails. This is stricter than the home login, which applies only
            // checkPassword.
            Pattern pattern = Pattern.compile("[A-Za-z0-9]+");
            Matcher matcher = pattern.matcher(password);
            if (!matcher.matches()) {
                Toast.makeText(mContext, "密码不能包含特殊字符", Toast.LENGTH_SHORT).show();
                return;
            }
            // TextUtils.equals compares the trimmed texts, so "abc123" and "abc123 " count as the
            // same password here.
            if (!TextUtils.equals(cfmPwd, password)) {
                Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }

            // Registration runs only after all five checks pass; doReg starts the login task in
            // mode 2.
            doReg(username, password);
        }
    };

    /*标题中关闭按钮的点击事件*/
    private View.OnClickListener mTitleCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The overridden dismiss also unregisters the third-party receiver if it is
            // registered.
            dismiss();
        }
    };

    /**
     * Set to false after the first recommend click, so only that click loads the page; later
     * clicks only switch layouts and keep whatever the WebView currently shows.
     */
    private boolean isFirstShowRecommend = true;
    /*推荐页链接*/
    String url;
    /*标题中推荐作为联系内容打开的点击事件*/
    private View.OnClickListener mRecommendButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoginLayout.setVisibility(View.GONE);
            mFindLayout.setVisibility(View.GONE);
            mMotifyLayout.setVisibility(View.GONE);
            mRegistLayout.setVisibility(View.GONE);
            mRecommendLayout.setVisibility(View.VISIBLE);
            if (isFirstShowRecommend) {
                // The URL is the base URL plus the path and the shared public parameters, then
                // sign= followed by a signature computed over the URL built so far, so the
                // signature covers the public parameters.
                url = SCCApi.BASE_URL+"wap/sdk4/recomand.do?" + UtilTools.getPublicParams();
                url += "sign=" + UtilTools.getSignByParams(url);//添加签名
                mRecommendWebView.loadUrl(url);
            }
            isFirstShowRecommend = false;
        }
    };
    /*忘记密码的点击事件*/
    private View.OnClickListener mLoginForgetListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // This uses RESET_PWD with url_type 4 and no NEW_TASK flag, while showForgetPWDUrl
            // uses FORGET_PASSWORD with url_type 6.
            Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
            intent.putExtra("url_type", 4);
            intent.putExtra("url", SCCApi.RESET_PWD);
            intent.putExtra("title", "忘记密码");
            intent.putExtra("params", "?");
            mContext.startActivity(intent);
        }
    };
    /*历史账号修改箭头的点击事件*/
    private boolean isShowHistoryAcc = false;
    /**
     * Backs the history popup's adapter and is rebuilt from the saved users on every arrow click.
     */
    private List<String> nameList = new ArrayList<>();            //用户名列表
    private View.OnClickListener mLoginExpandListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The list is cleared first so that repeated arrow clicks do not show duplicate names.
            nameList.clear();        //清空用户名列表
            if (ElvoViaManage.getInstance().getUser().size() > 0) {
                for (SCUserBean u : ElvoViaManage.getInstance().getUser()) {
                    nameList.add(u.getUserName());
                }
            }
            /*显示历史账号*/
            final ListPopupWindow listpop = new ListPopupWindow(mContext);
            listpop.setBackgroundDrawable(getContext().getResources().getDrawable(ResourceUtils.getDrawableId(mContext, "sc_list_pop_selector")));
            listpop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            listpop.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
            // The adapter wraps nameList itself, so the popup lists exactly the names collected
            // above, in saved-user order.
            listpop.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, nameList));
            listpop.setAnchorView(mEditTextAccount);
            mEditTextAccount.setTextColor(Color.BLACK);
            // The popup is not modal, so the account field under it keeps receiving touches and
            // keyboard input while the list is open.
            listpop.setModal(false);
            listpop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen name fills the account field. The loop breaks on a saved user
                    // with that name and a token, setting the SCSDKPWD marker; entries before that
                    // only clear the field. So the password ends as the marker or as empty, and it
                    // is cleared when no users are saved.
                    String userName = (String) parent.getItemAtPosition(position);
                    mEditTextAccount.setText(userName);
                    mEditTextAccount.setTextColor(Color.BLACK);
                    if (ElvoViaManage.getInstance().getUser().size() > 0) {
                        for (SCUserBean u : ElvoViaManage.getInstance().getUser()) {
                            if (u.getUserName().equals(userName) && !TextUtils.isEmpty(u.getToken())) {
                                mEditTextPassword.setText("SCSDKPWD");
                                break;
                            } else {
                                mEditTextPassword.setText("");
                            }
                        }
                    } else {
                        mEditTextPassword.setText("");
                    }
                    listpop.dismiss();
                }
            });
            // The expand icon comes back however the popup closes, whether by picking an item or
            // by touching outside.
            listpop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mImageViewHistoryAccount.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_expand_large_holo_light"));
                }
            });
            listpop.show();
            if (listpop.isShowing()) {
                // The icon switches to collapse only if show actually displayed the popup.
                mImageViewHistoryAccount.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_collapse_large_holo_light"));
            }
        }
    };

    /*完成修改密码的点击事件*/
    private View.OnClickListener mMotifyEntryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /*找回密码提交后显示修改密码页的点击事件*/
    private View.OnClickListener mFindCheckPhoneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mLoginLayout.setVisibility(View.GONE);
            mFindLayout.setVisibility(View.GONE);
            mMotifyLayout.setVisibility(View.VISIBLE);
            mRegistLayout.setVisibility(View.GONE);
            mRecommendLayout.setVisibility(View.GONE);
        }
    };
    /*快速注册的点击事件*/
    private View.OnClickListener mRegistOnkeyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One-key registration reuses doLogin in quick mode: it sends no username or password,
            // uses QUICK_LOGIN, and sets the global login name to the guest label.
            doLogin(true, null, null);
        }
    };
    /*-- 用户协议 --*/
    private View.OnClickListener mRegistProtectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /*--用户协议--*/
            Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
            // The agreement page's address is built from SCCApi.BASE_URL. NEW_TASK lets the start
            // work from a non-Activity context.
            intent.putExtra("url", SCCApi.BASE_URL + "pages/agreement.htm");
            intent.putExtra("params", "?");
            intent.putExtra("url_type", 5);
            intent.putExtra("title", "用户协议");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    };

    private ImageButton mTitleClose;               //标题中的关闭
    private RadioButton mLoginButton;              //登陆按钮
    private RadioButton mRegistButton;             //注册按钮
    private RadioButton mRecommendButton;          //推荐按钮
    private RelativeLayout mLoginLayout;           //登陆
    private RelativeLayout mFindLayout;            //找回密码
    private RelativeLayout mMotifyLayout;          //修改密码
    private RelativeLayout mRegistLayout;          //用户注册
    private RelativeLayout mRecommendLayout;       //用户推荐


    private EditText mLoginUserName;                //登陆用户名
    private CheckBox mLoginRemeber;                 //用户登陆时记住密码的复选按钮
    private TextView mLoginForget;                 //用户登陆时忘记密码的按钮


    private EditText mRegistUserName;               //用户注册时前面的用户名
    private EditText mRegistPassword;                //用户注册时前面的密码
    private EditText mRegistRePassword;             //用户注册时再次输入密码
    private CheckBox mRegistAgreenment;             //用户注册时用户协议
    private TextView mRegistProtect;                //用户协议

    private EditText mFindPhone;                    //找回密码输入的手机号
    private EditText mFindAuthcode;                 //找回密码输入的验证码
    private Button mFindGetCode;                   //找回密码时获取验证码
    private Button mFindCheckPhone;                //找回密码的提交

    private EditText mMotifyPassword;               //设置新密码
    private EditText mMotifyRepassword;             //再次输入设置的新密码

    private Button mRegistEntry;                   //用户注册输入完成
    private Button mMotifyEntry;                   //修改密码的完成按钮
    private TextView mLoginEntry;                  //用户登录输入完成

    private ImageView mLoginExpand;                //用户登陆时历史账号

    private ListView mLoginHistory;                //用户登陆时的历史账号下拉菜单

    private WebView mRecommendWebView;             //用户推荐页面的


    private LinearLayout mThirdPartLogin;          //用户第三方登陆的显示容器
    private TextView mThirdPartTips;               //第三方登陆是的显示文字


    private LinearLayout mTitleContent;          //标题位置的内容
    private ImageView mTitleIcon;                //标题位置的图片
    private TextView mTitleText;                 //标题位置的文字

    private SCCLoginListener mSCCLoginListener;      //用户登陆监听
    private ProgressBar mRecommendProgressBar;

    /*忘记密码和手机号注册*/
    private LinearLayout mFrameHomePage;       //首页
    private EditText mEditTextAccount;         //用户名
    private EditText mEditTextPassword;        //密码

    private Button mButtonLoginGame;           //登录游戏按钮
    private Button mButtonQuickReg;            //快速注册
    private Button mButtonPhoneLogin;          //手机号登陆按钮
    private Button mButtonForPass;             //忘记密码
    private Button mButtonCustomerService;     //客服中心

    private CheckBox mCBoxYesOrNo;             //勾选用户协议和隐私协议
    private TextView mTextViewContract;        //服务协议
    private TextView mTextViewYinSi;           //隐私协议

    /*手机号注册界面*/
    private Button mButtonPhoneRegBack;        //返回按钮
    private EditText mEditTextPhoneNumber;     //输入手机号
    private Button mButtonRemove;              //删除手机号

    private TextView mTextViewCountDown;       //倒计时
    private View mViewBelowLine;               //下线

    private EditText mEditTextAuthCode;        //输入验证码
    private Button mButtonPhoneReg;            //手机号快速注册
    private Button mButtonSWQuickLogin;        //SW一键登陆

    private LinearLayout mLinearRegPage;           //注册页 -> 点击注册 跳转
    private Button mButtonRegis_get_back;          //注册页中的返回按钮 ->返回
    private EditText mEditTextRegAccount;          //注册页 -> 输入框 注册账号
    private EditText mEditTextRegPassword;          //注册页 -> 输入框 注册密码
    private EditText mEditTextAgainRegPaw;         //注册页 ->  输入框 再次输入密码
    private Button mButtonRegRegister;             //注册页 -> 注册按钮
    private Button mButtonOneKeyReg;               //注册页 -> 一键注册按钮
    private Button mButtonPhoneRegPa;              //注册页 -> 手机号注册登陆按钮

    private LinearLayout mLinearPhoneRegPage;           //手机号注册登陆页
    private Button mButtonCustSerBack;                  //客服中心页 -> 返回按钮
    private TextView mTextViewCustomerPhone;
    private TextView mTextViewCustomerQQ;

    private LinearLayout mLinearAuthCode;

    private LinearLayout mLinearCustomerServicePage;

    private TextView mTvCustomer;

    /**
     * Created in show when null; dismiss unregisters it and sets the field back to null.
     */
    private DoThirdLoginReceiver mReceiver;

    private ImageView mImageViewHistoryAccount;      //用户历史账号图标
    private ArrayAdapter<String> mHistoryUserNameAdapter;

    private ImageLoader mImageLoader;

    /**
     * setContentView must run before initView, because every findViewById there resolves against
     * this layout. ResourceUtils looks up views and layouts by name, so those names must exist in
     * the app's resources.
     */
    public SCCMainDialogSCC(Context context, SCCLoginListener listener) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(mContext, "scc_dialog_main"));      //SDK中的Main.xml
        mSCCLoginListener = listener;
        // Returning true consumes the back key, so pressing back never closes the dialog;
        // returning false lets all other keys follow normal handling.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;    //点击后退键，不消失
                }
                return false;
            }
        });

        // The loader is fetched here and used by configurationView for the title image and the
        // third-party login icons.
        mImageLoader = ImageLoaderFactory.getImageLoader(mContext);      //显示登陆图标，客服和推荐时的icon
        initView();
    }

    /**
     * 初始化组件
     */
    private void initView() {

        //首页
        mFrameHomePage = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "fl_ch_home_page"));
        mLinearPhoneRegPage = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "ll_ch_phone_register_page"));       //手机号注册页
        mLinearRegPage = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "ll_ch_register_page"));                 //注册页
        mLinearCustomerServicePage = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "ll_ch_customer_service_page")); //客服中心页
        mButtonQuickReg = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_register"));                       //快速注册
        mButtonPhoneLogin = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_phone_login"));                  //手机号登陆
        mTextViewContract = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_main_login_contract"));              //服务协议链接
        mTextViewYinSi = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_main_login_yinsi"));                   //隐私协议链接
        mCBoxYesOrNo = (CheckBox) findViewById(ResourceUtils.getId(mContext, "check_main_login_sev"));                    //服务协议
        mButtonCustomerService = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_customer_service"));         //客服中心

        // Quick registration goes to page 1 and customer service goes to page 3 through rePage,
        // and the service button also starts postCenter.
        mButtonQuickReg.setOnClickListener(mQuickRegListener);                    //快速注册的点击事件
        mButtonCustomerService.setOnClickListener(mCustomerServiceListener);      //客服中心的点击事件

        mButtonPhoneLogin.setOnClickListener(mPhoneLoginListener);                //手机号登陆（登录注册二合一）

        mEditTextAccount = (EditText) findViewById(ResourceUtils.getId(mContext, "et_account"));       //用户名
        mEditTextAccount.setTextColor(Color.BLACK);

        mEditTextPassword = (EditText) findViewById(ResourceUtils.getId(mContext, "et_password"));     //密码
        mButtonLoginGame = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_login_game"));                    //登录游戏
        mImageViewHistoryAccount = (ImageView) findViewById(ResourceUtils.getId(mContext, "iv_history_account"));       //历史账号图标
        mButtonForPass = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_forget_password"));                  //忘记密码

        mImageViewHistoryAccount.setOnClickListener(mLoginExpandListener);            // 历史账号下拉选择的点击事件
        mButtonLoginGame.setOnClickListener(mLoginGameListener);                      //登录游戏的点击事件
        mButtonForPass.setOnClickListener(mForPassListener);                          //忘记密码的点击事件

        /*手机号注册登陆页*/
        mButtonPhoneRegBack = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_phone_get_back"));                  //登录界面返回主页面
        mEditTextPhoneNumber = (EditText) findViewById(ResourceUtils.getId(mContext, "et_ch_phone_number"));                   //手机号输入框
        mEditTextAuthCode = (EditText) findViewById(ResourceUtils.getId(mContext, "et_ch_auth_code"));                        //输入的验证码
        mButtonRemove = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_remove"));                                  //删除手机号
        mButtonPhoneReg = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_phone_register"));                        //立即注册按钮
        mButtonSWQuickLogin = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_phone_reg_sw"));                      //SW一键登陆
        mLinearAuthCode = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "ll_ch_auth_code_click"));                  //获取验证码
        mTextViewCountDown = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_ch_count_down"));                        //60s倒计时
        mViewBelowLine = findViewById(ResourceUtils.getId(mContext, "v_below_line"));                                          //下横线

        // The one-key button is visible only while the SDK-wide flag openYJSW_Login is set; its
        // click listener is attached below in either case.
        if (ElvoViaCenterSDK.openYJSW_Login) {
            mButtonSWQuickLogin.setVisibility(View.VISIBLE);
        } else {
            mButtonSWQuickLogin.setVisibility(View.GONE);
        }

        mButtonPhoneRegBack.setOnClickListener(mPhoneRegBackListener);                       //点击  返回主页面  的点击事件
        mEditTextPhoneNumber.addTextChangedListener(mPhoneNumberWatcher);                       //输入框中内容监听
        mButtonRemove.setOnClickListener(mRemoveListener);                                   //点击输入框清除点击事件
        mButtonPhoneReg.setOnClickListener(mPhoneRegListener);                               //点击 短信登录 的点击事件
        mButtonSWQuickLogin.setOnClickListener(mPhoneRegBySWListener);    //点击 SW一键登录 的点击事件
        mLinearAuthCode.setOnClickListener(mAuthCodeListener);                               //点击 获取验证码 的点击事件

        mButtonRegis_get_back = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_register_get_back"));              //注册页 -> 返回主页面
        mEditTextRegAccount = (EditText) findViewById(ResourceUtils.getId(mContext, "et_reg_account"));                        //注册页-> 注册账号
        mEditTextRegPassword = (EditText) findViewById(ResourceUtils.getId(mContext, "et_reg_password"));                        //注册页 ->注册密码
        mEditTextAgainRegPaw = (EditText) findViewById(ResourceUtils.getId(mContext, "et_again_reg_password"));                 //再次输入注册密码
        mButtonRegRegister = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_reg_register"));                       //注册按钮
        mButtonOneKeyReg = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_one_key_regr"));                         //一件注册按钮
        mButtonPhoneRegPa = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_phone_reg"));                           //手机号注册按钮
        mButtonRegRegister.setOnClickListener(mRegRegisterListener);                         //点击 注册按钮  的点击事件
        mButtonOneKeyReg.setOnClickListener(mRegistOnkeyListener);                               //点击 一件注册  的点击事件
        mButtonPhoneRegPa.setOnClickListener(mPhoneRegPaListener);                           //点击 手机号注册 的点击事件
        // The registration page's back button shares mPhoneRegBackListener, so it always returns
        // to page 0 rather than to the page the user came from.
        mButtonRegis_get_back.setOnClickListener(mPhoneRegBackListener);                     //注册页 -> 返回按钮 的点击事件   返回主页面

        mButtonCustSerBack = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_cust_ser_get_back"));                 //客服中心 -> 返回主页面
        mTextViewCustomerPhone = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_ch_customer_phone"));               //手机号显示
        mTextViewCustomerQQ = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_ch_customer_qq"));                      //QQ号显示
        // The customer service page returns to home the same way; its contact texts stay filled
        // for the next visit.
        mButtonCustSerBack.setOnClickListener(mPhoneRegBackListener);            //返回主页面


        // initData must run after the account and password fields are found, because it writes
        // into both of them.
        initData();                                                     //填充历史账号

        /*--服务协议跳转网页--*/
        mTextViewContract.setText("《服务协议》");
        // The service agreement opens in SCenterH5WebViewActivity from the URL kept in ConfigUI,
        // with url_type 6.
        mTextViewContract.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                Intent intent=new Intent(mContext, SCenterH5WebViewActivity.class);
                intent.putExtra("url", ConfigUI.SCCSWLoginXieByService);
                intent.putExtra("url_type",6);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title","服务协议");
                mContext.startActivity(intent);
            }
        });

        /*--隐私协议跳转网页--*/
        mTextViewYinSi.setText("&《隐私协议》");
        // The privacy agreement uses the same activity and url_type as the service agreement, with
        // the privacy URL from ConfigUI.
        mTextViewYinSi.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                Intent intent=new Intent(mContext, SCenterH5WebViewActivity.class);
                intent.putExtra("url", ConfigUI.SCCSWLoginXieByYinSi);
                intent.putExtra("url_type",6);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("title","隐私协议");
                mContext.startActivity(intent);
            }
        });

        /*--记住用户与隐私协议的勾选状态--*/
        mCBoxYesOrNo.setChecked(UtilTools.getXieYiByUserYinSi());
        // The box starts from the stored choice, and every change is written back. So the login
        // click's isChecked test reflects the user's last choice, even in a newly built dialog.
        mCBoxYesOrNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                UtilTools.saveUserByYinSi(isChecked);
            }
        });

    }

    /*一键登陆后的界面*/
    public void showReturnOnSwLogin() {

        // These three back buttons get the same listener that initView already gave them, so each
        // returns to page 0.
        mButtonPhoneRegBack.setOnClickListener(mPhoneRegBackListener);
        mButtonCustSerBack.setOnClickListener(mPhoneRegBackListener);
        mButtonRegis_get_back.setOnClickListener(mPhoneRegBackListener);

    }

    /* 忘记密码的H5跳转页面 */
    public void showForgetPWDUrl() {
        // The forget-password page opens with url_type 6. NEW_TASK allows the start from a
        // non-Activity context.
        Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
        intent.putExtra("url", SCCApi.FORGET_PASSWORD);
        intent.putExtra("url_type",6);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title","忘记密码");
        SCCLogger.d("---------------忘记密码");
        mContext.startActivity(intent);
    }


    /**
     * SW -> 一键登录
     */
    public void onSWLogin(Context context) {
        SCCLogger.i("....SW的一键登录....");
        // Debug mode of AuthHelper is switched on at the start of every one-key attempt.
        AuthHelper.setDebugMode(true);

        String permission = Manifest.permission.READ_PHONE_STATE;
        // A missing permission is requested, but the method goes on without waiting for the
        // result. The request, like the cast in the start call below, needs context to be an
        // Activity.
        int permissionCheck = ContextCompat.checkSelfPermission(context, permission);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(((Activity) context), new String[]{permission}, 1);
            SCCLogger.i("SW 没有权限");
        } else {
            SCCLogger.i("SW 有权限");
        }


        // The one-key screen is configured for this dialog in portrait or landscape layout,
        // according to the current screen orientation.
        if (ApkUtils.isScreenOriatationPortrait(context)) {//竖屏
            SCCLogger.i("竖屏");
            ConfigUI.configPortraitDialog(context, this);
        } else {//横屏
            SCCLogger.i("横屏");
            ConfigUI.configLandscapeDialog(context, this);
        }

        // There are two callbacks. CompletionCallback only logs success or the error detail. onOK
        // receives the token, carrier and auth code and passes them to doLoginInSWQuick, together
        // with this dialog and mSCCLoginListener.
        SCCAPStoStart.startYiJianLoginBySW(this, (Activity) context, new CompletionCallback() {
            @Override
            public <T> void handler(T t, JiYanException e) {
                if (e != null) {
                    SCCLogger.i("SW的一键登录handler回调 报错：" + e.getDetail());
                } else {
                    SCCLogger.i("SW的一键登录handler回调：");
                }
            }
        },new SCCCompleInterface() {
            @Override
            public void onOK(String token, String carrier, String authCode) {
                doLoginInSWQuick(context, token, carrier, authCode, mSCCLoginListener, SCCMainDialogSCC.this);
            }
        });

    }

    /**
     * 访问后台返回关键字
     */
    private void postCenter() {
        // The request is posted with a single fixed MD5 parameter; the reply carries the customer
        // service contact data.
        Map<String, String> params = new HashMap<>();
        params.put("MD5", "6666");
        SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                SCCLogger.i("----客服中心---JSONObject--------->" + json.toString());
                // getJSONObject and getString throw JSONException when data, qq or tel is missing,
                // and onSuccess declares it. Both values are read before any view changes, so in
                // that case neither text view is updated.
                JSONObject data = json.getJSONObject("data");
                final String qq = data.getString("qq");         //获取qq号
                final String tel = data.getString("tel");       //获取电话号
                mTextViewCustomerQQ.setText(qq);
                mTextViewCustomerPhone.setText(tel);

                mTextViewCustomerPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL dials the number directly and is started only when
                        // CALL_PHONE is granted; otherwise a toast asks the user to grant it in
                        // settings. Each successful reply attaches a new listener in place of the
                        // old one.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (UtilTools.checkPermission(mContext, Manifest.permission.CALL_PHONE)) {
                            mContext.startActivity(intent);
                        } else {
                            UtilTools.showToast("请到设置里面进行应用的授权");
                        }
                    }
                });
            }
        });
    }

    public void hideTitleClose() {
        // Changes visibility only when mTitleClose holds a view; a null field leaves nothing to
        // hide.
        if (mTitleClose != null) {
            mTitleClose.setVisibility(View.GONE);
        }
    }

    /*
     * 配置信息设置
     */
    private void configurationView() {
        // Images are cached in memory and on disk, and a failed load shows pj_icon_default.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(ResourceUtils.getDrawableId(mContext, "pj_icon_default"))
                .build();

        // The configuration JSON cached under the key configuration is parsed with Gson. An empty
        // or absent cache leaves the title and the third-party row unchanged.
        String configText = AppCacheUtils.get(mContext).getString("configuration");
        if (!TextUtils.isEmpty(configText)) {
            Gson gson = new Gson();
            ConfigurationResponseSCC response = gson.fromJson(configText, ConfigurationResponseSCC.class);
            if (response != null) {
                if (response.getData() != null && response.getData().title != null) {
                    String img = response.getData().title.img;
                    SCCLogger.i("response=>"+img);
                    String text = response.getData().title.text;
                    // When mShowSplash is false, the image address is dropped and the title falls
                    // back to text. If both image and text are empty, neither view's visibility
                    // changes.
                    if (!ElvoViaCenterSDK.mShowSplash)img=null;
                    if (!TextUtils.isEmpty(img)) {
                        mTitleIcon.setVisibility(View.VISIBLE);
                        mTitleText.setVisibility(View.GONE);
                        mImageLoader.displayImage(img, mTitleIcon, options);
                    } else if (!TextUtils.isEmpty(text)) {
                        mTitleText.setVisibility(View.VISIBLE);
                        mTitleIcon.setVisibility(View.GONE);
                        mTitleText.setText(text);
                    }
                }

                if (response.getData() != null) {
                    ArrayList<SCConfigurationBean.ThridPartInfo> thridPartInfos = response.getData().thirdPartyLogins;

                    // All icons share one LayoutParams with 20dp margins on each side, which
                    // leaves 40dp between neighbouring icons.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.rightMargin = UtilTools.dip2px(mContext, 20);
                    params.leftMargin = UtilTools.dip2px(mContext, 20);
                    // A null or empty list hides both the icon row and its caption.
                    if (thridPartInfos == null || thridPartInfos.size() <= 0) {
                        mThirdPartLogin.setVisibility(View.GONE);
                        mThirdPartTips.setVisibility(View.GONE);
                    } else {
                        mThirdPartLogin.setVisibility(View.VISIBLE);
                        mThirdPartTips.setVisibility(View.VISIBLE);
                        int count = thridPartInfos.size();
                        // Each entry appends an ImageView that loads info.logo; nothing in this
                        // method removes children that are already there.
                        for (int i = 0; i < count; i++) {
                            final SCConfigurationBean.ThridPartInfo info = thridPartInfos.get(i);
                            ImageView v = new ImageView(mContext);
                            v.setLayoutParams(params);
                            mImageLoader.displayImage(info.logo, v);
                            v.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each icon opens its own info.url with info.name as the
                                    // title, url_type 6 and a literal ? as params.
                                    Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
                                    intent.putExtra("url", info.url);
                                    intent.putExtra("params", "?");
                                    intent.putExtra("url_type", 6);
                                    intent.putExtra("title", info.name);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    mContext.startActivity(intent);
                                }
                            });
                            mThirdPartLogin.addView(v);
                        }
                    }
                }

            }
        }
    }

    /**
     * Only the first saved user is used. Its name fills the account field, and if it has a token
     * the password becomes SCSDKPWD, which the login click turns into token verification. Without
     * a token, the password field is left unchanged.
     */
    private void initData() {             //填充历史账号
        if (ElvoViaManage.getInstance().getUser().size() > 0) {
            SCUserBean scUserBean = ElvoViaManage.getInstance().getUser().get(0);
            mEditTextAccount.setText(scUserBean.getUserName());
            mEditTextAccount.setTextColor(Color.BLACK);
            if (!TextUtils.isEmpty(scUserBean.getToken())) {
                mEditTextPassword.setText("SCSDKPWD");
            }
        }
    }

    /**
     * 用户登陆第三方
     *
     * @param autoLogin
     * @param isGPSerror
     */
    public void show(boolean autoLogin, boolean isGPSerror) {
        // The receiver object is reused across shows; a new one is built only after dismiss has
        // set the field to null.
        if (null == mReceiver) {
            mReceiver = new DoThirdLoginReceiver();
        }
        // mReceiverTag tells whether the receiver is registered, so dismiss unregisters it once.
        if (!mReceiverTag) {
            // Exported, as receivers were before Android 14 made the choice required.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mContext.registerReceiver(mReceiver, new IntentFilter(SConsts.DO_THIRD_LOGIN), Context.RECEIVER_EXPORTED);
            } else {
                mContext.registerReceiver(mReceiver, new IntentFilter(SConsts.DO_THIRD_LOGIN));
            }
            mReceiverTag = true;
        }

        // The cast requires an Activity context; any other context fails here with a
        // ClassCastException.
        Activity activity = (Activity) mContext;

        // If the Activity is finishing or the dialog is already showing, the method only logs a
        // warning; otherwise the branches below choose what to show.
        if (!activity.isFinishing() && !this.isShowing()) {
            // When isGPSerror is set, the network probing is skipped and the home page is shown
            // directly.
            if (isGPSerror) {
                mFrameHomePage.setVisibility(View.VISIBLE);
                super.show();
            } else {
                try {
                    // An unknown network type or Wi-Fi always leads to the home page; only other
                    // active types go on to the carrier check.
                    ActiveNetworkType ant = NetworkInfo.getActiveNetworkType();
                    if (ant == ActiveNetworkType.UNKNOW) {
                        SCCLogger.i("登录：未知网络");
                        mFrameHomePage.setVisibility(View.VISIBLE);
                        super.show();
                    } else if (ant == ActiveNetworkType.WIFI) {
                        SCCLogger.i("登录：WIFI网络");
                        mFrameHomePage.setVisibility(View.VISIBLE);
                        super.show();
                    } else {
                        // An unknown carrier or a missing SIM card also shows the home page,
                        // because the one-key flow needs a known carrier.
                        OperatorType ot = NetworkInfo.getOperatorType();
                        if (ot == OperatorType.UNKNOW || ot == OperatorType.NOSIM) {
                            SCCLogger.i("登录：未知网络 或 没有SIM卡");
                            mFrameHomePage.setVisibility(View.VISIBLE);
                            super.show();
                        } else {       //SIM卡type

                            // CMCC and CUCC have no break, so each logs its own line and then
                            // falls into the CTCC case. All three carriers reach the same
                            // saved-user test; a CMCC SIM, for example, logs three lines.
                            switch (ot) {
                                case CMCC:
                                    SCCLogger.i("登录：CMCC网络");
                                case CUCC:
                                    SCCLogger.i("登录：CUCC网络");
                                case CTCC:
                                    SCCLogger.i("登录：CTCC网络");
                                    // With saved users, the normal home page is shown. With none,
                                    // the home page is hidden and the one-key flow starts instead
                                    // of super.show.
                                    if (ElvoViaManage.getInstance().getUser().size() > 0) {
                                        mFrameHomePage.setVisibility(View.VISIBLE);
                                        super.show();
                                    } else {
                                        mFrameHomePage.setVisibility(View.GONE);
                                        onSWLogin(mContext);          //SW一键登录
                                    }
                                    break;
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception while probing the network falls back to showing the home page.
                    e.printStackTrace();
                    mFrameHomePage.setVisibility(View.VISIBLE);
                    super.show();
                }
            }
        } else {
            Log.w("SCC", "view 已经打开");
        }
    }

    public void show(boolean autoLogin) {
        // This overload passes isGPSerror as false, so the network and carrier checks in show
        // always run.
        show(autoLogin, false);
    }

    /*显示首页*/
    public void showMainView() {
        // This only makes the home page visible; other pages that rePage left visible stay as they
        // are.
        mFrameHomePage.setVisibility(View.VISIBLE);
    }

    /**
     * 设置推荐的webview
     */
    private void configWebview() {
        // JavaScript must be on for the page to reach the pjsdk interface. LOAD_NO_CACHE makes
        // every load fetch the page anew.
        mRecommendWebView.getSettings().setJavaScriptEnabled(true);
        mRecommendWebView.getSettings().setUseWideViewPort(true);
        mRecommendWebView.getSettings().setLoadWithOverviewMode(true);
        mRecommendWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mRecommendWebView.setVerticalScrollBarEnabled(false);
        mRecommendWebView.setWebViewClient(new WebViewClient() {
            //这个方法在每次打开网页时调用
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links are loaded into the same WebView, and returning true stops the system from
                // handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The progress bar is hidden when loading finishes, as well as when progress
                // reaches 100.
                mRecommendProgressBar.setVisibility(View.GONE);
            }
        });
        mRecommendWebView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // 载入进度改变而触发
                super.onProgressChanged(view, progress);
                // Any progress below 100 keeps the bar visible, so it reappears each time a new
                // page starts loading.
                if (progress == 100) {
                    mRecommendProgressBar.setVisibility(View.GONE);

                } else {
                    mRecommendProgressBar.setVisibility(View.VISIBLE);
                }

            }
        });

        // The page's script reaches openDetail through the global name pjsdk.
        mRecommendWebView.addJavascriptInterface(new MyJavascriptInterface(), "pjsdk");

        // 设置下载监听
        mRecommendWebView.setDownloadListener(new SCCWebViewDownLoadListener(mContext));

    }

    /* 注册 登录 */
    private void doReg(String username, String password) {    //在注册界面，输入注册信息后，点击注册的操作
        Map<String, String> params = new HashMap<>();
        params.put("userName", username);
        params.put("password", password);

        // Each SCCLoginTaskSCC call in this class passes a trailing code: 0 for phone code, 1 for
        // token, 2 for registration and 3 for one-key. Registration uses 2 and REG.
        new SCCLoginTaskSCC(mContext, SCCApi.REG, params, mSCCLoginListener, this, 2).start();    //登录
    }

    /* SW 一键登录 */
    private void doLoginInSWQuick(Context context, String token, String carrier, String authCode, SCCLoginListener sccLoginListener, SCCBaseDialog dialog) {
        // The context, listener and dialog are passed in as arguments rather than read from
        // fields; onSWLogin supplies them from its own context, mSCCLoginListener and this dialog.
        Map<String, String> params = new HashMap<>();

        params.put("carrier", carrier);          //carrier 运营商
        params.put("token", token);              //token秘钥
        params.put("authCode", authCode);        //authCode验证码

        new SCCLoginTaskSCC(context, SCCApi.YIJIAN_SW_URL, params, sccLoginListener, dialog, 3).start();    //登陆操作
    }

    /* 手机号验证码登录 */
    private void AuthLogin(String number, String authcode) {
        // The numeric game and channel ids are turned into strings by appending them to an empty
        // string, because the map holds only strings.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", number);
        params.put("vcode", authcode);
        params.put("gameId", ElvoViaCenterSDK.getAppId()+"");
        params.put("cid", ElvoViaCenterSDK.getChannelId()+"");
        new SCCLoginTaskSCC(mContext, SCCApi.PHONE_REG_LOGIN, params, mSCCLoginListener, this,0).start();
    }

    private void doLogin(boolean isQuickLogin, String username, String password) {           //点击登录按钮，自动登录
        Map<String, String> params = new HashMap<>();            //参数传递在集合Params中
        // LOGIN is the default endpoint; only quick mode switches to QUICK_LOGIN.
        String apiUrl = SCCApi.LOGIN;
        if (isQuickLogin) {
            apiUrl = SCCApi.QUICK_LOGIN;                        //如果isQuickLogin = true，在quick_login下进行登录，否则在SCCApi下进行登录
            SConsts.LOGIN_USERNAME = "游客";                     //登录的用户名赋值游客
        } else {
            SConsts.LOGIN_USERNAME = username;                   //登录的用户名赋值输入的用户名
            params.put("userName", username);                   //存放用户名
            params.put("password", password);                   //存放密码
        }

        SCCLogger.i("getOAID-------------->" + MiitHelper.oaid);

        // This path uses the constructor that takes isQuickLogin instead of a trailing mode code.
        new SCCLoginTaskSCC(mContext, isQuickLogin, apiUrl, params, mSCCLoginListener, this).start();        //进行与SCCLoginTask进行登录
    }

    private void doTokenVerify(String token) {                 //如果存在token则走autoLogin接口
        Map<String, String> params = new HashMap<>();
        // Token verification sends only the token, so callers must set SConsts.LOGIN_USERNAME
        // themselves beforehand.
        params.put("token", token);
        new SCCLoginTaskSCC(mContext, SCCApi.TOKEN_VERIFY, params, mSCCLoginListener, this,1).start();
    }

    /**
     * Handles the SConsts.DO_THIRD_LOGIN broadcast, whose extras carry the username and token, and
     * turns it into a token login.
     */
    public class DoThirdLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself first, so each registration handles at most one
            // broadcast. mReceiverTag is reset at the end, so dismiss does not unregister it a
            // second time and the next show registers it again.
            context.unregisterReceiver(this);

            String username = intent.getStringExtra("username");
            SConsts.LOGIN_USERNAME = username;
            // The global third-party flag is set before verification starts, so it is already true
            // while the token check runs.
            SConsts.IS_THIRD_PART = true;
            String token = intent.getStringExtra("token");
            doTokenVerify(token);
            mReceiverTag = false;
        }
    }

    /**
     * Tracks whether mReceiver is currently registered; show sets it, and onReceive clears it.
     */
    private boolean mReceiverTag = false;


    /**
     * Clearing the field also removes the SCSDKPWD marker, so the next login click cannot take the
     * token path for that name.
     */
    public void cleanPassword() {
        if (mEditTextPassword != null)
            mEditTextPassword.setText("");
    }

    @Override
    public void dismiss() {
        SCCLogger.d("被干掉了======================================");
        // The receiver is unregistered only while it is registered, which avoids a second
        // unregister after onReceive has already done it.
        if (mReceiverTag && null != mReceiver) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        super.dismiss();
    }

    public static int posIndex = 0;

    /**
     * All four pages are hidden first, then one is shown: 0 home, 1 registration, 2 phone and 3
     * customer service. Any other value leaves all four hidden. Case 3 comes last, so it needs no
     * break.
     */
    public void rePage(int type) {
        mFrameHomePage.setVisibility(View.GONE);          //隐藏首页 (display:none  不会进行跳转)
        mLinearPhoneRegPage.setVisibility(View.GONE);     //隐藏手机号注册页
        mLinearRegPage.setVisibility(View.GONE);          //隐藏注册页
        mLinearCustomerServicePage.setVisibility(View.GONE);  //隐藏客服中心页
        switch (type) {
            case 0:           //原页面
                mFrameHomePage.setVisibility(View.VISIBLE);           //显示首页 type:0
                break;
            case 1:
                mLinearRegPage.setVisibility(View.VISIBLE);       //显示注册页 type:1
                break;
            case 2:
                mLinearPhoneRegPage.setVisibility(View.VISIBLE);  //显示手机号注册页 type:2
                break;
            case 3:
                mLinearCustomerServicePage.setVisibility(View.VISIBLE);  //显示客服中心页 type:3
        }
    }

}
