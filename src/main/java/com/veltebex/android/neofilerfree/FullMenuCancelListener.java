/*
 * Cancel handler for the full option menu dialog; it keeps its activity and does nothing when the
 * dialog is cancelled.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * フルオプションメニューのキャンセルリスナー
 */
final class FullMenuCancelListener implements
    DialogInterface.OnCancelListener {
final AbstractFileListActivity activity;
FullMenuCancelListener(AbstractFileListActivity activity) {
	this.activity = activity;
}
@Override
public final void onCancel(DialogInterface dialog) {
	// 何もしない
}
}
