/*
 * Opens ColorChooserActivity to pick the border color of the text style preview. The chooser
 * starts from the preview's current border color, has alpha enabled, and runs under request code
 * 22.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserActivity;

final class BorderColorClickListener2 implements View.OnClickListener {

	final PaintTextStyleSettingsActivity activity;

	BorderColorClickListener2(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplication(),
				ColorChooserActivity.class);

		intent.putExtra("com.veltebex.android.neofilerfree.ColorTitle",
				activity
						.getText(R.string.paint_settings_border_color_chooser_title)
						.toString());
		intent.putExtra("com.veltebex.android.neofilerfree.Color",
				activity.textStyleView.getBorderColor());
		intent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha", true);
		// Code 22 keeps this result apart from the text color request (20) and the font file
		// request (21).
		activity.startActivityForResult(intent, 22);
	}
}
