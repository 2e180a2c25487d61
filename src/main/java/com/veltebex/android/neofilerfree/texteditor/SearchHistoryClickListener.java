/*
 * On a button click, copies the activity's search history into an array and shows it as a
 * cancelable picker; choosing a row fills the input field through SearchHistoryItemListener.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;

final class SearchHistoryClickListener implements View.OnClickListener
{
	final TextEditorActivity activity;

	private final EditText input;

	SearchHistoryClickListener(TextEditorActivity activity, EditText input)
	{
		this.activity = activity;
		this.input = input;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v)
	{
		// An empty history gives a picker with no rows.
		final String[] items = new String[activity.searchHistory.size()];
		activity.searchHistory.toArray(items);

		AlertDialog d = new AlertDialog
			.Builder(activity)
			.setTitle(R.string.texteditor_search)
			.setItems(items, new SearchHistoryItemListener(this, input))
			.setCancelable(true)
			.create();
		d.show();
	}
}
