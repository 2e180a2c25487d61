/*
 * On a button click, copies the activity's replace history into an array and shows it as a
 * cancelable picker; choosing a row fills the given input field through
 * ReplaceHistoryItemListener.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;

final class ReplaceHistoryClickListener implements View.OnClickListener
{
	final TextEditorActivity activity;

	private final EditText input;

	ReplaceHistoryClickListener(TextEditorActivity activity, EditText input)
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
		// An empty history gives a picker with no rows, so nothing can be chosen.
		final String[] items = new String[activity.replaceHistory.size()];
		activity.replaceHistory.toArray(items);

		AlertDialog d = new AlertDialog
			.Builder(activity)
			.setTitle(R.string.texteditor_replace)
			.setItems(items, new ReplaceHistoryItemListener(this, input))
			.setCancelable(true)
			.create();
		d.show();
	}
}
