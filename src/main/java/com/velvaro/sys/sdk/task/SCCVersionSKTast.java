/*
 * Asks the server for update information by posting the params map to SCCApi.UPDATEVERSION and
 * hands the result to a SCCVersionAuthenListener. start calls requestVersion. On a success reply
 * the "data" object is read into an SCVersionBeanSC, and the listener gets onSuccess when "code"
 * is 1, otherwise onFailure with a text naming the code. Failure replies forward only the code,
 * and exception replies forward the message to the listener's onExcetion.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;

import com.velvaro.sys.sdk.bean.SCVersionBeanSC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCVersionAuthenListener;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求版本更新逻辑
 */
public class SCCVersionSKTast implements SCCBaseTask {

    private SCCVersionAuthenListener vsListener;
    private Context mContext;
    private Map<String, String> params;

    public SCCVersionSKTast(SCCVersionAuthenListener vsListener) {
        this.vsListener = vsListener;
    }

    public SCCVersionSKTast() {

    }

    public SCCVersionSKTast(Context context,
                            Map<String, String> params,
                            SCCVersionAuthenListener vsListener) {
        this.mContext = context;
        // A null map is replaced by an empty one so the post has a map to send; a given map is
        // kept as passed, not copied.
        if (params != null) {
            this.params = params;
        } else {
            this.params = new HashMap<>();
        }
        this.vsListener = vsListener;
    }

    public void requestVersion() {
        SCCHttpUtils.post(SCCApi.UPDATEVERSION, params, new SCCHttpListener() {

            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                SCCLogger.i("- onSuccess -");
                SCCLogger.i("onSuccess -> " + json);
                SCCLogger.i("onSuccess -> " + msg);
                SCCLogger.i("- -");
                try {
                    // getInt throws when "code" is absent or not a number; the catch below then
                    // reports e.getMessage() through onFailure, so the caller still gets a reply.
                    int code = json.getInt("code");
                    // The bean is built before "code" is checked. A response without a "data"
                    // object gives a bean of empty values.
                    JSONObject data = json.optJSONObject("data");
                    if (data == null) {
                        data = new JSONObject();
                    }
                    // The opt getters do not throw: a missing string field reads as "" and a
                    // missing number as 0, so an absent isForce, for example, becomes 0 in the
                    // bean.
                    String gameVersion = data.optString("gameVersion");
                    String sdkVersion = data.optString("sdkVersion");
                    int isUpdate = data.optInt("isUpdate");
                    int fileSize = data.optInt("fileSize");
                    int isForce = data.optInt("isForce");
                    String updateLog = data.optString("updateLog");
                    String downloadUrl = data.optString("downloadUrl");
                    SCVersionBeanSC vbean = new SCVersionBeanSC(isUpdate, downloadUrl, sdkVersion, gameVersion,
                            fileSize, isForce, updateLog);
                    SCCLogger.i("--> " + vbean.toString());
                    // Only code 1 counts as success; a reply with code 0, for example, reaches
                    // onFailure as "This code :0 is NULL" even though the bean was built and
                    // logged.
                    if (code == 1) {
                        if (vsListener != null) {
                            vsListener.onSuccess(json, msg, vbean);
                        }
                    } else {
                        if (vsListener != null) {
                            vsListener.onFailure("This code :" + code + " is NULL");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    SCCLogger.e("JSONException-" + e.getStackTrace());
                    if (vsListener != null) {
                        vsListener.onFailure(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                SCCLogger.i("- onFailure -");
                SCCLogger.i("onFailure -> " + code);
                SCCLogger.i("onFailure -> " + errorMsg);
                SCCLogger.i("- -");
                // The listener receives the server's code, not errorMsg; code + "" turns a null
                // code into the text "null".
                vsListener.onFailure(code + "");
            }

            @Override
            public void onExcetion(String errorMsg) {
                super.onExcetion(errorMsg);
                SCCLogger.i("- onExcetion -");
                SCCLogger.i("onExcetion -> " + errorMsg);
                SCCLogger.i("- -");
                // The exception message goes to the listener's own onExcetion rather than being
                // folded into onFailure.
                vsListener.onExcetion(errorMsg);
            }
        });
    }

    @Override
    public void start() {
        requestVersion();
    }

    @Override
    public void end() {

    }
}
