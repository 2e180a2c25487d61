/*
 * Handles the main menu list: it dismisses the dialog, ignoring any error from that, then starts a
 * screen chosen by the tapped position. Position 1 opens bookmark settings with request 291.
 * Position 2 opens MIME type settings and clears MainActivity.mimeKindCache right after launching.
 * Any other position, including 0, opens app settings with request 290.
 */
package com.veltebex.android.neofilerfree;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

final class MainMenuDialogListener implements DialogInterface.OnClickListener {

	private final MainActivity activity;
	
	MainMenuDialogListener (final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		try {
			dialog.dismiss();
		}
		catch (final Throwable th) {}
		
		final Application application = activity.getApplication();
		Intent intent = null;
		switch (which) {
			default:
				// アプリの設定
				intent = new Intent(application, MainSettingsActivity.class);
				activity.startActivityForResult(intent, 290);
				break;
			case 1:
				// ブックマークの管理
				intent = new Intent(application, BookmarksSettingsActivity.class);
				activity.startActivityForResult(intent, 291);
				break;
			case 2:
				// MIMEタイプの関連付け編集
				intent = new Intent(application, MimeTypeSettingsActivity.class);
				// Started without a result, so the cache below is cleared as soon as the editor
				// launches, not when it closes.
				activity.startActivity(intent);
				MainActivity.mimeKindCache.clear();
				break;
		}
	}

}
