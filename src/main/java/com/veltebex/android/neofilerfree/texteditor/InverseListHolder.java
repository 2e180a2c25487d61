/*
 * Holds one inverse row's text view, stored as the row's tag so that reused rows skip
 * findViewById.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.TextView;

/**
 * InverseListAdapterのためのviewホルダー
 *
 */
final class InverseListHolder {
	final TextEditorActivity editor;
	TextView text;

	InverseListHolder(final TextEditorActivity editor) {
		this.editor = editor;
	}
};
