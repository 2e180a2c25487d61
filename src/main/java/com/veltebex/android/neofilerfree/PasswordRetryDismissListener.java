/*
 * Closes the empty-password alert raised by PasswordConfirmListener and then shows
 * DIALOG_ENCRYPT_PASSWORD, so an empty entry leads back to the encryption password prompt.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class PasswordRetryDismissListener implements DialogInterface.OnClickListener {

	final PasswordConfirmListener owner;
	PasswordRetryDismissListener(PasswordConfirmListener owner){
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.showActionDialog(this.owner.activity.DIALOG_ENCRYPT_PASSWORD);
	}
}
