/*
 * OK handler for the folder-already-exists alert. It puts the entered name back into
 * candidateName, then reopens action dialog 210 so that another name can be chosen.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class RetrySameNameFolderListener implements
DialogInterface.OnClickListener {
	final SaveFileNameConfirmListener owner;
	private final String name;
	
	RetrySameNameFolderListener(final SaveFileNameConfirmListener owner, final String name) {
		this.owner = owner;
		this.name = name;
	}
	
	public final void onClick(final DialogInterface dialog, final int whichButton) {
		this.owner.activity.candidateName = this.name;
		this.owner.activity.showActionDialog(210);
	}
}
