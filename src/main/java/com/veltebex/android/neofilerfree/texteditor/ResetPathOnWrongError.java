/*
 * OK handler for the not-a-directory alert. It restores pathView to currentDir's absolute path and
 * returns focus there for another entry.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ResetPathOnWrongError implements
		DialogInterface.OnClickListener {
	final PathInputListener owner;
	
	ResetPathOnWrongError(final PathInputListener owner) {
		this.owner = owner;
	}
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		this.owner.activity.pathView.setText(this.owner.activity.currentDir.getAbsolutePath());
		this.owner.activity.pathView.requestFocus();
	}
}
