package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * This class is an implementation class,
 * which is not different from the ActivityCancelListenerOne class.<BR>
 * Class name: ActivityCancelListenerThree
 */
final class ActivityCancelListenerThree implements DialogInterface.OnCancelListener{

	final TextEditorActivity activity;
	
	/**
	 * Its behaviour matches the other cancel listeners: a cancelled dialog sets the shared flag to
	 * true.
	 */
	ActivityCancelListenerThree(TextEditorActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog){
		activity.cancelled = true;
	}

}
