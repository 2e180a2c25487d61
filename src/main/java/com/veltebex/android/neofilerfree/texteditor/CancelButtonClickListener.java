/*
 * Clicking the attached view ends the save-directory chooser with a cancelled result and no path.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.view.View;

final class CancelButtonClickListener implements View.OnClickListener {
	final TextFileSaveDirectoryChooserActivity activity;
	
	CancelButtonClickListener(final TextFileSaveDirectoryChooserActivity activ) {
			this.activity = activ;
	}
	public final void onClick(final View v) {
		// The result is set before finish() so that the caller receives it.
		this.activity.setResult(Activity.RESULT_CANCELED);
		this.activity.finish();
	}
}
