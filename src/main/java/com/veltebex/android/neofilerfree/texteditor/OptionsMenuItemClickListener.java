/*
 * Runs the options-menu entry picked from a list inside an AlertDialog, mostly by opening numbered
 * activity dialogs.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltebex.android.ui.HelpListActivity;

/**
 * Dispatches the options menu items and records each choice in menuHistory.
 */
final class OptionsMenuItemClickListener implements AdapterView.OnItemClickListener {

	final TextEditorActivity activity;
	private final AlertDialog dialog;

	OptionsMenuItemClickListener(TextEditorActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@SuppressWarnings("unchecked")
	public @Override final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Dismissal errors are ignored so the chosen entry still runs.
		try {
			dialog.dismiss();
		} catch (Throwable t) {
		}
		// Start 100 tells options-menu picks apart from the edit menu's 110; tapping the first row
		// stores 100 and 0, then opens dialog 110.
		SelectionState state = new SelectionState(activity);
		state.start = 100;
		state.end = position;
		activity.menuHistory.add(state);
		// Positions 0 to 6 map to fixed actions; any other position is recorded but does nothing.
		switch (position) {
		case 0:
			activity.openDialog(110);
			break;
		case 1:
			activity.openDialog(120);
			break;
		case 2:
			activity.showSearchDialog();
			break;
		case 3:
			activity.openDialog(140);
			break;
		case 4:
			activity.openDialog(180);
			break;
		case 5:
			// Help opens HelpListActivity, with the intent built from the application context.
			Intent intent = new Intent(activity.getApplication(), HelpListActivity.class);
			activity.startActivity(intent);
			break;
		case 6:
			// Exit goes through runCommand with the exit command name instead of finishing here,
			// the same route a recognized gesture takes.
			activity.runCommand(activity.operationNames.exitKey);
			break;
		default:
		}
	}
}
