/*
 * Callback contract between TextEditView and the activity that hosts it. The argument-free
 * commands come in groups by prefix, File, Edit, Search, Tools and Settings, each group opening
 * with its Menu entry, followed by the Menu, Help and Exit keys; the methods after them report
 * events, most with the new state as arguments.
 */
package com.veltebex.android.neofilerfree.texteditor;

/**
 * Callbacks of TextEditView to the screen that shows it: the shortcut-key commands that the view
 * hands on (ids of TextEditorShortcutKeySettingsActivity), its state changes and its errors.
 */
public interface EditListener {

	/**
	 * None of these methods has a default body, so an implementer must provide every one, even for
	 * commands it ignores.
	 */
	void onFileMenu();
	void onFileNew();
	void onFileOpen();
	void onFileOpenFile();
	void onFileOpenBookmarks();
	void onFileOpenHistories();
	void onFileReopen();
	void onFileSave();
	void onFileSaveAs();
	void onFileSend();
	void onFileAddBookmark();
	void onFileCreateShortcut();
	void onFileProperty();
	void onEditMenu();
	void onEditJumpToLine();
	void onEditSendText();
	void onEditSendAllText();
	void onEditSendSelectedText();
	void onEditRegisterText();
	void onEditSelect();
	void onEditSelectedRangeInfo();
	void onEditImeLock();
	void onEditInputMethod();
	void onSearchMenu();
	void onSearchSearch();
	void onSearchPrev();
	void onSearchNext();
	void onSearchReplacePrev();
	void onSearchReplaceNext();
	void onSearchReplaceAll();
	void onToolsMenu();
	void onToolsCursorButtons();
	void onToolsInsertText();
	void onToolsInsertDate();
	void onToolsInsertTime();
	void onToolsToLowercase();
	void onToolsToUppercase();
	void onToolsToHalfWidth();
	void onToolsToFullWidth();
	void onToolsJapaneseTextConversion();
	void onToolsJapaneseHalfKanaToFullKana();
	void onToolsJapaneseFullKanaToHalfKana();
	void onToolsJapaneseFullKanaToFullHira();
	void onToolsJapaneseFullHiraToFullKana();
	void onSettingsMenu();
	void onSettingsBasic();
	void onSettingsView();
	void onSettingsRotationLock();
	void onSettingsShortcutKey();
	void onSettingsGesture();
	void onSettingsFunctionCall();
	void onSettingsTextSize();
	void onSettingsBrightness();
	void onSettingsBookmarks();
	void onSettingsInsertText();
	void onMenuKey();
	void onHelpKey();
	void onExitKey();

	void onError(Throwable error);
	void onHistoryChanged(int count, int position);
	void onCursorMoved(int line, int column);
	void onLockChanged(boolean locked);
	void onSelectionModeChanged(boolean selectionMode);
	void onSelectionChanged(boolean selected);
	/**
	 * Alt and Shift each come as a lock flag and a plain flag, so all four values arrive in one
	 * call.
	 */
	void onModifiersChanged(boolean altLocked, boolean alt, boolean shiftLocked, boolean shift);
	void onCopied();
	void onKeyboardShown();
	/** Same as Activity.onSearchRequested, which an activity that implements this already has. */
	boolean onSearchRequested();
	void onLayoutReady();
	void onLayoutChanged();
}
