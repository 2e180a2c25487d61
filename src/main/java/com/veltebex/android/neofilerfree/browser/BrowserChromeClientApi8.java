package com.veltebex.android.neofilerfree.browser;

import android.webkit.ConsoleMessage;

/**
 * The chrome client for API 8 and above, where console messages come as ConsoleMessage with their
 * level.
 */
final class BrowserChromeClientApi8 extends BrowserChromeClient {
	BrowserChromeClientApi8(BrowserActivity activity) {
		super(activity);
	}
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		// The level goes in front of the text, for example "ERROR: text", and the three-argument
		// method writes the entry.
		onConsoleMessage(consoleMessage.messageLevel() + ": " + consoleMessage.message(), consoleMessage.lineNumber(), consoleMessage.sourceId());
		// True marks the message as handled.
		return true;
	}
}
