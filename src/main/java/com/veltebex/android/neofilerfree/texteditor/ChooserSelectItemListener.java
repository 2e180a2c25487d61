/*
 * Dialog item listener that stores the chosen list index in the chooser activity, refreshes its
 * info text and closes the dialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * エンコード選択ダイアログでエンコードが選択された際のイベントリスナーです。
 */
final class ChooserSelectItemListener implements DialogInterface.OnClickListener {

	final TextFileSaveDirectoryChooserActivity activity; // アクティビティ

	/**
	 * インスタンスを作成します。
	 * @param activity アクティビティー
	 */
	ChooserSelectItemListener(TextFileSaveDirectoryChooserActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// which is the tapped item's position, stored with no range check, so it must match the
		// order of the list the dialog was built from.
		activity.selectedEncodingIndex = which;
		// Called after the field is set so the info text reflects the new index.
		activity.updateInfoText();
		dialog.dismiss();
	}

}
