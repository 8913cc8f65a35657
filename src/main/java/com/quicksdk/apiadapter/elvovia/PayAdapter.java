/*
 * Turns a QuickSDK order plus role into the channel's pay parameters and calls ElvoViaVPay.
 * Results go back to the game through QuickSDK's pay notifier: paySuccessed on success, the
 * Throwable overload for exceptions thrown while building or sending the order, and the String
 * overload for a failure text. Each notification is skipped when no pay notifier is registered.
 * One shared instance comes from getInstance.
 */
package com.quicksdk.apiadapter.elvovia;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IPayAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.elvovia.rh.sdk.b.ElvoViaPayParamsBean;
import com.elvovia.rh.sdk.p.ElvoViaVPay;

/**
 * <p>
 * 渠道SDK的支付接口实现类：调用渠道sdk支付，渠道支付结果回调给quicksdk的支付通知
 */
public class PayAdapter implements IPayAdapter {

    /**
     * This is copied from ActivityAdapter.tag when the instance is built.
     */
    private String tag = ActivityAdapter.tag;

    /**
     * 支付<p>
     * 角色信息为空的字段填上默认值，订单转成渠道的支付参数后调用渠道sdk支付<p>
     */
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.d(tag, "pay");
        try {
            // This runs first, because the role fields read below must already have their empty
            // values filled; it changes the caller's roleInfo object in place.
            CheckGameRoleInfo.setGameRoleInfo(roleInfo);
            ElvoViaPayParamsBean params = new ElvoViaPayParamsBean();
            params.setOrderID(orderInfo.getCpOrderID());
            // The amount string is parsed to an int by Utiles.stringToInt, with 0 given as the
            // default.
            params.setPrice(Utiles.stringToInt(orderInfo.getAmount(), 0));
            params.setProductName(orderInfo.getGoodsName());
            // For example, a count of 3 and goods "Gem" give "3*Gem".
            params.setProductDesc(orderInfo.getCount() + "*" + orderInfo.getGoodsName());
            params.setExtension(orderInfo.getExtrasParams());
            params.setServerId(roleInfo.getServerID());
            params.setServerName(roleInfo.getServerName());
            params.setRoleId(roleInfo.getGameRoleID());
            params.setRoleName(roleInfo.getGameRoleName());
            ElvoViaVPay.getInstance().pay(params);
        } catch (Exception ex) {
            // Any exception from building or sending the order is reported under ExNode.PAY, then
            // turned into a failure notification, so it never reaches the game as a throw.
            ExCollector.reportError(ex, ExNode.PAY);
            payFailed(ex);
        }
    }

    /**
     * 支付成功
     * 渠道支付成功后调用<p>
     */
    public void paySuccessed() {
        Log.d(tag, "pay successed");
        // With no pay notifier set, success is only logged.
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
            // ex.getMessage() is passed as it is and may be null; the second argument is always
            // "".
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
            // A null content is sent as "", so the notifier never gets null from this overload.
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
        /**
         * Created once, when getInstance first loads the holder class.
         */
        private static PayAdapter adapter = new PayAdapter();
    }
}
