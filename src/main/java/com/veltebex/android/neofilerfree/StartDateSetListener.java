/*
 * Receives the start date chosen in the picker, stores it in the activity's dateFrom fields and
 * shows it in the label by way of the shared calendar and date format.
 */
package com.veltebex.android.neofilerfree;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
	final StartDateClickListener parent;
	
	private final TextView dateLabelView;
	
	StartDateSetListener(StartDateClickListener parent, TextView dateLabelView)
	{
		this.parent = parent;
		this.dateLabelView = dateLabelView;
	}
	
	/**
	 * monthOfYear is zero based, as both DatePicker and Calendar.MONTH use, so it is stored and
	 * set unchanged. SearchButtonListener rebuilds the range start from these dateFrom fields, not
	 * from this calendar.
	 */
	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		parent.activity.dateFromYear = year;
		parent.activity.dateFromMonth = monthOfYear;
		parent.activity.dateFromDay = dayOfMonth;
		parent.activity.calendar.set(Calendar.YEAR, parent.activity.dateFromYear);
		parent.activity.calendar.set(Calendar.MONTH, parent.activity.dateFromMonth);
		parent.activity.calendar.set(Calendar.DAY_OF_MONTH, parent.activity.dateFromDay);
		dateLabelView.setText(parent.activity.dateOnlyFormat.format(parent.activity.calendar.getTime()));
	}
}
