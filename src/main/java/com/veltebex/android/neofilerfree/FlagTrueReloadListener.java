/*
 * Resumes a copy with overwriteAll set. It stores the checkbox state in applyAllEdits and calls
 * startCopy without changing nameIndex.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class FlagTrueReloadListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;
	private final CheckBox checkBox;

	/*
	 * CONSTRUCTORS
	 */
	FlagTrueReloadListener(final AbstractFileListActivity parent, final CheckBox checkBox) {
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
		this.activity.startCopy();
	}

}
