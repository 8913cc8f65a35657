/*
 * Wraps one AuthRequester.AuthCallback and delivers at most one JSON result string to it: once
 * sendData or sendResultCode has handed a result over, the callback is set to null, so any later
 * call returns without doing anything. Both build an object with resultCode, resultMsg, resultData
 * and operatorType "CU", and sendError is sendResultCode with an empty traceId.
 */
package com.unicom.xiaowo.account.shield.core;

import android.text.TextUtils;

import com.unicom.xiaowo.account.shield.util.MsgIdUtil;

import org.json.JSONObject;

public class ResultSender {

	private AuthRequester.AuthCallback callback=null;

	public ResultSender(AuthRequester.AuthCallback callback){
		this.callback=callback;
	}

	public void sendData(String msg, String data) {
		try {
			if (callback == null) {
				return;
			}
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("resultCode", 0);
			jsonObject.put("resultMsg", msg);
			if (!TextUtils.isEmpty(data)) {
				// data must be JSON object text; if it fails to parse, the exception is only
				// printed, and the callback is neither invoked nor cleared.
				JSONObject resultData=new JSONObject(data);
				resultData.put("msgId", MsgIdUtil.create("" + System.currentTimeMillis()));
				resultData.put("operatorType", null);
				jsonObject.put("resultData", resultData);
			}else {
				jsonObject.put("resultData","");
			}
			jsonObject.put("operatorType", "CU");
			callback.onResult(jsonObject.toString());
			callback = null;
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void sendResultCode(int resultCode,String msg,String traceId) {
		try{
			if (callback==null) {
				return;
			}
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("resultCode",resultCode);
			jsonObject.put("resultMsg",msg);
			jsonObject.put("resultData","");
			jsonObject.put("traceId",traceId);
			jsonObject.put("operatorType","CU");
			callback.onResult(jsonObject.toString());
			callback=null;
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void sendError(int resultCode,String msg) {
		sendResultCode(resultCode, msg, "");
	}
	
}
