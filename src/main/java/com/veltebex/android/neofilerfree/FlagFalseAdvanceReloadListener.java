/*
 * Resumes a copy with overwriteAll cleared. It stores the checkbox state in applyAllEdits,
 * increments nameIndex, then calls startCopy.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class FlagFalseAdvanceReloadListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;
	private final CheckBox checkBox;

	/*
	 * CONSTRUCTORS
	 */
	FlagFalseAdvanceReloadListener(final AbstractFileListActivity parent, final CheckBox checkBox) {
		this.activity = parent;
		this.checkBox = checkBox;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		this.activity.applyAllEdits = this.checkBox.isChecked();
		this.activity.overwriteAll = false;
		// Unlike FlagTrueReloadListener, this listener advances nameIndex before calling
		// startCopy.
		this.activity.nameIndex++;
		this.activity.startCopy();
	}

}
