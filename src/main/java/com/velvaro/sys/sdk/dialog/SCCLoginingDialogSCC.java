/*
 * Shows a login-in-progress dialog that the user cannot dismiss, titled with the current account
 * name, and starts the loading image's frame animation.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

public class SCCLoginingDialogSCC extends SCCBaseDialog {

	public SCCLoginingDialogSCC(Context context) {
		super(context);
		setContentView(ResourceUtils.getLayoutId(context, "scc_v_dialog_logining"));
		title = (TextView) findViewById(ResourceUtils.getId(mContext, "pj_tv_title"));
		setCanceledOnTouchOutside(false);
		setCancelable(false);

		// An empty name is replaced in SConsts itself, so any later reader of LOGIN_USERNAME also
		// gets the guest label.
		if(TextUtils.isEmpty(SConsts.LOGIN_USERNAME)){
			SCCLogger.e("登录","error:" + SConsts.LOGIN_USERNAME);
			SConsts.LOGIN_USERNAME = "游客";
		}

		title.setText(Html.fromHtml("帐号：<font color='#c30202'>"+ SConsts.LOGIN_USERNAME +"</font>"));

		ImageView loading = (ImageView) findViewById(ResourceUtils.getId(context, "iv_loading"));
		// The cast requires the image's background to be an AnimationDrawable; any other drawable
		// throws ClassCastException here.
		AnimationDrawable anim = (AnimationDrawable) loading.getBackground();
		anim.start();
	}

	TextView title;

}
