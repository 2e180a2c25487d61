/*
 * OK button of the path-is-not-a-directory error: it restores the current directory's path in the
 * path field, then focuses and selects all of it for a new entry.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.EditText;

final class PathWrongResetListener implements DialogInterface.OnClickListener {
	final PathEditActionListener owner;

	PathWrongResetListener(PathEditActionListener owner) {
		this.owner = owner;
	}

	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.pathView.setText(owner.activity.currentDir
				.getAbsolutePath()); 
		owner.activity.pathView.requestFocus();
		((EditText) owner.activity.pathView).selectAll(); 
	}
}
