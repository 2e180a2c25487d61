/*
 * Checks the tab indent typed into dialog 3. A positive integer is set on the editor view, the
 * layout is invalidated and the value is shown in the tab indent label. An empty field, a value of
 * zero or less, or unparsable text each brings up a non-cancelable error dialog. That dialog's OK
 * button reopens dialog 3 through a separate retry listener for each case.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.util.Log;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

final class TabIndentOkClickListener implements OnClickListener {
	private final EditText textField;

	TabIndentOkClickListener(TextEditorViewSettingsActivity activity, EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		String inputString = this.textField.getText().toString();

		// Empty input is caught before parsing, so it gets its own message rather than a parse
		// error.
		if (inputString.length() == 0) {
			AlertDialog warningDialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title)
					.setMessage(R.string.texteditor_tab_indent_empty_error)
					.setPositiveButton(R.string.dialog_ok, new TabIndentEmptyRetryListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			warningDialog.setCancelable(false);
			warningDialog.show();
		} else {
			try {
				// Text such as "4a", or a number beyond int range, throws here and is handled by
				// the catch below.
				int tmpInt = Integer.parseInt(inputString);

				// Only a lower limit applies: 0 or -2 is rejected, while 4 or any larger int is
				// accepted.
				if (tmpInt <= 0) {
					AlertDialog warningDialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title)
							.setMessage(R.string.texteditor_tab_indent_unjust_error)
							.setPositiveButton(R.string.dialog_ok, new TabIndentUnjustRetryListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert).create();
					warningDialog.setCancelable(false);
					warningDialog.show();

				} else {
					// 入力値チェックOK

					activity.editView.setTabIndentSize(tmpInt);

					activity.editView.invalidateLayout();

					activity.tabIndentTextView.setText(String.valueOf(tmpInt));
				}

			} catch (Throwable e) {
				// The exception is logged before the error dialog appears, so its detail is kept.
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));

				AlertDialog warningDialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title)
						.setMessage(R.string.texteditor_tab_indent_unjust_error)
						.setPositiveButton(R.string.dialog_ok, new TabIndentErrorRetryListener(this))
						.setIcon(android.R.drawable.ic_dialog_alert).create();
				warningDialog.setCancelable(false);
				warningDialog.show();
			}
		}
	}

	final TextEditorViewSettingsActivity activity;
}
