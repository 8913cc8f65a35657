/*
 * Shows a modal alert whose body is caller-supplied HTML with tappable links, a fixed title and
 * one positive button that runs the caller's listener. The two overloads build the same dialog and
 * differ only in where the Context comes from. Both read and update the shared static
 * lastClickTime, so a call from either overload within one second of the last accepted call is
 * silently dropped.
 */
package com.velvaro.sys.sdk.viewlibs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvaro.sys.sdk.ElvoViaCenterSDK;

import java.util.Calendar;

public class SCCUn18AgeShowAlterDialog {

	/**
	 * Milliseconds; a call is accepted only when strictly more than this has passed, e.g. last
	 * accepted at 5000 and a call at 6000 gives 1000, which is not greater, so nothing is shown.
	 */
	public static final int MIN_CLICK_DELAY_TIME = 1000;
	//上次点击的时间
	private static long lastClickTime = 0;

	public static void show(String msg, DialogInterface.OnClickListener okClick) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// lastClickTime starts at 0, so the first call always passes. Only accepted calls move
		// lastClickTime, so dropped calls do not extend the wait.
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			AlertDialog.Builder builder = new AlertDialog.Builder(ElvoViaCenterSDK.getActivity());
			LinearLayout mLinearLayout = new LinearLayout(ElvoViaCenterSDK.getActivity());
			mLinearLayout.setOrientation(LinearLayout.VERTICAL);
			mLinearLayout.setBackgroundColor(Color.WHITE);
			// The same params object, with 20 px margins on each side, is applied to both the
			// container and the TextView.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(20, 20, 20, 20);
			mLinearLayout.setLayoutParams(params);
			TextView tv = new TextView(ElvoViaCenterSDK.getActivity());
			// A mask of 0 turns off automatic detection of bare URLs or addresses, so only anchors
			// present in the HTML become links. The LinkMovementMethod set below is what makes
			// those links respond to taps.
			tv.setAutoLinkMask(0);
			tv.setLinksClickable(true);
			CharSequence cs = Html.fromHtml(msg);
			tv.setSingleLine(false);
			tv.setText(cs);
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			tv.setLayoutParams(params);
			mLinearLayout.addView(tv);
			builder.setView(mLinearLayout);
			builder.setPositiveButton("确 定", okClick);
			builder.setTitle("提示");
			// Back and outside touches do not close the dialog, so the positive button is the only
			// way out and okClick always gets its chance to run.
			builder.setCancelable(false);
			builder.show();
 		}
	}
	/**
	 * Same as show(String, ...) but built on the given context instead of
	 * ElvoViaCenterSDK.getActivity().
	 */
	public static void show(Context activity, String msg, DialogInterface.OnClickListener okClick){
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// Shares lastClickTime with the other overload, so alternating between them does not
		// bypass the one-second window.
		if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			LinearLayout mLinearLayout = new LinearLayout(activity);
			mLinearLayout.setOrientation(LinearLayout.VERTICAL);
			mLinearLayout.setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.setMargins(20, 20, 20, 20);
			mLinearLayout.setLayoutParams(params);
			TextView tv = new TextView(activity);
			tv.setAutoLinkMask(0);
			tv.setLinksClickable(true);
			CharSequence cs = Html.fromHtml(msg);
			tv.setSingleLine(false);
			tv.setText(cs);
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			tv.setLayoutParams(params);
			mLinearLayout.addView(tv);
			builder.setView(mLinearLayout);
			builder.setPositiveButton("确 定", okClick);
			builder.setTitle("提示");
			builder.setCancelable(false);
			builder.show();
		}
	}
}
