/*
 * Per-row cache of a file list item's views, together with the File it shows and an icon index
 * that starts at 99999.
 */
package com.veltebex.android.neofilerfree;

import android.widget.CheckBox;
import android.widget.TextView;

import java.io.File;

public final class FileListRowHolder {
	TextView nameView;
	ImageView icon;
	TextView dateView;
	TextView sizeView;
	TextView pathView;
	CheckBox checkBox;
	File file = null;
	int iconIndex = 99999;

	final AbstractFileListActivity activity;

	protected FileListRowHolder(AbstractFileListActivity activity) {
		this.activity = activity;
	}
}
