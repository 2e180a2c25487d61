/*
 * Button handler that cancels any toast the activity still shows, then runs search(false), the
 * same call edit menu row 3 makes.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * ボタンクリック時のリスナクラスです。
 */
final class FindNextClickListener2 implements View.OnClickListener
{
	final TextEditorActivity activity;

	FindNextClickListener2(TextEditorActivity activity)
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

		activity.search(false);
	}
}
