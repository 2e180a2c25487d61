/*
 * Dialog button that defers a display refresh by posting a FileSaveRunnable through the activity's
 * handler instead of refreshing inside the click.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class PostSaveClickListener implements DialogInterface.OnClickListener {
	
	final TextEditorActivity owner;
	
	PostSaveClickListener(TextEditorActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.handler.post(new FileSaveRunnable(this));
	}

}
