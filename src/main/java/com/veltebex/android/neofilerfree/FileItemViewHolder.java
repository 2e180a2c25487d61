/*
 * Holds the icon, name and path views of one list row; BookmarkAdapter stores one in each row's
 * tag.
 */
package com.veltebex.android.neofilerfree;

import android.widget.TextView;

final class FileItemViewHolder {
	ImageView icon;
	TextView nameView;
	TextView pathView;

	final AbstractFileListActivity activity;

	FileItemViewHolder(AbstractFileListActivity activity) {
		this.activity = activity;
	}
}
