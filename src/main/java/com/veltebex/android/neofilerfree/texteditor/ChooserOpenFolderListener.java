/*
 * Click listener that forwards any click to the owning chooser activity, asking it to show the
 * action dialog with id 200.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * ボタンがクリックされた際のイベントリスナーです。
 */
final class ChooserOpenFolderListener implements View.OnClickListener {

	final TextFileSaveDirectoryChooserActivity activity; // アクティビティ

	/**
	 * インスタンスを作成します。
	 * @param activity アクティビティー
	 */
	ChooserOpenFolderListener(TextFileSaveDirectoryChooserActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// The clicked view is ignored, so one instance can serve any view;
		// ChooserCreateFolderListener passes 201 instead.
		activity.showActionDialog(200);
	}

}
