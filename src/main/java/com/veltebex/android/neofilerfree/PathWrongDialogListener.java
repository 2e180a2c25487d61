/*
 * OK-button listener for the "path is not a directory" error: it restores currentDir's path in the
 * field, focuses it and selects all text for retyping. The cast needs pathView to be an EditText.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.EditText;

final class PathWrongDialogListener implements DialogInterface.OnClickListener {

	private final PathEditorActionListener owner;

	PathWrongDialogListener(final PathEditorActionListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.pathView.setText(owner.activity.currentDir.getAbsolutePath());
		owner.activity.pathView.requestFocus();
		((EditText)owner.activity.pathView).selectAll();
	}

}
