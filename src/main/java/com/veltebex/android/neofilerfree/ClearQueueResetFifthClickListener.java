/*
 * Resets the move progress kept on the activity when its button is clicked, emptying selectedNames
 * and editedPaths and zeroing both indexes, so no interrupted move can continue.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class ClearQueueResetFifthClickListener implements DialogInterface.OnClickListener {

	final AbstractFileListActivity activity;

	ClearQueueResetFifthClickListener(AbstractFileListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.selectedNames = new String[0];
		activity.nameIndex = 0;
		activity.editedPaths.clear();
		activity.editedPathIndex = 0;
	}
}
