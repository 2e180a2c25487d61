/*
 * Switches the paint view's tool after a pick in the tool dialog, then updates the tool button
 * icon and which setting buttons are enabled. Pick 1 is the eraser, which leaves only the size
 * button on. Pick 2 is text and opens dialog 3 for input. Pick 3 is picture: color and size are
 * disabled, and PaintImageStyleSettingsActivity starts with request code 110. Any other pick falls
 * back to the pen, mode 0, with all three buttons on.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;

import com.veltebex.android.neofilerfree.R;

final class PaintToolSelectListener implements
		DialogInterface.OnClickListener {

	final PaintActivity activity;

	PaintToolSelectListener(PaintActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int selected) {
		dialog.dismiss();
		Resources res = activity.getResources();

		switch (selected) {
		case 1:
			activity.paintView.setMode(1);
			activity.penButton.setImage(res.getDrawable(R.drawable.ic_bt_paint_eraser));
			activity.paintSettingsButton.setEnabled(false);
			activity.colorButton.setEnabled(false);
			activity.sizeButton.setEnabled(true);
			// Each branch redraws after the mode change so the view shows the new tool.
			activity.paintView.postInvalidate();
			break;
		case 2:
			activity.paintView.setMode(2);
			activity.penButton.setImage(res.getDrawable(R.drawable.ic_bt_text));
			activity.paintSettingsButton.setEnabled(true);
			activity.colorButton.setEnabled(true);
			activity.sizeButton.setEnabled(true);
			activity.paintView.postInvalidate();
			activity.showAppDialog(3);
			break;
		case 3:
			activity.paintView.setMode(3);
			activity.penButton.setImage(res
					.getDrawable(R.drawable.ic_bt_paint_pict));
			activity.paintSettingsButton.setEnabled(true);
			activity.colorButton.setEnabled(false);
			activity.sizeButton.setEnabled(false);
			activity.paintView.postInvalidate();

			// pendingFile gets defaultDir only when it is unset, so an earlier choice is kept.
			if (activity.pendingFile == null) {
				activity.pendingFile = activity.defaultDir;
			}

			Intent intent = new Intent(activity.getApplication(),
					PaintImageStyleSettingsActivity.class);
			activity.startActivityForResult(intent, 110);
			break;
		case 0:
		default:
			activity.paintView.setMode(0);
			activity.penButton.setImage(res.getDrawable(R.drawable.ic_bt_paint_pen));
			activity.paintSettingsButton.setEnabled(true);
			activity.colorButton.setEnabled(true);
			activity.sizeButton.setEnabled(true);
			activity.paintView.postInvalidate();

			break;
		}
	}
}
