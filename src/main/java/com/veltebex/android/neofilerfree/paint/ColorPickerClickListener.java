/*
 * Opens ColorChooserActivity for the color used in the paint view's current mode. Mode 0 edits the
 * stroke color under request code 102, and mode 2 edits the text color under 106. Both pass the
 * current color and allow alpha, while modes 1, 3 and any other value do nothing.
 */
package com.veltebex.android.neofilerfree.paint;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserActivity;

final class ColorPickerClickListener implements View.OnClickListener
{
	final PaintActivity activity;

	ColorPickerClickListener(PaintActivity mainActivity)
	{
		activity = mainActivity;
	}

	@Override
	public final void onClick(View view)
	{
		switch(activity.paintView.getMode())
		{
		case 0:
			Intent intent = new Intent(activity.getApplication(), ColorChooserActivity.class);

			intent.putExtra("com.veltebex.android.neofilerfree.Color",
				activity.paintView.getStrokeColor());

			intent.putExtra("com.veltebex.android.neofilerfree.ColorTitle",
				activity.getText(R.string.paint_pen_color));

			intent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha",
				true);

			activity.startActivityForResult(intent, 102);
			break;

		case 2:
			intent = new Intent(activity.getApplication(), ColorChooserActivity.class);

			intent.putExtra("com.veltebex.android.neofilerfree.Color",
				activity.paintView.getTextColor());

			intent.putExtra("com.veltebex.android.neofilerfree.ColorTitle",
				activity.getText(R.string.paint_text_color));

			intent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha",
				true);

			activity.startActivityForResult(intent, 106);
			break;

		case 1:
		case 3:
		default:
			break;
		}
	}
}
