/*
 * Stand-in for the rh fusion host's class com.elvovia.rh.sdk.vw.SCGameExitDialog (the host framework
 * that loads the plug-in com.elvovia.fuses.sdk is not part of this project): the exit-confirm
 * dialog, built in code. The buttons carry the ids android.R.id.button1 (退出, positive) and
 * android.R.id.button2 (取消, negative); a click only calls the listener set for it.
 */
package com.elvovia.rh.sdk.vw;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SCGameExitDialog extends Dialog {

    private final Button positiveButton;
    private final Button negativeButton;

    public SCGameExitDialog(Context context) {
        super(context);
        setCancelable(false);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(context);
        message.setText("确定要退出游戏吗？");
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 0, 0, pad);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        negativeButton.setId(android.R.id.button2);
        negativeButton.setText("取消");
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        positiveButton = new Button(context);
        positiveButton.setId(android.R.id.button1);
        positiveButton.setText("退出");
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    public void setPositiveOnClickListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegativeOnClickListener(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
