/*
 * Finishes the activity held by the ErrorHandler owner when fmode is 0. It returns RESULT_OK with
 * the saved file name if a file path exists, and RESULT_CANCELED otherwise. Any other fmode does
 * nothing.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class SaveAndFinishClickListener implements
		DialogInterface.OnClickListener {

	final ErrorHandler owner;

	private final int fmode;

	SaveAndFinishClickListener(ErrorHandler owner, int fmode) {
		this.owner = owner;
		this.fmode = fmode;
	}

	public final void onClick(DialogInterface dialog, int which) {
		switch (fmode) {
		case 0:
			if (owner.activity.hasFilePath) {
				Intent ret = new Intent();
				ret
						.putExtra("com.veltebex.android.neofilerfree.PaintSavedPath",
								owner.activity.savedFile.getName());
				owner.activity.setResult(Activity.RESULT_OK, ret);
			} else {
				owner.activity.setResult(Activity.RESULT_CANCELED);
			}
			owner.activity.finish();
			break;
		}
	}
}
