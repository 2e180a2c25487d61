package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * This class is a click listener
 * which does not do any operations.
 * Class name: NoOpClickListener2
 */
final class NoOpClickListener2 implements DialogInterface.OnClickListener{

	final TextEditorActivity activity;
	
	/**
	 * The activity is held but never used; it serves wherever a listener is needed that does
	 * nothing.
	 */
	NoOpClickListener2(TextEditorActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which){
		return;
	}

}
