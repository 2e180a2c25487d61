/*
 * Sets the gesture text color back to Constants.sentinel, shows it in the chooser with alpha
 * forced to 255, and then saves it.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

import com.veltebex.android.neofilerfree.Constants;

final class ColorResetClickListener implements View.OnClickListener {
	final TextEditorGestureSettingsActivity activity;
	
	ColorResetClickListener(TextEditorGestureSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// restore the default color and show it fully opaque in the chooser
		activity.color = Constants.sentinel;
		int a = 255;
		// Bits 16 to 23, 8 to 15 and 0 to 7 give red, green and blue, and the color's own alpha is
		// ignored; for example, 0x00FF8040 gives r=255, g=128, b=64.
		int r = (int)((activity.color >> 16) & 0xFF);
		int g = (int)((activity.color >>  8) & 0xFF);
		int b = (int)((activity.color >>  0) & 0xFF);
		activity.colorChooser.setColor(a, r, g, b);
		activity.saveColor();
	}
}
