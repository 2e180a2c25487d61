/*
 * Edits the text stamp's font, size, colours, bold, italic, underline and outline, previewed in a
 * TextStyleView. onCreate restores every value from the "stores" preferences, applyFontIndex turns
 * a font number, together with fontPath for a font file, into the preview's typeface, and
 * onActivityResult takes the results of the two colour choosers and the font file chooser.
 * saveTextStyle writes the widgets' and preview's state back; listener objects given this activity
 * handle each control.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

/**
 * Text style settings (request 105 of PaintActivity): font, size, colour, bold, italic, underline
 * and outline. OK stores them in the preferences that PaintActivity.loadTextPreferences reads.
 */
public class PaintTextStyleSettingsActivity extends Activity {

	/** Request codes of the colour choosers and the font file chooser. */
	private final int textColorRequestCode = 20;
	private final int fontFileRequestCode = 21;
	private final int borderColorRequestCode = 22;

	/** Font numbers 0 to 4, in the order of FontListAdapter and PaintActivity.loadTextPreferences. */
	private final Typeface[] typefaces = { Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
			Typeface.MONOSPACE, Typeface.SANS_SERIF, Typeface.SERIF };

	TextStyleView textStyleView;
	SeekBar sizeSeekBar;
	SeekBar borderSizeSeekBar;
	TextView sizeTextView;
	TextView borderSizeTextView;
	CheckBox borderCheckBox;
	CheckBox underlineCheckBox;
	private CheckBox boldCheckBox;
	private CheckBox italicCheckBox;
	private TextView fontTextView;
	/**
	 * Read from paint_text_font_list in onCreate; entries 0 to 4 label the built-in fonts, and
	 * entry 0 also labels a file font that has no path.
	 */
	String[] fontNames;
	/**
	 * Kept when a built-in font is picked, so it is still saved and can be chosen again later.
	 */
	String fontPath;
	/**
	 * 0 to 4 for a built-in typeface, 5 for the font file at fontPath.
	 */
	private int fontNo = 0;

	/**
	 * Static and given the activity, yet it reads the private check boxes directly, which works
	 * because it is declared in the same class. A null fontPath passed to putString removes the
	 * key, so a later read gets null again.
	 */
	static void saveTextStyle(PaintTextStyleSettingsActivity activity) {
		SharedPreferences.Editor editor = activity.getApplicationContext()
				.getSharedPreferences("stores", Context.MODE_PRIVATE).edit();
		editor.putBoolean("paint_text_style_using_bold", activity.boldCheckBox.isChecked());
		editor.putBoolean("paint_text_style_using_italic", activity.italicCheckBox.isChecked());
		editor.putBoolean("paint_text_style_using_underline", activity.underlineCheckBox.isChecked());
		editor.putBoolean("paint_text_style_using_border", activity.borderCheckBox.isChecked());
		editor.putInt("paint_text_size", activity.sizeSeekBar.getProgress());
		editor.putLong("paint_text_color", activity.textStyleView.getTextColor());
		editor.putInt("paint_text_style_font_no", activity.fontNo);
		editor.putString("paint_text_style_font_path", activity.fontPath);
		editor.putLong("paint_text_border_color", activity.textStyleView.getBorderColor());
		editor.putInt("paint_text_border_size", activity.borderSizeSeekBar.getProgress());
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paint_text_style_settings);
		fontNames = getResources().getStringArray(R.array.paint_text_font_list);
		textStyleView = (TextStyleView) findViewById(R.id.text_style_view);
		sizeSeekBar = (SeekBar) findViewById(R.id.text_size_seekbar);
		sizeTextView = (TextView) findViewById(R.id.text_size_textview);
		borderSizeSeekBar = (SeekBar) findViewById(R.id.text_border_size_seekbar);
		borderSizeTextView = (TextView) findViewById(R.id.text_border_size_textview);
		borderCheckBox = (CheckBox) findViewById(R.id.text_border_checkbox);
		underlineCheckBox = (CheckBox) findViewById(R.id.text_underline_checkbox);
		boldCheckBox = (CheckBox) findViewById(R.id.text_bold_checkbox);
		italicCheckBox = (CheckBox) findViewById(R.id.text_italic_checkbox);
		fontTextView = (TextView) findViewById(R.id.text_font_textview);

		// The same keys and defaults as PaintActivity.loadTextPreferences and PaintView.
		SharedPreferences prefs = getApplicationContext()
				.getSharedPreferences("stores", Context.MODE_PRIVATE);
		// Bold and italic are restored before applyFontIndex runs below, because it reads them
		// through getStyleIndex.
		boldCheckBox.setChecked(prefs.getBoolean("paint_text_style_using_bold", false));
		italicCheckBox.setChecked(prefs.getBoolean("paint_text_style_using_italic", false));
		underlineCheckBox.setChecked(prefs.getBoolean("paint_text_style_using_underline", false));
		// The preview takes the underline from the restored check box here, since no check box
		// listener is attached yet.
		textStyleView.setUnderline(underlineCheckBox.isChecked());
		int size = prefs.getInt("paint_text_size", 18);
		textStyleView.setTextSize(size);
		sizeSeekBar.setProgress(size);
		sizeTextView.setText(String.valueOf(size));
		textStyleView.setTextColor(prefs.getLong("paint_text_color", 0xFF000000L));
		fontPath = prefs.getString("paint_text_style_font_path", null);
		// Any stored number outside 0 to 4, normally 5, selects the file at fontPath.
		applyFontIndex(prefs.getInt("paint_text_style_font_no", 0));
		textStyleView.setBorderColor(prefs.getLong("paint_text_border_color", 0xFFFFFFFFL));
		int borderSize = prefs.getInt("paint_text_border_size", 2);
		textStyleView.setBorderSize(borderSize);
		borderSizeSeekBar.setProgress(borderSize);
		borderSizeTextView.setText(String.valueOf(borderSize));

		NaviBarButton borderColorButton = (NaviBarButton) findViewById(R.id.text_border_color_button);
		borderColorButton.setOnClickListener(new BorderColorClickListener2(this));
		// The listener is attached after setChecked and then called directly, so the stored
		// outline state is applied once together with the border colour button.
		boolean useBorder = prefs.getBoolean("paint_text_style_using_border", false);
		borderCheckBox.setChecked(useBorder);
		TextStyleEnableToggleListener borderListener = new TextStyleEnableToggleListener(this, borderColorButton);
		borderCheckBox.setOnCheckedChangeListener(borderListener);
		borderListener.onCheckedChanged(borderCheckBox, useBorder);

		underlineCheckBox.setOnCheckedChangeListener(new TextStyleFlagCheckListener(this));
		boldCheckBox.setOnCheckedChangeListener(new TextStyleRedrawOnCheckListener(this));
		italicCheckBox.setOnCheckedChangeListener(new TextStyleRedrawOnToggleListener(this));
		sizeSeekBar.setOnSeekBarChangeListener(new TextSizeMinSeekBarListener(this));
		borderSizeSeekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this));
		findViewById(R.id.text_color_button).setOnClickListener(new TextColorClickListener(this));
		findViewById(R.id.font_change_button).setOnClickListener(new TextStyleApplyClickListener(this));
		findViewById(R.id.font_reset_button).setOnClickListener(new TextStyleSelectClickListener(this));
		findViewById(R.id.navibar_left_button).setOnClickListener(new CancelFinishClickListener(this));
		findViewById(R.id.navibar_right_button).setOnClickListener(new ApplyAndFinishClickListener(this));
	}

	/**
	 * Bold and italic give the Typeface style, as PaintActivity.loadTextPreferences builds it.
	 */
	final int getStyleIndex() {
		// For example, bold checked and italic unchecked gives Typeface.BOLD; both checked give
		// Typeface.BOLD_ITALIC.
		if (boldCheckBox.isChecked()) {
			return italicCheckBox.isChecked() ? Typeface.BOLD_ITALIC : Typeface.BOLD;
		}
		return italicCheckBox.isChecked() ? Typeface.ITALIC : Typeface.NORMAL;
	}

	/**
	 * Numbers 0 to 4 pick a built-in typeface; any other number loads the file at fontPath, and a
	 * missing or unreadable file falls back to DEFAULT, as in PaintActivity.
	 */
	final void applyFontIndex(final int index) {
		Typeface typeface = Typeface.DEFAULT;
		if ((index >= 0) && (index < typefaces.length)) {
			fontNo = index;
			typeface = typefaces[index];
			fontTextView.setText(fontNames[index]);
		} else {
			// Every out-of-range index, negative ones included, is recorded as 5.
			fontNo = 5;
			// The label shows the path even when the file is missing or fails to load, and the
			// first built-in name when there is no path.
			fontTextView.setText((fontPath == null) ? fontNames[0] : fontPath);
			try {
				if ((fontPath != null) && new File(fontPath).exists()) {
					typeface = Typeface.createFromFile(fontPath);
				}
			} catch (Throwable e) {
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			}
		}
		// The style is applied after the typeface because setTextStyle builds the new typeface
		// from the one currently set.
		textStyleView.setTypeface(typeface);
		textStyleView.setTextStyle(getStyleIndex());
		textStyleView.postInvalidate();
	}

	/**
	 * FontListAdapter supplies the font rows; FontChooserClickListener handles the one picked.
	 */
	final void showFontDialog() {
		new AlertDialog.Builder(this)
			.setTitle(R.string.paint_text_settings_font)
			.setAdapter(new FontListAdapter(this, this), new FontChooserClickListener(this))
			.setCancelable(true)
			.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Missing colour extras give black for the text and white for the border, the same
		// defaults onCreate uses.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case textColorRequestCode:
				textStyleView.setTextColor(data.getLongExtra("com.veltebex.android.neofilerfree.Color", 0xFF000000L));
				break;
			case borderColorRequestCode:
				textStyleView.setBorderColor(data.getLongExtra("com.veltebex.android.neofilerfree.Color", 0xFFFFFFFFL));
				break;
			case fontFileRequestCode:
				// A null path from the chooser still works: applyFontIndex then shows the first
				// font name and uses DEFAULT.
				fontPath = data.getStringExtra("com.veltebex.android.neofilerfree.FileChooserChooseFilePath");
				// 5 lies past the built-in range, so applyFontIndex takes its file branch and
				// loads fontPath.
				applyFontIndex(5);
				break;
			default:
				break;
			}
			textStyleView.invalidate();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
