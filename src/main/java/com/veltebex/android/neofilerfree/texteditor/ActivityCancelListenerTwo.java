package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * Sets the 'TextEditorActivity.cancelled' property
 * when the dialog is cancelled.
 * Class name: ActivityCancelListenerTwo
 */
final class ActivityCancelListenerTwo implements DialogInterface.OnCancelListener{

	final TextEditorActivity activity;
	
	/**
	 * It sets the same cancel flag as the first listener and is kept for another dialog that needs
	 * the same handling.
	 */
	ActivityCancelListenerTwo(TextEditorActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog){
		activity.cancelled = true;
	}

}
