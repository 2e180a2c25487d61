package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

//Defines callback for when a user clicks the "OK" button in the "Password" dialog.
final class PasswordConfirmListener implements DialogInterface.OnClickListener {

	final AbstractFileListActivity activity;

    private final EditText passwordField;

	PasswordConfirmListener(AbstractFileListActivity activity, EditText passwordField) {
		this.activity = activity;
		this.passwordField = passwordField;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String password = passwordField.getText().toString();
		// An empty password is never passed on; a non-cancelable error is shown instead, and its
		// OK button reopens the prompt.
		if (password.length() == 0) {
			AlertDialog empty = new AlertDialog.Builder(activity)
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.password_empty_error)
            .setPositiveButton(R.string.dialog_ok, new PasswordRetryDismissListener(this))
            .setIcon(android.R.drawable.ic_dialog_alert)
			.create();
			empty.setCancelable(false);
			empty.show();
		} else {
			// The file is encrypted next to itself, into the parent folder of selectedFile.
			AbstractFileListActivity.startEncrypt(activity,
					activity.selectedFile, activity.selectedFile.getParentFile(),
	           password.toCharArray());
		}
	}
}
