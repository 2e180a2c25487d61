/*
 * Exercises the gesture list and gesture editor screens under Robolectric by driving their views
 * and dialogs, then checks both the activities' results and the gesture file on disk. startList
 * builds the list from a fixed intent and waits until its dialog closes, so thumbnails are checked
 * only after loading. One test draws and saves a stroke and then reopens the list, one seeds the
 * file directly and clears a gesture, and one passes no extras. The activities and the test's own
 * GestureLibrary use the same config path, so each reads what the other wrote.
 */
package com.veltebex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
public class GestureListActivityTest {
    /**
     * Order matters: list position i, thumbnails[i] and ids[i] refer to the same action, so
     * position 0 is EDIT_UNDO and position 1 is EDIT_REDO, matching the names Undo and Redo.
     */
    private final String[] ids = { "EDIT_UNDO", "EDIT_REDO" };
    private final String config = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gestures").getAbsolutePath();

    /** The intent the editor's gesture-menu listeners build (request code 120). */
    private Intent listIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureListActivity.class);
        intent.putExtra("com.veltebex.android.neofilerfree.GestureListTitle", "Edit");
        intent.putExtra("com.veltebex.android.neofilerfree.GestureConfigPath", config);
        intent.putExtra("com.veltebex.android.neofilerfree.GestureIDs", ids);
        intent.putExtra("com.veltebex.android.neofilerfree.GestureNames", new String[] { "Undo", "Redo" });
        return intent;
    }

    /** Waits for a background thread until the given dialog has gone. */
    private static void waitUntilDismissed(Dialog dialog) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds; idling the main looper each
        // round lets a dismiss posted from another thread run.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    private GestureListActivity startList() throws InterruptedException {
        // setup() runs create, start and resume, and the next line expects a dialog from that to
        // be the latest one.
        GestureListActivity list = Robolectric.buildActivity(GestureListActivity.class, listIntent()).setup().get();
        waitUntilDismissed(ShadowDialog.getLatestDialog());
        return list;
    }

    private static void touch(GestureOverlayView overlay, int action, float x, float y) {
        // Down time and event time are both now and meta state is zero, so each event stands
        // alone.
        long now = SystemClock.uptimeMillis();
        overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void drawnGestureIsSavedAndFoundAgainInTheFile() throws Exception {
        GestureListActivity list = startList();
        assertNull(list.thumbnails[0]);
        list.getListView().performItemClick(null, 0, 0);
        Intent createIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("EDIT_UNDO", createIntent.getStringExtra("com.veltebex.android.neofilerfree.GestureID"));

        // Builds the editor from the very intent the list tried to start, so it gets the same
        // GestureID extra.
        GestureCreateActivity create = Robolectric.buildActivity(GestureCreateActivity.class, createIntent).setup().get();
        GestureOverlayView overlay = (GestureOverlayView) create.findViewById(R.id.gestures_overlay);
        // Save stays disabled until the overlay has taken a gesture.
        assertFalse(create.saveButton.isEnabled());
        touch(overlay, MotionEvent.ACTION_DOWN, 10, 10);
        // Zigzag: y climbs by i*8 on even steps and by i*2 on odd ones, so i=1 gives (20,12) and
        // i=2 gives (30,26); i=20 ends on (210,170), where the stroke is lifted.
        for (int i = 1; i <= 20; i++) {
            touch(overlay, MotionEvent.ACTION_MOVE, 10 + i * 10, 10 + i * (i % 2 == 0 ? 8 : 2));
        }
        touch(overlay, MotionEvent.ACTION_UP, 210, 170);
        assertTrue(create.saveButton.isEnabled());
        create.findViewById(R.id.navibar_right_button).performClick();
        // Saving shows a dialog that is closed by background work; only once it is gone are
        // finishing and RESULT_OK checked.
        waitUntilDismissed(ShadowDialog.getLatestDialog());
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // Passing createIntent lets the shadow match the pending request and hand the result to
        // the list; after the looper idles, the Undo thumbnail is present.
        shadowOf(list).receiveResult(createIntent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.thumbnails[0]);
        list.findViewById(R.id.navibar_left_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

        // A separate library on the same path shows that the gesture reached the file and not just
        // the list's memory.
        GestureLibrary library = GestureLibraries.fromFile(config);
        assertTrue(library.load());
        assertEquals(1, library.getGestures("EDIT_UNDO").size());
        // A fresh list that reads the file shows Undo drawn and Redo still empty.
        GestureListActivity again = startList();
        assertNotNull(again.thumbnails[0]);
        assertNull(again.thumbnails[1]);
    }

    @Test
    public void clearRemovesTheGestureFromTheFile() throws Exception {
        GestureLibrary library = GestureLibraries.fromFile(config);
        Gesture gesture = new Gesture();
        ArrayList<GesturePoint> points = new ArrayList<GesturePoint>();
        for (int i = 0; i < 10; i++) {
            // Ten points with x = 20i, y = 2i² and timestamp i, so i=3 gives (60,18); they are
            // saved before the list starts, so the list loads this Redo gesture.
            points.add(new GesturePoint(i * 20, i * i * 2, i));
        }
        gesture.addStroke(new GestureStroke(points));
        library.addGesture("EDIT_REDO", gesture);
        assertTrue(library.save());

        GestureListActivity list = startList();
        ListView listView = list.getListView();
        assertNotNull(list.thumbnails[1]);

        // Undo has no gesture: clearing it only says so.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        // Item 1 of the long-press menu is the clear action.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(list.getString(R.string.gesture_no_data_message),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // For Redo, clearing asks first and names the entry with its GestureNames value.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Clear the gesture of Redo?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the confirm button run before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(list.thumbnails[1]);
        library = GestureLibraries.fromFile(config);
        assertTrue(library.load());
        // getGestures returns null when the name has no entry, so Redo is gone from the file.
        assertNull(library.getGestures("EDIT_REDO"));
        list.findViewById(R.id.navibar_left_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
    }

    @Test
    public void missingExtrasShowAnErrorThatCancels() {
        Activity list = Robolectric.buildActivity(GestureListActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), GestureListActivity.class)).setup().get();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(list.getString(R.string.get_data_failed_error), shadowOf(error).getMessage().toString());
        // Accepting the error finishes the activity with RESULT_CANCELED.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(list).getResultCode());
    }
}
