/*
 * Opens the color chooser for the editor's line-break color. The chooser is given the line-break
 * color title, starts from the current color and has alpha editing turned on.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserActivity;

final class LineBreakColorClickListener implements OnClickListener {
	LineBreakColorClickListener(TextEditorViewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity.getApplication(), ColorChooserActivity.class);
		intent.putExtra("com.veltebex.android.neofilerfree.ColorTitle", activity.getText(R.string.texteditor_settings_linebreak_color).toString());
		intent.putExtra("com.veltebex.android.neofilerfree.Color", activity.editView.getLineBreakColor());
		intent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha", true);
		// Request code 17 separates this color result from the font pick, which uses 20.
		activity.startActivityForResult(intent, 17);
		return;
	}

	final TextEditorViewSettingsActivity activity;
}
