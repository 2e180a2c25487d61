/*
 * Reopens dialog 3 after the typed tab indent could not be parsed, which returns the user to the
 * tab indent input for another try.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class TabIndentErrorRetryListener implements OnClickListener {
	TabIndentErrorRetryListener(TabIndentOkClickListener tabIndentOkClickListener) {
		this.owner = tabIndentOkClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		owner.activity.showSettingDialog(3);
	}

	final TabIndentOkClickListener owner;
}
