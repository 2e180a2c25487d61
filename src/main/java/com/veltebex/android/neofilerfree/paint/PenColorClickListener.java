/*
 * Opens ColorChooserActivity for the pen color on the pen style screen. It starts from
 * penStyleView's current pen color with alpha enabled, and the choice returns through
 * onActivityResult with request code 20.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserActivity;

final class PenColorClickListener implements View.OnClickListener
{
	final PaintPenStyleSettingsActivity activity;

	PenColorClickListener(PaintPenStyleSettingsActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity.getApplication(), ColorChooserActivity.class);
		intent.putExtra("com.veltebex.android.neofilerfree.ColorTitle",
			activity.getText(R.string.paint_pen_color).toString());

		intent.putExtra("com.veltebex.android.neofilerfree.Color", activity.penStyleView.getPenColor());
		intent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha", true);
		activity.startActivityForResult(intent, 20);
	}
}
