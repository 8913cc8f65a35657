/*
 * Fills the login library's static CustomUIConfig with one of two popup layouts, portrait or
 * landscape, before the login screen starts. Each method resets the shared config and sets sizes
 * and offsets, along with images looked up by drawable name in the host package. Each builds a
 * three-link agreement text whose first link depends on the SIM operator and registers a widget
 * callback. When the library calls that callback, createCustomView inflates a layout and shows the
 * caller's SCCMainDialogSCC. The two agreement URLs are static fields built from the channel id.
 */
package com.velvaro.sys.sdk.aps.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.ixrenix.jiyansdk.ui.CustomUIConfig;
import com.ixrenix.jiyansdk.ui.CustomViewCallback;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.util.LinkedHashMap;

public class ConfigUI {

    /**
     * Static initializers run once when ConfigUI is first loaded, so the channel id must already
     * be set at that moment; a later change is not picked up.
     */
    public static String SCCSWLoginXieByYinSi = "https://sdk.vendor.example//api/protocol_as_yinsi/" + ElvoViaCenterSDK.getChannelId() + ".do";
    public static String SCCSWLoginXieByService = "https://sdk.vendor.example//api/protocol_as_user/" + ElvoViaCenterSDK.getChannelId() + ".do";


    /**
     * SW一键登录的竖屏弹窗配置
     *
     */
    public static void configPortraitDialog(final Context context, final SCCMainDialogSCC xDialog) {

        // Both methods write the same static CustomUIConfig fields, so the reset just below comes
        // first. Portrait never sets tipInfo, clauseTextSize, landScapeLayoutType or the custom
        // widget offsets, so it gets whatever the reset leaves there rather than leftovers from a
        // landscape run.
        SCCLogger.i("SW的一键登录：竖屏");
        //通用UI设置
        CustomUIConfig.reset();//使用前先复位
        //本地资源按名称获取，而不是按ID
        CustomUIConfig.defaultResFromRid = false;


        CustomUIConfig.isLandspace = false;

        //修改是否为弹窗模式
        CustomUIConfig.isPopupStyle = true;
        //弹窗模式
        CustomUIConfig.popupStyle = 2;

        //修改NAV部分元素的信息
        CustomUIConfig.branchName = "玄武";

        //隐藏导航栏
        CustomUIConfig.navHidden = true;
        // getIdentifier finds the drawable by name in the host package and yields 0 if the name
        // does not exist.
        CustomUIConfig.navReturnImgID = context.getResources().getIdentifier("sc_sw_close_error_3", "drawable", context.getPackageName());
        //隐藏系统导航栏
        CustomUIConfig.systemNavBarHidden = true;

        //修改logo大小
        CustomUIConfig.logoHeight = 150;
        CustomUIConfig.logoWidth = 200;
        //用于修改LogoY偏移量
        CustomUIConfig.logoOffsetY = 10;
        //Logo图片
        CustomUIConfig.logoImgID = context.getResources().getIdentifier("elvovia_logo", "drawable", context.getPackageName());

        //修改弹窗宽度
        CustomUIConfig.popupViewWidth = 320;
        //修改弹窗高度
        CustomUIConfig.popupViewHeight = 490;

        //修改number控件
        CustomUIConfig.numberBold = true;
        // Vertical offsets stack the logo at 10, the number at 140 and the login button at 200
        // inside a popup 490 high.
        CustomUIConfig.numberOffsetY = 140;

        //隐藏slogan控件
        CustomUIConfig.sloganHidden = true;

        //修改登录按钮大小
        CustomUIConfig.loginBtnWidth = 270;
        CustomUIConfig.loginBtnHeight = 45;

        //用于修改LoginButtonY偏移量
        CustomUIConfig.loginBtnOffsetY = 200;
        //登录按钮文字大小
        CustomUIConfig.loginBtnTextSize = 18;
        //修改登录按钮图片
        CustomUIConfig.loginBtnImgID = context.getResources().getIdentifier("sc_sw_icon_log_btn3", "drawable", context.getPackageName());

        //显示信息提示框
        CustomUIConfig.showTipInfo = true;

        //用于修改协议文字偏移量
        CustomUIConfig.clauseOffsetBY = 40;
        // A new LinkedHashMap on each call stops links from a previous call from piling up, and it
        // keeps insertion order: carrier agreement, then user agreement, then privacy agreement,
        // one per {*} slot.
        CustomUIConfig.clauseArray = new LinkedHashMap<>();
        CustomUIConfig.clauseString = "登录注册代表同意{*}、{*}&{*}";
        //添加运营商的自定义协议
        String carrier = OperatorType.getString(NetworkInfo.getOperatorType(context));
        // The comparisons are written as literal.equals(carrier), so a null or unrecognized
        // carrier string falls to the generic agreement entry.
        if ("telecom".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国电信认证服务协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
        } else if ("unicom".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国联通认证服务协议》", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
        } else if ("mobile".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国移动认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        } else {
            CustomUIConfig.clauseArray.put("《运营商认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        }
        CustomUIConfig.clauseArray.put("《用户协议》", SCCSWLoginXieByService);
        CustomUIConfig.clauseArray.put("《隐私协议》", SCCSWLoginXieByYinSi);

        //信息提示语/协议信息布局
        CustomUIConfig.clauseOffsetBY = 20;
        // clauseOffsetBY was reassigned just above from 40 to 20, and only the later value remains
        // in the config.
        CustomUIConfig.clauseCheckRSpace = 7;

        //隐藏切换账号
        CustomUIConfig.switchAccHidden = true;
        //自定义view添加SDK页面
        CustomUIConfig.customeWidgetCallback = new CustomViewCallback() {
            // The library calls this callback with its own Context, which shadows the method
            // parameter.
            @Override
            public View handler(Context context) {
                // Portrait passes the same layout name as landscape.
                return createCustomView(context, "demo_custom_view_landscape", xDialog);
            }
        };


        //修改statusBar的颜色
        CustomUIConfig.statusBarColor = Color.parseColor("#FFFFFF");


        //修改CheckBox的图片
        CustomUIConfig.clauseCheckedImgID = context.getResources().getIdentifier("sc_sw_clause_checked_3", "drawable", context.getPackageName());
        CustomUIConfig.clauseUncheckedImgID = context.getResources().getIdentifier("sc_sw_clause_unchecked_3", "drawable", context.getPackageName());
        //协议文字颜色
        CustomUIConfig.clauseBaseColor = Color.parseColor("#2F4F4F");
        CustomUIConfig.clauseColor = Color.parseColor("#000000");

        //勾选框与文字的对齐方式
        CustomUIConfig.clauseCheckBoxGravity = CustomUIConfig.GravityType.TOP;
        //true为勾选状态
        CustomUIConfig.clauseCheckState = false;
        //协议文字是否加粗
        CustomUIConfig.clauseTextBold = false;


    }

    /**
     * Popup height follows the screen: for example, an scHeight of 1080 gives 1080 / 3.5 = 308.57,
     * truncated by the cast to 308.
     */
    public static void configLandscapeDialog(final Context context, final SCCMainDialogSCC xDialog) {
        SCCLogger.i("SW的一键登录：竖屏");
        //通用UI设置
        CustomUIConfig.reset();//使用前先复位
        //本地资源按名称获取，而不是按ID
        CustomUIConfig.defaultResFromRid = false;

        //修改弹窗宽度
        CustomUIConfig.popupViewWidth = 480;
        //修改弹窗高度
        CustomUIConfig.popupViewHeight = (int)(ElvoViaCenterSDK.scHeight/3.5);

        CustomUIConfig.landScapeLayoutType = CustomUIConfig.LandScapeLayoutType.CENTER;
        CustomUIConfig.isLandspace = true;
        //修改是否为弹窗模式
        CustomUIConfig.isPopupStyle = true;
        //弹窗模式
        CustomUIConfig.popupStyle = 2;
        //修改logo大小
        CustomUIConfig.logoHeight = 80;
        CustomUIConfig.logoWidth = 160;

        CustomUIConfig.logoOffsetY = -1;
        CustomUIConfig.logoImgID = context.getResources().getIdentifier("elvovia_logo", "drawable", context.getPackageName());
        CustomUIConfig.sloganText = "中国移动提供认证服务";
        CustomUIConfig.sloganHidden = true;
        //隐藏切换账号
        CustomUIConfig.switchAccHidden = true;
        //标题隐藏
        CustomUIConfig.navHidden = true;
        //导航栏返回按钮
        CustomUIConfig.navReturnImgID = context.getResources().getIdentifier("close_error_2", "drawable", context.getPackageName());
        CustomUIConfig.navReturnImgHidden = true;

        //numberTextview
        CustomUIConfig.numberBold = true;
        // In this layout the number sits at 70 and the button at 110; the agreement text is later
        // placed at 115 and the custom widget at 200.
        CustomUIConfig.numberOffsetY = 70;
        CustomUIConfig.loginBtnOffsetY = 110;
        CustomUIConfig.loginBtnTextSize = 18;
        CustomUIConfig.loginBtnWidth = 250;
        //loginButton
        CustomUIConfig.loginBtnImgID = context.getResources().getIdentifier("sc_sw_icon_log_btn3", "drawable", context.getPackageName());
        CustomUIConfig.loginBtnHeight = 45;

        CustomUIConfig.branchName = "示例网络";

        CustomUIConfig.clauseCheckRSpace = 5;


        // The map is rebuilt here as well, so the links come out in the same three-entry order as
        // in portrait.
        CustomUIConfig.clauseArray = new LinkedHashMap<>();
        CustomUIConfig.clauseString = "登录注册代表同意{*}、{*}&{*}";
        //添加运营商的自定义协议
        String carrier = OperatorType.getString(NetworkInfo.getOperatorType(context));
        if ("telecom".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国电信认证服务协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
        } else if ("unicom".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国联通认证服务协议》", "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
        } else if ("mobile".equals(carrier)) {
            CustomUIConfig.clauseArray.put("《中国移动认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        } else {
            CustomUIConfig.clauseArray.put("《运营商认证服务协议》", "https://wap.cmpassport.com/resources/html/contract.html");
        }
        CustomUIConfig.clauseArray.put("《用户协议》", SCCSWLoginXieByService);
        CustomUIConfig.clauseArray.put("《隐私协议》", SCCSWLoginXieByYinSi);


        //弹出信息提示
        CustomUIConfig.showTipInfo = true;
        // Only landscape sets tipInfo; portrait enables the tip without setting the text.
        CustomUIConfig.tipInfo = "网络不通";


        //修改CheckBox的图片
        CustomUIConfig.clauseCheckedImgID = context.getResources().getIdentifier("sc_sw_clause_checked_3", "drawable", context.getPackageName());
        CustomUIConfig.clauseUncheckedImgID = context.getResources().getIdentifier("sc_sw_clause_unchecked_3", "drawable", context.getPackageName());
        //协议文字颜色
        CustomUIConfig.clauseBaseColor = Color.parseColor("#000000");
        CustomUIConfig.clauseColor = Color.parseColor("#000000");
        //勾选框与文字的对齐方式
        CustomUIConfig.clauseCheckBoxGravity = CustomUIConfig.GravityType.TOP;
        //协议文字是否加粗
        CustomUIConfig.clauseTextBold = false;
        CustomUIConfig.clauseTextSize = 12;
        // Agreement text settings are grouped at the end here, unlike portrait, where
        // clauseOffsetBY is set twice.
        CustomUIConfig.clauseOffsetBY = 115;



        //自定义view添加SDK页面
        CustomUIConfig.customeWidgetCallback = new CustomViewCallback() {
            @Override
            public View handler(Context context) {
                return createCustomView(context, "demo_custom_view_landscape", xDialog);
            }
        };
        // These custom widget offsets exist only in the landscape config; after a reset, portrait
        // does not set them.
        CustomUIConfig.customeWidgetOffsetY = 200;
        CustomUIConfig.customeWidgetOffsetX = 20;


    }

    /**
     * ResourceUtils resolves the layout by name. Each time the library asks for the widget, the
     * dialog is shown and switched to its return state as a side effect, before the inflated view
     * is returned.
     */
    public static View createCustomView(Context context, String resource, final SCCMainDialogSCC xDialog) {
        View view = View.inflate(context, ResourceUtils.getLayoutId(context, resource), null);
        xDialog.show();
        xDialog.showReturnOnSwLogin();

        return view;
    }
}
