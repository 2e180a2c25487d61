/*
 * Stores editor text snippets in the single SQLite table TEXTS of Texts.db, where each row holds
 * an auto-increment id, the text and a display number that sets list order. loadTexts returns
 * every row as three parallel arrays (ids, texts, display numbers) sorted by display number and
 * then id, and updateTexts takes that same shape back to rewrite the rows in one transaction. Each
 * data method opens the database itself and calls close() when it is done. After deleteText, that
 * close is handed to DatabaseVacuumTask instead of closing directly.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public final class TextDatabaseHelper extends SQLiteOpenHelper {
	private final String tableName = "TEXTS";
	/**
	 * Set by deleteText and consumed by the next close(), which then hands closing to
	 * DatabaseVacuumTask.
	 */
	private boolean needsCompact = false;
	
	private final String idColumn = "_id";
	private final String textColumn = "TEXT";
	private final String displayNoColumn = "DISPLAY_NO";
	
	public TextDatabaseHelper(Context context) {
		// Schema version 1; raising it triggers onUpgrade, which drops and recreates the table.
		super(context, "Texts.db", null, 1);
	}
	
	// Lets the background task perform the actual close.
	static void closeImmediately(TextDatabaseHelper helper) {
		// Reaches SQLiteOpenHelper.close through superClose, bypassing the needsCompact check in
		// this class's close().
		helper.superClose();
	}
	
	/**
	 * Returns the largest _id, or -1 when the cursor has no row. It closes the database in
	 * finally, so the caller must reopen it.
	 */
	private int getMaxId() {
		Cursor c = null;
		int maxId = -1;
		
		try {
			c = getReadableDatabase().rawQuery("SELECT MAX(_id) FROM " + tableName, null);
			c.moveToFirst();
			if (c.getCount() != 0) {
				maxId = c.getInt(0);
			}
		} finally {
			if (c != null) {
				c.close();
			}
			close();
		}
		return maxId;
	}
	
	public final int deleteText(long id) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Returns the number of rows removed, which is 0 when no row has this id.
			int result = db.delete(tableName, idColumn + "=?", new String[]{String.valueOf(id)});
			db.setTransactionSuccessful();
			// Reached only when delete did not throw, so a failed delete leaves the flag unchanged
			// and the close in finally closes normally.
			needsCompact = true;
			return result;
		} finally {
			db.endTransaction();
			close();
		}
	}
	
	protected final long updateText(long id, String text, long displayNo) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// Sets both the text and the display number of the row with this id, so the caller
			// must pass the current display number to keep the row's position.
			SQLiteStatement sqst = db.compileStatement("UPDATE " + tableName + " SET " + textColumn + "=?, " 
					+ displayNoColumn + "=? WHERE " + idColumn + "=?");
			sqst.bindString(1, text);
			sqst.bindLong(2, displayNo);
			sqst.bindLong(3, id);
			long r1 = sqst.executeInsert();
			sqst.close();
			db.setTransactionSuccessful();
			return r1;
		} finally {
			db.endTransaction();
			close();
		}
	}
	
	protected final void insertText(String text) {		
		// Read before the write transaction opens, because getMaxId closes the database when it
		// finishes.
		int maxId = getMaxId();
		
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			SQLiteStatement sqst = db.compileStatement("INSERT INTO " + tableName 
					+ "(" + textColumn + "," + displayNoColumn + ")" + " VALUES(?,?)");
			
			sqst.bindString(1, text);
			// The display number is the largest id plus one; for example, a largest id of 7 gives
			// 8, so the new row sorts after rows whose display number is 7 or less.
			sqst.bindLong(2, maxId + 1);
			sqst.executeInsert();
			sqst.close();
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			close();
		}
	}
	
	protected final void updateTexts(Object[][] data) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		SQLiteStatement sqst = null;
		try {
			// data is column-major, as loadTexts returns it: data[0] holds Long ids, data[1]
			// String texts and data[2] Long display numbers. The count comes from data[0], so the
			// other arrays need at least that many entries, and any exception skips
			// setTransactionSuccessful so no row changes.
			for (int i = 0, len = data[0].length; i < len; i++) {
				sqst = db.compileStatement("UPDATE " + tableName + " SET " + textColumn + "=?, " 
						+ displayNoColumn + "=? WHERE " + idColumn + "=?");
				sqst.bindString(1, (String) data[1][i]);
				sqst.bindLong(2, (Long) data[2][i]);
				sqst.bindLong(3, (Long) data[0][i]);
				sqst.executeInsert();
				sqst.close();
				// Cleared after each close so that finally closes only a statement left open by an
				// exception.
				sqst = null;
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			if (sqst != null) {
				sqst.close();
			}
			close();
		}
	}
	
	protected final Object[][] loadTexts() {
		Cursor c = null;
		try {
			c = getReadableDatabase().rawQuery("SELECT " + idColumn + ',' + textColumn + ','
					+ displayNoColumn + " FROM " + tableName + " ORDER BY " 
					+ displayNoColumn + ", " + idColumn, null);
			// rowCount sizes the three arrays and is then reused as the write index; an empty
			// table yields three empty arrays.
			int rowCount = c.getCount();
			
			Long[] ids = new Long[rowCount];
			String[] texts = new String[rowCount];
			Long[] displayNos = new Long[rowCount];
			
			if (rowCount > 0) {
				rowCount = 0;
				while (c.moveToNext()) {
					ids[rowCount] = c.getLong(0);
					texts[rowCount] = c.getString(1);
					displayNos[rowCount++] = c.getLong(2);
				}
			}
			return new Object[][]{ids, texts, displayNos};
		} finally {
			if (c != null) {
				c.close();
			}
			close();
		}
	}
	
	// After a deletion the close is handed to a background task.
	public final void close() {
		if (needsCompact) {
			// Cleared before the handoff, so the close after the next operation goes straight to
			// super.close.
			needsCompact = false;
			new DatabaseVacuumTask(this).execute(new Object[]{null});
		} else {
			super.close();
		}
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			// AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, and both text and
			// display number are required.
			db.execSQL("CREATE TABLE " + tableName + " (" + idColumn 
					+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ textColumn + " TEXT NOT NULL,"
					+ displayNoColumn + " INTEGER NOT NULL)");
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	@Override
	public final void onUpgrade(SQLiteDatabase db, int o, int n) {
		// Any version change discards all stored texts, because the table is dropped and recreated
		// empty.
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(db);
	}
	
	private void superClose() {
		super.close();
	}
}
