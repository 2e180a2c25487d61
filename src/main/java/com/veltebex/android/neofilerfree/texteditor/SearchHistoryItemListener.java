/*
 * Handles a pick in the search history dialog: closes the dialog, then copies the picked string
 * into the input field.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.widget.EditText;

final class SearchHistoryItemListener implements DialogInterface.OnClickListener
{
	final SearchHistoryClickListener parent;

	private final EditText input;

	SearchHistoryItemListener(SearchHistoryClickListener parent, EditText input)
	{
		this.parent = parent;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int position)
	{
		try
		{
			dialog.dismiss();
		}
		catch (Throwable e)
		{
		}

		// The position indexes searchHistory directly, so it is valid only while the list is
		// unchanged.
		input.setText(parent.activity.searchHistory.get(position));
	}
}
