/*
 * Exposes the MIME_CONTENT_TYPES table, which maps file extensions to content types, through the
 * MimeTypeDatabaseHelper that onCreate creates. uriMatcher gives code 0 to the whole-table URI
 * ".../mimetypes" and code 1 to a row URI ".../mimetypes/<number>". Each operation branches on
 * that code and throws IllegalArgumentException for anything else. For row URIs, an "_id="
 * condition is put in front of any selection the caller passes. Writes notify observers of the
 * URI, and query cursors register for those notifications.
 */
package com.veltebex.android.neofilerfree;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 対応MIMEタイプのプロバイダクラス。
 */
public class MimeTypeProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.veltebex.provider.MimeTypeFree/mimetypes");

    /**
     * match returns -1 for unmatched URIs, which leads to the default branches.
     */
    private static UriMatcher uriMatcher = new UriMatcher(-1);
    /**
     * With this map set on the query builder, a null projection selects every mapped column. A
     * requested column that is not in the map is rejected with IllegalArgumentException.
     */
    private static HashMap projectionMap;

    private MimeTypeDatabaseHelper dbHelper;

    static {
        uriMatcher.addURI("com.veltebex.provider.MimeTypeFree", "mimetypes", 0);
        // "#" matches only a numeric segment, so ".../mimetypes/abc" gets -1.
        uriMatcher.addURI("com.veltebex.provider.MimeTypeFree", "mimetypes/#", 1);
        projectionMap = new HashMap();
        projectionMap.put("_id", "_id");
        projectionMap.put("FILE_EXTENSION", "FILE_EXTENSION");
        projectionMap.put("CONTENT_TYPE", "CONTENT_TYPE");
    }
    
    public MimeTypeProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String selectionArgs[]) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rows;
        String rowId;
        switch (uriMatcher.match(uri)) {
            case 0:
                rows = db.delete("MIME_CONTENT_TYPES", selection, selectionArgs);
                break;

            case 1:
                // For ".../mimetypes/5" the path segments are ["mimetypes", "5"], so index 1 holds
                // the row id.
                rowId = uri.getPathSegments().get(1);
                // Example: a URI ending "/5" with selection "CONTENT_TYPE=?" becomes "_id=5 AND
                // (CONTENT_TYPE=?)", and an empty selection becomes just "_id=5". The parentheses
                // keep an OR in the caller's selection from widening the id condition.
                rows = db.delete("MIME_CONTENT_TYPES",
                        (new StringBuilder())
                                .append("_id")
                                .append("=")
                                .append(rowId)
                                .append(!TextUtils.isEmpty(selection) ? (new StringBuilder())
                                        .append(" AND (").append(selection).append(")").toString()
                                        : "").toString(), selectionArgs);
                break;

            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Observers are notified even when no rows were deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case 0:
                return "vnd.android.cursor.dir/vnd.veltebex.mimetype";

            case 1:
                return "vnd.android.cursor.item/vnd.veltebex.mimetype";
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the whole-table URI accepts inserts. A row URI throws.
        if (uriMatcher.match(uri) != 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        ContentValues rowValues;
        if (values != null) {
            // The caller's ContentValues is copied, and a null argument becomes an empty set of
            // values.
            rowValues = new ContentValues(values);
        } else {
            rowValues = new ContentValues();
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = db.insert("MIME_CONTENT_TYPES", null, rowValues);
        // SQLiteDatabase.insert returns -1 on failure. On success the notification and the return
        // value use the new row's URI, CONTENT_URI plus the id, not the URI that was passed in.
        if (id > 0L) {
            Uri rowUri = ContentUris.withAppendedId(CONTENT_URI, id);
            getContext().getContentResolver().notifyChange(rowUri, null);
            return rowUri;
        } else {
            throw new SQLException((new StringBuilder())
                    .append("Failed to insert row into ").append(uri).toString());
        }
    }

    @Override
    public boolean onCreate() {
        dbHelper = new MimeTypeDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri)) {
            case 0:
                qb.setTables("MIME_CONTENT_TYPES");
                qb.setProjectionMap(projectionMap);
                break;

            case 1:
                String uriId = uri.getPathSegments().get(1);
                qb.setTables("MIME_CONTENT_TYPES");
                qb.setProjectionMap(projectionMap);
                // The builder ANDs this condition with the caller's selection when the query is
                // built.
                qb.appendWhere((new StringBuilder()).append("_id").append("=")
                        .append(uriId).toString());
                break;

            default:
                throw new IllegalArgumentException((new StringBuilder()).append("Unknown URI ")
                        .append(uri).toString());
        }
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        // No grouping and no having clause are applied.
        Cursor cursor = qb.query(database, projection, selection, selectionArgs, null, null,
                sortOrder);
        // Cursors registered on ".../mimetypes" also hear changes reported on descendant row URIs,
        // so a list query sees single-row inserts, updates and deletes.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String selectionArgs[]) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int rows;
        String uriId;
        switch (uriMatcher.match(uri)) {
            case 0:
                // With a null selection, every row in the table is updated.
                rows = database.update("MIME_CONTENT_TYPES", values, selection,
                        selectionArgs);
                break;

            case 1:
                uriId = uri.getPathSegments().get(1);
                rows = database
                        .update("MIME_CONTENT_TYPES", values,
                                (new StringBuilder())
                                        .append("_id")
                                        .append("=")
                                        .append(uriId)
                                        .append(!TextUtils.isEmpty(selection) ? (new StringBuilder())
                                                .append(" AND (").append(selection).append(")").toString()
                                                : "").toString(), selectionArgs);
                break;

            default:
                throw new IllegalArgumentException((new StringBuilder()).append("Unknown URI ")
                        .append(uri).toString());
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return rows;
    }

}
