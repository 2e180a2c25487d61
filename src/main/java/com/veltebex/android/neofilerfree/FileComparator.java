/*
 * Orders File objects for a file list under a mutable sort mode and direction, set through the
 * setters before sorting. The cast in compare expects File instances. Ascending order puts
 * directories before files, descending puts them after, and within each group the key is reversed.
 */
package com.veltebex.android.neofilerfree;

import java.io.File;
import java.util.Comparator;

/**
 * ファイル名やファイルサイズでfileを比較するクラスです。
 */
public final class FileComparator implements Comparator {

	/**
	 * ソートモード
	 * 0 = 名前
	 * 1 = タイムスタンプ
	 * 2 = ファイルサイズ
	 */
	private int sortMode = 0;
	
	/**
	 * true = 昇順、false = 降順
	 */
	private boolean ascending = true;
	
	/**
	 * ソートモードを設定します。
	 * @param mode ソートモード
	 *  <ul>
	 *  	<li>0 = 名前</li>
	 *  	<li>1 = タイムスタンプ</li>
	 *  	<li>2 = ファイルサイズ</li>
	 *  </ul>
	 */
	public final void setSortMode(int mode) {
		sortMode = mode;
	}
	
	/**
	 * ソートの順番を設定します。
	 * @param asc true = 昇順、false = 降順
	 */
	public final void setAscending(boolean asc) {
		ascending = asc;
	}
	
	/**
	 * 昇順か降順かを返します。
	 * @return true = 昇順、false = 降順
	 */
	public final boolean isAscending() {
		return ascending;
	}
	
	/**
	 * 現在のソートモードを返します。
	 * @return ソートモード
	 *  <ul>
	 *  	<li>0 = 名前</li>
	 *  	<li>1 = タイムスタンプ</li>
	 *  	<li>2 = ファイルサイズ</li>
	 *  </ul>
	 */
	public final int getSortMode() {
		return sortMode;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		
		final File lhs = (File)o1;
		final File rhs = (File)o2;
		
		// Any mode other than 1 or 2, for example 5, falls to the default name order.
		switch (sortMode) {
			// Every branch under this case returns, so control never falls through into case 2.
			case 1:
				// 日時でソート
				if (ascending) {
					if (lhs.isDirectory()) {
						if (rhs.isDirectory()) {
							final long lm = lhs.lastModified();
							final long rm = rhs.lastModified();
							// A three-way comparison rather than subtracting the longs keeps large
							// timestamp differences from overflowing an int.
							return (lm < rm)?-1:((lm > rm)?1:0);
						}
						else {
							return -1;
						}
					}
					else {
						if (rhs.isDirectory()) {
							return 1;
						}
						else {
							final long lm = lhs.lastModified();
							final long rm = rhs.lastModified();
							return (lm < rm)?-1:((lm > rm)?1:0);
						}
					}
				}
				else {
					// Descending flips both the key comparison and directory placement, so
					// directories end up after files.
					if (lhs.isDirectory()) {
						if (rhs.isDirectory()) {
							final long lm = lhs.lastModified();
							final long rm = rhs.lastModified();
							return (lm < rm)?1:((lm > rm)?-1:0);
						}
						else {
							return 1;
						}
					}
					else {
						if (rhs.isDirectory()) {
							return -1;
						}
						else {
							final long lm = lhs.lastModified();
							final long rm = rhs.lastModified();
							return (lm < rm)?1:((lm > rm)?-1:0);
						}
					}
				}
			case 2:
				// サイズでソート(ディレクトリ同士は名前順)
				if (ascending) {
					if (lhs.isDirectory()) {
						if (rhs.isDirectory()) {
							// Directories are never compared by length; they sort by name,
							// ignoring case, so "Docs" and "docs" compare equal.
							return lhs.getName().compareToIgnoreCase(rhs.getName());
						}
						else {
							return -1;
						}
					}
					else {
						if (rhs.isDirectory()) {
							return 1;
						}
						else {
							final long ls = lhs.length();
							final long rs = rhs.length();
							// Example: 10 and 200 bytes give -1, so the smaller file comes first.
							return (ls < rs)?-1:((ls > rs)?1:0);
						}
					}
				}
				else {
					if (lhs.isDirectory()) {
						if (rhs.isDirectory()) {
							return rhs.getName().compareToIgnoreCase(lhs.getName());
						}
						else {
							return 1;
						}
					}
					else {
						if (rhs.isDirectory()) {
							return -1;
						}
						else {
							final long ls = lhs.length();
							final long rs = rhs.length();
							return (ls < rs)?1:((ls > rs)?-1:0);
						}
					}
				}
			// The sortMode field starts at 0, so this branch is what a new comparator uses.
			default:
				// 名前順
				if (ascending) {
					if (lhs.isDirectory()) {
						if (rhs.isDirectory()) {
							// Case-insensitive, so "apple" sorts before "Banana".
							return lhs.getName().compareToIgnoreCase(rhs.getName());
						}
						else {
							return -1;
						}
					}
					else {
						if (rhs.isDirectory()) {
							return 1;
						}
						else {
							return lhs.getName().compareToIgnoreCase(rhs.getName());
						}
					}
				}
				else {
					if (lhs.isDirectory()) {
						if (rhs.isDirectory()) {
							return rhs.getName().compareToIgnoreCase(lhs.getName());
						}
						else {
							return 1;
						}
					}
					else {
						if (rhs.isDirectory()) {
							return -1;
						}
						else {
							return rhs.getName().compareToIgnoreCase(lhs.getName());
						}
					}
				}
		}
	}

}
