/*
 * Empty dialog click handler bound to the text file chooser activity; a button that uses it just
 * closes its dialog with no other effect.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class NoOpFileChooserDialogListener implements OnClickListener {
	NoOpFileChooserDialogListener(TextFileChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {}

	final TextFileChooserActivity activity;
}
