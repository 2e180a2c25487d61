/*
 * Handles OK on the same-name-folder error. It puts the rejected name back into baseName, then
 * reopens the activity's dialog 10.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class SameNameFolderRetryListener implements DialogInterface.OnClickListener {
	final FileNameConfirmListener owner;
	private final String fileName;

	SameNameFolderRetryListener(FileNameConfirmListener o, String f) {
		owner = o;
		fileName = f;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.baseName = fileName;
		owner.activity.showAppDialog(10);
	}
}
