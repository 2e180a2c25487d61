/*
 * Empty dialog click handler for the settings activity; a button that uses it simply closes its
 * dialog and changes no setting.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NoOpDialogListener implements OnClickListener {
	NoOpDialogListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}

	final TextEditorViewSettingsActivity activity;
}
