/*
 * Configures the static CustomUIConfig for the one-tap login page in portrait or landscape, and
 * builds the custom view that the page gets back through customeWidgetCallback. A caller runs one
 * configure method. When the page invokes the callback, createCustomView inflates the named layout
 * and restores the agreement checkbox from SharedPreferences. It wires the checkbox, the close
 * button and the alternate login entries, and initText turns the agreement sentence into tappable
 * links. The static fields loginAgree, sp and ll carry state between createCustomView, its posted
 * runnable and the click listeners, so the last view built decides what they hold.
 */
package com.velvaro.sys.sdk.aps.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.ixrenix.jiyansdk.AuthHelper;
import com.ixrenix.jiyansdk.ui.CustomUIConfig;
import com.ixrenix.jiyansdk.ui.CustomViewCallback;
import com.ixrenix.jiyansdk.ui.LoginActivity;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.util.LinkedHashMap;

// 新一键登录界面

public class NewConfigUI {

	/**
	 * Assigned only inside the runnable posted by createCustomView, to the one-tap button's
	 * container found in the login activity.
	 */
	private static LinearLayout ll;
	/**
	 * Built once when the class is initialized, so the channel id is read at that moment and later
	 * changes are not reflected; it feeds the privacy entry of clauseArray and the privacy span in
	 * initText.
	 */
	public static String SCCSWLoginXieByYinSi = "https://sdk.provider.example//api/protocol_as_yinsi/"+ ElvoViaCenterSDK.getChannelId() +".do";
	/**
	 * Built once in the same way as the privacy URL; it feeds the user-agreement entry of
	 * clauseArray and the user-agreement span in initText.
	 */
	public static String SCCSWLoginXieByService = "https://sdk.provider.example//api/protocol_as_user/"+ ElvoViaCenterSDK.getChannelId() +".do";

	/**
	 * 竖屏登录界面
	 */
	public static void configPortraitDialog(final Context context) {
		SCCLogger.i("SW的一键登录：竖屏");

		// Both configure methods write the same static fields of CustomUIConfig, and each calls
		// reset before writing any of them.
		CustomUIConfig.reset();

		// -----------基础UI-----------
		// 默认布局是否来自 Landroid/login
		CustomUIConfig.defaultResFromRid = false;
		// 安卓界面是否横视
		CustomUIConfig.isLandspace = false;
		CustomUIConfig.isPopupStyle = true;

		// 界面样式
		CustomUIConfig.popupStyle = 2;

		// 品牌名称
		CustomUIConfig.branchName = "玄武";
		
		// 导航栏设置项
		CustomUIConfig.navHidden = true;

		// 导航栏返回图标
		CustomUIConfig.navReturnImgID = context.getResources().getIdentifier("sc_sw_close_error_3" , "mipmap", context.getPackageName());
		CustomUIConfig.navReturnImgHidden = false;
		CustomUIConfig.systemNavBarHidden = true;		// 是否隐藏系统导航栏按钮

		// -----------LOGO-----------
		// logo图标高度, 单位dp
		CustomUIConfig.logoHeight = 70;
		// logo图标宽度, 单位dp
		CustomUIConfig.logoWidth = 140;
		// logo资源名称
		CustomUIConfig.logoImgID = context.getResources().getIdentifier("scc_logo", "mipmap", context.getPackageName());

		// -----------手机号-----------
		// 手机号加粗
		CustomUIConfig.numberBold = false;

		// -----------广告语-----------
		// 广告语是否隐藏
		CustomUIConfig.sloganHidden = true;

		// -----------一键登录按钮-----------
		// 一键登录按钮宽度, 单位dp
		CustomUIConfig.loginBtnWidth = 200;
		// 一键登录按钮高度, 单位dp
		CustomUIConfig.loginBtnHeight= 48;
		// 一键登录按钮字体大小, 单位sp
		CustomUIConfig.loginBtnTextSize = 11;
		// 一键登录按钮背景图片
		CustomUIConfig.loginBtnImgID = context.getResources().getIdentifier("scc_button", "mipmap", context.getPackageName());

		// -----------切换账号-----------
		// 切换其他账号是否隐藏
		CustomUIConfig.switchAccHidden = true;

		// -----------自定义布局-----------
		CustomUIConfig.customeWidgetCallback = new CustomViewCallback() {
			// context: 登录页面所在的activity对象
			public View handler(Context context) {
				// 将VIEW组件作用上去
				return createCustomView(context, "demo_custom_view_landscape");
			}
		};

		// -----------协议-----------
		// 是否显示协议
		CustomUIConfig.showTipInfo = true;

		// 自定义隐私条款数据 {name: url}
		// 描述中的"{*}"将根据数据依次替换
		// 当前支持的操作商有: China Mobile, China Telecom, China Unicom
		CustomUIConfig.clauseArray = new LinkedHashMap<String, String>();
		// Each {*} is filled from clauseArray in insertion order, which LinkedHashMap keeps. With
		// an "unicom" carrier the sentence lists the Unicom agreement, then 《用户协议》, then 《隐私协议》,
		// so the three puts below must stay in this order and number.
		CustomUIConfig.clauseString = "登录注册代表同意{*}、{*}&{*}";
		// Any carrier string other than the three matched ones falls to the generic label with the
		// mobile URL, and so does null, because the literal is the receiver of equals.
		String carrier = OperatorType.getString(NetworkInfo.getOperatorType(context));
		if("telecom".equals(carrier)) {
			CustomUIConfig.clauseArray.put("《中国电信认证服务协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
		} else if("unicom".equals(carrier)) {
			CustomUIConfig.clauseArray.put("《中国联通认证服务协议》","https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
		} else if("mobile".equals(carrier)) {
			CustomUIConfig.clauseArray.put("《中国移动认证服务协议》","https://wap.cmpassport.com/resources/html/contract.html");
		} else {
			CustomUIConfig.clauseArray.put("《运营商认证服务协议》","https://wap.cmpassport.com/resources/html/contract.html");
		}
		CustomUIConfig.clauseArray.put("《用户协议》", SCCSWLoginXieByService);
		CustomUIConfig.clauseArray.put("《隐私协议》", SCCSWLoginXieByYinSi);

		CustomUIConfig.clauseOffsetBY = 40;

		CustomUIConfig.clauseOffsetBY = 20;
		// 协议选中框旁边空格数
		CustomUIConfig.clauseCheckRSpace = 7;

		// 状态栏颜色
		CustomUIConfig.statusBarColor = Color.parseColor("#FFFFFF");

		// getIdentifier returns 0 when no resource of that name and type exists in the app
		// package, so a renamed drawable goes unnoticed here instead of failing at compile time.
		CustomUIConfig.clauseCheckedImgID = context.getResources().getIdentifier("sc_sw_clause_checked_3", "drawable", context.getPackageName());
		CustomUIConfig.clauseUncheckedImgID = context.getResources().getIdentifier("sc_sw_clause_unchecked_3", "drawable", context.getPackageName());

		// parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on anything
		// else, so a malformed color fails as soon as this method runs.
		CustomUIConfig.clauseBaseColor = Color.parseColor("#2F4F4F");
		CustomUIConfig.clauseColor = Color.parseColor("#000000");

	}

	/**
	 * 横屏登录界面
	 */
	public static void configLandscapeDialog(final Context context) {
		SCCLogger.i("SW的一键登录：竖屏");

		CustomUIConfig.reset();

		// -----------基础UI-----------
		// 默认布局是否来自 Landroid/login
		CustomUIConfig.defaultResFromRid = false;
		// 安卓界面是否横视
		CustomUIConfig.landScapeLayoutType = CustomUIConfig.LandScapeLayoutType.CENTER;
		// The landscape variant centers the layout and installs "demo_custom_view_landscape1"
		// instead of the portrait layout name.
		CustomUIConfig.isLandspace = true;

		CustomUIConfig.isPopupStyle = true;
		// 界面样式
		CustomUIConfig.popupStyle = 2;

		// -----------LOGO-----------
		// logo图标高度, 单位dp
		CustomUIConfig.logoHeight = 40;
		// logo图标宽度, 单位dp
		CustomUIConfig.logoWidth = 150;
		// logo资源名称
		CustomUIConfig.logoImgID = context.getResources().getIdentifier("scc_logo", "mipmap", context.getPackageName());

		// -----------广告语-----------
		CustomUIConfig.sloganText = "中国移动提供认证服务";
		// 广告语是否隐藏
		CustomUIConfig.sloganHidden = true;

		// 切换其他账号是否隐藏
		CustomUIConfig.switchAccHidden = true;
		// 导航栏设置项
		CustomUIConfig.navHidden = true;
		// 导航栏返回图标

		CustomUIConfig.navReturnImgID = context.getResources().getIdentifier("close_error_2", "drawable", context.getPackageName());

		CustomUIConfig.navReturnImgHidden = true;

		CustomUIConfig.numberBold = false;
		CustomUIConfig.loginBtnTextSize = 11;
		CustomUIConfig.loginBtnWidth = 230;

		CustomUIConfig.loginBtnImgID = context.getResources().getIdentifier("scc_button", "mipmap", context.getPackageName());

		CustomUIConfig.loginBtnHeight= 45;

		// 品牌名称
		CustomUIConfig.branchName = "示例公司";

		CustomUIConfig.clauseCheckRSpace = 5;

		// 自定义隐私条款数据 {name: url}
		// 描述中的"{*}"将根据数据依次替换
		// 当前支持的操作商有: China Mobile, China Telecom, China Unicom
		CustomUIConfig.clauseArray = new LinkedHashMap<String, String>();
		CustomUIConfig.clauseString = "登录注册代表同意{*}、{*}&{*}";


		// Uses the same carrier-to-URL choice as the portrait method and the first span in
		// initText; all three places must be kept in step when a carrier is added.
		String carrier = OperatorType.getString(NetworkInfo.getOperatorType(context));
		if("telecom".equals(carrier)) {
			CustomUIConfig.clauseArray.put("《中国电信认证服务协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
		} else if("unicom".equals(carrier)) {
			CustomUIConfig.clauseArray.put("《中国联通认证服务协议》","https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true");
		} else if("mobile".equals(carrier)) {
			CustomUIConfig.clauseArray.put("《中国移动认证服务协议》","https://wap.cmpassport.com/resources/html/contract.html");
		} else {
			CustomUIConfig.clauseArray.put("《运营商认证服务协议》","https://wap.cmpassport.com/resources/html/contract.html");
		}
		CustomUIConfig.clauseArray.put("《用户协议》", SCCSWLoginXieByService);
		CustomUIConfig.clauseArray.put("《隐私协议》", SCCSWLoginXieByYinSi);

		CustomUIConfig.showTipInfo = true;
		CustomUIConfig.tipInfo = "网络不通";

		CustomUIConfig.clauseCheckedImgID = context.getResources().getIdentifier("sc_sw_clause_checked_3", "drawable", context.getPackageName());
		CustomUIConfig.clauseUncheckedImgID = context.getResources().getIdentifier("sc_sw_clause_unchecked_3", "drawable", context.getPackageName());

		CustomUIConfig.clauseBaseColor = Color.parseColor("#000000");
		CustomUIConfig.clauseColor = Color.parseColor("#EB4174");

		// ---------------------------checkbox---------------------------
		CustomUIConfig.clauseCheckBoxGravity = CustomUIConfig.GravityType.TOP;

		// 协议文字大小与加粗
		CustomUIConfig.clauseTextBold = false;
		CustomUIConfig.clauseTextSize = 8; // 协议大小
		CustomUIConfig.clauseOffsetBY = 115;

		// -----------自定义布局-----------
		CustomUIConfig.customeWidgetCallback = new CustomViewCallback() {
			// context: 登录页面所在的activity对象
			public View handler(Context context) {
				// 将VIEW组件作用上去
				return createCustomView(context, "demo_custom_view_landscape1");
			}
		};

	}

	// 加载自定义View
	private static Boolean loginAgree = false;
	/**
	 * Preference key in the "scc_yinsi_info" file. createCustomView reads it and the checkbox
	 * listener writes it, so the agreement choice survives across views.
	 */
	private static String One_Login = "ONE_LOGIN";
	/**
	 * Holds the stored flag only long enough to seed loginAgree while the view is being built.
	 */
	private static Boolean One_Login_boo = false;
	/**
	 * Reassigned on every createCustomView call; the checkbox listener later saves through
	 * whichever handle was set last.
	 */
	private static SharedPreferences sp = null;
	public static View createCustomView(final Context context, String resource) {

		// A missing key reads as false, so on first run the box starts unchecked.
		sp = context.getSharedPreferences("scc_yinsi_info", Context.MODE_PRIVATE);
		One_Login_boo = sp.getBoolean(One_Login, false);

		// 注意这里需要通过 ResourceUtils 获取 layout 文件
		View customView = View.inflate(context, ResourceUtils.getLayoutId(context, resource), null);
		// Both custom layouts must contain v_scc_disagree, v_scc_tv, v_scc_user_login and
		// v_scc_phone_login. The login activity must also provide scc_close_button,
		// one_click_button, one_click_button_ll, one_login_ll and one_login_FF, because every
		// lookup is dereferenced without a check.
		ImageView scc_disagree = customView.findViewById(ResourceUtils.getId(context, "v_scc_disagree"));

		// 恢复上次保存的协议勾选状态
		if(One_Login_boo){
			// loginAgree is static, so it is re-seeded from storage each time a view is built; the
			// posted runnable and the checkbox listener both read it afterwards.
			loginAgree = true;
			// 勾选状态图标
			scc_disagree.setImageResource(ResourceUtils.getMipmapId(context, "scc_agree"));
		} else {
			loginAgree = false;
			// 勾选状态图标
			scc_disagree.setImageResource(ResourceUtils.getMipmapId(context, "scc_disagree"));
		}

		// Widgets of the login activity are looked up inside post, which defers the work until
		// after this method has returned the view to the callback. If AuthHelper reports no login
		// activity by then, none of the close, button or sizing wiring is applied.
		scc_disagree.post(new Runnable() {
			@Override
			public void run() {

				// 关闭按钮设置点击事件
				LoginActivity loginActivity = AuthHelper.getLoginActivity();
				if (loginActivity != null) {
					LinearLayout scc_close_button = loginActivity.findViewById(ResourceUtils.getId(context, "scc_close_button"));
					scc_close_button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							AuthHelper.closeLoginActivity();
							Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
							intent.putExtra("bb", false);
							intent.putExtra("value", 6);
							intent.putExtra("isError", false);
							intent.putExtra("toV", 0);
							ElvoViaCenterSDK.getContext().startActivity(intent);
						}
					});

					Button one_click_button = loginActivity.findViewById(ResourceUtils.getId(context, "one_click_button"));
					// The button's clickability mirrors the restored agreement state. While it is
					// non-clickable it does not consume taps, so they can reach an enclosing view
					// such as the container handled below.
					if (loginAgree){
						one_click_button.setClickable(true);
					}else{
						one_click_button.setClickable(false);
					}

					// 一键登录按钮点击事件
					ll = loginActivity.findViewById(ResourceUtils.getId(context, "one_click_button_ll"));
					ll.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Only the not-agreed case reacts; once the box is checked this
							// listener shows nothing.
							if (!loginAgree) {
								// 请先勾选用户协议
								Toast.makeText(context,"请先勾选用户协议", Toast.LENGTH_SHORT).show();
							}
						}
					});

					// 按屏幕尺寸调整对话框大小

					LinearLayout one_login_ll = loginActivity.findViewById(ResourceUtils.getId(context, "one_login_ll"));
					FrameLayout one_login_FF = loginActivity.findViewById(ResourceUtils.getId(context, "one_login_FF"));

					// Orientation is read when the runnable runs, and sizes come from raw pixels
					// with integer division before the fractional factor. A 2400x1080 landscape
					// screen gives one_login_FF 2400/6*2.5 = 1000 by 1080/3*2.6 = 936 px. A
					// 1080x2400 portrait screen gives one_login_ll 1080/3*2.23 = 802 by
					// 2400/3*1.48 = 1184 px.
					int currentOrientation = context.getResources().getConfiguration().orientation;
					if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
						//横屏
						one_login_FF.setLayoutParams(new LinearLayout.LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels / 6 * 2.5), (int) (context.getResources().getDisplayMetrics().heightPixels / 3 * 2.6)));
					} else {
						//竖屏
						one_login_ll.setLayoutParams(new LinearLayout.LayoutParams((int) (context.getResources().getDisplayMetrics().widthPixels / 3 * 2.23), (int) (context.getResources().getDisplayMetrics().heightPixels / 3 * 1.48)));
					}

				}
			}
		});

		// Each tap flips loginAgree, the button's clickability and the icon together, then saves
		// the new value with commit. commit writes synchronously, so the next createCustomView
		// call restores the same state.
		scc_disagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(loginAgree){
					loginAgree = false;
					LoginActivity loginActivity = AuthHelper.getLoginActivity();
					Button one_click_button = loginActivity.findViewById(ResourceUtils.getId(context, "one_click_button"));
					one_click_button.setClickable(false);
					// 勾选状态图标
					scc_disagree.setImageResource(ResourceUtils.getMipmapId(context, "scc_disagree"));

					// 保存勾选状态
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean(One_Login, false);
					editor.commit();

				}else{

					loginAgree = true;
					LoginActivity loginActivity = AuthHelper.getLoginActivity();
					Button one_click_button = loginActivity.findViewById(ResourceUtils.getId(context, "one_click_button"));
					one_click_button.setClickable(true);
					// 勾选状态图标
					scc_disagree.setImageResource(ResourceUtils.getMipmapId(context, "scc_agree"));

					// 保存勾选状态
					SharedPreferences.Editor editor = sp.edit();
					editor.putBoolean(One_Login, true);
					editor.commit();
				}
			}
		});

		// 协议文本
		TextView v_scc_tv = customView.findViewById(ResourceUtils.getId(context, "v_scc_tv"));
		// The agreement sentence here is fixed text with its own span offsets, separate from the
		// clauseString and clauseArray set by the configure methods.
		initText(context, v_scc_tv);

		// 用户名登录
		LinearLayout v_scc_user_login = customView.findViewById(ResourceUtils.getId(context, "v_scc_user_login"));
		// The close, username and phone entries all close the one-tap page and start
		// SCCNewLoginActivity with the same extras except "value", which is 6, 1 and 5
		// respectively. The intent is built with the SDK activity but started from the SDK
		// context.
		v_scc_user_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 用户名登录
				AuthHelper.closeLoginActivity();
				Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
				intent.putExtra("bb", false);
				intent.putExtra("value", 1);
				intent.putExtra("isError", false);
				intent.putExtra("toV", 0);
				ElvoViaCenterSDK.getContext().startActivity(intent);
			}
		});

		// 手机登录
		LinearLayout v_scc_phone_login = customView.findViewById(ResourceUtils.getId(context, "v_scc_phone_login"));
		v_scc_phone_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 手机号登录
				AuthHelper.closeLoginActivity();
				Intent intent = new Intent(ElvoViaCenterSDK.getActivity(), SCCNewLoginActivity.class);
				intent.putExtra("bb", false);
				intent.putExtra("value", 5);
				intent.putExtra("isError", false);
				intent.putExtra("toV", 0);
				ElvoViaCenterSDK.getContext().startActivity(intent);

			}
		});

		return customView;
	}


	/**
	 * Offsets are character indices into the literal, with the end exclusive. 7 to 19 is the first
	 * 《…》 (12 characters), 20 to 26 is 《用户协议》 and 27 to 33 is 《隐私政策》, which ends the 33-character
	 * string. Any edit to the text requires recounting all three ranges.
	 */
	private static void initText(Context context, TextView textView){

		// 整合 String
		String text = "我已阅读并同意《中国移动认证服务协议》、《用户协议》和《隐私政策》";

		// 使用 SpannableStringBuilder 实现字符串部分点击
		SpannableStringBuilder style = new SpannableStringBuilder();
		style.append(text);

		// 运营商认证服务协议
		ClickableSpan clickableSpan = new ClickableSpan(){
			@Override
			public void onClick(View widget) {
				// 选择运营商
				String carrier = OperatorType.getString(NetworkInfo.getOperatorType(context));
				Intent intent = null;
				if("telecom".equals(carrier)) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://e.189.cn/sdk/agreement/detail.do?hidetop=true"));
				} else if("unicom".equals(carrier)) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"));
				} else if("mobile".equals(carrier)) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wap.cmpassport.com/resources/html/contract.html"));
				} else {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wap.cmpassport.com/resources/html/contract.html"));
				}
				// ACTION_VIEW with an https URL goes to whatever app handles web links;
				// startActivity throws ActivityNotFoundException if no such app exists.
				context.startActivity(intent);
			}
		};
		ForegroundColorSpan foreground  = new  ForegroundColorSpan(Color.parseColor("#EB4174"));

		// Each link range gets both a ClickableSpan for taps and a ForegroundColorSpan for color,
		// and the two must share the same bounds.
		style.setSpan(clickableSpan, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(foreground, 7, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// 用户协议
		ClickableSpan clickableSpan0 = new ClickableSpan(){
			@Override
			public void onClick(View widget) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByService));
				context.startActivity(intent);
			}
		};
		ForegroundColorSpan foreground0 = new  ForegroundColorSpan(Color.parseColor("#EB4174"));

		style.setSpan(clickableSpan0, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(foreground0, 20, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// LinkMovementMethod is what routes taps on the text to the ClickableSpans; without it the
		// spans only color the text.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(style);

		// 隐私协议
		ClickableSpan clickableSpan1 = new ClickableSpan(){
			@Override
			public void onClick(View widget) {

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SCCSWLoginXieByYinSi));
				context.startActivity(intent);
			}
		};
		ForegroundColorSpan foreground1 = new  ForegroundColorSpan(Color.parseColor("#EB4174"));

		// This last range closes on the final 》 at index 32, so the exclusive end of 33 equals the
		// string length.
		style.setSpan(clickableSpan1, 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		style.setSpan(foreground1, 27, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(style);
	}

}
