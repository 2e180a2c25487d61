/*
 * Walks the view settings screen through number dialogs for tab width and margins, the colour
 * chooser and the font list, then reads the saved values from the "stores" preferences. A refused
 * number shows an error dialog whose OK reopens the input dialog. The next enter call therefore
 * types into that reopened dialog. The colour arrives through a simulated ColorChooserActivity
 * result and the font through a list click. The right navigation button saves everything and
 * finishes with RESULT_OK.
 */
package com.veltebex.android.neofilerfree.texteditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** View settings: tab width and margin with their range checks, a colour, a font, save. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorViewSettingsActivityTest {

    /**
     * Set at the start of the test; text reads its views.
     */
    private TextEditorViewSettingsActivity activity;

    /**
     * Idles first so a dialog shown from posted work is already the latest one.
     */
    private AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    // Types into the open number dialog and presses OK; returns the dialog shown next.
    private AlertDialog enter(int editTextId, String text) {
        // Always works on the dialog open at that moment, so after an error it fills in the
        // reopened input dialog.
        AlertDialog input = dialog();
        ((EditText) input.findViewById(editTextId)).setText(text);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void changeViewSettingsWithTheirChecksAndSave() {
        activity = Robolectric.buildActivity(TextEditorViewSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextEditorViewSettingsActivity.class)).setup().visible().get();
        // The tab width shown before any change is 4.
        assertEquals("4", text(R.id.tab_indent_textview));

        // Tab width 0 is refused and the error's OK reopens the tab dialog.
        activity.findViewById(R.id.tab_indent_change_button).performClick();
        // enter hands back the error dialog shown after OK; its message is compared with the
        // resource text.
        AlertDialog error = enter(R.id.tab_indent_size_edittext, "0");
        assertEquals(activity.getText(R.string.texteditor_tab_indent_unjust_error), shadowOf(error).getMessage());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Typed into the reopened dialog: 8 is accepted and shown on the screen at once.
        enter(R.id.tab_indent_size_edittext, "8");
        assertEquals("8", text(R.id.tab_indent_textview));

        // A left margin of half the screen and one that is no int are refused with the margin message.
        activity.findViewById(R.id.margin_left_change_button).performClick();
        // 99999999999 is above Integer.MAX_VALUE (2147483647). After each error, OK reopens the
        // margin dialog, so the next pass types into it again.
        for (String wrong : new String[] {"100000", "99999999999"}) {
            error = enter(R.id.margin_size_edittext, wrong);
            assertEquals(activity.getText(R.string.texteditor_margin_unjust_error), shadowOf(error).getMessage());
            error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        enter(R.id.margin_size_edittext, "30");
        assertEquals("30", text(R.id.margin_left_textview));
        // The bottom margin uses the same dialog and edit text id as the left one.
        activity.findViewById(R.id.margin_bottom_change_button).performClick();
        enter(R.id.margin_size_edittext, "5");

        // Text colour through the colour chooser, font from the list.
        activity.findViewById(R.id.text_color_change_button).performClick();
        Intent colorIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColorChooserActivity.class.getName(), colorIntent.getComponent().getClassName());
        // The colour travels as a long extra, and the same long must be stored unchanged in the
        // preferences.
        shadowOf(activity).receiveResult(colorIntent, Activity.RESULT_OK,
                new Intent().putExtra("com.veltebex.android.neofilerfree.Color", 0xff112233L));
        activity.findViewById(R.id.font_change_button).performClick();
        // Picks font index 4. The label shows entry 4 of common_font_list, and 4 is saved as
        // font_style_no.
        shadowOf(dialog()).clickOnItem(4);
        assertEquals(activity.getResources().getStringArray(R.array.common_font_list)[4], text(R.id.font_path_textview));

        activity.findViewById(R.id.navibar_right_button).performClick();
        SharedPreferences stores = activity.getSharedPreferences("stores", Context.MODE_PRIVATE);
        // A default of 0 makes any missing value fail, since 0 is never the expected value here.
        assertEquals(8, stores.getInt("setting_key_texteditor_tab_indent_size", 0));
        assertEquals(30, stores.getInt("setting_key_texteditor_margin_left_size", 0));
        assertEquals(5, stores.getInt("setting_key_texteditor_margin_bottom_size", 0));
        assertEquals(0xff112233L, stores.getLong("setting_key_texteditor_text_color", 0));
        assertEquals(4, stores.getInt("setting_key_texteditor_font_style_no", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
