/*
 * OK button of the unsaved-file error that ActionDispatchClickListener always shows for
 * pendingAction 10; pressing it only closes the dialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class NoOpClickListenerAltTwo implements DialogInterface.OnClickListener {

	final ActionDispatchClickListener owner;

	NoOpClickListenerAltTwo(ActionDispatchClickListener owner) {
		this.owner = owner;
	}

	public @Override final void onClick(DialogInterface dialog, int which) {
	}
}
