/*
 * Handles a pick in the paint menu list, dismissing the menu dialog first. Item positions depend
 * on hasOriginalImage. With an original image there is no base color item, so dialog 9 and Return
 * sit at 2 and 3 instead of 3 and 4. Return asks for confirmation through dialog 8 when the
 * drawing is modified. Otherwise it finishes with RESULT_OK and the saved file name if a file path
 * exists, or with RESULT_CANCELED.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PaintMenuItemClickListener implements
		AdapterView.OnItemClickListener {

	final PaintActivity activity;

	private final AlertDialog d;

	PaintMenuItemClickListener(PaintActivity activity, AlertDialog d) {
		this.activity = activity;
		this.d = d;
	}

	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {

		// A failed dismissal is swallowed so the chosen action still runs.
		try {
			d.dismiss();
		} catch (Throwable t) {
			/* Ignore dismissal error */
		}

		if (activity.hasOriginalImage) {
			switch (position) {
			case 0:/* Save File */
				activity.saveImage();
				break;
			case 1:/* Reset Paint */
				activity.paintView.clear();
				// After a clear there is nothing to undo or redo, so both buttons are disabled.
				activity.undoButton.setEnabled(false);
				activity.redoButton.setEnabled(false);
				break;
			case 2:
				activity.showAppDialog(9);
				break;
			case 3:/* Return */
				if (activity.paintView.isModified()) {
					// The pending exit is marked before dialog 8 is shown, so it is already set
					// when that dialog's buttons are handled.
					activity.markExitPending();
					activity.showAppDialog(8);
				} else {
					if (activity.hasFilePath) {
						Intent ret = new Intent();

						ret
								.putExtra(
										"com.veltebex.android.neofilerfree.PaintSavedPath",
										activity.savedFile.getName());
						activity.setResult(Activity.RESULT_OK, ret);
					} else {
						activity.setResult(Activity.RESULT_CANCELED);
					}

					activity.finish();
				}
				break;
			default:
				break;
			}

		} else {
			switch (position) {
			case 0:/* Save File */
				activity.saveImage();
				break;
			case 1:/* Reset Paint */
				activity.paintView.clear();
				activity.undoButton.setEnabled(false);
				activity.redoButton.setEnabled(false);
				break;
			case 2:/* Set Base Color */
				activity.openBackColorChooser();
				break;
			case 3:
				activity.showAppDialog(9);
				break;
			case 4:/* Return */
				// When nothing is modified, the activity exits at once without the confirmation
				// dialog.
				if (activity.paintView.isModified()) {
					activity.markExitPending();
					activity.showAppDialog(8);
				} else {
					if (activity.hasFilePath) {
						Intent ret = new Intent();
						ret
								.putExtra(
										"com.veltebex.android.neofilerfree.PaintSavedPath",
										activity.savedFile.getName());
						activity.setResult(Activity.RESULT_OK, ret);
					} else {
						activity.setResult(Activity.RESULT_CANCELED);
					}

					activity.finish();
				}
				break;
			default:
				break;
			}

		}
	}
}
