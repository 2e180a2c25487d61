/*
 * Handles taps in the menu dialog's list. It dismisses the dialog, then maps positions 0 to 5 to
 * the new-item, bookmarks, storage-info and settings dialogs, the help screen, or finishing the
 * activity. Any other position only dismisses the dialog.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltebex.android.ui.HelpListActivity;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final AbstractFileListActivity activity;
	private final AlertDialog dialog;

	MenuItemClickListener(AbstractFileListActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Failures while dismissing are ignored so the chosen action still runs.
		try { dialog.dismiss(); } catch(Throwable e) {}
		switch(position) {
		case 0:
			activity.showActionDialog(activity.DIALOG_NEW_CHOICE);
			break;
		case 1:
			activity.showActionDialog(activity.DIALOG_BOOKMARKS);
			break;
		case 2:
			activity.showActionDialog(activity.DIALOG_STORAGE_INFO);
			break;
		case 3:
			activity.showActionDialog(activity.DIALOG_SETTINGS);
			break;
		case 4:
			Intent intent = new Intent(activity.getApplication(), HelpListActivity.class);
			activity.startActivity(intent);
			break;
		case 5:
			activity.finish();
			break;
		}
	}
}
