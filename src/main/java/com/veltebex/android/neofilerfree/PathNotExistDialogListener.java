/*
 * OK-button listener for the "path does not exist" error: it puts currentDir's path back in the
 * path field, focuses it and selects all text, so typing replaces it. The cast assumes pathView is
 * an EditText.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.EditText;

final class PathNotExistDialogListener implements DialogInterface.OnClickListener {

	private final PathEditorActionListener owner;

	PathNotExistDialogListener(final PathEditorActionListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.pathView.setText(owner.activity.currentDir.getAbsolutePath());
		owner.activity.pathView.requestFocus();
		((EditText)owner.activity.pathView).selectAll();
	}

}
