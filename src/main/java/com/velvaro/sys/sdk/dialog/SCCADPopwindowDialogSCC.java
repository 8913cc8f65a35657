/*
 * Shows an advertisement popup whose headline, subtitle, banner image and link all come from the
 * SCAdPopBean passed to the constructor. The constructor sets the layout, looks up views by
 * resource name, loads the banner through the shared image loader and wires the banner and close
 * clicks. show() schedules an automatic dismiss after ten seconds, which dismiss() cancels. The
 * static canShow keeps a per-day counter in shared preferences and allows three showings a day
 * under the key it builds.
 */
package com.velvaro.sys.sdk.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCAdPopBean;
import com.velvaro.sys.sdk.utils.AdDao;
import com.velvaro.sys.sdk.utils.ImageLoaderFactory;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.TimerUtils;
import com.velvaro.sys.sdk.utils.UtilTools;

/**
 * 广告弹窗
 */

public class SCCADPopwindowDialogSCC extends SCCBaseDialog {

    private TextView mTextViewHeadline;
    private TextView mTextViewContent;
    private ImageView mBanner;
    private CheckBox mCheckbox;
    private SCAdPopBean mBean;
    private ImageLoader mImageLoader;

    private ImageButton mClose;
    /**
     * Built with the no-argument constructor, so it binds to the looper of the thread that creates
     * the dialog, which must have one; any message it receives, whatever its what value, closes
     * the dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismiss();
        }
    };
    private AdDao mAdDao;

    public SCCADPopwindowDialogSCC(Context context, SCAdPopBean bean) {
        super(context);
        mBean = bean;
        setContentView(ResourceUtils.getLayoutId(mContext, "scc_dialog_adpop"));
        //初始化ImageLoader
        mImageLoader = ImageLoaderFactory.getImageLoader(getContext());
        mTextViewHeadline = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_adpop_headline"));
        mTextViewContent = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_adpop_content"));
        mBanner = (ImageView) findViewById(ResourceUtils.getId(mContext, "ch_dialog_adpop_banner"));
        mTextViewHeadline.getPaint().setFakeBoldText(true);
        mBanner.setClickable(true);
        mBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent webIntent = new Intent(
                        mContext, SCenterH5WebViewActivity.class);
                webIntent.putExtra("url", mBean.getUrl());
                webIntent.putExtra("params", "?");
                webIntent.putExtra("url_type", 5);
                webIntent.putExtra("title", mBean.title);
                // The new-task flag lets startActivity work when mContext is not an Activity, as
                // Android requires for launches from other contexts; the dialog is dismissed first
                // so it does not sit over the web page.
                webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(webIntent);
            }
        });
        mCheckbox = (CheckBox) findViewById(ResourceUtils.getId(mContext, "ch_dialog_adpop_checkbox"));
        mClose = (ImageButton) findViewById(ResourceUtils.getId(mContext, "ch_dialog_adpop_close"));


        mTextViewHeadline.setText(mBean.getTitle());
        mTextViewContent.setText(mBean.getSubTitle());
        // One drawable serves as the loading, empty-uri and failure image, so a null or empty
        // getTitleIcon() shows it instead of a banner; memory and disk caching let later popups
        // reuse the download.
        DisplayImageOptions options;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(ResourceUtils.getDrawableId(context,
                        "ch_login_account"))
                .showImageForEmptyUri(ResourceUtils.getDrawableId(context,
                        "ch_login_account"))
                .showImageOnFail(ResourceUtils.getDrawableId(context,
                        "ch_login_account")).cacheInMemory(true)
                .cacheOnDisk(true).build();
        mImageLoader.displayImage(mBean.getTitleIcon(), mBanner, options);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckbox.isChecked();
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        mCheckbox.isChecked();
        // Clearing pending messages stops the ten-second auto-close from calling dismiss a second
        // time after a manual close.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // 10秒内未点击则自动关闭
        mHandler.sendEmptyMessageDelayed(100, 10000);
    }

    /**
     * Reads a stored count_date value; with nothing stored, or a date other than today, it writes
     * 1 for today and returns true. On the same day it increments while the count is below 3, so
     * calls one to three return true (storing 1, 2, 3) and the fourth returns false without
     * writing. Each call that returns true uses up a slot, whether or not the dialog is then
     * shown.
     */
    public static boolean canShow(Context context) {
        String popInfo = UtilTools.get4Sp(context, SConsts.CUR_USERNAME + "_popup");
        if (!TextUtils.isEmpty(popInfo)) {
            String[] split = popInfo.split("_");
            String date = split[1];
            if (TimerUtils.getToday().equals(date)) {
                int count = Integer.parseInt(split[0]);
                if (count < 3) {
                    count++;
                    UtilTools.put2Sp(context, SConsts.CUR_USERNAME + "_popup", count + "_" + TimerUtils.getToday());
                } else {
                    return false;
                }
            } else {
                UtilTools.put2Sp(context, SConsts.CUR_USERNAME + "_popup", "1_" + TimerUtils.getToday());
            }
        } else {
            UtilTools.put2Sp(context, SConsts.CUR_USERNAME + "_popup", "1_" + TimerUtils.getToday());
        }
        return true;
    }

}
