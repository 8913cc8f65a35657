/*
 * Holds every server address as a string built from BASE_URL. BASE_URL is read from the
 * scc.base_url system property once, when the class initialises, and each endpoint is concatenated
 * at that moment. So the property must be set before SCCApi is first touched, as ExampleMain does
 * before building the activity. "api/…" entries are form endpoints; "wap/…" entries are web pages.
 */
package com.velvaro.sys.sdk.http;

/**
 * 服务器接口地址。根地址取系统属性 scc.base_url（须以 "/" 结尾）。
 */
public class SCCApi {

	/**
	 * The trailing "/" matters: with a base B ending in "/", LOGIN becomes B + "api/login.do",
	 * while a base ending in "/sdk" would give ".../sdkapi/login.do".
	 */
	public static String BASE_URL = System.getProperty("scc.base_url", "http://sdk.platform.example/");

	/** 防沉迷：服务器返回 code 11（未成年可进入游戏）时置 true */
	public static boolean UN18_FLAG = false;

	/**
	 * These fields are not final, but they are copies built at class init; reassigning BASE_URL
	 * later changes none of them.
	 */
	public static String YIJIAN_SWOPEN_FLAG = BASE_URL + "api/yijianSwOpenFlag.do";// 一键登录开关
	public static String CheckGameVersion = BASE_URL + "api/checkGameVersion.do";// 游戏版本检查
	public static String UPDATEVERSION = BASE_URL + "api/updateVersion.do";// 版本更新
	public static String OPEN_GAME = BASE_URL + "api/openGame.do";// 打开游戏（登录界面配置）
	public static String LOGIN = BASE_URL + "api/login.do";// 账号登录
	public static String QUICK_LOGIN = BASE_URL + "api/quickLogin.do";// 快速注册
	public static String REG = BASE_URL + "api/reg.do";// 注册
	public static String PHONE_REG_LOGIN = BASE_URL + "api/phoneRegLogin.do";// 手机验证码登录
	public static String TOKEN_VERIFY = BASE_URL + "api/tokenVerify.do";// token 登录
	public static String YIJIAN_SW_URL = BASE_URL + "api/yijianSwLogin.do";// 一键登录换取用户
	public static String AUTH_CODE = BASE_URL + "api/authCode.do";// 发送验证码
	public static String GET_FIND_PWS_SMS = BASE_URL + "api/findPwdSms.do";// 找回密码验证码
	public static String UP_CHANGE_PWS_CODE = BASE_URL + "api/checkFindPwdCode.do";// 校验找回密码验证码
	public static String CHANGE_PWS_USER_ACCOUNT = BASE_URL + "api/changePwd.do";// 修改密码
	public static String BINGPHONE = BASE_URL + "api/bindPhone.do";// 绑定手机
	public static String SEND_ACCOUNT_INFO = BASE_URL + "api/sendAccountInfo.do";// 发送账号信息
	public static String BIND_NAMEIDCARD = BASE_URL + "api/bindIdCard.do";// 实名认证
	public static String UN18CheckTime = BASE_URL + "api/un18CheckTime.do";// 防沉迷时长检查
	public static String BIND_UPDOWN_DATA = BASE_URL + "api/updownData.do";// 上下线上报
	public static String EXIT_STAT_URL = BASE_URL + "api/roleInfo.do";// 角色信息上报
	public static String PAY_ORDER = BASE_URL + "api/payOrder.do";// 下单
	public static String Notice = BASE_URL + "api/notice.do";// 公告
	public static String OPEN_FLOAT = BASE_URL + "api/openFloat.do";// 悬浮球菜单
	public static String FLOAT_STAT_MENU = BASE_URL + "api/floatStatMenu.do";// 悬浮球菜单点击统计
	public static String CUSTOMER_CENTER = BASE_URL + "api/customerCenter.do";// 客服中心

	/**
	 * These are whole pages meant for loading in a web view, not form endpoints.
	 */
	public static String UCENTER_URL = BASE_URL + "wap/ucenter.html";// 用户中心
	public static String FORGET_PASSWORD = BASE_URL + "wap/forgetPassword.html";// 忘记密码
	public static String RESET_PWD = BASE_URL + "wap/resetPassword.html";// 重置密码
	public static String BIND_MOBILE = BASE_URL + "wap/bindMobile.html";// 绑定手机
}
