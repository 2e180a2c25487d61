/*
 * Shows the option table and the sort spinner together while the checkbox is checked, and hides
 * both when it is cleared, so the two always share one visibility state.
 */
package com.veltebex.android.neofilerfree;

import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TableLayout;

final class TableSpinnerVisibilityListener implements CompoundButton.OnCheckedChangeListener {

	final SearchActivity activity;
	
	private final Spinner sortSpinner;
	private final TableLayout optionTable;
	
	TableSpinnerVisibilityListener(SearchActivity activity, TableLayout optionTable, Spinner sortSpinner)
	{
		this.activity = activity;
		this.optionTable = optionTable;
		this.sortSpinner = sortSpinner;
	}
	
	@Override
	final public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// GONE rather than INVISIBLE is used when hiding, so the hidden views take no layout space
		// and the views below them move up.
		if (isChecked)
		{
			optionTable.setVisibility(android.view.View.VISIBLE);
			sortSpinner.setVisibility(android.view.View.VISIBLE);
		}
		else
		{
			optionTable.setVisibility(android.view.View.GONE);
			sortSpinner.setVisibility(android.view.View.GONE);
		}
	}

}
