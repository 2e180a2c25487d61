/*
 * Cancel button of the file chooser: it sets RESULT_CANCELED with no data Intent and finishes, so
 * the caller's onActivityResult receives a cancellation.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.view.View;

/**
 * ファイル選択画面のキャンセルボタン
 */
final class FileChooserCancelClickListener implements View.OnClickListener {

	private final FileChooserActivity activity;
	
	FileChooserCancelClickListener (final FileChooserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 戻り値をセット
		activity.setResult(Activity.RESULT_CANCELED);
		// 終了
		activity.finish();
	}

}
