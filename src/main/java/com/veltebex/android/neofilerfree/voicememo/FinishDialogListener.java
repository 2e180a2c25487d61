/*
 * Closes the voice memo screen when the button of the dialog shown for an intent with no data URI
 * is pressed.
 */
package com.veltebex.android.neofilerfree.voicememo;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
	final VoiceMemoActivity activity;
	FinishDialogListener(VoiceMemoActivity activity){
		this.activity=activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
