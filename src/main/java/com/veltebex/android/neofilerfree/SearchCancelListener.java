/*
 * Closes the search screen with RESULT_CANCELED and no result intent, so the caller receives a
 * cancel result with null data.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.view.View;

final class SearchCancelListener implements View.OnClickListener {
	final SearchActivity activity;
	
	SearchCancelListener(SearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
