/*
 * Clicking the view asks the text-file chooser to show its action dialog with id 200.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class RequestClickListener200 implements View.OnClickListener {
	final TextFileChooserActivity activity;

	RequestClickListener200(final TextFileChooserActivity activ) {
		this.activity = activ;
	}

	public final void onClick(final View v) {
		this.activity.showActionDialog(200);
	}
}
