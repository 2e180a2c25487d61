/*
 * Redisplays the activity's currently selected shortcut icon by passing its iconNo back to
 * showIcon on each click.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

final class ShortcutCreateClickListener implements View.OnClickListener {

	final ShortcutCreateActivity activity;
	
	ShortcutCreateClickListener(ShortcutCreateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public void onClick(View v) {
		activity.showIcon(activity.iconNo);
	}
}
