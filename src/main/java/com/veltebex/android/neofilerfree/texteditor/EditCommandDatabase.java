/*
 * Persists edit records in an SQLite table, one row per record keyed by file id and command
 * number. Each row holds a kind, base and replacement text, a selection flag, start and cursor
 * positions, and nullable result positions. Write methods reuse a writable connection held in
 * database and open it lazily. deleteAll and deleteByFileId set dirty. When dirty, close releases
 * that connection and starts a VacuumDatabaseTask instead of closing the helper. countCommands and
 * loadCommand read through getReadableDatabase and then always call close, so a pending vacuum can
 * also start after a read.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public final class EditCommandDatabase extends SQLiteOpenHelper {
  /**
   * Connection reused across write calls; when it is null or no longer open, the next write
   * reopens it.
   */
  private SQLiteDatabase database = null;
  /**
   * Set only by deleteAll and deleteByFileId; close clears it before starting the vacuum task.
   */
  private boolean dirty = false;

  private final String tableName = "EDIT_COMMANDS";
  private final String idColumn = "_id";
  private final String fileIdColumn = "FILE_ID";
  private final String commandNoColumn = "COMMAND_NO";
  private final String commandKindColumn = "COMMAND_KIND";
  private final String baseTextColumn = "BASE_TEXT";
  private final String replaceTextColumn = "REPLACE_TEXT";
  private final String textSelectedColumn = "TEXT_SELECTED";
  private final String startLineNoColumn = "START_LINE_NO";
  private final String startLineCharIndexColumn = "START_LINE_CHAR_INDEX";
  private final String cursorLineNoColumn = "CURSOR_LINE_NO";
  private final String cursorLineCharIndexColumn = "CURSOR_LINE_CHAR_INDEX";
  private final String resultStartLineNoColumn = "RESULT_START_LINE_NO";
  private final String resultStartLineCharIndexColumn = "RESULT_START_LINE_CHAR_INDEX";
  private final String resultCursorLineNoColumn = "RESULT_CURSOR_LINE_NO";
  private final String resultCursorLineCharIndexColumn = "RESULT_CURSOR_LINE_CHAR_INDEX";
  
  public EditCommandDatabase(Context context) {
    // Database version 1; raising this number makes onUpgrade run.
    super(context, "EditCommands.db", null, 1);
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    db.beginTransaction();
    try {
      StringBuilder sql = new StringBuilder();
      String dot = ",";
      sql.append("CREATE TABLE ").append(tableName).append(" (");
      sql.append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT").append(dot);
      sql.append(fileIdColumn).append(" TEXT NOT NULL").append(dot);
      sql.append(commandNoColumn).append(" INTEGER NOT NULL").append(dot);
      sql.append(commandKindColumn).append(" INTEGER NOT NULL").append(dot);
      sql.append(baseTextColumn).append(" TEXT NOT NULL").append(dot);
      sql.append(replaceTextColumn).append(" TEXT NOT NULL").append(dot);
      sql.append(textSelectedColumn).append(" INTEGER NOT NULL").append(dot);
      sql.append(startLineNoColumn).append(" INTEGER NOT NULL").append(dot);
      sql.append(startLineCharIndexColumn).append(" INTEGER NOT NULL").append(dot);
      sql.append(cursorLineNoColumn).append(" INTEGER NOT NULL").append(dot);
      sql.append(cursorLineCharIndexColumn).append(" INTEGER NOT NULL").append(dot);
      // The four result columns are the only ones that allow NULL.
      sql.append(resultStartLineNoColumn).append(" INTEGER NULL").append(dot);
      sql.append(resultStartLineCharIndexColumn).append(" INTEGER NULL").append(dot);
      sql.append(resultCursorLineNoColumn).append(" INTEGER NULL").append(dot);
      sql.append(resultCursorLineCharIndexColumn).append(" INTEGER NULL");
      sql.append(")");
      db.execSQL(sql.toString());
      db.setTransactionSuccessful();
    }
    finally {
      db.endTransaction();
    }
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Every stored record for every file is dropped on upgrade and nothing is carried over.
    db.execSQL("DROP TABLE IF EXISTS " + tableName);
    onCreate(db);
  }

  
  /**
   * A dirty close nulls the held connection and hands off to VacuumDatabaseTask without calling
   * super.close. A clean close only calls super.close and leaves the database field as it is,
   * which is why later writes check isOpen.
   */
  @Override
  public final void close() {
    if (this.dirty) {
      this.dirty = false;
      if (this.database != null) {
        this.database.close();
        this.database = null;
      }
      VacuumDatabaseTask task = new VacuumDatabaseTask(this);
      task.execute(new Object[]{null});
    }
    else {
      super.close();
    }
  }
  /**
   * Closes both the held connection and the helper unconditionally, with no vacuum.
   */
  protected final void closeDatabase() {
    if (this.database != null) {
      this.database.close();
      this.database = null;
    }
    super.close();
  }
  
  /**
   * Runs VACUUM on the held connection, opening it first if needed, and leaves it open afterwards.
   */
  protected final void vacuum() {
    if (this.database == null) {
      this.database = getWritableDatabase();
    }
    else if (!this.database.isOpen()) {
      this.database.close();
      this.database = getWritableDatabase();
    }
    this.database.execSQL("VACUUM " + this.tableName);
  }
  
  /**
   * Deletes every row for every file and returns the number removed. The finally block calls
   * close: after a successful delete that starts the vacuum task; if the delete threw, dirty is
   * still false and only the helper is closed.
   */
  protected final int deleteAll() {
    int count = 0;
    
    if (this.database == null) {
      this.database = getWritableDatabase();
    }
    else if (!this.database.isOpen()) {
      this.database.close();
      this.database = getWritableDatabase();
    }

    this.database.beginTransaction();
    try {
      count = this.database.delete(tableName, null, null);
      this.database.setTransactionSuccessful();
      this.dirty = true;
    }
    finally {
      this.database.endTransaction();
      close();
    }
    
    return count;
  }

  /**
   * Deletes all rows for one file and returns the number removed. The connection stays open, and
   * the vacuum is deferred until the next close.
   */
  protected final int deleteByFileId(String fileId) {
    int count = 0;
    
    if (this.database == null) {
      this.database = getWritableDatabase();
    }
    else if (!this.database.isOpen()) {
      this.database.close();
      this.database = getWritableDatabase();
    }

    this.database.beginTransaction();
    try {
      count = this.database.delete(tableName, fileIdColumn + "=?", new String[]{fileId});
      this.database.setTransactionSuccessful();
      this.dirty = true;
    }
    finally {
      this.database.endTransaction();
    }
    
    return count;
  }
  
  /**
   * コマンドを削除してから指定されたコマンドを追加する。
   * 
   * @param minCommandNo 削除対象とする最少のコマンド番号
   * @return コマンドの個数
   */
  protected final int replaceCommandsFrom(String fileId, int minCommandNo, EditRecord command) {
    // Returns how many rows the file has after the replace, or -1 if the count query yields no
    // row. Example: with records 0 to 4 stored and minCommandNo 2, rows 2, 3 and 4 are deleted,
    // the new record is inserted as number 2, and the method returns 3.
    int count = -1;
    
    if (this.database == null) {
      this.database = getWritableDatabase();
    }
    else if (!this.database.isOpen()) {
      this.database.close();
      this.database = getWritableDatabase();
    }

    this.database.beginTransaction();
    try {
      // Deleting first discards every record at or after the new position, so the insert cannot
      // collide with an existing number.
      this.database.delete(this.tableName, this.fileIdColumn + "=? AND " + commandNoColumn + ">=?", new String[]{fileId, String.valueOf(minCommandNo)});
      SQLiteStatement stmt = this.database.compileStatement("INSERT INTO " + this.tableName + "("
          + this.fileIdColumn + ", " + this.commandNoColumn + ", " + this.commandKindColumn
          + ", " + this.baseTextColumn + ", " + this.replaceTextColumn + ", " + this.textSelectedColumn
          + ", " + this.startLineNoColumn + ", " + this.startLineCharIndexColumn
          + ", " + this.cursorLineNoColumn + ", " + this.cursorLineCharIndexColumn
          + ", " + this.resultStartLineNoColumn + ", " + this.resultStartLineCharIndexColumn
          + ", " + this.resultCursorLineNoColumn + ", " + this.resultCursorLineCharIndexColumn
          + ") VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
      stmt.bindString(1, fileId);
      // The inserted row always takes minCommandNo as its command number.
      stmt.bindLong(2, minCommandNo);
      stmt.bindLong(3, command.commandKind);
      stmt.bindString(4, command.baseText);
      stmt.bindString(5, command.replaceText);
      // Booleans are stored as 1 or 0; loadCommand treats only 1 as true.
      stmt.bindLong(6, command.textSelected ? 1 : 0);
      stmt.bindLong(7, command.startLineNo);
      stmt.bindLong(8, command.startLineCharIndex);
      stmt.bindLong(9, command.cursorLineNo);
      stmt.bindLong(10, command.cursorLineCharIndex);
      stmt.bindLong(11, command.resultStartLineNo);
      stmt.bindLong(12, command.resultStartLineCharIndex);
      stmt.bindLong(13, command.resultCursorLineNo);
      stmt.bindLong(14, command.resultCursorLineCharIndex);
      stmt.executeInsert();
      stmt.close();
      
      this.database.setTransactionSuccessful();    
    }
    finally {
      this.database.endTransaction();
    }

    // The count runs after the transaction has ended, on the same held connection, and that
    // connection is left open; this method does not set dirty.
    Cursor cursor = null;
    try {
      cursor = this.database.rawQuery("SELECT COUNT(*) FROM " + this.tableName + " WHERE " + fileIdColumn + "=?", new String[]{fileId});
      cursor.moveToFirst();
      if (cursor.getCount() != 0) {
        count = cursor.getInt(0);
      }
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    
    return count;
  }
  
  /**
   * Returns the row count for fileId, or -1 if the query returns no row. The finally block always
   * calls close, which either closes the helper or starts a pending vacuum.
   */
  protected final int countCommands(String fileId) {
    int count = -1;
    
    Cursor cursor = null;
    try {
      SQLiteDatabase db = getReadableDatabase();
      String sql = "SELECT COUNT(*) FROM " + this.tableName + " WHERE " + fileIdColumn + "=?";
      cursor = db.rawQuery(sql, new String[]{fileId});
      cursor.moveToFirst();
      if (cursor.getCount() != 0) {
        count = cursor.getInt(0);
      }
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
      close();
    }
    
    return count;
  }
  
  /**
   * Fills the given record in place from the row matching fileId and commandNo and returns it, or
   * returns null when no row matches. The getInt and getString indexes 0 to 11 follow the order of
   * the SELECT list built below, so the two must change together.
   */
  protected final EditRecord loadCommand(String fileId, int commandNo, EditRecord command) {
    Cursor cursor = null;
    try {
      SQLiteDatabase db = getReadableDatabase();
      StringBuilder sql = new StringBuilder();
      sql.append("SELECT ");
      sql.append(this.commandKindColumn).append(", ");
      sql.append(this.baseTextColumn).append(", ");
      sql.append(this.replaceTextColumn).append(", ");
      sql.append(this.textSelectedColumn).append(", ");
      sql.append(this.startLineNoColumn).append(", ");
      sql.append(this.startLineCharIndexColumn).append(", ");
      sql.append(this.cursorLineNoColumn).append(", ");
      sql.append(this.cursorLineCharIndexColumn).append(", ");
      sql.append(this.resultStartLineNoColumn).append(", ");
      sql.append(this.resultStartLineCharIndexColumn).append(", ");
      sql.append(this.resultCursorLineNoColumn).append(", ");
      sql.append(this.resultCursorLineCharIndexColumn);
      sql.append(" FROM ").append(this.tableName);
      sql.append(" WHERE ").append(this.fileIdColumn).append("=?");
      sql.append(" AND ").append(this.commandNoColumn).append("=?");
      cursor = db.rawQuery(sql.toString(), new String[]{fileId, String.valueOf(commandNo)});
      cursor.moveToFirst();
      // moveToFirst alone does not decide the outcome; an empty result is detected by the row
      // count.
      if (cursor.getCount() != 0) {
        command.commandKind = cursor.getInt(0);
        command.baseText = cursor.getString(1);
        command.replaceText = cursor.getString(2);
        command.textSelected = cursor.getInt(3) == 1;
        command.startLineNo = cursor.getInt(4);
        command.startLineCharIndex = cursor.getInt(5);
        command.cursorLineNo = cursor.getInt(6);
        command.cursorLineCharIndex = cursor.getInt(7);
        command.resultStartLineNo = cursor.getInt(8);
        command.resultStartLineCharIndex = cursor.getInt(9);
        command.resultCursorLineNo = cursor.getInt(10);
        command.resultCursorLineCharIndex = cursor.getInt(11);
      }
      else {
        command = null;
      }
    }
    finally {
      if (cursor != null) {
        cursor.close();
      }
      close();
    }
    
    return command;
  }
}
