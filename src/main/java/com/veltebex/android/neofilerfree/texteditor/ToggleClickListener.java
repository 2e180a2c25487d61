/*
 * On click, prepares the activity's dialog and then opens dialog id 120, in that order.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener
{
	final TextEditorActivity activity;
	
	ToggleClickListener(final TextEditorActivity act)
	{
		this.activity = act;
	}
	
	public void onClick(final View v)
	{
		this.activity.prepareDialog();
		this.activity.openDialog(120);
	}
}
