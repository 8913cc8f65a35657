/*
 * Displays customer-service contact details in a dialog that its return button closes. Each show()
 * posts a request to the customer-center endpoint and, on success, fills the QQ and phone text
 * views from the response's data object, so the layout's own text stays until a reply arrives.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服中心
 */

public class SCCCustomerCenterDialogSCC extends SCCBaseDialog {
    private Button btnReturn;
    private TextView mTvQQ, mTvPhone;//联系的qq

    public SCCCustomerCenterDialogSCC(Context context) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(mContext, "scc_customer_service_page"));
        initID();
    }

    private void initID() {
        mTvQQ = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_ch_customer_qq"));
        mTvPhone = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_ch_customer_phone"));
        btnReturn = (Button) findViewById(ResourceUtils.getId(mContext, "but_ch_cust_ser_get_back"));
        btnReturn.setVisibility(View.VISIBLE);
        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }


    @Override
    public void show() {
        // The request is sent after super.show() on every showing, so reopening the dialog fetches
        // the contacts again.
        super.show();
        postCenter();

    }

    /*
     * 获取客服的QQ
     * */
    private void postCenter() {
        Map<String, String> params = new HashMap<>();
        params.put("MD5", "6666");
        SCCHttpUtils.post(SCCApi.CUSTOMER_CENTER, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                SCCLogger.i("----客服中心---JSONObject--------->" + json.toString());
                // getJSONObject and getString throw JSONException when data, qq or tel is missing,
                // which onSuccess declares rather than catches. Both views change only when qq is
                // non-empty, so an empty qq leaves the phone text unchanged too.
                JSONObject data = json.getJSONObject("data");
                String qq = data.getString("qq");
                String tel = data.getString("tel");
                if (!qq.isEmpty()) {
                    mTvQQ.setText("" + qq);
                    mTvPhone.setText("" + tel);
                }
            }
        });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SCCLogger.i("回来");
    }
}
