package com.veltebex.android.neofilerfree.texteditor;

/**
 * Callbacks of TextEditView to the screen that shows it: the shortcut-key commands that the view
 * hands on (ids of TextEditorShortcutKeySettingsActivity), its state changes and its errors.
 */
public interface EditListener {

	void onCommand100();
	void onCommand101();
	void onCommand102();
	void onCommand103();
	void onCommand104();
	void onCommand105();
	void onCommand106();
	void onCommand108();
	void onCommand109();
	void onCommand110();
	void onCommand111();
	void onCommand112();
	void onCommand114();
	void onCommand200();
	void onCommand209();
	void onCommand210();
	void onCommand211();
	void onCommand212();
	void onCommand213();
	void onCommand214();
	void onCommand217();
	void onCommand218();
	void onCommand219();
	void onCommand300();
	void onCommand301();
	void onCommand302();
	void onCommand303();
	void onCommand304();
	void onCommand305();
	void onCommand306();
	void onCommand400();
	void onCommand401();
	void onCommand403();
	void onCommand404();
	void onCommand405();
	void onCommand406();
	void onCommand407();
	void onCommand408();
	void onCommand409();
	void onCommand410();
	void onCommand411();
	void onCommand412();
	void onCommand413();
	void onCommand414();
	void onCommand700();
	void onCommand701();
	void onCommand702();
	void onCommand703();
	void onCommand704();
	void onCommand705();
	void onCommand706();
	void onCommand707();
	void onCommand708();
	void onCommand709();
	void onCommand710();
	void onCommand9000();
	void onCommand9001();
	void onCommand9999();

	void onError(Throwable error);
	void onHistoryChanged(int count, int position);
	void onCursorMoved(int line, int column);
	void onLockChanged(boolean locked);
	void onSelectionModeChanged(boolean selectionMode);
	void onSelectionChanged(boolean selected);
	void onModifiersChanged(boolean altLocked, boolean alt, boolean shiftLocked, boolean shift);
	void onCopied();
	void onKeyboardShown();
	/** Same as Activity.onSearchRequested, which an activity that implements this already has. */
	boolean onSearchRequested();
	void onLayoutReady();
	void onLayoutChanged();
}
