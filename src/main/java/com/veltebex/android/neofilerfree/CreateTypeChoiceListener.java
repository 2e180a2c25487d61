/*
 * Stores whether the new item will be a folder (choice 0) or a file (choice 1) in candidateIsDir,
 * then opens the new-name dialog. NewFileNameListener reads that flag when the name is confirmed,
 * so the flag has to be set before the dialog opens. Any other choice only dismisses the dialog.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class CreateTypeChoiceListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	CreateTypeChoiceListener(final AbstractFileListActivity parent) {
		this.activity = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {
			dialog.dismiss();
		} catch (final Throwable e) {
			// Do nothing.
		}
		switch (which) {
		case 0:
			this.activity.candidateIsDir = true;
			this.activity.showActionDialog(this.activity.DIALOG_NEW_NAME);
			break;
		case 1:
			this.activity.candidateIsDir = false;
			this.activity.showActionDialog(this.activity.DIALOG_NEW_NAME);
			break;
		default:
			break;
		}
	}

}
