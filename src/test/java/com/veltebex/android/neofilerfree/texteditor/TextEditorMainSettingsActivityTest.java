package com.veltebex.android.neofilerfree.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.DirectoryChooserActivity;
import com.veltebex.android.neofilerfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Basic settings: home folder through the folder chooser, dependent options, clearing the recent files, save. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorMainSettingsActivityTest {

    @Test
    public void changeOptionsClearHistoriesAndSave() {
        new HistoryDatabase(RuntimeEnvironment.getApplication()).saveHistory("/sdcard/a.txt", "UTF-8", 1L);
        TextEditorMainSettingsActivity activity = Robolectric.buildActivity(TextEditorMainSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextEditorMainSettingsActivity.class)).setup().get();
        TextView histories = (TextView) activity.findViewById(R.id.texteditor_settings_history_size_text);
        assertEquals(activity.formatDataSize(1), histories.getText().toString());

        // The home folder row follows its check box; the folder comes from the chooser.
        assertFalse(activity.findViewById(R.id.texteditor_settings_home_folder_change_button).isEnabled());
        ((CheckBox) activity.findViewById(R.id.texteditor_settings_use_home_folder_check)).setChecked(true);
        activity.findViewById(R.id.texteditor_settings_home_folder_change_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(DirectoryChooserActivity.class.getName(), chooser.getComponent().getClassName());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath", "/sdcard/notes"));
        ((CheckBox) activity.findViewById(R.id.texteditor_settings_display_toolbar_check)).setChecked(false);
        assertFalse(activity.findViewById(R.id.texteditor_settings_display_toolbar_in_upper_check).isEnabled());

        activity.findViewById(R.id.texteditor_settings_history_clear_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.formatDataSize(0), histories.getText().toString());

        activity.findViewById(R.id.navibar_right_button).performClick();
        SharedPreferences stores = activity.getSharedPreferences("stores", Context.MODE_PRIVATE);
        assertTrue(stores.getBoolean("setting_key_texteditor_use_home_folder", false));
        assertEquals("/sdcard/notes", stores.getString("setting_key_texteditor_home_folder_path", null));
        assertFalse(stores.getBoolean("setting_key_texteditor_display_toolbar", true));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
