/*
 * Handles OK on the text input dialog. Empty text shows an error dialog whose OK button reopens
 * text input. Any other text is posted to the UI handler as a PaintTextDrawRunnable, which places
 * it on the paint view.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;

final class PaintTextInputListener implements DialogInterface.OnClickListener {

	final PaintActivity activity;

	private final EditText et;

	PaintTextInputListener(PaintActivity activity, EditText et) {
		this.activity = activity;
		this.et = et;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String p = et.getText().toString();
		if (p.length() == 0) {
			/*
			 * Re-input text when destination string is empty
			 */
			AlertDialog d = new AlertDialog.Builder(activity).setTitle(
					R.string.error_dialog_title).setMessage(
					R.string.paint_text_empty_error).setPositiveButton(
					R.string.dialog_ok, new EmptyTextDialogOkListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();

			// The error dialog cannot be cancelled, so the user must press OK, which leads back to
			// the input dialog.
			d.setCancelable(false);
			d.show();
		} else {
			// The text is handed over by posting rather than a direct call, so the paint view
			// changes in the handler's turn.
			activity.uiHandler.post(new PaintTextDrawRunnable(this, p));
		}
	}
}
