/*
 * Posts cid and gameId to the given url and turns the response into a call on the
 * SCCADShowListener. start builds the parameter map and sends the request. The anonymous
 * SCCHttpListener reads the "data" object. When advStatus is 1 it copies the ad fields into an
 * SCAdPopBean and passes it to onSucess. A missing data object or any other advStatus gives
 * onFailure, an HTTP failure also gives onFailure, and an exception callback gives onError.
 */
package com.velvaro.sys.sdk.task;

import com.velvaro.sys.sdk.bean.SCAdPopBean;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.listener.SCCADShowListener;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告展示
 */

public class SCCADShowTaskSCC implements SCCBaseTask {

    private String cid;
    private String gameId;
    private SCCADShowListener showListener;
    private String url;
    /**
     * Filled only in start, so the map is empty until the task runs; a second start overwrites the
     * same two keys.
     */
    private Map<String, String> mapParams;

    public SCCADShowTaskSCC(String url, String cid, String gameId, SCCADShowListener showListener) {
        this.url = url;
        this.cid = cid;
        this.gameId = gameId;
        mapParams = new HashMap<String, String>();
        this.showListener = showListener;
    }

    @Override
    public void start() {
        mapParams.put("cid", cid);
        mapParams.put("gameId", gameId);

        SCCHttpUtils.post(url, mapParams, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                try {
                    JSONObject object = json.optJSONObject("data");

                    if (object != null) {
                        //广告显示
                        int status = object.optInt("advStatus");


                        // optInt returns 0 when advStatus is absent or not a number, so a missing
                        // field falls into the else branch and is reported as onFailure.
                        if (status == 1) {
                            int id = object.optInt("id");
                            String adLitImage = object.optString("adLitImage");
                            String advImage = object.optString("advImage");
                            String advUrl = object.optString("advUrl");
                            String adTitle = object.optString("adTitle");
                            String adSubTitle = object.optString("adSubTitle");

                            SCCLogger.i("advImage：" + advImage + " advUrl:" + advUrl);

                            SCAdPopBean bean = new SCAdPopBean();
                            // The numeric id is stored as a string, and a missing id becomes "0".
                            bean.setId(id + "");
                            bean.setTitle(adTitle);
                            bean.setUrl(advUrl);
                            bean.setTitleIcon(adLitImage);
                            bean.setSubTitle(adSubTitle);

                            showListener.onSucess(bean);

                        } else {
                            SCCLogger.d("------ 不屏示广告-------" + status);
                            showListener.onFailure();
                        }

                    } else {
                        SCCLogger.d("------ 没有广告数据-------");
                        showListener.onFailure();
                    }
                } catch (Exception e) {
                    // Exceptions raised while reading the data, or thrown from the listener's own
                    // callbacks, are printed here and no listener method is called for them.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                SCCLogger.d("------ getADV()---onFailure----" + code + "-----errorMsg" + errorMsg);
                showListener.onFailure();
            }

            @Override
            public void onExcetion(String errorMsg) {
                super.onExcetion(errorMsg);
                SCCLogger.d("------ getADV()---onExcetion----" + errorMsg);
                // The exception callback reaches onError, while server-side failures go to
                // onFailure, so the listener gets a different call for each case.
                showListener.onError();
            }
        });
    }

    @Override
    public void end() {

    }
}
