/*
 * OK-button listener for the dialog DeleteDataClickListener2 shows when a bookmark delete fails;
 * its click leaves nothing else to do.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;

/**
* エラー表示のダイアローグのボタンを押したときに呼び出されるリスナです。
*/
final class DeleteDataErrorDialogListener implements DialogInterface.OnClickListener {

	private final DeleteDataClickListener2 owner;

	DeleteDataErrorDialogListener (final DeleteDataClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// なにもしない
	}
	
}
