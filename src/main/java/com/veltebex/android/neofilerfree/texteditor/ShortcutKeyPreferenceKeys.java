/*
 * Holds the text editor's setting-key strings in two blocks. The first follows
 * "setting_key_texteditor_shortcutkey_<action>_key_value" and pairs group by group with
 * ShortcutKeyNames. The second uses only the "setting_key_texteditor_" prefix. As in
 * ShortcutKeyNames, the fields are instance members, so callers need an object of this class. Each
 * is protected, which in a final class limits it to this package, except fontPath, which is
 * public. No two values are equal, and since only the first block contains "shortcutkey_", no key
 * from one block can match a key from the other.
 */
package com.veltebex.android.neofilerfree.texteditor;

public final class ShortcutKeyPreferenceKeys {

	/**
	 * The file, edit, search, tools and settings blocks and the closing main-menu, help and exit
	 * trio hold as many keys as the matching ShortcutKeyNames groups (13, 20, 7, 15, 11 and 3).
	 * The action part of a key is not always the lower-cased name, so converting a name's case
	 * does not reliably give its key.
	 */
	protected final String shortcutFileMenu = "setting_key_texteditor_shortcutkey_file_menu_key_value";
    /**
     * File keys other than the menu key drop the "file_" part, so "FILE_NEW" pairs with
     * "setting_key_texteditor_shortcutkey_new_key_value".
     */
    protected final String shortcutNew = "setting_key_texteditor_shortcutkey_new_key_value";
    protected final String shortcutOpen = "setting_key_texteditor_shortcutkey_open_key_value";
    protected final String shortcutOpenFile = "setting_key_texteditor_shortcutkey_open_file_key_value";
    protected final String shortcutOpenBookmarks = "setting_key_texteditor_shortcutkey_open_bookmarks_key_value";
    protected final String shortcutOpenHistories = "setting_key_texteditor_shortcutkey_open_histories_key_value";
    protected final String shortcutReopen = "setting_key_texteditor_shortcutkey_reopen_key_value";
    protected final String shortcutSave = "setting_key_texteditor_shortcutkey_save_key_value";
    /**
     * Spelled "saveas" with no underscore, while the name is "FILE_SAVE_AS".
     */
    protected final String shortcutSaveAs = "setting_key_texteditor_shortcutkey_saveas_key_value";
    protected final String shortcutSend = "setting_key_texteditor_shortcutkey_send_key_value";
    protected final String shortcutAddBookmark = "setting_key_texteditor_shortcutkey_add_bookmark_key_value";
    protected final String shortcutCreateShortcut = "setting_key_texteditor_shortcutkey_create_shortcut_key_value";
    protected final String shortcutProperty = "setting_key_texteditor_shortcutkey_property_key_value";
    
    /**
     * The edit menu key keeps "edit_", but the other edit keys drop it, so "EDIT_UNDO" pairs with
     * the "undo" key.
     */
    protected final String shortcutEditMenu = "setting_key_texteditor_shortcutkey_edit_menu_key_value";
    protected final String shortcutUndo = "setting_key_texteditor_shortcutkey_undo_key_value";
    protected final String shortcutRedo = "setting_key_texteditor_shortcutkey_redo_key_value";
    protected final String shortcutSelectMode = "setting_key_texteditor_shortcutkey_select_mode_key_value";
    protected final String shortcutCut = "setting_key_texteditor_shortcutkey_cut_key_value";
    protected final String shortcutCopy = "setting_key_texteditor_shortcutkey_copy_key_value";
    protected final String shortcutPaste = "setting_key_texteditor_shortcutkey_paste_key_value";
    protected final String shortcutDelete = "setting_key_texteditor_shortcutkey_delete_key_value";
    /**
     * Also run together: "selectall" for "EDIT_SELECT_ALL", and on the next line "jumpline" for
     * "EDIT_JUMP_TO_LINE".
     */
    protected final String shortcutSelectAll = "setting_key_texteditor_shortcutkey_selectall_key_value";
    protected final String shortcutJumpLine = "setting_key_texteditor_shortcutkey_jumpline_key_value";
    /**
     * send_text, send_all_text and send_selected_text keep the underscores of their names, unlike
     * saveas and selectall.
     */
    protected final String shortcutSendText = "setting_key_texteditor_shortcutkey_send_text_key_value";
    protected final String shortcutSendAllText = "setting_key_texteditor_shortcutkey_send_all_text_key_value";
    protected final String shortcutSendSelectedText = "setting_key_texteditor_shortcutkey_send_selected_text_key_value";
    protected final String shortcutRegisterText = "setting_key_texteditor_shortcutkey_register_text_key_value";
    /**
     * The plain select key differs from the select_mode, selectall, select_word, select_line and
     * selected_range_info keys only in its action part, so a prefix match on
     * "setting_key_texteditor_shortcutkey_select" would hit six keys.
     */
    protected final String shortcutSelect = "setting_key_texteditor_shortcutkey_select_key_value";
    protected final String shortcutSelectWord = "setting_key_texteditor_shortcutkey_select_word_key_value";
    protected final String shortcutSelectLine = "setting_key_texteditor_shortcutkey_select_line_key_value";
    protected final String shortcutSelectedRangeInfo = "setting_key_texteditor_shortcutkey_selected_range_info_key_value";
    /**
     * These two come in the opposite order to EDIT_INPUT_METHOD and EDIT_IME_LOCK in
     * ShortcutKeyNames. Field order does not change any value.
     */
    protected final String shortcutImeLock = "setting_key_texteditor_shortcutkey_ime_lock_key_value";
    protected final String shortcutInputMethod = "setting_key_texteditor_shortcutkey_input_method_key_value";
    
    /**
     * Search keys keep "search_" in every action, unlike the file, edit and tools keys.
     */
    protected final String shortcutSearchMenu = "setting_key_texteditor_shortcutkey_search_menu_key_value";
    /**
     * The search action itself is the bare "search" key, which is separate from "search_menu" on
     * the line above.
     */
    protected final String shortcutSearch = "setting_key_texteditor_shortcutkey_search_key_value";
    protected final String shortcutSearchPrev = "setting_key_texteditor_shortcutkey_search_prev_key_value";
    protected final String shortcutSearchNext = "setting_key_texteditor_shortcutkey_search_next_key_value";
    protected final String shortcutSearchReplacePrev = "setting_key_texteditor_shortcutkey_search_replace_prev_key_value";
    protected final String shortcutSearchReplaceNext = "setting_key_texteditor_shortcutkey_search_replace_next_key_value";
    protected final String shortcutSearchReplaceAll = "setting_key_texteditor_shortcutkey_search_replace_all_key_value";

    /**
     * Tools keys drop "tools_" except on the menu key, so "TOOLS_INSERT_TAB" pairs with the
     * "insert_tab" key.
     */
    protected final String shortcutToolsMenu = "setting_key_texteditor_shortcutkey_tools_menu_key_value";
    protected final String shortcutCursorButtons = "setting_key_texteditor_shortcutkey_cursor_buttons_key_value";
    protected final String shortcutInsertTab = "setting_key_texteditor_shortcutkey_insert_tab_key_value";
    protected final String shortcutInsertText = "setting_key_texteditor_shortcutkey_insert_text_key_value";
    protected final String shortcutInsertDate = "setting_key_texteditor_shortcutkey_insert_date_key_value";
    protected final String shortcutInsertTime = "setting_key_texteditor_shortcutkey_insert_time_key_value";
    protected final String shortcutToLowercase = "setting_key_texteditor_shortcutkey_to_lowercase_key_value";
    protected final String shortcutToUppercase = "setting_key_texteditor_shortcutkey_to_uppercase_key_value";
    /**
     * Run together again: "halfwidth" here and "fullwidth" on the next line, where the names use
     * HALF_WIDTH and FULL_WIDTH.
     */
    protected final String shortcutToHalfWidth = "setting_key_texteditor_shortcutkey_to_halfwidth_key_value";
    protected final String shortcutToFullWidth = "setting_key_texteditor_shortcutkey_to_fullwidth_key_value";
    protected final String shortcutJapaneseTextConversion = "setting_key_texteditor_shortcutkey_japanese_text_conversion_key_value";
    /**
     * These four extend the japanese_text_conversion action with the conversion, as
     * ShortcutKeyNames does for its four names, but each string is written out in full instead of
     * being concatenated.
     */
    protected final String shortcutJapaneseHalfKanaToFullKana = "setting_key_texteditor_shortcutkey_japanese_text_conversion_half_kana_to_full_kana_key_value";
    protected final String shortcutJapaneseFullKanaToHalfKana = "setting_key_texteditor_shortcutkey_japanese_text_conversion_full_kana_to_half_kana_key_value";
    protected final String shortcutJapaneseFullKanaToFullHira = "setting_key_texteditor_shortcutkey_japanese_text_conversion_full_kana_to_full_hira_key_value";
    protected final String shortcutJapaneseFullHiraToFullKana = "setting_key_texteditor_shortcutkey_japanese_text_conversion_full_hira_to_full_kana_key_value";
    
    /**
     * Settings keys keep "settings_" in every action, so "settings_insert_text" stays separate
     * from the tools key "insert_text".
     */
    protected final String shortcutSettingsMenu = "setting_key_texteditor_shortcutkey_settings_menu_key_value";
    protected final String shortcutSettingsBasic = "setting_key_texteditor_shortcutkey_settings_basic_key_value";
    protected final String shortcutSettingsView = "setting_key_texteditor_shortcutkey_settings_view_key_value";
    protected final String shortcutSettingsRotationLock = "setting_key_texteditor_shortcutkey_settings_rotation_lock_key_value";
    protected final String shortcutSettingsShortcutKey = "setting_key_texteditor_shortcutkey_settings_shortcut_key_key_value";
    protected final String shortcutSettingsGesture = "setting_key_texteditor_shortcutkey_settings_gesture_key_value";
    protected final String shortcutSettingsFunctionCall = "setting_key_texteditor_shortcutkey_settings_function_call_key_value";
    protected final String shortcutSettingsTextSize = "setting_key_texteditor_shortcutkey_settings_text_size_key_value";
    protected final String shortcutSettingsBrightness = "setting_key_texteditor_shortcutkey_settings_brightness_key_value";
    protected final String shortcutSettingsBookmarks = "setting_key_texteditor_shortcutkey_settings_bookmarks_key_value";
    protected final String shortcutSettingsInsertText = "setting_key_texteditor_shortcutkey_settings_insert_text_key_value";
    
    /**
     * The matching ShortcutKeyNames values are the bare "MENU" and "HELP", but these keys read
     * "main_menu" and "help_menu"; only exit matches its name directly.
     */
    protected final String shortcutMainMenu = "setting_key_texteditor_shortcutkey_main_menu_key_value";
    protected final String shortcutHelpMenu = "setting_key_texteditor_shortcutkey_help_menu_key_value";
    protected final String shortcutExit = "setting_key_texteditor_shortcutkey_exit_key_value";

    /**
     * From here the keys have neither "shortcutkey_" nor the "_key_value" ending, so no value
     * below fits the shortcut pattern above.
     */
    protected final String fontStyleNo = "setting_key_texteditor_font_style_no";
    /**
     * The only public field in the class, so code outside this package can read it.
     */
    public final String fontPath = "setting_key_texteditor_font_path";
    protected final String textColor = "setting_key_texteditor_text_color";
    protected final String backgroundColor = "setting_key_texteditor_background_color";
    protected final String tabColor = "setting_key_texteditor_tab_color";
    protected final String selectedTextColor = "setting_key_texteditor_selected_text_color";
    protected final String selectedBackgroundColor = "setting_key_texteditor_selected_background_color";
    protected final String cursorColor = "setting_key_texteditor_cursor_color";
    protected final String cursorLineBackgroundColor = "setting_key_texteditor_cursor_line_background_color";
    protected final String linebreakColor = "setting_key_texteditor_linebreak_color";
    protected final String tabIndentSize = "setting_key_texteditor_tab_indent_size";
    protected final String marginTopSize = "setting_key_texteditor_margin_top_size";
    protected final String marginBottomSize = "setting_key_texteditor_margin_bottom_size";
    protected final String marginLeftSize = "setting_key_texteditor_margin_left_size";
    protected final String marginRightSize = "setting_key_texteditor_margin_right_size";
    protected final String useHomeFolder = "setting_key_texteditor_use_home_folder";
    protected final String homeFolderPath = "setting_key_texteditor_home_folder_path";
    protected final String openedLaunchIme = "setting_key_texteditor_opened_launch_ime";
    protected final String displayToolbar = "setting_key_texteditor_display_toolbar";
    protected final String displayToolbarInUpper = "setting_key_texteditor_display_toolbar_in_upper";
    protected final String displayStatusbar = "setting_key_texteditor_display_statusbar";
    protected final String enabledSearchkey = "setting_key_texteditor_enabled_searchkey";
    protected final String assignedSearchkeyToSearchfunction = "setting_key_texteditor_assigned_searchkey_to_searchfunction";
    protected final String enabledSelectCursorpointer = "setting_key_texteditor_enabled_select_cursorpointer";
    protected final String enabledShortcutkey = "setting_key_texteditor_enabled_shortcutkey";
    protected final String enabledGesture = "setting_key_texteditor_enabled_gesture";
    protected final String gestureConfigPath = "setting_key_texteditor_gesture_config_path";
    protected final String gestureColor = "setting_key_texteditor_gesture_color";
    protected final String cursorPositionFlickUp = "setting_key_texteditor_cursor_position_flick_up";
    protected final String cursorPositionFlickDown = "setting_key_texteditor_cursor_position_flick_down";
    protected final String cursorPositionFlickRight = "setting_key_texteditor_cursor_position_flick_right";
    protected final String cursorPositionFlickLeft = "setting_key_texteditor_cursor_position_flick_left";
    protected final String cursorPositionClick = "setting_key_texteditor_cursor_position_click";
    protected final String cursorPositionLongpress = "setting_key_texteditor_cursor_position_longpress";
    protected final String newFileCount = "setting_key_texteditor_new_file_count";

}
