/*
 * Compacts the text database on a background thread, then reloads the texts on the UI thread once
 * the work ends.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

final class DatabaseVacuumTask extends AsyncTask<Object, Object, Object> {
    final TextDatabaseHelper owner;
    DatabaseVacuumTask(TextDatabaseHelper owner) {
        this.owner = owner;
    }
    @Override
    protected final synchronized Object doInBackground(Object... params) {
        SQLiteDatabase db = owner.getWritableDatabase();
        try {
            // Any failure is logged and swallowed, so onPostExecute still runs and the texts are
            // reloaded whether or not the VACUUM succeeded.
            db.execSQL("VACUUM TEXTS");
        } catch (Throwable ex) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(ex));
        }
        return null;
    }
    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        owner.loadTexts();
    }

}
