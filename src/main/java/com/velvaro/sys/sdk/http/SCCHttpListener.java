/*
 * Base callback class for HttpTask. Each method only logs or does nothing, so subclasses override
 * just the events they need.
 */
package com.velvaro.sys.sdk.http;

import com.velvaro.sys.sdk.utils.SCCLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCHttpListener {

	public void onStart() {
		
	}

	/**
	 * Overrides may throw JSONException. HttpTask catches it and still calls onFinish.
	 */
	public void onSuccess(JSONObject json, String msg) throws JSONException {
		SCCLogger.i("SCCHttpListener onSuccess");
	}

	public void onSuccessButUn18Enter(String msg) throws JSONException {
		SCCLogger.i("SCCHttpListener onSuccess");
	}
	public void onSuccessButUn18UnEnter(String msg) throws JSONException {
		SCCLogger.i("SCCHttpListener onSuccess");
	}

	public void onFailure(String code, String errorMsg) {
		SCCLogger.i("SCCHttpListener onFailure");
	}

	public void onExcetion(String errorMsg) {
		SCCLogger.i("SCCHttpListener onExcetion");
	}
	
	/**
	 * HttpTask and SCCHttpUtils.post call this last on each of their paths whenever a listener is
	 * set.
	 */
	public void onFinish() {
		SCCLogger.i("SCCHttpListener onFinish");
	}
}
