/*
 * Serves files to other apps read-only. openFile rejects every mode except "r". It then takes the
 * file path from the URI string after a fixed-length prefix, percent-decodes it and opens that
 * file read-only. getType returns the URI's query string as the content type. query, insert,
 * update and delete all throw UnsupportedOperationException.
 */
package com.veltebex.android.neofilerfree;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * ファイルの内容を読み取り専用で提供するプロバイダ。
 */
public class FileContentProvider extends ContentProvider {

    // URI文字列の先頭からファイルパスが始まるまでの文字数
    public static final int pathPrefixLength;

    static {
        // openFile cuts exactly this many characters off the front of the URI string, so every URI
        // given to this provider must begin with a prefix of exactly this length.
        pathPrefixLength = 63;
    }

    public FileContentProvider() {
    }

    @Override
    public int delete(Uri uri, String selection, String selectionArgs[]) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        String query = uri.getQuery();
        // A URI with no query string gets an empty type instead of null.
        return query == null ? "" : query;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode)
            throws FileNotFoundException {
        // Any other mode, such as "w" or "rw", fails with a FileNotFoundException that names the
        // URI and the mode.
        if (!"r".equals(mode))
            throw new FileNotFoundException((new StringBuilder()).append(
                    "Bad mode for ").append(uri).append(": ").append(mode)
                    .toString());
        // Decoding comes after cutting, so escapes in the path part, such as "%20", become plain
        // file-system characters. A URI shorter than the prefix makes substring throw
        // StringIndexOutOfBoundsException.
        String path = Uri.decode(uri.toString().substring(pathPrefixLength));
        // If the decoded path cannot be opened, ParcelFileDescriptor.open throws
        // FileNotFoundException.
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String projection[], String selection, String selectionArgs[], String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String selectionArgs[]) {
        throw new UnsupportedOperationException();
    }

}
