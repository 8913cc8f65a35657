/*
 * Bound service that owns one floating view. Clients bind, obtain the service through
 * FloatViewServiceBinder, and then call showFloat, show, hideFloat or destroyFloat. The view is
 * created lazily in onCreate, onStartCommand or showFloat whenever the field is null.
 * destroyFloat, which onDestroy also calls, destroys the view and clears the field.
 */
package com.velvaro.sys.sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.widget.SCCConfigurableFloatView;

public class SCCFloatViewService extends Service {
	private SCCConfigurableFloatView mFloatView;

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new binder, but every binder hands back this same service instance.
		return new FloatViewServiceBinder();
	}
	
	public class FloatViewServiceBinder extends Binder {
		public SCCFloatViewService getService() {
			return SCCFloatViewService.this;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		SCCLogger.i("SCCFloatViewService====onCreate");

		SCCLogger.e("SCCFloatViewService isMiuiFloatWindowOpAllowed====onCreate");
		if(mFloatView == null){
			SCCLogger.e("SCCFloatViewService mFloatView====onCreate");
			 mFloatView = new SCCConfigurableFloatView(this);
		}
	}
	
	@Override
	public int onStartCommand( Intent intent, int flags, int startId) {
		SCCLogger.e("SCCFloatViewService isMiuiFloatWindowOpAllowed====onStartCommand");
		if(mFloatView == null){
			SCCLogger.e("SCCFloatViewService mFloatView====onStartCommand");
			mFloatView = new SCCConfigurableFloatView(this);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Rebuilds the view if destroyFloat has cleared it, so after a destroy, showFloat can display
	 * the float again.
	 */
	public void showFloat(){
		SCCLogger.e("SCCFloatViewService isMiuiFloatWindowOpAllowed====showFloat");
		if(mFloatView == null){
			SCCLogger.e("SCCFloatViewService mFloatView====showFloat");
			mFloatView = new SCCConfigurableFloatView(this);
		}
		if (mFloatView != null) {
			mFloatView.openFloat();
		}
	}

	/**
	 * Does nothing after destroyFloat until showFloat or a start command recreates the view.
	 */
	public void show(){
		if (mFloatView != null) {
			mFloatView.show();
		}
	}

	public void hideFloat(){
		if(mFloatView != null) {
			mFloatView.hide();
		}
	}
	
	public void destroyFloat(){
		if(mFloatView != null) {

			mFloatView.destroy();
			Log.i("test","SCCFloatViewService我被干掉了");
		}
		// Clearing the field lets later calls build a fresh view. A repeated destroyFloat then
		// only sets null again.
		mFloatView = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyFloat();
	}
}
