package com.velvaro.sys.sdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velvaro.sys.sdk.http.SCCApi;
import com.velvaro.sys.sdk.listener.SCCPayListener;
import com.velvaro.sys.sdk.utils.ResourceUtils;
import com.velvaro.sys.sdk.utils.SCCLogger;
import com.velvaro.sys.sdk.utils.UtilTools;

/**
 * SDK web page (user centre, pay, forgot password, float menu links, agreements) under a title bar.
 * Extras: url, params ("?", "" or "?k=v&...": when not empty the common params and a sign follow),
 * url_type (1 = pay or real-name page of the last PAY_ORDER reply) and title.
 * Pay page: loading BASE_URL + "pay/<orderID>/result?status=1" marks the order paid; closing the
 * page then reports onPaysSuccess, closing it before that reports onPaysCancelOrError.
 * Any page: going to a URL that contains "logout" sets SConsts.H5WebViewLoginout and closes the
 * page, so that ElvoViaCenterSDK.onResume logs the user out.
 */
public class SCenterH5WebViewActivity extends Activity {

    private WebView mWebView;
    private int mUrlType;
    private boolean mPaid = false;
    private boolean mPayReported = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //登记到 UtilTools，悬浮菜单打开新页面前统一关闭
        UtilTools.addActivity(this);
        setContentView(ResourceUtils.getLayoutId(this, "scc_activity_h5_webview"));
        String url = getIntent().getStringExtra("url");
        String params = getIntent().getStringExtra("params");
        mUrlType = getIntent().getIntExtra("url_type", 0);

        ((TextView) findViewById(ResourceUtils.getId(this, "scc_h5_title"))).setText(getIntent().getStringExtra("title"));
        //返回：网页后退，无可后退时关闭
        findViewById(ResourceUtils.getId(this, "scc_h5_back")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(ResourceUtils.getId(this, "scc_h5_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = (WebView) findViewById(ResourceUtils.getId(this, "scc_h5_webview"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!checkUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                checkUrl(url);
            }
        });

        if (!TextUtils.isEmpty(params)) {
            url += params + UtilTools.getPublicParams();
            url += "sign=" + UtilTools.getSignByParams(url);//添加签名
        }
        SCCLogger.d("H5 url: " + url);
        mWebView.loadUrl(url);
    }

    /**
     * Notes a paid pay page and a logout. Returns true when the page closes for a logout.
     */
    private boolean checkUrl(String url) {
        Uri uri = Uri.parse(url);
        if (mUrlType == 1 && url.startsWith(SCCApi.BASE_URL + "pay/") && uri.getPath().endsWith("/result")
                && "1".equals(uri.getQueryParameter("status"))) {
            mPaid = true;
        }
        if (url.contains("logout")) {
            //H5页面登出，回到游戏时同步登出
            SConsts.H5WebViewLoginout = true;
            finish();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Every close passes here; a pay page reports its result once. */
    @Override
    public void finish() {
        SCCPayListener listener = ElvoViaCenterSDK.getPayListener();
        if (mUrlType == 1 && !mPayReported && listener != null) {
            mPayReported = true;
            if (mPaid) {
                listener.onPaysSuccess(ElvoViaCenterSDK.getPayListenerByPayFKBean());
            } else {
                listener.onPaysCancelOrError();
            }
        }
        super.finish();
    }
}
