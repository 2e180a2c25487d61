/*
 * Refreshes the activity's view when the dialog it listens to is cancelled rather than closed
 * through one of its buttons.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener {  

	final AbstractFileListActivity activity;
	CancelDialogListener(AbstractFileListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.refreshView();
	}
}
