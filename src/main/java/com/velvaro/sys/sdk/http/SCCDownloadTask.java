/*
 * Copies a URL's body into a file on AsyncTask's worker thread. It reports start, percentage
 * progress, success or failure, then finish to the listener on the main thread. A non-200 response
 * or any exception counts as failure.
 */
package com.velvaro.sys.sdk.http;

import android.os.AsyncTask;

import com.velvaro.sys.sdk.utils.SCCLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载 url 到 file，进度（0-100）与结果通过 SCCDownloadListener 回调（主线程）
 */
public class SCCDownloadTask extends AsyncTask<Void, Integer, Boolean> {

	private String url;
	private File file;
	private SCCDownloadListener listener;

	public SCCDownloadTask(String url, File file, SCCDownloadListener listener) {
		this.url = url;
		this.file = file;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		// This runs on the main thread before doInBackground starts.
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// A non-200 response returns false before the output file is opened, so the file is
			// not written.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength is -1 when the server sends no length; total > 0 below then skips
			// progress entirely.
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				if (total > 0) {
					// This uses long arithmetic, so done * 100 does not overflow on large files.
					// For example, 4096 done of 8192 publishes 50.
					publishProgress((int) (done * 100 / total));
				}
			}
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			SCCLogger.e("下载失败：" + e.getMessage());
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (listener != null) {
			listener.onProgress(values[0]);
		}
	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (listener != null) {
			// With a listener set, onSuccess or onFailure comes first and onFinish always follows;
			// a null listener means no callbacks at all.
			if (success) {
				listener.onSuccess(file);
			} else {
				listener.onFailure(file);
			}
			listener.onFinish();
		}
	}
}
