/*
 * Checks that TextEditorFunctionCallSettingsActivity shows a stored operation, sets new ones
 * through a chain of dialogs and writes them back on save. Each change button opens a category
 * list, and an item there opens the list of that category's operations; cancelling the operation
 * list shows the category list again. The clear button resets a slot to the unspecified label. The
 * right navibar button stores the chosen ids under their preference keys, leaves the cleared key
 * without a value and finishes with RESULT_OK.
 */
package com.veltebex.android.neofilerfree.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Function calls: an operation for the tap and a flick through the category dialogs, a clear, save. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorFunctionCallSettingsActivityTest {

    /**
     * Each click shows a new dialog, so the looper is idled and the latest dialog fetched again
     * before every step.
     */
    private AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void chooseClearAndSaveOperations() {
        SharedPreferences stores = RuntimeEnvironment.getApplication().getSharedPreferences("stores", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the activity finds "FILE_SAVE" when it reads
        // preferences during setup.
        stores.edit().putString("setting_key_texteditor_cursor_position_longpress", "FILE_SAVE").commit();
        TextEditorFunctionCallSettingsActivity activity = Robolectric.buildActivity(TextEditorFunctionCallSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextEditorFunctionCallSettingsActivity.class)).setup().get();
        assertEquals("Save", label(activity, R.id.function_call_cursor_position_long_press_function_text));

        // Tap: category Edit, then Copy.
        activity.findViewById(R.id.function_call_cursor_position_click_change_button).performClick();
        shadowOf(dialog()).clickOnItem(2);
        shadowOf(dialog()).clickOnItem(5);
        assertEquals("Copy", label(activity, R.id.function_call_cursor_position_click_function_text));
        // Flick left: cancelling Search goes back to the categories; then Other, Exit.
        activity.findViewById(R.id.function_call_cursor_position_flick_left_change_button).performClick();
        shadowOf(dialog()).clickOnItem(3);
        // After cancel, dialog() returns the category list again, so item 6 below is picked from
        // the categories.
        dialog().cancel();
        shadowOf(dialog()).clickOnItem(6);
        shadowOf(dialog()).clickOnItem(2);
        activity.findViewById(R.id.function_call_cursor_position_long_press_clear_button).performClick();
        assertEquals(activity.getText(R.string.unspecified).toString(),
                label(activity, R.id.function_call_cursor_position_long_press_function_text));

        activity.findViewById(R.id.navibar_right_button).performClick();
        assertEquals("EDIT_COPY", stores.getString("setting_key_texteditor_cursor_position_click", null));
        assertEquals("EXIT", stores.getString("setting_key_texteditor_cursor_position_flick_left", null));
        // The cleared long-press slot has no value after saving, so the null default comes back.
        assertNull(stores.getString("setting_key_texteditor_cursor_position_longpress", null));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
