/*
 * OK button of ErrorHandler's dialog for unmodified text; finishes the activity reached through
 * the ErrorHandler.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {

	final ErrorHandler activity;

	FinishClickListener(ErrorHandler activity) {
		this.activity = activity;
	}

	public @Override final void onClick(DialogInterface dialog, int which) {
		activity.activity.finish();
	}
}
