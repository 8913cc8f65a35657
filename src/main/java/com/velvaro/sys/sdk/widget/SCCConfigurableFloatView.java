/*
 * Shows a draggable floating button in its own application window that docks to the left or right
 * screen edge, with a menu of entries loaded from a server. Construction adds the window hidden;
 * openFloat posts a request, rebuilds the menu from the "sort1".."sortN" entries of the reply,
 * then calls show, which brings the button to full opacity and arms a Timer. Timer ticks and menu
 * clicks post HIDE_LOGO messages to FloatHandler, which swaps in an edge image and collapses the
 * menu on the thread that created the view. Touch handling drags the window and snaps it to an
 * edge, and a 2-second hold with little movement opens a dialog offering to hide the button.
 * destroy cancels timers, clears pending messages and removes the window.
 */
package com.velvaro.sys.sdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvaro.sys.sdk.SCenterH5WebViewActivity;
import com.velvaro.sys.sdk.SConsts;
import com.velvaro.sys.sdk.ElvoViaCenterSDK;
import com.velvaro.sys.sdk.ElvoViaManage;
import com.velvaro.sys.sdk.bean.SCOpenFloatBean;
import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.http.SCCHttpListener;
import com.velvaro.sys.sdk.http.SCCHttpUtils;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.SpUtil;
import com.velvaro.sys.sdk.utils.UtilTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the touch listener of its own inflated content, so drag, long-press and click handling
 * share the same fields.
 */
public class SCCConfigurableFloatView extends FrameLayout implements View.OnTouchListener {

    /**
     * 控件对象
     */
    private ImageView mIvFloatLogo;

    /**
     * Badge on the button; showRedPoint shows it when a loaded menu entry has isRed 1, and each
     * HIDE_LOGO message hides it.
     */
    private ImageView mRedPoint;

    private ImageView mIvFloatLoader;

    /**
     * Container whose gravity refreshFloatMenu flips between LEFT and RIGHT to match the docked
     * side.
     */
    private FrameLayout mFlFloatLogo;

    private WindowManager mWindowManager;

    /**
     * Window position and flags; because gravity is LEFT|TOP, x and y are screen pixels from the
     * top-left, and every drag, snap or rotation writes here and then calls updateViewLayout.
     */
    private WindowManager.LayoutParams mWmParams;

    private LinearLayout mLlFloatMenu;

    /**
     * First and last menu entries, set by insertMenuItem for position 1 and position itemCount;
     * with a one-entry menu both point at the same view, and refreshFloatMenu reads them to set
     * the outer margins.
     */
    private SCCFloatItemView mFirstItem;

    private SCCFloatItemView mLastItem;

    /**
     * Becomes true once a move passes the 3-pixel threshold and is reset only on the next
     * ACTION_DOWN, so the click that ends a drag does not toggle the menu.
     */
    private boolean mDraging;

    /**
     * Background timer for the auto-collapse task; destroy cancels it and sets it to null, and
     * timerForHide creates a new one when it is null.
     */
    private Timer mTimer;

    private TimerTask mTimerTask;

    /**
     * Set by timerForHide and cleared by the first HIDE_LOGO message that finds it set, so of one
     * schedule's repeating ticks only the first swaps the logo; later ticks only hide the badge.
     */
    private boolean mCanHide;

    /**
     * Docked side, decided by the snap in ACTION_UP and read by rotation handling and by the
     * collapse in FloatHandler.
     */
    private boolean mIsRight;

    /**
     * Offset of the finger inside the view at ACTION_DOWN, subtracted from raw screen coordinates
     * while dragging so the button stays under the finger at the same spot.
     */
    private float mTouchStartX;

    private float mTouchStartY;

    /**
     * Half of this width is the snap threshold and the full width is the right-edge x; it is
     * refreshed on configuration changes.
     */
    private int mScreenWidth;

    private int mScreenHeight;

    /**
     * Set by openFloat after a menu loads so the next show() applies full opacity and arms the
     * collapse timer; show() clears it after use.
     */
    private boolean mShowLoader;

    private Context mContext;

    /**
     * Message codes for mTimerHandler; FloatHandler reads them through the view instance because
     * they are instance fields.
     */
    private final int HANDLER_TYPE_HIDE_LOGO = 100;

    private final int HANDLER_TYPE_CANCEL_ANIM = 101;

    private int mStatus = 0;


    /**
     * Beans from the last successful openFloat, kept in menu order; showRedPoint scans them to
     * decide the button badge.
     */
    private List<SCOpenFloatBean> mListFoat;



    /**
     * All setup happens in init, so constructing the view already adds it to the window, hidden.
     */
    public SCCConfigurableFloatView(Context context) {
        super(context);
        SCCLogger.i("------SCCConfigurableFloatView----------");
        init(context);
    }

    private void init(Context context) {

        SCCLogger.d("========显示悬浮窗=====16====");
        try {
            this.mContext = context;
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);


            // Here the size comes from UtilTools.getScreenSize, while onConfigurationChanged later
            // takes it from the display metrics.
            Point screenSize = UtilTools.getScreenSize(getContext());
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            mScreenWidth = screenSize.x;
            mScreenHeight = screenSize.y;

            mWmParams = new WindowManager.LayoutParams();
            // FLAG_NOT_FOCUSABLE keeps key input away from this window, and FLAG_NOT_TOUCH_MODAL
            // lets touches outside the button reach the windows behind it.
            mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mWmParams.format = PixelFormat.RGBA_8888;
            mWmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mWmParams.gravity = Gravity.LEFT | Gravity.TOP;

            // 设置悬浮窗口长宽数据
            mWmParams.x = 0;
            // Starts docked on the left, a quarter of the way down; with a screen height of 1920
            // pixels, y is 480.
            mWmParams.y = mScreenHeight / 4;
            mWmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mWmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            SCCLogger.e("SCC", "mContext=" + mContext);

            SCCLogger.d("========显示悬浮窗=====17====");
            // 添加悬浮窗内容
            addView(createView(context));

            SCCLogger.d("========显示悬浮窗=====19====");
            // The window is added before hide(), so it exists but stays GONE until openFloat
            // succeeds and show() runs; an exception anywhere in init is only printed and can
            // leave no window at all.
            mWindowManager.addView(this, mWmParams);

            SCCLogger.d("========显示悬浮窗=====20====");

            mTimer = new Timer();

            // hide() also posts a HIDE_LOGO message, but mCanHide is still false here, so the
            // handler only hides the badge.
            hide();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // After rotation, re-reads the display size and moves a right-docked button to the new
        // right edge; a left-docked button keeps its x, y is kept in both cases, and both
        // orientation branches behave alike.
        super.onConfigurationChanged(newConfig);
        //横竖屏切换时进行悬浮按钮位置的改变
        try{
            DisplayMetrics dm = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(dm);
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
            int xPos = mWmParams.x;
            int yPos = mWmParams.y;
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_PORTRAIT: {
                    if (mIsRight) {
                        // Example: rotating from 1080 to 1920 pixels wide moves a right-docked
                        // button from x 1080 to x 1920.
                        mWmParams.x = mScreenWidth;
                        mWmParams.y = yPos;
                    } else {
                        mWmParams.x = xPos;
                        mWmParams.y = yPos;
                    }
                    break;
                }
                case Configuration.ORIENTATION_LANDSCAPE: {
                    if (mIsRight) {
                        mWmParams.x = mScreenWidth;
                        mWmParams.y = yPos;
                    } else {
                        mWmParams.x = xPos;
                        mWmParams.y = yPos;
                    }
                    break;
                }
                default:
                    break;
            }
            mWindowManager.updateViewLayout(this, mWmParams);
        }catch (Exception e){
            SCCLogger.e("Exception "+e.getStackTrace() +" "+ e.getMessage());
        }

    }

    /**
     * 创建view的内容
     */
    private View createView(Context context) {
        SCCLogger.d("========显示悬浮窗=====18====");
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout and view ids are resolved by name at runtime through ResourceUtils, so a
        // renamed resource fails only when this runs.
        final View view = inflater.inflate(ResourceUtils.getLayoutId(context, "scc_v_widget_float_view_new"), null);
        try {
            mFlFloatLogo = (FrameLayout) view.findViewById(ResourceUtils.getId(context, "pj_float_view"));
            mRedPoint = (ImageView) view.findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));
            mIvFloatLogo = (ImageView) view.findViewById(ResourceUtils.getId(context, "pj_float_view_icon_imageView"));
            mIvFloatLoader = (ImageView) view.findViewById(ResourceUtils.getId(context, "pj_float_view_icon_notify"));
            mLlFloatMenu = (LinearLayout) view.findViewById(ResourceUtils.getId(context, "ll_menu"));
            // Both listeners sit on the same root view; onTouch runs first for each event, and the
            // drag state it leaves decides whether onClick toggles the menu.
            view.setOnTouchListener(this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    //防止拖动之后还出现菜单
                    if (!mDraging) {
                        if (mLlFloatMenu.getVisibility() == VISIBLE) {
                            mLlFloatMenu.setVisibility(GONE);
                        } else {
                            mLlFloatMenu.setVisibility(VISIBLE);
                            // Opening the menu re-reads each entry's own isRed, so badges cleared
                            // by earlier clicks stay cleared; the cast expects every child to come
                            // from insertMenuItem.
                            int count = mLlFloatMenu.getChildCount();
                            for (int x = 0; x < count; x++) {
                                SCCFloatItemView item = (SCCFloatItemView) mLlFloatMenu.getChildAt(x);
                                if (item.isRed == 1) {
                                    item.showRedpoint(true);
                                } else {
                                    item.showRedpoint(false);
                                }
                            }
                        }

                    }

                }

            });

            // Measures with UNSPECIFIED specs so the content has its natural size before it goes
            // into the WRAP_CONTENT window.
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch cancels the pending auto-collapse task; ACTION_UP schedules a fresh one.
        removeTimerTask();
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 获取相对View的坐标，即以此View左上角为原点
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_image_float_logo"));

                // A touch brings the button back to full opacity and restores the full logo, even
                // if the handler had swapped in an edge image.
                mWmParams.alpha = 1.0f;
                mStatus = 1;
                mWindowManager.updateViewLayout(this, mWmParams);
                // 初始化mDraging
                mDraging = false;
                Log.d("float", "ACTION_DOWN");
                // Long press: if no move or up cancels the countdown within 2000 ms, onFinish
                // opens the hide dialog; triggerHide keeps a countdown that still finishes after
                // the gesture moved on from opening it.
                triggerHide = true;
                longPressTimer = new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {

                        if (triggerHide) {
                            triggerHide = false;
                            showNormalDialog();
                        }
                        if (longPressTimer != null) {
                            longPressTimer.cancel();
                            longPressTimer = null;
                        }
                    }
                };
                longPressTimer.start();

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Ends the gesture: clears the first-move flag so the next drag shows the hint
                // again, and stops both long-press countdowns.
                isFirstMove = false;
                triggerHide = false;
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                    longPressTimer = null;
                }
                if (moveLongPressTimer != null) {
                    moveLongPressTimer.cancel();
                    moveLongPressTimer = null;
                }
                Log.d("float", "ACTION_CANCEL");
                // 根据悬浮窗口的位置,自动的靠到路边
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
                // Lays out the logo and menu margins for the new side, then arms the 6-second
                // collapse timer.
                refreshFloatMenu(mIsRight);
                timerForHide();

                // 刷新位置
                mWindowManager.updateViewLayout(this, mWmParams);
                mTouchStartX = 0f;
                mTouchStartY = 0f;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!isFirstMove) {
                    // Shown once per gesture; isFirstMove is reset on ACTION_UP or ACTION_CANCEL.
                    Toast.makeText(mContext, "长按3s悬浮球可隐藏", Toast.LENGTH_SHORT).show();
                    isFirstMove = true;
                }
                triggerHide = false;
                if (longPressTimer != null) {
                    longPressTimer.cancel();
                    longPressTimer = null;
                }
                if (moveLongPressTimer != null) {
                    moveLongPressTimer.cancel();
                    moveLongPressTimer = null;
                }
                Log.d("float", "ACTION_MOVE");
                //拖动
                final float moveX = event.getX();
                final float moveY = event.getY();
                // A drag needs more than 3 pixels on both axes, so a move of 10 by 2 pixels does
                // not count; it restarts the 2-second countdown instead, and the dialog then opens
                // 2 seconds after the last such small move.
                if (Math.abs(mTouchStartX - moveX) > 3
                        && Math.abs(mTouchStartY - moveY) > 3) {
                    mDraging = true;
                    // The new window position is the raw screen point minus the touch offset: a
                    // finger at raw x 500 with an offset of 20 puts the window at x 480.
                    mWmParams.x = (int) (x - mTouchStartX);
                    mWmParams.y = (int) (y - mTouchStartY);
                    mWindowManager.updateViewLayout(this, mWmParams);
                    // Dragging closes the menu so it does not trail the button.
                    mLlFloatMenu.setVisibility(GONE);
                    return false;
                } else {
                    triggerHide = true;
                    moveLongPressTimer = new CountDownTimer(2000, 1000) {
                        public void onTick(long millisUntilFinished) {

                        }

                        public void onFinish() {

                            if (triggerHide) {
                                triggerHide = false;
                                showNormalDialog();
                            }
                            if (moveLongPressTimer != null) {
                                moveLongPressTimer.cancel();
                                moveLongPressTimer = null;
                            }
                        }
                    };
                    moveLongPressTimer.start();

                }

                break;
            }
            default:
                break;
        }
        return false; // 此处必须返回false，否则OnClickListener获取不到监听
    }

    /**
     * 取消倒计时的事件，以便重建计算
     *
     */
    private void removeTimerTask() {
        // Cancels only the current task; the Timer keeps running and can take a new task from
        // timerForHide.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    private void removeFloatView() {
        // Removes the window; an exception, such as the one WindowManager throws for a view that
        // is not attached, is printed and ignored.
        try {
            if (mWindowManager != null) {
                mWindowManager.removeView(this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void hide() {
        try {
            SCCLogger.d("========显示悬浮窗=====14====");
            // Makes the button GONE, updates the badge, posts HIDE_LOGO and cancels the pending
            // collapse task; the posted message collapses the logo only if a collapse was still
            // armed.
            this.setVisibility(View.GONE);
            showRedPoint();
            Message message = mTimerHandler.obtainMessage();
            message.what = HANDLER_TYPE_HIDE_LOGO;
            mTimerHandler.sendMessage(message);
            mStatus = 0;
            SCCLogger.d("========显示悬浮窗=====15====");
            removeTimerTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showRedPoint() {
        // Shows the badge at the first entry with isRed 1 and stops scanning; if no entry has it,
        // the badge ends up GONE, and an empty list leaves it as it was.
        if (mListFoat == null || mRedPoint == null) {
            return;
        }
        for (SCOpenFloatBean bean : mListFoat) {
            if (bean.getIsRed() == 1) {
                mRedPoint.setVisibility(View.VISIBLE);
                return;
            } else {
                mRedPoint.setVisibility(View.GONE);
            }
        }
    }

    public void show() {
        try {
            SCCLogger.d("========显示悬浮窗=====1====");
            SCCLogger.d("========显示悬浮窗=====9getVisibility()====" + this.getVisibility());
            // Acts only when the view is not already VISIBLE; full opacity and the collapse timer
            // apply only when openFloat has set mShowLoader, and the flag is then cleared, so a
            // later show() only unhides.
            if (getVisibility() != View.VISIBLE) {
                SCCLogger.d("========显示悬浮窗=====5====");
                this.setVisibility(View.VISIBLE);
                showRedPoint();
            } else {
                return;
            }
            if (mShowLoader) {
                SCCLogger.d("========显示悬浮窗=====3====");
                mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(mContext, "sc_image_float_logo"));
                mStatus = 1;
                mWmParams.alpha = 1.0f;
                mWindowManager.updateViewLayout(this, mWmParams);
                timerForHide();
                SCCLogger.d("========显示悬浮窗=====2====");
                mShowLoader = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            SCCLogger.e("显示悬浮error：" + e.getMessage());
        }
    }

    private void refreshFloatMenu(boolean isRight) {

        // Aligns the logo and its container to the docked side and gives the menu a 52dp margin on
        // that side and 14dp on the other; it needs mFirstItem and mLastItem, which exist only
        // after openFloat has built at least one entry.
        if (isRight) {
            FrameLayout.LayoutParams paramsFloatImage = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            paramsFloatImage.setMargins(0, 0, 0, 0);
            paramsFloatImage.gravity = Gravity.RIGHT;
            mIvFloatLogo.setLayoutParams(paramsFloatImage);
            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            paramsFlFloat.gravity = Gravity.RIGHT;
            mFlFloatLogo.setLayoutParams(paramsFlFloat);

            // The dp values become pixels at the current density and are truncated to int; at
            // density 3, 14dp is 42 pixels and 52dp is 156 pixels.
            int dimen14 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
            int dimen52 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, mContext.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            paramsMenuAccount.leftMargin = dimen14;
            mFirstItem.setLayoutParams(paramsMenuAccount);
            LinearLayout.LayoutParams paramsMenuFb = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            paramsMenuFb.rightMargin = dimen52;
            mLastItem.setLayoutParams(paramsMenuFb);

        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvFloatLogo.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            params.gravity = Gravity.LEFT;
            mIvFloatLogo.setLayoutParams(params);
            FrameLayout.LayoutParams paramsFlFloat = (FrameLayout.LayoutParams) mFlFloatLogo.getLayoutParams();
            paramsFlFloat.gravity = Gravity.LEFT;
            mFlFloatLogo.setLayoutParams(paramsFlFloat);

            int dimen14 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, mContext.getResources().getDisplayMetrics());
            int dimen52 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, mContext.getResources().getDisplayMetrics());

            LinearLayout.LayoutParams paramsMenuAccount = (LinearLayout.LayoutParams) mFirstItem.getLayoutParams();
            paramsMenuAccount.leftMargin = dimen52;
            mFirstItem.setLayoutParams(paramsMenuAccount);
            LinearLayout.LayoutParams paramsMenuFb = (LinearLayout.LayoutParams) mLastItem.getLayoutParams();
            paramsMenuFb.rightMargin = dimen14;
            mLastItem.setLayoutParams(paramsMenuFb);
        }
    }

    /**
     * 当没有任何操作时6s之后自动收起到屏幕边缘
     *
     */
    private void timerForHide() {
        // mCanHide is raised first, so the first tick of this schedule collapses the button and
        // later ticks only hide the badge.
        mCanHide = true;
        SCCLogger.d("========显示悬浮窗=====6====");
        if (mTimerTask != null) {
            try {
                SCCLogger.d("========显示悬浮窗=====12====");
                mTimerTask.cancel();
                mTimerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        SCCLogger.d("========显示悬浮窗=====7====");
        // 启动一个定时器来处理隐藏的事件
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = mTimerHandler.obtainMessage();
                message.what = HANDLER_TYPE_HIDE_LOGO;
                mTimerHandler.sendMessage(message);
            }
        };
        SCCLogger.d("========显示悬浮窗=====8====");
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mCanHide) {
            SCCLogger.d("========显示悬浮窗=====11====");
            // 延迟6秒,每3秒执行一次mTimerTask
            mTimer.schedule(mTimerTask, 6000, 3000);
            SCCLogger.d("========显示悬浮窗=====12====");
            mStatus = 0;

            SCCLogger.d("========显示悬浮窗=====13====");
        }

    }

    /**
     * FloatHandler calls the no-argument Handler constructor, so this handler uses the Looper of
     * the thread that constructs the view.
     */
    final Handler mTimerHandler = new FloatHandler(this);
    /**
     * Makes the drag hint toast appear once per gesture.
     */
    private Boolean isFirstMove = false;
    /**
     * Raised when a long-press countdown starts and lowered by any move, up or cancel, so the
     * dialog opens only if the finger stayed put until the countdown finished.
     */
    private Boolean triggerHide=false;
    private boolean isOnce = true;

    /**
     * Static, and holding the view through a WeakReference, so queued messages do not keep the
     * view alive; messages that arrive after the view is collected are dropped.
     */
    static class FloatHandler extends Handler {

        private final WeakReference<SCCConfigurableFloatView> mFloat;

        FloatHandler(SCCConfigurableFloatView floatView) {
            mFloat = new WeakReference<>(floatView);
        }

        @Override
        public void handleMessage(Message msg) {
            SCCConfigurableFloatView floatView = mFloat.get();
            if (floatView == null) {
                return;
            }
            if (msg.what == floatView.HANDLER_TYPE_HIDE_LOGO) {
                floatView.mRedPoint.setVisibility(View.GONE);
                // Collapse: swaps in the edge image for the docked side, lays the window out
                // again, refreshes the menu margins and closes the menu.
                if (floatView.mCanHide) {
                    floatView.mCanHide = false;
                    if (floatView.mIsRight) {
                        floatView.mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(floatView.mContext, "sc_image_float_right"));
                    } else {
                        floatView.mIvFloatLogo.setImageResource(ResourceUtils.getDrawableId(floatView.mContext, "sc_image_float_left"));
                    }
                    floatView.mWindowManager.updateViewLayout(floatView, floatView.mWmParams);
                    floatView.refreshFloatMenu(floatView.mIsRight);
                    floatView.mLlFloatMenu.setVisibility(GONE);
                }

            } else if (msg.what == floatView.HANDLER_TYPE_CANCEL_ANIM) {
                floatView.mShowLoader = false;
            }

            super.handleMessage(msg);
        }
    }

    /**
     * Requests the menu for the current game, channel, user and token; on code 1 with a data.menu
     * object it replaces mListFoat and the menu views, then shows the button, while failures and
     * exceptions are only logged and leave the button as it was.
     */
    public void openFloat() {
        SCCLogger.i("显示悬浮=======openFloat=======");

        try {
            Map<String, String> params = new HashMap<>();
            String gameId = String.valueOf(ElvoViaCenterSDK.getAppId());
            String cid = String.valueOf(ElvoViaCenterSDK.getChannelId());
            String token = SConsts.CUR_TOKEN;
            params.put("gameId", gameId);
            params.put("cid", cid);
            params.put("userId", String.valueOf(SConsts.LOGIN_USEID));
            params.put("token", token);
            params.put("platformType", "0");
            params.put("lang", "zh_CN");

            SCCHttpUtils.post(SCCApi.OPEN_FLOAT, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject json, String msg) throws JSONException {
                    super.onSuccess(json, msg);

                    String result = json.toString();
                    SCCLogger.i("显示悬浮======onSuccessopenFloat===" + result);
                    int code = json.optInt("code", -1);
                    SCCLogger.i("显示悬浮code===" + code);
                    if (code == 1) {
                        JSONObject data = json.optJSONObject("data");
                        SCCLogger.i("data===" + data);
                        if (data != null) {

                            data.optString("image");
                            data.optInt("menuSize");
                            JSONObject menu = data.optJSONObject("menu");
                            SCCLogger.i("menu===" + menu);
                            if (menu != null) {
                                // Entries are read by key from "sort1" to "sortN", where N is the
                                // number of keys in menu, so their order follows the numbers
                                // rather than the JSON order; with 3 keys it reads sort1, sort2
                                // and sort3.
                                int itemCount = menu.length();
                                mListFoat = new ArrayList<SCOpenFloatBean>();
                                SCCLogger.i("menu.length()===" + itemCount);
                                SCCLogger.i("menu===" + menu);

                                // Old entries are cleared first, so a repeated call replaces the
                                // menu instead of appending to it.
                                mLlFloatMenu.removeAllViews();
                                for (int i = 1; i <= itemCount; i++) {
                                    SCCLogger.i("======sort======");
                                    JSONObject sort = menu.optJSONObject("sort" + i);
                                    SCCLogger.i("sort===" + sort);

                                    SCOpenFloatBean itemBean = new SCOpenFloatBean();
                                    itemBean.setDesc(sort.optString("desc"));
                                    itemBean.setEndRemindTime(sort.optString("endRemindTime"));
                                    itemBean.setExtend(sort.optString("extend"));
                                    itemBean.setFatherMenuID(sort.optInt("fatherMenuID"));
                                    itemBean.setImage(sort.optString("image"));
                                    itemBean.setIsRed(sort.optInt("isRed"));
                                    itemBean.setMenuID(sort.optInt("menuID"));
                                    itemBean.setMenuName(sort.optString("menuName"));
                                    itemBean.setMenuUrl(sort.optString("menuUrl"));

                                    mListFoat.add(itemBean);
                                    insertMenuItem(i, itemCount, itemBean);


                                }

                                // The flag is set before show() so that show() applies full
                                // opacity and the collapse timer; if the button is already
                                // visible, show() returns early and the flag stays set.
                                mShowLoader = true;
                                show();
                            }

                        }

                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    SCCLogger.i("显示悬浮onFinish===");
                }

                @Override
                public void onExcetion(String errorMsg) {
                    super.onExcetion(errorMsg);
                    SCCLogger.i("显示悬浮onExcetion===" + errorMsg);
                }

                @Override
                public void onFailure(String code, String errorMsg) {
                    super.onFailure(code, errorMsg);
                    SCCLogger.i("显示悬浮onFailure===" + "--code=" + code + "---errorMsg=" + errorMsg);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void insertMenuItem(final int position, final int itemCount, final SCOpenFloatBean bean) {
        try {
            // A click clears this entry's badge in both the view and the bean, recomputes the
            // button badge, posts HIDE_LOGO, opens the entry, and then reports its menuID to the
            // stats endpoint.
            final SCCFloatItemView itemView = new SCCFloatItemView(getContext(), bean.getImage(), bean.getMenuName(), bean.getIsRed());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtilTools.closeAllActivity();
                    itemView.setIsRed(0);
                    itemView.showRedpoint(false);
                    bean.setIsRed(0);
                    showRedPoint();
                    Message message = mTimerHandler.obtainMessage();
                    message.what = HANDLER_TYPE_HIDE_LOGO;
                    mTimerHandler.sendMessage(message);
                    // The second menu position always opens the notice through ElvoViaManage
                    // rather than a web page, whatever its URL.
                    if (position == 2) {
                        ElvoViaManage.getInstance().ShowNotice("1");
                    } else {
                        Intent intent = new Intent(mContext, SCenterH5WebViewActivity.class);
                        intent.putExtra("url", bean.getMenuUrl());
                        intent.putExtra("params", "?");
                        intent.putExtra("url_type", 2);
                        intent.putExtra("title", bean.getMenuName());
                        // NEW_TASK is required when mContext is not an Activity, because
                        // startActivity needs it from other contexts.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }

                    onFloatStatMenu(bean.getMenuID());
                    SCCLogger.i("getMenuID==" + bean.getMenuID());
                    SCCLogger.i("getMenuUrl==" + bean.getMenuUrl());
                    SCCLogger.i("getMenuName==" + bean.getMenuName());
                }
            });

            mLlFloatMenu.addView(itemView);
            // Positions count from 1, so the first and the last entry can be the same view when
            // itemCount is 1.
            if (position == 1) {
                mFirstItem = itemView;
            }
            if (position == itemCount) {
                mLastItem = itemView;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 点击统计
     */
    private void onFloatStatMenu(int menuID) {
        // Sends the same identity parameters as openFloat plus menuID; every callback only logs,
        // so a failed report does not change the UI.
        try {

            SCCLogger.i("======onFloatStatMenu========");
            Map<String, String> params = new HashMap<>();
            params.put("gameId", String.valueOf(ElvoViaCenterSDK.getAppId()));
            params.put("cid", String.valueOf(ElvoViaCenterSDK.getChannelId()));
            params.put("userId", String.valueOf(SConsts.LOGIN_USEID));
            params.put("token", SConsts.CUR_TOKEN);
            params.put("platformType", "0");
            params.put("lang", "zh_CN");
            params.put("menuID", String.valueOf(menuID));


            SCCHttpUtils.post(SCCApi.FLOAT_STAT_MENU, params, new SCCHttpListener() {
                @Override
                public void onSuccess(JSONObject json, String msg) throws JSONException {
                    super.onSuccess(json, msg);
                    SCCLogger.i("======onFloatStatMenuonSuccess========");

                }

                @Override
                public void onFailure(String code, String errorMsg) {
                    super.onFailure(code, errorMsg);
                    SCCLogger.i("======onFloatStatonFailure=======" + "code=" + code + "--errorMsg=" + errorMsg);
                }

                @Override
                public void onExcetion(String errorMsg) {
                    super.onExcetion(errorMsg);
                    SCCLogger.i("======onFloatStatonFailure========" + "--errorMsg=" + errorMsg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    SCCLogger.i("======onFloatStatononFinish========");

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void destroy() {
        // hide() posts a HIDE_LOGO message that the removeMessages calls below drop; Timer.cancel
        // ends the timer thread, and mTimer is set to null so timerForHide would create a new one.
        hide();
        removeFloatView();

        removeTimerTask();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        try {
            mTimerHandler.removeMessages(HANDLER_TYPE_HIDE_LOGO);
            mTimerHandler.removeMessages(HANDLER_TYPE_CANCEL_ANIM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNormalDialog() {
        // The positive button stores isActiveHideFloat as true and hides the button through
        // ElvoViaCenterSDK; the negative button adds nothing to the dialog's own dismissal.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(mContext);
        normalDialog.setMessage("是否隐藏悬浮球");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SpUtil.getInstance().putBoolean(SConsts.isActiveHideFloat, true);
                        ElvoViaCenterSDK.hideFloatingView();
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // 显示
        normalDialog.show();
    }

    /**
     * Countdowns for a long press started by ACTION_DOWN and by small moves; the next move or up
     * cancels and nulls each one, and each nulls itself in onFinish.
     */
    private CountDownTimer longPressTimer;
    private CountDownTimer moveLongPressTimer;

}
