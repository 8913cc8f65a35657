/*
 * A dialog that shows a title and a description chosen by an integer prompt type. The confirm
 * button runs an action for that type and then closes the dialog. Set the type with setPromptType
 * before show(), because show() reads it to fill in the text and to attach the confirm handler.
 * The close button cancels the dialog. The cancel button opens an exit-confirmation dialog on top
 * of this one. openDialog is separate: it builds a standard alert that offers a download link.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.bean.SCVersionBeanSC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.listener.SCCVersionAuthenListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.viewlibs.SCCCertificationDialogSCC;

import java.text.MessageFormat;

import org.json.JSONObject;

public class SCCVersionAndAuthenticationDialogSCC extends SCCBaseDialog {

	private Context mContext;

	public static String PROMPT_CONTENT = "";

	/**
	 * These codes are compared with promptType in getContentAndTitleByType and onClickType. Any
	 * other value, including the default 0, gets the fallback text, and its confirm button only
	 * dismisses.
	 */
	public static int PROMPT_AUTHEN = 100;
	public static int PROMPT_AUTHEN_URL = 1001;
	public static int PROMPT_VERSION = 101;
	public static int PROMPT_BIND = 102;

	private int promptType = 0;
	
	private TextView tvTitle;
	private ImageView ivTitle;

	private Button btCancel;
	private Button btConfirm;
	ImageButton imgBtnClose;

	TextView tvClick, tvDesc;
	LinearLayout layoutKa;
	ImageView imgShowAD;

	/**
	 * Order matters here. superContext calls requestWindowFeature, which Android requires before
	 * setContentView. initViews must run before eventView because the listeners are attached to
	 * the views it looks up.
	 */
	public SCCVersionAndAuthenticationDialogSCC(Context context) {
		super(context);
		superContext();
		mContext = context;
		setContentView(ResourceUtils.getLayoutId(context, "scc_dialog_center_authentication"));
		initViews();
		eventView();
	}

	/**
	 * 
	 * @param context
	 */
	public SCCVersionAndAuthenticationDialogSCC(Context context, int flag) {
		super(context);
		superContext();
		mContext = context;
		setContentView(ResourceUtils.getLayoutId(context, "scc_dialog_center_authentication"));
		initViews();
		eventView();
	}

	/**
	 * Untitled window with a transparent background that stays open on outside touches.
	 */
	private void superContext() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setCanceledOnTouchOutside(false);
	}

	/**
	 * Each view is found by resource name at runtime through ResourceUtils. If a name is missing
	 * from the layout, findViewById returns null, and the listener or setText calls made later
	 * would throw.
	 */
	private void initViews() {
		imgBtnClose = (ImageButton) findViewById(ResourceUtils.getId(mContext, "imgbtn_authentication_close"));
		tvClick = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_authentication_click"));

		tvDesc = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_authentication_desc"));
		layoutKa = (LinearLayout) findViewById(ResourceUtils.getId(mContext, "layout_authen_center"));

		imgShowAD = (ImageView) findViewById(ResourceUtils.getId(mContext, "img_authen_showad"));
		btCancel = (Button) findViewById(ResourceUtils.getId(mContext, "but_yh_cancel"));
		btConfirm = (Button) findViewById(ResourceUtils.getId(mContext, "but_yh_confirm"));
		tvTitle = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_authentication_title"));
		ivTitle = (ImageView) findViewById(ResourceUtils.getId(mContext, "iv_title_authentication"));
		tvDesc.setTextColor(Color.parseColor("#666666"));
		// The scrolling movement method lets a long description scroll inside the TextView, so the
		// dialog does not grow to fit the text.
		tvDesc.setMovementMethod(ScrollingMovementMethod.getInstance());

	}

	private void eventView() {
		imgBtnClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
			}
		});

		// This does not close the current dialog. The exit dialog is stacked above it, and this
		// one stays open beneath it.
		btCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SCCGameExitDialogSCC gameExitDialog = new SCCGameExitDialogSCC(mContext);
				gameExitDialog.setTextDesc("真的确定需要退出游戏吗？\n\n如果实名遇到问题 可以联系我们VIP客服哦!");
				gameExitDialog.setTextTitle("实  名  认  证");
				gameExitDialog.show();
			}
		});
	}

	@Override
	public void show() {
		// The text is filled after super.show(), using the prompt type at display time. A later
		// setPromptType has no effect until the dialog is shown again.
		super.show();
		createView();
	}

	private void createView() {
		Object[] contentAndTitle = getContentAndTitleByType();
		tvTitle.setText("" + contentAndTitle[0]);
		tvDesc.setText("" + contentAndTitle[1]);
		// The confirm listener is replaced on every show. This is harmless because it always
		// delegates to onClickType, which reads the current type.
		btConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SCCVersionAndAuthenticationDialogSCC.this.onClickType();
			}
		});

	}

	private void showDesc() {
		new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				try {
					dismiss();
				} catch (Exception e) {
					SCCLogger.e("Exception " + e.getMessage());
				}

			}
		};
		try {
			try {
				Object[] contentAndTitle = getContentAndTitleByType();
				if (contentAndTitle != null) {
					tvDesc.setText("" + contentAndTitle[1]);
					tvTitle.setText("" + contentAndTitle[0]);
					btConfirm.setText("" + contentAndTitle[0]);
					btConfirm.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							SCCVersionAndAuthenticationDialogSCC.this.onClickType();
						}
					});
					SCCLogger.i("-ok");
				} else {
					tvDesc.setText("");
					SCCLogger.i("-no");
				}

				SCCLogger.i("-over");
			} catch (Exception e) {
				SCCLogger.e("Exception->XML " + e.getStackTrace());
			}
		} finally {

		}

	}

	/**
	 * @return title at index 0 and content at index 1 for the current prompt type
	 */
	private Object[] getContentAndTitleByType() {
		// These are the fallback title and content, used when promptType matches no code. For
		// example, a dialog shown with the default type 0 displays this pair unchanged.
		String content = "温馨提示：请不要沉迷网络游戏";
		String lastTitle = "不知道呢";
		Object[] save = new Object[2];
		if (getPromptType() == PROMPT_AUTHEN) {
			lastTitle = " 查看详情 ";
			content = "6月22日，文化部出台了《网络游戏管理暂行办法》，首次系统地对网络游戏的娱乐内容、市场主体、经营活动、运营行为、管理监督和法律责任作出了明确的规定。这也是中国网络游戏行业十年以来，第一份专项的系统管理法规。8月1日起办法实施，中国网游“无法可依”的状况宣告结束。 \n网游实名制这也是自去年明确新闻出版总署和文化部对网络游戏的监管权责之后，文化部交出的首份答卷。在暂行办法中，亦明确提出“经有关部门前置审批的网络游戏出版物，国务院文化行政部门不再进行重复审查”。\n请进入 实名认证";
		} else if (getPromptType() == PROMPT_AUTHEN_URL) {
			lastTitle = " 实 名 认 证 ";
			content="防沉迷更新调整介绍：\n\n根据国家新闻出版署发布的《关于防止未成年人沉迷网络游戏的通知》《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》相关法规规定，防沉迷系统在1月1号进行升级调整，升级后未实名的玩家将不能登录游戏，未成年玩家登录游戏将会受到以下限制：\n\n如果您的账号未填写实名信息或未通过实名验证，根据国家相关法规规定，您将无法继续登录游戏。\n\n请您尽快填写实名信息，登录时会自动弹出实名认证的提示\n\n一、时间限制:\n\n未成年玩家可在周五、周六、周日和法定节假日每日晚20时至21时登录游戏，其它时间无法登录游戏。\n二、消费限制:\n\n1、如果是8周岁以下(不含)的玩家将无法进行充值\n\n2、8周岁至16周岁(含8周岁，不含16周岁)游戏内消费单次不能超过50元，每月累计不能超过200元，超过200元后本月内将无法再继续登录游戏\n\n3、16周岁至18周岁(含16周岁，不含18周岁)游戏内消费单次不超过100元，每月累计不超过400元，超过400元后本月内将无法再继续登录游戏\n\n\n请进行实名状态 ";
		} else if (getPromptType() == PROMPT_VERSION) {
			lastTitle = " 查看更新 ";
			content = "版本需要更新，请进入 版本更新";
		} else if (getPromptType() == PROMPT_BIND) {
			lastTitle = " 绑定手机 ";
			content = "用户的安全首选,异常通知及时接收、快速找回帐号密码。 绑定密保手机后,一旦忘记密码可以通过短信快速找回。还可实时接收帐号风险提醒、开通更多安全保护。";
		}
		// Callers depend on this order: the title is at index 0 and the content at index 1. A new
		// array is built on every call, so the result is never null.
		save[0] = lastTitle;
		save[1] = content;
		return save;
	}

	/**
	 * Each recognised type opens its follow-up screen, then the dialog is dismissed. If any step
	 * throws, the exception is logged and the dismiss call is skipped, so the dialog stays open.
	 */
	private void onClickType() {
		try {
			SCCLogger.i("加载主题");
			if (getPromptType() == PROMPT_AUTHEN) {
				SCCVAuthenDialogSCC vAuthenDialog = new SCCVAuthenDialogSCC(getContext(), new SCCVersionAuthenListener() {
					
					@Override
					public void onSuccess(JSONObject obj, String msg, SCVersionBeanSC vbean) {
						
					}
					
					@Override
					public void onFailure(String code) {
						
					}
					
					@Override
					public void onExcetion(Object obj) {
						
					}
				});
				vAuthenDialog.show();
			} else if (getPromptType() == PROMPT_AUTHEN_URL) {
 
				// This dialog is built on the activity returned by ElvoViaCenterSDK.getActivity(),
				// not on this dialog's own context.
				SCCCertificationDialogSCC certificationDialog = new SCCCertificationDialogSCC(ElvoViaCenterSDK.getActivity());
				certificationDialog.show();
			} else if (getPromptType() == PROMPT_VERSION) {

			} else if (getPromptType() == PROMPT_BIND) {
				// The channel id is turned into a string before it is passed in. MessageFormat
				// would format a number argument with grouping, so 12345 would become "12,345". As
				// a string, the query reads "?flag=dobind&cid=12345&".
				String params = MessageFormat.format("?flag={0}&cid={1}&", "dobind", "" + ElvoViaCenterSDK.getChannelId());
				ElvoViaCenterSDK.startHWebViewActivity(SCCApi.BIND_MOBILE, params, 0, "绑定手机号");
			}
			dismiss();
		} catch (Exception e) {
			SCCLogger.e("Exception Error ：" + e.getMessage());
		}

	}

	/**
	 * isForce equal to 1 makes the update mandatory: the negative button finishes the host, so
	 * mContext must be an Activity here, or the cast fails. Any other value gives a plain cancel
	 * button.
	 */
	public void openDialog(String msg, final String downloadURL, int isForce) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(msg);
		if (isForce == 1) {
			builder.setTitle("强制更新");
			builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					((Activity) mContext).finish();
				}
			});
		} else {
			builder.setTitle("升级提示");
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		// The update button hands downloadURL to whatever app handles ACTION_VIEW for that URI. If
		// no app can open it, startActivity throws ActivityNotFoundException.
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Uri uri = Uri.parse(downloadURL);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				mContext.startActivity(intent);
			}
		});
		builder.create();
		// Because the alert cannot be cancelled, back presses and outside touches are ignored, and
		// only the two buttons can close it.
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * @return the promptType
	 */
	public int getPromptType() {
		return promptType;
	}

	/**
	 * @param promptType
	 *            the promptType to set
	 */
	public void setPromptType(int promptType) {
		this.promptType = promptType;
	}

}
