/*
 * Reads a line number typed into a dialog and moves the editor cursor to that line. Empty text,
 * numbers outside 1 to the line count, and anything that throws while parsing or moving each show
 * a non-cancelable error dialog, whose OK listener reopens dialog 121. On success the soft
 * keyboard is hidden first when the keyboard setting is enabled.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;

/**
 * クリックリスナクラスです。
 */
final class JumpLineClickListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;

	private final EditText input;

	JumpLineClickListener(TextEditorActivity activity, EditText input)
	{
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button)
	{
		String inputStr = input.getText().toString();

		// Empty input is caught before parsing so it gets its own message rather than the
		// out-of-range one.
		if (inputStr.length() == 0)
		{
			AlertDialog d = new AlertDialog
				.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.texteditor_jump_line_empty_error)
				.setPositiveButton(R.string.dialog_ok, new JumpLineEmptyOkListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();

			// Without the cancel option the error dialog can only be left through OK, so its
			// listener always runs.
			d.setCancelable(false);
			d.show();

			return;
		}

		// Input is 1-based, e.g. in a 50-line text 1 to 50 pass while 0 or 51 fail.
		int lineCount = activity.editorView.getLineCount();

		try
		{
			int inputNumber = Integer.parseInt(inputStr);

			if ((inputNumber <= 0) || (inputNumber > lineCount))
			{
				AlertDialog d = new AlertDialog
					.Builder(activity)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.texteditor_jump_line_unjust_error)
					.setPositiveButton(R.string.dialog_ok, new JumpLineUnjustOkListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create();

				d.setCancelable(false);
				d.show();

				return;
			}

			if (activity.keyboardSetting.isEnabled())
			{
				InputMethodManager im = (InputMethodManager)(activity.getSystemService(
					Context.INPUT_METHOD_SERVICE));
				im.hideSoftInputFromWindow(input.getWindowToken(), 0);
			}

			// The editor takes a 0-based index, so input 1 moves the cursor to index 0.
			activity.editorView.moveCursorTo(inputNumber - 1);
		}
		catch (Throwable t)
		{
			// Any Throwable lands here, including NumberFormatException from input such as "12a"
			// or a number beyond int range; it is logged and shown with the same out-of-range
			// message.
			Log.e("NeoFiler Free", com.veltebex.android.util.ExceptionFormatter.format(t));

			AlertDialog d = new AlertDialog
				.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.texteditor_jump_line_unjust_error)
				.setPositiveButton(R.string.dialog_ok, new JumpLineErrorOkListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();

			d.setCancelable(false);
			d.show();

			return;
		}
	}
}
