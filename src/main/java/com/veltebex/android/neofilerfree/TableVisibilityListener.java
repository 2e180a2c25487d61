/*
 * Shows the option table while the checkbox is checked and hides it when the box is cleared.
 */
package com.veltebex.android.neofilerfree;

import android.widget.CompoundButton;
import android.widget.TableLayout;

final class TableVisibilityListener implements CompoundButton.OnCheckedChangeListener {
	final SearchActivity activity;
	
	private final TableLayout optionTable;
	
	TableVisibilityListener(SearchActivity activity, TableLayout optionTable)
	{
		this.activity = activity;
		this.optionTable = optionTable;
	}
	
	@Override
	final public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		// Hiding uses GONE, so the table gives up its layout space instead of leaving a blank gap.
		if (isChecked)
		{
			optionTable.setVisibility(android.view.View.VISIBLE);
		}
		else
		{
			optionTable.setVisibility(android.view.View.GONE);
		}
	}
}
