/*
 * Wraps a plain Dialog that asks the user to grant the draw-over-other-apps permission. initView
 * inflates the layout and shows a dialog that neither the back key nor outside touches can cancel,
 * so only its two controls close it. The open control sends the user to the system
 * overlay-permission screen for this package, and both controls then report back through the
 * optional JurisdHintListener.
 */
package com.velvaro.sys.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvaro.sys.sdk.utils.ResourceUtils;

/**
 * 权限弹窗
 */

public class SCCJurisdictionDialog {
    /**
     * Request code passed to startActivityForResult, so the host activity's onActivityResult
     * receives the settings result under this value.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1;//权限请求码
    private Activity mContext;
    private Dialog mDialog;
    private TextView mTextViewOpen;
    private ImageView mImageViewDelete;
    private JurisdHintListener mJurisdHintListener;

    public SCCJurisdictionDialog(Activity context) {
        mContext = context;
    }

    public SCCJurisdictionDialog(Activity context, JurisdHintListener jurisdHintListener) {
        mContext = context;
        mJurisdHintListener = jurisdHintListener;
    }

    public void setmJurisdHintListener(JurisdHintListener jurisdHintListener) {
        this.mJurisdHintListener = jurisdHintListener;
    }

    public void initView() {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(ResourceUtils.getLayoutId(mContext,"scc_dialog_jurisdiction_hint"), null);
        mTextViewOpen = (TextView) contentView.findViewById(ResourceUtils.getId(mContext,"tv_open"));
        mImageViewDelete = (ImageView) contentView.findViewById(ResourceUtils.getId(mContext,"iv_delete"));
        mDialog = new Dialog(mContext, ResourceUtils.getStyleId(mContext,"Dialog"));
        mDialog.setCanceledOnTouchOutside(false); // 点击窗口外的区域 不消失
        mDialog.setCancelable(false);
        mDialog.setContentView(contentView);
        mDialog.show();


        mImageViewDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                // The listener is read at click time, so one set later through the setter is still
                // called; a null listener is skipped.
                if (mJurisdHintListener != null) {
                    mJurisdHintListener.over();
                }
            }
        });

        mTextViewOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();


                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + mContext.getPackageName()));
                    mContext.startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                } catch (Exception e) {
                    // A failed launch, for example when no activity handles the settings action,
                    // is only printed, and open() is still called afterwards.
                    e.printStackTrace();
                }
                if (mJurisdHintListener != null) {
                    mJurisdHintListener.open();
                }
            }
        });


    }


    /**
     * Requires initView to have run first, and clears the reference so the next initView builds a
     * fresh dialog.
     */
    public void dismiss() {
        mDialog.dismiss();
        mDialog = null;
    }


    public interface JurisdHintListener {
        public void open();

        public void over();
    }
}
