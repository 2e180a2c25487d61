package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * Stores the chosen path as the candidate name, then opens dialog 5.
 */
final class SetPathClickListener implements DialogInterface.OnClickListener {

	final NewFileNameListener owner;

	private final String path;

	SetPathClickListener(NewFileNameListener owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		owner.activity.candidateName = this.path;

		owner.activity.showActionDialog(owner.activity.DIALOG_NEW_NAME);
	}
}
