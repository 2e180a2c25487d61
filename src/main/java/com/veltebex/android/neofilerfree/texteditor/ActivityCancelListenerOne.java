package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * Sets the 'TextEditorActivity.cancelled' property
 * when the dialog is cancelled.
 * Class name: ActivityCancelListenerOne
 */
final class ActivityCancelListenerOne implements DialogInterface.OnCancelListener{

	final TextEditorActivity activity;
	
	/**
	 * Any cancel of the dialog sets the flag that the read task checks to stop reading.
	 */
	ActivityCancelListenerOne(TextEditorActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog){
		activity.cancelled = true;
	}

}
