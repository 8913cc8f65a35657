/*
 * Posts a login request and turns the reply into the SDK's logged-in state. start runs doLogin,
 * whose HTTP callbacks disable the login screen through the listener while the request runs and
 * re-enable it when it finishes. A reply with data either opens an account chooser, where each
 * pick starts a new token-verify task of this same class, or goes to loginManage. loginManage
 * builds the user bean and may pass it to UserDataManage, at once or after the quick-register
 * dialog is dismissed; UserDataManage fills the shared SConsts fields and the stored user.
 * Failures blank the current user's token and mark the SDK as logged out.
 */
package com.velvaro.sys.sdk.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.velvaro.sys.sdk.BuildConfig;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.activity.SCCBindPhoneActivity;
import com.velvaro.sys.sdk.activity.SCCNewLoginActivity;
import com.velvaro.sys.sdk.activity.SCCUn18AgeShowAlterActivity;
import com.velvaro.sys.sdk.bean.SCNoticeBean;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.NoticeDao;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCC_GameCofigUtil;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.ixrenix.jiyansdk.AuthHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCCNewLoginTaskSCC1 implements SCCBaseTask{
	
	/**
	 * Login mode from the first constructor, copied onto the user bean in loginManage; the second
	 * constructor leaves it at 0.
	 */
	private int type = 0;
	/** 
	 * 请求URL
	 */
	private String url;
	/** 
	 * URL参数
	 */
	private Map<String, String> params;
	/** 
	 * 上下文
	 */
	private Activity mContext;
	/** 
	 * 界面状态与登录完成监听器
	 */
	private SCCNewLoginActivity.OnEnbleClickListener enbleClickListener;
	/**
	 * 本地公告存储
	 */
	private NoticeDao mNoticeDao;

	/**
	 * 是否启动快速注册登录框
	 */
	private boolean isQuickLogin;

	/**
	 * Quick-register success dialog, reset to null at the start of loginManage so the later null
	 * check shows whether it was opened on this login.
	 */
	SCCQuickRegisterSuccessDialog dialog;

	/**
	 * Kept as a field so the dialog's dismiss callback passes on the token read by the latest
	 * loginManage call.
	 */
	String token = "";

	/**
	 * 构造器 请求数据并做返回栈分发
	 * @param context 调用Activity
	 * @param url 请求地址
	 * @param params 请求参数
	 * @param type 调用方式，用于区分登录方式
	 * @param onEnbleClickListener 界面状态与登录完成监听器
	 */
	public SCCNewLoginTaskSCC1(Activity context, String url, Map<String, String> params, int type, SCCNewLoginActivity.OnEnbleClickListener onEnbleClickListener) {
		mContext = context;
		this.url = url;
		this.params = params;
		this.type = type;
		this.enbleClickListener = onEnbleClickListener;
		mNoticeDao = new NoticeDao(context);
	}

	/*构造器 可启动快速注册登录框*/
	public SCCNewLoginTaskSCC1(Activity context, boolean isQuickLogin,String url, Map<String, String> params, SCCNewLoginActivity.OnEnbleClickListener onEnbleClickListener) {
		// This constructor never sets type, so loginManage stores type 0 unless the quick-login
		// path changes it to 2.
		this.enbleClickListener = onEnbleClickListener;
		this.isQuickLogin = isQuickLogin;
		mContext = context;
		this.url = url;
		this.params = params;
		mNoticeDao = new NoticeDao(context);
	}
	/**
	 * 登录请求方法
	 */
	private void doLogin() {
		// Reset before every request so a phone flag left by an earlier login cannot stop
		// UserDataManage in loginManage; only a reply with top-level smsLoginType 2 sets it again.
		SConsts.isPhoneReg = false; //重置手机登录标记
		SCCHttpUtils.post(url, params,
				new SCCHttpListener() {

					@Override
					public void onStart() {
						super.onStart();
						enbleClickListener.EnbleClick(false); //界面相应进度提示
					}

					@Override
					public void onSuccess(JSONObject json, String msg)
							throws JSONException {
						super.onSuccess(json, msg);

						final JSONObject data = json.optJSONObject("data"); //接口统一 data节点
						//smsLoginType 为 2 时标记为手机登录
						int smsLoginType = json.optInt("smsLoginType", 0);
						// Read from the top-level reply with default 0, so a missing field means
						// not a phone login.
						if (smsLoginType == 2) {
							 SConsts.isPhoneReg = true;
						}
						if (data != null) {
							SCCLogger.i("SConsts.userSizes==》"+data.has("userSizes"));
							SCCLogger.i("SConsts.data=GET=>>>"+data.names());
							//下面处理多账号登录
							int smsLoginType2 = data.optInt("smsLoginType");
							// Multiple accounts need both a userSizes key and data.smsLoginType 3;
							// e.g. {"userSizes":2,"smsLoginType":3,"users":[a,b]} lists two names,
							// while a reply with users but smsLoginType 1 goes to loginManage.
							if (data.has("userSizes") && smsLoginType2 == 3) {
								JSONArray arrayDuo = data.getJSONArray("users");
								String[] items = new String[arrayDuo.length()];
								for (int k = 0; k < arrayDuo.length(); k++) {
									// items[k] and arrayDuo[k] match, so the chooser's index
									// selects the same account object.
									items[k] = ((JSONObject) arrayDuo.get(k)).optString("userName");
								}
								showListDialog(items, arrayDuo);
							}
							else {
								loginManage(data); //登陆后通用数据处理
							}
						}else {
							// A reply without data is handled as a failure, and onFinish is called
							// here to clear the third-party flag and re-enable the screen.
							onFailure("-1", "服务器异常");
							onFinish();
						}
					}

					@Override
					public void onFailure(String code, String errorMsg) {
						super.onFailure(code, errorMsg);
						// 接口调用
						ElvoViaManage.getInstance().LoginBefore(false, null);
						cleanUserInfo();
						Toast.makeText(mContext, "Fail:"+errorMsg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onExcetion(String errorMsg) {
						super.onExcetion(errorMsg);
						// 接口调用
						ElvoViaManage.getInstance().LoginBefore(false, null);
						cleanUserInfo();
						Toast.makeText(mContext, "Error:"+errorMsg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// 第三方登录标记置为false
						SConsts.IS_THIRD_PART = false;
						enbleClickListener.EnbleClick(true); //界面还原

					}

					@Override
					public void onSuccessButUn18UnEnter(final String msg) throws JSONException {
						super.onSuccessButUn18Enter(msg);
						// Login stops for under-age users: the screen is re-enabled and the server
						// message goes to SCCUn18AgeShowAlterActivity, launched from the SDK's
						// global context.
						enbleClickListener.EnbleClick(true);

						/*未满18岁提示框*/
                        Intent intent = new Intent(mContext, SCCUn18AgeShowAlterActivity.class);
                        intent.putExtra("msg", msg);
                        //使用全局context启动提示界面
                        ElvoViaCenterSDK.getContext().startActivity(intent);

					}
				});
	}

	/**
	 * 保存公告信息
	 * 
	 * @param notices
	 *            ArrayList<SCNoticeBean> 通知类集合
	 */
	private void saveNotice(ArrayList<SCNoticeBean> notices) {

		// A notice is added only when the query for user name, navId, id and time returns 0 or
		// less, so saving the same list twice adds no duplicates; rows are keyed on
		// SConsts.CUR_USERNAME, which must be set first.
		for (SCNoticeBean bean : notices) {

			// 根据用户名，游戏id/功能id，通知表id查询
			// 返回的值大于0，那么表示将不会对原有数据做任何修改
			if (mNoticeDao.query(SConsts.CUR_USERNAME, bean.navId, bean.id,
					bean.time) <= 0
					) {
				mNoticeDao.add(SConsts.CUR_USERNAME, bean.id, bean.navId, bean.time);
			}
		}

	}

	@Override
	public void start() {
		doLogin();
	}

	@Override
	public void end() {

	}

	/*登陆后通用数据处理*/
	private void loginManage(JSONObject data){ //登陆后通用数据处理
		dialog = null;
		// optInt returns 0 when userId is missing, which gives uid "0".
		final int userIdTemp = data.optInt("userId");
		token = data.optString("token");

		final SCUserBean userBean = new SCUserBean();//用户
		userBean.setUserName(data.optString("userName")); //用户名
		userBean.setToken(token);
		userBean.setUid("" + userIdTemp);
		userBean.setUserID(userIdTemp);

		userBean.setNickname(data.optString("niceName"));
		userBean.setEmail(data.optString("email"));
		userBean.setActiveTime(data.optString("activeTime"));
		userBean.setCreatedTime(data.optString("createdTime"));
		userBean.setMobile(data.optString("mobile"));
		userBean.setIsBindCard(data.optInt("isBindCard"));
		userBean.setPassword(data.optString("password"));

		/*标记是否登录成功，为关闭悬浮窗和登录判断提供标记*/
		ElvoViaCenterSDK.setLogined(true);

		// Every branch sets the bean type to type; only 3 also closes the AuthHelper login
		// activity.
		if (type == 2) {
			userBean.setType(type);
		}else if (type == 1) {
			userBean.setType(type);
		}else if(type == 3){
			userBean.setType(type);
			AuthHelper.closeLoginActivity();
		}
		else {
			userBean.setType(type);
		}

		// Quick login changes the type to 2 and shows name, password and token; here
		// UserDataManage runs only once the user dismisses the dialog.
		if(isQuickLogin && ElvoViaCenterSDK.getContext()!=null){

			userBean.setType(2);
			dialog = new SCCQuickRegisterSuccessDialog(ElvoViaCenterSDK.getContext(),userBean.getUserName(),userBean.getPassword(),userBean.getToken());
			dialog.SetOnDismissDialog(new SCCQuickRegisterSuccessDialog.OnDismissDialog() {
				@Override
				public void onClick() {
					UserDataManage(userBean,token,data);
					dialog.dismiss();
				}
			});
			dialog.show();
		}


		// Without the dialog, UserDataManage runs right away only if type is not 2 and the reply
		// did not mark a phone login; e.g. type 1 with smsLoginType 2 skips it here.
		if(dialog == null && type!=2 && !SConsts.isPhoneReg){ //非快速注册且不是手机登录
			UserDataManage(userBean,token,data);
		}

		//通知登录完成
		enbleClickListener.FinishClick(userBean,token,data);
	}

	/**
	 * Records the user as current in SConsts, replaces the stored entry for the account, then
	 * notifies the manager through LoginBefore; afterwards it may ask for phone binding, start the
	 * game, show the floating view or ask for certification.
	 */
	public void UserDataManage(SCUserBean userBean,String token,JSONObject data){

		//手机为空且配置要求绑定时提示进行绑定
		String mobile = userBean.getMobile();

		// Opens phone binding when the mobile is empty and the game config login type is "2";
		// optString gives "" when mobile is missing.
		if (("".equals(mobile) || mobile.isEmpty()) && "2".equals(SCC_GameCofigUtil.get_Elvovia_LOGIN_TYPE(mContext))) {
			// 跳转到绑定手机号界面
			ElvoViaCenterSDK.getActivity().startActivity(new Intent(
					ElvoViaCenterSDK.getActivity(), SCCBindPhoneActivity.class));
		}
		SCCLogger.i("SConsts.CUR_UID==" + userBean.getUid());
		// 当前用户名
		SConsts.CUR_USERNAME = userBean.getUserName();
		// 当前Uid
		SConsts.CUR_UID = userBean.getUid();
		// 登陆返回id
		SConsts.LOGIN_USEID = userBean.getUserID();
		// 当前Token
		SConsts.CUR_TOKEN = token;
		// Removing before setting keeps a single stored entry per account name.
		ElvoViaManage.getInstance().removeUserByAccount(
				userBean.getUserName());

		ElvoViaManage.getInstance().setUser(userBean);
		// Blanked after setUser has received the bean and before LoginBefore sees it.
		userBean.setPassword("");
		// 接口调用
		ElvoViaManage.getInstance().LoginBefore(true, userBean);

		int isBindCard = data.optInt("isBindCard");//实名信息
		int statusIDC = data.optInt("statusIDC");//实名认证状态
		SCCLogger.e("isBindCard==" + isBindCard);
		SCCLogger.e("statusIDC==" + statusIDC);
		// 通知游戏层
		if (statusIDC == 1) {
			SCCDataUpdateUtils.updateGoEnterGame();
		}

		/*显示悬浮窗口*/
		ElvoViaCenterSDK.showFloatingView();

		Log.d("test", "isBindCard : " + isBindCard + " statusIDC : " + statusIDC);
		// Certification is asked for when isBindCard is 0 and statusIDC is 1 or 2, and only if
		// BuildConfig.FLAG_SHIMING is set; e.g. isBindCard 0 with statusIDC 1 also triggers
		// updateGoEnterGame above.
		if ((isBindCard == 0 && statusIDC == 1)
				|| (isBindCard == 0 && statusIDC == 2)) {
			if(BuildConfig.FLAG_SHIMING){
				ElvoViaManage.getInstance().showSCCCertification();
			}else{
				Log.d("test", "不开启");
			}
		}
	}


	/**
	 * 多账号登录
	 * **/
	private void showListDialog( String[] items, final JSONArray arrayDuo) {

		// The chooser cannot be cancelled, so an account must be picked. The pick posts that
		// account's token to TOKEN_VERIFY in a new task of type 1. That task's listener finishes
		// mContext on every EnbleClick call, whether disabling or re-enabling, and ignores
		// FinishClick.
		AlertDialog.Builder listDialog =
				new AlertDialog.Builder(mContext);
		listDialog.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					JSONObject jstUser = (JSONObject) arrayDuo.get(which);
					Map<String,String> params = new HashMap<>();
					// A missing token is sent as an empty string.
					params.put("token", jstUser.optString("token",""));
					new SCCNewLoginTaskSCC1(mContext, SCCApi.TOKEN_VERIFY, params, 1,
							new SCCNewLoginActivity.OnEnbleClickListener() {
								@Override
								public void EnbleClick(Boolean isEnable) {
									mContext.finish();
								}

								@Override
								public void FinishClick(SCUserBean userBean,String token,JSONObject data) {

								}
							}).start();
				} catch (JSONException e) {
					// A bad entry is only logged and no verify task starts.
					e.printStackTrace();
				}
			}
		});
		listDialog.setCancelable(false);
		listDialog.show();
	}

	/**
	 * Leaves a token-less entry under the current user name so the login screen still lists the
	 * last account, and marks the SDK logged out.
	 */
	private void cleanUserInfo() {
		// 本地保存一个实体用来让界面暂时显示有登录记录，要不然退出到登录界面会没有账号
		//上一个账号
		SCUserBean userBean = new SCUserBean();
		userBean.setUserName(SConsts.CUR_USERNAME);
		userBean.setToken("");//清空token
		ElvoViaManage.getInstance().removeUserByAccount(userBean.getUserName());
		ElvoViaManage.getInstance().setUser(userBean);

		ElvoViaCenterSDK.setLogined(false);
	}

	/**
	 * 界面状态与登录完成回调
	 */
	public interface OnEnbleClickListener {
		void EnbleClick(Boolean isEnable);

		void FinishClick(SCUserBean userBean, String token, JSONObject data);
	}

}
