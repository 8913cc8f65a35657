/*
 * Shows a dialog where the user enters a name and an identity card number and submits them to the
 * BIND_NAMEIDCARD endpoint. The constructor sets window flags, inflates a layout looked up by name
 * and wires the views. onBindname validates the input, posts it with the current uid, token and
 * app id, and shows a progress dialog through baseFunction, which the callbacks hide again. A
 * successful reply closes this dialog; after a failure it stays open with the server's message
 * shown. Two text links either replace this dialog with an explanation prompt or open the
 * customer-center dialog on top of it.
 */
package com.velvaro.sys.sdk.viewlibs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.dialog.SCCCustomerCenterDialogSCC;
import com.velvaro.sys.sdk.dialog.SCCVersionAndAuthenticationDialogSCC;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.widget.SCCBaseFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCCertificationDialogSCC extends com.velvaro.sys.sdk.dialog.SCCBaseDialog {


    private EditText mEditName;
    private EditText mEditIdnumber;
    private Button mBtnOK;
    private TextView tvWhyCert;
    private TextView tvService;
    /**
     * Used for resource lookups, toasts and the customer-center dialog.
     */
    public Activity mContext;
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Returning the empty string drops an insertion that is exactly one space; returning
            // null keeps the typed text unchanged.
            if (source.equals(" "))
                return "";
            return null;
        }
    };

    private void superContext() {
        // requestWindowFeature only takes effect before content is set, which is why superContext
        // runs before setContentView in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog do not close it, so the user must submit or use one of the
        // links.
        setCanceledOnTouchOutside(false);
    }
    private SCCBaseFunction baseFunction;

    public SCCCertificationDialogSCC(Activity context) {
        super(context);
        mContext = context;
        superContext();
        try {
            DisplayMetrics outMetrics = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int widthPixels = outMetrics.widthPixels;
            new ViewGroup.LayoutParams(dip2px(context, widthPixels) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            new ViewGroup.LayoutParams(dip2px(context, 500), dip2px(context, 300));
        }
        // The layout is found by its resource name as a string, so a renamed layout is not caught
        // at compile time.
        setContentView(ResourceUtils.getLayoutId(context, "sccc_dialog_cert1"));
        // onBindname calls showProgressDialog on this object without a null check, so it has to be
        // created here.
        baseFunction = new SCCBaseFunction();
        initView();
    }

    private void initView() {

        // The views must be looked up before the listeners below are attached, or those calls
        // would hit null fields.
        findViewByIdOnLayout();
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBindname();
            }
        });
        tvWhyCert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dialog is closed first, so the prompt replaces it rather than stacking over
                // it; the prompt is built on the SDK's stored context, not on mContext.
                dismiss();
                final SCCVersionAndAuthenticationDialogSCC dialog = new SCCVersionAndAuthenticationDialogSCC(ElvoViaCenterSDK.getContext());
                dialog.setPromptType(SCCVersionAndAuthenticationDialogSCC.PROMPT_AUTHEN_URL);
                dialog.show();
            }
        });
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The customer-center dialog opens over this one, which stays in place.
                SCCCustomerCenterDialogSCC customerCenterDialog = new SCCCustomerCenterDialogSCC(mContext);
                customerCenterDialog.show();
            }
        });
    }

    private void findViewByIdOnLayout() {
        mEditName = (EditText) findViewById(ResourceUtils.getId(mContext, "et_account_name"));
        mEditIdnumber = (EditText) findViewById(ResourceUtils.getId(mContext, "et_account_identitycard"));
        mBtnOK = (Button) findViewById(ResourceUtils.getId(mContext, "but_yh_confirm"));
        tvWhyCert = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_cert_why"));
        tvService = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_cert_want_contact"));
    }

    private void dissSuperView() {
        Log.i("test", "关闭");
        // Closes through the base class, then closes its progress dialog, then calls this class's
        // own dismiss.
        super.dismiss();
        super.dismissProgressDialog();
        dismiss();
    }

    private void resolvable(String str) {

    }
    /**
     * Returns true only if every char lies in 19968..40868 (U+4E00 to U+9FA4), the range the
     * inline note marks as Chinese characters. For "张三" both codes fall inside and the result is
     * true, while "Li" fails at 'L' = 76. An empty string returns true and null throws.
     */
    public static boolean isChinese(String string) {
        for(int i = 0; i < string.length(); i++) {
            /* 判断中文汉字 */
            int n = (int) string.charAt(i);
            if(!(19968 <= n && n < 40869)) {
                return false;
            }
        }
        return true;
    }

    private void onBindname() {
        String name = mEditName.getText().toString().trim();
        String idnumber = mEditIdnumber.getText().toString().trim();
        // Both fields are trimmed first, so an entry of only spaces counts as empty.
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(mContext, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Any ID of ten or more characters passes, while a nine-character entry such as 123456789
        // is rejected; no other format check is made here.
        if (TextUtils.isEmpty(idnumber) || idnumber.trim().length() <= 9) {
            Toast.makeText(mContext, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("cardNo", idnumber);
        params.put("name", name);
        params.put("uid", SConsts.CUR_UID);
        // Concatenating with "" turns the app id into the string form the parameter map needs.
        params.put("appid", ElvoViaCenterSDK.getmAppId() + "");
        params.put("token", SConsts.CUR_TOKEN);
        SCCHttpUtils.post(SCCApi.BIND_NAMEIDCARD, params, new SCCHttpListener() {
            @Override
            public void onSuccess(JSONObject json, String msg) throws JSONException {
                super.onSuccess(json, msg);
                // On success the server's message is shown, the progress dialog is hidden and this
                // dialog is closed; an exception while closing is only logged.
                Toast.makeText(mContext, "" + msg, Toast.LENGTH_SHORT).show();
                try {
                   if(baseFunction !=null){
                       baseFunction.hideProgressDialog();
                   }
                    dissSuperView();
                } catch (Exception ex) {
                    Log.e("test"," exception certdialog is :"+ ex.getMessage());
                }
            }

            @Override
            public void onFailure(String code, String errorMsg) {
                super.onFailure(code, errorMsg);
                Log.i("test", "--" + errorMsg);
                // The dialog stays open after a failure, so the user can correct the input and
                // submit again.
                Toast.makeText(SCCCertificationDialogSCC.this.getContext(), "" + errorMsg, Toast.LENGTH_LONG).show();
                if(baseFunction !=null){
                    baseFunction.hideProgressDialog();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(baseFunction !=null){
                    baseFunction.hideProgressDialog();
                }
            }
        });
        // Shown after the request is issued, and attached to the SDK's activity rather than to
        // this dialog's context.
        baseFunction.showProgressDialog(ElvoViaCenterSDK.getActivity(),"正在实名认证中，请稍后...");
    }

    @Override
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 1.5, 15dp gives
        // 22.5 + 0.5 = 23px.
        return (int) (dpValue * scale + 0.5f);
    }

    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The inverse conversion with the same rounding: at density 2.0, 601px gives 300.5 + 0.5 =
        // 301dp.
        return (int) (pxValue / scale + 0.5f);
    }




}
