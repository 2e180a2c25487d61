/*
 * Handles a pick in the replace history dialog: closes the dialog, then copies the picked string
 * into the input field.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.widget.EditText;

final class ReplaceHistoryItemListener implements DialogInterface.OnClickListener
{
	final ReplaceHistoryClickListener parent;

	private final EditText input;

	ReplaceHistoryItemListener(ReplaceHistoryClickListener parent, EditText input)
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

		// The position indexes replaceHistory directly, so it matches the shown row only while the
		// list is unchanged since the picker was built.
		input.setText(parent.activity.replaceHistory.get(position));
	}
}
