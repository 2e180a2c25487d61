/*
 * On a button click, stores the name given at construction in the activity's candidateName before
 * showing DIALOG_NEW_NAME.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class SetPathClickListener implements DialogInterface.OnClickListener {

	final NewFileNameListener owner;

	private final String name;

	SetPathClickListener(NewFileNameListener owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		owner.activity.candidateName = this.name;

		owner.activity.showActionDialog(owner.activity.DIALOG_NEW_NAME);
	}
}
