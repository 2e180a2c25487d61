/*
 * Click listener that runs the activity's primary action.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class PrimaryActionClickListener implements View.OnClickListener
{
	final TextEditorActivity activity;
	
	PrimaryActionClickListener(final TextEditorActivity act)
	{
		this.activity = act;
	}
	
	public void onClick(final View v)
	{
		this.activity.runPrimaryAction();
	}
}
