/*
 * Lets the user edit an ARGB color that arrives packed in a long Intent extra. onCreate splits the
 * color into four 0–255 channels and seeds the four seek bars, their value labels and the
 * ColorChooserView preview with them. It then gives every bar a listener that also holds that
 * bar's label, the preview and the other three bars. The right navigation button gets a save
 * listener holding all four bars. The Back key ends the activity with RESULT_CANCELED.
 */
package com.veltebex.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;

public class ColorChooserActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_chooser);

        Intent responseIntent = getIntent();

        /*
         * ARGB color
         */
        long value = responseIntent.getLongExtra("com.veltebex.android.neofilerfree.Color", -1L);
        // Each shift moves one byte of the packed 0xAARRGGBB value to the bottom, and the mask
        // keeps only that byte, so 0x80FF0000 gives a=128, r=255, g=0, b=0. The default of -1L has
        // every bit set, so a missing extra yields opaque white (255 in all four channels).
        int a = (int)((value >> 24) & 0xFF);    // alpha
        int r = (int)((value >> 16) & 0xFF);    // red
        int g = (int)((value >> 8) & 0xFF);     // green
        int b = (int)(value & 0xFF);            // blue

        /*
         * Title
         */
        String colorTitle = responseIntent.getStringExtra("com.veltebex.android.neofilerfree.ColorTitle");
        ((TextView) findViewById(R.id.navibar_text)).setText(colorTitle);

        // This defaults to false, so without the extra the alpha controls are hidden below. The
        // channel a is still read from the color and drawn in the preview either way.
        boolean useAlpha = responseIntent.getBooleanExtra("com.veltebex.android.neofilerfree.ColorUseAlpha", false);

        final TextView redTV = (TextView)findViewById(R.id.rgb_red_value_text);
        final SeekBar redSB = (SeekBar)findViewById(R.id.rgb_red_value_seekbar);

        final TextView greenTV = (TextView)findViewById(R.id.rgb_green_value_text);
        final SeekBar greenSB = (SeekBar)findViewById(R.id.rgb_green_value_seekbar);

        final TextView blueTV = (TextView)findViewById(R.id.rgb_blue_value_text);
        final SeekBar blueSB = (SeekBar)findViewById(R.id.rgb_blue_value_seekbar);

        final TextView alphaTV = (TextView)findViewById(R.id.rgb_alpha_value_text);
        final SeekBar alphaSB = (SeekBar)findViewById(R.id.rgb_alpha_value_seekbar);

        final ColorChooserView colorView = (ColorChooserView)findViewById(R.id.color_view);

        // Bars, labels and preview are seeded before any listener is attached at the end of
        // onCreate, so these setProgress calls reach no listener.
        redSB.setProgress(r);
        greenSB.setProgress(g);
        blueSB.setProgress(b);
        alphaSB.setProgress(a);
        redTV.setText(String.valueOf(r));
        greenTV.setText(String.valueOf(g));
        blueTV.setText(String.valueOf(b));
        alphaTV.setText(String.valueOf(a));
        colorView.setColor(a, r, g, b);

        // Hiding the alpha row does not drop the alpha channel: alphaSB keeps progress a and is
        // still handed to the other listeners and to the save listener.
        if (!useAlpha) {
            alphaTV.setVisibility(View.GONE);
            alphaSB.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.rgb_alpha_title_text)).setVisibility(View.GONE);
        }

        // Each bar's listener receives that bar's label, the shared preview and the remaining
        // three bars, in the argument order shown.
        redSB.setOnSeekBarChangeListener(new ColorSeekBarListener(this, redTV, colorView, alphaSB, greenSB, blueSB));
        greenSB.setOnSeekBarChangeListener(new ColorChooserBlueListener(this, greenTV, colorView, alphaSB, redSB, blueSB));
        blueSB.setOnSeekBarChangeListener(new ColorChooserAlphaListener(this, blueTV, colorView, alphaSB, redSB, greenSB));
        alphaSB.setOnSeekBarChangeListener(new ColorChooserRedListener(this, alphaTV, colorView, redSB, greenSB, blueSB));

        NaviBarButton navRightButton = (NaviBarButton)findViewById(R.id.navibar_right_button);
        // The save listener is given the bars in alpha, red, green, blue order, the same order as
        // the ARGB packing read above.
        ColorChooserSaveListener saveListener =
            new ColorChooserSaveListener(this, alphaSB, redSB, greenSB, blueSB);
        navRightButton.setOnClickListener(saveListener);

        NaviBarButton navLeftButton = (NaviBarButton)findViewById(R.id.navibar_left_button);
        ColorChooserCancelListener cancelListener = new ColorChooserCancelListener(this);
        navLeftButton.setOnClickListener(cancelListener);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, by returning true, after the result is marked canceled. Every other
        // key falls through to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
