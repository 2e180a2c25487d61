package com.veltebex.android.web.support;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

/**
 * Helpers for WebView.
 */
public final class WebViewHelper {

    /**
     * Takes the WebView out of its parent, so that it is no longer attached to the window when it
     * is destroyed.
     */
    public static void release(WebView webView) {
        ViewParent parent = webView.getParent();
        // Without a ViewGroup parent, including no parent at all, the view is left where it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
    }
}
