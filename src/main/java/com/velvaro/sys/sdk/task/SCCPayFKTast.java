/*
 * Posts the payment parameters, with the current login token added, to the pay-order endpoint and
 * reports the result to an SCCPayFKListener. A reply with data becomes an SCPayFKBean passed to
 * onPaySuccess. A server failure or a missing data node calls onPayFailure, and an exception calls
 * onPayCancelOrError.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;
import android.util.Log;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCPayFKBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCPayFKListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 获取支付方式FK支付信息代码类
 */
public class SCCPayFKTast implements SCCBaseTask {
	/***
	 * 上下文
	 */
	private Context mContext;
	/***
	 * 支付参数
	 */
	private Map<String, String> paramsMap;
	/***
	 * 支付回调
	 */
	private SCCPayFKListener payListener;

	/**
	 * A null params map is replaced with an empty one so start can add the token; a non-null map
	 * is used as given and gains the token entry.
	 */
	public SCCPayFKTast(Context context, Map<String, String> params, SCCPayFKListener listener) {
		mContext = context;
		if (params != null) {
			this.paramsMap = params ;
		} else {
			paramsMap = new HashMap<String, String>();
		}
		payListener = listener;
	}
	/**
	 * Leaves the map and listener null; start writes into paramsMap, so it needs the other
	 * constructor.
	 */
	public SCCPayFKTast() {
	}

	@Override
	public void start() {
		// Read when start runs, so the request carries the latest token set by login and overrides
		// any token already in params.
		paramsMap.put("token", SConsts.CUR_TOKEN);
		SCCHttpUtils.post(SCCApi.PAY_ORDER, paramsMap,
				new SCCHttpListener() {
					// 获取数据成功
					@Override
					public void onSuccess(JSONObject json, String msg)
							throws JSONException {
						super.onSuccess(json, msg);
						JSONObject data = json.optJSONObject("data");
						// A reply without data is a failure, as in the login tasks.
						if (data == null) {
							onFailure("-1", "服务器异常");
							return;
						}
						Log.e("jxpsc", "pay url ："+data.optString("url", ""));
						String bindUrl = data.optString("bindUrl");
						// Missing fields fall back to defaults: IDStatus to 0, bindUrl to "" and
						// flag to false.
						int idStatus = data.optInt("IDStatus");
						final SCPayFKBean payBean = new SCPayFKBean(
								data.optString("orderID"),
								data.optString("url"),bindUrl,idStatus,data.optBoolean("flag"));

						//通知输出
						payListener.onPaySuccess(payBean);
					}

					// 本次请求失败
					@Override
					public void onFailure(String code, String errorMsg) {
						super.onFailure(code, errorMsg);
						payListener.onPayFailure();
					}

					// 请求过程捕抓到异常
					@Override
					public void onExcetion(String errorMsg) {
						super.onExcetion(errorMsg);
						payListener.onPayCancelOrError();
					}

				});

	}

	@Override
	public void end() {

	}

}
