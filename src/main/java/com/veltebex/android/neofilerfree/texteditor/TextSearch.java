/*
 * Static helpers that search a list of TextLayoutData lines and return {row, startColumn, row,
 * endColumn} for one hit, or null; a match never spans lines. Forward searches try startRow from
 * startColumn, then the rows below, then wrap from row 0 through startRow. Backward searches try
 * text before the start point, then the rows above, then wrap from the last row up to startRow,
 * keeping the last match on each line. Plain-text variants compare lowercased copies when
 * matchCase is false.
 */
package com.veltebex.android.neofilerfree.texteditor;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * テキスト検索のためのメソッドをまとめた文字列操作のためのクラス
 *
 */
public final class TextSearch {

	
	/**
	 * 行リストから正規表現を部分一致検索する。
	 * @param textList 検索対象の行リストを含むオブジェクト
	 * @param startRow 検索開始行を表すインデックス番号
	 * @param startColumn 検索開始列を表すインデックス番号
	 * @param regex 正規表現。ヌル不可。
	 * @return 一致する箇所の開始点の行インデックス、列インデックスと終了点の行インデックス、列インデックス。
	 * 該当なしの場合はヌル。
	 */
	public static final int[] findRegex(final ArrayList textList, final int startRow, final int startColumn,
			final String regex) {
		// Each element must be a TextLayoutData and startRow a valid index, or the cast or get
		// throws; the pattern is compiled again on every call.
		final String subject = ((TextLayoutData)textList.get(startRow)).text;
		final Pattern pattern = Pattern.compile(regex);
		final Matcher matcher = pattern.matcher(subject);
		
		// find(startColumn) throws IndexOutOfBoundsException unless 0 <= startColumn <= line
		// length. Example: lines "ab" and "cab", row 0, column 1, regex "a": row 0 has no hit from
		// column 1, so row 1 gives {1, 1, 1, 2}.
		if (matcher.find(startColumn)) {
			return new int[] {startRow, matcher.start(), startRow, matcher.end()};
		} else {
			final int nrows = textList.size();
			for (int row = startRow + 1; row < nrows; row++) {
				final String line = ((TextLayoutData)textList.get(row)).text;
				final Matcher m = pattern.matcher(line);
				
				if (m.find()) {
					return new int[] {row, m.start(), row, m.end()};
				}
			}
			// The wrap pass rescans startRow from column 0, so "a" at column 1 of "xa", searched
			// from column 2, is found here.
			for (int row = 0; row <= startRow; row++) {
				final String line = ((TextLayoutData)textList.get(row)).text;
				final Matcher m = pattern.matcher(line);
				
				if (m.find()) {
					return new int[] {row, m.start(), row, m.end()};
				}
			}
		}
		return null;
	}

	
	/**
	 * 行リストから文字列を部分一致検索する。
	 * @param textList 検索対象の行リストを含むオブジェクト
	 * @param startRow 検索開始行を表すインデックス番号
	 * @param startColumn 検索開始列を表すインデックス番号
	 * @param target 検索する文字列。ヌル不可。
	 * @return 一致する箇所の開始点の行インデックス、列インデックスと終了点の行インデックス、列インデックス。
	 * 該当しない場合はヌル。
	 */
	public static final int[] findText(final ArrayList textList, final int startRow, final int startColumn,
			final String target, final boolean matchCase) {
		final int len = target.length();
		final String line = ((TextLayoutData)textList.get(startRow)).text;
		final String subject;
		final String searchString;
		// toLowerCase uses the default locale; the end column still adds the original target's
		// length.
		if (matchCase) {
			subject = line;
			searchString = target;
		} else {
			subject = line.toLowerCase();
			searchString = target.toLowerCase();
		}
		// Unlike find, indexOf never throws here: a negative startColumn acts as 0, and a start
		// past the end finds nothing for a non-empty target.
		final int index = subject.indexOf(searchString, startColumn);
		
		if (index >= 0) {
			return new int[] {startRow, index, startRow, index+len};
		} else {
			final int nrows = textList.size();
			// Example: lines "Foo" and "bar FOO", row 0, column 1, target "foo", matchCase false:
			// row 0 fails, and row 1 gives {1, 4, 1, 7}.
			for (int row = startRow + 1; row < nrows; row++) {
				final String subject2;
				if (matchCase) {
					subject2 = ((TextLayoutData)textList.get(row)).text;
				} else {
					subject2 = ((TextLayoutData)textList.get(row)).text.toLowerCase();
				}
				final int idx = subject2.indexOf(searchString);
				
				if (idx >= 0) {
					return new int[] {row, idx, row, idx+len};
				}
			}
			for (int row = 0; row <= startRow; row++) {
				final String subject2;
				if (matchCase) {
					subject2 = ((TextLayoutData)textList.get(row)).text;
				} else {
					subject2 = ((TextLayoutData)textList.get(row)).text.toLowerCase();
				}
				final int idx = subject2.indexOf(searchString);
				
				if (idx >= 0) {
					return new int[] {row, idx, row, idx+len};
				}
			}
		}
		return null;
	}
	

	/**
	 * 行リストの現在行から前方へ(上方向へ)正規表現を部分一致検索する。
	 * @param textList 検索対象の行リストを含むオブジェクト
	 * @param startRow 検索開始行を表すインデックス番号
	 * @param startColumn 検索開始列を表すインデックス番号
	 * @param regex 正規表現。ヌル不可。
	 * @return マッチした箇所の開始点の行インデックス、列インデックスと終了点の行インデックス、列インデックス。
	 * 該当しない場合はヌル。
	 */
	public static final int[] findRegexBackward(final ArrayList textList, final int startRow, final int startColumn,
			final String regex) {
		final String subject = ((TextLayoutData)textList.get(startRow)).text;
		final Pattern pattern = Pattern.compile(regex);
		// The region stops at startColumn, so only matches lying wholly before it count; region
		// throws unless 0 <= startColumn <= line length.
		final Matcher matcher = pattern.matcher(subject).region(0, startColumn);
		
		if (matcher.find()) {
			int start, end;
			// Repeated finds walk the non-overlapping matches from left to right and keep the last
			// one. For "aa" in "aaa" with startColumn 3, the result is columns 0 to 2. A match
			// that ends at startColumn stops the walk.
			do {
				start = matcher.start();
				end = matcher.end();
				if (end >= startColumn) {
					break;
				}
				// 空一致の場合は1文字進めて同じ位置での再一致を避ける
				matcher.region(start == end ? end + 1 : end, startColumn);
			} while (matcher.find());
			return new int[] {startRow, start, startRow, end};
		} else {
			for (int row = startRow - 1; row >= 0; row--) {
				final String line = ((TextLayoutData)textList.get(row)).text;
				final int length = line.length();
				final Pattern pt = pattern;
				final Matcher m = pt.matcher(line);
				
				if (m.find()) {
					int st, ed;
					do {
						st = m.start();
						ed = m.end();
						if (ed >= length) {
							break;
						}
						m.region(st == ed ? ed + 1 : ed, length);
					} while (m.find());
					return new int[] {row, st, row, ed};
				}
			}
			final int nrows = textList.size();
			
			// The wrap pass ends by scanning startRow in full, so a match at or after startColumn
			// on that row is found only here.
			for (int row = nrows - 1; row >= startRow; row--) {
				final String line = ((TextLayoutData)textList.get(row)).text;
				final int length = line.length();
				final Pattern pt = pattern;
				final Matcher m = pt.matcher(line);
				
				if (m.find()) {
					int st, ed;
					do {
						st = m.start();
						ed = m.end();
						if (ed >= length) {
							break;
						}
						m.region(st == ed ? ed + 1 : ed, length);
					} while (m.find());
					return new int[] {row, st, row, ed};
				}
			}
		}
		return null;
	}

	
	/**
	 * 行リストの現在行から前方へ(上方向へ)文字列を一致検索する。
	 * @param textList 検索対象の行リストを含むオブジェクト
	 * @param startRow 検索開始行を表すインデックス番号
	 * @param startColumn 検索開始列を表すインデックス番号
	 * @param target 検索する文字列。ヌル不可。
	 * @return マッチした箇所の開始点の行インデックス、列インデックスと終了点の行インデックス、列インデックス。
	 * 該当しない場合はヌル。
	 */
	public static final int[] findTextBackward(final ArrayList textList, final int startRow, final int startColumn,
			final String target, final boolean matchCase) {
		final int len = target.length();
		final String line = ((TextLayoutData)textList.get(startRow)).text;
		final String subject;
		final String searchString;
		if (matchCase) {
			subject = line;
			searchString = target;
		} else {
			subject = line.toLowerCase();
			searchString = target.toLowerCase();
		}
		// lastIndexOf takes the last occurrence starting at or before startColumn, so a match may
		// run past it. "ab" in "abab" from column 2 gives {row, 2, row, 4}, where
		// findRegexBackward gives 0 to 2. A negative startColumn finds nothing.
		final int index = subject.lastIndexOf(searchString, startColumn);
		
		if (index >= 0) {
			return new int[] {startRow, index, startRow, index+len};
		} else {
			for (int row = startRow - 1; row >= 0; row--) {
				final String subject2;
				if (matchCase) {
					subject2 = ((TextLayoutData)textList.get(row)).text;
				} else {
					subject2 = ((TextLayoutData)textList.get(row)).text.toLowerCase();
				}
				final int idx = subject2.lastIndexOf(searchString);
				
				if (idx >= 0) {
					return new int[] {row, idx, row, idx+len};
				}
			}
			final int nrows = textList.size();
			
			// As in findRegexBackward, the wrap pass ends with startRow, now searched over its
			// whole line.
			for (int row = nrows - 1; row >= startRow; row--) {
				final String subject2;
				if (matchCase) {
					subject2 = ((TextLayoutData)textList.get(row)).text;
				} else {
					subject2 = ((TextLayoutData)textList.get(row)).text.toLowerCase();
				}
				final int idx = subject2.lastIndexOf(searchString);
				
				if (idx >= 0) {
					return new int[] {row, idx, row, idx+len};
				}
			}
		}
		return null;
	}
}
