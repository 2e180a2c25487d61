/*
 * Listener for the item options dialog that maps the chosen option to an action on the text
 * settings activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * 項目を選択したときに表示されるリスナーです。
 */
final class SettingsOptionSelectListener implements DialogInterface.OnClickListener {

	final TextSettingsActivity activity; // 呼び出し元のアクティビティーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティー
	 */
	SettingsOptionSelectListener(TextSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Option 0 sets editMode 1 (update the selected entry) and option 1 sets editMode 2
		// (insert) before showing dialog 1; option 2 shows dialog 5; any other value does nothing.
		switch (which) {
		case 0:
			this.activity.editMode = 1;
			this.activity.displayDialog(1);
			break;
		case 1:
			this.activity.editMode = 2;
			this.activity.displayDialog(1);
			break;
		case 2:
			this.activity.displayDialog(5);
			break;
		}
	}

}
