package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;

import com.veltebex.android.neofilerfree.R;

/**
 * This class, executed asynchronously by a handler,
 * shows an error message, which is sent as a parameter
 * of the constructor.
 * Class name: ErrorDialogRunnable
 */
final class ErrorDialogRunnable implements Runnable{

	final TextEditorActivity activity;
	private final String message;

	/**
	 * The dialog cannot be cancelled, so the user must press OK, which only closes it.
	 */
	ErrorDialogRunnable(TextEditorActivity activity, String message){
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run(){
		AlertDialog dialog = new AlertDialog.Builder(activity)
			.setTitle(R.string.error_dialog_title)
			.setMessage(message)
			.setPositiveButton(R.string.dialog_ok, new ErrorDialogOkListener3(this))
			.setIcon(android.R.drawable.ic_dialog_alert)
			.create();
		// Back cannot dismiss the dialog; OK is the only way to close it.
		dialog.setCancelable(false);
		dialog.show();
	}

}
