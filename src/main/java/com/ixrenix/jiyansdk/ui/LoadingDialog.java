/*
 * Shows a modal loading dialog whose look comes from CustomUIConfig, and keeps the latest one in a
 * static field so that show() can dismiss the previous dialog before opening a new one.
 * Dialog.show() runs onCreate the first time, and onCreate inflates the layout found through
 * DefaultResID, then applies either a fully custom view or the tip text and animation view.
 */
package com.ixrenix.jiyansdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingDialog extends Dialog {

    private static volatile LoadingDialog loadingDialog = null;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Has to come before setContentView; a failure is only logged, so the dialog still
            // opens.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.setContentView(DefaultResID.getID(DefaultResID.ResID.R_layout_loaddialog));
        // Neither a touch outside nor the back key dismisses it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        TextView tvProgressTips = findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_progress_tip));
        LinearLayout animatorViewContainer = findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_progress_animate_view_container));
        LinearLayout loadingContainerView = findViewById(DefaultResID.getID(DefaultResID.ResID.R_id_progress_view));
        if (CustomUIConfig.customProgressViewCallback != null) {
            View loadingView = CustomUIConfig.customProgressViewCallback.handler(this.getContext());
            if (loadingView != null) {
                loadingContainerView.removeAllViews();
                loadingContainerView.addView(loadingView);
                // A non-null custom view replaces the whole content and skips the tip and
                // animation settings below; a null result falls through to them.
                return;
            }
        }
        if (CustomUIConfig.isHiddenProgressTip) {
            tvProgressTips.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(CustomUIConfig.progressTip)) {
            tvProgressTips.setText(CustomUIConfig.progressTip);
        }
        if (CustomUIConfig.customProgressAnimateViewCallback != null) {
            View loadingAnimatorView = CustomUIConfig.customProgressAnimateViewCallback.handler(this.getContext());
            if (loadingAnimatorView != null) {
                animatorViewContainer.removeAllViews();
                animatorViewContainer.addView(loadingAnimatorView);
            }
        }
    }

    /**
     * Clears the static field even when this dialog is not the one being tracked.
     */
    public void destory(){
        loadingDialog = null;
        this.hide();
        this.dismiss();
    }

    public static LoadingDialog show(Activity context){
        clear();
        LoadingDialog ld = new LoadingDialog(context);
        ld.show();
        // Stored only after show() returns, so if show() throws, no dialog is tracked.
        loadingDialog = ld;
        return ld;
    }
    public static void clear(){
        if (loadingDialog != null) {
            loadingDialog.destory();
        }
        loadingDialog = null;
    }
}
