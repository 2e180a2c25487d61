/*
 * On click, hides the editor's selection and then sets the given layout visible or gone, depending
 * on whether the activity's layoutState reports itself as shown. In the shown case, dialog id 131
 * is also opened before the layout is made visible.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;
import android.widget.LinearLayout;

final class LayoutToggleClickListener implements View.OnClickListener
{
	final TextEditorActivity activity;
	private final LinearLayout layout;

	LayoutToggleClickListener(final TextEditorActivity act, final LinearLayout lay)
	{
		this.activity = act;
		this.layout = lay;
	}
	
	public void onClick(final View v)
	{
		this.activity.editorView.hideSelection();

		if(this.activity.layoutState.isShown())
		{
			this.activity.openDialog(131);
			this.layout.setVisibility(View.VISIBLE);
		}
		else
		{
			this.layout.setVisibility(View.GONE);
		}
	}
}
