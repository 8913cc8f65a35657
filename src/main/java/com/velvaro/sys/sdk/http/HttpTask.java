/*
 * Sends one form-encoded POST on a background thread and maps the server's JSON reply to listener
 * callbacks. On the main thread, onPreExecute calls onStart and fills the params map with device,
 * channel and SDK fields, then adds a sign computed over all of them. doInBackground posts that
 * map with 30 second timeouts and returns the body, or null. onPostExecute reads the "code" field,
 * calls at most one result callback, and ends with onFinish. The map the caller passes in is
 * changed in place.
 */
package com.velvaro.sys.sdk.http;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.utils.MiitHelper;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.StringUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpTask extends AsyncTask<Void, Void, String> {

	private String url;
	private Map<String, String> params;
	private SCCHttpListener listener;

	String titleMsg = "根据国家新闻出版署下发的《关于进一步严格管理 切实防止未成年人沉迷网络游戏的通知》，将严格限制向未成年人提供网络游戏服务的时间。您的身份证认证信息未满18岁，将限制您的游戏时间。（周五、周六、周日和法定节假日每日20时至21时可向未成年人提供1小时服务）";

	public HttpTask(String url, Map<String, String> params,
					SCCHttpListener listener) {
		this.url = url;
		this.params = params;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener != null) {
			listener.onStart();
		}

		// A null map is replaced so the puts below have somewhere to go. Otherwise the caller's
		// own map receives these fields.
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("channel", ""+ElvoViaCenterSDK.getChannelId());// 渠道号
		params.put("channelId", ""+ElvoViaCenterSDK.getChannelId());// 渠道号
		params.put("udid", ElvoViaCenterSDK.getUDID());// 设备唯一标识
		params.put("gameId", "" + ElvoViaCenterSDK.getAppId());
		params.put("cid", "" + ElvoViaCenterSDK.getChannelId());
		params.put("sdkVersion", ElvoViaCenterSDK.SDK_VERSION);// sdk版本号
		params.put("appVersion", ElvoViaCenterSDK.getAppVersion());// app版本号
		params.put("gameVersion", ElvoViaCenterSDK.getAppVersion());// app版本号
		params.put("imei", ElvoViaCenterSDK.getIMEI());// imei
		params.put("oaid", MiitHelper.oaid);
		params.put("mac", ElvoViaCenterSDK.getMAC());// mac
		params.put("os", "Android:" + Build.VERSION.RELEASE);// 操作系统版本
		params.put("tBrand", Build.BRAND + Build.MODEL);
		params.put("model", Build.BRAND + Build.MODEL);

		params.put("userId", "" + ElvoViaCenterSDK.getUserID());
		params.put("uid", "" + SConsts.CUR_UID);
		params.put("platformType", "0");
		params.put("platformId","4");
		String channelToutiaoID = HumeSDK.getChannel(ElvoViaCenterSDK.getActivity());
		String channelToutiaoVersion = HumeSDK.getVersion();
		params.put("TTHumeCID",channelToutiaoID);
		params.put("TTHumeCIDVersion",channelToutiaoVersion);
		// The sign must be added last because it is computed from the map's current contents, so
		// any field put after it would not be covered.
		params.put("sign", UtilTools.getParamsSign(params));
	}

	@Override
	protected String doInBackground(Void... params) {
		String response = null;
		// this.params is needed here because the varargs parameter named params shadows the field.
		SCCLogger.e("url : " + url + " - " + this.params.toString());
		try {
			SCCHttpRequest request = SCCHttpRequest.post(url)
						   .readTimeout(30000).connectTimeout(
							30000).form(this.params);
			// A non-ok status, an empty body or any exception leaves response null, which
			// onPostExecute treats as no reply.
			if (request.ok()) {
				String responseBody = request.body();
				if (!TextUtils.isEmpty(responseBody)) {
					response = responseBody;
				}
			}
		} catch (Exception e){
			SCCLogger.e("Exception : " +e.getMessage());
		}
		return response;
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);
		SCCLogger.i("HttpTask_url= " + url);
		SCCLogger.i("HttpTask_params= " + params.toString());
		SCCLogger.i("HttpTask_response= " + response);
		// Builds a query-string-like line for logging only. It strips the braces from the map's
		// toString and turns ", " into "&", so {a=1, b=2} becomes a=1&b=2.
		String pa = params.toString().substring(1,params.toString().length()-1);
		pa  = pa.replaceAll(", ","&");
		SCCLogger.i("HttpTask_url: "+ url +"?"+pa);
		// With a null or empty response, nothing is parsed and only onFinish runs.
		if (TextUtils.isEmpty(response)) {
			if (listener != null) {
				listener.onFinish();
			}
			return;
		}
		
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			SCCLogger.i("json= " + jsonObject);
			String code = jsonObject.optString("code");
			String msg = jsonObject.optString("msg");
			SCCLogger.i("code= " + code + " msg= " + msg);

			// A fallback message is used when the server sends no msg.
			if(StringUtils.isEmpty(msg)){
				msg = "网络异常，请稍后再试";
			}
			
			if(TextUtils.equals(code, "1")){
				if (listener != null) {
					listener.onSuccess(jsonObject, msg);
				}
			}else if(TextUtils.equals(code, "10")){//防沉迷10.点击不进入游戏,code为10
				if (listener != null) {
					listener.onSuccessButUn18UnEnter(msg);
				}
			}else if(TextUtils.equals(code, "11")){//防沉迷11.进入游戏,code为11
				// Code 11 sets the static flag before onSuccess, so the listener already sees it
				// set.
				SCCApi.UN18_FLAG = true;
				if (listener != null) {
					listener.onSuccess(jsonObject, msg);
				}
			}
			else {
				if (listener != null) {
					listener.onFailure(code,msg);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			SCCLogger.e("HttpTask_url=" + e.getStackTrace());
			SCCLogger.e("HttpTask_url=" + e.getMessage());
		}
		if (listener != null) {
			listener.onFinish();
		}
	}

}
