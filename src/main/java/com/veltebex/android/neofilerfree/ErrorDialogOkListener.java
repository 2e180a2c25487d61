/*
 * OK-button handler for the error dialog; it keeps its handler and does nothing itself, since the
 * AlertDialog closes on its own after the button press.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
 * エラーダイアログ用OKボタンリスナー
 */
final class ErrorDialogOkListener implements
		DialogInterface.OnClickListener {
	final ErrorMessageHandler2 handler;
	ErrorDialogOkListener(ErrorMessageHandler2 handler) {
		this.handler = handler;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 何もしない
	}
}
