/*
 * OK handler for the missing-path alert. It writes currentDir's absolute path back into pathView
 * and focuses the field so the path can be typed again.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ResetPathOnExistError implements
		DialogInterface.OnClickListener {
	final PathInputListener owner;
	
	ResetPathOnExistError(final PathInputListener owner) {
		this.owner = owner;
	}
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		this.owner.activity.pathView.setText(this.owner.activity.currentDir.getAbsolutePath());
		this.owner.activity.pathView.requestFocus();
	}
}
