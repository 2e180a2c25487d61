/*
 * Answers OK on the empty tab-indent error by reopening setting dialog 3, the tab indent input, so
 * that a value can be entered again.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class TabIndentEmptyRetryListener implements OnClickListener {
	TabIndentEmptyRetryListener(TabIndentOkClickListener tabIndentOkClickListener) {
		this.owner = tabIndentOkClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		owner.activity.showSettingDialog(3);
	}

	final TabIndentOkClickListener owner;
}
