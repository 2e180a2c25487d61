/*
 * Click listener that runs the activity's secondary action, with no other work.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class SecondaryActionClickListener implements View.OnClickListener
{
	final TextEditorActivity activity;
	
	SecondaryActionClickListener(final TextEditorActivity act)
	{
		this.activity = act;
	}
	
	public void onClick(final View v)
	{
		this.activity.runSecondaryAction();
	}
}
