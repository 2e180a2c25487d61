/*
 * Edits the pen's colour, width, kind and outline, and shows each change in a PenStyleView
 * preview. onCreate reads the stored values into the preview and widgets, results of the two
 * colour choosers come back through onActivityResult, and saveSettings writes everything back to
 * the "stores" preferences. Listener objects given this activity handle each control and reach its
 * package-private fields; the preview holds the colours and kind, the seek bars hold the sizes.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;

/**
 * Pen style settings (request 104 of PaintActivity): colour, width, kind and outline. OK stores
 * them in the preferences that PaintActivity.loadPaintPreferences reads.
 */
public class PaintPenStyleSettingsActivity extends Activity {

	/** Request codes of the colour choosers. */
	private final int penColorRequestCode = 20;
	private final int borderColorRequestCode = 22;

	PenStyleView penStyleView;
	SeekBar sizeSeekBar;
	SeekBar borderSizeSeekBar;
	TextView sizeTextView;
	TextView borderSizeTextView;
	CheckBox borderCheckBox;
	private TextView penKindTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paint_pen_style_settings);
		penStyleView = (PenStyleView) findViewById(R.id.pen_style_view);
		sizeSeekBar = (SeekBar) findViewById(R.id.pen_size_seekbar);
		sizeTextView = (TextView) findViewById(R.id.pen_size_textview);
		borderSizeSeekBar = (SeekBar) findViewById(R.id.pen_border_size_seekbar);
		borderSizeTextView = (TextView) findViewById(R.id.pen_border_size_textview);
		borderCheckBox = (CheckBox) findViewById(R.id.pen_border_checkbox);
		penKindTextView = (TextView) findViewById(R.id.pen_kind_textview);

		// The same keys and defaults as PaintActivity and PaintView.
		SharedPreferences prefs = getApplicationContext()
				.getSharedPreferences("stores", Context.MODE_PRIVATE);
		penStyleView.setPenColor(prefs.getLong("paint_pen_color", 0xFF000000L));
		int size = prefs.getInt("paint_pen_size", 30);
		penStyleView.setPenWidth(size);
		sizeSeekBar.setProgress(size);
		sizeTextView.setText(String.valueOf(size));
		penStyleView.setPenKind(prefs.getInt("paint_pen_kind", 0));
		updatePenKindLabel();
		penStyleView.setBorderColor(prefs.getLong("paint_pen_border_color", 0xFFFFFFFFL));
		int borderSize = prefs.getInt("paint_pen_border_size", 2);
		penStyleView.setBorderSize(borderSize);
		borderSizeSeekBar.setProgress(borderSize);
		borderSizeTextView.setText(String.valueOf(borderSize));

		NaviBarButton borderColorButton = (NaviBarButton) findViewById(R.id.pen_border_color_button);
		borderColorButton.setOnClickListener(new BorderColorClickListener(this));
		// setChecked runs before the listener is attached and so fires nothing; the direct
		// onCheckedChanged call then applies the stored state once, with the border colour button
		// handed to the listener.
		boolean useBorder = prefs.getBoolean("paint_pen_style_using_border", false);
		borderCheckBox.setChecked(useBorder);
		PenEnabledCheckListener borderListener = new PenEnabledCheckListener(this, borderColorButton);
		borderCheckBox.setOnCheckedChangeListener(borderListener);
		borderListener.onCheckedChanged(borderCheckBox, useBorder);

		// Attached only after the stored sizes are set, so restoring them makes no seek bar
		// callbacks.
		sizeSeekBar.setOnSeekBarChangeListener(new PenWidthSeekBarListener(this));
		borderSizeSeekBar.setOnSeekBarChangeListener(new PenAlphaSeekBarListener(this));
		findViewById(R.id.pen_color_button).setOnClickListener(new PenColorClickListener(this));
		findViewById(R.id.pen_kind_button).setOnClickListener(new PenStyleDefaultListener(this));
		findViewById(R.id.navibar_left_button).setOnClickListener(new PenStyleCancelListener(this));
		findViewById(R.id.navibar_right_button).setOnClickListener(new PenStyleOkListener(this));
	}

	/**
	 * The stored kind is used as an index into paint_pen_kind_list, so it must lie within that
	 * array; kind 1 shows the array's second entry.
	 */
	final void updatePenKindLabel() {
		penKindTextView.setText(getResources()
				.getStringArray(R.array.paint_pen_kind_list)[penStyleView.getPenKind()]);
	}

	/**
	 * The dialog opens with the current kind preselected, and PaintPenStyleClickListener handles
	 * the choice.
	 */
	final void showPenKindDialog() {
		new AlertDialog.Builder(this)
			.setTitle(R.string.paint_pen_kind)
			.setSingleChoiceItems(R.array.paint_pen_kind_list, penStyleView.getPenKind(),
				new PaintPenStyleClickListener(this))
			.setCancelable(true)
			.create().show();
	}

	/**
	 * Widths come from the seek bars because PenStyleView keeps them only in its paints; the
	 * border colour and size are stored even while the border box is unchecked.
	 */
	final void saveSettings() {
		SharedPreferences.Editor editor = getApplicationContext()
				.getSharedPreferences("stores", Context.MODE_PRIVATE).edit();
		editor.putLong("paint_pen_color", penStyleView.getPenColor());
		editor.putInt("paint_pen_size", sizeSeekBar.getProgress());
		editor.putInt("paint_pen_kind", penStyleView.getPenKind());
		editor.putBoolean("paint_pen_style_using_border", borderCheckBox.isChecked());
		editor.putLong("paint_pen_border_color", penStyleView.getBorderColor());
		editor.putInt("paint_pen_border_size", borderSizeSeekBar.getProgress());
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result without the colour extra gives opaque black (0xFF000000); an OK result with any
		// other request code changes nothing but still redraws.
		if (resultCode == RESULT_OK) {
			long color = data.getLongExtra("com.veltebex.android.neofilerfree.Color", 0xFF000000L);
			switch (requestCode) {
			case penColorRequestCode:
				penStyleView.setPenColor(color);
				break;
			case borderColorRequestCode:
				penStyleView.setBorderColor(color);
				break;
			default:
				break;
			}
			penStyleView.invalidate();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
