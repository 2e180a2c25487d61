/*
 * Positive-button listener for the error dialog built by OrderErrorHandler; its onClick does
 * nothing, so pressing OK just lets the dialog close with no further action.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

/**
 * エラーが発生した際のリスナーです。
 */
final class OrderErrorDialogListener implements DialogInterface.OnClickListener {

	final OrderErrorHandler errorHandler; // 呼び出し元のハンドラー

	/**
	 * インスタンスを作成します。
	 * @param errorHandler 呼び出し元のハンドラー
	 */
	OrderErrorDialogListener(OrderErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}

	/* (非 Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {}

}
