/*
 * Dialog OK handler that enables find next only when the editor holds a non-empty search text,
 * then hides the soft keyboard from the input field's window if the keyboard setting is enabled.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SearchDialogOkListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;

	private final EditText input;

	SearchDialogOkListener(TextEditorActivity activity, EditText input)
	{
		this.activity = activity;
		this.input = input;
	}

	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int button)
	{
		// E.g. an empty search string disables find next, while "abc" enables it.
		activity.setFindNextEnabled(activity.editorView.getSearchText().length() > 0);

		if (activity.keyboardSetting.isEnabled())
		{
			InputMethodManager im = (InputMethodManager)(activity.getSystemService(
				Context.INPUT_METHOD_SERVICE));
			im.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}
}
