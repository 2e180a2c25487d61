/*
 * Cancel handler for the context menu dialog; it keeps its activity and does nothing when the
 * dialog is cancelled.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * コンテキストメニューのキャンセルリスナー
 */
final class ContextMenuCancelListener implements
    DialogInterface.OnCancelListener {
final AbstractFileListActivity activity;
ContextMenuCancelListener(AbstractFileListActivity activity) {
	this.activity = activity;
}
@Override
public final void onCancel(DialogInterface dialog) {
	// 何もしない
}
}
