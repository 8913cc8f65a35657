/*
 * Static layout helpers for the login UI: screen size in pixels, conversion between dp and px
 * using the display density, and edits to a view's existing layout params for size, margins,
 * gravity and RelativeLayout rules. Size and margin arguments are in dp and go through dip2px
 * before being stored as pixels. Each editor changes the params the view already has. Several of
 * them do nothing when those params are not of the class they need, while setAlignParentLeft
 * throws.
 */
package com.ixrenix.jiyansdk.ui;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class DisplayUtil {

    //获取屏幕的宽度
    static int getScreenWidth(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
    //获取屏幕的高度
    public static int getScreenHeight(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 根据手机分辨率将dp转为px
     */
    public static int dip2px(Context context,float dpValue){

        final float scale=context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
        // density 2.75 is 27.5, plus 0.5 gives 28. Negative input rounds toward zero instead, so
        // -10dp gives -27.
        return (int)(dpValue*scale+0.5f);
    }



    /**
     * 根据手机分辨率将px转为dp
     */
    public static int px2dip(Context context,float pxValue){
        final float scale=context.getResources().getDisplayMetrics().density;
        // Uses the same rounding in the other direction: 28px at density 2.75 is about 10.18, plus
        // 0.5 truncates to 10.
        return (int)(pxValue/scale+0.5f);
    }
    /**
     *  动态修改控件宽高（dp）
     */
    public static void setViewWidthHeight(Context context,View v,int width,int height){

        // getLayoutParams returns null for a view that has no params yet, and the width write then
        // throws.
        ViewGroup.LayoutParams l=v.getLayoutParams();
        l.width=dip2px(context,width);
        l.height=dip2px(context,height);
        // Setting the params again makes the view lay itself out with the new size.
        v.setLayoutParams(l);

    }

    /**
     * 为v动态修改宽度
     */
    public static void setViewWidth(Context context,View v,int width){

        ViewGroup.LayoutParams l=v.getLayoutParams();
        l.width=dip2px(context,width);
        v.setLayoutParams(l);

    }

    /**
     * 为v动态修改高度
     */
    public static void setViewHeight(Context context,View v,int height){

        ViewGroup.LayoutParams l=v.getLayoutParams();
        l.height=dip2px(context,height);
        v.setLayoutParams(l);
    }

    /**
     * 动态修改控件左外边距
     */
    public static void setMarginLeft(Context context,View v,int left){
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // For LinearLayout params the same object is set again before the edit, and the margin
        // branch below still runs for them, because LinearLayout.LayoutParams extends
        // MarginLayoutParams.
        if (lp instanceof LinearLayout.LayoutParams) {
            v.setLayoutParams(lp);
        }
        // Params that carry no margins are left as they are.
        if (lp instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
            // Only the left margin changes; the other three are copied from the current params.
            p.setMargins(dip2px(context,left), p.topMargin, p.rightMargin, p.bottomMargin);
            v.requestLayout();
        }
    }
    /**
     * 动态修改控件右外边距
     */
    public static void setMarginRight(Context context,View v,int right){
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            v.setLayoutParams(lp);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
            p.setMargins(p.leftMargin, p.topMargin, dip2px(context,right), p.bottomMargin);
            v.requestLayout();
        }

    }
    /**
     * 动态修改控件上外边距
     */
    public static void setMarginTop(Context context,View v,int top){
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            v.setLayoutParams(lp);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
            p.setMargins(p.leftMargin, dip2px(context,top), p.rightMargin, p.bottomMargin);
            v.requestLayout();
        }
    }

    /**
     * 动态修改控件下外边距
     */
    public static void setMarginBottom(Context context,View v,int bottom){
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            v.setLayoutParams(lp);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, dip2px(context,bottom));
            v.requestLayout();
        }
    }

    /**
     * 增加控件上外边距
     */
    public static void addMarginTop(Context context,View v,int top){
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            v.setLayoutParams(lp);
        }
        if (lp instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
            // Adds to the current pixel margin: a top margin of 20px plus 10dp at density 2 gives
            // 40px.
            p.setMargins(p.leftMargin, p.topMargin + dip2px(context,top), p.rightMargin, p.bottomMargin);
            v.requestLayout();
        }
    }

    /**
     * 设置视图对齐方式
     * */
    public static void setViewGravity(View view, int gravity) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // This is the child's layout gravity inside a LinearLayout parent; with params of any
        // other type the method returns without changes.
        if(!(lp instanceof LinearLayout.LayoutParams)){
            return;
        }
        ((LinearLayout.LayoutParams)lp).gravity = gravity;

        view.setLayoutParams(lp);
        view.requestLayout();
    }
    /**
     * 水平偏移视图，direction 未使用
     * */
    public static void setViewOffset(Context context,View view,int offset,int direction) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {

            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) lp;
            // Shifts the view sideways without changing its width: offset 5 at density 2 adds 10px
            // to the left margin and takes 10px from the right, and a negative offset moves it the
            // other way.
            p.setMargins(p.leftMargin + dip2px(context, offset), p.topMargin, p.rightMargin - dip2px(context, offset), p.bottomMargin);
            view.requestLayout();
        }
    }
    /**
     * 设置控件靠左显示
     * */
    public static void setAlignParentLeft(View view) {
        // The cast throws ClassCastException unless the view's params are RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // From API 17 the start and end rules exist, so both left-side rules are added and the end
        // and right rules removed, so that an earlier right alignment cannot compete with the new
        // one. Older versions only get ALIGN_PARENT_LEFT, because removeRule does not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_END);
            params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        view.setLayoutParams(params);
    }

    /**
     * 移除控件的相对布局规则
     * */
    public static void removeLayoutRule(View view,int rule) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof RelativeLayout.LayoutParams) {

            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) lp;
            // removeRule exists only from API 17, so on older versions the rule stays in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                p.removeRule(rule);
                view.setLayoutParams(p);
            }
        }
    }
}
