/*
 * Handles OK on the empty-name error by restoring baseName to the rejected text, then reopening
 * the activity's dialog 10.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class FileNameRetryListener implements DialogInterface.OnClickListener {
	final FileNameConfirmListener owner;
	private final String fileName;

	FileNameRetryListener(FileNameConfirmListener o, String f) {
		owner = o;
		fileName = f;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.baseName = fileName;
		owner.activity.showAppDialog(10);
	}
}
