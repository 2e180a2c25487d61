/*
 * Serializable holder of a text and its layout arrays, starting as empty text with one-element
 * cursor, line offset and line height arrays.
 */
package com.veltebex.android.neofilerfree.texteditor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * テキストの編集状態のみをもつクラスです。
 */
public final class TextLayoutData implements Serializable {

	protected String text;                  // テキスト
	protected int[] cursorPositions;        // カーソルの位置を記録した配列
	protected float[] widths;               // レイアウト情報の横幅の配列
	protected int[] lineOffsets;            // 行のオフセットの配列
	protected int[] lineHeights;            // 行の高さの配列
	protected ArrayList lines;              // 行情報を持つリスト

	/**
	 * インスタンスを作成します。
	 */
	public TextLayoutData() {
		text = "";
		// Each one-element array holds a single zero, so index 0 is valid even for the empty text.
		cursorPositions = new int[1];
		widths = null;
		lineOffsets = new int[1];
		lineHeights = new int[1];
		lines = null;
	}

}
