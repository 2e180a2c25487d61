/*
 * Holds the string identifiers for text editor operations, each built from a category prefix such
 * as "FILE_" and an action name, so "FILE_" + "SAVE_AS" gives "FILE_SAVE_AS". The fields are
 * instance members, so callers read them through an object of this class. They are protected in a
 * final class, so only code in this package can reach them. The prefixes keep like-named actions
 * apart, as with "INPUT_DELETE" and "EDIT_DELETE" or "TOOLS_INSERT_TEXT" and
 * "SETTINGS_INSERT_TEXT". No two values in the class are equal.
 */
package com.veltebex.android.neofilerfree.texteditor;

public final class ShortcutKeyNames {

	/**
	 * Every prefix ends in an underscore, so a startsWith test on one matches only its own group:
	 * "EDIT_INPUT_METHOD" contains "INPUT_" but does not start with it.
	 */
	protected final String inputPrefix = "INPUT_";
    protected final String filePrefix = "FILE_";
    protected final String editPrefix = "EDIT_";
    protected final String searchPrefix = "SEARCH_";
    protected final String toolsPrefix = "TOOLS_";
    protected final String keymacroPrefix = "KEYMACRO_";
    protected final String documentPrefix = "DOCUMENT_";
    protected final String settingsPrefix = "SETTINGS_";

    /**
     * ShortcutKeyPreferenceKeys declares no key for any INPUT_ entry, while every other group here
     * has a counterpart of the same size there.
     */
    protected final String inputDelete = inputPrefix + "DELETE";
    protected final String inputForwardDelete = inputPrefix + "FORWARD_DELETE";
    protected final String inputEnter = inputPrefix + "ENTER";
    protected final String inputShift = inputPrefix + "SHIFT";
    protected final String inputAlt = inputPrefix + "ALT";
    protected final String inputCtrl = inputPrefix + "CTRL";
    protected final String inputTab = inputPrefix + "TAB";
    protected final String inputShiftTab = inputPrefix + "SHIFT_TAB";
    protected final String inputMoveUp = inputPrefix + "MOVE_UP";
    protected final String inputMoveDown = inputPrefix + "MOVE_DOWN";
    protected final String inputMoveLeft = inputPrefix + "MOVE_LEFT";
    protected final String inputMoveRight = inputPrefix + "MOVE_RIGHT";
    protected final String inputMovePageUp = inputPrefix + "MOVE_PAGE_UP";
    protected final String inputMovePageDown = inputPrefix + "MOVE_PAGE_DOWN";
    protected final String inputMoveHome = inputPrefix + "MOVE_HOME";
    protected final String inputMoveEnd = inputPrefix + "MOVE_END";
    protected final String inputMoveCtrlLeft = inputPrefix + "MOVE_CTRL_LEFT";
    protected final String inputMoveCtrlRight = inputPrefix + "MOVE_CTRL_RIGHT";
    protected final String inputMoveAltLeft = inputPrefix + "MOVE_ALT_LEFT";
    protected final String inputMoveAltRight = inputPrefix + "MOVE_ALT_RIGHT";
    protected final String inputMoveAltUp = inputPrefix + "MOVE_ALT_UP";
    protected final String inputMoveAltDown = inputPrefix + "MOVE_ALT_DOWN";

    /**
     * Each later group has a menu entry made of its prefix plus "MENU", such as "FILE_MENU", which
     * never equals the unprefixed menuKey value "MENU" below.
     */
    protected final String fileMenu = filePrefix + "MENU";
    protected final String fileNew = filePrefix + "NEW";
    protected final String fileOpen = filePrefix + "OPEN";
    protected final String fileOpenFile = filePrefix + "OPEN_FILE";
    protected final String fileOpenBookmarks = filePrefix + "OPEN_BOOKMARKS";
    protected final String fileOpenHistories = filePrefix + "OPEN_HISTORIES";
    protected final String fileReopen = filePrefix + "REOPEN";
    protected final String fileSave = filePrefix + "SAVE";
    protected final String fileSaveAs = filePrefix + "SAVE_AS";
    protected final String fileSend = filePrefix + "SEND";
    protected final String fileAddBookmark = filePrefix + "ADD_BOOKMARK";
    protected final String fileCreateShortcut = filePrefix + "CREATE_SHORTCUT";
    protected final String fileProperty = filePrefix + "PROPERTY";
    
    protected final String editMenu = editPrefix + "MENU";
    protected final String editUndo = editPrefix + "UNDO";
    protected final String editRedo = editPrefix + "REDO";
    protected final String editSelectMode = editPrefix + "SELECT_MODE";
    protected final String editCut = editPrefix + "CUT";
    protected final String editCopy = editPrefix + "COPY";
    protected final String editPaste = editPrefix + "PASTE";
    protected final String editDelete = editPrefix + "DELETE";
    protected final String editSelectAll = editPrefix + "SELECT_ALL";
    protected final String editJumpToLine = editPrefix + "JUMP_TO_LINE";
    protected final String editSendText = editPrefix + "SEND_TEXT";
    protected final String editSendAllText = editPrefix + "SEND_ALL_TEXT";
    protected final String editSendSelectedText = editPrefix + "SEND_SELECTED_TEXT";
    protected final String editRegisterText = editPrefix + "REGISTER_TEXT";
    protected final String editSelect = editPrefix + "SELECT";
    protected final String editSelectWord = editPrefix + "SELECT_WORD";
    protected final String editSelectLine = editPrefix + "SELECT_LINE";
    protected final String editSelectedRangeInfo = editPrefix + "SELECTED_RANGE_INFO";
    protected final String editInputMethod = editPrefix + "INPUT_METHOD";
    protected final String editImeLock = editPrefix + "IME_LOCK";

    /**
     * In this group SEARCH comes before MENU, so the first search field is "SEARCH_SEARCH" and not
     * the menu entry.
     */
    protected final String searchSearch = searchPrefix + "SEARCH";
    protected final String searchMenu = searchPrefix + "MENU";
    protected final String searchPrev = searchPrefix + "PREV";
    protected final String searchNext = searchPrefix + "NEXT";
    protected final String searchReplacePrev = searchPrefix + "REPLACE_PREV";
    protected final String searchReplaceNext = searchPrefix + "REPLACE_NEXT";
    protected final String searchReplaceAll = searchPrefix + "REPLACE_ALL";

    protected final String toolsMenu = toolsPrefix + "MENU";
    protected final String toolsCursorButtons = toolsPrefix + "CURSOR_BUTTONS";
    protected final String toolsInsertTab = toolsPrefix + "INSERT_TAB";
    protected final String toolsInsertText = toolsPrefix + "INSERT_TEXT";
    protected final String toolsInsertDate = toolsPrefix + "INSERT_DATE";
    protected final String toolsInsertTime = toolsPrefix + "INSERT_TIME";
    protected final String toolsToLowercase = toolsPrefix + "TO_LOWERCASE";
    protected final String toolsToUppercase = toolsPrefix + "TO_UPPERCASE";
    protected final String toolsToHalfWidth = toolsPrefix + "TO_HALF_WIDTH";
    protected final String toolsToFullWidth = toolsPrefix + "TO_FULL_WIDTH";
    /**
     * This value is also the prefix of the next four names, so a startsWith test on
     * "TOOLS_JAPANESE_TEXT_CONVERSION" matches five values, itself included.
     */
    protected final String toolsJapaneseTextConversion = toolsPrefix + "JAPANESE_TEXT_CONVERSION";
    /**
     * Built from toolsJapaneseTextConversion and not from toolsPrefix, so the suffix brings its
     * own leading underscore, giving "TOOLS_JAPANESE_TEXT_CONVERSION_HALF_KANA_TO_FULL_KANA". It
     * has to stay below that field, because Java rejects an initializer that reads a
     * later-declared field by simple name.
     */
    protected final String toolsJapaneseHalfKanaToFullKana = toolsJapaneseTextConversion + "_HALF_KANA_TO_FULL_KANA";
    protected final String toolsJapaneseFullKanaToHalfKana = toolsJapaneseTextConversion + "_FULL_KANA_TO_HALF_KANA";
    protected final String toolsJapaneseFullKanaToFullHira = toolsJapaneseTextConversion + "_FULL_KANA_TO_FULL_HIRA";
    protected final String toolsJapaneseFullHiraToFullKana = toolsJapaneseTextConversion + "_FULL_HIRA_TO_FULL_KANA";

    protected final String settingsMenu = settingsPrefix + "MENU";
    protected final String settingsBasic = settingsPrefix + "BASIC";
    protected final String settingsView = settingsPrefix + "VIEW";
    protected final String settingsRotationLock = settingsPrefix + "ROTATION_LOCK";
    protected final String settingsShortcutKey = settingsPrefix + "SHORTCUT_KEY";
    protected final String settingsGesture = settingsPrefix + "GESTURE";
    protected final String settingsFunctionCall = settingsPrefix + "FUNCTION_CALL";
    protected final String settingsTextSize = settingsPrefix + "TEXT_SIZE";
    protected final String settingsBrightness = settingsPrefix + "BRIGHTNESS";
    protected final String settingsBookmarks = settingsPrefix + "BOOKMARKS";
    protected final String settingsInsertText = settingsPrefix + "INSERT_TEXT";

    /**
     * These three have no prefix, so a prefix test for any group above matches none of them.
     */
    protected final String menuKey = "MENU";
    protected final String helpKey = "HELP";
    protected final String exitKey = "EXIT";

}
