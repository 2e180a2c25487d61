/*
 * Opens the activity's action dialog with id 203 on each click. The dialog shown depends on how
 * SearchActivity handles that id.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class SearchOptionClickListener implements View.OnClickListener {
	
	final SearchActivity activity;
	
	SearchOptionClickListener(SearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public void onClick(View v) {
		activity.showActionDialog(203);
	}
}
