/*
 * OK handler for the save-directory missing-path alert. It writes currentDir's absolute path back
 * into pathView and focuses the field so another path can be typed.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class SaveDirResetPathOnExistError implements
		DialogInterface.OnClickListener {
	final SaveDirPathInputListener owner;
	
	SaveDirResetPathOnExistError(final SaveDirPathInputListener owner) {
		this.owner = owner;
	}
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		this.owner.activity.pathView.setText(this.owner.activity.currentDir.getAbsolutePath());
		this.owner.activity.pathView.requestFocus();
	}
}
