/*
 * Closes the voice memo screen when the button of the dialog raised by a failed permission check
 * in onCreate is pressed.
 */
package com.veltebex.android.neofilerfree.voicememo;

import android.content.DialogInterface;

final class PermissionErrorDialogListener implements
		DialogInterface.OnClickListener {
	final VoiceMemoActivity activity;
	PermissionErrorDialogListener(VoiceMemoActivity activity){
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
