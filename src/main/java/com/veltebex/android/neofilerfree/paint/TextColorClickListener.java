/*
 * Opens ColorChooserActivity to pick the text color of the style preview. The chooser starts from
 * the current text color, has alpha enabled, and runs under request code 20.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserActivity;

final class TextColorClickListener implements View.OnClickListener {

	final PaintTextStyleSettingsActivity activity;

	TextColorClickListener(PaintTextStyleSettingsActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplication(),
				ColorChooserActivity.class);
		intent.putExtra("com.veltebex.android.neofilerfree.ColorTitle", activity
				.getText(R.string.paint_text_settings_text_color_chooser_title)
				.toString());

		intent.putExtra("com.veltebex.android.neofilerfree.Color",
				activity.textStyleView.getTextColor());
		intent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha", true);
		// Code 20 keeps this result apart from the font file request (21) and the border color
		// request (22).
		activity.startActivityForResult(intent, 20);
	}
}
