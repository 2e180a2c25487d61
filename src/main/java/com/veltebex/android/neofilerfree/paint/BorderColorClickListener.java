/*
 * Opens ColorChooserActivity for the border color on the pen style screen. It passes a title,
 * penStyleView's current border color and alpha support, and the chosen color comes back through
 * onActivityResult with request code 22.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserActivity;

final class BorderColorClickListener implements View.OnClickListener
{
	final PaintPenStyleSettingsActivity activity;

	BorderColorClickListener(PaintPenStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity.getApplication(), ColorChooserActivity.class);
		intent.putExtra("com.veltebex.android.neofilerfree.ColorTitle",
			activity.getText(R.string.paint_settings_border_color_chooser_title).toString());

		intent.putExtra("com.veltebex.android.neofilerfree.Color", activity.penStyleView.getBorderColor());
		intent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha", true);
		activity.startActivityForResult(intent, 22);
	}
}
