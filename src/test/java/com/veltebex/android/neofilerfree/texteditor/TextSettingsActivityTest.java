/*
 * Manages the stored insert texts on TextSettingsActivity and checks them through the
 * TextDatabaseHelper the editor reads. Texts are added through the input dialog, and an empty one
 * is refused. A row's menu edits or deletes its text, and TextOrderSettingsActivity reorders the
 * list. The order screen writes the new order itself before returning. The list screen reloads its
 * records only after it receives that screen's result.
 */
package com.veltebex.android.neofilerfree.texteditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.veltebex.android.neofilerfree.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The stored texts that the editor inserts: register, empty input, edit, delete and reorder. */
@RunWith(RobolectricTestRunner.class)
public class TextSettingsActivityTest {

    private TextSettingsActivity activity;

    private AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    // Types into the open input dialog and presses OK; returns the dialog shown next.
    private AlertDialog enter(String text) {
        AlertDialog input = dialog();
        ((EditText) input.findViewById(R.id.name_name_edittext)).setText(text);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog();
    }

    // The texts in their display order, as the editor reads them.
    private String texts() {
        // Column 1 of loadTexts holds the texts in stored order; Arrays.toString turns them into
        // "[alpha, beta]".
        return Arrays.toString(new TextDatabaseHelper(activity).loadTexts()[1]);
    }

    private void clickRow(int position) {
        shadowOf(activity.getListView()).performItemClick(position);
    }

    @Test
    public void registerEditDeleteAndReorderTexts() {
        activity = Robolectric.buildActivity(TextSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TextSettingsActivity.class)).setup().get();
        activity.findViewById(R.id.add_button).performClick();
        enter("alpha");
        activity.findViewById(R.id.add_button).performClick();
        enter("beta");
        assertEquals("[alpha, beta]", texts());
        // The list shows one row per stored text.
        assertEquals(2, activity.getListView().getCount());

        // An empty text is refused; the error's OK reopens the input dialog.
        activity.findViewById(R.id.add_button).performClick();
        AlertDialog error = enter("");
        assertEquals(activity.getText(R.string.texteditor_settings_text_empty_error), shadowOf(error).getMessage());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancelling the reopened input dialog stores nothing.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("[alpha, beta]", texts());

        // Edit keeps the row's place; delete asks first.
        clickRow(0);
        // Item 0 of the row menu is edit, and its dialog opens filled with the row's text.
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("alpha", ((EditText) dialog().findViewById(R.id.name_name_edittext)).getText().toString());
        // Replacing alpha with gamma keeps it in the first row.
        enter("gamma");
        clickRow(1);
        // Item 2 is delete; its confirmation's OK removes beta.
        shadowOf(dialog()).clickOnItem(2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion finishes on the main looper before the database is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[gamma]", texts());

        // Reorder: the order screen moves the selected row up and saves.
        activity.findViewById(R.id.add_button).performClick();
        enter("delta");
        activity.findViewById(R.id.order_button).performClick();
        Intent orderIntent = shadowOf(activity).getNextStartedActivity();
        TextOrderSettingsActivity order = Robolectric.buildActivity(TextOrderSettingsActivity.class, orderIntent).setup().get();
        // Row 1 is delta, added last; moving it up puts it first.
        shadowOf(order.getListView()).performItemClick(1);
        order.findViewById(R.id.up_button).performClick();
        order.findViewById(R.id.navibar_right_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        // The new order is already in the database when the order screen finishes, before the list
        // screen hears of it.
        assertEquals("[delta, gamma]", texts());
        shadowOf(activity).receiveResult(orderIntent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Once the result arrives the list screen reloads, and delta is now the first entry of
        // records[1].
        assertEquals("delta", activity.records[1][0]);
    }
}
