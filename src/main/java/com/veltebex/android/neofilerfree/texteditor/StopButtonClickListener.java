/*
 * Button handler that cancels any toast still showing, then runs search(true), the same steps as
 * edit menu row 4.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * ボタンクリック時のリスナクラスです。
 */
final class StopButtonClickListener implements View.OnClickListener
{
	final TextEditorActivity activity;

	StopButtonClickListener(TextEditorActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if ((activity.toast != null) && activity.toastShowing)
		{
			activity.toast.cancel();
		}

		activity.search(true);
	}
}
