package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * This listener of the error dialog's OK button does nothing.
 * Class name: ErrorDialogOkListener3
 */
final class ErrorDialogOkListener3 implements DialogInterface.OnClickListener{
	
	final ErrorDialogRunnable dialogTask;

	/**
	 * The dialog task is held but never used; clicking OK only closes the dialog.
	 */
	ErrorDialogOkListener3(ErrorDialogRunnable dialogTask){
		this.dialogTask = dialogTask;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		return;
	}

}
