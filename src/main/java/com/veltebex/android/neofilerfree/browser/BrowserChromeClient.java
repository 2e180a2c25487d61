package com.veltebex.android.neofilerfree.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading progress in the progress bar and its percentage text, and appends the page's
 * console messages to the log that the log dialog shows.
 */
class BrowserChromeClient extends WebChromeClient {
	final BrowserActivity activity;
	BrowserChromeClient(BrowserActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// newProgress runs from 0 to 100, so it is shown directly as a percentage; for example, 42
		// shows as "42%".
		activity.progressBar.setProgress(newProgress);
		activity.progressText.setText(newProgress + "%");
	}
	@Override
	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		// The log dialog's Clear replaces logBuffer, so the field is read on every message.
		activity.logBuffer.append(sourceID).append(':').append(lineNumber).append(' ').append(message).append('\n');
	}
}
