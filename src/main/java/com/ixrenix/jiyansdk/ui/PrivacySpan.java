/*
 * A clickable text span for a clause link. updateDrawState paints the spanned text in the given
 * colour, with or without an underline. A click passes the stored url to ClickedCallback, or, when
 * none was given, starts an ACTION_VIEW intent from the clicked view's context.
 */
package com.ixrenix.jiyansdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 隐私条款链接：按指定颜色和下划线显示，点击交给回调，没有回调则用浏览器打开条款
 */
public class PrivacySpan extends ClickableSpan {

    private final String url;
    private final int color;
    private final boolean underline;
    private final ClickedCallback callback;

    public PrivacySpan(String url, int color, boolean underline, ClickedCallback callback) {
        this.url = url;
        this.color = color;
        this.underline = underline;
        this.callback = callback;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The text layout calls this whenever the span is drawn, so colour and underline affect
        // only the spanned range, not the rest of the text.
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }

    @Override
    public void onClick(View widget) {
        // The callback is fixed at construction; with one present, no intent is ever started.
        if (callback != null) {
            callback.handler(url);
        } else {
            widget.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    public interface ClickedCallback {
        void handler(String url);
    }
}
