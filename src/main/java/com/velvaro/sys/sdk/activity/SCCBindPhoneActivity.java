/*
 * Shows a phone-binding screen where the user enters a mobile number, asks for a verification
 * code, then submits the number and the code to bind them. The code button posts the number with
 * the app id and device id, then locks itself for a 60-second countdown held in the timer field.
 * The submit button posts the number and the code, and closes the screen when the request
 * succeeds. The back key is ignored, so the skip text or a successful bind are the ways to leave,
 * and onDestroy stops any countdown still running.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.FormVerifyUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SCCUIUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SCCBindPhoneActivity extends Activity implements View.OnClickListener{
	private EditText scc_bind_phone_num,scc_bind_phone_code;
	private TextView scc_bind_phone_get_tv;
	private LinearLayout scc_bind_phone_get,scc_bind_phone_btn;
	private TextView scc_bind_phone_tiaogou;
	/**
	 * Countdown for the code button; it is null when none runs, is set by getPhoneLoginCode and is
	 * cleared again in its own onFinish.
	 */
	private CountDownTimer timer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SCCUIUtils.setWindowSize(this);
		setContentView(ResourceUtils.getLayoutId(this, "scc_activity_bind_phone"));
		scc_bind_phone_num = (EditText) findViewById(ResourceUtils.getId(this, "scc_bind_phone_num"));
		scc_bind_phone_code = (EditText) findViewById(ResourceUtils.getId(this, "scc_bind_phone_code"));
		scc_bind_phone_get = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_bind_phone_get"));
		scc_bind_phone_get.setOnClickListener(this);
		scc_bind_phone_get_tv = (TextView) findViewById(ResourceUtils.getId(this, "scc_bind_phone_get_tv"));
		scc_bind_phone_btn = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_bind_phone_btn"));
		scc_bind_phone_btn.setOnClickListener(this);
		scc_bind_phone_tiaogou = (TextView) findViewById(ResourceUtils.getId(this, "scc_bind_phone_tiaogou"));
		scc_bind_phone_tiaogou.setOnClickListener(this);
	}
	/**
	 * Left empty so the back key cannot dismiss the screen.
	 */
	@Override
	public void onBackPressed() {
	}
	@Override
	public void onClick(View v) {
		// View ids are looked up by name at runtime through ResourceUtils, so each branch compares
		// against a looked-up id rather than a constant.
		if (v.getId() ==ResourceUtils.getId(this, "scc_bind_phone_get")) {
			getPhoneLoginCode();
		}else if (v.getId() == ResourceUtils.getId(this, "scc_bind_phone_btn")) {
			bindPhone(v);
		}else if (v.getId() == ResourceUtils.getId(this, "scc_bind_phone_tiaogou")) {
			finish();
		}
	}
	/**
	 * An invalid number only shows a toast; it neither sends a request nor starts the countdown.
	 */
	private void getPhoneLoginCode() {
		String num = scc_bind_phone_num.getText().toString();
		if (!FormVerifyUtils.checkMobile(num)) {
			Toast.makeText(SCCBindPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else {
			// If building or sending the request throws, the exception is only printed, and the
			// countdown below still starts.
			try {
				Map<String, String> mapParams = new HashMap<String, String>();
				mapParams.put("mobile",num);
				mapParams.put("gameId",ElvoViaCenterSDK.getAppId()+"");
				mapParams.put("udid",ElvoViaCenterSDK.getUDID());
				SCCLogger.d("开始获取验证码=====");
				SCCHttpUtils.post(SCCApi.AUTH_CODE, mapParams, new SCCHttpListener() {
					@Override
					public void onSuccess(JSONObject JSONOB, String msg) {
						SCCLogger.d("获取验证码====="+JSONOB.toString());
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			//计时一分钟
			scc_bind_phone_get.setEnabled(false);
			// The button is disabled before the countdown, which blocks repeated code requests
			// until onFinish enables it again.
			timer = new CountDownTimer(60000, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division truncates the remaining time, e.g. 59,990 ms left shows
					// "59s".
					scc_bind_phone_get_tv.setText(millisUntilFinished/1000+"s");
				}
				@Override
				public void onFinish() {
					scc_bind_phone_get.setEnabled(true);
					scc_bind_phone_get_tv.setText("获取");
					// Setting the field to null lets onDestroy skip a timer that has already
					// finished.
					if (timer!=null) {
						timer.cancel();
						timer=null;
					}
				}
			}.start();
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops further ticks from updating views after the screen is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Checks for a valid number and a non-empty code before posting; the tapped view is disabled
	 * during the request so it cannot be submitted twice.
	 */
	private void bindPhone(final View v) {
		String num = scc_bind_phone_num.getText().toString();
		String code = scc_bind_phone_code.getText().toString();
		if (!FormVerifyUtils.checkMobile(num)) {
			Toast.makeText(SCCBindPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}else if (TextUtils.isEmpty(code)) {
			Toast.makeText(SCCBindPhoneActivity.this, "请输入验证码!", Toast.LENGTH_SHORT).show();
		}else {
			try {
				v.setEnabled(false);
				Map<String, String> mapParams = new HashMap<String, String>();
				mapParams.put("mobile",num);
				mapParams.put("vcode",code);
				SCCLogger.d("开始获取验证码=====");
				SCCHttpUtils.post(SCCApi.BINGPHONE, mapParams, new SCCHttpListener() {
					@Override
					public void onSuccess(JSONObject JSONOB, String msg) {
						// The screen closes only on success; any other outcome leaves the form
						// open for another try.
						finish();
					}
					@Override
					public void onFailure(String code, String errorMsg) {
						super.onFailure(code, errorMsg);
						// Each path other than success enables the button again: failure,
						// exception, onFinish, and the catch block below when posting throws.
						v.setEnabled(true);
						Toast.makeText(SCCBindPhoneActivity.this,"Fail:"+errorMsg, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onExcetion(String errorMsg) {
						super.onExcetion(errorMsg);
						v.setEnabled(true);
						Toast.makeText(SCCBindPhoneActivity.this,"Error:"+errorMsg, Toast.LENGTH_SHORT).show();
					}
					@Override
					public void onFinish() {
						super.onFinish();
						v.setEnabled(true);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				v.setEnabled(true);
			}
		}
	}
}
