/*
 * Posts a login request and, on a reply with data, builds the user, fills the shared SConsts
 * fields, stores the user and notifies an SCCLoginListener, all inside onSuccess. A progress
 * dialog built on the owning SCCBaseDialog is shown on start and dismissed on finish, and the
 * owning dialog itself closes once data arrives. Failures notify the listener, blank the current
 * user's token, mark the SDK logged out, clear the password in an SCCMainDialogSCC and show a
 * toast. An under-age reply only shows an alert.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.bean.SCNoticeBean;
import com.velvaro.sys.sdk.bean.SCUserBean;
import com.velvaro.sys.sdk.dialog.SCCBaseDialog;
import com.velvaro.sys.sdk.dialog.SCCLoginingDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCMainDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCQuickRegisterSuccessDialog;
import com.velvaro.sys.sdk.dialog.SCCVersionAndAuthenticationDialogSCC;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCLoginListener;
import com.velvaro.sys.sdk.utils.NoticeDao;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.viewlibs.SCCDataUpdateUtils;
import com.velvaro.sys.sdk.viewlibs.SCCUn18AgeShowAlterDialog;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCSwGetPhoneTaskSCC implements SCCBaseTask{
    /**
	 * 用户类型
	 */
	private int type = 0;
    /**
     * 请求URL
     */
    private String url;
    /**
     * 请求参数
     */
    private Map<String, String> params;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 登录状态回调
     */
    private SCCLoginListener loginListener;
    /**
     * 回调dialog通知关闭
     * */
    private SCCBaseDialog mDialog;
    /**
     * 保存公告
     * */
    private NoticeDao mNoticeDao;

	/**
	 * 是否启动快速注册登录框
	 */
	private boolean isQuickLogin;
	/**
	 * 是否是切换账号
	 */
	private boolean isChangeAccount;

    public SCCSwGetPhoneTaskSCC(Context context,String url, Map<String, String> params,SCCLoginListener listener,SCCBaseDialog dialog, int type){
        mContext = context;
        this.url = url;
        this.params = params;
        this.loginListener = listener;
        this.mDialog = dialog;
		this.type = type;
        mNoticeDao = new NoticeDao(context);
    }

	public SCCSwGetPhoneTaskSCC(Context context, boolean isQuickLogin,String url, Map<String, String> params,SCCLoginListener listener, SCCBaseDialog dialog){
		// This constructor leaves type at 0.
		this.isQuickLogin = isQuickLogin;
		mContext = context;
		this.url = url;
		this.params = params;
		this.loginListener = listener;
		this.mDialog = dialog;
		mNoticeDao = new NoticeDao(context);
	}
    
    /**
	 * 
	 * doLogin:(内部登录方法). <br/>
	 */
	private void doLogin() {
		SCCHttpUtils.post(url, params,
				new SCCHttpListener() {
					
					@Override
					public void onStart() {
						super.onStart();
						// 打开等待框
						mDialog.buildProgressDialog(new SCCLoginingDialogSCC(mDialog.getContext())).show();
					}
					
					@Override
					public void onSuccess(JSONObject json, String msg) throws JSONException {
						super.onSuccess(json, msg);

						JSONObject data = json.optJSONObject("data");
						Log.i("test", "get->" + (data != null ? data.names() : null));

						if (data != null) {
						    // The owning dialog closes as soon as data arrives, before the user is
						    // built.
						    mDialog.dismiss();
							SCCLogger.i("SConsts.data==" + data.names());
							int userIdTemp = data.optInt("userId");
							String token = data.optString("token");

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
							userBean.setPassword(data.optString("password"));

							/*标记是否登录成功，为关闭悬浮窗和登录判断提供标记*/
							ElvoViaCenterSDK.setLogined(true);

							// Every branch stores the same type value.
							if (type == 2) {
								userBean.setType(type);
							}else if (type == 1) {
								userBean.setType(type);
							}  else {
								userBean.setType(type);
							}

							// Unlike the other login task, storing the user goes on at once and
							// does not wait for the quick-register dialog to close.
							if(isQuickLogin && ElvoViaCenterSDK.getContext()!=null){
								userBean.setType(2);
								SCCQuickRegisterSuccessDialog dialog = new SCCQuickRegisterSuccessDialog(ElvoViaCenterSDK.getContext(),userBean.getUserName(),userBean.getPassword(),userBean.getToken());
								dialog.show();
							}

							// Blanked after the quick-register dialog has the password and before
							// the bean reaches setUser and the listener.
							userBean.setPassword("");

							SCCLogger.i("SConsts.CUR_UID==" + userBean.getUid());
							// 当前用户名
							SConsts.CUR_USERNAME = userBean.getUserName();
							// 当前Uid
							SConsts.CUR_UID = userBean.getUid();
							// 登陆返回id
							SConsts.LOGIN_USEID = userBean.getUserID();
							// 当前Token
							SConsts.CUR_TOKEN = token;
							ElvoViaManage.getInstance().removeUserByAccount(
									userBean.getUserName());
							ElvoViaManage.getInstance().setUser(userBean);
							// The listener is optional; null skips the success call.
							if(loginListener!=null) {
								loginListener.onSuccess(userBean);
							}

							int isBindCard = data.optInt("isBindCard");//实名信息
							int statusIDC = data.optInt("statusIDC");//实名认证状态
							SCCLogger.e("isBindCard==" + isBindCard);
							SCCLogger.e("statusIDC==" + statusIDC);

							// The certification dialog opens when isBindCard is 0 and statusIDC is
							// 1 or 2, with no build flag; e.g. isBindCard 0, statusIDC 1 opens it
							// and also enters the game, while isBindCard 1, statusIDC 1 only
							// enters the game.
							if ((isBindCard == 0 && statusIDC == 1)||(isBindCard == 0 && statusIDC == 2)) {
								realverify();
							}

							// 通知游戏层
							if(statusIDC == 1){
								SCCDataUpdateUtils.updateGoEnterGame();
							}
							/*显示悬浮窗口*/
							ElvoViaCenterSDK.showFloatingView();
						}else {
							// A reply without data follows the failure path: listener failure,
							// cleared user info and a toast.
							onFailure("-1", "服务器数据异常");
						}
					}
					
					@Override
					public void onFailure(String code, String errorMsg) {
						super.onFailure(code, errorMsg);
						// 接口调用
						if(loginListener != null)
							loginListener.onFailure();
						cleanUserInfo();

						Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onExcetion(String errorMsg) {
						super.onExcetion(errorMsg);
						// 接口调用
						if(loginListener != null)
							loginListener.onFailure();
						
						cleanUserInfo();
						
						Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void onFinish() {
						super.onFinish();
						// 第三方登录标记置为false
						SConsts.IS_THIRD_PART = false;
						// 关闭等待框
						mDialog.dismissProgressDialog();
	                    

					}

				@Override
				public void onSuccessButUn18UnEnter(final String msg) throws JSONException {
					super.onSuccessButUn18Enter(msg);
					// Shows the server message; the button only logs, and login state is not
					// changed.
					SCCUn18AgeShowAlterDialog.show( msg, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							Log.i("test", "确认 未满18岁，不给进游戏");
						}
					});
				}
			});
	}
	
	/**
	 * 
	 * saveNotice:(存储最新的notice，本地重复的notice不做处理).<br/>
	 * @param notices
	 *            ArrayList<SCNoticeBean> 通知类集合 <br/>
	 */
	private void saveNotice(ArrayList<SCNoticeBean> notices) {
		
		// Adds a notice only when the query for user name, navId, id and time returns 0 or less;
		// rows are keyed on SConsts.CUR_USERNAME.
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

	/**
	 * Opens the authentication prompt on the SDK's global context; any exception is printed and
	 * ignored, so the login flow goes on.
	 */
	private void realverify(){
		try {
			SCCVersionAndAuthenticationDialogSCC dialog = new SCCVersionAndAuthenticationDialogSCC(ElvoViaCenterSDK.getContext());
			dialog.setPromptType(SCCVersionAndAuthenticationDialogSCC.PROMPT_AUTHEN_URL);
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps a token-less entry for the current user name so the login screen still lists it, marks
	 * the SDK logged out, and clears the password field when the owning dialog is the main dialog.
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

		if(mDialog!=null && mDialog instanceof SCCMainDialogSCC) {
			((SCCMainDialogSCC) mDialog).cleanPassword();
		}

	}
}
