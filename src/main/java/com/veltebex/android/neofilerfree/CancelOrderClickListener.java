/*
 * Button listener that ends the bookmark order screen with RESULT_CANCELED; nothing is written, so
 * the stored order stays as it was.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.view.View;

final class CancelOrderClickListener implements View.OnClickListener {
	final BookmarksOrderSettingsActivity activity;
	
	CancelOrderClickListener(BookmarksOrderSettingsActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
