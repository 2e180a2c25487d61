/*
 * Checks the number typed into the margin dialog and stores it for the side chosen earlier in the
 * activity's marginTarget. An empty field, an out-of-range value or a parse failure each shows a
 * non-cancelable error dialog. That dialog's OK button reopens dialog 5 through its own retry
 * listener. A valid value is written for its side and shown in that side's label, and then the
 * editor layout is invalidated.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

final class MarginOkClickListener implements OnClickListener {
	MarginOkClickListener(TextEditorViewSettingsActivity activity, EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		String inputString = this.textField.getText().toString();

		// An empty field skips parsing altogether and gets its own message.
		if (inputString.length() == 0) {
			AlertDialog warningDialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title)
					.setMessage(R.string.texteditor_margin_empty_error)
					.setPositiveButton(R.string.dialog_ok, new MarginEmptyRetryListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			warningDialog.setCancelable(false);
			warningDialog.show();
		} else {
			try {
				// Non-numeric or int-overflowing text throws here and is handled by the catch
				// below.
				int tmpInt = Integer.parseInt(inputString);

				DisplayMetrics dm = activity.getResources().getDisplayMetrics();
				// The upper limit is half the shorter screen side: on a 1080 by 1920 display min
				// is 1080, so 0 to 539 is accepted and 540 is rejected.
				int min = Math.min(dm.widthPixels, dm.heightPixels);

				if (tmpInt < 0 || tmpInt >= (min / 2)) {

					AlertDialog warningDialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title)
							.setMessage(R.string.texteditor_margin_unjust_error)
							.setPositiveButton(R.string.dialog_ok, new MarginUnjustRetryListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert).create();
					warningDialog.setCancelable(false);
					warningDialog.show();

				} else {
					// 入力値チェックOK

					switch (activity.marginTarget) {
					case 0:
						activity.marginTopSize = tmpInt;
						activity.marginTopTextView.setText(String.valueOf(tmpInt));

						break;
					case 1:
						activity.marginBottomSize = tmpInt;
						activity.marginBottomTextView.setText(String.valueOf(tmpInt));

						break;
					case 2:
						activity.editView.setMarginLeft(tmpInt);
						activity.marginLeftTextView.setText(String.valueOf(tmpInt));

						break;
					case 3:
						activity.editView.setMarginRight(tmpInt);
						activity.marginRightTextView.setText(String.valueOf(tmpInt));

						break;
					default:
						break;
					}

					activity.editView.invalidateLayout();
				}

			} catch (Throwable e) {
				// The exception is logged before the error dialog appears, so its detail is kept.
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));

				AlertDialog warningDialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title)
						.setMessage(R.string.texteditor_margin_unjust_error)
						.setPositiveButton(R.string.dialog_ok, new MarginErrorRetryListener(this))
						.setIcon(android.R.drawable.ic_dialog_alert).create();
				// Not cancelable, so leaving it means pressing OK and going back to the margin dialog.
				warningDialog.setCancelable(false);
				warningDialog.show();
			}
		}
	}

	private final EditText textField;
	final TextEditorViewSettingsActivity activity;
}
