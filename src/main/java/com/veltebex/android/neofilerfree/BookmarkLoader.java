/*
 * Stores bookmarks in one SQLite table whose rows hold a name, a file path, an icon number and a
 * display number that sets list order. Each public operation opens the database, runs its
 * statements (writes inside a transaction) and calls close in its finally block, so no caller
 * keeps a connection open. A delete sets needsVacuum, and the next close then hands the helper to
 * a VacuumTask instead of closing; that task closes through closeDatabase once its statement has
 * run. queryAll returns parallel column arrays in the same order updateAll reads them back.
 */
package com.veltebex.android.neofilerfree;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public final class BookmarkLoader extends SQLiteOpenHelper {
	private static final int VERSION_NUMBER = 1;
	
	private final String tableName = "BOOKMARKS";
	private final String idColumn = "_id";
	private final String nameColumn = "NAME";
	private final String filePathColumn = "FILE_PATH";
	private final String iconNoColumn = "ICON_NO";
	private final String displayNoColumn = "DISPLAY_NO";
	
	/**
	 * Set by deleteById and cleared by close, which then starts one background vacuum instead of
	 * closing.
	 */
	private boolean needsVacuum = false;
	
	public BookmarkLoader(Context context) {
		super(context, "Bookmarks.db", null, VERSION_NUMBER);
	}
	
	// Returns max _id
	private int queryMaxId() {
		Cursor cursor = null;
		try {
			// insert adds one to this value to get the new row's display number.
			cursor = getReadableDatabase().rawQuery("SELECT MAX(" + idColumn + ") FROM " + tableName, null);
			cursor.moveToFirst();
			
			return cursor.getCount() == 0 ? -1 : cursor.getInt(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// If a delete came earlier this close starts the vacuum instead of closing the helper.
			close();
		}
	}

	public final int deleteById(long rowId) {
		final SQLiteDatabase database = getWritableDatabase();
		database.beginTransaction();
		try {
			// Returns the number of rows removed, 0 when no row has this id.
			final int result = database.delete(tableName, idColumn + "=?", new String[] {String.valueOf(rowId)});
			database.setTransactionSuccessful();
			// Set before finally runs, so the close there starts the vacuum.
			needsVacuum = true;
			return result;
		} finally {
			database.endTransaction();
			close();
		}
	}

	protected final long update(long id, String newName, String newFilePath, long newIconNo, long newDisplayNo) {
		final SQLiteDatabase database = getWritableDatabase();
		database.beginTransaction();
		try {
			final SQLiteStatement statement = database
					.compileStatement("UPDATE " + tableName
							+ " SET " + nameColumn + "=?"
							+ ", " + filePathColumn + "=?"
							+ ", " + iconNoColumn + "=?"
							+ ", " + displayNoColumn + "=?"
							+ " WHERE " + idColumn + "=?");
			statement.bindString(1, newName);
			statement.bindString(2, newFilePath);
			statement.bindLong(3, newIconNo);
			statement.bindLong(4, newDisplayNo);
			statement.bindLong(5, id);
			
			// The UPDATE is run through executeInsert, and its return value is passed back
			// unchanged.
			final long result = statement.executeInsert();
			statement.close();
			database.setTransactionSuccessful();
			
			return result;
		} finally {
			database.endTransaction();
			close();
		}
	}
	
	/**
	 * Returns the _id of the first row whose name matches exactly, or -1 when none does; with
	 * duplicate names, which row comes first is not fixed, as the query has no ORDER BY.
	 */
	public final long findIdByName(String name) {
		Cursor cursor = null;
		
		try {
			cursor = getReadableDatabase().rawQuery("SELECT " + idColumn + " FROM " + tableName
					+ " WHERE " + nameColumn + "=?" ,
					new String[] {name});
			
			if (cursor.getCount() <= 0) {
				return -1;
			}
			
			if (cursor.moveToNext() == false) {
				return -1;
			}
			
			return cursor.getLong(0);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
	}
	
	public final void insert(String name, String filePath, long iconNo) {
		// Read before the write transaction opens; queryMaxId closes the helper and
		// getWritableDatabase reopens it. With ids 1 to 4 present, the new row gets display number
		// 5.
		final int maxId = queryMaxId();
		final SQLiteDatabase database = getWritableDatabase();
		database.beginTransaction();
		try {
			final SQLiteStatement statement = database
					.compileStatement("INSERT INTO " + tableName
							+ "(" + nameColumn + "," + filePathColumn + "," + iconNoColumn + "," + displayNoColumn + ")"
							+ " VALUES(?,?,?,?)");
		
			statement.bindString(1, name);
			statement.bindString(2, filePath);
			statement.bindLong(3, iconNo);
			statement.bindLong(4, maxId + 1);
			
			statement.executeInsert();
			statement.close();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}
	
	
	/**
	 * rows holds the five column arrays in queryAll's order (id, name, path, icon number, display
	 * number), and index i rewrites the row whose id is rows[0][i]. All updates share one
	 * transaction, so a throw on any row rolls back every earlier one.
	 */
	protected final void updateAll(Object[][] rows) {
		final SQLiteDatabase database = getWritableDatabase();
		
		SQLiteStatement statement = null;
		database.beginTransaction();
		try {
			// The loop length comes from the id column, so the other four arrays must be at least
			// that long.
			final int length = rows[0].length;
			for (int index = 0; index < length; index ++) {
			statement = database
					.compileStatement("UPDATE " + tableName
							+ " SET " + nameColumn + "=?"
							+ ", " + filePathColumn + "=?"
							+ ", " + iconNoColumn + "=?"
							+ ", " + displayNoColumn + "=?"
							+ " WHERE " + idColumn + "=?");
			
			statement.bindString(1, (String)rows[1][index]);
			statement.bindString(2, (String)rows[2][index]);
			statement.bindLong(3, (Long)rows[3][index]);
			statement.bindLong(4, (Long)rows[4][index]);
			statement.bindLong(5, (Long)rows[0][index]);
			
			statement.executeInsert();
			statement.close();
			// Cleared after closing so finally does not close it again; it stays set only when a
			// step after compiling threw.
			statement = null;
			}
			
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			if (statement != null) {
				statement.close();
			}
			close();
		}
	}
	
	// Returns columns in order of ID, NAME, FILE_PATH, ICON_NO, DISPLAY_NO.
	public final Object[][] queryAll() {
		Cursor cursor = null;
		try {
			// Rows come back by display number, with _id breaking ties.
			cursor = getReadableDatabase().rawQuery("SELECT " + idColumn
							+ "," + nameColumn
							+ "," + filePathColumn
							+ "," + iconNoColumn
							+ "," + displayNoColumn
							+ " FROM " + tableName
							+ " ORDER BY " + displayNoColumn + ", " + idColumn
						,
					null);
			
			int index = 0;
			// Every array is sized by the row count, so index never passes its end; an empty table
			// gives five empty arrays.
			final Long[] id = new Long[cursor.getCount()];
			final String[] name = new String[cursor.getCount()];
			final String[] filePath = new String[cursor.getCount()];
			final Long[] iconNo = new Long[cursor.getCount()];
			final Long[] displayNo = new Long[cursor.getCount()];
			if (id.length > 0) {
				while (cursor.moveToNext()) {
					id[index] = cursor.getLong(0);
					name[index] = cursor.getString(1);
					filePath[index] = cursor.getString(2);
					iconNo[index] = cursor.getLong(3);
					displayNo[index] = cursor.getLong(4);
					index ++;
				}
			}
			return new Object[][] {id, name, filePath, iconNo, displayNo};
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			close();
		}
	}
	
	@Override
	public final void close() {
		// The flag is cleared before the task starts, so the task's own closing does not start
		// another vacuum.
		if (needsVacuum) {
			needsVacuum = false;
			(new VacuumTask(this)).execute(new Object[] {null});
		} else {
			super.close();
		}
	}
	
	// Closes the helper without starting another vacuum.
	final void closeDatabase() {
		// VacuumTask calls this from onPostExecute once its statement has run.
		super.close();
	}
	
	@Override
	public final void onCreate(SQLiteDatabase database) {
		database.beginTransaction();
		try {
			// AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
			database.execSQL("CREATE TABLE " + tableName + " (" + idColumn
					+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ nameColumn + " TEXT NOT NULL,"
					+ iconNoColumn + " INTEGER NOT NULL,"
					+ filePathColumn + " TEXT NOT NULL,"
					+ displayNoColumn + " INTEGER NOT NULL)");
			
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		// Any version change drops every bookmark and recreates the table empty.
		database.execSQL("DROP TABLE IF EXISTS " + tableName);
		onCreate(database);
	}
}
