/*
 * Turns the size dialog's text into the activity's sizeThreshold and shows it formatted in the
 * size value label. Empty or unparsable input becomes 1, and a negative number is clamped to 0.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

final class SearchSizeInputListener implements DialogInterface.OnClickListener 
{
	private final EditText inputField;
	final SearchActivity activity;
	
	SearchSizeInputListener(SearchActivity activity, EditText inputField)
	{
		this.activity = activity;
		this.inputField = inputField;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		String value = inputField.getText().toString();
		// Example: "" gives 1, "2048" gives 2048 and "-5" gives 0. A value too large for a long
		// throws while parsing and lands in the catch, which also gives 1.
		if (value.length() == 0)
		{
			activity.sizeThreshold = 1L;
		}
		else
		{
			try
			{
				activity.sizeThreshold = Long.parseLong(value);
				if (activity.sizeThreshold < 0)
				{
					activity.sizeThreshold = 0L;
				}
			}
			catch (Throwable error)
			{
				activity.sizeThreshold = 1L;
			}
		}
		((TextView)activity.findViewById(R.id.search_option_size_value_textview)).setText(activity.decimalFormat.format(activity.sizeThreshold));
	}
}
