/*
 * Closes the empty-password error alert, then uses the retry listener's activity to show
 * DIALOG_DECRYPT_PASSWORD, returning the user to the decryption password prompt.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class PasswordRetryDismissAltListener implements DialogInterface.OnClickListener {

	final PasswordConfirmRetryListener owner;
	
	PasswordRetryDismissAltListener(PasswordConfirmRetryListener owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.showActionDialog(this.owner.activity.DIALOG_DECRYPT_PASSWORD);
	}
}
