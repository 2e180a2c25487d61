/*
 * Empty click handler: the button press reaches no activity field or method, even though the
 * activity is kept.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

final class NoOpClickSecondListener implements DialogInterface.OnClickListener {

	final AbstractFileListActivity activity;
	
	NoOpClickSecondListener(AbstractFileListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
