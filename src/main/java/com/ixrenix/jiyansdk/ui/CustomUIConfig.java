/*
 * Holds the settings for the login authorization screen and its loading dialog as public static
 * fields, so one set of values is shared by the whole process. LoadingDialog reads the progress
 * fields when a dialog is created, and DefaultResID reads defaultResFromRid on every lookup.
 * Nothing here is synchronized or copied, so a reader gets whatever the field holds at the moment
 * it reads it. reset() writes the fields back to the values of their initializers, and
 * setDefaultStyle() calls reset() before setting the orientation and popup flags, so that call has
 * to come before any other customization.
 */
package com.ixrenix.jiyansdk.ui;

import android.graphics.Color;
import android.view.Gravity;

import java.util.LinkedHashMap;

/**
 * Has only static members and no instances, so every part of the SDK that reads these fields reads
 * the same values.
 */
public class CustomUIConfig {
    /**
     横屏时，授权界面布局方式
     默认居右对齐
     */
    public static LandScapeLayoutType landScapeLayoutType = LandScapeLayoutType.RIGHT;
    /**
     是否从 R 文件获取默认资源ID，否则按资源名查找
     */
    public static boolean defaultResFromRid = true;
    /**
     是否为横屏
     默认为竖屏
     */
    public static boolean isLandspace = false;
    /**
     是否支持横竖屏切换
     */
    public static boolean supportSensorLandspace = false;
    /**
     是否弹窗样式
     */
    public static boolean isPopupStyle = false;
    /**
     弹窗View高度
     */
    public static int popupViewHeight = 0;
    /**
     弹窗View宽度
     */
    public static int popupViewWidth = 0;
    /**
     是否使用默认弹窗圆角背景
     默认为true
     */
    public static boolean popupViewCornerRadius = true;
    /**
     弹窗显示在底部还是屏幕中央
     默认居中显示
     */
    public static boolean popupViewBottomInScreen = false;
    /**
     弹窗界面x轴偏移量
     */
    public static Integer popupViewOffsetX = null;
    /**
     弹窗界面y轴偏移量
     */
    public static Integer popupViewOffsetY = null;
    /**
     弹窗动画样式
     */
    public static int popupStyle = 0;
    /**
     状态栏样式
     */
    public static Integer statusBarStyle = null;
    /**
     是否隐藏状态栏
     */
    public static boolean statusBarHidden = true;
    /**
     状态栏背景色
     */
    public static int statusBarColor = Color.parseColor("#329AF3");
    /**
     是否设置状态栏透明
     */
    public static boolean statusBarTranslucent = false;
    /**
     是否设置系统底部导航栏透明
     */
    public static boolean systemNavBarTranslucent = false;
    /**
    设置系统底部导航栏是否隐藏
    */
    public static boolean systemNavBarHidden = true;
    /**
     导航栏颜色
     */
    public static int navColor = 0;
    /**
     导航栏字体大小
     */
    public static int navTextSize = 0;
    /**
     导航栏字体加粗
     */
    public static boolean navTextBold = true;
    /**
     导航栏文本
     */
    public static String navText = null;
    /**
     导航栏文字颜色
     */
     public static int navTextColor = 0;
    /**
     导航栏是否隐藏
     */
    public static boolean navHidden = false;
    /**
     导航栏返回按钮图片
     */
    public static int navReturnImgID = 0;
    /**
     是否隐藏返回按钮
     */
    public static boolean navReturnImgHidden = false;
    /**
     返回按钮是否靠父布局左边显示
     */
    public static boolean navReturnImgAlignParentLeft = false;
    /**
     是否禁用系统返回键，默认为否
     */
    public static boolean disableSystemBackKey = false;
    /**
     背景 View 创建回调
     */
    public static BackgroundViewCallback backgroundViewCallback = null;
    /**
     授权界面背景图片
     */
    public static int backgroundImgID = 0;
    /**
     弹窗界面背景图片
     */
    public static int dialogBackImageID = 0;
    /**
     宣传语的x坐标偏移量
     */
    public static Integer sloganOffsetX = null;
    /**
     宣传语的y坐标偏移量
     */
    public static Integer sloganOffsetY = null;
    /**
     宣传语文本
     */
    public static String sloganText = null;
    /**
     宣传语文本颜色
     */
    public static int sloganTextColor = 0;
    /**
    宣传语文本是否加粗
    */
    public static boolean sloganFontBold = false;
    /**
     宣传语文本字体大小
     */
    public static int sloganTextSize = 0;
    /**
     是否隐藏宣传语
     */
    public static boolean sloganHidden = false;
    /**
     手机号码数字色号
     */
    public static int numberColor = 0;
    /**
     手机号码字体大小
     */
    public static int numberSize = 0;
    /**
     是否加粗手机号
     */
    public static boolean numberBold = false;
    /**
     手机号码x轴偏移量
     */
    public static Integer numberOffsetX = null;
    /**
    手机号码y轴偏移量
    */
    public static Integer numberOffsetY = null;
    /**
     logo 图片
     */
    public static int logoImgID = 0;
    /**
     logo imageView 宽
     */
    public static int logoWidth = -1;
    /**
     logo imageView 高
     */
    public static int logoHeight = -1;
    /**
     logo的x坐标偏移量
     */
    public static Integer logoOffsetX = null;
    /**
     logo的y坐标偏移量
     */
    public static Integer logoOffsetY = null;
    /**
     是否隐藏logo
     */
    public static boolean logoHidden = false;
    /**
     * Null by default, like the other optional texts, and reset() also sets it back to null.
     */
    public static String logoImgUrl = null;
    /**
     登录按钮x轴偏移量
     */
    public static Integer loginBtnOffsetX = null;
    /**
    登录按钮y轴偏移量
    */
    public static Integer loginBtnOffsetY = null;
    /**
     登录按钮文本
     */
    public static String loginBtnText = null;
    /**
     登录按钮文本颜色
     */
    public static int loginBtnTextColor = 0;
    /**
     登录按钮文本字体大小
     */
    public static int loginBtnTextSize = 0;
    /**
     登录按钮文本是否加粗
     */
    public static boolean loginBtnTextBold = false;
    /**
     登录按钮的宽
     */
    public static int loginBtnWidth = 0;
    /**
     登录按钮的高
     */
    public static int loginBtnHeight = 0;
    /**
     登录按钮背景图片
     */
    public static int loginBtnImgID = 0;
    /**
     切换账号按钮x轴偏移量
     */
    public static Integer switchAccOffsetX = null;
    /**
     切换账号按钮y轴偏移量
     */
    public static Integer switchAccOffsetY = null;
    /**
     切换账号按钮底部y轴偏移量
     */
    public static Integer switchAccOffsetBY = null;
    /**
     切换账号文字颜色
     */
    public static int switchAccTextColor = 0;
    /**
     切换账号按钮字体是否加粗
     */
    public static boolean switchAccTextBold = false;
    /**
     切换账号文案是否隐藏
     */
    public static boolean switchAccHidden = false;
    /**
    切换账号按钮文本字体大小
    */
    public static int switchAccTextSize = 0;
    /**
     切换账号按钮文本
     */
    public static String switchAccText = null;
    /**
     隐私栏底部y轴偏移量
     */
    public static Integer clauseOffsetBY = null;
    /**
     隐私栏y轴偏移量
     */
    public static Integer clauseOffsetY = null;
    /**
     隐私栏左侧x轴偏移量
     */
    public static Integer clauseOffsetLX = null;
    /**
     隐私栏左对齐或者全体居中对齐
     */
    public static boolean clauseLeftAlign = false;
    /**
     隐私栏基准色
     */
    public static int clauseBaseColor = 0;
    /**
     隐私协议栏 协议 颜色
     */
    public static int clauseColor = 0;
    /**
     隐私栏内容
     */
    public static String clauseString = null;
    /**
     隐私栏文本字体号
     */
     public static int clauseTextSize = 0;
    /**
    隐私栏文字是否加粗显示
    */
    public static boolean clauseTextBold = false;
    /**
     隐私栏协议文本是否有下划线
     */
    public static boolean clauseUnderLine = false;
    /**
     隐私栏协议集合
     */
    public static LinkedHashMap<String, String> clauseArray = null;
    /**
     隐私勾选框是否默认勾选
     */
    public static boolean clauseCheckState = true;
    /**
     隐私栏是否隐藏勾选框
     */
    public static boolean clauseCheckHidden = false;
    /**
     隐私勾选框未勾选时背景图
     */
    public static int clauseUncheckedImgID = 0;
    /**
     隐私勾选框勾选时背景图
     */
    public static int clauseCheckedImgID = 0;
    /**
     隐私文本与复选框的位置距离
     */
    public static int clauseCheckRSpace = 0;
    /**
     隐私勾选框停靠方式
     */
    public static GravityType clauseCheckBoxGravity = GravityType.DEFAULT;
    /**
     隐私勾选框状态改变时回调
     */
    public static ClauseCheckCallback clauseCheckCallback = null;
    /**
     勾选框状态为未勾选时点击回调
     */
    public static ClauseCheckTipCallback clauseCheckTipCallback = null;
    /**
     授权登录界面自定义控件回调
     */
    public static CustomViewCallback customeWidgetCallback = null;
    /**
     自定义控件X偏移量
     */
    public static  Integer customeWidgetOffsetX = null;
    /**
     自定义控件y偏移量
     */
    public static Integer customeWidgetOffsetY = null;
    /**
     协议栏协议按钮点击回调
     */
    public static ClauseClickedCallback clauseClickedCallback = null;
    /**
     修改默认控件回调
     */
    public static ModifyWidgetCallback modifyWidgetCallback = null;
    /**
     未勾选服务条款提示文本
     */
    public static String agreeServiceItems = "请同意服务条款";
    /**
     未勾选服务条款弹窗中的名称
     */
    public static String branchName = "本应用";
    /**
     未勾选服务协议点击登录按钮是否需要 Toast 提示
     默认不提示
     */
    public static boolean showTipInfo = false;
    /**
     未勾选服务协议点击登录按钮 Toast提示文本
     */
    public static String tipInfo = "";
    /**
     是否由调用方手动关闭授权界面
     */
    public static boolean manualCloseVC = false;
    /**
     一键登录加载框界面默认超时时间
     */
    public static int loginCountLimit = 30;
    /**
     授权界面关闭动画
     */
    public static int closeAnim = -1;
    /**
     运营商 loading 加载框 提示文本 是否隐藏不显示
     */
    public static boolean isHiddenProgressTip = false;
    /**
     运营商 loading 加载框 提示信息文本
     */
    public static String progressTip = "";
    /**
     运营商 loading 加载框 动态动画 View 自定义
     */
    public static CustomViewCallback customProgressAnimateViewCallback = null;
    /**
     运营商 loading 加载框 自定义 view 填充
     */
    public static CustomViewCallback customProgressViewCallback = null;

    /**
     * RIGHT is both the field's initial value and the value reset() restores.
     */
    public enum LandScapeLayoutType {
        RIGHT,
        CENTER
    }

    /**
     * Each rawvalue is the matching android.view.Gravity constant (CENTER is centred both ways).
     * DEFAULT carries -1, which matches none of them.
     */
    public enum GravityType {
        DEFAULT(-1),
        LEFT(Gravity.LEFT),
        TOP(Gravity.TOP),
        CENTER(Gravity.CENTER),
        BOTTOM(Gravity.BOTTOM);

        GravityType(int rawValue) {
            this.rawvalue = rawValue;
        }
        /**
         * Package-private and mutable; the initializer 0 is always replaced by the value the
         * constructor receives.
         */
        int rawvalue = 0;
    }

    /**
     * setDefaultStyle maps each constant to one fixed pair of isLandspace and isPopupStyle values.
     */
    public enum DefaultStyle {
        LANDSCAPE_FULLSCREEN,//横屏全屏
        PORTRAIT_FULLSCREEN,//竖屏全屏
        LANDSCAPE_DIALOG,//横屏弹窗
        PORTRAIT_DIALOG,//竖屏弹窗
    }

    /**
    设置默认样式，会先重置所有配置
    @param defaultStyle 默认样式
    */
    public static void setDefaultStyle(DefaultStyle defaultStyle){
        // Runs first, so every earlier setting is lost, including callbacks and defaultResFromRid;
        // custom values have to be set after this call.
        reset();
        switch (defaultStyle) {
            case LANDSCAPE_FULLSCREEN:
                isLandspace = true;
                isPopupStyle = false;
                break;
            // Both flags already hold these values after reset(), so this case sets them again and
            // the style ends up the same as a plain reset().
            case PORTRAIT_FULLSCREEN:
                isLandspace = false;
                isPopupStyle = false;
                break;
            case LANDSCAPE_DIALOG:
                isLandspace = true;
                isPopupStyle = true;
                break;
            case PORTRAIT_DIALOG:
                isLandspace = false;
                isPopupStyle = true;
                break;
            // Not reached for the four constants. A null argument never gets here either, because
            // switching on a null enum throws NullPointerException, and by then reset() has
            // already run.
            default:
                break;
        }
    }

    /**
     * Prevents instances; all state is static.
     */
    private CustomUIConfig(){};

    /**
     * Has to list every field with the same value as its initializer; a field left out here would
     * keep its last value across reset() and setDefaultStyle().
     */
    public static void reset() {
        landScapeLayoutType = LandScapeLayoutType.RIGHT;
        // This also switches DefaultResID back to its map built from the R file.
        defaultResFromRid = true;
        // Together with isPopupStyle below, this returns the screen to portrait full screen, the
        // state PORTRAIT_FULLSCREEN selects.
        isLandspace = false;
        supportSensorLandspace = false;
        isPopupStyle = false;
        popupViewHeight = 0;
        popupViewWidth = 0;
        popupViewCornerRadius = true;
        popupViewBottomInScreen = false;
        // Offsets go back to null, not 0, so after a reset they read as unset instead of as a zero
        // offset.
        popupViewOffsetX = null;
        popupViewOffsetY = null;
        popupStyle = 0;
        statusBarStyle = null;
        statusBarHidden = true;
        // The color is parsed again on each reset; this string has to stay equal to the one in the
        // field initializer.
        statusBarColor = Color.parseColor("#329AF3");
        statusBarTranslucent = false;
        systemNavBarTranslucent = false;
        systemNavBarHidden = true;
        navColor = 0;
        navTextSize = 0;
        navTextBold = true;
        navText = null;
        navTextColor = 0;
        navHidden = false;
        navReturnImgID = 0;
        navReturnImgHidden = false;
        navReturnImgAlignParentLeft = false;
        disableSystemBackKey = false;
        backgroundViewCallback = null;
        backgroundImgID = 0;
        dialogBackImageID = 0;
        sloganOffsetX = null;
        sloganOffsetY = null;
        sloganText = null;
        sloganTextColor = 0;
        sloganTextSize = 0;
        sloganHidden = false;
        sloganFontBold = false;
        numberColor = 0;
        numberSize = 0;
        numberBold = false;
        numberOffsetX = null;
        numberOffsetY = null;
        logoImgID = 0;
        // Logo width and height return to -1, while the other sizes here return to 0.
        logoWidth = -1;
        logoHeight = -1;
        logoOffsetX = null;
        logoOffsetY = null;
        logoHidden = false;
        loginBtnOffsetX = null;
        loginBtnOffsetY = null;
        loginBtnText = null;
        loginBtnTextColor = 0;
        loginBtnTextSize = 0;
        loginBtnTextBold = false;
        loginBtnWidth = 0;
        loginBtnHeight = 0;
        loginBtnImgID = 0;
        switchAccOffsetX = null;
        switchAccOffsetY = null;
        switchAccOffsetBY = null;
        switchAccTextColor = 0;
        switchAccTextBold = false;
        switchAccHidden = false;
        switchAccTextSize = 0;
        switchAccText = null;
        clauseOffsetBY = null;
        clauseOffsetY = null;
        clauseOffsetLX = null;
        clauseLeftAlign = false;
        clauseBaseColor = 0;
        clauseColor = 0;
        clauseString = null;
        clauseTextSize = 0;
        clauseTextBold = false;
        clauseUnderLine = false;
        // Only the reference is dropped; a map the caller still holds keeps its entries.
        clauseArray = null;
        // The privacy check box returns to checked by default.
        clauseCheckState = true;
        clauseCheckHidden = false;
        clauseUncheckedImgID = 0;
        clauseCheckedImgID = 0;
        clauseCheckRSpace = 0;
        clauseCheckBoxGravity = GravityType.DEFAULT;
        // The callbacks are set to null, so this class stops holding the caller's callback
        // objects.
        clauseCheckCallback = null;
        clauseCheckTipCallback = null;
        customeWidgetCallback = null;
        customeWidgetOffsetX = null;
        customeWidgetOffsetY = null;
        modifyWidgetCallback = null;
        clauseClickedCallback = null;
        // The two tip strings return to their built-in texts, and tipInfo and progressTip return
        // to empty text.
        agreeServiceItems = "请同意服务条款";
        branchName = "本应用";
        showTipInfo = false;
        tipInfo = "";
        manualCloseVC = false;
        loginCountLimit = 30;
        closeAnim = -1;
        // The progress fields are read in LoadingDialog.onCreate, so a reset affects the next
        // dialog created and not one already on screen.
        isHiddenProgressTip = false;
        progressTip = "";
        customProgressAnimateViewCallback = null;
        customProgressViewCallback = null;
        // Reset last, out of declaration order, so when checking this list against the fields,
        // compare by name and not by position.
        logoImgUrl = null;
    }
}
