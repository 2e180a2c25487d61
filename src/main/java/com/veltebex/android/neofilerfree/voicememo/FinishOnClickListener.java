/*
 * Closes the voice memo screen when the navigation bar's left button is tapped.
 */
package com.veltebex.android.neofilerfree.voicememo;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	final VoiceMemoActivity activity;
	FinishOnClickListener(VoiceMemoActivity activity){
		this.activity=activity;
	}
	public final void onClick(View view) {
		activity.finish();
	}
}
