/*
 * Shows a fatal error dialog from a message that BrowserActivity posts. It reads the text under
 * the "ErrorMessage" key and places it below a fixed error string. OK sets RESULT_CANCELED and
 * finishes the activity through FinishWithResultListener.
 */
package com.veltebex.android.neofilerfree.browser;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.veltebex.android.neofilerfree.R;

/**
 * <p>エラーディスプレイ処理です。</p>
 * <p>
 * 渡されたエラーメッセージをダイアログで表示し、OKボタンでブラウザを終了します。
 * </p>
 */
final class BrowserErrorHandler extends Handler {

		final BrowserActivity activity;
		BrowserErrorHandler(BrowserActivity activity) {
			this.activity = activity;
		}
		/**
		 * <p>エラーメッセージ画面操作処理です。</p>
		 */
		@Override
		public final void handleMessage(Message msg) {
			// The key must equal errorKey in BrowserActivity. If it is missing, getString returns
			// null and the dialog shows the word "null".
			String errorMessageData = msg.getData().getString("ErrorMessage");
			String displayErrorMessage = activity.getText(R.string.unjust_file_error) + "\n\n" + errorMessageData;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(displayErrorMessage)
				.setPositiveButton(R.string.dialog_ok, new FinishWithResultListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert);
			AlertDialog errorDialog = builder.create();
			// Not cancelable, so OK, which ends the activity, is the only way to close it.
			errorDialog.setCancelable(false);
			errorDialog.show();
		}
	}
