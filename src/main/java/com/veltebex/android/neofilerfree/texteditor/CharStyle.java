package com.veltebex.android.neofilerfree.texteditor;

/**
 * テキスト編集ビューの位置情報を保持するクラスです。
 */
public final class CharStyle {

	protected int startPosition; // 開始位置
	protected int endPosition;   // 終了位置
	protected boolean changed;   // 変更フラグ
	final TextEditView view;

	/**
	 * インスタンスを作成します。
	 */
	protected CharStyle(TextEditView view) {
		this.view = view;
		// Both positions start at Integer.MAX_VALUE, so a fresh style lies past any real text
		// offset until they are set.
		startPosition = Integer.MAX_VALUE;
		endPosition = Integer.MAX_VALUE;
		changed = false;
	}

}
