/*
 * Routes input method calls to a TextEditView. Each method either forwards to the view or answers
 * with a fixed value. Committed and composing text, deletions around the cursor, surrounding text,
 * caps mode and key events reach the view. Batch edits, extracted text, selection and the newer
 * content and cursor-update calls do not act and return false, null or true. The system input
 * method manager is looked up once in the constructor and kept in a field.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputContentInfo;
import android.view.inputmethod.InputMethodManager;

/**
 * IME(Simeji等)にEditTextではなく自前のビューを使わせたい場合に使用する
 * IME→このクラスのメソッド→自前のビューの操作 という順序になる。
 */
public final class TextEditInputConnection implements InputConnection {
	/**
	 * @param editView
	 *            IMEの操作対象となる、独自ビュー。
	 */

	public TextEditInputConnection(TextEditView editView) {
		this.editView = editView;

		inputMethodManager = (InputMethodManager) editView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Currently, does nothing.
	 */
	@Override
	public final boolean beginBatchEdit() {
		return false;
	}

	@Override
	public final boolean clearMetaKeyStates(int states) {
		// Reports the meta states as cleared without changing any state.
		return true;
	}

	@Override
	public final boolean commitCompletion(CompletionInfo text) {
		// Reports success but inserts nothing.
		return true;
	}

	@Override
	public final boolean commitCorrection(CorrectionInfo correctionInfo) {
		return false;
	}

	@Override
	public final boolean commitText(CharSequence text, int newCursorPosition) {
		// Committed text goes to the view's setComposingText and newCursorPosition is not used;
		// turning it into final text is left to TextEditView.
		editView.setComposingText(text);
		return true;
	}

	@Override
	public final boolean deleteSurroundingText(int leftLength, int rightLength) {
		// Returns whatever the view's deleteAround reports.
		return editView.deleteAround(leftLength, rightLength);
	}

	/**
	 * Currently, does nothing.
	 */
	@Override
	public final boolean endBatchEdit() {
		return false;
	}

	@Override
	public final boolean finishComposingText() {
		// Ending composition is passed to the view's cancelComposition, and its boolean goes back
		// to the IME.
		return editView.cancelComposition();
	}

	@Override
	public final int getCursorCapsMode(int reqModes) {
		return editView.getCapsMode(reqModes);
	}

	@Override
	public final ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
		// Returns null, so no extracted text is offered to the IME.
		return null;
	}

	@Override
	public final CharSequence getSelectedText(int flags) {
		return null;
	}

	@Override
	public final CharSequence getTextAfterCursor(int length, int flags) {
		// Both surrounding-text queries pass on only the length and do not use the flags.
		return editView.getTextAfter(length);
	}

	@Override
	public final CharSequence getTextBeforeCursor(int length, int flags) {
		return editView.getTextBefore(length);
	}

	/**
	 * Currently, does nothing.
	 */
	@Override
	public final boolean performContextMenuAction(int id) {
		return true;
	}

	@Override
	public final boolean performEditorAction(int editorAction) {
		// 単純にエンターキーイベントを定型通り2回送り返す。
		long eventTime = SystemClock.uptimeMillis();
		// editorAction is never examined, so every editor action becomes an Enter press. The down
		// and up events share a start time, and the up event gets a fresh event time. Both go
		// through sendKeyEvent to the view's key handlers.
		sendKeyEvent(
				new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0, 0, 0,
						KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE | KeyEvent.FLAG_EDITOR_ACTION));
		sendKeyEvent(
				new KeyEvent(SystemClock.uptimeMillis(), eventTime, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0, 0, 0, 0,
						KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE | KeyEvent.FLAG_EDITOR_ACTION));
		return true;
	}

	/**
	 * Currently, does nothing.
	 */
	@Override
	public final boolean performPrivateCommand(String action, Bundle data) {
		return true;
	}

	/**
	 * Currently, does nothing.
	 */
	@Override
	public final boolean reportFullscreenMode(boolean enabled) {
		return false;
	}

	@Override
	public final boolean sendKeyEvent(KeyEvent event) {

		// Only DOWN, UP and MULTIPLE actions reach the view; any other action is dropped.
		switch (event.getAction()) {
		case KeyEvent.ACTION_DOWN:
			editView.onKeyDown(event.getKeyCode(), event);
			break;
		case KeyEvent.ACTION_UP:
			editView.onKeyUp(event.getKeyCode(), event);
			break;
		case KeyEvent.ACTION_MULTIPLE:
			editView.onKeyMultiple(event.getKeyCode(), event.getRepeatCount(), event);
			break;
		default:
			break;
		}

		// Returns false whatever the view's key handler did.
		return false;
	}

	/**
	 * Currently, does nothing.
	 */
	@Override
	public final boolean setComposingRegion(int start, int end) {
		return false;
	}

	/**
	 * Currently, does nothing else than inserting the text.
	 */
	@Override
	public final boolean setComposingText(CharSequence text, int newCursorPosition) {
		// The batch calls wrap the update but both return false without acting, so the composing
		// spans are applied directly.
		beginBatchEdit();

		editView.setComposingSpans(text, newCursorPosition);

		endBatchEdit();

		return true;
	}

	@Override
	public final boolean setSelection(int start, int end) {
		// Selection requests from the IME are acknowledged but not applied.
		return true;
	}

	// The methods below were added to InputConnection after this class was written.

	@Override
	public final boolean deleteSurroundingTextInCodePoints(int beforeLength, int afterLength) {
		// Code-point counts are passed to deleteSurroundingText unchanged.
		return deleteSurroundingText(beforeLength, afterLength);
	}

	@Override
	public final boolean requestCursorUpdates(int cursorUpdateMode) {
		return false;
	}

	@Override
	public final Handler getHandler() {
		return null;
	}

	@Override
	public final void closeConnection() {
	}

	@Override
	public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
		return false;
	}

	final InputMethodManager inputMethodManager;
	private TextEditView editView;
}
