/*
 * Receives the end date chosen in the picker, stores it in the activity's dateTo fields and shows
 * it in the label by way of the shared calendar and date format.
 */
package com.veltebex.android.neofilerfree;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
	final EndDateClickListener parent;
	
	private final TextView dateLabelView;

	EndDateSetListener(EndDateClickListener parent, TextView dateLabelView)
	{
		this.parent = parent;
		this.dateLabelView = dateLabelView;
	}
	
	/**
	 * monthOfYear is zero based, as DatePicker and Calendar.MONTH both use, so it is stored and
	 * set without adjustment. SearchButtonListener later rebuilds the range bound from the dateTo
	 * fields, not from this calendar.
	 */
	@Override
	final public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		parent.activity.dateToYear = year;
		parent.activity.dateToMonth = monthOfYear;
		parent.activity.dateToDay = dayOfMonth;
		parent.activity.calendar.set(Calendar.YEAR, parent.activity.dateToYear);
		parent.activity.calendar.set(Calendar.MONTH, parent.activity.dateToMonth);
		parent.activity.calendar.set(Calendar.DAY_OF_MONTH, parent.activity.dateToDay);
		dateLabelView.setText(parent.activity.dateOnlyFormat.format(parent.activity.calendar.getTime()));
	}

}
