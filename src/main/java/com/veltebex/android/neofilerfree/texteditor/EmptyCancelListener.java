/*
 * Cancel listener with an empty body: cancelling its dialog leads to no further step, unlike the
 * listeners that open operation dialog 1.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class EmptyCancelListener implements DialogInterface.OnCancelListener {
	final TextEditorFunctionCallSettingsActivity activity;

	EmptyCancelListener(final TextEditorFunctionCallSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
	}
}
