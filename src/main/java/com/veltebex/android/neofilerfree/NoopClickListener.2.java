package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * Dialog button that does nothing; the dialog closes by default when it is clicked.
 */
final class NoopClickListener implements DialogInterface.OnClickListener {
	final BookmarksSettingsActivity activity;

	NoopClickListener(BookmarksSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
