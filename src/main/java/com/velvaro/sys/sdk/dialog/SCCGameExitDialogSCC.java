/*
 * Asks the player to confirm leaving the game. The constructor sets the layout, finds the views
 * and binds the clicks in that order, since binding needs the views already found. The cancel
 * button only closes the dialog, the confirm button ends the app's process, and the contact link
 * opens the customer-center dialog on top. Title and description text can be replaced through the
 * two setters.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;

/**
 * 游戏退出 二次确认
 */

public class SCCGameExitDialogSCC extends SCCBaseDialog {
    private Button mBtnNo, mBtnYes;
    private TextView mTvContact;//联系客服
    private TextView mTvDesc, mTvTitles;
    private Context exitContext;
    public static int k = 0;

    public SCCGameExitDialogSCC(Context context) {
        super(context);
        exitContext = context;
        setContentView(ResourceUtils.getLayoutId(context, "sccc_dialog_cert_toast"));
        initID();
        onBindOnClick();

    }

    private void initID() {
        mTvDesc = (TextView) findViewById(ResourceUtils.getId(exitContext, "tv_show_desc"));
        mTvContact = (TextView) findViewById(ResourceUtils.getId(exitContext, "tv_show_want_contact"));
        mTvTitles = (TextView) findViewById(ResourceUtils.getId(exitContext, "tv_show_title"));

        mBtnNo = (Button) findViewById(ResourceUtils.getId(exitContext, "but_yh_cancel"));
        mBtnYes = (Button) findViewById(ResourceUtils.getId(exitContext, "but_yh_confirm"));

    }


    /**
     * The empty-string prefix makes a null desc display as the word null rather than as an empty
     * view.
     */
    public void setTextDesc(String desc) {
        mTvDesc.setText("" + desc);
    }

    public void setTextTitle(String title) {
        mTvTitles.setText("" + title);

    }

    private void onBindOnClick() {
        mBtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

            }
        });
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kills the current process at once, without dismissing the dialog or running any
                // further lifecycle callbacks.
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        mTvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit dialog stays open underneath, so closing the customer center returns to
                // this confirmation.
                SCCCustomerCenterDialogSCC customerCenterDialog = new SCCCustomerCenterDialogSCC(mContext);
                customerCenterDialog.show();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SCCLogger.i("回来");

    }
}
