/*
 * Manages one reusable indeterminate loading dialog per instance and builds exit-confirmation
 * alerts. showProgressDialog creates or reuses the loadingDialog field, and both hide methods
 * cancel and dismiss whatever that field holds, doing nothing before the first show. Exceptions
 * from the loading-dialog calls are caught and ignored.
 */
package com.velvaro.sys.sdk.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

public class SCCBaseFunction {
	public SCCBaseFunction SCCBaseFunction;
	/**
	 * Created on first use and reused while the same Activity asks; another Activity gets a new
	 * dialog.
	 */
	private ProgressDialog loadingDialog = null;


	public void showProgressDialog(Activity act, String msg) {
		// A null Activity shows nothing and leaves any existing dialog untouched.
		if (act == null) {
			return;
		}
		try {
			if (loadingDialog == null || loadingDialog.getOwnerActivity() != act) {
				loadingDialog = new ProgressDialog(act);
			}
			loadingDialog.setIndeterminate(true);
			loadingDialog.setCancelable(true);
			loadingDialog.setMessage(msg);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
			loadingDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * The act argument is ignored; this behaves exactly like the no-argument version.
	 */
	public void hideProgressDialog(Activity act) {
		try {
			if (loadingDialog == null) {
				return;
			}
			// cancel runs the empty OnCancelListener set in showProgressDialog; dismiss follows
			// it.
			loadingDialog.cancel();
			loadingDialog.dismiss();
		} catch (Exception e) {
		}
	}

	public void hideProgressDialog() {
		try {
			if (loadingDialog == null) {
				return;
			}
			loadingDialog.cancel();
			loadingDialog.dismiss();
		} catch (Exception e) {
		}
	}

	/**
	 * The positive button runs stayListener and the neutral button runs exitListener. Because the
	 * dialog is cancelable, Back closes it without calling either listener.
	 */
	public void showAlertDialog(Activity act, DialogInterface.OnClickListener stayListener, DialogInterface.OnClickListener exitListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("退出确认");
		builder.setMessage("主公，现在还早，要不要再玩一会？");
		builder.setCancelable(true);
		builder.setPositiveButton("好吧，再玩一会",stayListener);
		builder.setNeutralButton("不要，我要退出", exitListener);
		builder.show();
	}

	public void showAlertDialog(Activity act, DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("退出确认");
		builder.setMessage("主公，现在还早，要不要再玩一会？");
		builder.setCancelable(true);
		// The stay button has a no-op listener, so pressing it only closes the dialog; only the
		// neutral button reaches the caller.
		builder.setPositiveButton("好吧，再玩一会",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		builder.setNeutralButton("不要，我要退出", onClickListener);
		builder.show();
	}
}
