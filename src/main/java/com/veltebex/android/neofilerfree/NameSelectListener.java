/*
 * Stores the picked name in the activity's candidateName and only then opens the DIALOG_NEW_NAME
 * dialog, so the field is set before that dialog is shown.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class NameSelectListener implements DialogInterface.OnClickListener {
	final NewFileNameListener owner;
	private final String name;

	NameSelectListener(NewFileNameListener owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.candidateName = name;
		owner.activity.showActionDialog(owner.activity.DIALOG_NEW_NAME);
	}
}
