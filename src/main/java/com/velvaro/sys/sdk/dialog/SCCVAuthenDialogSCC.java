/*
 * Collects a name and an identity-card number and checks both locally. The constructor inflates
 * the layout, then initView binds the views, hides the third field, wires both buttons and sets
 * the submit label. Submitting shows a toast with the result only; nothing is sent or stored.
 * Close dismisses the dialog.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.velvaro.sys.sdk.listener.SCCVersionAuthenListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.StringUtils;

import java.io.Serializable;

public class SCCVAuthenDialogSCC extends SCCBaseDialog implements Serializable {

    private ImageButton imgBtnClose;
    private EditText mUserName,mUserNums;
    private EditText mUserType;
    private TextView tvRequest;

    public SCCVAuthenDialogSCC(Context context, SCCVersionAuthenListener authenListener) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(mContext, "yh_dialog_authen"));
        initView();
    }

    private void initView() {
        mUserName = (EditText) findViewById(ResourceUtils.getId(mContext, "yh_main_use_name"));
        mUserNums = (EditText) findViewById(ResourceUtils.getId(mContext, "yh_main_use_nums"));
        mUserType = (EditText) findViewById(ResourceUtils.getId(mContext, "yh_main_type"));
        tvRequest = (TextView) findViewById(ResourceUtils.getId(mContext, "yh_main_req_entry"));

        imgBtnClose = (ImageButton) findViewById(ResourceUtils.getId(mContext, "pj_main_title_close"));

        // The type field is both disabled and GONE, so only the name and number are entered.
        mUserType.setEnabled(false);
        mUserType.setVisibility(View.GONE);

        tvRequest.setOnClickListener(requestListener);

        imgBtnClose.setOnClickListener(closeListener);

        initData();
    }

    private void initData() {
        tvRequest.setText("提交注册");
    }

    private View.OnClickListener requestListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both inputs are trimmed before being checked by StringUtils.
            boolean nameFlag = StringUtils.isChina(mUserName.getText().toString().trim());
            boolean numsFlag = StringUtils.isIdentityCard(mUserNums.getText().toString().trim());

            // The name error takes priority: if both inputs are wrong, only the name message
            // appears.
            if (nameFlag && numsFlag) {
                Toast.makeText(getContext(),"正常",Toast.LENGTH_SHORT).show();
            } else {
                if (!nameFlag) {
                    Toast.makeText(getContext(),"请输入正确姓名",Toast.LENGTH_SHORT).show();
                } else {
                    // Reached only when the name is valid, so in that case the number is the one
                    // that failed.
                    if (!numsFlag) {
                        Toast.makeText(getContext(),"身份证号错误，请重新输入",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    private View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    public void show(boolean autoLogin) {
        super.show();
    }
}
