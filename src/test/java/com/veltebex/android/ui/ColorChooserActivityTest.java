/*
 * Checks the colour chooser that the editor and paint screens start with a title, a colour long
 * and an alpha flag. With alpha on, dragging the green and alpha bars changes those channels. The
 * right navigation button then returns the new colour with RESULT_OK. Without alpha the alpha bar
 * is hidden, and both the left button and the back key finish with RESULT_CANCELED.
 */
package com.veltebex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorChooserActivityTest {

    /** The intent the editor's and paint's colour listeners build. */
    private static Intent colorIntent(long color, boolean useAlpha) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorChooserActivity.class);
        intent.putExtra("com.veltebex.android.neofilerfree.ColorTitle", "Text color");
        intent.putExtra("com.veltebex.android.neofilerfree.Color", color);
        intent.putExtra("com.veltebex.android.neofilerfree.ColorUseAlpha", useAlpha);
        return intent;
    }

    /** Moves a bar the way a drag does: the listener sees fromUser. */
    private static void drag(SeekBar bar, int progress) {
        // setProgress alone reports fromUser as false. The listener is also called directly with
        // true, so the code that reacts to the user's changes runs.
        bar.setProgress(progress);
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, progress, true);
    }

    @Test
    public void pickedColourIsReturned() {
        // 0x80FF2040 splits into alpha 0x80, red 0xFF, green 0x20 and blue 0x40; green 0x20 is 32,
        // the value the green label starts with.
        Activity activity = Robolectric.buildActivity(ColorChooserActivity.class, colorIntent(0x80FF2040L, true)).setup().get();
        assertEquals("Text color", ((TextView) activity.findViewById(R.id.navibar_text)).getText().toString());
        assertEquals("32", ((TextView) activity.findViewById(R.id.rgb_green_value_text)).getText().toString());

        drag((SeekBar) activity.findViewById(R.id.rgb_green_value_seekbar), 100);
        // Green becomes 100 (0x64) and alpha 255 (0xFF) while red and blue stay, which gives the
        // 0xFFFF6440 expected below.
        drag((SeekBar) activity.findViewById(R.id.rgb_alpha_value_seekbar), 255);
        assertEquals("100", ((TextView) activity.findViewById(R.id.rgb_green_value_text)).getText().toString());
        activity.findViewById(R.id.navibar_right_button).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A default of -1 makes a missing extra fail.
        assertEquals(0xFFFF6440L, shadowOf(activity).getResultIntent().getLongExtra("com.veltebex.android.neofilerfree.Color", -1));
    }

    @Test
    public void withoutAlphaTheAlphaBarHidesAndCancelReturnsNothing() {
        Activity activity = Robolectric.buildActivity(ColorChooserActivity.class, colorIntent(0xFF000000L, false)).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.rgb_alpha_value_seekbar).getVisibility());
        activity.findViewById(R.id.navibar_left_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        activity = Robolectric.buildActivity(ColorChooserActivity.class, colorIntent(0xFF000000L, false)).setup().get();
        // The back key is sent through onKeyDown directly and cancels the same way the left button
        // does.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
