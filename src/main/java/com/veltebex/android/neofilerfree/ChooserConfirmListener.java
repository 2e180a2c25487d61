package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class ChooserConfirmListener implements View.OnClickListener {
	final DirectoryChooserActivity activity;

	ChooserConfirmListener(DirectoryChooserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Returns the current directory's absolute path to the caller as RESULT_OK.
	 */
	public final void onClick(View v) {
		Intent data = new Intent();

		// save directory path
		data.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath",
				activity.currentDir.getAbsolutePath());

		// in chooser mode 1 (extraction), also return the chosen character
		// encoding and save it into shared preferences.
		if (activity.chooserMode == 1) {
			// encodingIndex must be a valid index into encodingNames. The same name is returned to
			// the caller and also persisted.
			data.putExtra("com.veltebex.android.neofilerfree.DirChooserCharEncoding",
					activity.encodingNames[activity.encodingIndex]);
			SharedPreferences preferences = activity.getApplicationContext()
					.getSharedPreferences("stores",
							Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("extract_encoding_name",
					activity.encodingNames[activity.encodingIndex]);
			// commit writes synchronously, so the preference is stored before the activity
			// finishes.
			editor.commit();
		}
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish(); // finish and call activity result listener
	}
}
