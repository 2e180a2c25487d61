/*
 * Does nothing when a dialog button is clicked, so pressing that button only closes the dialog
 * through the usual AlertDialog dismissal.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NoOpDialogClickListener implements OnClickListener {
	NoOpDialogClickListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}

	final TextEditorViewSettingsActivity activity;
}
