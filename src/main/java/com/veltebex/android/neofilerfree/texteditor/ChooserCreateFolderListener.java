/*
 * Click listener that forwards any click on its view to the owning chooser activity, asking it to
 * show the action dialog with id 201.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.View;

/**
 * ボタンがクリックされた際のイベントリスナーです。
 */
final class ChooserCreateFolderListener implements View.OnClickListener {

	final TextFileSaveDirectoryChooserActivity activity; // アクティビティ

	/**
	 * インスタンスを作成します。
	 * @param activity アクティビティー
	 */
	ChooserCreateFolderListener(TextFileSaveDirectoryChooserActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		// The clicked view is ignored; only the id differs from ChooserOpenFolderListener, which
		// passes 200.
		activity.showActionDialog(201);
	}

}
