/*
 * Hosts the one-click login screen, whose look is driven entirely by static CustomUIConfig fields.
 * onCreate reads the SDK state from InitStateObserver and takes one of three paths. It shows the
 * screen at once, runs the number prefetch again, or runs or awaits initialisation behind a
 * loading dialog. In every path config builds the view tree hidden, and showConfigUI later fills
 * in the masked number and reveals it. Taps reach onClick, which reports to the callback object
 * held by AuthHelper and usually closes the screen. The activity registers itself with AuthHelper
 * in onStart and drops every registration in onDestroy.
 */
package com.ixrenix.jiyansdk.ui;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.GlobalAuthInfo;
import com.ixrenix.jiyansdk.InitState;
import com.ixrenix.jiyansdk.InitStateObserver;
import com.ixrenix.jiyansdk.utils.CompletionCallback;
import com.ixrenix.jiyansdk.utils.HttpRequestCallback;
import com.ixrenix.jiyansdk.utils.HttpResRequest;
import com.ixrenix.jiyansdk.utils.JiYanException;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 一键登录窗口：可配置样式，可使用登录和关闭接口的事件回调
 */
public class LoginActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Programmatic LinearLayout used as the whole activity content. Every layout variant is
     * inflated into it, and its centered gravity is what places a popup layout in the middle of
     * the screen.
     */
    private ViewGroup contentView;
    /**
     * Set by configUI to the value View.inflate returns. Because a root is passed, that value is
     * contentView with the layout attached, not the layout's own top view, so hiding and revealing
     * it covers everything.
     */
    private View rootView;
    private ViewGroup backgroundView;
    private ImageView backgroundImage;
    private ImageButton closeButton;
    private TextView sloganText;
    private TextView phoneNumberText;
    private Button oneClickButton;
    private Button switchAccountButton;
    private LinearLayout customView;
    private ImageView loginImage;
    private View privacyClauseView;
    /**
     * Its checked state gates the one-click button in onClick. That holds even after configPrivacy
     * has detached it from the screen.
     */
    private CheckBox privacyCheckBox;
    private TextView privacyText;

    /**
     * Target of the popup size, offset and slide animations, and the view handed to
     * modifyWidgetCallback. findViewById leaves it null when the inflated layout has no such id,
     * and the animation code checks for that.
     */
    private ViewGroup ctrlContainer;

    /**
     * Plain panel behind a popup. It is hidden when a dialogBackImageID is supplied instead.
     */
    private View dialogBackground;
    private ImageView dialogBackImage;
    private View navBar;
    private TextView navBarTitle;


    /**
     * 在AuthHelper中登记当前activity
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Registered on every start, so AuthHelper refers to the instance currently in front.
        // onDestroy sets it back to null.
        AuthHelper.setLoginActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the loading-dialog state first. The AuthHelper registrations and the init
        // listener are then dropped, so no later completion calls into this destroyed instance.
        LoadingDialog.clear();
        super.onDestroy();
        AuthHelper.setLoginActivity(null);
        AuthHelper.setLoginActivityCall(null);
        InitStateObserver.setListener(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * 判断初始化状态：如果初始化成功且还在有效期内那么就展示授权页面，过期则重新预取号，失败则重新初始化
         * 如果初始化还没完成那么展示进度条，直到初始化状态变化（失败或成功）
         */
        if (InitStateObserver.getState() == InitState.SUCCESSED) {
            // The prefetched number is reused only while more than 10000 ms remain before expiry.
            // Example: expiry at 100000 and now 95000 gives 95000 < 90000, which is false, so the
            // prefetch is run again.
            if (new Date().getTime() < GlobalAuthInfo.getExpiresTime() - 10000) {
                config();
                showConfigUI();
            } else {
                // Expired path: a loading dialog covers a fresh preLogin. On error the registered
                // callback gets the exception and the screen closes; on success the already built
                // UI is revealed.
                final LoadingDialog ld = LoadingDialog.show(LoginActivity.this);
                AuthHelper.preLogin(new CompletionCallback() {
                    @Override
                    public <T> void handler(T data, JiYanException linkException) {
                        ld.destory();
                        if (linkException != null) {
                            if (AuthHelper.getLoginActivityCall() != null) {
                                AuthHelper.getLoginActivityCall().aExceptionOccurred(linkException);
                            }
                            LoginActivity.this.finish();
                        } else {
                            LoginActivity.this.showConfigUI();
                        }
                    }
                });
                // Runs right after the asynchronous call is started, so the hidden views exist by
                // the time the completion reveals them.
                config();
            }
        } else if (InitStateObserver.getState() == InitState.FAILED) {
            // A failed earlier initialisation is retried in full before the screen is shown,
            // following the same error and success handling as the prefetch path.
            final LoadingDialog ld = LoadingDialog.show(LoginActivity.this);
            AuthHelper.initJiYanSDK(new CompletionCallback() {
                @Override
                public <T> void handler(T result, JiYanException linkException) {
                    ld.destory();
                    if (linkException != null) {
                        if (AuthHelper.getLoginActivityCall() != null) {
                            AuthHelper.getLoginActivityCall().aExceptionOccurred(linkException);
                        }
                        LoginActivity.this.finish();
                    } else {
                        LoginActivity.this.showConfigUI();
                    }
                }
            });
            config();
        } else if (InitStateObserver.getState() == InitState.INITING) {
            final LoadingDialog ld = LoadingDialog.show(LoginActivity.this);
            // Initialisation is still running, so the screen waits for the next state change
            // reported by InitStateObserver.
            InitStateObserver.setListener(new InitStateObserver.Listener() {
                @Override
                public void initStateChanged(InitState newState) {
                    // Unregistered first so the listener acts on one change only. onDestroy also
                    // clears it if the screen closes before initialisation ends.
                    InitStateObserver.setListener(null);
                    ld.destory();
                    if (newState == InitState.FAILED) {
                        if (AuthHelper.getLoginActivityCall() != null) {
                            // The FAILED state carries the exception that ended initialisation,
                            // and it is passed on unchanged.
                            AuthHelper.getLoginActivityCall().aExceptionOccurred(newState.exp);
                        }
                        LoginActivity.this.finish();
                    } else {
                        LoginActivity.this.showConfigUI();
                    }
                }
            });
            config();
        }
    }

    private void showConfigUI() {
        // Read here rather than in config, because in the asynchronous paths the number is only
        // known once the completion has fired.
        this.phoneNumberText.setText(GlobalAuthInfo.getSecurityPhone());
        this.rootView.setVisibility(View.VISIBLE);
        // Started after the view becomes visible so the popup enter animation is actually seen.
        configPopupDialogEnterAnimate();
    }

    /**
     * Each of the four branches covers one combination of isLandspace and isPopupStyle. Every
     * branch fixes the orientation, creates the content view, inflates the matching layout and
     * wires it through configUI. Landscape variants use the left-right layout unless
     * landScapeLayoutType is CENTER.
     */
    private void config() {
        if (CustomUIConfig.isLandspace && CustomUIConfig.isPopupStyle) { //横屏弹窗
            // supportSensorLandspace lets the screen follow the device between the two landscape
            // directions instead of locking one.
            if (CustomUIConfig.supportSensorLandspace) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            configContentView();
            DefaultResID.ResID resID = DefaultResID.ResID.R_layout_logindialog_landscape_lr;
            if (CustomUIConfig.landScapeLayoutType == CustomUIConfig.LandScapeLayoutType.CENTER) {
                resID = DefaultResID.ResID.R_layout_logindialog_landscape;
            }
            View view = View.inflate(this, DefaultResID.getID(resID), this.contentView);
            configUI(view);
        } else if (!CustomUIConfig.isLandspace && CustomUIConfig.isPopupStyle) { //竖屏弹窗
            // On API level 26 exactly, a portrait popup leaves the orientation unspecified instead
            // of forcing portrait.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            configContentView();
            View view = View.inflate(this, DefaultResID.getID(DefaultResID.ResID.R_layout_logindialog_portrait), this.contentView);
            configUI(view);
        } else if (!CustomUIConfig.isLandspace && !CustomUIConfig.isPopupStyle) { //竖屏全屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // A window feature must be requested before setContentView, which is why this precedes
            // configContentView. Popup layouts skip the request.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            configContentView();
            View view = View.inflate(this, DefaultResID.getID(DefaultResID.ResID.R_layout_loginfullscreen_portrait), this.contentView);
            configUI(view);
        } else if (CustomUIConfig.isLandspace && !CustomUIConfig.isPopupStyle) { //横屏全屏
            if (CustomUIConfig.supportSensorLandspace) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            configContentView();
            DefaultResID.ResID resID = DefaultResID.ResID.R_layout_loginfullscreen_landscape_lr;
            if (CustomUIConfig.landScapeLayoutType == CustomUIConfig.LandScapeLayoutType.CENTER) {
                resID = DefaultResID.ResID.R_layout_loginfullscreen_landscape;
            }
            View view = View.inflate(this, DefaultResID.getID(resID), this.contentView);
            configUI(view);
        }
    }

    /**
     * Replaces any previous content with a new empty LinearLayout. Its center gravity positions
     * whatever is inflated into it.
     */
    private void configContentView() {
        this.contentView = new LinearLayout(this);
        setContentView(this.contentView);
        ((LinearLayout) this.contentView).setGravity(Gravity.CENTER);
    }

    private void configUI(View view) {
        rootView = view;
        // Kept hidden until showConfigUI runs, so the user never sees the screen before a number
        // is available.
        this.rootView.setVisibility(View.GONE);
        this.ctrlContainer = (ViewGroup) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_ctrl_container));
        this.dialogBackground = rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_dialog_background));
        this.dialogBackImage = (ImageView) rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_dialog_back_image));
        this.navBar = this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_nav_bar));
        this.navBarTitle = (TextView) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_nav_bar_title));
        this.backgroundView = (ViewGroup) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_background_view));
        this.backgroundImage = (ImageView) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_background_image));
        this.loginImage = (ImageView) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_login_image));
        this.closeButton = (ImageButton) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_close_button));
        this.sloganText = (TextView) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_slogan_text));
        this.phoneNumberText = (TextView) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_phone_number_text));
        this.oneClickButton = (Button) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_one_click_button));
        this.switchAccountButton = (Button) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_switch_account_button));
        this.customView = (LinearLayout) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_custom_view));
        this.privacyClauseView = rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_privacy_clause));
        this.privacyCheckBox = (CheckBox) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_privacy_check_button));
        this.privacyText = (TextView) this.rootView.findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_privacy_text));

        // The close, login and switch buttons forward through OnSafeClickListener into onClick
        // with their own view. The checkbox uses this activity as its plain listener.
        this.closeButton.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                LoginActivity.this.onClick(closeButton);
            }
        });
        this.oneClickButton.setOnClickListener(new OnSafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                LoginActivity.this.onClick(oneClickButton);
            }
        });
        // Not every layout has a switch-account button, so it is wired only when found.
        if (this.switchAccountButton != null) {
            this.switchAccountButton.setOnClickListener(new OnSafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    LoginActivity.this.onClick(switchAccountButton);
                }
            });
        }

        this.privacyCheckBox.setOnClickListener(this);

        // Order matters. configNav runs after the status bar setup and may recolor the status bar
        // with navColor. modifyWidgetCallback runs before the logo, number, button, slogan, custom
        // view and privacy steps, so their settings are applied over whatever the callback
        // changed.
        configStatusBarAndSystemNavBar();
        configPopupDialog();

        configNav();
        configBackgroundImage();
        configModifyWidget();
        configLogoImage();
        configPhoneNumberText();
        configOneClickButton();
        configSwitchAccountButton();
        configSloganText();
        configCustomView();
        this.configPrivacy();
    }

    /**
     * Full-screen styles have no enter animation. popupStyle 1 fades the container in and 2 slides
     * it up, each over 400 ms.
     */
    private void configPopupDialogEnterAnimate() {
        if (!CustomUIConfig.isPopupStyle) {
            return;
        }
        if (CustomUIConfig.popupStyle == 1 && this.ctrlContainer != null) { //淡入淡出
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(400);
            this.ctrlContainer.startAnimation(animation);
        } else if (CustomUIConfig.popupStyle == 2 && this.ctrlContainer != null) { //从下往上缓慢滑出
            // Example: screen 2000 px, status bar 80 px and container height 600 give usable 1920
            // and start offset 600 + (1920 - 600) / 2 = 1260 px. The container then slides from
            // 1260 px below up to its place.
            int screenHeight = DisplayUtil.getScreenHeight(this);
            int ctrlViewHeight = this.ctrlContainer.getLayoutParams().height;
            int statusBarHeight = 0;
            // getIdentifier returns 0 when the platform has no such dimension, and the height then
            // stays 0.
            @SuppressLint("InternalInsetResource") int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
            }
            int customScreenHeight = screenHeight - statusBarHeight;
            int height = ctrlViewHeight + (customScreenHeight - ctrlViewHeight) / 2;

            Animation translateAnima = new TranslateAnimation(0, 0, height, 0);
            translateAnima.setDuration(400);
            this.ctrlContainer.startAnimation(translateAnima);
        }
    }

    /**
     * Applies only to full-screen styles; popups keep the system bars as they are. Each
     * setSystemUiVisibility call sets the whole flag word, and the visibility listener is a single
     * slot on the decor view, so a later call here replaces an earlier one.
     */
    private void configStatusBarAndSystemNavBar() {
        if (CustomUIConfig.isPopupStyle) {
            return;
        }
        final View decorView = getWindow().getDecorView();

        //状态栏和虚拟导航栏都隐藏时设置沉浸式
        if (CustomUIConfig.statusBarHidden && CustomUIConfig.systemNavBarHidden) {
            // Both bars hidden gives sticky immersive mode. The listener reapplies the same flags
            // whenever the system changes them, for example after a swipe briefly reveals the
            // bars.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
            return;
        }

        if (!CustomUIConfig.statusBarHidden) {
            // statusBarStyle 1 asks for dark status bar icons, available from API 23. A null
            // statusBarStyle leaves the default.
            if (CustomUIConfig.statusBarStyle != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && CustomUIConfig.statusBarStyle.intValue() == 1) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//字体颜色
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // statusBarColor is set whenever the status bar stays visible on API 21 and above.
                // configNav may later override it with navColor.
                getWindow().setStatusBarColor(CustomUIConfig.statusBarColor);
            }
            if (CustomUIConfig.statusBarTranslucent) {
                //透明状态栏
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // A translucent status bar lets content draw underneath it. configNav
                    // compensates by moving the close button down.
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        } else {
            // Only the status bar is hidden here. Hiding only the navigation bar is handled below
            // with its own flags and listener.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
        }

        if (!CustomUIConfig.systemNavBarHidden) {
            // The navigation bar stays shown and becomes translucent only when asked, on API 19
            // and above.
            if (CustomUIConfig.systemNavBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
            });
        }
    }

    /**
     * Popup-only sizing and decoration. Width and height are applied only when positive, so 0
     * keeps the layout's own size.
     */
    private void configPopupDialog() {
        if (!CustomUIConfig.isPopupStyle) {
            return;
        }
        if (CustomUIConfig.popupViewWidth > 0) {
            DisplayUtil.setViewWidth(LoginActivity.this, this.ctrlContainer, CustomUIConfig.popupViewWidth);
        }
        if (CustomUIConfig.popupViewHeight > 0) {
            DisplayUtil.setViewHeight(LoginActivity.this, this.ctrlContainer, CustomUIConfig.popupViewHeight);
        }
        // The same callback runs again in configBackgroundImage. Clearing the children each time
        // keeps only one set of the callback's views.
        if (CustomUIConfig.backgroundViewCallback != null && this.backgroundView != null) {
            this.backgroundView.removeAllViews();
            CustomUIConfig.backgroundViewCallback.handler(this.backgroundView);
        }
        // A supplied image replaces the white panel, which is then hidden. Without one the panel
        // stays and the image view is hidden.
        if (this.dialogBackImage != null && CustomUIConfig.dialogBackImageID != 0) {
            this.dialogBackImage.setImageResource(CustomUIConfig.dialogBackImageID);
            if (this.dialogBackground != null) {
                this.dialogBackground.setVisibility(View.GONE);
            }
        } else {
            //白色背景
            if (!CustomUIConfig.popupViewCornerRadius) {
                this.dialogBackground.setBackground(new ColorDrawable(Color.WHITE));
            }
            if (this.dialogBackImage != null) {
                this.dialogBackImage.setVisibility(View.GONE);
            }
        }
        // The cast holds when the container's parent lays it out with LinearLayout params, as
        // contentView does, and BOTTOM moves the popup to the screen's lower edge.
        if (CustomUIConfig.popupViewBottomInScreen) {
            ((LinearLayout.LayoutParams) this.ctrlContainer.getLayoutParams()).gravity = Gravity.BOTTOM;
        }
        // Offsets are nullable Integers. Null keeps the layout position, while 0 is still applied
        // as a margin.
        if (CustomUIConfig.popupViewOffsetX != null) {
            DisplayUtil.setMarginLeft(LoginActivity.this, this.ctrlContainer, CustomUIConfig.popupViewOffsetX);
        }
        if (CustomUIConfig.popupViewOffsetY != null) {
            DisplayUtil.setMarginTop(LoginActivity.this, this.ctrlContainer, CustomUIConfig.popupViewOffsetY);
        }
        // The close button options are handled here as well as in configNav, because popup layouts
        // may have no nav bar and configNav then returns early.
        if (CustomUIConfig.navReturnImgAlignParentLeft) {
            DisplayUtil.setAlignParentLeft(this.closeButton);
        }
        if (CustomUIConfig.navReturnImgHidden) {
            this.closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * Layouts without a nav bar skip the whole step, including the close-button options handled
     * here.
     */
    private void configNav() {
        if (this.navBar == null) {
            return;
        }
        if (CustomUIConfig.navReturnImgAlignParentLeft) {
            DisplayUtil.setAlignParentLeft(this.closeButton);
        }
        if (this.navBarTitle != null) {
            if (CustomUIConfig.navText != null) {
                this.navBarTitle.setText(CustomUIConfig.navText);
            }
            if (CustomUIConfig.navTextColor != 0) {
                this.navBarTitle.setTextColor(CustomUIConfig.navTextColor);
            }
            if (CustomUIConfig.navTextSize != 0) {
                this.navBarTitle.setTextSize(CustomUIConfig.navTextSize);
            }
            TextPaint tp = this.navBarTitle.getPaint();
            // Bold is set to the configured value either way, so false also clears any bold set by
            // the layout.
            tp.setFakeBoldText(CustomUIConfig.navTextBold);
        }
        if (CustomUIConfig.navColor != 0) {
            this.navBar.setBackgroundColor(CustomUIConfig.navColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // navColor also tints the status bar on API 21 and above. Because configNav runs
                // after the status bar setup, it takes precedence over statusBarColor.
                getWindow().setStatusBarColor(CustomUIConfig.navColor);
            }
        }
        if (CustomUIConfig.navReturnImgID != 0) {
            this.closeButton.setImageResource(CustomUIConfig.navReturnImgID);
        }

        if (CustomUIConfig.navReturnImgHidden) {
            this.closeButton.setVisibility(View.GONE);
        } else if (CustomUIConfig.statusBarTranslucent && !CustomUIConfig.isLandspace && !CustomUIConfig.isPopupStyle) {
            //计算状态栏高度，移动关闭按钮的y坐标
            try {
                // Full-screen portrait with a translucent status bar draws under the bar, so the
                // close button is pushed down by the bar's height, converted with px2dip. If the
                // dimension is missing, getIdentifier gives 0, getDimensionPixelSize throws, and
                // the catch leaves the button where it is.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                int distance = DisplayUtil.px2dip(LoginActivity.this, statusBarHeight);
                DisplayUtil.setMarginTop(LoginActivity.this, this.closeButton, distance);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (CustomUIConfig.navHidden) {
            // The nav bar is collapsed to zero height rather than removed, so it stays in the
            // tree.
            DisplayUtil.setViewHeight(LoginActivity.this, this.navBar, 0);
        }

    }

    private void configBackgroundImage() {
        // A background callback takes precedence; the return means backgroundImgID is ignored
        // whenever the callback runs.
        if (CustomUIConfig.backgroundViewCallback != null && this.backgroundView != null) {
            this.backgroundView.removeAllViews();
            CustomUIConfig.backgroundViewCallback.handler(this.backgroundView);
            return;
        }
        if (this.backgroundImage == null) {
            return;
        }
        // An ID of 0 leaves whatever image the layout defines.
        if (CustomUIConfig.backgroundImgID == 0) {
            return;
        }

        this.backgroundImage.setImageResource(CustomUIConfig.backgroundImgID);
    }

    private void configLogoImage() {
        if (CustomUIConfig.logoOffsetX != null) {
            DisplayUtil.setMarginLeft(LoginActivity.this, this.loginImage, CustomUIConfig.logoOffsetX);
        }
        if (CustomUIConfig.logoOffsetY != null) {
            DisplayUtil.setMarginTop(LoginActivity.this, this.loginImage, CustomUIConfig.logoOffsetY);
        }

        // Size is applied only when both values are non-negative. A negative value in either
        // dimension keeps the layout's size.
        if (CustomUIConfig.logoHeight >= 0 && CustomUIConfig.logoWidth >= 0) {
            DisplayUtil.setViewWidthHeight(LoginActivity.this, this.loginImage, CustomUIConfig.logoWidth, CustomUIConfig.logoHeight);
        }

        // The resource image shows first. A logo downloaded from logoImgUrl replaces it once the
        // file arrives.
        if (CustomUIConfig.logoImgID != 0) {
            loginImage.setImageResource(CustomUIConfig.logoImgID);
        }
        if (!TextUtils.isEmpty(CustomUIConfig.logoImgUrl)) {

            HttpResRequest.request(CustomUIConfig.logoImgUrl, new HttpRequestCallback() {
                @Override
                public void onResponse(String filePath) {
                    // The download can complete after the screen has started closing, and the
                    // result is then dropped.
                    if (isFinishing()) {
                        return;
                    }
                    // The stream is closed by try-with-resources. Undecodable data makes
                    // decodeStream return null, which clears the image view.
                    try (FileInputStream fis = new FileInputStream(filePath)) {
                        Bitmap bmp = BitmapFactory.decodeStream(fis);
                        loginImage.setImageBitmap(bmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed download is ignored, and the logo keeps the resource or layout image.
                @Override
                public void onFailure(Exception error) {

                }
            });
        }

        // A hidden logo is detached from its parent rather than made invisible. It is removed
        // after the download has already been started.
        if (CustomUIConfig.logoHidden) {
            ViewParent vg = this.loginImage.getParent();
            if (vg instanceof ViewGroup) {
                ((ViewGroup) vg).removeView(this.loginImage);
            }
        }
    }

    /**
     * Each setting is applied only when configured: a colour or size of 0 and a null offset keep
     * the layout's values.
     */
    private void configPhoneNumberText() {

        if (CustomUIConfig.numberColor != 0) {
            this.phoneNumberText.setTextColor(CustomUIConfig.numberColor);
        }
        if (CustomUIConfig.numberSize != 0) {
            this.phoneNumberText.setTextSize(CustomUIConfig.numberSize);
        }
        if (CustomUIConfig.numberBold) {
            TextPaint tp = this.phoneNumberText.getPaint();
            tp.setFakeBoldText(true);
        }
        if (CustomUIConfig.numberOffsetX != null) {
            DisplayUtil.setMarginLeft(LoginActivity.this, this.phoneNumberText, CustomUIConfig.numberOffsetX);
        }
        if (CustomUIConfig.numberOffsetY != null) {
            DisplayUtil.setMarginTop(LoginActivity.this, this.phoneNumberText, CustomUIConfig.numberOffsetY);
        }
    }

    private void configSloganText() {

        // With no custom slogan, the text names the operator of the current network using the
        // format below. The operator code goes through its string form and back to the enum, and
        // any other operator gives an empty slogan.
        if (TextUtils.isEmpty(CustomUIConfig.sloganText)) {
            String operatorType = OperatorType.getString(NetworkInfo.getOperatorType());
            String format = "%s提供认证服务";
            switch (OperatorType.getOperatorType(operatorType)) {
                case CUCC:
                    this.sloganText.setText(String.format(format, "中国联通"));
                    break;
                case CMCC:
                    this.sloganText.setText(String.format(format, "中国移动"));
                    break;
                case CTCC:
                    this.sloganText.setText(String.format(format, "中国电信"));
                    break;
                default:
                    this.sloganText.setText("");
                    break;

            }
        } else {
            this.sloganText.setText(CustomUIConfig.sloganText);
        }

        // Offsets, colour, bold and size follow the same rule as the number text: null, 0 or false
        // leaves the layout as it is.
        if (CustomUIConfig.sloganOffsetX != null) {
            DisplayUtil.setMarginLeft(LoginActivity.this, this.sloganText, CustomUIConfig.sloganOffsetX);
        }
        if (CustomUIConfig.sloganOffsetY != null) {
            DisplayUtil.setMarginTop(LoginActivity.this, this.sloganText, CustomUIConfig.sloganOffsetY);
        }

        if (CustomUIConfig.sloganTextColor != 0) {
            this.sloganText.setTextColor(CustomUIConfig.sloganTextColor);
        }
        if (CustomUIConfig.sloganFontBold) {
            TextPaint tp = this.sloganText.getPaint();
            tp.setFakeBoldText(true);
        }
        if (CustomUIConfig.sloganTextSize > 0) {
            this.sloganText.setTextSize(CustomUIConfig.sloganTextSize);
        }

        // A hidden slogan is detached from its parent, after all the settings above have been
        // applied to it.
        if (CustomUIConfig.sloganHidden) {
            ViewParent vg = this.sloganText.getParent();
            if (vg instanceof ViewGroup) {
                ((ViewGroup) vg).removeView(this.sloganText);
            }
        }
    }

    /**
     * The login button's text, size, colour, bold, position, size and background are each applied
     * only when configured.
     */
    private void configOneClickButton() {
        if (!TextUtils.isEmpty(CustomUIConfig.loginBtnText)) {
            this.oneClickButton.setText(CustomUIConfig.loginBtnText);
        }
        if (CustomUIConfig.loginBtnTextSize > 0) {
            // The unit is given explicitly as SP, so loginBtnTextSize is read in scale-independent
            // pixels.
            this.oneClickButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, CustomUIConfig.loginBtnTextSize);
        }
        if (CustomUIConfig.loginBtnTextColor != 0) {
            this.oneClickButton.setTextColor(CustomUIConfig.loginBtnTextColor);
        }
        if (CustomUIConfig.loginBtnTextBold) {
            TextPaint tp = this.oneClickButton.getPaint();
            tp.setFakeBoldText(true);
        }
        if (CustomUIConfig.loginBtnOffsetX != null) {
            DisplayUtil.setMarginLeft(LoginActivity.this, this.oneClickButton, CustomUIConfig.loginBtnOffsetX);
        }
        if (CustomUIConfig.loginBtnOffsetY != null) {
            DisplayUtil.setMarginTop(LoginActivity.this, this.oneClickButton, CustomUIConfig.loginBtnOffsetY);
        }
        if (CustomUIConfig.loginBtnWidth > 0) {
            DisplayUtil.setViewWidth(LoginActivity.this, this.oneClickButton, CustomUIConfig.loginBtnWidth);
        }
        if (CustomUIConfig.loginBtnHeight > 0) {
            DisplayUtil.setViewHeight(LoginActivity.this, this.oneClickButton, CustomUIConfig.loginBtnHeight);
        }

        if (CustomUIConfig.loginBtnImgID != 0) {
            // A background resource replaces the button's whole background drawable, including any
            // pressed-state drawable the layout defined.
            this.oneClickButton.setBackgroundResource(CustomUIConfig.loginBtnImgID);
        }
    }

    /**
     * Skipped entirely when the inflated layout has no switch-account button.
     */
    private void configSwitchAccountButton() {
        if (this.switchAccountButton == null) {
            return;
        }
        if (CustomUIConfig.switchAccTextColor != 0) {
            this.switchAccountButton.setTextColor(CustomUIConfig.switchAccTextColor);
        }
        if (CustomUIConfig.switchAccText != null) {
            this.switchAccountButton.setText(CustomUIConfig.switchAccText);
        }
        if (CustomUIConfig.switchAccTextSize > 0) {
            this.switchAccountButton.setTextSize(CustomUIConfig.switchAccTextSize);
        }
        if (CustomUIConfig.switchAccTextBold) {
            TextPaint tp = this.switchAccountButton.getPaint();
            tp.setFakeBoldText(true);
        }
        if (CustomUIConfig.switchAccOffsetX != null) {
            DisplayUtil.setMarginLeft(LoginActivity.this, this.switchAccountButton, CustomUIConfig.switchAccOffsetX);
        }
        if (CustomUIConfig.switchAccOffsetY != null) {
            DisplayUtil.setMarginTop(LoginActivity.this, this.switchAccountButton, CustomUIConfig.switchAccOffsetY);
        }
        // The bottom offset works only when the button sits in a RelativeLayout. The button is
        // anchored to the parent's bottom, and its top margin is reset to 0 so switchAccOffsetY no
        // longer shifts it.
        if (CustomUIConfig.switchAccOffsetBY != null && this.switchAccountButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) this.switchAccountButton.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            DisplayUtil.setMarginTop(LoginActivity.this, this.switchAccountButton, 0);
            DisplayUtil.setMarginBottom(LoginActivity.this, this.switchAccountButton, CustomUIConfig.switchAccOffsetBY);
        }
        // Hidden means detached from the parent. Otherwise the button is forced visible, whatever
        // visibility the layout gave it.
        if (CustomUIConfig.switchAccHidden) {
            ViewParent vg = this.switchAccountButton.getParent();
            if (vg instanceof ViewGroup) {
                ((ViewGroup) vg).removeView(this.switchAccountButton);
            }
        } else {
            this.switchAccountButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A view supplied by customeWidgetCallback is placed inside the customView container. A null
     * return adds nothing and skips the offsets.
     */
    private void configCustomView() {
        View view = null;
        if (CustomUIConfig.customeWidgetCallback != null) {
            view = CustomUIConfig.customeWidgetCallback.handler(LoginActivity.this);
        }

        if (view != null) {
            // A view can have only one parent, and addView throws if it already has one. The
            // supplied view is therefore detached from any earlier parent, such as a previous
            // screen.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            this.customView.addView(view);
            if (CustomUIConfig.customeWidgetOffsetX != null) {
                // In landscape the X offset becomes a right margin. In portrait it is a left
                // margin.
                if (CustomUIConfig.isLandspace) {
                    DisplayUtil.setMarginRight(LoginActivity.this, this.customView, CustomUIConfig.customeWidgetOffsetX);
                } else {
                    DisplayUtil.setMarginLeft(LoginActivity.this, this.customView, CustomUIConfig.customeWidgetOffsetX);
                }
            }
            if (CustomUIConfig.customeWidgetOffsetY != null) {
                DisplayUtil.setMarginTop(LoginActivity.this, this.customView, CustomUIConfig.customeWidgetOffsetY);
            }
        }
    }

    /**
     * Null is ignored. Any other view is cast to ViewGroup, so passing a non-group view throws
     * ClassCastException.
     */
    public void removeAllChildren(View view) {
        if (view == null) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        viewGroup.removeAllViews();
    }

    /**
     * The callback gets the activity and the control container. It runs before the later config
     * steps, which may override its changes to the same views.
     */
    private void configModifyWidget() {
        if (CustomUIConfig.modifyWidgetCallback != null) {
            CustomUIConfig.modifyWidgetCallback.modifyWidget(LoginActivity.this, this.ctrlContainer);
        }
    }

    /**
     * 隐私条款相关的配置
     */
    private void configPrivacy() {
        // Builds the privacy line from either the configured clauses or the operator's default
        // clause. It also sets the checkbox state, images and placement.
        if (CustomUIConfig.clauseBaseColor != 0) {
            this.privacyText.setTextColor(CustomUIConfig.clauseBaseColor);
        }
        // The checkbox keeps its layout state unless clauseCheckState is false while the box is
        // shown, in which case the box starts unchecked.
        if (!CustomUIConfig.clauseCheckState && !CustomUIConfig.clauseCheckHidden) {
            this.privacyCheckBox.setChecked(false);
        }
        if (CustomUIConfig.clauseTextBold) {
            privacyText.getPaint().setFakeBoldText(CustomUIConfig.clauseTextBold);
        }
        if (CustomUIConfig.clauseLeftAlign) {
            privacyText.setGravity(CustomUIConfig.GravityType.LEFT.rawvalue);
        }
        if (CustomUIConfig.clauseCheckBoxGravity != CustomUIConfig.GravityType.DEFAULT) {
            DisplayUtil.setViewGravity(this.privacyCheckBox, CustomUIConfig.clauseCheckBoxGravity.rawvalue);
        }

        // The box is only detached from its parent. Its checked state, as set above, still decides
        // whether the login button proceeds.
        if (CustomUIConfig.clauseCheckHidden) {
            ViewParent vg = this.privacyCheckBox.getParent();
            if (vg instanceof ViewGroup) {
                ((ViewGroup) vg).removeView(this.privacyCheckBox);
            }
        }

        // Custom images need both IDs. The image matching the current state is chosen now, and
        // onClick keeps it in step on each toggle.
        if (CustomUIConfig.clauseUncheckedImgID != 0 && CustomUIConfig.clauseCheckedImgID != 0) {
            if (this.privacyCheckBox.isChecked()) {
                this.privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseCheckedImgID);
            } else {
                this.privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseUncheckedImgID);
            }
        }
        if (CustomUIConfig.clauseCheckRSpace != 0) {
            DisplayUtil.setMarginRight(LoginActivity.this, this.privacyCheckBox, CustomUIConfig.clauseCheckRSpace);
        }
        if (CustomUIConfig.clauseOffsetBY != null) {
            DisplayUtil.setMarginBottom(LoginActivity.this, this.privacyClauseView, CustomUIConfig.clauseOffsetBY);
        }
        if (CustomUIConfig.clauseOffsetY != null) {
            // The bottom anchoring is removed so the top offset decides the clause's vertical
            // position.
            DisplayUtil.removeLayoutRule(this.privacyClauseView, RelativeLayout.ALIGN_PARENT_BOTTOM);
            DisplayUtil.setMarginTop(LoginActivity.this, this.privacyClauseView, CustomUIConfig.clauseOffsetY);
        }
        if (CustomUIConfig.clauseOffsetLX != null) {
            DisplayUtil.setViewOffset(LoginActivity.this, this.privacyClauseView, CustomUIConfig.clauseOffsetLX, 1);
        }

        // Default colour for clause links, used unless clauseColor is non-zero.
        int clickableTextColor = 0xFF0BBE06;
        if (CustomUIConfig.clauseColor != 0) {
            Log.e("LoginActivity", "the color of clauseColor is:" + CustomUIConfig.clauseColor);
            clickableTextColor = CustomUIConfig.clauseColor;
        }

        boolean underline = CustomUIConfig.clauseUnderLine;

        /**
         * clickable clicked event
         */
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        // Long press is disabled so the text cannot be selected and the link spans keep working
        // with LinkMovementMethod.
        privacyText.setLongClickable(false); //设置长按不可选
        // Tapping the text toggles the box and then runs onClick with the checkbox. The images and
        // clauseCheckCallback then update as they do for a direct tap on the box.
        privacyText.setOnClickListener(new View.OnClickListener() { //做为弥补勾选

            @Override
            public void onClick(View v) {

                privacyCheckBox.setChecked(!privacyCheckBox.isChecked());
                LoginActivity.this.onClick(privacyCheckBox);
            }
        });

        // Cleared first because everything below appends to the text.
        privacyText.setText("");
        if (CustomUIConfig.clauseTextSize > 0) {
            privacyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, CustomUIConfig.clauseTextSize);
        }
        //clauseString中的占位符{*}依次替换为clauseArray中的条款，例如: Protocol {*} And {*}、{*}
        if (CustomUIConfig.clauseArray != null && (CustomUIConfig.clauseArray == null || CustomUIConfig.clauseArray.size() > 0)) {
            // Configured clauses are used when clauseArray has entries. A clauseString that is
            // empty or has no {*} placeholder is appended as plain text with no links.
            if (TextUtils.isEmpty(CustomUIConfig.clauseString) || !CustomUIConfig.clauseString.contains("{*}")) {
                privacyText.append(CustomUIConfig.clauseString);
            } else {
                StringBuilder clauseBuilder = new StringBuilder(CustomUIConfig.clauseString);

                // Each map key becomes the visible clause text, and its value becomes the span's
                // URL, in the map's own iteration order. The empty default clause makes the click
                // handler recover the key by URL instead.
                List<SpannableString> list = new ArrayList<>();
                for (Map.Entry<String, String> entry : CustomUIConfig.clauseArray.entrySet()) {
                    SpannableString spanText = new SpannableString(entry.getKey());
                    spanText.setSpan(new PrivacySpan(entry.getValue(), clickableTextColor, underline, configPrivacyClickedEvent("")), 0, spanText.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    list.add(spanText);
                }

                // Example with two entries and "Protocol {*} And {*}、{*}". Pass 1 appends
                // "Protocol " and span 0, deletes through that placeholder, then sets i to 1. Pass
                // 2 appends " And " and span 1, and stops because i reached the last entry. The
                // remaining "、{*}" is appended as plain text.
                int index;//clauseString中某一个{*}的位置
                int i = 0;
                while (true) {
                    // If there are fewer placeholders than entries, the loop ends when indexOf
                    // returns -1, and the leftover entries are never shown.
                    index = clauseBuilder.indexOf("{*}");
                    if (index > -1) {
                        privacyText.append(clauseBuilder.subSequence(0, index));
                        privacyText.append(list.get(i));
                        clauseBuilder.delete(0, index + 3);
                        if (i >= list.size() - 1) {
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }

                // Whatever follows the last replaced placeholder, including any unused {*}, is
                // appended unchanged.
                privacyText.append(clauseBuilder);
            }

        } else {
            // Default wording, used when clauseArray is null or empty.
            privacyText.append("登录即同意");

            // The clause follows the operator recorded at initialisation, not the current network
            // the slogan uses. An operator matching none of the three cases gets no clause link.
            switch (OperatorType.getOperatorType(GlobalAuthInfo.getInitOpType())) {
                case CUCC: {
                    //联通统一认证的隐私条款
                    String substring = "《联通统一认证服务条款》";
                    SpannableString spanText = new SpannableString(substring);
                    PrivacySpan myURLSpan = new PrivacySpan("https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true", clickableTextColor, underline, configPrivacyClickedEvent(substring));
                    spanText.setSpan(myURLSpan, 0, spanText.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    privacyText.append(spanText);
                    break;
                }
                case CTCC: {
                    String substring = "《中国电信认证服务条款》";
                    SpannableString spanText = new SpannableString(substring);
                    PrivacySpan myURLSpan = new PrivacySpan("https://e.189.cn/sdk/agreement/detail.do?hidetop=true", clickableTextColor, underline, configPrivacyClickedEvent(substring));
                    spanText.setSpan(myURLSpan, 0, spanText.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    privacyText.append(spanText);
                    break;
                }

                case CMCC: {
                    //移动认证的条款
                    String substring = "《中国移动认证服务条款》";
                    SpannableString spanText = new SpannableString(substring);
                    PrivacySpan myURLSpan = new PrivacySpan("https://wap.cmpassport.com/resources/html/contract.html", clickableTextColor, underline, configPrivacyClickedEvent(substring));
                    spanText.setSpan(myURLSpan, 0, spanText.length(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    privacyText.append(spanText);
                    break;
                }
            }
            // The second line names branchName as the party receiving the phone number.
            privacyText.append("\n");
            privacyText.append("并授权" + CustomUIConfig.branchName + "获取本机号码");

        }
    }

    /**
     * 隐私条款文本的点击事件（包括协议的）
     */
    private PrivacySpan.ClickedCallback configPrivacyClickedEvent(final String defaultClause) {
        // Without clauseClickedCallback configured, null is returned and handed to each
        // PrivacySpan.
        if (CustomUIConfig.clauseClickedCallback != null) {
            return new PrivacySpan.ClickedCallback() {

                @Override
                public void handler(String url) {

                    String clause = "";
                    // The clicked URL is mapped back to its clause text. With duplicate URLs, the
                    // first entry in iteration order wins.
                    if (CustomUIConfig.clauseArray != null) {
                        for (Map.Entry<String, String> entry : CustomUIConfig.clauseArray.entrySet()) {
                            if (entry.getValue().equals(url)) {
                                clause = entry.getKey();
                                break;
                            }
                        }
                    }
                    //点击span文字后复原
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Redraws the text 200 ms after the tap, so the span appears restored
                            // after its pressed look.
                            privacyText.invalidate();
                        }
                    }, 200);

                    // No configured clause matched the URL, so the operator clause name passed in
                    // is reported, or the empty string for configured clauses.
                    if ("".equals(clause)) {
                        clause = defaultClause;
                    }
                    CustomUIConfig.clauseClickedCallback.handler(clause, url);
                }
            };
        }
        return null;
    }

    @Override
    public void onClick(View v) {

        // View IDs are resolved at runtime through DefaultResID, so each branch compares against
        // the looked-up ID.
        if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_privacy_check_button)) {
            // By the time this runs the box has already toggled, so the state read here is the new
            // one.
            boolean checked = this.privacyCheckBox.isChecked();
            if (CustomUIConfig.clauseUncheckedImgID != 0 && CustomUIConfig.clauseCheckedImgID != 0) {
                if (checked) {
                    this.privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseCheckedImgID);
                } else {
                    this.privacyCheckBox.setButtonDrawable(CustomUIConfig.clauseUncheckedImgID);
                }
            }

            if (CustomUIConfig.clauseCheckCallback != null) {
                CustomUIConfig.clauseCheckCallback.handler(checked);
            }
        } else if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_switch_account_button)) {
            // Switching account reports to the registered callback and always closes the screen.
            if (AuthHelper.getLoginActivityCall() != null) {
                AuthHelper.getLoginActivityCall().clickedSwitchAccountButton();
            }
            this.finish();
        } else if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_close_button)) {
            // The close button reports to the callback and always closes the screen.
            if (AuthHelper.getLoginActivityCall() != null) {
                AuthHelper.getLoginActivityCall().clickedCloseButton();
            }
            this.finish();
        } else if (v.getId() == DefaultResID.getID(DefaultResID.ResID.R_id_one_click_button)) {
            // Login proceeds only with the privacy box checked. Otherwise the tip callback runs,
            // or a toast shows agreeServiceItems.
            if (this.privacyCheckBox.isChecked()) {
                if (this.oneClickButton.isEnabled()) {
                    // Disabled until the login completes, so repeated taps cannot start
                    // overlapping logins.
                    this.oneClickButton.setEnabled(false);//防止重复点击
                }
                final LoadingDialog ld = LoadingDialog.show(LoginActivity.this);
                AuthHelper.oneClickLogin(new CompletionCallback() {
                    @Override
                    public <T> void handler(T result, JiYanException linkException) {
                        // The dialog is removed before either outcome is handled.
                        ld.destory();
                        if (linkException != null) {
                            if (AuthHelper.getLoginActivityCall() != null) {
                                AuthHelper.getLoginActivityCall().aExceptionOccurred(linkException);
                            }
                            if (!LoginActivity.this.oneClickButton.isEnabled()) {
                                LoginActivity.this.oneClickButton.setEnabled(true);//登录失败后按钮恢复可点击
                            }
                            if (CustomUIConfig.showTipInfo) {
                                // An empty tipInfo shows the exception's own message. Any other
                                // tipInfo replaces it.
                                Toast.makeText(LoginActivity.this, "".equals(CustomUIConfig.tipInfo) ? linkException.getMsg() : CustomUIConfig.tipInfo, Toast.LENGTH_SHORT).show();
                            }
                            // On both failure and success the screen closes itself only when
                            // manualCloseVC is set. Otherwise it stays open.
                            if (CustomUIConfig.manualCloseVC) {
                                LoginActivity.this.finish();
                            }

                        } else {
                            if (AuthHelper.getLoginActivityCall() != null) {
                                // The login result is delivered as a String to the registered
                                // callback.
                                AuthHelper.getLoginActivityCall().oneClickLoginCompletion((String) result);
                            }
                            if (!LoginActivity.this.oneClickButton.isEnabled()) {
                                LoginActivity.this.oneClickButton.setEnabled(true);//按钮恢复可点击
                            }
                            if (CustomUIConfig.manualCloseVC) {
                                LoginActivity.this.finish();
                            }
                        }
                    }
                });
            } else {
                // A tip callback receives the checkbox itself, so it can, for example, animate or
                // highlight it.
                if (CustomUIConfig.clauseCheckTipCallback != null) {
                    CustomUIConfig.clauseCheckTipCallback.handler(this.privacyCheckBox);
                } else {
                    Toast.makeText(LoginActivity.this, CustomUIConfig.agreeServiceItems, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void finish() {
        // Full-screen screens, and popups with popupStyle 0, close at once. The exit transition is
        // closeAnim, or the built-in alpha-out when closeAnim is -1.
        if (!CustomUIConfig.isPopupStyle || CustomUIConfig.popupStyle == 0) {
            super.finish();
            overridePendingTransition(0, CustomUIConfig.closeAnim == -1 ? DefaultResID.getID(DefaultResID.ResID.R_anim_alpha_out) : CustomUIConfig.closeAnim);
        }

        // Fade style: the root fades out over 400 ms, and the listener finishes when the animation
        // ends.
        if (CustomUIConfig.popupStyle == 1 && this.rootView != null) {//淡入淡出
            Animation animation = new AlphaAnimation(1, 0);
            animation.setDuration(400);
            this.rootView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Calls the base implementation directly, so this override is not entered
                    // again and the animation is not restarted.
                    LoginActivity.super.finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            overridePendingTransition(0, DefaultResID.getID(DefaultResID.ResID.R_anim_alpha_out));
        } else if (CustomUIConfig.popupStyle == 2) {//从上往下缓慢移出

            if (this.ctrlContainer != null) {
                // Example: screen 2000 px, status bar 80 px and container 600 px give height (1920
                // - 600) / 2 = 660. The container slides down 600 + 660 = 1260 px, the same
                // distance the enter animation covers.
                int screenHeight = DisplayUtil.getScreenHeight(this);
                int ctrlViewHeight = this.ctrlContainer.getLayoutParams().height;
                int statusBarHeight = 0;
                @SuppressLint("InternalInsetResource") int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
                }
                int customScreenHeight = screenHeight - statusBarHeight;
                int height = (customScreenHeight - ctrlViewHeight) / 2;

                Animation animationTwo = new TranslateAnimation(0, 0, 0, ctrlViewHeight + height);
                animationTwo.setDuration(400);
                this.ctrlContainer.startAnimation(animationTwo);
                animationTwo.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The container is hidden at the end so it does not reappear at its
                        // original place before the window is gone.
                        LoginActivity.this.ctrlContainer.setVisibility(View.GONE);
                        LoginActivity.super.finish();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
            overridePendingTransition(0, DefaultResID.getID(DefaultResID.ResID.R_anim_alpha_out));
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The close callback is reported on every back press, even when disableSystemBackKey keeps
        // the screen open.
        if (AuthHelper.getLoginActivityCall() != null) {
            AuthHelper.getLoginActivityCall().clickedCloseButton();
        }
        if (!CustomUIConfig.disableSystemBackKey) {
            super.onBackPressed();
        }
    }

}
