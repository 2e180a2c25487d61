/*
 * Background task that runs a VACUUM statement on the bookmark database and logs it if it fails.
 * In onPostExecute, on the UI thread, it closes the helper through closeDatabase, so that close
 * does not start another vacuum.
 */
package com.veltebex.android.neofilerfree;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

final class VacuumTask extends AsyncTask {
	final BookmarkLoader database;

	VacuumTask(BookmarkLoader database) {
		this.database = database;
	}
	
	@Override
	protected final synchronized Object doInBackground(Object... params) {
		final SQLiteDatabase db = database.getWritableDatabase();
		try {
			db.execSQL("VACUUM BOOKMARKS");
		} catch (Throwable e) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
		}
		return null;
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		database.closeDatabase();
	}
}
