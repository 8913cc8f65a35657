/*
 * Empty-default callbacks for the outcome of a play-info upload, each given a message.
 */
package com.velvaro.sys.sdk.listener;

public class SCCUploadPlayInfoListener {

	public void onSuccess(String msg) {
	}

	public void onFailure(String msg) {

	}
	
}
