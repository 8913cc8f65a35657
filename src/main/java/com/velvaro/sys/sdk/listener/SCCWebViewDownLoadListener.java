/*
 * Sends each WebView download URL to whichever app handles ACTION_VIEW instead of downloading it
 * here; user agent, content disposition, MIME type and length go unused.
 */
package com.velvaro.sys.sdk.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * WebView 中的下载交给系统（浏览器）处理
 */
public class SCCWebViewDownLoadListener implements DownloadListener {

    private Context mContext;

    public SCCWebViewDownLoadListener(Context context) {
        mContext = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets this start from a non-Activity context, which would otherwise throw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
