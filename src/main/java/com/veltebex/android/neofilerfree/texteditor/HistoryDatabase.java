/*
 * Keeps a SQLite table of opened files, holding path, encoding and last-update time, with one row
 * per path. Each operation opens the database, wraps its writes in a transaction and calls close()
 * in its finally block. close() shuts the helper only when nothing was written; after a write it
 * clears the changed flag and starts a VacuumHistoryTask instead. closeDatabase gives outside code
 * access to the underlying SQLiteOpenHelper close.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

/**
 * SQLiteのオープン及び読み込み/作成・更新・CLOSE処理を行う.
 * テキストエディタで開いたファイルの履歴を保存するDB.
 */
public final class HistoryDatabase extends SQLiteOpenHelper
{
	private boolean changed = false;  //更新があった場合はクローズ時にVacuumHistoryTaskを実行する
	
	private final String tableName = "HISTORIES";  //テーブル名
	
	/** テーブルの列： ID */
	private final String idColumn = "_id";
	
	/** テーブルの列： ファイルパス */
	private final String filePathColumn = "FILE_PATH";

	/** テーブルの列： エンコード */
	private final String encodingColumn = "ENCODING";
	
	/** テーブルの列： 最終更新日時 */
	private final String lastUpdateColumn = "LAST_UPDATE";
	
	/**
	 * コンストラクタ.
	 */
	public HistoryDatabase(Context context)
	{
		// The file is Histories.db at schema version 2; opening an existing version 1 file runs
		// onUpgrade.
		super(context,"Histories.db",null,2);
	}
	/**
	 * 親クラスのクローズ処理を呼び出す.
	 * @param database 対象のDB
	 */
	static void closeDatabase(HistoryDatabase database)
	{
		// Goes through superClose, so the overridden close() and its VacuumHistoryTask path are
		// bypassed.
		database.superClose();
	}
	/**
	 * 全てのヒストリー情報を削除する.
	 * @return 削除されたレコード数
	 */
	protected final int clearAll()
	{
		int deleteCount;
		
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		
		try
		{
			// A null where clause deletes every row, and delete returns the number removed.
			deleteCount = db.delete(tableName,null,null);
			
			db.setTransactionSuccessful();
			
			// The flag is set before the finally block, so the close() call there starts the
			// vacuum task instead of closing.
			this.changed = true;
			
			return deleteCount;
		}
		finally
		{
			db.endTransaction();
			this.close();
		}
	}
	/**
	 * 指定されたIDのレコードを削除する.
	 * @param id ID
	 */
	protected final void deleteById(long id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		
		try
		{
			// Deletes by the bound id; an unknown id removes nothing, but the database is still
			// marked as changed.
			db.delete(tableName,idColumn+"=?"
					,new String[]{String.valueOf(id)});
			
			db.setTransactionSuccessful();
			
			this.changed = true;
		}
		finally
		{
			db.endTransaction();
			this.close();
		}
	}
	/**
	 * ヒストリーを保存する.
	 * @param filePath ファイルパス
	 * @param encoding エンコード
	 * @param lastUpdate 最終更新日時
	 */
	protected final void saveHistory(String filePath,String encoding,long lastUpdate)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		
		db.beginTransaction();
		
		Cursor c = null;
		
		try
		{
			// Looks up a row with exactly this path to choose between insert and update.
			c = db.rawQuery("SELECT "
					+this.idColumn
					+","
					+this.encodingColumn
					+" FROM "
					+this.tableName+" WHERE "+this.filePathColumn+"=?",
					
					new String[]{filePath});
			
			c.moveToFirst();
			
			if(c.getCount() == 0)
			{
				c.close();
				
				SQLiteStatement statement = db.compileStatement("INSERT INTO "+this.tableName+"("
						+this.filePathColumn+","
						+this.encodingColumn+","
						+this.lastUpdateColumn
						+") VALUES(?,?,?)");
				
				statement.bindString(1,filePath);
				
				if(encoding != null)
				{
					statement.bindString(2,encoding);
				}
				else
				{
					// A null encoding is stored as an empty string because the column is NOT NULL;
					// getAllRecords turns it back into null.
					statement.bindString(2,"");  //NULLの代わり
				}
				
				statement.bindLong(3,lastUpdate);
				
				statement.executeInsert();
				statement.close();
			}
			else
			{
				//同じパスがすでに存在する場合はエンコードと最終更新日時を更新する
				long id2 = c.getLong(0);
				
				c.close();
				
				// The update sets only encoding and time, matched by id, so the stored path stays
				// the same.
				SQLiteStatement statement = db.compileStatement("UPDATE "
						+this.tableName+" SET "
						+this.encodingColumn
						+"=?,"
						+this.lastUpdateColumn
						+"=? WHERE "
						+this.idColumn+"=?");
				
				if(encoding != null)
				{
					statement.bindString(1,encoding);
				}
				else
				{
					statement.bindString(1,"");  //NULLの代わり
				}
				
				statement.bindLong(2,lastUpdate);
				statement.bindLong(3,id2);
				statement.execute();
				statement.close();
			}
			
			db.setTransactionSuccessful();
			
			return;
		}
		finally
		{
			// endTransaction commits only if setTransactionSuccessful was reached; an exception
			// before that rolls back the insert or update.
			db.endTransaction();
			
			if(c != null)
			{
				c.close();
			}
			
			this.close();
		}
	}
	/**
	 * ヒストリーの件数を取得する.
	 * @return ヒストリーのレコード件数
	 */
	protected final int getRecordCount()
	{
		SQLiteDatabase db = null;
		Cursor c = null;

		try
		{
			db = this.getReadableDatabase();
			// COUNT(*) yields one row even on an empty table, so an empty history returns 0, and
			// -1 comes back only if no row is returned.
			c = db.rawQuery("SELECT COUNT(*) FROM "+this.tableName,null);
			c.moveToFirst();
			
			if(c.getCount() == 0)
			{
				return -1;
			}
			
	    	return c.getInt(0);
		}
		finally
		{
			if(c != null)
			{
				c.close();
			}

			this.close();
		}
	}
	/**
	 * 全てのヒストリー情報を取得する.ヒストリーがない場合は長さ0の配列を返す.
	 * @return ID・パス・エンコード・最終更新日時の各配列(長さ0の場合あり)
	 */
	protected final Object[][] getAllRecords()
	{
		SQLiteDatabase db = null;
		Cursor c = null;

		try
		{
			db = this.getReadableDatabase();
			// Sorted newest first by LAST_UPDATE, with ties in ascending id order.
			c = db.rawQuery("SELECT "
					+this.idColumn
					+","
					+this.filePathColumn
					+","
					+this.encodingColumn
					+","
					+this.lastUpdateColumn
					+" FROM "
					+this.tableName
					+" ORDER BY "
			    	+this.lastUpdateColumn+" DESC, "
			    	+this.idColumn+" ASC",
			    	
					null);
			
			// The arrays are sized from the cursor count; the loop's first moveToNext moves from
			// before the first row onto row 0.
			Long[] idArray = new Long[c.getCount()];
			String[] pathArray = new String[c.getCount()];
			String[] encodingArray = new String[c.getCount()];
			Long[] lastUpdateArray = new Long[c.getCount()];
			
			int i;
			
			if(c.getCount() > 0)
			{
				for(i=0;c.moveToNext();i++)
				{
					idArray[i] = c.getLong(0);
			    	pathArray[i] = c.getString(1);
			    	encodingArray[i] = c.getString(2);
			    	
			    	// An empty encoding is mapped back to null, reversing the substitution made in
			    	// saveHistory.
			    	if(encodingArray[i].length() == 0)
			    	{
			    		encodingArray[i] = null;  //長さ0の場合
			    	}
			    	
					// A null LAST_UPDATE, as left on rows that existed before the version 2 column
					// was added, reads as 0 through getLong.
					lastUpdateArray[i] = c.getLong(3);
				}
			}
			
			// The result is four parallel arrays of ids, paths, encodings and times; row i sits at
			// index i in each, and each array has length 0 when there is no history.
			return new Object[][]{idArray,pathArray,encodingArray,lastUpdateArray};
		}
		finally
		{
			if(c != null)
			{
				c.close();
			}
			
			this.close();
		}
	}
	@Override
	public final void close()
	{
		if(this.changed)
		{
			this.changed = false;
			
			// The task receives this helper and a single null argument.
			new VacuumHistoryTask(this).execute(new Object[]{null});
		}
		else
		{
			super.close();
		}
	}
	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		db.beginTransaction();
		
		try
		{
			// AUTOINCREMENT keeps the ids of deleted rows from being handed out again.
			db.execSQL("CREATE TABLE "
					+this.tableName
					+" ("
					+this.idColumn
					+" INTEGER PRIMARY KEY AUTOINCREMENT,"
					+this.filePathColumn
					+" TEXT NOT NULL,"
					+this.encodingColumn
					+" TEXT NOT NULL,"
					+this.lastUpdateColumn
					+" INTEGER"
					+")");
			
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}
	@Override
	public final void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion)
	{
		// Only the step from version 1 to 2 is handled; a failing ALTER is logged and the open
		// continues.
		if(oldVersion == 1 && newVersion == 2)
		{
			//カラム追加
			try
			{
				db.execSQL("ALTER TABLE "+this.tableName+" ADD "+this.lastUpdateColumn+" INTEGER");
			}
			catch(Throwable e)
			{
				//ログは出す
				Log.e("NeoFiler Free",e.toString());
			}
		}
	}
	/**
	 * SQLiteOpenHelperのクローズ処理を実行する.
	 */
	private void superClose()
	{
		super.close();
	}
}
