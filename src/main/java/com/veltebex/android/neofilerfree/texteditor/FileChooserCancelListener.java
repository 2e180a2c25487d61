/*
 * Closes the text file chooser activity with RESULT_CANCELED and no result data when its cancel
 * button is tapped.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

final class FileChooserCancelListener implements OnClickListener {
	FileChooserCancelListener(TextFileChooserActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
		return;
	}

	final TextFileChooserActivity activity;
}
