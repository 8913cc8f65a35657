/*
 * Click listener that runs onSafeClick and logs any exception it throws, then makes the view
 * unclickable until a one-second CountDownTimer finishes, so further taps in that second are
 * ignored.
 */
package com.ixrenix.jiyansdk.ui;

import android.os.CountDownTimer;
import android.view.View;

public abstract class OnSafeClickListener implements View.OnClickListener {
    CountDownTimer timer;
    @Override
    public void onClick(View v) {
        try{
            onSafeClick(v);
        }catch (Exception e){
            e.printStackTrace();
        }
        // 一秒内禁止重复点击
        v.setClickable(false);
        // A timer still pending from an earlier click is cancelled first.
        if(timer != null){
            timer.cancel();
        }
        timer = new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                v.setClickable(true);
            }
        };
        timer.start();
    }

    public abstract void onSafeClick(View v);
}
