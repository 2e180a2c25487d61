/*
 * Cancel handler for the archive menu dialog; it keeps its file-list activity and does nothing
 * when the dialog is cancelled.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * 圧縮メニューのキャンセルリスナー
 */
final class ArchiveMenuCancelListener implements
    DialogInterface.OnCancelListener {
final AbstractFileListActivity activity;
ArchiveMenuCancelListener(AbstractFileListActivity activity) {
	this.activity = activity;
}
@Override
public final void onCancel(DialogInterface dialog) {
	// 何もしない
}
}
