/*
 * Dialog click listener with an empty onClick, for a button that must have a listener while the
 * editor takes no action on the click.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class EmptyDialogClickListener2 implements DialogInterface.OnClickListener {
	final TextEditorActivity editor;

	EmptyDialogClickListener2(final TextEditorActivity editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
