/*
 * Closes the shortcut screen with RESULT_CANCELED and no result intent, so no shortcut is created.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.view.View;

final class ShortcutCancelListener implements View.OnClickListener {
	
	final ShortcutCreateActivity activity;
	
	ShortcutCancelListener(ShortcutCreateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public void onClick(View v) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}
}
