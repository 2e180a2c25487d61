/*
 * Cancel handler for the operation menu dialog; it holds the activity and takes no action when the
 * dialog is cancelled.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * Operationメニューのキャンセルリスナー
 */
final class OperationMenuCancelListener implements
    DialogInterface.OnCancelListener {
final AbstractFileListActivity activity;
OperationMenuCancelListener(AbstractFileListActivity activity) {
	this.activity = activity;
}
@Override
public final void onCancel(DialogInterface dialog) {
	// 何もしない
}
}
