/*
 * Shows a real-name verification dialog that collects a name and an ID number and posts them with
 * the current user id, token and app id. onCreate sizes the window from the screen size and
 * orientation, wires up the form and a customer-service panel, and then requests the QQ number and
 * phone number that fill that panel. Both panels share one screen and onClick swaps which one is
 * visible; the copy buttons put the contact text that is shown on the clipboard. A successful
 * verification shows the server message and closes the dialog. A separate callback opens
 * SCCUn18AgeShowAlterActivity with the server text.
 */
package com.velvaro.sys.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCCertificationActivity extends Activity implements View.OnClickListener{
	private LinearLayout scc_activity_certification_kefu,scc_activity_certification_btn;
	private EditText scc_activity_certification_name,scc_activity_certification_id;
	private LinearLayout  scc_activity_idcard_kefu,scc_activity_idcard_kefu_qq_copy,scc_activity_idcard_kefu_phone_copy,scc_activity_idcard_kefu_btn,scc_activity_certification;
	private TextView scc_activity_idcard_kefu_qq,scc_activity_idcard_kefu_phone;
	private ImageView scc_activity_idcard_kefu_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtils.getLayoutId(this, "scc_activity_certification"));

		//手动设置dialog大小
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取最初的参数
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Integer division happens before the double multiply, e.g. a 1920-pixel-wide
			// landscape screen gives 1920/6 = 320, times 2.5 = 800.
			lp.width = (int) (getResources().getDisplayMetrics().widthPixels / 6 * 2.5);//设置宽
			lp.height = (int) (getResources().getDisplayMetrics().heightPixels / 3 * 2.60);// 设置高
		}else {
			// Portrait example: a 1080x1920 screen gives width 360 * 2.23 = 802.8, cast to 802,
			// and height 640 * 1.48 = 947.2, cast to 947.
			lp.width = (int) (getResources().getDisplayMetrics().widthPixels / 3 * 2.23);//设置宽
			lp.height = (int) (getResources().getDisplayMetrics().heightPixels / 3 * 1.48);// 设置高
		}
		lp.gravity = Gravity.CENTER; //设置位置
		dialogWindow.setAttributes(lp);

		// The views must be bound before postKefu, because its callback writes into the QQ and
		// phone text fields.
		sccActivityCertification();
		sccActivityIdcardKefu();

		postKefu();
	}

	private void sccActivityCertification() {
		scc_activity_certification = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_certification"));
		scc_activity_certification_kefu = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_certification_kefu"));
		scc_activity_certification_kefu.setOnClickListener(this);		
		scc_activity_certification_name = (EditText) findViewById(ResourceUtils.getId(this, "scc_activity_certification_name"));
		scc_activity_certification_id = (EditText) findViewById(ResourceUtils.getId(this, "scc_activity_certification_id"));
		scc_activity_certification_btn = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_certification_btn"));
		scc_activity_certification_btn.setOnClickListener(this);
	}
	private void sccActivityIdcardKefu() {
		scc_activity_idcard_kefu =  (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu"));
		// The customer-service panel starts hidden, so the form is what shows first.
		scc_activity_idcard_kefu.setVisibility(View.GONE);
		scc_activity_idcard_kefu_back = (ImageView) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_back"));
		scc_activity_idcard_kefu_back.setOnClickListener(this);
		scc_activity_idcard_kefu_qq = (TextView) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_qq"));
		scc_activity_idcard_kefu_qq_copy = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_qq_copy"));
		scc_activity_idcard_kefu_qq_copy.setOnClickListener(this);
		scc_activity_idcard_kefu_phone = (TextView) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_phone"));
		scc_activity_idcard_kefu_phone_copy = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_phone_copy"));
		scc_activity_idcard_kefu_phone_copy.setOnClickListener(this);
		scc_activity_idcard_kefu_btn = (LinearLayout) findViewById(ResourceUtils.getId(this, "scc_activity_idcard_kefu_btn"));
		scc_activity_idcard_kefu_btn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The kefu link swaps the form for the contact panel; that panel's back arrow and its
		// button both swap the form back.
		if (v.getId() ==ResourceUtils.getId(this, "scc_activity_certification_kefu")) {
			scc_activity_certification.setVisibility(View.GONE);
			scc_activity_idcard_kefu.setVisibility(View.VISIBLE);
		}else if (v.getId() ==ResourceUtils.getId(this, "scc_activity_certification_btn")) {
			onBindname(scc_activity_certification_btn);
		}else if (v.getId() ==ResourceUtils.getId(this, "scc_activity_idcard_kefu_back")) {
			scc_activity_certification.setVisibility(View.VISIBLE);
			scc_activity_idcard_kefu.setVisibility(View.GONE);
		}else if (v.getId() ==ResourceUtils.getId(this, "scc_activity_idcard_kefu_qq_copy")) {
			// Copies whatever text the field shows, which stays the layout's own text until the
			// postKefu response replaces it.
			UtilTools.copy(SCCCertificationActivity.this, scc_activity_idcard_kefu_qq.getText().toString(),"QQ");
		}else if (v.getId() ==ResourceUtils.getId(this, "scc_activity_idcard_kefu_phone_copy")) {
			UtilTools.copy(SCCCertificationActivity.this, scc_activity_idcard_kefu_phone.getText().toString(),"电话");
		}else if (v.getId() ==ResourceUtils.getId(this, "scc_activity_idcard_kefu_btn")) {
			scc_activity_certification.setVisibility(View.VISIBLE);
			scc_activity_idcard_kefu.setVisibility(View.GONE);
		}
	}
	@Override
	public void onBackPressed() {
	}
	/**
	 * The name must be non-empty after trimming, and the ID must be 15 or 18 characters long.
	 * Because && binds tighter than ||, the check reads "empty, or neither length", so a
	 * 17-character ID is rejected and an 18-character one passes. Only the length is checked, not
	 * the characters.
	 */
	private void onBindname(final View view) {
		String name = scc_activity_certification_name.getText().toString().trim();
		String idnumber = scc_activity_certification_id.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "请输入姓名",Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(idnumber)||idnumber.trim().length()!=15&&idnumber.trim().length()!=18){
			Toast.makeText(this, "请输入正确的身份证号",Toast.LENGTH_SHORT).show();
		}else {
			// Disabled while the request runs; success, failure and onFinish each enable it again.
			view.setEnabled(false);
			Map<String, String> mapParams = new HashMap<String,String>();
			mapParams.put("cardNo",idnumber);
			mapParams.put("name", name);
			mapParams.put("uid", SConsts.CUR_UID);
			mapParams.put("appid", ElvoViaCenterSDK.getmAppId()+"");
			mapParams.put("token", SConsts.CUR_TOKEN);

			SCCHttpUtils.post(SCCApi.BIND_NAMEIDCARD,mapParams, new SCCHttpListener() {
				@Override
				public void onSuccess(JSONObject JSONOB, String msg) throws JSONException {
					// On success the server message is toasted, ElvoViaManage.ShowNotice is called
					// with "2", and the dialog closes; a failure only toasts and leaves the form
					// open.
					super.onSuccess(JSONOB, msg);
					view.setEnabled(true);
					Toast.makeText(SCCCertificationActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
					ElvoViaManage.getInstance().ShowNotice("2");
					finish();
				}
				@Override
				public void onFailure(String code, String errorMsg) {
					super.onFailure(code, errorMsg);
				view.setEnabled(true);
				Log.i("test", "--"+errorMsg);
					Toast.makeText(SCCCertificationActivity.this, ""+errorMsg, Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onFinish() {
					super.onFinish();
					view.setEnabled(true);
				}

				@Override
				public void onSuccessButUn18UnEnter(String msg) throws JSONException {
					// This path does not close the dialog; it starts the alert screen through the
					// SDK context and passes the server text as the "msg" extra.
					super.onSuccessButUn18UnEnter(msg);

					Intent intent = new Intent(SCCCertificationActivity.this,SCCUn18AgeShowAlterActivity.class);

					intent.putExtra("msg", msg);
					ElvoViaCenterSDK.getContext().startActivity(intent);
				}
			});
		}
	}
	/* 是否为中文 */
	public static boolean isChinese(String string) {
		for (int i = 0; i < string.length(); i++) {
			int n = (int) string.charAt(i);
			if (!(19968 <= n && n < 40869)) {
				return false;
			}
		}
		return true;
	}
	/**
	 * Requests the customer-service contacts with a fixed parameter and then fills the contact
	 * panel.
	 */
	private void postKefu() {
		Map<String, String> mapParams = new HashMap<String, String>();
		mapParams.put("MD5", "6666");
		SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, mapParams, new SCCHttpListener() {
			@Override
			public void onSuccess(JSONObject JSONOB, String msg) throws JSONException {
				SCCLogger.i("----客服中心---JSONObject--------->"+JSONOB.toString());
				// getJSONObject and getString throw JSONException if "data", "qq" or "tel" is
				// missing, which onSuccess declares; the text fields are then left unchanged.
				JSONObject jsonOB = JSONOB.getJSONObject("data");
				String qq = jsonOB.getString("qq");
				String tel = jsonOB.getString("tel");
				scc_activity_idcard_kefu_qq.setText(qq);
				scc_activity_idcard_kefu_phone.setText(tel);
			}
		});
	}
}
