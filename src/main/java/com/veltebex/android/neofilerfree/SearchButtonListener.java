/*
 * Runs the search form's main button, which toggles between the form and the results list. From
 * the results it goes back to the form and empties the adapter. From the form it checks that some
 * condition is set, builds a millisecond date range from the activity's stored from and to dates,
 * rejects a reversed range, then shows the processing dialog and posts a SearchRunnable to the
 * activity's handler. The activity's calendar is shared with the date listeners and is overwritten
 * here.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.veltebex.android.ui.NaviBarButton;

import java.util.Calendar;

final class SearchButtonListener implements View.OnClickListener {
	final SearchActivity activity;
	
	private final ScrollView formScroll;
	private final EditText keywordField;
	private final CheckBox dateCheckBox;
	private final CheckBox typeCheckBox;
	private final TextView  dateLabelView;
	private final NaviBarButton dateButton;
	private final CheckBox caseCheckBox;
	
	SearchButtonListener(SearchActivity activity, ScrollView formScroll, EditText editText,
			CheckBox dateCheckBox, CheckBox typeCheckBox, TextView  dateLabelView, NaviBarButton dateButton,
			CheckBox caseCheckBox)
	{
		this.activity = activity;
		this.formScroll = formScroll;
		this.keywordField = editText;
		this.dateCheckBox = dateCheckBox;
		this.typeCheckBox = typeCheckBox;
		this.dateLabelView = dateLabelView;
		this.dateButton = dateButton;
		this.caseCheckBox = caseCheckBox;
	}
	
	@Override
	final public void onClick(View v) 
	{
		// A visible list means results are on screen, so this press returns to the form and drops
		// the old results.
		if (activity.listView.getVisibility() == View.VISIBLE)
		{
			activity.listView.setVisibility(View.GONE);
			formScroll.setVisibility(View.VISIBLE);
			activity.fileAdapter.clear();
		}
		else
		{
			String name = keywordField.getText().toString();
			// At least one of keyword, date filter or type filter must be set. With all three
			// empty the search is refused, and the alert's OK handler puts focus back on the
			// keyword field.
			if (name.length() == 0 && !dateCheckBox.isChecked() && !typeCheckBox.isChecked())
			{
				AlertDialog dialog = new AlertDialog.Builder(activity)
                	.setTitle(R.string.error_dialog_title)
                	.setMessage(R.string.search_no_condition_error)
                	.setPositiveButton(R.string.dialog_ok, new EmptyKeywordDialogListener(this, keywordField))
                	.setIcon(android.R.drawable.ic_dialog_alert)
                	.create();
				dialog.setCancelable(true);
				dialog.show();				
			}
			else
			{
				// Both bounds stay 0 when the date filter is off. SearchRunnable still passes them
				// along, together with the unchecked date flag.
				long from = 0, to = 0;
				if (dateCheckBox.isChecked())
				{
					// The start is midnight of the from-day, with every smaller field cleared so
					// that leftover time from earlier calendar use does not shift it.
					activity.calendar.set(Calendar.YEAR, activity.dateFromYear);
					activity.calendar.set(Calendar.MONTH, activity.dateFromMonth);
					activity.calendar.set(Calendar.DAY_OF_MONTH, activity.dateFromDay);
					activity.calendar.set(Calendar.HOUR_OF_DAY, 0);
					activity.calendar.set(Calendar.MINUTE, 0);
					activity.calendar.set(Calendar.SECOND, 0);
					activity.calendar.set(Calendar.MILLISECOND, 0);
					from = activity.calendar.getTime().getTime(); 
					
					activity.calendar.set(Calendar.YEAR, activity.dateToYear);
					activity.calendar.set(Calendar.MONTH, activity.dateToMonth);
					activity.calendar.set(Calendar.DAY_OF_MONTH, activity.dateToDay);
					// The range ends at 23:59:59 and 999 ms of the to-day, so that whole day is
					// included.
					activity.calendar.set(Calendar.HOUR_OF_DAY, 23);
					activity.calendar.set(Calendar.MINUTE, 59);
					activity.calendar.set(Calendar.SECOND, 59);
					activity.calendar.set(Calendar.MILLISECOND, 999);
					to = activity.calendar.getTime().getTime(); 
					
					// Example: from the 10th and to the 9th gives from = 10th 00:00:00.000 and to
					// = 9th 23:59:59.999, so from > to. A same-day range passes because its end
					// falls at 23:59:59.999 of that same day.
					if (from > to)
					{
						AlertDialog dialog = new AlertDialog.Builder(activity)
		            	.setTitle(R.string.error_dialog_title)
		            	.setMessage(R.string.search_invalid_dates)
		            	.setPositiveButton(R.string.dialog_ok, new DateRangeErrorListener(this, dateButton))
		            	.setIcon(android.R.drawable.ic_dialog_alert)
		            	.create();
						dialog.setCancelable(true);
						dialog.show();
		
						// Returning here leaves the form on screen so the user can correct the
						// dates.
						return;
					}
				}
				
				activity.calendar.set(Calendar.MONTH, activity.dateFromMonth);
				activity.calendar.set(Calendar.DAY_OF_MONTH, activity.dateFromDay);
				dateLabelView.setText(activity.dateOnlyFormat.format(activity.calendar.getTime()));
				
				// Any processing dialog still open is dismissed before a new one is shown.
				activity.dismissProcessingDialog();
				activity.showProcessingDialog();
				
				activity.listingStopped = false;
				// The search runs later from the handler's queue, after this click returns. The
				// checkboxes are passed as views and are read only when the runnable runs.
				activity.handler.post(new SearchRunnable(this, formScroll, name, caseCheckBox, dateCheckBox, from, to, typeCheckBox));
			}
		}
	}
}
