/*
 * Pairs a start value and an end value for one editor; both are zero until assigned.
 */
package com.veltebex.android.neofilerfree.texteditor;

/**
 * 選択状態を示す変数を保持する。
 *
 */
final class SelectionState {
	final TextEditorActivity editor;
	int start;
	int end;

	SelectionState(final TextEditorActivity editor) {
		this.editor = editor;
		start = 0;
		end = 0;
	}
}
