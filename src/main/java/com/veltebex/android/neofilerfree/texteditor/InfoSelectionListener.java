/*
 * Records the encoding picked in a choice dialog and shows its name in the info text view.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

final class InfoSelectionListener implements
		DialogInterface.OnClickListener {
	final TextFileChooserActivity activity;

	InfoSelectionListener(final TextFileChooserActivity activ) {
		this.activity = activ;
	}

	public final void onClick(final DialogInterface dialog,
			final int whichButton) {
		dialog.dismiss();
		// whichButton is the chosen list position and indexes encodingNames directly, so the
		// dialog's item order must match that array.
		this.activity.selectedEncodingIndex = whichButton;
		((TextView) this.activity
				.findViewById(R.id.info_textview))
				.setText(this.activity.encodingNames[this.activity.selectedEncodingIndex]);
	}
}
