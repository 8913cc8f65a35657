package com.velvaro.sys.sdk.http;

import java.io.File;

/**
 * No-op base class; override only the callbacks needed. onFinish follows onSuccess or onFailure.
 */
public class SCCDownloadListener {
	
	/**
	 * 开始下载
	 */
	public void onStart() {

	}

	/**
	 * 下载进度
	 * @param progress  进度
	 */
	public void onProgress(int progress) {
		
	}

	/**
	 * 下载成功
	 * @param target 下载的文件
	 */
	public void onSuccess(File target) {

	}

	/**
	 * 下载失败
	 * @param target 下载的文件
	 */
	public void onFailure(File target) {

	}

	/**
	 * 请求之后调用（无论成功还是失败）
	 */
	public void onFinish() {
		
	}
}
