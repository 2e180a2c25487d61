/*
 * Opens the menu dialog of BrowserActivity when the navigation bar menu button is clicked, passing
 * 1, the value of menuDialogCode.
 */
package com.veltebex.android.neofilerfree.browser;

import android.view.View;

final class MenuButtonClickListener implements View.OnClickListener {
		final BrowserActivity activity;
		MenuButtonClickListener(BrowserActivity activity) {
			this.activity = activity;
		}
		@Override
		public final void onClick(View v) {
			// メニューダイアログを表示します。
			activity.showOptionDialog(1);
		}
	}
