/*
 * Holds the three line endings LF, CRLF and CR, at indexes 0, 1 and 2.
 */
package com.veltebex.android.neofilerfree.texteditor;

/**
 * 行リストでの区切り文字を表す文字列リスト
 *
 */
public final class LineSeparators {
	
	public static final String[] LINE_SEPARATORS = {"\n", "\r\n", "\r",};
}
