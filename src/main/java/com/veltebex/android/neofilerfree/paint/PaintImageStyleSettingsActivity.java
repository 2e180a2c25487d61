/*
 * Lets the user pick an image file and set its scale and opacity with two seek bars, shown in an
 * ImageStyleView preview. onCreate restores the stored scale, opacity and last image folder from
 * the "stores" preferences, onActivityResult loads a chosen file into the preview, and
 * saveSettings writes the values back. Listener objects that receive this activity handle the seek
 * bars, the chooser button and the two navigation-bar buttons, and reach its package-private
 * fields.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

/**
 * Image stamp settings (request 110 of PaintActivity): the image, its scale in percent and its
 * opacity. OK stores scale, opacity and the image folder, and returns the image's path and scaled
 * size.
 */
public class PaintImageStyleSettingsActivity extends Activity {

	/** Request code of the image file chooser. */
	private final int imageRequestCode = 21;

	/**
	 * Assigned only after the preview has decoded the file, so it stays null until a readable
	 * image is chosen.
	 */
	String imagePath = null;
	/**
	 * Folder of the last image loaded; while it is null, saveSettings leaves the stored folder as
	 * it is.
	 */
	File lastImageDir = null;
	ImageStyleView previewView;
	TextView sizeTextView;
	TextView opacityTextView;
	private SeekBar sizeSeekBar;
	private SeekBar opacitySeekBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paint_image_style_settings);
		previewView = (ImageStyleView) findViewById(R.id.image_style_view);
		sizeSeekBar = (SeekBar) findViewById(R.id.image_size_seekbar);
		sizeTextView = (TextView) findViewById(R.id.image_size_textview);
		opacitySeekBar = (SeekBar) findViewById(R.id.image_opacity_seekbar);
		opacityTextView = (TextView) findViewById(R.id.image_opacity_textview);

		// Progress and labels are set before any listener is attached at the end of onCreate, so
		// restoring the values triggers no seek bar callbacks.
		SharedPreferences prefs = getApplicationContext()
				.getSharedPreferences("stores", Context.MODE_PRIVATE);
		int scale = prefs.getInt("paint_style_image_scale", 100);
		previewView.setImageScale(scale);
		sizeSeekBar.setProgress(scale);
		sizeTextView.setText(String.valueOf(scale));
		int alpha = prefs.getInt("paint_style_image_alpha", 255);
		previewView.setImageOpacity(alpha);
		opacitySeekBar.setProgress(alpha);
		opacityTextView.setText(String.valueOf(alpha));
		String dirPath = prefs.getString("paint_style_image_dir_path", null);
		if (dirPath != null) {
			lastImageDir = new File(dirPath);
		}

		sizeSeekBar.setOnSeekBarChangeListener(new ImageSizeSeekBarListener(this));
		opacitySeekBar.setOnSeekBarChangeListener(new ImageOpacitySeekBarListener(this));
		findViewById(R.id.image_choose_button).setOnClickListener(new ImageChooserClickListener(this));
		findViewById(R.id.navibar_left_button).setOnClickListener(new ImageSettingsCancelListener(this));
		findViewById(R.id.navibar_right_button).setOnClickListener(new ImageSettingsOkListener(this));
	}

	/**
	 * Stores the seek bars' positions rather than the preview's values, so untouched defaults
	 * write scale 100 and opacity 255; commit writes synchronously before this method returns.
	 */
	final void saveSettings() {
		SharedPreferences.Editor editor = getApplicationContext()
				.getSharedPreferences("stores", Context.MODE_PRIVATE).edit();
		editor.putInt("paint_style_image_scale", sizeSeekBar.getProgress());
		editor.putInt("paint_style_image_alpha", opacitySeekBar.getProgress());
		if (lastImageDir != null) {
			editor.putString("paint_style_image_dir_path", lastImageDir.getAbsolutePath());
		}
		editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if ((requestCode == imageRequestCode) && (resultCode == RESULT_OK)) {
			String path = data.getStringExtra("com.veltebex.android.neofilerfree.FileChooserChooseFilePath");
			// setImagePath throws PaintException before replacing anything when the file can't be
			// decoded, so imagePath and lastImageDir change only together with the preview's
			// image.
			try {
				previewView.setImagePath(path);
				imagePath = path;
				lastImageDir = new File(path).getParentFile();
				previewView.invalidate();
			} catch (OutOfMemoryError e) {
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));
				showError(R.string.out_of_memory_error, new DismissDialogListener(this));
			} catch (Throwable e) {
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));
				showError(R.string.load_image_file_failure_error, new IgnoreDialogListener(this));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Not cancelable, so the dialog closes only through its OK button and the given listener.
	 */
	private void showError(int messageId, DialogInterface.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(this)
			.setTitle(R.string.error_dialog_title)
			.setMessage(messageId)
			.setPositiveButton(R.string.dialog_ok, listener)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.create();
		dialog.setCancelable(false);
		dialog.show();
	}
}
