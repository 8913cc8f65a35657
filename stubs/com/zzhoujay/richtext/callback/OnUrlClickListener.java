/*
 * Stand-in for the OnUrlClickListener callback of the zzhoujay RichText library (HTML to
 * TextView), which is not served to this build. Written from its callers in SCCNoticeActvity.
 */
package com.zzhoujay.richtext.callback;

public interface OnUrlClickListener {

    /** Called when a link in the rendered text is tapped; true means the tap is handled. */
    boolean urlClicked(String url);
}
