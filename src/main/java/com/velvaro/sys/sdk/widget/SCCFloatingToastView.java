package com.velvaro.sys.sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.bean.SCConfigurationBean;
import com.velvaro.sys.sdk.http.response.ConfigurationResponseSCC;
import com.velvaro.sys.sdk.utils.AppCacheUtils;
import com.velvaro.sys.sdk.utils.NoticeDao;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("HandlerLeak")
public class SCCFloatingToastView implements OnTouchListener {
    private Context mContext;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWmParams;
    private View mView;
    private FrameLayout mFlFloatLogo;
    private ImageView mIvFloatLogo;
    private ImageView mIvFloatLoader;
    private ImageView mRedPoint;
    private float mTouchStartX, mTouchStartY;
    private boolean mDraging, mIsRight, mCanHide;
    private static final int HANDLER_TYPE_HIDE_LOGO = 100;
    private static final int HANDLER_TYPE_CANCEL_ANIM = 101;
    private boolean isShow = false;
    private boolean mShowLoader = true;
    private Toast toast;
    private Object mTN;
    private Method show, hide;
    private int mStatus = 0; //hidden
    private Timer mTimer;
    private TimerTask mTimerTask;
    private int mScreenWidth;
    private int mScreenHeight;
    private LinearLayout mLlFloatMenu;
    private ArrayList<String> mItemIds = new ArrayList<>();
    private SCCFloatItemView mFirstItem, mLastItem;
    private NoticeDao mNoticeDao;
    private final Handler mTimerHandler = new FloatHandler(this);

    static class FloatHandler extends Handler {
        private final WeakReference<SCCFloatingToastView> mFloat;

        FloatHandler(SCCFloatingToastView floatView) {
            mFloat = new WeakReference<>(floatView);
        }

        @Override
        public void handleMessage(Message msg) {
            SCCFloatingToastView floatView = mFloat.get();
            if (floatView == null) return;

            if (msg.what == HANDLER_TYPE_HIDE_LOGO) {// auto hide logo
                floatView.mRedPoint.setVisibility(View.GONE);
                if (floatView.mCanHide) {
                    floatView.mCanHide = false;
                    if (floatView.mIsRight) {
                        floatView.mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(floatView.mContext, "sc_image_float_right"));
                    } else {
                        floatView.mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(floatView.mContext, "sc_image_float_left"));
                    }
                    floatView.mWindowManager.updateViewLayout(floatView.getView(), floatView.mWmParams);
                    floatView.refreshFloatMenu(floatView.mIsRight);
                    floatView.mLlFloatMenu.setVisibility(View.GONE);
                }
            } else if (msg.what == HANDLER_TYPE_CANCEL_ANIM) {
                floatView.mIvFloatLoader.clearAnimation();
                floatView.mIvFloatLoader.setVisibility(View.GONE);
                floatView.mShowLoader = false;
            }
            super.handleMessage(msg);
        }
    }

    @SuppressLint("ShowToast")
    public SCCFloatingToastView(Context context) {
        mContext = context;
        if (toast == null) {
            toast = new Toast(context);
        }
        initView();
    }

    private void initView() {
        mNoticeDao = new NoticeDao(mContext);
        createView();
        setView(mView);
        mTimer = new Timer();
    }

    @SuppressWarnings("deprecation")
    private void initTN() {
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            mTN = tnField.get(toast);
            Class<? extends Object> tnClass = mTN.getClass();
            SCCLogger.e("class=" + tnClass);
            Method[] methods = tnClass.getDeclaredMethods();
            SCCLogger.e("methods==" + methods);
            if (null != methods) {
                for (int i = 0; i < methods.length; i++) {
                    SCCLogger.e("method===" + methods[i]);
                    if (methods[i].getName().equals("show")) {
                        show = methods[i];
                    }

                    if (methods[i].getName().equals("hide")) {
                        hide = methods[i];
                    }
                }
            }

            Field tnParamsField = mTN.getClass().getDeclaredField("mParams");
            tnParamsField.setAccessible(true);
            mWmParams = (WindowManager.LayoutParams) tnParamsField.get(mTN);
            mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            Field tnNextViewField = mTN.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            tnNextViewField.set(mTN, toast.getView());

            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Point size = UtilTools.getScreenSize(mContext);
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            mScreenWidth = size.x;
            mScreenHeight = size.y;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.setGravity(Gravity.LEFT | Gravity.TOP, 0, 0);
    }

    private void createView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate((ResourceUtils.getLayoutId(mContext, "scc_v_widget_float_view_new")), null);
        mView.setOnTouchListener(this);
        mFlFloatLogo = mView.findViewById(ResourceUtils.getId(mContext, "pj_float_view"));
        mRedPoint = mView.findViewById(ResourceUtils.getId(mContext, "pj_iv_redpoint"));
        mIvFloatLogo = mView.findViewById(ResourceUtils.getId(mContext, "pj_float_view_icon_imageView"));
        mIvFloatLoader = mView.findViewById(ResourceUtils.getId(mContext, "pj_float_view_icon_notify"));
        mLlFloatMenu = mView.findViewById(ResourceUtils.getId(mContext, "ll_menu"));

        //Setting info
        String configStr = AppCacheUtils.get(mContext).getString("configuration");
        if (!TextUtils.isEmpty(configStr)) {
            Gson gson = new Gson();
            SCCLogger.i("=>configText " + configStr);
            ConfigurationResponseSCC configResp = gson.fromJson(configStr, ConfigurationResponseSCC.class);
            if (null != configResp) {
                SCConfigurationBean configBean = configResp.getData();
                ArrayList<SCConfigurationBean.Setting> settings = configBean.setting;
                if (settings != null && settings.size() > 0) {
                    final int settingCount = settings.size();
                    mItemIds = new ArrayList<>(settingCount);
                    for (int i = 0; i < settingCount; i++) {
                        final SCConfigurationBean.Setting setting = settings.get(i);
                        mItemIds.add(setting.id);

                        final SCCFloatItemView itemView = new SCCFloatItemView(mContext, setting.iconUrl, setting.name, setting.id);
                        itemView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UtilTools.closeAllActivity();
                                mNoticeDao.updateStatus(SConsts.CUR_USERNAME, itemView.mId);
                                itemView.showRedpoint(false);
                                showRedPoint();
                                Message message = mTimerHandler.obtainMessage();
                                message.what = SCCFloatingToastView.HANDLER_TYPE_HIDE_LOGO;
                                mTimerHandler.sendMessage(message);

                                Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
                                intent.putExtra("url", setting.url);
                                intent.putExtra("params", "?");
                                intent.putExtra("url_type", 5);
                                intent.putExtra("title", setting.name);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        });
                        mLlFloatMenu.addView(itemView);
                        if (i == 0) {
                            mFirstItem = itemView;
                        }
                        if (i == settingCount - 1) {
                            mLastItem = itemView;
                        }
                    }
                }
            }
        }

        mView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mDraging) {
                    if (mLlFloatMenu.getVisibility() == View.VISIBLE) {
                        mLlFloatMenu.setVisibility(View.GONE);
                    } else {
                        mLlFloatMenu.setVisibility(View.VISIBLE);
                        int childCount = mLlFloatMenu.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            SCCFloatItemView itemView = (SCCFloatItemView) mLlFloatMenu.getChildAt(i);
                            int unreadSize = mNoticeDao.query(SConsts.CUR_USERNAME, itemView.mId);
                            if (unreadSize > 0) {
                                itemView.showRedpoint(true);
                            } else {
                                itemView.showRedpoint(false);
                            }
                        }
                    }
                }
            }
        });
        mView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
    }

    public void showRedPoint() {
        if (mRedPoint != null) {
            int totalUnreadSize = 0;
            for (int i = 0; i < mItemIds.size(); i++) {
                int unreadSize = mNoticeDao.query(SConsts.CUR_USERNAME, mItemIds.get(i));
                totalUnreadSize += unreadSize;
            }
            if (totalUnreadSize > 0 && mStatus == 1) {
                mRedPoint.setVisibility(View.VISIBLE);
            } else {
                mRedPoint.setVisibility(View.GONE);
            }
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public void show() {
        if (isShow) {
            return;
        }
        initTN();
        // Without the platform's hidden toast fields there is no window to show in.
        if (show == null || mWmParams == null) {
            return;
        }

        try {
            SCCLogger.e("show=" + show);
            show.invoke(mTN);
        } catch (InvocationTargetException | IllegalAccessException e1) {
            e1.printStackTrace();
        }
        showRedPoint();
        if (mShowLoader) {
            mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_image_float_logo"));
            mStatus = 1;
            mWmParams.alpha = 1;
            timerForHide();
            mShowLoader = false;
            Animation rotaAnimation = AnimationUtils.loadAnimation(mContext,
                    ResourceUtils.getAnimId(mContext, "zhijian_loading_anim"));
            LinearInterpolator lin = new LinearInterpolator();
            rotaAnimation.setInterpolator(lin);
            mIvFloatLoader.startAnimation(rotaAnimation); // Start
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    SCCLogger.e("HANDLER_TYPE_CANCEL_ANIM=101");
                    mTimerHandler.sendEmptyMessage(HANDLER_TYPE_CANCEL_ANIM);
                }
            }, 1500);
        }
        isShow = true;
    }

    public void hide() {
        if (!isShow) {
            return;
        }
        try {
            hide.invoke(mTN);
        } catch (InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
        showRedPoint();
        // The view is gone from the window, so the message only hides the red point.
        mCanHide = false;
        Message message = mTimerHandler.obtainMessage();
        message.what = HANDLER_TYPE_HIDE_LOGO;
        mTimerHandler.sendMessage(message);
        mStatus = 0;
        removeTimerTask();

        isShow = false;
    }

    private void refreshFloatMenu(boolean isRight) {
        if (isRight) {
            FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            paramsFloatImage.gravity = Gravity.RIGHT;
            mIvFloatLogo.setLayoutParams(paramsFloatImage);
            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            paramsFlFloat.gravity = Gravity.RIGHT;
            mFlFloatLogo.setLayoutParams(paramsFlFloat);
            int dimen14 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    14, mContext.getResources().getDisplayMetrics());

            int dimen52 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    52, mContext.getResources().getDisplayMetrics());
            // No settings, no menu items to place.
            if (mFirstItem != null) {
                LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
                paramsMenuAccount.leftMargin = dimen14;
                mFirstItem.setLayoutParams(paramsMenuAccount);

                LinearLayout.LayoutParams paramsMenuFb = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
                paramsMenuFb.rightMargin = dimen52;
                mLastItem.setLayoutParams(paramsMenuFb);
            }
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.LEFT;
            mIvFloatLogo.setLayoutParams(params);
            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            paramsFlFloat.gravity = Gravity.LEFT;
            mFlFloatLogo.setLayoutParams(paramsFlFloat);
            int dimen14 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    14, mContext.getResources().getDisplayMetrics());

            int dimen52 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    52, mContext.getResources().getDisplayMetrics());

            // No settings, no menu items to place.
            if (mFirstItem != null) {
                LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
                paramsMenuAccount.leftMargin = dimen52;
                mFirstItem.setLayoutParams(paramsMenuAccount);

                LinearLayout.LayoutParams paramsMenuFb = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
                paramsMenuFb.rightMargin = dimen14;
                mLastItem.setLayoutParams(paramsMenuFb);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        removeTimerTask();
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        SCCLogger.e("x==" + x);
        SCCLogger.e("y=======" + y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: // 捕获手指触摸按下动作
                mTouchStartX = event.getX(); // 获取触摸位置相对视图的X坐标
                mTouchStartY = event.getY();
                mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_image_float_logo"));
                mWmParams.alpha = 1f;
                mStatus = 1;
                mWindowManager.updateViewLayout(getView(), mWmParams);
                mDraging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // 如果移动量大于3才移动
                if (Math.abs(mTouchStartX - moveX) > 3 || Math.abs(mTouchStartY - moveY) > 3) {
                    mDraging = true;
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    // 刷新
                    mWindowManager.updateViewLayout(getView(), mWmParams);
                    mLlFloatMenu.setVisibility(View.GONE);
                    return false;  // 此处必须返回false，否则OnClickListener获取不到监听
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mWmParams.x >= mScreenWidth / 2) {
                    mWmParams.x = mScreenWidth;
                    mIsRight = true;
                } else if (mWmParams.x < mScreenWidth / 2) {
                    mIsRight = false;
                    mWmParams.x = 0;
                }

                mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_image_float_logo"));
                mStatus = 1;
                showRedPoint();
                refreshFloatMenu(mIsRight);
                timerForHide();
                mWindowManager.updateViewLayout(
                        getView(), mWmParams);
                mTouchStartY = mTouchStartX = 0;
                break;
            default:
                break;
        }
        return false;
    }

    private void removeTimerTask() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void removeFloatView() {
        try {
            mWindowManager.removeView(getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void timerForHide() {
        mCanHide = true;
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {

            }
        }
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                Message message = mTimerHandler.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(message);
            }
        };
        if (mCanHide) {
            mTimer.schedule(mTimerTask, 6000, 3000);
            mStatus = 0;
        }

    }

    public void destroy() {
        hide();
        removeFloatView();
        removeTimerTask();
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        try {
            mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
            mTimerHandler.removeMessages(HANDLER_TYPE_CANCEL_ANIM);
        } catch (Exception e) {
        }
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public View getView() {
        return toast.getView();
    }

    public void setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
    }

    public float getHorizontalMargin() {
        return toast.getHorizontalMargin();
    }

    public float getVerticalMargin() {
        return toast.getVerticalMargin();
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public int getGravity() {
        return toast.getGravity();
    }

    public int getXOffset() {
        return toast.getXOffset();
    }

    public int getYOffset() {
        return toast.getYOffset();
    }
}
