/*
 * Handles a tap on the bookmark menu list. It first dismisses the menu dialog. Position 0 then
 * opens the view menu dialog, and position 1 launches the bookmark settings screen for a result
 * tagged REQUEST_BOOKMARK_SETTINGS. Any other position only closes the menu.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class BookmarkMenuItemListener implements AdapterView.OnItemClickListener {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;
	private final AlertDialog dialog;

	/*
	 * CONSTRUCTORS
	 */
	BookmarkMenuItemListener(final AbstractFileListActivity parent, final AlertDialog dialog) {
		this.activity = parent;
		this.dialog = dialog;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void onItemClick(final AdapterView av, final View v, final int pos, final long id) {
		// A failure to dismiss is swallowed, so the chosen action still runs.
		try {
			this.dialog.dismiss();
		} catch (final Throwable e) {
			// Do nothing.
		}
		switch (pos) {
		case 0:
			this.activity.showActionDialog(this.activity.DIALOG_VIEW_MENU);
			break;
		case 1:
			final Intent intent =
				new Intent(this.activity.getApplication(), BookmarksSettingsActivity.class);
			this.activity.startActivityForResult(intent, this.activity.REQUEST_BOOKMARK_SETTINGS);
			break;
		default:
			break;
		}
	}

}
