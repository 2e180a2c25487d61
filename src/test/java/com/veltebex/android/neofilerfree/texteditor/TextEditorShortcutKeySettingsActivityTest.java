/*
 * Tests the shortcut key settings. Ctrl+S is stored for Save in the "stores" preferences first.
 * The settings screen then launches the list of file operations, where keys are assigned through a
 * dialog. The list refuses a combination another row already holds and a plain letter with no
 * modifier, then accepts Ctrl+N, F5 alone and an empty key. The list's result intent is handed
 * back to the settings screen, whose save writes or removes each operation's preference.
 */
package com.veltebex.android.neofilerfree.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.veltebex.android.neofilerfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shortcut keys: assign a key with modifiers to a file operation, the list's checks, save. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorShortcutKeySettingsActivityTest {

    /**
     * Preference keys under which each operation's encoded key string is stored.
     */
    private static final String SAVE_KEY = "setting_key_texteditor_shortcutkey_save_key_value";
    private static final String NEW_KEY = "setting_key_texteditor_shortcutkey_new_key_value";
    private static final String OPEN_KEY = "setting_key_texteditor_shortcutkey_open_key_value";
    /**
     * The list activity under test. assign reads its list view and keyValues, so this must be set
     * before assign is called.
     */
    private TextEditorShortcutKeySettingsListActivity list;

    /**
     * Idles the main looper first because dialogs are shown from posted work, then returns the
     * most recent AlertDialog, whichever screen opened it.
     */
    private AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    // Opens the key dialog of a row, picks the key with or without Ctrl and presses OK.
    private AlertDialog assign(int row, int keyCode, boolean ctrl) {
        shadowOf(list.getListView()).performItemClick(row);
        AlertDialog keyDialog = dialog();
        int index = 0;
        // Finds the spinner position of keyCode in keyValues. keyCode 0 stops the loop at once and
        // leaves position 0, which the test uses for "no key". A key code missing from keyValues
        // runs the index past the array end and throws.
        while (keyCode != 0 && list.keyValues[index] != keyCode) {
            index++;
        }
        ((Spinner) keyDialog.findViewById(R.id.shortcutkey_key_spinner)).setSelection(index);
        ((CheckBox) keyDialog.findViewById(R.id.shortcutkey_ctrl_checkbox)).setChecked(ctrl);
        keyDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns the dialog shown after OK, which is an error dialog when the key is refused.
        return dialog();
    }

    @Test
    public void assignKeysToFileOperationsAndSave() {
        SharedPreferences stores = RuntimeEnvironment.getApplication().getSharedPreferences("stores", Context.MODE_PRIVATE);
        // Builds the stored form of Ctrl+S with the same codec the screens use, so the test never
        // depends on its format.
        String ctrlS = ShortcutKeyCodec.buildKeyString(KeyEvent.KEYCODE_S, true, false, false, false, false);
        stores.edit().putString(SAVE_KEY, ctrlS).commit();
        TextEditorShortcutKeySettingsActivity settings = Robolectric.buildActivity(TextEditorShortcutKeySettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextEditorShortcutKeySettingsActivity.class)).setup().get();

        settings.findViewById(R.id.operation_file_edit_button).performClick();
        Intent listIntent = shadowOf(settings).getNextStartedActivity();
        list = Robolectric.buildActivity(TextEditorShortcutKeySettingsListActivity.class, listIntent).setup().get();
        // Row 7 is the Save operation. Its label shows the stored key decoded as "Ctrl+S".
        assertEquals("Ctrl+S", list.items.get(7).key);

        // A key that another operation has, and a letter without a modifier, are refused.
        AlertDialog error = assign(1, KeyEvent.KEYCODE_S, true);
        // Ctrl+S on the New row collides with Save, and the error message names the title of row
        // 7.
        assertTrue(shadowOf(error).getMessage().toString().contains(list.items.get(7).title));
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        error = assign(1, KeyEvent.KEYCODE_N, false);
        assertEquals(list.getText(R.string.texteditor_settings_shortcutkey_need_modifykey_error), shadowOf(error).getMessage());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After both refusals the New row still holds no value.
        assertNull(list.items.get(1).value);

        // Ctrl+N for New, F5 alone for Open, no key for Save.
        assign(1, KeyEvent.KEYCODE_N, true);
        assign(2, KeyEvent.KEYCODE_F5, false);
        // Choosing position 0 clears the Save row, so after saving its preference is absent.
        assign(7, 0, false);
        assertEquals("Ctrl+N", list.items.get(1).key);
        list.findViewById(R.id.navibar_right_button).performClick();
        // The list's changes reach the settings screen only through this result intent, which must
        // arrive before the settings screen's own save is pressed.
        shadowOf(settings).receiveResult(listIntent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        settings.findViewById(R.id.navibar_right_button).performClick();

        assertEquals(ShortcutKeyCodec.buildKeyString(KeyEvent.KEYCODE_N, true, false, false, false, false), stores.getString(NEW_KEY, null));
        assertEquals(ShortcutKeyCodec.buildKeyString(KeyEvent.KEYCODE_F5, false, false, false, false, false), stores.getString(OPEN_KEY, null));
        assertNull(stores.getString(SAVE_KEY, null));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
    }
}
