/*
 * Opens action dialog 19 of the text file chooser when its button is tapped; showActionDialog
 * builds and shows that dialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.view.View.OnClickListener;

final class OpenFileClickListener implements OnClickListener {
	OpenFileClickListener(TextFileChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.showActionDialog(19);
		return;
	}

	final TextFileChooserActivity activity;
}
