/*
 * Stand-in for com.zzhoujay.richtext.RichText, the HTML-to-TextView library that is not served to
 * this build. Small working replacement written from its callers in SCCNoticeActvity: the HTML is
 * rendered with android.text.Html, links are made clickable with LinkMovementMethod and each tap is
 * handed to the OnUrlClickListener first; when it does not handle the tap (returns false) the URL
 * is opened as an ordinary link. Images are not loaded, so no cache dir is used.
 */
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.zzhoujay.richtext.callback.OnUrlClickListener;

public class RichText {

    /** Logs each rendered source when true. */
    public static boolean debugMode = false;

    private final String source;
    private OnUrlClickListener urlClickListener;

    private RichText(String source) {
        this.source = source == null ? "" : source;
    }

    /** The real library keeps downloaded images there; this stand-in loads no images. */
    public static void initCacheDir(Context context) {
    }

    public static RichText from(String html) {
        return new RichText(html);
    }

    public RichText urlClick(OnUrlClickListener listener) {
        urlClickListener = listener;
        return this;
    }

    public RichText into(TextView textView) {
        if (debugMode) {
            Log.d("RichText", source);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span), end = text.getSpanEnd(span), flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new URLSpan(span.getURL()) {
                @Override
                public void onClick(View widget) {
                    if (urlClickListener == null || !urlClickListener.urlClicked(getURL())) {
                        super.onClick(widget);
                    }
                }
            }, start, end, flags);
        }
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }
}
