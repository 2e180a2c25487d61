package com.veltebex.android.neofilerfree.texteditor;

/**
 * 変換中の文字1つの文字色、背景色、下線を保持するクラスです。
 */
public final class CharStyle {

	protected int foregroundColor; // 文字色
	protected int backgroundColor; // 背景色
	protected boolean underline;   // 下線
	final TextEditView view;

	/**
	 * インスタンスを作成します。
	 */
	protected CharStyle(TextEditView view) {
		this.view = view;
		// Both colours start at Integer.MAX_VALUE, which drawStyledText reads as no colour set.
		foregroundColor = Integer.MAX_VALUE;
		backgroundColor = Integer.MAX_VALUE;
		underline = false;
	}

}
