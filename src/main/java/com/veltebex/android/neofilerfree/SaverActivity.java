/*
 * Receives a file or content Uri through EXTRA_STREAM, checks it, and then shows a folder browser
 * with dialogs that ask for the file name and confirm overwriting. saveFile then copies the data
 * on a worker thread. A missing Uri, a missing file or any other scheme stops onCreate before the
 * layout is set and shows a non-cancelable error whose OK listener handles leaving. candidateName
 * carries the proposed name from onCreate into both dialogs, and isContentUri, sentUri and
 * sentFile record where the data comes from. A banner ad is loaded once a permission check passes,
 * and its outcome is posted to adHandler.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.NaviBarImageButton;

import java.io.File;

/**
 * Saves the file sent by another app (ACTION_SEND's EXTRA_STREAM, a file or content Uri) into a
 * folder chosen on this screen.
 */
public class SaverActivity extends AbstractFileListActivity implements AdListener {
	/**
	 * Ids of the name and overwrite dialogs handled by showActionDialog.
	 */
	private final int newFileNameDialogId = 210;
	private final int overwriteConfirmDialogId = 211;

	/**
	 * Only one source is set: sentUri together with isContentUri for a content Uri, or sentFile
	 * for a file Uri.
	 */
	boolean isContentUri = false;
	String sentUri = null;
	File sentFile = null;

	AdView adView;
	/**
	 * Set on the first received ad and never cleared.
	 */
	boolean adReceived = false;
	private Handler adHandler = new SaverStatusHandler(this);

	/**
	 * Copies the sent data to target on a worker thread; FileCopyTask finishes the activity when
	 * it succeeds.
	 */
	static void saveFile(SaverActivity activity, File target) {
		// A processing dialog still open is dismissed before a new one is shown, and taskCancelled
		// is reset so a cancel from an earlier copy does not stop this one.
		activity.dismissProcessingDialog();
		activity.showProcessingDialog();
		activity.taskCancelled = false;
		activity.taskThread = new Thread(new FileCopyTask(activity, target));
		activity.taskThread.start();
	}

	/**
	 * These error dialogs cannot be cancelled, so the given listener is the only way out.
	 */
	private void showFinishDialog(String message, android.content.DialogInterface.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.error_dialog_title)
				.setMessage(message)
				.setPositiveButton(R.string.dialog_ok, listener)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected final void showActionDialog(int id) {
		switch (id) {
		case newFileNameDialogId: {
			View v = LayoutInflater.from(this).inflate(R.layout.name_input_dialog, null);
			EditText textField = (EditText) v.findViewById(R.id.name_name_edittext);
			// The name field uses PathNameInputFilter, unlike the path field, and the description
			// and extension checkbox of the shared layout are hidden.
			textField.setFilters(new InputFilter[] { new PathNameInputFilter() });
			((TextView) v.findViewById(R.id.name_input_description)).setVisibility(View.GONE);
			((CheckBox) v.findViewById(R.id.name_input_extension_checkbox)).setVisibility(View.GONE);
			// Prefilled with candidateName and fully selected, so typing replaces it.
			textField.setText(candidateName);
			textField.requestFocus();
			textField.selectAll();
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(R.string.save_new_file_name_input_title).setView(v).setCancelable(true)
					.setNegativeButton(R.string.dialog_cancel, new SaveDialogNoOpListener(this))
					.setPositiveButton(R.string.dialog_ok, new SaveNameConfirmListener(this, textField))
					.create().show();
			break;
		}
		case overwriteConfirmDialogId: {
			// The message names the target as currentDir plus candidateName, so with currentDir
			// /sdcard/Download and name a.txt it ends with /sdcard/Download/a.txt.
			View v = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
			((TextView) v.findViewById(R.id.message_textview)).setText(getText(R.string.file_overwrite_confirm)
					+ "\n\n" + new File(currentDir.getAbsolutePath() + "/" + candidateName).getAbsolutePath());
			AlertDialog dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.save_new_file_name_input_title).setView(v).setCancelable(true)
					.setPositiveButton(R.string.dialog_yes, new OverwriteFileListener(this))
					.setNegativeButton(R.string.dialog_no, new SaveRetryClickListener(this))
					.create();
			// Cancelling with back goes to SaveCancelListener, which is separate from the No
			// button's SaveRetryClickListener.
			dialog.setOnCancelListener(new SaveCancelListener(this));
			dialog.show();
			break;
		}
		default:
			super.showActionDialog(id);
		}
	}

	/**
	 * Works as in the other choosers: an existing other folder becomes currentDir with the back
	 * history cleared, a file shows an error, and a missing path offers to delete bookmark id.
	 */
	@Override
	protected final void openBookmark(long id, String path) {
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {
				if (!currentDir.getAbsolutePath().equals(path)) {
					navHistory.clear();
					currentDir = file;
					loadDirectory(currentDir, null, false, fileAdapter, 0, null);
				}
			} else {
				AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.error_dialog_title)
						.setMessage(R.string.path_not_be_moved_error)
						.setPositiveButton(R.string.dialog_ok, new SaverDismissListener(this))
						.setIcon(android.R.drawable.ic_dialog_alert).create();
				dialog.setCancelable(false);
				dialog.show();
			}
		} else {
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.error_dialog_title)
					.setMessage(R.string.settings_bookmarks_path_not_exist_and_delete_confirm)
					.setPositiveButton(R.string.dialog_yes, new DeleteFileListener(this, id))
					.setNegativeButton(R.string.dialog_no, new SaverNoOpClickListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	@Override
	protected final void refreshView() {
		// nothing to do
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// currentDir is set before any check, so it holds sdCardDir even when onCreate returns
		// early.
		currentDir = sdCardDir;

		// The file comes as a file or content Uri; a file must exist, any other scheme is refused.
		Uri uri = (Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
		if (uri == null) {
			showFinishDialog(getText(R.string.file_path_not_appointed_error).toString(), new SaverQuitDialogListener(this));
			return;
		}
		// The Uri is classified with URLUtil by the prefix of its string form.
		String uriString = uri.toString();
		if (URLUtil.isContentUrl(uriString)) {
			isContentUri = true;
			sentUri = uriString;
			candidateName = uri.getLastPathSegment();
		} else if (URLUtil.isFileUrl(uriString)) {
			sentFile = new File(Uri.decode(uriString.substring(7)));
			// A file that no longer exists stops here, with its path shown in the message.
			if (!sentFile.exists()) {
				showFinishDialog(getText(R.string.path_not_exist_error) + "\n\n"
						+ getText(R.string.file_property_dialog_path_title) + "\n" + sentFile.getAbsolutePath(),
						new SaverBackDialogListener(this));
				return;
			}
			candidateName = sentFile.getName();
		} else {
			showFinishDialog(getText(R.string.unsupported_scheme_error) + "\n\n"
					+ getText(R.string.file_property_dialog_path_title) + "\n" + uriString,
					new SaverExitDialogListener(this));
			return;
		}

		// The layout is set only after the Uri is accepted, so the error paths show their dialog
		// without it.
		setContentView(R.layout.saver);

		((NaviBarButton) findViewById(R.id.navibar_right_button)).setOnClickListener(new SaveButtonClickListener(this));
		((NaviBarButton) findViewById(R.id.navibar_left_button)).setOnClickListener(new SaverCancelButtonListener(this));
		((NaviBarImageButton) findViewById(R.id.add_button)).setOnClickListener(new SaverActionClickListener(this));
		((NaviBarImageButton) findViewById(R.id.menu_button)).setOnClickListener(new SaverBrowseClickListener(this));

		pathView = (EditText) findViewById(R.id.path_text);
		pathView.setFilters(new InputFilter[] { new ControlCharInputFilter() });
		pathView.setOnEditorActionListener(new PathEditorActionListener2(this));
		navBarButton = (NaviBarImageButton) findViewById(R.id.up_button);

		fileAdapter = new FileListAdapter(this, this);
		// Same list-or-grid choice as the other browsers: displayType 0 gives the list in view
		// mode 1, otherwise the grid in mode 4.
		if (displayType == 0) {
			fileAdapter.setViewMode(1);
			listView = (GridView) findViewById(R.id.main_grid);
			listView.setVisibility(View.GONE);
			listView = (ListView) findViewById(R.id.main_list);
			((ListView) listView).setAdapter(fileAdapter);
		} else {
			fileAdapter.setViewMode(4);
			listView = (ListView) findViewById(R.id.main_list);
			listView.setVisibility(View.GONE);
			listView = (GridView) findViewById(R.id.main_grid);
			((GridView) listView).setAdapter(fileAdapter);
		}
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnKeyListener(this);
		// The folder is listed with null filters.
		loadDirectory(currentDir, null, false, fileAdapter, 0, null);
		navBarButton.setOnClickListener(new ParentDirClickListener(this));

		// As on the main screen, the ad is shown only when both network permissions are granted.
		PackageManager pm = getPackageManager();
		// If either permission is missing, an error with a single exit button is shown and adView
		// stays null.
		if (pm.checkPermission("android.permission.INTERNET", getPackageName()) != PackageManager.PERMISSION_GRANTED
				|| pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", getPackageName()) != PackageManager.PERMISSION_GRANTED) {
			showFinishDialog(getText(R.string.unjust_permission_error).toString(), new ExitSaverClickListener(this));
		} else {
			adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			((LinearLayout) findViewById(R.id.a_bottom_linearlayout)).addView(adView);
			// This activity is the ad listener, so the AdListener methods below receive the
			// result.
			adView.setAdListener(this);
			adView.loadAd(new AdRequest());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// adView is null when the permission check failed or onCreate returned early, which is why
		// it is checked here.
		if (adView != null) {
			adView.stopLoading();
			adView = null;
		}
	}

	/**
	 * Wraps the result in a Message so adHandler handles it on the thread it belongs to, not
	 * inside the ad callback.
	 */
	private void sendAdResult(boolean success) {
		Message msg = new Message();
		Bundle msgBundle = new Bundle();
		msgBundle.putBoolean("isGetSuccess", success);
		msg.setData(msgBundle);
		adHandler.sendMessage(msg);
	}

	public void onReceiveAd(Ad ad) {
		// adReceived is set before the message is sent, so it is already true when the handler
		// runs.
		adReceived = true;
		sendAdResult(true);
	}

	/**
	 * Failures are reported through the same message, carrying false.
	 */
	public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
		sendAdResult(false);
	}

	/**
	 * The remaining AdListener callbacks need no action.
	 */
	public void onPresentScreen(Ad ad) {
	}

	public void onDismissScreen(Ad ad) {
	}

	public void onLeaveApplication(Ad ad) {
	}
}
