/*
 * Builds one item view from the "scc_v_widget_float_item" layout: an icon, a description text and
 * a red-dot indicator, each found by name through ResourceUtils. The constructors differ only in
 * where the icon comes from, either an image resource id or an image URI passed to a Universal
 * Image Loader instance from ImageLoaderFactory. mId and isRed are public fields that are stored
 * here but not read. showRedpoint sets the dot's visibility on its own, without consulting isRed.
 */
package com.velvaro.sys.sdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.velvaro.sys.sdk.utils.ImageLoaderFactory;
import com.velvaro.sys.sdk.utils.ResourceUtils;

public class SCCFloatItemView extends LinearLayout {
	public String mId;
	TextView desc;
	ImageView icon;
	ImageView redpoint;
	/**
	 * Left null by the constructor that takes an int resource id.
	 */
	private ImageLoader mImageLoader;
	public int isRed;

	public SCCFloatItemView(Context context, String icon, String desc, String id) {
		super(context);
		mImageLoader = ImageLoaderFactory.getImageLoader(context);
		mId = id;
		// Passing this as the root attaches the inflated children to this LinearLayout. That is
		// why the findViewById calls below can resolve them.
		inflate(getContext(), ResourceUtils.getLayoutId(context, "scc_v_widget_float_item"), this);

		this.icon = (ImageView) findViewById(ResourceUtils.getId(context, "pj_iv_icon"));
		this.desc = (TextView) findViewById(ResourceUtils.getId(context, "pj_tv_desc"));
		this.redpoint = (ImageView) findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));
		// The icon parameter is the URI string and shadows the field; this.icon is the ImageView
		// that receives the loaded image.
		mImageLoader.displayImage(icon, this.icon);
		this.desc.setText(desc);
	}

	/**
	 * Sets the icon synchronously from a drawable id. No image loader is created here, and mId
	 * stays null.
	 */
	public SCCFloatItemView(Context context, int icon, String desc) {
		super(context);
		inflate(getContext(), ResourceUtils.getLayoutId(context, "scc_v_widget_float_item"), this);
		this.icon = (ImageView) findViewById(ResourceUtils.getId(context, "pj_iv_icon"));
		this.desc = (TextView) findViewById(ResourceUtils.getId(context, "pj_tv_desc"));
		this.redpoint = (ImageView) findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));
		this.icon.setImageResource(icon);
		this.desc.setText(desc);
	}

	public SCCFloatItemView(Context context, String icon, String desc) {
		super(context);
		mImageLoader = ImageLoaderFactory.getImageLoader(context);
		inflate(getContext(), ResourceUtils.getLayoutId(context, "scc_v_widget_float_item"), this);
		this.icon = (ImageView) findViewById(ResourceUtils.getId(context, "pj_iv_icon"));
		this.desc = (TextView) findViewById(ResourceUtils.getId(context, "pj_tv_desc"));
		this.redpoint = (ImageView) findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));
		// Every callback is empty, so the listener adds nothing beyond loading the URI into the
		// ImageView.
		mImageLoader.displayImage(icon, this.icon, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});

		this.desc.setText(desc);
	}

	/**
	 * isRed is saved before inflation, but it does not change the red dot; callers must use
	 * showRedpoint for that.
	 */
	public SCCFloatItemView(Context context, String icon, String desc,int isRed) {
		super(context);
		mImageLoader = ImageLoaderFactory.getImageLoader(context);
		this.isRed = isRed;
		inflate(getContext(), ResourceUtils.getLayoutId(context, "scc_v_widget_float_item"), this);
		this.icon = (ImageView) findViewById(ResourceUtils.getId(context, "pj_iv_icon"));
		this.desc = (TextView) findViewById(ResourceUtils.getId(context, "pj_tv_desc"));
		this.redpoint = (ImageView) findViewById(ResourceUtils.getId(context, "pj_iv_redpoint"));
		mImageLoader.displayImage(icon, this.icon);
		this.desc.setText(desc);
	}

	public void setIsRed(int isRed){
		this.isRed = isRed;
	}

	/**
	 * Until this is called, the dot keeps the visibility defined in the layout. GONE also removes
	 * its space from the layout, not just its pixels.
	 */
	public  void showRedpoint(boolean show){
	  if(show){
		  redpoint.setVisibility(VISIBLE);
	  }else {
		  redpoint.setVisibility(GONE);
	  }
    }


}
