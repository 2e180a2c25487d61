/*
 * Runs the edit-menu entry picked from a list that is shown inside an AlertDialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Dispatches the edit menu items and records each choice in menuHistory.
 */
final class EditMenuItemClickListener implements AdapterView.OnItemClickListener {

	final TextEditorActivity activity;
	private final AlertDialog dialog;

	EditMenuItemClickListener(TextEditorActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public @Override final void onItemClick(AdapterView parent, View view, int position, long id) {
		try {
			// Dismiss failures are swallowed so that the chosen action still runs.
			dialog.dismiss();
		} catch (Throwable t) {
		}
		// Each pick is logged as a SelectionState with start set to menu id 110 and end to the
		// row; tapping the fifth row stores 110 and 4, then calls saveFile.
		SelectionState state = new SelectionState(activity);
		state.start = 110;
		state.end = position;
		activity.menuHistory.add(state);
		// Positions 0 to 7 map to fixed actions; any other position is recorded but does nothing.
		switch (position) {
		case 0:
			activity.newFile(true);
			break;
		case 1:
			activity.openFile();
			break;
		case 2:
			activity.reloadFile();
			break;
		case 3:
			activity.saveFileAs();
			break;
		case 4:
			activity.saveFile();
			break;
		case 5:
			activity.addBookmark();
			break;
		case 6:
			activity.shareDocument();
			break;
		case 7:
			activity.openDialog(115);
			break;
		default:
		}
	}
}
