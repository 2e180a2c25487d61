/*
 * OK handler for the empty-text error dialog. It shows dialog 3 again, the same dialog that
 * entering text mode opens, so the user can retype.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

final class EmptyTextDialogOkListener implements
		DialogInterface.OnClickListener {

	final PaintTextInputListener owner;

	EmptyTextDialogOkListener(PaintTextInputListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.showAppDialog(3);
	}
}
