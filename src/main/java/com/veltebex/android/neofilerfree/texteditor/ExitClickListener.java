/*
 * No button of ErrorHandler's backup prompt; finishes the activity reached through the
 * ErrorHandler, dropping the modified text.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {

	final ErrorHandler activity;

	ExitClickListener(ErrorHandler activity) {
		this.activity = activity;
	}

	public @Override final void onClick(DialogInterface dialog, int which) {
		activity.activity.finish();
	}
}
