/*
 * Checks TextEditorGestureSettingsActivity starting with no gesture file, when its edit button
 * stays disabled until GestureFileChooserActivity returns a path. Results from the file chooser
 * and the colour screen go into the "stores" preferences as they arrive. The edit button then
 * starts GestureListActivity with the file path and the operation ids, and the left navibar button
 * finishes with RESULT_OK.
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

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.GestureFileChooserActivity;
import com.veltebex.android.ui.GestureListActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Gesture settings: a gesture file, its colour, and the gesture list of a group with the editor's ids. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorGestureSettingsActivityTest {

    @Test
    public void chooseGestureFileColourAndEditGestures() throws Exception {
        TextEditorGestureSettingsActivity activity = Robolectric.buildActivity(TextEditorGestureSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextEditorGestureSettingsActivity.class)).setup().get();
        // Without a gesture file only the file can be chosen.
        assertFalse(activity.findViewById(R.id.operation_edit_edit_button).isEnabled());
        activity.findViewById(R.id.config_file_change_button).performClick();
        Intent fileIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureFileChooserActivity.class.getName(), fileIntent.getComponent().getClassName());
        // A real temporary file supplies the path that is returned as the chooser's result under
        // the file-path extra key.
        File gestures = File.createTempFile("gestures", ".dat");
        shadowOf(activity).receiveResult(fileIntent, Activity.RESULT_OK, new Intent()
                .putExtra("com.veltebex.android.neofilerfree.GestureFileChooserFilePath", gestures.getAbsolutePath()));
        assertTrue(activity.findViewById(R.id.operation_edit_edit_button).isEnabled());

        activity.findViewById(R.id.gesture_color_change_button).performClick();
        // The colour screen's Intent is passed back as it is; only the Color extra, a long,
        // matters to the result.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("com.veltebex.android.neofilerfree.Color", 0xff00ff00L));
        // No save button has been pressed yet, so the path and colour are written as each result
        // arrives.
        SharedPreferences stores = activity.getSharedPreferences("stores", Context.MODE_PRIVATE);
        assertEquals(gestures.getAbsolutePath(), stores.getString("setting_key_texteditor_gesture_config_path", null));
        assertEquals(0xff00ff00L, stores.getLong("setting_key_texteditor_gesture_color", 0));

        // The edit group hands the gesture list the operation ids the editor runs.
        activity.findViewById(R.id.operation_edit_edit_button).performClick();
        Intent listIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureListActivity.class.getName(), listIntent.getComponent().getClassName());
        assertEquals(gestures.getAbsolutePath(), listIntent.getStringExtra("com.veltebex.android.neofilerfree.GestureConfigPath"));
        // The id array must include "EDIT_COPY", one of the ids the function-call settings store.
        assertTrue(Arrays.asList(listIntent.getStringArrayExtra("com.veltebex.android.neofilerfree.GestureIDs")).contains("EDIT_COPY"));

        // On this screen the left navibar button is the one that ends it with RESULT_OK.
        activity.findViewById(R.id.navibar_left_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
