/*
 * Posts the params map to SCCApi.UN18CheckTime when started and turns the reply into listener
 * callbacks or a dialog. start runs requestCheckByUn18, and the HTTP callback it registers chooses
 * the path. A success reply whose "code" reads as an integer reaches the listener's onSuccess. A
 * failure reply shows SCCUn18AgeShowAlterDialog with the server message and reports onFailure once
 * the dialog's button is clicked. An exception reply is only logged. The listener is held from
 * construction and must be non-null whenever a success or a dialog click arrives.
 */
package com.velvaro.sys.sdk.task;

import android.content.Context;
import android.content.DialogInterface;

import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCUn18AgeAstrictListener;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.viewlibs.SCCUn18AgeShowAlterDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求检查访问是否允许
 */
public class SCCUn18CheckSNTast implements SCCBaseTask {

    private SCCUn18AgeAstrictListener mUn18Listener;
    private Context mContext;
    private Map<String, String> params;

    public SCCUn18CheckSNTast(Context context,
                              Map<String, String> params,
                              SCCUn18AgeAstrictListener listener) {
        this.mContext = context;
        // A null map is replaced by an empty one, so the request can still be posted; a given map
        // is kept as passed, so later changes by the caller before start are sent too.
        if (params != null) {
            this.params = params;
        } else {
            this.params = new HashMap<>();
        }
        this.mUn18Listener = listener;
    }

    public void requestCheckByUn18() {
        SCCLogger.i("- check -");
        SCCHttpUtils.post(SCCApi.UN18CheckTime, params, new SCCHttpListener() {

            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                SCCLogger.i("- onSuccess -");
                SCCLogger.i("onSuccess -> " + json);
                SCCLogger.i("onSuccess -> " + msg);
                SCCLogger.i("- -");
                try {
                    // getInt throws when "code" is missing or not a number; the catch below only
                    // logs, so on that path the listener gets no call.
                    int code = json.getInt("code");
                    SCCLogger.i("未满18周岁，在特殊时间段");
                    SCCUn18CheckSNTast.this.mUn18Listener.onSuccess("可以继续玩");
                } catch (JSONException e) {
                    e.printStackTrace();
                    SCCLogger.e("JSONException-" + e.getStackTrace());
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                SCCLogger.i("- onFailure -");
                SCCLogger.i("onFailure -> " + code);
                SCCLogger.i("onFailure -> " + errorMsg);
                SCCLogger.i("- -");
                SCCLogger.i("未满18周岁，在特殊时间段，超过时间，强制退出");
                // The listener hears of the failure only when the user presses the dialog's
                // button, and it receives the same errorMsg captured from this callback.
                SCCUn18AgeShowAlterDialog.show(errorMsg, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SCCUn18CheckSNTast.this.mUn18Listener.onFailure(errorMsg);
                    }
                });
            }

            @Override
            public void onExcetion(String errorMsg) {
                super.onExcetion(errorMsg);
                SCCLogger.i("- onExcetion -");
                SCCLogger.i("un18 onExcetion -> " + errorMsg);
                SCCLogger.i("- -");
            }
        });
    }

    @Override
    public void start() {
        requestCheckByUn18();
    }

    @Override
    public void end() {
    }
}
