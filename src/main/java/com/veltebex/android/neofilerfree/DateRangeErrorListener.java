/*
 * Handles the OK button of the invalid date range alert that SearchButtonListener shows. It moves
 * focus back to the given date button so the user can pick the dates again.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

import com.veltebex.android.ui.NaviBarButton;

final class DateRangeErrorListener implements DialogInterface.OnClickListener
{
	private final NaviBarButton button;
	final SearchButtonListener owner;
	
	DateRangeErrorListener(SearchButtonListener owner, NaviBarButton button)
	{
		this.owner = owner;
		this.button = button;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int id) {
		button.requestFocus();
	}
}
