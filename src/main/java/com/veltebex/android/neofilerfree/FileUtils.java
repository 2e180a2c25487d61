/*
 * Static helpers for file handling: mapping MIME types to category numbers, picking a free file
 * name, looking up a MIME type by extension through MimeTypeProvider, and extracting the last and
 * second-to-last extensions. getMimeTypeCategory builds on isArchiveMimeType and isSecureMimeType,
 * which match against the two public type arrays.
 */
package com.veltebex.android.neofilerfree;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import java.io.File;

/**
 * ファイル操作を汎用的に扱うヘルパークラスです。
 */
public final class FileUtils {
	
	/**
	 * 圧縮ファイルのmime-type
	 */
	public static final String[] ARCHIVE_MIME_TYPES = {
		"application/zip",
		"application/java-archive",
		"application/x-gzip",
		"application/x-tar-gz",
		"application/x-tar",
		"application/x-bzip2",
		"application/x-tar-bzip2"
	};

	/**
	 * 暗号化ファイルのmime-type
	 */
	public static final String[] SECURE_MIME_TYPES = {
		"application/x-veltebex.secure",
	};

	/**
	 * 指定のmime-typeのファイルがどの種類のファイルかに応じた定数を返します。
	 * @param mimeType
	 * @return mime-typeの種類を表す定数。判定できない場合は99999
	 */
	public static int getMimeTypeCategory(String mimeType) {
		// Stays 99999 when the type has no slash, starts with one, or has an unlisted major type.
		int result = 99999;
		try {
			// mime-typeをチェック
			if (mimeType == null) {
				// A null type is treated as a generic binary type and so yields category 1.
				mimeType = "application/octet-stream";
			}
			// Requiring i > 0 also guarantees str is non-empty, so charAt(0) below is in range.
			final int i = mimeType.indexOf("/");
			if (i > 0) {
				final String str = mimeType.substring(0, i);
				// The first letter only narrows the branch; equals still decides. For example
				// "audio/mpeg" enters case 'a' and returns 2.
				switch (str.charAt(0)) {
					case 'a':	// application
						if (str.equals("application")) {
							// Checked in order: archive 7, secure 9, the keymacro type 10, any
							// "application/x-font-" type 8, otherwise 1; "application/zip" gives
							// 7.
							result = FileUtils.isArchiveMimeType(mimeType)                 ?7  :
							         ((FileUtils.isSecureMimeType(mimeType))               ?9  :
							         ((mimeType.equals("application/x-veltebex.keymacro"))  ?10 :
							         ((mimeType.indexOf("application/x-font-") == 0)       ?8  :
							                                                                 1)));
						}
						else if (str.equals("audio")) {
							result = 2;
						}
						break;
					case 't':
						if (str.equals("text")) {
							// "text/html" gives 5; any other text type, such as "text/plain",
							// gives 4.
							result = (mimeType.equals("text/html"))        ?5 :
										     										    4;
						}
						break;
					case 'i':
						if (str.equals("image")) {
							result = 3;
						}
						break;
					case 'v':
						if (str.equals("video")) {
							result = 6;
						}
						break;
				}
			}
		}
		catch (Throwable th) {
			// なにもしない
		}
		return result;
	}
	
	/**
	 * 所定のフォーマットに従って、指定のディレクトリに存在しないファイルを生成して、返します。
	 * @param targetDir ファイル名を一意にする対象のディレクトリ
	 * @param fileName 本来設定したいファイル名
	 * @param nameFormat ファイル名の一意性を保つためのフォーマット文字列
	 * <pre>
	 * 	%%FILE_NAME%%はfileNameに置き換えられます。
	 * 	%%COPY_TEXT%%は1回目はcopyPrefixに、2回目以降は"copyPrefix(2)"、"copyPrefix(3)"...に置き換えられます。
	 * 	存在しないファイルが見つかるまで番号を増やします。
	 * </pre>
	 * @param copyPrefix コピー用文字列
	 * @return 一意のファイルオブジェクト
	 */
	public static File createUniqueFile(final File targetDir, final String fileName, final String nameFormat, final String copyPrefix) {
		// Example: format "%%FILE_NAME%% %%COPY_TEXT%%", name "a.txt", prefix "Copy" tries "a.txt
		// Copy", then "a.txt Copy(2)", "a.txt Copy(3)", until none exists.
		final String format = nameFormat.replace("%%FILE_NAME%%", fileName);
		int i = 1;
		for(;;) {
			final String name = (i == 1)?format.replace("%%COPY_TEXT%%", copyPrefix):format.replace("%%COPY_TEXT%%", copyPrefix + "(" + i + ")");
			final File f = new File(targetDir.getAbsolutePath() + "/" + name);
			if (!f.exists()) {
				// Only a File object is returned; nothing is created on disk, so another writer
				// could take the name before the caller uses it.
				return f;
			}
			i++;
		}
	}
	
	/**
	 * 拡張子が未登録の場合はnullが返されます。
	 * @param context
	 * @param extension 拡張子
	 * @return 1件だけ見つかった場合はmimeType。それ以外はnull
	 */
	public static String getMimeTypeFromExtension(final Context context, final String extension) {
		Cursor cursor = null;
		final String[] projection = {BaseColumns._ID, "CONTENT_TYPE"};
		final String[] params = {extension};

		try {
			// Only rows whose FILE_EXTENSION matches exactly are selected; the projection puts
			// CONTENT_TYPE at index 1.
			cursor = context.getContentResolver().query(MimeTypeProvider.CONTENT_URI, projection, "FILE_EXTENSION=?", params, null);
			int i = cursor.getCount();
			// Zero matches and ambiguous multiple matches both give null.
			if (i != 1) {
				return null;
			}
			
			cursor.moveToFirst();
			return cursor.getString(1);
		}
		finally {
			// The finally block closes the cursor on every path, including the early null return.
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * ファイルから拡張子を取り出します。
	 * 取り出せない場合はnullが返されます。
	 * @param f ファイルオブジェクト
	 * @return 見つかった場合は拡張子(.なし/小文字)、見つからなかった場合はnull
	 */
	public static String getFileExtension(final File f) {
		final String filename = f.getName();
		final int dotpos = filename.lastIndexOf(".");
		// Example: "photo.JPG" gives "jpg" and "a.tar.gz" gives "gz"; "README" and "name." give
		// null, while ".profile" gives "profile".
		if ((dotpos >= 0) && ((filename.length() - 1) != dotpos)) {
			return filename.substring(dotpos + 1).toLowerCase();
		}
		
		return null;
	}
	
	/**
	 * ファイルから副拡張子を取り出します。
	 * 取り出せない場合はnullが返されます。
	 * @param f ファイルオブジェクト
	 * @return 見つかった場合は拡張子(.なし/小文字)、見つからなかった場合はnull
	 */
	public static String getSecondaryExtension(final File f) {
		final String filename = f.getName();
		// Cuts the name before its last dot; a name without a dot reduces to nothing and yields
		// null.
		final String filenameWithoutLastExt = filename.substring(0, Math.max(filename.lastIndexOf("."), 0));
		final int dotpos = filenameWithoutLastExt.lastIndexOf(".");
		if ((dotpos >= 0) && ((filenameWithoutLastExt.length() - 1) != dotpos)) {
			// Example: "archive.tar.gz" becomes "archive.tar", returning "tar"; "file.gz" returns
			// null.
			return filenameWithoutLastExt.substring(dotpos + 1).toLowerCase();
		}
		
		return null;
	}
	
	/**
	 * 指定のmime-typeが圧縮ファイルのmime-typeであればtrue
	 * @param mimeType チェックするmime-type
	 * @return true:圧縮ファイルのmime-type / false:圧縮ファイルのmime-typeではない
	 */
	public static boolean isArchiveMimeType(final String mimeType) {
		boolean result = false;
		for (int i = 0; i < ARCHIVE_MIME_TYPES.length; i++) {
			// Exact, case-sensitive match, so "Application/Zip" is not an archive.
			if (mimeType.equals(ARCHIVE_MIME_TYPES[i])) {
				result = true;
				break;
			}
		}
		
		return result;
	}

	/**
	 * 指定のmime-typeが暗号化ファイルのmime-typeであればtrue
	 * @param mimeType チェックするmime-type
	 * @return true:暗号化ファイルのmime-type / false:暗号化ファイルのmime-typeではない
	 */
	public static boolean isSecureMimeType(final String mimeType) {
		boolean result = false;
		for (int i = 0; i < SECURE_MIME_TYPES.length; i++) {
			if (mimeType.equals(SECURE_MIME_TYPES[i])) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
}
