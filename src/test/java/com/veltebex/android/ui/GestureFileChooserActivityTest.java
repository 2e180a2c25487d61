/*
 * Tests the gesture file chooser on a folder under the app's files dir that holds a subfolder
 * "sub". start waits until the dialog shown while listing has closed. The right navigation button
 * opens a name dialog. It refuses an empty name and the name of an existing folder, and returns a
 * new name as a path inside the folder. Tapping an existing gesture file asks for confirmation
 * before returning it. A typed path that does not exist shows an error and puts the current folder
 * back in the path field.
 */
package com.veltebex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.veltebex.android.neofilerfree.R;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GestureFileChooserActivityTest {
    /**
     * Both tests work in this folder; start creates its subfolder there.
     */
    private final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gestures");

    /** Starts the chooser the way the editor's gesture settings do (request code 100) and waits for the listing. */
    private GestureFileChooserActivity start() throws InterruptedException {
        // mkdirs must return true, meaning sub did not exist before this start.
        assertTrue(new File(dir, "sub").mkdirs());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureFileChooserActivity.class);
        intent.putExtra("com.veltebex.android.neofilerfree.GestureFileChooserDirPath", dir.getAbsolutePath());
        GestureFileChooserActivity chooser = Robolectric.buildActivity(GestureFileChooserActivity.class, intent).setup().get();
        // Polls at most 500 times, 10 ms apart (about five seconds), idling the main looper each
        // time so the listing's results are delivered.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return chooser;
    }

    /**
     * With a null name only OK is pressed, which the tests use to dismiss error and confirmation
     * dialogs. After the looper runs, the latest alert dialog is returned.
     */
    private static AlertDialog answer(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (name != null) {
            ((EditText) dialog.findViewById(R.id.name_name_edittext)).setText(name);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void newNameIsReturnedAsTheGestureFile() throws Exception {
        GestureFileChooserActivity chooser = start();
        chooser.findViewById(R.id.navibar_right_button).performClick();
        // An empty name is refused.
        assertEquals(chooser.getString(R.string.name_empty_error), message(answer("")));
        answer(null);
        // A name already used by the folder sub is refused with the same-name message.
        assertEquals(chooser.getString(R.string.same_name_folder_exist), message(answer("sub")));
        answer(null);
        // A name not yet in the folder finishes the chooser with its path.
        answer("my.gestures");

        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(new File(dir, "my.gestures").getAbsolutePath(),
            shadowOf(chooser).getResultIntent().getStringExtra("com.veltebex.android.neofilerfree.GestureFileChooserFilePath"));
    }

    @Test
    public void existingFileIsConfirmedAndAWrongPathRefused() throws Exception {
        dir.mkdirs();
        // Writes a real gesture file, with one gesture made of one two-point stroke, so
        // old.gestures exists when the listing starts.
        GestureLibrary library = GestureLibraries.fromFile(new File(dir, "old.gestures"));
        ArrayList<GesturePoint> points = new ArrayList<GesturePoint>();
        points.add(new GesturePoint(0, 0, 0));
        points.add(new GesturePoint(50, 80, 1));
        Gesture gesture = new Gesture();
        gesture.addStroke(new GestureStroke(points));
        library.addGesture("EDIT_UNDO", gesture);
        assertTrue(library.save());
        GestureFileChooserActivity chooser = start();

        EditText path = (EditText) chooser.findViewById(R.id.file_path_text);
        path.setText(dir.getAbsolutePath() + "/none");
        // IME_ACTION_GO on the path field makes the chooser try to open the typed path.
        path.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(chooser.getString(R.string.path_not_exist_error), message(ShadowAlertDialog.getLatestAlertDialog()));
        answer(null);
        // After the error, the field shows the current folder again.
        assertEquals(dir.getAbsolutePath(), path.getText().toString());

        ListView list = (ListView) chooser.findViewById(R.id.main_list);
        // Two entries are listed: sub and old.gestures.
        assertEquals(2, list.getAdapter().getCount());
        // The order of the two entries is not assumed, so the position of old.gestures is looked
        // up.
        int old = chooser.fileAdapter.getFile(0).getName().equals("old.gestures") ? 0 : 1;
        list.performItemClick(null, old, old);
        // Tapping an existing file shows a confirmation, and OK accepts it.
        answer(null);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(new File(dir, "old.gestures").getAbsolutePath(),
            shadowOf(chooser).getResultIntent().getStringExtra("com.veltebex.android.neofilerfree.GestureFileChooserFilePath"));
    }
}
