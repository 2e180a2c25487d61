package com.veltebex.android.neofilerfree.browser;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows page loads: the property menu item is off while a page loads, and a finished page
 * enables reload and the menu, and forward when there is a page to go forward to.
 */
final class BrowserWebViewClient extends WebViewClient {
	final BrowserActivity activity;
	BrowserWebViewClient(BrowserActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The flag stays set until onPageFinished clears it.
		activity.propertyMenuDisabled = true;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.propertyMenuDisabled = false;
		// canGoForward is read only once the load has finished, so the button matches the new
		// history.
		activity.forwardButton.setEnabled(view.canGoForward());
		activity.reloadButton.setEnabled(true);
		activity.menuButton.setEnabled(true);
	}
}
