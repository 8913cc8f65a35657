package com.velvaro.sys.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Base of the SDK dialogs: untitled window with a transparent background (the layouts draw their
 * own), the creating context in mContext, and one progress dialog shown over it by the login tasks.
 */
public class SCCBaseDialog extends Dialog {

    protected Context mContext;
    private Dialog mProgressDialog;

    public SCCBaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Remembers the progress dialog for dismissProgressDialog() and hands it back to be shown. */
    public Dialog buildProgressDialog(Dialog dialog) {
        dismissProgressDialog();
        mProgressDialog = dialog;
        return dialog;
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
