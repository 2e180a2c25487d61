/*
 * Opens action dialog 1 of the text file chooser when tapped; what that dialog offers is decided
 * inside showActionDialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.view.View.OnClickListener;

final class SelectFileClickListener implements OnClickListener {
	SelectFileClickListener(TextFileChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showActionDialog(1);
		return;
	}

	final TextFileChooserActivity activity;
}
