/*
 * Opens a date picker seeded with the activity's stored end date. When the user sets a date,
 * EndDateSetListener stores it and updates the given label.
 */
package com.veltebex.android.neofilerfree;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class EndDateClickListener implements View.OnClickListener {
	final SearchActivity activity;
	
	private final TextView dateLabelView;

	EndDateClickListener(SearchActivity activity, TextView dateLabelView)
	{
		this.activity = activity;
		this.dateLabelView = dateLabelView;
	}
	
	@Override
	final public void onClick(View v) {
		DatePickerDialog dialog = 
			new DatePickerDialog(activity, new EndDateSetListener(this, dateLabelView),
					activity.dateToYear, activity.dateToMonth, activity.dateToDay);
		dialog.show();
	}
}
