/*
 * Keeps the label TextView of one font list row so that a reused row skips findViewById.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.TextView;

final class FontViewHolder {
	TextView label;

	FontViewHolder(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}
	
	final TextEditorViewSettingsActivity activity;
}
