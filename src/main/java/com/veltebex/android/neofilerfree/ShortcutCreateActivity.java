/*
 * Screen that collects shortcut settings for a file or folder: it shows the path, an editable name
 * and an icon that is either a built-in image chosen by number or a picture from a file. The
 * target path comes from the intent's data string and the icon number from an extra. A chosen
 * picture comes back through onActivityResult, which scales it into a square bitmap sized like the
 * icon view. iconBitmap holds that picture and is recycled whenever it is replaced or the screen
 * is destroyed.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

/**
 * ショートカット作成画面
 */
public class ShortcutCreateActivity extends Activity {
	
	/**
	 * Request code for the image chooser; onActivityResult handles results carrying this code
	 * only.
	 */
	private final int chooseImageRequestCode = 100;
	private ImageView iconView;

	/**
	 * 48 is only a default; onCreate replaces it with the intrinsic width of the view's initial
	 * drawable.
	 */
	private int iconSize = 48;	// アイコンサイズ
	/**
	 * 99999 lies outside 0 to 9, so showIcon falls through to its default icon.
	 */
	int iconNo = 99999;
	/**
	 * Custom picture; null whenever a built-in icon is shown.
	 */
	Bitmap iconBitmap = null;

	/**
	 * Starts as the target's parent folder and is replaced by the chosen picture's folder.
	 */
	String folderPath = null;
	
	/**
	 * アイコン表示
	 * @param type アイコンナンバー
	 */
	final void showIcon(final int type) {
		// Drops any custom picture first and clears the view before setting the resource, so the
		// view never draws a recycled bitmap.
		if (iconBitmap != null) {
			iconBitmap.recycle();
			iconBitmap = null;
		}
		iconView.setImageBitmap(null);
		System.gc();
		// Numbers 0 to 9 pick a built-in icon; any other number, including the default 99999,
		// shows the unknown-file icon.
		switch (type){
			case 0:
				iconView.setImageResource(R.drawable.icon_dir);
				break;
			case 1:
				iconView.setImageResource(R.drawable.icon_file_application);
				break;
			case 2:
				iconView.setImageResource(R.drawable.icon_file_audio);
				break;
			case 3:
				iconView.setImageResource(R.drawable.icon_file_image);
				break;
			case 4:
				iconView.setImageResource(R.drawable.icon_file_text);
				break;
			case 5:
				iconView.setImageResource(R.drawable.icon_file_text_html);
				break;
			case 6:
				iconView.setImageResource(R.drawable.icon_file_video);
				break;
			case 7:
				iconView.setImageResource(R.drawable.icon_file_compress);
				break;
			case 8:
				iconView.setImageResource(R.drawable.icon_file_font);
				break;
			case 9:
				iconView.setImageResource(R.drawable.icon_file_secure);
				break;
			default:
				iconView.setImageResource(R.drawable.icon_file_unknown);
		}
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
		case chooseImageRequestCode:
			if (resultCode == Activity.RESULT_OK) {
				try {
					// Takes the chosen file path from the chooser's result and remembers that
					// file's folder.
					String path = data.getStringExtra("com.veltebex.android.neofilerfree.FileChooserChooseFilePath");
					folderPath = (new File(path)).getParentFile().getAbsolutePath();
					// decodeFile returns null for an unreadable image; getWidth below then throws,
					// and the Throwable handler shows the load-failure message.
					Bitmap iconMapTemp = BitmapFactory.decodeFile(path);
					// The old bitmap is detached from the view before it is recycled.
					if (iconBitmap != null) {
						iconView.setImageBitmap(null);
						iconBitmap.recycle();
						iconBitmap = null;
					}
					// The result is always an iconSize square, and a smaller picture leaves
					// transparent pixels around it.
					iconBitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(iconBitmap);
					int width = iconMapTemp.getWidth();
					int height = iconMapTemp.getHeight();
					// Only pictures larger than the square are scaled down, keeping their aspect
					// ratio; smaller ones are centred unscaled.
					if (Math.max(width, height) > iconSize) {
						
						Matrix matrix = new Matrix();
						// Example: iconSize 48 and a 200x100 picture give scale min(0.24, 0.48) =
						// 0.24, so a 48x24 image is drawn at (0, 12).
						float scale = Math.min((float)iconSize / width, (float)iconSize / height);
						matrix.postScale(scale, scale);

						Bitmap bitmapTemp = Bitmap.createBitmap(iconMapTemp, 0, 0, width, height, matrix, true);
								
						canvas.drawBitmap(bitmapTemp, (iconSize - (width * scale))/2, (iconSize - (height * scale))/2, new Paint());
						bitmapTemp.recycle();
					} else {
						// Integer division centres the picture: a 30x20 picture in a 48 square
						// lands at (9, 14).
						canvas.drawBitmap(iconMapTemp, (iconSize - width) / 2, (iconSize - height) / 2, new Paint());
					}
					if (iconMapTemp != null) {
						iconMapTemp.recycle();
					}
					iconView.setImageBitmap(iconBitmap);
					System.gc();
				} catch (OutOfMemoryError e) {
					Log.e("NeoFiler Free", ExceptionFormatter.format(e));
					AlertDialog dialog = new AlertDialog.Builder(this)
								.setTitle(R.string.error_dialog_title)
								.setMessage(R.string.out_of_memory_error)
								.setPositiveButton(getText(R.string.dialog_ok), new ShortcutDismissListener(this))
								.setIcon(android.R.drawable.ic_dialog_alert)
								.create();
					dialog.setCancelable(false);
					dialog.show();
				} catch (Throwable e) {
					Log.e("NeoFiler Free", ExceptionFormatter.format(e));
					AlertDialog dialog = new AlertDialog.Builder(this)
							.setTitle(R.string.error_dialog_title)
							.setMessage(R.string.load_image_file_failure_error)
							.setPositiveButton(getText(R.string.dialog_ok), new ShortcutDialogDismissListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.create();
					dialog.setCancelable(false);
					dialog.show();
				}
           	}
            break;
        default:
        	break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shortcut_settings);

		Intent intent = getIntent();
		Uri uri = intent.getData();
		String filePath = Uri.decode(intent.getDataString().substring(7));
		File file = new File(filePath);
		// A path with no parent gives null, and the external storage root is used instead.
		folderPath = file.getParentFile() != null ? file.getParentFile().getAbsolutePath() : null;
		if (folderPath == null) {
			folderPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		
		Resources res = getResources();
		
		iconNo = intent.getIntExtra("com.veltebex.android.neofilerfree.ShortcutIconNo", 99999);
		iconView = (ImageView)findViewById(R.id.shortcut_icon_imageview);
		// Read before showIcon replaces the view's drawable, so custom pictures get the same width
		// as the placeholder icon in the layout.
		iconSize = iconView.getDrawable().getIntrinsicWidth();
		
		showIcon(iconNo);
		// パス表示
		TextView pathText = (TextView)findViewById(R.id.path_text);
		pathText.setText(file.getAbsolutePath());
		// ファイル名
		EditText fileName = (EditText)findViewById(R.id.shortcut_name_edittext);
		fileName.setText(file.getName());
		fileName.setFilters(new InputFilter[]{new PathNameInputFilter()});
		
		NaviBarButton iconResetButton = (NaviBarButton)findViewById(R.id.shortcut_icon_reset_button);
		iconResetButton.setOnClickListener(new ShortcutCreateClickListener(this));
		// アイコン選択ダイアログ表示
		NaviBarButton iconChangeButton = (NaviBarButton)findViewById(R.id.shortcut_icon_change_button);
		iconChangeButton.setOnClickListener(new ShortcutImageChooserListener(this, res));
		
		NaviBarButton leftTopButton = (NaviBarButton)findViewById(R.id.navibar_left_button);
		leftTopButton.setOnClickListener(new ShortcutCancelListener(this));
		NaviBarButton rightTopButton = (NaviBarButton)findViewById(R.id.navibar_right_button);
		// The confirm button receives the name field and the original data URI.
		rightTopButton.setOnClickListener(new ShortcutConfirmListener(this, fileName, uri));
		// ファイル名フォーカス
		fileName.requestFocus();
		// ファイル名全選択
		fileName.selectAll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the custom picture's pixels when the screen is destroyed.
		if (iconBitmap != null) {
			iconBitmap.recycle();
			iconBitmap = null;
		}
	}
}
