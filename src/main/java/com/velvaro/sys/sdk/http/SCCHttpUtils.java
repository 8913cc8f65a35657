/*
 * Static entry points that check their arguments and start an async task for a POST or a file
 * download. On bad input, they report the failure and call onFinish at once on the calling thread,
 * with no task started.
 */
package com.velvaro.sys.sdk.http;

import android.text.TextUtils;

import com.velvaro.sys.sdk.utils.UtilTools;

import java.io.File;
import java.util.Map;

public class SCCHttpUtils {

	public static String post(String url, Map<String, String> params,
			SCCHttpListener listener) {
		if (TextUtils.isEmpty(url)) {
			if (listener != null) {
				listener.onExcetion("url不能为空");
				listener.onFinish();
			}
			// The url is returned unchanged on both paths, so an empty or null url comes back as
			// given.
			return url;
		}
		HttpTask httpTask = new HttpTask(url, params, listener);
		httpTask.execute();
		return url;
	}

	public static void download(String url, File file,
			SCCDownloadListener downloadListener) {
		// The download is refused, with onFailure receiving the same file, when there is no
		// external storage, no target file or no url.
		if(!UtilTools.existSDCard() || file == null || TextUtils.isEmpty(url)){
			if(downloadListener != null){
				downloadListener.onFailure(file);
				downloadListener.onFinish();
			}
			return;
		}
		SCCDownloadTask downloadTask = new SCCDownloadTask(url, file, downloadListener);
		downloadTask.execute();
	}
	
}
