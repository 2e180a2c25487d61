/*
 * Starts a multi-file operation from a four-item action dialog. It first sets multipleEdit and
 * resets nameIndex to 0. Move, copy, delete and compress then each open
 * MultipleFileChooserActivity on the current directory with their own title. Each uses its own
 * request code, so the result handler can tell which operation the selection belongs to.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.content.Intent;

final class MultipleFileActionListener implements DialogInterface.OnClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	MultipleFileActionListener(final AbstractFileListActivity parent) {
		this.activity = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		// These two assignments run for every index, including ones the switch ignores.
		this.activity.multipleEdit = true;
		this.activity.nameIndex = 0;
		switch (which) {
		case 0:
			// Move.
		{
			final Intent intent =
				new Intent(this.activity.getApplication(), MultipleFileChooserActivity.class);
			// The chooser receives the absolute path of currentDir under the DirPath key and a
			// title string under the Title key. Every case spells out both keys in full, so they
			// must stay identical to the keys the chooser reads.
			intent.putExtra("com.veltebex.android.neofilerfree.MultipleFileChooserDirPath",
					this.activity.currentDir.getAbsolutePath());
			intent.putExtra("com.veltebex.android.neofilerfree.MultipleFileChooserTitle",
					this.activity.getText(R.string.multiple_move_files_title).toString());
			// Only the request code separates this launch from the copy, delete and compress
			// launches, which pass the same extra keys.
			this.activity.startActivityForResult(intent, this.activity.REQUEST_MOVE_SELECT);
		}
		break;
		case 1:
			// Copy.
		{
			final Intent intent =
				new Intent(this.activity.getApplication(), MultipleFileChooserActivity.class);
			intent.putExtra("com.veltebex.android.neofilerfree.MultipleFileChooserDirPath",
					this.activity.currentDir.getAbsolutePath());
			intent.putExtra("com.veltebex.android.neofilerfree.MultipleFileChooserTitle",
					this.activity.getText(R.string.multiple_copy_files_title).toString());
			this.activity.startActivityForResult(intent, this.activity.REQUEST_COPY_SELECT);
		}
		break;
		case 2:
			// Delete.
		{
			final Intent intent =
				new Intent(this.activity.getApplication(), MultipleFileChooserActivity.class);
			intent.putExtra("com.veltebex.android.neofilerfree.MultipleFileChooserDirPath",
					this.activity.currentDir.getAbsolutePath());
			intent.putExtra("com.veltebex.android.neofilerfree.MultipleFileChooserTitle",
					this.activity.getText(R.string.multiple_delete_files_title).toString());
			this.activity.startActivityForResult(intent, this.activity.REQUEST_DELETE_SELECT);
		}
		break;
		case 3:
			// Compress.
		{
			final Intent intent =
				new Intent(this.activity.getApplication(), MultipleFileChooserActivity.class);
			intent.putExtra("com.veltebex.android.neofilerfree.MultipleFileChooserDirPath",
					this.activity.currentDir.getAbsolutePath());
			intent.putExtra("com.veltebex.android.neofilerfree.MultipleFileChooserTitle",
					this.activity.getText(R.string.menu_compress).toString());
			// The compress case reuses the menu_compress text as its title.
			this.activity.startActivityForResult(intent, this.activity.REQUEST_COMPRESS_SELECT);
		}
		break;
		default:
			break;
		}
	}

}
