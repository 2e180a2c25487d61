/*
 * Applies the sort dialog's choices. After dismissing the dialog, the spinner position becomes the
 * sort mode and the checkbox the ascending flag. Both are set on the static sortOrder shared by
 * every AbstractFileListActivity instance, then preferences are saved and the current directory is
 * reloaded into fileAdapter.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Spinner;

final class SortSettingsListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;
	private final Spinner spinner;
	private final CheckBox checkBox;

	/*
	 * CONSTRUCTORS
	 */
	SortSettingsListener(final AbstractFileListActivity parent, final Spinner col, final CheckBox flag) {
		this.activity = parent;
		this.spinner = col;
		this.checkBox = flag;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {
			dialog.dismiss();
		} catch (final Throwable e) {
			// Do nothing.
		}
		final int position = this.spinner.getSelectedItemPosition();
		final boolean ascent = this.checkBox.isChecked();
		AbstractFileListActivity.sortOrder.setSortMode(position);
		AbstractFileListActivity.sortOrder.setAscending(ascent);
		// Both setters run before saving and reloading, so the new mode and direction are already
		// in sortOrder when those calls start.
		this.activity.savePreferences();
		this.activity.loadDirectory(this.activity.currentDir, null, false, this.activity.fileAdapter,
				0, null);
	}

}
