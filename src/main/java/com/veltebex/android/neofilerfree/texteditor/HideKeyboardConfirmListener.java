/*
 * Dialog button handler that hides the soft keyboard from the input field's window when the
 * keyboard setting is enabled, then has the activity close dialog 121.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class HideKeyboardConfirmListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;

	private final EditText input;

	HideKeyboardConfirmListener(TextEditorActivity activity, EditText input)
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
		// The hide request is skipped when the setting is off; closing dialog 121 happens in both
		// cases.
		if (activity.keyboardSetting.isEnabled())
		{
			InputMethodManager im = (InputMethodManager)(activity.getSystemService(
				Context.INPUT_METHOD_SERVICE));
			im.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}

		activity.closeDialog(121);
	}
}
