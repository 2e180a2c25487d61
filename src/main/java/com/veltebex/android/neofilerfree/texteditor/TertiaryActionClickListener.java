/*
 * Click listener that runs the activity's tertiary action.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class TertiaryActionClickListener implements View.OnClickListener
{
	final TextEditorActivity activity;
	
	TertiaryActionClickListener(final TextEditorActivity act)
	{
		this.activity = act;
	}
	
	public void onClick(final View v)
	{
		this.activity.runTertiaryAction();
	}
}
