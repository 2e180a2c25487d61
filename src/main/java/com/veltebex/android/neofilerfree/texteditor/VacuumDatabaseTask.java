/*
 * Background task that runs a VACUUM statement on the edit-command database's writable connection
 * and closes the database once the task ends.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

final class VacuumDatabaseTask extends AsyncTask {

	final EditCommandDatabase database;

	VacuumDatabaseTask(EditCommandDatabase database) {
		this.database = database;
	}

	protected @Override final synchronized Object doInBackground(Object... params) {
		SQLiteDatabase db = database.getWritableDatabase();
		try {
			db.execSQL("VACUUM EDIT_COMMANDS");
		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
		}
		return null;
	}

	protected @Override final void onPostExecute(Object result) {
		super.onPostExecute(result);
		// AsyncTask runs this on the UI thread after doInBackground has returned.
		database.closeDatabase();
	}
}
