/*
 * Records the spinner's selected position as the activity's sizeOption, which SearchRunnable
 * passes to executeSearch. When nothing is selected, the last stored value is kept.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;
import android.widget.AdapterView;

final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	final SearchActivity activity;
	
	SpinnerSelectionListener(SearchActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.sizeOption = position;
	}

	@Override
	final public void onNothingSelected(AdapterView<?> parent) 
	{
		// Do nothing
	}	
}
