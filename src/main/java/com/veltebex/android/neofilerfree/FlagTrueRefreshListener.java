/*
 * Resumes a move with overwriteAll set. It copies the checkbox into applyAllEdits and calls
 * startMove, leaving nameIndex at its current value.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class FlagTrueRefreshListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;
	private final CheckBox checkBox;

	/*
	 * CONSTRUCTORS
	 */
	FlagTrueRefreshListener(final AbstractFileListActivity parent, final CheckBox checkBox) {
		this.activity = parent;
		this.checkBox = checkBox;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.applyAllEdits = this.checkBox.isChecked();
		this.activity.overwriteAll = true;
		this.activity.startMove();
	}

}
