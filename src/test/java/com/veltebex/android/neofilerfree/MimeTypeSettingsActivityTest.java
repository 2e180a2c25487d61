/*
 * Drives MimeTypeSettingsActivity through adding, rejected inputs, a rename that conflicts with an
 * existing extension, a rename and a delete. After each step it queries MimeTypeProvider directly
 * to check the stored rows.
 */
package com.veltebex.android.neofilerfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MimeTypeSettingsActivityTest {

    private MimeTypeSettingsActivity activity;

    private AlertDialog dialog() {
        // Idling first lets dialogs shown by posted work appear before the latest one is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    // Fills the edit dialog and presses OK; returns the dialog shown next.
    private AlertDialog save(String extension, String type) {
        AlertDialog editor = dialog();
        ((EditText) editor.findViewById(R.id.Mime_Extension_EditText)).setText(extension);
        ((EditText) editor.findViewById(R.id.Mime_Type_EditText)).setText(type);
        editor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Returns the error dialog when the input was refused; otherwise it returns the dialog
        // that is current after OK.
        return dialog();
    }

    private String typeOf(String extension) {
        Cursor c = activity.getContentResolver().query(MimeTypeProvider.CONTENT_URI,
                new String[] {"CONTENT_TYPE"}, "FILE_EXTENSION=?", new String[] {extension}, null);
        try {
            // Returns type#count, e.g. "x-test/zzq#1"; the count proves there is exactly one row,
            // and the result is null when there is none.
            return c.moveToFirst() ? c.getString(0) + "#" + c.getCount() : null;
        } finally {
            c.close();
        }
    }

    private void longClick(String extension) {
        ListView list = activity.getListView();
        Cursor c = ((android.widget.CursorAdapter) list.getAdapter()).getCursor();
        // Requery picks up rows that dialogs have added or changed since the adapter loaded its
        // cursor.
        c.requery();
        for (int i = 0; c.moveToPosition(i); i++) {
            if (extension.equals(c.getString(1))) {
                // Column 1 holds the extension and column 0 the row id; the long-click listener is
                // called directly with both.
                list.getOnItemLongClickListener().onItemLongClick(list, null, i, c.getLong(0));
                return;
            }
        }
        throw new AssertionError(extension);
    }

    @Test
    public void addEditAndDeleteAnExtensionWithTheListenersChecks() {
        // MainMenuDialogListener starts the screen with a plain explicit intent.
        activity = Robolectric.buildActivity(MimeTypeSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MimeTypeSettingsActivity.class)).setup().get();

        activity.findViewById(R.id.add_button).performClick();
        // The uppercase input is expected to be found under "zzq" by the query that follows.
        AlertDialog next = save("ZZQ", "x-test/zzq");
        assertEquals("x-test/zzq#1", typeOf("zzq"));

        // Empty extension, empty type and a duplicate each show an error whose OK reopens the editor.
        activity.findViewById(R.id.add_button).performClick();
        for (String[] input : new String[][] {{"", "a/b"}, {"yyq", ""}, {"zzq", "a/b"}}) {
            AlertDialog error = save(input[0], input[1]);
            assertEquals(activity.getText(R.string.error_dialog_title), shadowOf(error).getTitle());
            error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Each error's OK reopens the editor with the rejected extension still filled in.
            assertEquals(input[0], ((EditText) dialog().findViewById(R.id.Mime_Extension_EditText)).getText().toString());
        }
        assertEquals("x-test/zzq#1", typeOf("zzq"));
        // None of the three refused inputs stored a row, and the existing row is unchanged.
        assertEquals(null, typeOf("yyq"));

        // Renaming a row to an extension that exists is refused too, also once an error has reopened the editor.
        longClick("zzq");
        shadowOf(dialog()).clickOnItem(0);
        save("txt", "").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog error = save("txt", "x-test/zzq");
        assertEquals(activity.getText(R.string.mime_same_name_extension_exist), shadowOf(error).getMessage());
        // The "txt" row still holds its own type, so the refused rename did not overwrite it.
        assertEquals("text/plain#1", typeOf("txt"));

        longClick("zzq");
        shadowOf(dialog()).clickOnItem(0);
        save("zzr", "x-test/zzr");
        assertEquals("x-test/zzr#1", typeOf("zzr"));
        // The rename replaces the row rather than adding one: "zzq" is gone.
        assertEquals(null, typeOf("zzq"));

        longClick("zzr");
        // Item 2 of the long-click menu deletes, once the confirmation's positive button is
        // pressed.
        shadowOf(dialog()).clickOnItem(2);
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Called only to idle the looper, so the deletion has finished before the check.
        dialog();
        assertEquals(null, typeOf("zzr"));
    }
}
