package com.veltebex.android.neofilerfree.voicememo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceMemoActivityTest {

    /** FileActionDialogListener's Intent: a file:// Uri of the new memo's name. */
    private static VoiceMemoActivity start(File file) {
        // The intent carries both the VIEW action and an explicit component, and setup() takes the
        // activity through create, start and resume before it is returned.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("file://" + file.getAbsolutePath()),
                RuntimeEnvironment.getApplication(), VoiceMemoActivity.class);
        return Robolectric.buildActivity(VoiceMemoActivity.class, intent).setup().get();
    }

    /**
     * Assumes a dialog has already been shown, since the latest dialog is cast and clicked
     * directly. Idling the main looper runs work posted by the click before the caller asserts.
     */
    private static void okOnDialog() {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void recordsIntoTheNamedFileAndPlaysItBack() {
        // Each test uses its own file name, so media info registered for one path cannot affect
        // another test.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice_memo_1.3gp");
        VoiceMemoActivity activity = start(file);
        View rec = activity.findViewById(R.id.rec_button);
        View play = activity.findViewById(R.id.play_button);
        assertEquals(file.getName(), ((TextView) activity.findViewById(R.id.navibar_text)).getText().toString());
        assertFalse(play.isEnabled());

        // The first click starts recording and the second stops it; play stays disabled until the
        // recorder is released.
        rec.performClick();
        ShadowMediaRecorder recorder = shadowOf(activity.mediaRecorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(file.getAbsolutePath(), recorder.getOutputPath());
        assertEquals(MediaRecorder.AudioSource.MIC, recorder.getAudioSource());
        assertFalse(play.isEnabled());
        rec.performClick();
        assertNull(activity.mediaRecorder);
        assertTrue(play.isEnabled());

        // the device now holds a one-second memo in the file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The registered info gives a 1000 ms duration and zero preparation delay, so playback
        // starts at once on the click.
        play.performClick();
        assertNotNull(activity.mediaPlayer);
        assertTrue(activity.mediaPlayer.isPlaying());
        assertFalse(rec.isEnabled());
        // Advancing the looper 2 seconds passes the 1000 ms duration, so the shadow player
        // completes and the activity releases it and re-enables record.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(activity.mediaPlayer);
        assertTrue(rec.isEnabled());
    }

    @Test
    public void leavingWhileRecordingKeepsTheMemoAndLetsItPlay() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice_memo_2.3gp");
        // This intent has no component; buildActivity supplies it, which checks that only the
        // action and Uri matter.
        ActivityController<VoiceMemoActivity> controller = Robolectric.buildActivity(VoiceMemoActivity.class,
                new Intent("android.intent.action.VIEW", Uri.parse("file://" + file.getAbsolutePath()))).setup();
        VoiceMemoActivity activity = controller.get();
        activity.findViewById(R.id.rec_button).performClick();
        // A full background and foreground cycle in mid-recording must release the recorder and
        // leave a playable memo.
        controller.pause().stop().restart().start().resume();
        assertNull(activity.mediaRecorder);
        assertTrue(activity.findViewById(R.id.play_button).isEnabled());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        activity.findViewById(R.id.play_button).performClick();
        // The same cycle during playback must end it, since record becomes enabled again.
        controller.pause().stop().restart().start().resume();
        assertTrue(activity.findViewById(R.id.rec_button).isEnabled());
    }

    @Test
    public void playFailureAndMissingFileShowErrors() {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.3gp");
        // Registered before the activity starts, so this path fails with an IOException when the
        // player is given it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.getAbsolutePath()), new IOException("not a memo"));
        VoiceMemoActivity activity = start(file);
        // Two record clicks leave a recorded file and enable play, as in the first test.
        activity.findViewById(R.id.rec_button).performClick();
        activity.findViewById(R.id.rec_button).performClick();
        activity.findViewById(R.id.play_button).performClick();
        assertEquals(activity.getText(R.string.voicememo_play_failed_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        okOnDialog();
        assertNull(activity.mediaPlayer);
        assertTrue(activity.findViewById(R.id.rec_button).isEnabled());

        // An intent with no data Uri gives no file to record into, so an error dialog appears and
        // accepting it finishes the activity.
        activity = Robolectric.buildActivity(VoiceMemoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VoiceMemoActivity.class)).setup().get();
        assertEquals(activity.getText(R.string.file_path_not_appointed_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        okOnDialog();
        assertTrue(activity.isFinishing());
    }
}
