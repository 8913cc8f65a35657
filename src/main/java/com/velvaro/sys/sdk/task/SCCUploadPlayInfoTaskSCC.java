/*
 * Sends one role's name, level, server and money, plus the current token, to SCCApi.EXIT_STAT_URL
 * and relays the reply to an optional listener. Failure and exception replies both reach the
 * listener's onFailure with their message.
 */
package com.velvaro.sys.sdk.task;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCRoleInfo;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCUploadPlayInfoListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传角色信息接口
 *
 */
public class SCCUploadPlayInfoTaskSCC implements SCCBaseTask{
	
	private SCRoleInfo mSCRoleInfo;
	private SCCUploadPlayInfoListener mListener;
	
	public SCCUploadPlayInfoTaskSCC(SCRoleInfo roleInfo, SCCUploadPlayInfoListener listener) {
		mSCRoleInfo = roleInfo;
		mListener = listener;
	}
	
	@Override
	public void start() {
		// Numbers become text by string concatenation, so level 35 is sent as "35"; the token is
		// read from SConsts.CUR_TOKEN at this moment, so it must already be set, and mSCRoleInfo
		// must be non-null or the getters throw.
		Map<String, String> params = new HashMap<String, String>();
        params.put("roleName", mSCRoleInfo.getRoleName());
        params.put("roleLever", mSCRoleInfo.getRoleLevel()+"");
        params.put("roleServer", mSCRoleInfo.getRoleServer());
        params.put("roleMoney", mSCRoleInfo.getRoleMoney()+"");
        params.put("extra", "");
        params.put("token", SConsts.CUR_TOKEN);
		
		// Each callback checks mListener for null, so a task built without a listener still posts
		// and simply drops the reply.
		SCCHttpUtils.post(SCCApi.EXIT_STAT_URL, params, new SCCHttpListener() {

            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                if (mListener != null) {
					mListener.onSuccess(msg);
				}
            }

            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                if (mListener != null) {
					mListener.onFailure(msg);
				}
            }

            @Override
            public void onExcetion(String msg) {
                super.onExcetion(msg);
                if (mListener != null) {
					mListener.onFailure(msg);
				}
            }
        });
	}

	@Override
	public void end() {

	}

}
