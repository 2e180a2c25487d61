/*
 * Opens ColorChooserActivity so the user can pick the text color. It sends a localized title, the
 * activity's current color and a flag that turns alpha off.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserActivity;

final class ColorChangeClickListener implements View.OnClickListener {
	final TextEditorGestureSettingsActivity activity;
	
	ColorChangeClickListener(TextEditorGestureSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		Intent i = new Intent(activity.getApplication(), ColorChooserActivity.class);
		i.putExtra("com.veltebex.android.neofilerfree.ColorTitle", activity.getText(R.string.texteditor_settings_text_color).toString());
		i.putExtra("com.veltebex.android.neofilerfree.Color", activity.color);
		i.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha", false);
		// The chosen color comes back to the gesture settings activity's onActivityResult under
		// request code 110.
		activity.startActivityForResult(i, 110);
	}
}
