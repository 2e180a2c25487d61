/*
 * Handler that turns a message carrying an error text into a modal alert dialog on the order
 * settings activity. Senders such as OrderSaveClickListener put the text under the key
 * ErrorMessage in the message's data bundle.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.veltebex.android.neofilerfree.R;

/**
 * エラーを表示するハンドラーです。
 */
final class OrderErrorHandler extends Handler {

	final TextOrderSettingsActivity activity; // 呼び出し元のアクティビティーインスタンス

	/**
	 * インスタンスを作成します。
	 * @param activity 呼び出し元のアクティビティーインスタンス
	 */
	OrderErrorHandler(TextOrderSettingsActivity activity) {
		this.activity = activity;
	}

	/* (非 Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message message) {
		Bundle b = message.getData();
		// Reads the key the sender wrote; a message without it gives a null message text.
		String m = b.getString("ErrorMessage");
		AlertDialog errorDialog = new AlertDialog.Builder(this.activity).setTitle(R.string.error_dialog_title).setMessage(m).setPositiveButton(
				R.string.dialog_ok, new OrderErrorDialogListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
		// Not cancelable, so only the OK button, whose listener does nothing, closes it.
		errorDialog.setCancelable(false);
		errorDialog.show();
	}

}
