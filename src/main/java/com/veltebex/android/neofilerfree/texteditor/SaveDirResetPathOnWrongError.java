/*
 * OK handler for the save-directory not-a-directory alert. It restores pathView to currentDir's
 * absolute path and returns focus there so another path can be entered.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class SaveDirResetPathOnWrongError implements
		DialogInterface.OnClickListener {
	final SaveDirPathInputListener owner;
	
	SaveDirResetPathOnWrongError(final SaveDirPathInputListener owner) {
		this.owner = owner;
	}
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		this.owner.activity.pathView.setText(this.owner.activity.currentDir.getAbsolutePath());
		this.owner.activity.pathView.requestFocus();
	}
}
