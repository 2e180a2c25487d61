/*
 * Caches one row's icon, title and subtitle views; IconTextPathAdapter keeps it in the row's tag
 * to skip lookups on reuse.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.TextView;

import com.veltebex.android.neofilerfree.ImageView;

final class IconTextHolder {
	final TextEditorActivity editor;
	ImageView icon;
	TextView title;
	TextView subtitle;

	IconTextHolder(final TextEditorActivity editor) {
		this.editor = editor;
	}
};
