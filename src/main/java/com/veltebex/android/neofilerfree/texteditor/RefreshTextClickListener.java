/*
 * Button handler that empties the given HistoryDatabase and then shows the record count read back
 * afterwards in the given TextView, formatted by the activity's formatDataSize.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.widget.TextView;

final class RefreshTextClickListener implements View.OnClickListener {
	final TextEditorMainSettingsActivity activity;
	
	private final HistoryDatabase source;
	private final TextView view;
	
	RefreshTextClickListener(TextEditorMainSettingsActivity a, HistoryDatabase t, TextView v) {
		activity = a;
		source = t;
		view = v;
	}
	
	public final void onClick(View v) {
		activity.beginProgress();
		// endProgress sits in finally, so the progress display ends even if clearAll or the count
		// query throws.
		try {
			source.clearAll();
			view.setText(activity.formatDataSize(source.getRecordCount()));
		} finally {
			activity.endProgress();
		}
	}
}
