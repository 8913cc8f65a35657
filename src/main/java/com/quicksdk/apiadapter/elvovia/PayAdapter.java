package com.quicksdk.apiadapter.elvovia;

import android.util.Log;

import com.quicksdk.QuickSDK;

/**
 * <p>
 * 渠道SDK的支付结果转发类：渠道支付结果回调给quicksdk的支付通知
 */
public class PayAdapter {

    private String tag = ActivityAdapter.tag;

    /**
     * 支付成功
     * 渠道支付成功后调用<p>
     */
    public void paySuccessed() {
        Log.d(tag, "pay successed");
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onSuccess();
        }
    }

    /**
     * 支付失败
     * 渠道支付异常时调用<p>
     */
    public void payFailed(Throwable ex) {
        Log.e(tag, "pay failed");
        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed(ex.getMessage(), "");
        }
    }

    /**
     * 支付失败
     * 渠道支付失败后调用<p>
     */
    public void payFailed(String content) {
        Log.e(tag, "pay failed content：" + content);
        if (QuickSDK.getInstance().getPayNotifier() != null) {
            QuickSDK.getInstance().getPayNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    /**
     * 获取PayAdapter的实例
     */
    public static PayAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    private static class AdapterHolder {
        private static PayAdapter adapter = new PayAdapter();
    }
}
