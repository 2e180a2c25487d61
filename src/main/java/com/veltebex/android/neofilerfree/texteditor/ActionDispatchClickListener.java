/*
 * Acts on a dialog button press according to the activity's pendingAction code, so one listener
 * serves several confirmation dialogs. Codes 2, 40, 41, 42 and 98 hand their work to small
 * Runnables that are queued through activity.handler rather than run inside the click. Those
 * Runnables reach the activity through this listener's activity field. Any code not listed is
 * ignored.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.veltebex.android.neofilerfree.R;

final class ActionDispatchClickListener implements DialogInterface.OnClickListener {

	final TextEditorActivity activity;

	ActionDispatchClickListener(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void onClick(DialogInterface dialog, int which) {
		// pendingAction is read when the button is pressed, not when the dialog was built, so it
		// must already hold the intended code by then.
		switch (activity.pendingAction) {
		case 2:
			activity.handler.post(new SaveAndRefreshRunnable(this));
			break;
		case 8:
			// An unnamed file has no path to write to, so saving is refused with a non-cancelable
			// error instead of calling saveFile.
			if (!activity.fileState.named) {
				AlertDialog errDialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.file_no_saved_failure_error)
				.setPositiveButton(R.string.dialog_ok, new NoOpClickListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
				errDialog.setCancelable(false);
				errDialog.show();
			} else {
				activity.saveFile();
			}
			break;
		case 9:
			// Same rule as code 8, but a named file opens dialog 183 instead of saving.
			if (!activity.fileState.named) {
				AlertDialog errDialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.file_no_saved_failure_error)
				.setPositiveButton(R.string.dialog_ok, new NoOpClickListenerAlt(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
				errDialog.setCancelable(false);
				errDialog.show();
			} else {
				activity.openDialog(183);
			}
			break;
		case 10:{
			// Code 10 shows the unsaved-file error with no named check at all.
			AlertDialog errDialog = new AlertDialog.Builder(activity)
			.setTitle(R.string.error_dialog_title)
			.setMessage(R.string.file_no_saved_failure_error)
			.setPositiveButton(R.string.dialog_ok, new NoOpClickListenerAltTwo(this))
			.setIcon(android.R.drawable.ic_dialog_alert)
			.create();
			errDialog.setCancelable(false);
			errDialog.show();
			break;
		}

		case 41:
			activity.handler.post(new CommandRunnable112(this));
			break;
		case 42:
			activity.handler.post(new CommandRunnable113(this));
			break;
		case 40:
			activity.handler.post(new RefreshRunnable(this));
			break;
		case 98:
			activity.handler.post(new ReleaseRunnable(this));
			break;
		default:
		}
	}

}
