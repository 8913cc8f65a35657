/*
 * Reports game enter and exit events to the BIND_UPDOWN_DATA endpoint. updateGoEnterGame and
 * updateGoEND both delegate to updateGo, passing the current token, a status of "1" or "0" and the
 * SDK app id. updateGo adds the current uid and posts the request, and its callbacks only pass
 * through to the listener's defaults.
 */
package com.velvaro.sys.sdk.viewlibs;

import android.text.TextUtils;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：数据更新类
 */
public class SCCDataUpdateUtils {

    public static final int GAME_ENTER = 1; //进入游戏
    public static final int GAME_END = 0; //退出游戏

    /**
     *
     * @param token 用户token
     * @param status //进入状态 // 0代表退出  1代表进入游戏
     * @param appid 游戏appid
     */
    public static void updateGo(String token, String status,String appid){
        // No request is sent without a token, so both reporters do nothing until a token has been
        // set.
        if(TextUtils.isEmpty(token)) return;
        Map<String, String> map = new HashMap<>();
        map.put("uid", SConsts.CUR_UID);
        map.put("token", token);
        map.put("status", status); //进入状态 // 0代表退出  1代表进入游戏
        map.put("appid", appid); //游戏appid
        String url = SCCApi.BIND_UPDOWN_DATA;
        SCCHttpUtils.post(url, map, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * app下线调用该接口
     */
    public static void updateGoEND(){
        SCCLogger.i("TT下线");
        // GAME_END + "" yields the status string "0".
        updateGo(SConsts.CUR_TOKEN,GAME_END+"", ElvoViaCenterSDK.getAppId()+"");
    }

    /**
     * app上线调用该接口
     */
    public static void updateGoEnterGame(){
        SCCLogger.i("TT上线");
        // GAME_ENTER + "" yields the status string "1".
        updateGo(SConsts.CUR_TOKEN,GAME_ENTER+"", ElvoViaCenterSDK.getAppId()+"");
    }


}
