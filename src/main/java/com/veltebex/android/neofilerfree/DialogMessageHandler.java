/*
 * Lets a dialog be requested through a Handler message: the message bundle carries an int under
 * "DialogId", which goes to the activity's showActionDialog.
 */
package com.veltebex.android.neofilerfree;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class DialogMessageHandler extends Handler {
	final AbstractFileListActivity activity;
	
	DialogMessageHandler(final AbstractFileListActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		Bundle bundle = msg.getData();
		// A bundle without this key yields 0.
		int id = bundle.getInt("DialogId");
		activity.showActionDialog(id);
	}
}
