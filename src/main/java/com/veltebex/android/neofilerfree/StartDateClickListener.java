/*
 * Opens a date picker seeded with the activity's stored start date. When the user sets a date,
 * StartDateSetListener stores it in the activity and updates the given label.
 */
package com.veltebex.android.neofilerfree;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.TextView;

final class StartDateClickListener implements View.OnClickListener {
	final SearchActivity activity;
	
	private final TextView dateLabelView;

	StartDateClickListener(SearchActivity activity, TextView dateLabelView)
	{
		this.activity = activity;		
		this.dateLabelView = dateLabelView;
	}
	
	@Override
	public final void onClick(View v) {
		DatePickerDialog dialog = 
			new DatePickerDialog(activity,
					new StartDateSetListener(this, dateLabelView),
					activity.dateFromYear, activity.dateFromMonth, activity.dateFromDay);
		dialog.show();
	}
	
}
