package com.veltebex.android.neofilerfree.texteditor;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

/**
 * Runs VACUUM off the UI thread. Failures are only logged, and the helper is still closed
 * afterwards.
 */
final class VacuumHistoryTask extends AsyncTask<Object, Void, Object>
{
	private final HistoryDatabase db;

	VacuumHistoryTask(HistoryDatabase db)
	{
		this.db = db;
	}

	@Override
	protected final synchronized Object doInBackground(Object... params)
	{
		SQLiteDatabase wdb = db.getWritableDatabase();
		try {
			wdb.execSQL("VACUUM HISTORIES");
		} catch (Throwable e) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
		}

		return null;
	}

	@Override
	protected final void onPostExecute(Object ret)
	{
		super.onPostExecute(ret);

		HistoryDatabase.closeDatabase(this.db);
	}
}
