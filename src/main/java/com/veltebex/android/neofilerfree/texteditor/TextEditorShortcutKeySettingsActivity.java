/*
 * Lets the user view and change the text editor's keyboard shortcuts in six groups: file, edit,
 * search, tools, settings and other. onCreate reads each saved shortcut string from the "stores"
 * preferences and wraps it in a FunctionCallItem. It appends that item to its group's list and
 * indexes every non-null string in keyMap. Each group's edit button and the two navigation-bar
 * buttons get listeners that are built with this activity. A reply that arrives under one of six
 * request codes replaces one group list and the whole keyMap, and saveShortcutKeys writes every
 * item back by its list position, so saving only works if onCreate appends the items in that same
 * order.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the shortcut state in package-private lists and a map, not private fields, so the static
 * saveShortcutKeys and other code in this package can read it through an activity reference.
 */
public class TextEditorShortcutKeySettingsActivity extends Activity {

    /**
     * These request codes are the case labels of the switch in onActivityResult, and each one
     * picks which group list a reply replaces. They must stay final with constant initializers,
     * because Java only accepts constant expressions as case labels. Any two of them must also
     * differ, since duplicate labels do not compile.
     */
    private final int fileMenuRequestCode = 100;
    /**
     * A RESULT_OK reply under 101 replaces editMenuItems, the list that saveShortcutKeys reads at
     * indices 0–19.
     */
    private final int editMenuRequestCode = 101;
    /**
     * A reply under 102 replaces searchMenuItems (indices 0–6 when saved).
     */
    private final int searchMenuRequestCode = 102;
    /**
     * A reply under 103 replaces toolsMenuItems (indices 0–14 when saved).
     */
    private final int toolsMenuRequestCode = 103;
    /**
     * The settings code jumps from 103 to 106, and 104 and 105 are not case labels, so a reply
     * under either of them falls through the switch and changes nothing.
     */
    private final int settingsMenuRequestCode = 106;
    /**
     * 109 selects mainMenuItems, the list built in the "other operations" block of onCreate.
     */
    private final int mainMenuRequestCode = 109;

    /**
     * The six group buttons are looked up in onCreate after the layout is set, so they stay null
     * until onCreate has run its findViewById calls.
     */
    private NaviBarButton fileEditButton;
    private NaviBarButton editEditButton;
    private NaviBarButton searchEditButton;
    private NaviBarButton toolEditButton;
    private NaviBarButton settingsEditButton;
    private NaviBarButton otherEditButton;

    /**
     * Each list holds FunctionCallItem objects in the exact order onCreate appends them.
     * saveShortcutKeys reads them by fixed index: file 0–12, edit 0–19, search 0–6, tools 0–14,
     * settings 0–10, main 0–2. Adding, removing or reordering an item in onCreate without the same
     * change in saveShortcutKeys writes values under the wrong preference keys.
     */
    ArrayList fileMenuItems = new ArrayList();
    ArrayList editMenuItems = new ArrayList();
    ArrayList searchMenuItems = new ArrayList();
    ArrayList toolsMenuItems = new ArrayList();
    ArrayList settingsMenuItems = new ArrayList();
    /**
     * mainMenuItems holds three entries (menu, help and exit), all appended in the last block of
     * onCreate.
     */
    ArrayList mainMenuItems = new ArrayList();
    ShortcutKeyPreferenceKeys keyHelper = new ShortcutKeyPreferenceKeys();

    /**
     * Maps a stored shortcut string to the FunctionCallItem that carries it, across all six
     * groups, and only non-null strings go in. Because put overwrites, two items loaded with the
     * same string leave only the one added later in onCreate. For example, if undo (id 201) and
     * redo (id 202) held equal strings, the map would point at redo.
     */
    HashMap keyMap = new HashMap();

    /**
     * One codec serves every addShortcutItem call, and whatever its parseKeyValue returns becomes
     * each item's call field.
     */
    private final ShortcutKeyCodec keyCodeParser = new ShortcutKeyCodec();
    
    
    
    /**
     * Builds one FunctionCallItem from a preference entry and appends it to items, so its index in
     * that list equals the number of earlier calls on the same list. title is the label to show,
     * key is the preference name, and id is stored unchanged in endIndex. When the preference is
     * absent, value is null, but the item is still appended, so the indices stay aligned with
     * saveShortcutKeys. Such an item is not put into keyMap.
     */
    private final void addShortcutItem(SharedPreferences stores, ArrayList items, String title, String key, int id) {

        FunctionCallItem item = new FunctionCallItem();

        // Appending before the fields are set does no harm, because the list holds the same object
        // that the next statements fill in.
        items.add(item);

        item.title = title;
        // The null default marks a shortcut that was never stored, and that null is later passed
        // back through putString in saveShortcutKeys.
        item.value = stores.getString(key, null);
        // The id and the list index are independent. For example, save is the eighth file item, so
        // it sits at index 7 but carries id 108, because the file ids skip 107.
        item.endIndex = id;

        // parseKeyValue receives the raw string, including null when the preference is absent, and
        // its result is stored in call as returned.
        item.call = keyCodeParser.parseKeyValue(item.value);
        
        // Null values stay out of keyMap, so a lookup by string only finds items that have a
        // shortcut assigned.
        if (item.value != null) {
            // The key is the raw preference string, and a later item with an equal string replaces
            // the earlier mapping.
            keyMap.put(item.value, item);
        }

    }

    // 各操作のショートカットキー設定値を保存する
    static void saveShortcutKeys(TextEditorShortcutKeySettingsActivity activity) {
        // Opens the same "stores" file that onCreate reads, with mode 0, which is MODE_PRIVATE.
        // Each putString below pairs one preference key with a fixed list index that mirrors the
        // order of the addShortcutItem calls. If onActivityResult has swapped in a list shorter
        // than expected, the matching get throws IndexOutOfBoundsException before commit, and none
        // of the staged edits are written.
        SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("stores", 0).edit();
        // Index 0 of each list is that group's menu entry: ids 100, 200, 300, 400, 700 and 9000 in
        // onCreate. Passing a null value to putString removes the key, so an unset shortcut reads
        // back as null on the next load and again stays out of keyMap.
        editor.putString("setting_key_texteditor_shortcutkey_file_menu_key_value", ((FunctionCallItem) activity.fileMenuItems.get(0)).value);
        editor.putString("setting_key_texteditor_shortcutkey_new_key_value", ((FunctionCallItem) activity.fileMenuItems.get(1)).value);
        editor.putString("setting_key_texteditor_shortcutkey_open_key_value", ((FunctionCallItem) activity.fileMenuItems.get(2)).value);
        editor.putString("setting_key_texteditor_shortcutkey_open_file_key_value", ((FunctionCallItem) activity.fileMenuItems.get(3)).value);
        editor.putString("setting_key_texteditor_shortcutkey_open_bookmarks_key_value", ((FunctionCallItem) activity.fileMenuItems.get(4)).value);
        editor.putString("setting_key_texteditor_shortcutkey_open_histories_key_value", ((FunctionCallItem) activity.fileMenuItems.get(5)).value);
        editor.putString("setting_key_texteditor_shortcutkey_reopen_key_value", ((FunctionCallItem) activity.fileMenuItems.get(6)).value);
        // Index 7 of fileMenuItems is save, whose id is 108 and not 107, because these indices
        // follow list position and not the ids.
        editor.putString("setting_key_texteditor_shortcutkey_save_key_value", ((FunctionCallItem) activity.fileMenuItems.get(7)).value);
        editor.putString("setting_key_texteditor_shortcutkey_saveas_key_value", ((FunctionCallItem) activity.fileMenuItems.get(8)).value);
        editor.putString("setting_key_texteditor_shortcutkey_send_key_value", ((FunctionCallItem) activity.fileMenuItems.get(9)).value);
        editor.putString("setting_key_texteditor_shortcutkey_add_bookmark_key_value", ((FunctionCallItem) activity.fileMenuItems.get(10)).value);
        editor.putString("setting_key_texteditor_shortcutkey_create_shortcut_key_value", ((FunctionCallItem) activity.fileMenuItems.get(11)).value);
        // Index 12 is the last of the 13 file items, property, which carries id 114.
        editor.putString("setting_key_texteditor_shortcutkey_property_key_value", ((FunctionCallItem) activity.fileMenuItems.get(12)).value);
        // The edit items run from index 0 (id 200) to index 19 (id 219), and for this group the id
        // is always 200 plus the index.
        editor.putString("setting_key_texteditor_shortcutkey_edit_menu_key_value", ((FunctionCallItem) activity.editMenuItems.get(0)).value);
        editor.putString("setting_key_texteditor_shortcutkey_undo_key_value", ((FunctionCallItem) activity.editMenuItems.get(1)).value);
        editor.putString("setting_key_texteditor_shortcutkey_redo_key_value", ((FunctionCallItem) activity.editMenuItems.get(2)).value);
        editor.putString("setting_key_texteditor_shortcutkey_select_mode_key_value", ((FunctionCallItem) activity.editMenuItems.get(3)).value);
        editor.putString("setting_key_texteditor_shortcutkey_cut_key_value", ((FunctionCallItem) activity.editMenuItems.get(4)).value);
        editor.putString("setting_key_texteditor_shortcutkey_copy_key_value", ((FunctionCallItem) activity.editMenuItems.get(5)).value);
        editor.putString("setting_key_texteditor_shortcutkey_paste_key_value", ((FunctionCallItem) activity.editMenuItems.get(6)).value);
        editor.putString("setting_key_texteditor_shortcutkey_delete_key_value", ((FunctionCallItem) activity.editMenuItems.get(7)).value);
        editor.putString("setting_key_texteditor_shortcutkey_selectall_key_value", ((FunctionCallItem) activity.editMenuItems.get(8)).value);
        editor.putString("setting_key_texteditor_shortcutkey_jumpline_key_value", ((FunctionCallItem) activity.editMenuItems.get(9)).value);
        editor.putString("setting_key_texteditor_shortcutkey_send_text_key_value", ((FunctionCallItem) activity.editMenuItems.get(10)).value);
        editor.putString("setting_key_texteditor_shortcutkey_send_all_text_key_value", ((FunctionCallItem) activity.editMenuItems.get(11)).value);
        editor.putString("setting_key_texteditor_shortcutkey_send_selected_text_key_value", ((FunctionCallItem) activity.editMenuItems.get(12)).value);
        editor.putString("setting_key_texteditor_shortcutkey_register_text_key_value", ((FunctionCallItem) activity.editMenuItems.get(13)).value);
        editor.putString("setting_key_texteditor_shortcutkey_select_key_value", ((FunctionCallItem) activity.editMenuItems.get(14)).value);
        editor.putString("setting_key_texteditor_shortcutkey_select_word_key_value", ((FunctionCallItem) activity.editMenuItems.get(15)).value);
        editor.putString("setting_key_texteditor_shortcutkey_select_line_key_value", ((FunctionCallItem) activity.editMenuItems.get(16)).value);
        editor.putString("setting_key_texteditor_shortcutkey_selected_range_info_key_value", ((FunctionCallItem) activity.editMenuItems.get(17)).value);
        editor.putString("setting_key_texteditor_shortcutkey_ime_lock_key_value", ((FunctionCallItem) activity.editMenuItems.get(18)).value);
        // Index 19 is the twentieth and last edit entry, the highest index this method reads from
        // editMenuItems.
        editor.putString("setting_key_texteditor_shortcutkey_input_method_key_value", ((FunctionCallItem) activity.editMenuItems.get(19)).value);
        // The search items use indices 0–6, and their ids are 300 plus the index, from 300 to 306.
        editor.putString("setting_key_texteditor_shortcutkey_search_menu_key_value", ((FunctionCallItem) activity.searchMenuItems.get(0)).value);
        editor.putString("setting_key_texteditor_shortcutkey_search_key_value", ((FunctionCallItem) activity.searchMenuItems.get(1)).value);
        editor.putString("setting_key_texteditor_shortcutkey_search_prev_key_value", ((FunctionCallItem) activity.searchMenuItems.get(2)).value);
        editor.putString("setting_key_texteditor_shortcutkey_search_next_key_value", ((FunctionCallItem) activity.searchMenuItems.get(3)).value);
        editor.putString("setting_key_texteditor_shortcutkey_search_replace_prev_key_value", ((FunctionCallItem) activity.searchMenuItems.get(4)).value);
        editor.putString("setting_key_texteditor_shortcutkey_search_replace_next_key_value", ((FunctionCallItem) activity.searchMenuItems.get(5)).value);
        editor.putString("setting_key_texteditor_shortcutkey_search_replace_all_key_value", ((FunctionCallItem) activity.searchMenuItems.get(6)).value);
        // The tools items use indices 0–14, and their ids are 400 plus the index, from 400 to 414.
        editor.putString("setting_key_texteditor_shortcutkey_tools_menu_key_value", ((FunctionCallItem) activity.toolsMenuItems.get(0)).value);
        editor.putString("setting_key_texteditor_shortcutkey_cursor_buttons_key_value", ((FunctionCallItem) activity.toolsMenuItems.get(1)).value);
        editor.putString("setting_key_texteditor_shortcutkey_insert_tab_key_value", ((FunctionCallItem) activity.toolsMenuItems.get(2)).value);
        editor.putString("setting_key_texteditor_shortcutkey_insert_text_key_value", ((FunctionCallItem) activity.toolsMenuItems.get(3)).value);
        editor.putString("setting_key_texteditor_shortcutkey_insert_date_key_value", ((FunctionCallItem) activity.toolsMenuItems.get(4)).value);
        editor.putString("setting_key_texteditor_shortcutkey_insert_time_key_value", ((FunctionCallItem) activity.toolsMenuItems.get(5)).value);
        editor.putString("setting_key_texteditor_shortcutkey_to_lowercase_key_value", ((FunctionCallItem) activity.toolsMenuItems.get(6)).value);
        editor.putString("setting_key_texteditor_shortcutkey_to_uppercase_key_value", ((FunctionCallItem) activity.toolsMenuItems.get(7)).value);
        editor.putString("setting_key_texteditor_shortcutkey_to_halfwidth_key_value", ((FunctionCallItem) activity.toolsMenuItems.get(8)).value);
        editor.putString("setting_key_texteditor_shortcutkey_to_fullwidth_key_value", ((FunctionCallItem) activity.toolsMenuItems.get(9)).value);
        // Some keys are long enough to wrap, but the index still follows onCreate order; this is
        // the eleventh tools item, id 410.
        editor.putString("setting_key_texteditor_shortcutkey_japanese_text_conversion_key_value",
                ((FunctionCallItem) activity.toolsMenuItems.get(10)).value);
        editor.putString("setting_key_texteditor_shortcutkey_japanese_text_conversion_half_kana_to_full_kana_key_value",
                ((FunctionCallItem) activity.toolsMenuItems.get(11)).value);
        editor.putString("setting_key_texteditor_shortcutkey_japanese_text_conversion_full_kana_to_half_kana_key_value",
                ((FunctionCallItem) activity.toolsMenuItems.get(12)).value);
        editor.putString("setting_key_texteditor_shortcutkey_japanese_text_conversion_full_kana_to_full_hira_key_value",
                ((FunctionCallItem) activity.toolsMenuItems.get(13)).value);
        // Index 14 is the fifteenth and last tools entry (id 414); a returned tools list with
        // fewer than 15 items fails here.
        editor.putString("setting_key_texteditor_shortcutkey_japanese_text_conversion_full_hira_to_full_kana_key_value",
                ((FunctionCallItem) activity.toolsMenuItems.get(14)).value);
        // The settings items use indices 0–10, and their ids run from 700 to 710.
        editor.putString("setting_key_texteditor_shortcutkey_settings_menu_key_value", ((FunctionCallItem) activity.settingsMenuItems.get(0)).value);
        editor.putString("setting_key_texteditor_shortcutkey_settings_basic_key_value", ((FunctionCallItem) activity.settingsMenuItems.get(1)).value);
        editor.putString("setting_key_texteditor_shortcutkey_settings_view_key_value", ((FunctionCallItem) activity.settingsMenuItems.get(2)).value);
        editor.putString("setting_key_texteditor_shortcutkey_settings_rotation_lock_key_value",
                ((FunctionCallItem) activity.settingsMenuItems.get(3)).value);
        editor.putString("setting_key_texteditor_shortcutkey_settings_shortcut_key_key_value",
                ((FunctionCallItem) activity.settingsMenuItems.get(4)).value);
        editor.putString("setting_key_texteditor_shortcutkey_settings_gesture_key_value", ((FunctionCallItem) activity.settingsMenuItems.get(5)).value);
        editor.putString("setting_key_texteditor_shortcutkey_settings_function_call_key_value",
                ((FunctionCallItem) activity.settingsMenuItems.get(6)).value);
        editor.putString("setting_key_texteditor_shortcutkey_settings_text_size_key_value", ((FunctionCallItem) activity.settingsMenuItems.get(7)).value);
        editor.putString("setting_key_texteditor_shortcutkey_settings_brightness_key_value", ((FunctionCallItem) activity.settingsMenuItems.get(8)).value);
        editor.putString("setting_key_texteditor_shortcutkey_settings_bookmarks_key_value", ((FunctionCallItem) activity.settingsMenuItems.get(9)).value);
        editor.putString("setting_key_texteditor_shortcutkey_settings_insert_text_key_value",
                ((FunctionCallItem) activity.settingsMenuItems.get(10)).value);
        // The other-operation items are menu at index 0 (id 9000), help at index 1 (id 9001) and
        // exit at index 2 (id 9999).
        editor.putString("setting_key_texteditor_shortcutkey_main_menu_key_value", ((FunctionCallItem) activity.mainMenuItems.get(0)).value);
        editor.putString("setting_key_texteditor_shortcutkey_help_menu_key_value", ((FunctionCallItem) activity.mainMenuItems.get(1)).value);
        editor.putString("setting_key_texteditor_shortcutkey_exit_key_value", ((FunctionCallItem) activity.mainMenuItems.get(2)).value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored, so
        // a failed write is not reported.
        editor.commit();
    }

    /**
     * Applies a reply for one group. On RESULT_OK, the extras replace that group's list and the
     * whole keyMap. Any other result code, and any request code outside the six constants, leaves
     * the current lists and map as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This switch compiles only because the six request-code fields are compile-time
        // constants.
        switch (requestCode) {
            case fileMenuRequestCode:
                if (resultCode == RESULT_OK) {
                    // Every group uses the same two extra names, so only the request code shows
                    // which list a reply belongs to. saveShortcutKeys later indexes the list that
                    // arrives here, so it must keep the length and order built in onCreate, which
                    // is 13 items for the file group.
                    fileMenuItems = (ArrayList) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValues");
                    // keyMap spans all groups, but it is replaced in full from this reply, so
                    // another group's shortcut strings stay in keyMap only if the returned map
                    // contains them.
                    keyMap = (HashMap) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValuesHash");
                }
                break;
            case editMenuRequestCode:
                if (resultCode == RESULT_OK) {
                    // A returned edit list needs at least 20 items, because saveShortcutKeys reads
                    // indices 0–19.
                    editMenuItems = (ArrayList) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValues");
                    keyMap = (HashMap) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValuesHash");
                }
                break;
            case searchMenuRequestCode:
                if (resultCode == RESULT_OK) {
                    // A returned search list needs at least 7 items, because saveShortcutKeys
                    // reads indices 0–6.
                    searchMenuItems = (ArrayList) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValues");
                    keyMap = (HashMap) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValuesHash");
                }
                break;
            case toolsMenuRequestCode:
                if (resultCode == RESULT_OK) {
                    // A returned tools list needs at least 15 items, because saveShortcutKeys
                    // reads indices 0–14.
                    toolsMenuItems = (ArrayList) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValues");
                    keyMap = (HashMap) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValuesHash");
                }
                break;
            case settingsMenuRequestCode:
                if (resultCode == RESULT_OK) {
                    // A returned settings list needs at least 11 items, because saveShortcutKeys
                    // reads indices 0–10.
                    settingsMenuItems = (ArrayList) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValues");
                    keyMap = (HashMap) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValuesHash");
                }
                break;
            case mainMenuRequestCode:
                if (resultCode == RESULT_OK) {
                    // A returned other-operations list needs at least 3 items, because
                    // saveShortcutKeys reads indices 0–2.
                    mainMenuItems = (ArrayList) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValues");
                    keyMap = (HashMap) data.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValuesHash");
                }
                break;
        }
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Activity requires the superclass onCreate call; without it the framework throws when
        // onCreate returns.
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise they find no views
        // and return null.
        setContentView(R.layout.texteditor_shortcutkey_settings);

        // Each cast assumes the id refers to a NaviBarButton in this layout, and any other view
        // type there throws ClassCastException.
        fileEditButton = (NaviBarButton) findViewById(R.id.operation_file_edit_button);
        editEditButton = (NaviBarButton) findViewById(R.id.operation_edit_edit_button);
        searchEditButton = (NaviBarButton) findViewById(R.id.operation_search_edit_button);
        toolEditButton = (NaviBarButton) findViewById(R.id.operation_tool_edit_button);
        settingsEditButton = (NaviBarButton) findViewById(R.id.operation_settings_edit_button);
        otherEditButton = (NaviBarButton) findViewById(R.id.operation_other_edit_button);

        ShortcutKeyPreferenceKeys keys = new ShortcutKeyPreferenceKeys();
        
        // ショートカットキーの設定値を読み込む
        SharedPreferences stores = getApplicationContext().getSharedPreferences("stores", 0);

        // テキストエディタのファイル操作
        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_menu).toString(),
                        "setting_key_texteditor_shortcutkey_file_menu_key_value",
                        100);

        // This is the second file entry, at index 1 with id 101, and its place in this sequence,
        // not its id, decides where saveShortcutKeys reads it.
        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_new).toString(),
                        "setting_key_texteditor_shortcutkey_new_key_value",
                        101);

        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_open).toString(),
                        "setting_key_texteditor_shortcutkey_open_key_value",
                        102);

        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_open_file).toString(),
                        "setting_key_texteditor_shortcutkey_open_file_key_value",
                        103);

        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_open_bookmarks).toString(),
                        "setting_key_texteditor_shortcutkey_open_bookmarks_key_value",
                        104);

        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_open_histories).toString(),
                        "setting_key_texteditor_shortcutkey_open_histories_key_value",
                        105);

        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_reopen).toString(),
                        "setting_key_texteditor_shortcutkey_reopen_key_value",
                        106);

        // The id jumps from 106 to 108 here while the list index only moves from 6 to 7, since ids
        // go to endIndex and play no part in ordering.
        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_save).toString(),
                        "setting_key_texteditor_shortcutkey_save_key_value",
                        108);

        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_save_as).toString(),
                        "setting_key_texteditor_shortcutkey_saveas_key_value",
                        109);

        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_send).toString(),
                        "setting_key_texteditor_shortcutkey_send_key_value",
                        110);

        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_add_bookmark).toString(),
                        "setting_key_texteditor_shortcutkey_add_bookmark_key_value",
                        111);

        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_create_shortcut).toString(),
                        "setting_key_texteditor_shortcutkey_create_shortcut_key_value",
                        112);

        // Id 114 skips 113. This is the thirteenth file entry, at index 12, the last file index
        // that saveShortcutKeys writes.
        addShortcutItem(stores, 
                        fileMenuItems, 
                        getText(R.string.texteditor_operation_file_property).toString(),
                        "setting_key_texteditor_shortcutkey_property_key_value",
                        114);

        // テキストエディタの編集操作
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_menu).toString(),
                        "setting_key_texteditor_shortcutkey_edit_menu_key_value",
                        200);
        // Each edit id is 200 plus its list index; undo, for example, sits at index 1 with id 201.
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_undo).toString(),
                        "setting_key_texteditor_shortcutkey_undo_key_value",
                        201);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_redo).toString(),
                        "setting_key_texteditor_shortcutkey_redo_key_value",
                        202);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_select_mode).toString(),
                        "setting_key_texteditor_shortcutkey_select_mode_key_value",
                        203);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_cut).toString(),
                        "setting_key_texteditor_shortcutkey_cut_key_value",
                        204);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_copy).toString(),
                        "setting_key_texteditor_shortcutkey_copy_key_value",
                        205);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_paste).toString(),
                        "setting_key_texteditor_shortcutkey_paste_key_value",
                        206);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_delete).toString(),
                        "setting_key_texteditor_shortcutkey_delete_key_value",
                        207);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_select_all).toString(),
                        "setting_key_texteditor_shortcutkey_selectall_key_value",
                        208);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_jump_to_line).toString(),
                        "setting_key_texteditor_shortcutkey_jumpline_key_value",
                        209);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_send_text).toString(),
                        "setting_key_texteditor_shortcutkey_send_text_key_value",
                        210);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_send_all_text).toString(),
                        "setting_key_texteditor_shortcutkey_send_all_text_key_value",
                        211);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_send_selected_text).toString(),
                        "setting_key_texteditor_shortcutkey_send_selected_text_key_value",
                        212);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_register_text).toString(),
                        "setting_key_texteditor_shortcutkey_register_text_key_value",
                        213);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_select).toString(),
                        "setting_key_texteditor_shortcutkey_select_key_value",
                        214);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_select_word).toString(),
                        "setting_key_texteditor_shortcutkey_select_word_key_value",
                        215);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_select_line).toString(),
                        "setting_key_texteditor_shortcutkey_select_line_key_value",
                        216);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_selected_range_info).toString(),
                        "setting_key_texteditor_shortcutkey_selected_range_info_key_value",
                        217);
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_ime_lock).toString(),
                        "setting_key_texteditor_shortcutkey_ime_lock_key_value",
                        218);
        // This is the twentieth edit entry (index 19, id 219), matching the last edit index that
        // is saved.
        addShortcutItem(stores, 
                        editMenuItems,
                        getText(R.string.texteditor_operation_edit_input_method).toString(),
                        "setting_key_texteditor_shortcutkey_input_method_key_value",
                        219);

        // テキストエディタの検索操作
        addShortcutItem(stores, 
                        searchMenuItems,
                        getText(R.string.texteditor_operation_search_menu).toString(),
                        "setting_key_texteditor_shortcutkey_search_menu_key_value",
                        300);
        // Search ids are 300 plus the list index; this entry is at index 1 with id 301.
        addShortcutItem(stores, 
                        searchMenuItems,
                        getText(R.string.texteditor_operation_search).toString(),
                        "setting_key_texteditor_shortcutkey_search_key_value",
                        301);
        addShortcutItem(stores, 
                        searchMenuItems,
                        getText(R.string.texteditor_operation_search_prev).toString(),
                        "setting_key_texteditor_shortcutkey_search_prev_key_value",
                        302);
        addShortcutItem(stores, 
                        searchMenuItems,
                        getText(R.string.texteditor_operation_search_next).toString(),
                        "setting_key_texteditor_shortcutkey_search_next_key_value",
                        303);
        addShortcutItem(stores, 
                        searchMenuItems,
                        getText(R.string.texteditor_operation_search_replace_prev).toString(),
                        "setting_key_texteditor_shortcutkey_search_replace_prev_key_value",
                        304);
        addShortcutItem(stores, 
                        searchMenuItems,
                        getText(R.string.texteditor_operation_search_replace_next).toString(),
                        "setting_key_texteditor_shortcutkey_search_replace_next_key_value",
                        305);
        // This is the seventh and last search entry (index 6, id 306).
        addShortcutItem(stores, 
                        searchMenuItems,
                        getText(R.string.texteditor_operation_search_replace_all).toString(),
                        "setting_key_texteditor_shortcutkey_search_replace_all_key_value",
                        306);

        // テキストエディタの入力ツール操作
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_menu).toString(),
                        "setting_key_texteditor_shortcutkey_tools_menu_key_value",
                        400);
        // Tools ids are 400 plus the list index; this entry is at index 1 with id 401.
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_cursor_buttons).toString(),
                        "setting_key_texteditor_shortcutkey_cursor_buttons_key_value",
                        401);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_insert_tab).toString(),
                        "setting_key_texteditor_shortcutkey_insert_tab_key_value",
                        402);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_insert_text).toString(),
                        "setting_key_texteditor_shortcutkey_insert_text_key_value",
                        403);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_insert_date).toString(),
                        "setting_key_texteditor_shortcutkey_insert_date_key_value",
                        404);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_insert_time).toString(),
                        "setting_key_texteditor_shortcutkey_insert_time_key_value",
                        405);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_to_lowercase).toString(),
                        "setting_key_texteditor_shortcutkey_to_lowercase_key_value",
                        406);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_to_uppercase).toString(),
                        "setting_key_texteditor_shortcutkey_to_uppercase_key_value",
                        407);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_to_half_width).toString(),
                        "setting_key_texteditor_shortcutkey_to_halfwidth_key_value",
                        408);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_to_full_width).toString(),
                        "setting_key_texteditor_shortcutkey_to_fullwidth_key_value",
                        409);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_japanese_text_conversion).toString(),
                        "setting_key_texteditor_shortcutkey_japanese_text_conversion_key_value",
                        410);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_japanese_text_conversion_half_kana_to_full_kana).toString(),
                        "setting_key_texteditor_shortcutkey_japanese_text_conversion_half_kana_to_full_kana_key_value",
                        411);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_japanese_text_conversion_full_kana_to_half_kana).toString(),
                        "setting_key_texteditor_shortcutkey_japanese_text_conversion_full_kana_to_half_kana_key_value",
                        412);
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_japanese_text_conversion_full_kana_to_full_hira).toString(),
                        "setting_key_texteditor_shortcutkey_japanese_text_conversion_full_kana_to_full_hira_key_value",
                        413);
        // This is the fifteenth tools entry (index 14, id 414), the last tools index that
        // saveShortcutKeys writes.
        addShortcutItem(stores, 
                        toolsMenuItems,
                        getText(R.string.texteditor_operation_tools_japanese_text_conversion_full_hira_to_full_kana).toString(),
                        "setting_key_texteditor_shortcutkey_japanese_text_conversion_full_hira_to_full_kana_key_value",
                        414);

        // テキストエディタの設定操作
        addShortcutItem(stores, 
                        settingsMenuItems,
                        getText(R.string.texteditor_operation_settings_menu).toString(),
                        "setting_key_texteditor_shortcutkey_settings_menu_key_value",
                        700);
        // The settings ids start at 700 for index 0, so this entry at index 1 has id 701.
        addShortcutItem(stores, 
                        settingsMenuItems,
                        getText(R.string.texteditor_operation_settings_basic).toString(),
                        "setting_key_texteditor_shortcutkey_settings_basic_key_value",
                        701);
        addShortcutItem(stores, 
                        settingsMenuItems,
                        getText(R.string.texteditor_operation_settings_view).toString(),
                        "setting_key_texteditor_shortcutkey_settings_view_key_value",
                        702);
        addShortcutItem(stores, 
                        settingsMenuItems,
                        getText(R.string.texteditor_operation_settings_rotation_lock).toString(),
                        "setting_key_texteditor_shortcutkey_settings_rotation_lock_key_value",
                        703);
        addShortcutItem(stores, 
                        settingsMenuItems,
                        getText(R.string.texteditor_operation_settings_shortcut_key).toString(),
                        "setting_key_texteditor_shortcutkey_settings_shortcut_key_key_value",
                        704);
        addShortcutItem(stores, 
                        settingsMenuItems,
                        getText(R.string.texteditor_operation_settings_gesture).toString(),
                        "setting_key_texteditor_shortcutkey_settings_gesture_key_value",
                        705);
        addShortcutItem(stores, 
                        settingsMenuItems,
                        getText(R.string.texteditor_operation_settings_function_call).toString(),
                        "setting_key_texteditor_shortcutkey_settings_function_call_key_value",
                        706);
        addShortcutItem(stores, 
                        settingsMenuItems,
                        getText(R.string.texteditor_operation_settings_text_size).toString(),
                        "setting_key_texteditor_shortcutkey_settings_text_size_key_value",
                        707);
        addShortcutItem(stores, 
                        settingsMenuItems,
                        getText(R.string.texteditor_operation_settings_brightness).toString(),
                        "setting_key_texteditor_shortcutkey_settings_brightness_key_value",
                        708);
        addShortcutItem(stores, 
                        settingsMenuItems,
                        getText(R.string.texteditor_operation_settings_bookmarks).toString(),
                        "setting_key_texteditor_shortcutkey_settings_bookmarks_key_value",
                        709);
        // This is the eleventh settings entry (index 10, id 710), the last settings index that is
        // saved.
        addShortcutItem(stores, 
                        settingsMenuItems,
                        getText(R.string.texteditor_operation_settings_insert_text).toString(),
                        "setting_key_texteditor_shortcutkey_settings_insert_text_key_value",
                        710);

        // その他の操作
        addShortcutItem(stores, 
                        mainMenuItems,
                        getText(R.string.texteditor_operation_menu).toString(),
                        "setting_key_texteditor_shortcutkey_main_menu_key_value",
                        9000);
        // Help sits at index 1 with id 9001, and the other-operation ids do not follow index
        // arithmetic.
        addShortcutItem(stores, 
                        mainMenuItems,
                        getText(R.string.texteditor_operation_help).toString(),
                        "setting_key_texteditor_shortcutkey_help_menu_key_value",
                        9001);
        // Exit sits at index 2 but carries 9999 rather than 9002, since endIndex takes whatever id
        // is passed.
        addShortcutItem(stores, 
                        mainMenuItems,
                        getText(R.string.texteditor_operation_exit).toString(),
                        "setting_key_texteditor_shortcutkey_exit_key_value",
                        9999);

        // ボタン設定
        NaviBarButton leftButton = (NaviBarButton) findViewById(R.id.navibar_left_button);
        // Each listener is built with this activity and is attached only after all six lists and
        // keyMap have been filled.
        leftButton.setOnClickListener(new ShortcutKeyCancelListener(this));

        NaviBarButton rightButton = (NaviBarButton) findViewById(R.id.navibar_right_button);
        // The right navigation button gets its own listener type, also built with this activity.
        rightButton.setOnClickListener(new ShortcutKeyOkListener(this));

        // Each of the six group buttons gets a listener of its own type, and each listener is
        // built with this activity.
        fileEditButton.setOnClickListener(new ShortcutKeyFileListener(this));
        editEditButton.setOnClickListener(new ShortcutKeyEditListener(this));
        searchEditButton.setOnClickListener(new ShortcutKeySearchListener(this));
        toolEditButton.setOnClickListener(new ShortcutKeyToolsListener(this));
        settingsEditButton.setOnClickListener(new ShortcutKeySettingsListener(this));
        otherEditButton.setOnClickListener(new ShortcutKeyOtherListener(this));
    }
}
