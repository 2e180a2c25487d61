/*
 * Drives the editor's main settings screen under Robolectric, then checks that a newly started
 * editor follows what was saved. The test seeds one history entry and changes the screen's
 * options. It feeds the folder chooser's result back, clears the history, and saves with the right
 * navigation button into the "stores" preferences. A TextEditorActivity is then opened on a
 * different folder. Its toolbar, full-screen flag, search key, long press and file-open folder
 * must all reflect the saved values.
 */
package com.veltebex.android.neofilerfree.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.DirectoryChooserActivity;
import com.veltebex.android.neofilerfree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Basic settings: home folder through the folder chooser, dependent options, clearing the recent files, save; the editor's next start uses them. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorMainSettingsActivityTest {

    /**
     * Each test gets a fresh temporary directory, which supplies real folders for the home path
     * and for the folder the editor is opened on.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void changeOptionsClearHistoriesAndSave() throws Exception {
        File home = tmp.newFolder("notes");
        // Seeds exactly one history row, so the size label starts at a known non-zero value that
        // matches formatDataSize(1).
        new HistoryDatabase(RuntimeEnvironment.getApplication()).saveHistory("/sdcard/a.txt", "UTF-8", 1L);
        TextEditorMainSettingsActivity activity = Robolectric.buildActivity(TextEditorMainSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextEditorMainSettingsActivity.class)).setup().get();
        TextView histories = (TextView) activity.findViewById(R.id.texteditor_settings_history_size_text);
        // The expected text comes from the activity's own formatDataSize, so the check does not
        // depend on how sizes are worded.
        assertEquals(activity.formatDataSize(1), histories.getText().toString());

        // The home folder row follows its check box; the folder comes from the chooser.
        assertFalse(activity.findViewById(R.id.texteditor_settings_home_folder_change_button).isEnabled());
        ((CheckBox) activity.findViewById(R.id.texteditor_settings_use_home_folder_check)).setChecked(true);
        // The change button is usable only once its check box is on. Clicking it starts
        // DirectoryChooserActivity, which the shadow records instead of launching.
        activity.findViewById(R.id.texteditor_settings_home_folder_change_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(DirectoryChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // Handing the result straight back stands for the user picking the temporary folder. The
        // extra key must be the one the settings screen reads.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath", home.getAbsolutePath()));
        ((CheckBox) activity.findViewById(R.id.texteditor_settings_display_toolbar_check)).setChecked(false);
        // Turning the toolbar off disables the dependent "toolbar at top" option.
        assertFalse(activity.findViewById(R.id.texteditor_settings_display_toolbar_in_upper_check).isEnabled());
        ((CheckBox) activity.findViewById(R.id.texteditor_settings_display_statusbar_check)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.texteditor_settings_enabled_searchkey_check)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.texteditor_settings_enabled_select_cursorpointer_check)).setChecked(false);

        activity.findViewById(R.id.texteditor_settings_history_clear_button).performClick();
        // Clearing finishes on the main looper, so the label reads formatDataSize(0) only after
        // the posted work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.formatDataSize(0), histories.getText().toString());

        // The right navigation button saves. The preferences are read back after it, and the
        // result code shows the screen finished with RESULT_OK.
        activity.findViewById(R.id.navibar_right_button).performClick();
        SharedPreferences stores = activity.getSharedPreferences("stores", Context.MODE_PRIVATE);
        assertTrue(stores.getBoolean("setting_key_texteditor_use_home_folder", false));
        assertEquals(home.getAbsolutePath(), stores.getString("setting_key_texteditor_home_folder_path", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // the editor started by the file manager in another folder: no toolbar, full screen, the search key
        // does nothing, a long press selects nothing, and the file chooser opens the home folder
        TextEditorActivity editor = Robolectric.buildActivity(TextEditorActivity.class, new Intent("android.intent.action.VIEW",
                Uri.parse("file://" + tmp.newFolder("other").getAbsolutePath()), RuntimeEnvironment.getApplication(),
                TextEditorActivity.class)).setup().get();
        // Runs the editor's posted start-up work so the settings are applied before any view state
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, editor.toolbar.getVisibility());
        assertTrue((editor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Forgets earlier dialogs, so a null latest dialog below proves that the search key opened
        // none.
        ShadowDialog.reset();
        // onKeyDown still returns true: the key is consumed even though searching is switched off.
        assertTrue(editor.editorView.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH)));
        assertEquals(null, ShadowDialog.getLatestDialog());
        editor.editorView.setTextContent("word");
        editor.editorView.performLongClick();
        // With cursor-pointer selection off, a long press on "word" leaves the selection empty.
        assertEquals("", editor.editorView.getSelectedText(true));
        // The command opens the file chooser for a result. Its start folder is the saved home
        // folder, not the "other" folder the view intent pointed at.
        assertTrue(editor.runCommand("FILE_OPEN_FILE"));
        assertEquals(home.getAbsolutePath(), shadowOf(editor).getNextStartedActivityForResult().intent
                .getStringExtra("com.veltebex.android.neofilerfree.TextFileChooserDirPath"));
    }
}
