/*
 * Singleton entry point that prepares a plugin buffer on init, then loads a class through the
 * PluginFiles class loader and calls its getInstance and init by reflection. loadAndVerify chooses
 * between the bundled LocalBuffer bytes and the buffer read from storage and rewrites it. The
 * plugin is deleted when the bundled buffer is chosen or any step fails. requestAuthWithCode
 * answers from AuthCache when token is 1 and a cached result exists; otherwise it runs an
 * AuthRequester, reports codes 10000 to 10099 through ErrorReporter and forwards the raw result.
 * release and onDestroy pass through to the component kept by ComponentHolder.
 */
package com.unicom.xiaowo.account.shield.core;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.xiaowo.account.shield.ResultListener;
import com.unicom.xiaowo.account.shield.util.AuthCache;
import com.unicom.xiaowo.account.shield.util.ComponentHolder;
import com.unicom.xiaowo.account.shield.util.ErrorReporter;
import com.unicom.xiaowo.account.shield.util.LocalBuffer;
import com.unicom.xiaowo.account.shield.util.LogUtil;
import com.unicom.xiaowo.account.shield.util.MsgIdUtil;
import com.unicom.xiaowo.account.shield.util.NameDecoder;
import com.unicom.xiaowo.account.shield.util.PluginFiles;
import com.unicom.xiaowo.account.shield.util.TimeStore;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class ShieldCore {

    public ResultListener getResultListener() {
        return resultListener;
    }

    public void setResultListener(ResultListener resultListener) {
        ShieldCore.resultListener = resultListener;
    }
    /**
     * Static, so the getter and setter share one value for the whole class; release sets it back
     * to null.
     */
    private static ResultListener resultListener=null;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ShieldCore instance = null;


    private ShieldCore() {

    }


    public static ShieldCore getInstance() {
        if(instance == null) {
            synchronized (ShieldCore.class) {
                if(instance == null) {
                    instance = new ShieldCore();
                }
            }
        }
        return instance;
    }


    public String getSdkVersion() {
        return "";
    }

    public void init(Context context, String appId, String appKey) {
        try {
            // loadAndVerify returns false only when it threw, and in that case the plugin is
            // deleted instead of being initialised.
            boolean isActive = loadAndVerify(context);//校验刷新
            if (isActive) {
                initRemote(context, appId, appKey);
            } else {
                PluginFiles.deletePlugin(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 校验刷新buffer文件
     */
    private boolean loadAndVerify(Context context) {
        InputStream fin = null;
        boolean ret = true;
        try {
            // 解析buffer
            fin = PluginFiles.openBuffer(context);
            byte[] compressedBuffer = PluginFiles.readAll(fin);
            String remoteSdkVer = PluginFiles.parseVersion(compressedBuffer);
            byte[] localBuffer = LocalBuffer.getBytes();
            String localSdkVer = PluginFiles.parseVersion(localBuffer);
            // 比较buffer中的sdkVer-remoteSdkVer、sdkVer-localSdkVer，决定是否需要升级替换Buffer文件
            byte useRemoteBuffer = 0;
            // Order of checks: an empty remote version keeps the local buffer, differing signature
            // bytes keep it, and otherwise the remote buffer wins unless the local version string
            // sorts after it. The comparison is lexical, so equal versions pick remote, and "1.10"
            // sorts before "1.9".
            if (TextUtils.isEmpty(remoteSdkVer)) {
                useRemoteBuffer = 0;
            } else if (matchSignature(localSdkVer, remoteSdkVer) != 1) {
                LogUtil.debug("Different SDK");
                useRemoteBuffer = 0;
            } else {
                if (localSdkVer.compareTo(remoteSdkVer) > 0) {
                    useRemoteBuffer = 0;
                } else {
                    useRemoteBuffer = 1;
                }
            }
            LogUtil.debug("read " + useRemoteBuffer);
            // 准备一个正确的buffer
            if (useRemoteBuffer == 0) {
                PluginFiles.writeDefaultBuffer(context, localBuffer);
            } else {
                PluginFiles.writeBuffer(context,compressedBuffer);
            }
            // 无论是否替换，都进行一次刷新
            PluginFiles.writeBuffer(context, PluginFiles.readBuffer(context));
            PluginFiles.clearTempFiles(context);
            // On the local path the plugin is deleted only after the buffer has been rewritten and
            // the temp files cleared.
            if (useRemoteBuffer == 0) {
                PluginFiles.deletePlugin(context);
            }
        } catch (Exception e) {
            // Any exception from reading, parsing or writing makes the method return false; the
            // finally block still closes the stream opened by openBuffer.
            e.printStackTrace();
            ret = false;
        } finally {
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return ret;
    }


    private void initRemote(Context context, String appId, String appKey) {


        try {
            // Any failure in loading the class, looking up getInstance or init, or invoking them
            // is caught, and the plugin is deleted.
            Class clazz = PluginFiles.getClassLoader().loadClass(new String(NameDecoder.decode("")));
            Method getInstanceMethod = clazz.getMethod("getInstance");
            Object remote = getInstanceMethod.invoke(clazz);
            Method initMethod = clazz.getMethod("init", Context.class, String.class, String.class);
            initMethod.invoke(remote, context, appId, appKey);
        } catch (Exception e) {
            e.printStackTrace();
            PluginFiles.deletePlugin(context);
        }

    }



    public void requestAuth(final Context context, final int duration, final int token, final ResultListener listener) {
        // Passes an empty version, so a reply served from the cache carries no accessCode.
        requestAuthWithCode(context,duration,token,"",listener);
    }

    public void requestAuthWithCode(final Context context, final int duration, final int token,  String version,final ResultListener listener){
        // The cached result and stored time are read before AuthCache.update runs, so the cached
        // branch works with values from before this update.
        JSONObject response=AuthCache.getCachedResult(context);
        long storedTime=TimeStore.getStoredTime(context);
        AuthCache.update(context);

        // Only token 1 together with a cached result uses the cache; any other token, or a null
        // cache, goes to AuthRequester. In the cached branch the listener is called only if
        // building the JSON succeeds.
        if (token==1&&response!=null){
            try {
                JSONObject jsonObject =new JSONObject();
                jsonObject.put("resultCode", 0);
                jsonObject.put("resultMsg", "调用成功");
                String accessCode = response.optString("accessCode");
                String mobile =response.optString("mobile");
                long expires=response.optLong("expires");
                String operatorType=response.optString("operatorType");
                // The cached fields are copied into AuthCache through its setters before the reply
                // is built.
                AuthCache.setAccessCode(accessCode);
                AuthCache.setMobile(mobile);
                AuthCache.setExpires(expires);
                AuthCache.setStoredTime(storedTime);
                JSONObject firstData = new JSONObject();
                // With an empty version the reply holds mobile, expires and msgId; a non-empty
                // version adds accessCode.
                if (TextUtils.isEmpty(version)){
                    firstData.put("mobile", mobile);
                    firstData.put("expires",expires);
                }else {
                    firstData.put("mobile", mobile);
                    firstData.put("expires",expires);
                    firstData.put("accessCode",accessCode);
                }
                firstData.put("msgId", MsgIdUtil.create("" + System.currentTimeMillis()));
                jsonObject.put("resultData",firstData);
                // optString returns an empty string when the cached response has no operatorType,
                // so the reply then carries an empty operatorType.
                jsonObject.put("operatorType", operatorType);
                listener.onResult(jsonObject.toString());

            }catch (Exception e){
                e.printStackTrace();
            }
        }else {

            new AuthRequester().request(context, duration, token,version,new AuthRequester.AuthCallback() {
                @Override
                public void onResult(String result) {
                    // The result is parsed only for reporting; if parsing fails, the error is
                    // printed and the original string is still forwarded unchanged.
                    try {
                        JSONObject json = new JSONObject(result);
                        int resultCode = json.optInt("resultCode");
                        String resultMsg = json.optString("resultMsg");
                        // The range is inclusive: 10042 is reported with its own resultMsg, 10100
                        // is not reported. For 10000 the message is replaced by
                        // AuthCache.getLastErrorMessage, with "请求超时" as the fallback when that is
                        // null.
                        if (resultCode >= 10000 && resultCode <= 10099) {
                            if (resultCode == 10000) {
                                resultMsg = AuthCache.getLastErrorMessage();
                                if (resultMsg == null) {
                                    resultMsg = "请求超时";
                                }
                            }
                            ErrorReporter.report(resultCode + "", resultMsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listener.onResult(result);
                }
            });

        }

    }

    public void release(Context context) {
        try {
            ShieldCore.getInstance().setResultListener(null);
            // release calls release on the component and then clears the holder, while onDestroy
            // only calls destroy and leaves the holder as it is.
            if (ComponentHolder.getInstance().getComponent() != null) {
                ComponentHolder.getInstance().getComponent().release();
                ComponentHolder.getInstance().clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onDestroy() {
        try {
            if (ComponentHolder.getInstance().getComponent() != null) {
                ComponentHolder.getInstance().getComponent().destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same shape as ResultSender.sendError but calls the listener directly, with no
     * one-shot guard.
     */
    private void sendErrorResult(ResultListener resultListener, int resultCode, String resultMsg) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resultCode", resultCode);
            jsonObject.put("resultMsg", resultMsg);
            jsonObject.put("resultData", "");
            jsonObject.put("traceId", "");
            jsonObject.put("operatorType", "CU");
            resultListener.onResult(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 比较两个字符串第5到第9个字节是否一致
    private int matchSignature(String firstSign, String secondSign) {
        // Uses the default-charset bytes of each string. Returns 1 only when indices 5 through 9
        // all match, for example "abcde12345" and "xyzwv12345x". A null argument, or one shorter
        // than 10 bytes, throws inside the try and yields 0.
        try {
            byte[] s1bs = firstSign.getBytes();
            byte[] s2bs = secondSign.getBytes();
            for(int i = 0; i < 5; ++i) {
                if(s1bs[5 + i] != s2bs[5 + i]) {
                    return 0;
                }
            }
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
