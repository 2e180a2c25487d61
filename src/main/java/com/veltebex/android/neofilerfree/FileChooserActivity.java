/*
 * Shows a file browser restricted by the extension list in the FileChooserFileExtensionFilters
 * extra. It ends as soon as the user taps a file, returning that file's absolute path with
 * RESULT_OK. Every directory load, whether at start, on entering a folder or on opening a
 * bookmark, passes the same fileFilters with the flag set to true, so the filter holds wherever
 * the user goes. The starting path and titles come from the intent, and the cancel button and the
 * other navigation-bar buttons have their own listeners.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.NaviBarImageButton;

import java.io.File;

/**
 * Lets the user pick a file whose extension is in FileChooserFileExtensionFilters (every file when
 * there is none) and returns its path through the FileChooserChooseFilePath extra.
 */
public class FileChooserActivity extends AbstractFileListActivity {

	/**
	 * Extensions passed to each loadDirectory call; an empty array when the extra is absent, so it
	 * is not null after onCreate.
	 */
	String[] fileFilters;

	/**
	 * A bookmark to an existing folder other than the current one clears the back history and
	 * reloads with the filters; a bookmark to a file gives an error, and a missing path offers to
	 * delete bookmark id through DeleteDataClickListener2.
	 */
	@Override
	protected final void openBookmark(long id, String path) {
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {
				if (!currentDir.getAbsolutePath().equals(path)) {
					navHistory.clear();
					currentDir = file;
					loadDirectory(currentDir, fileFilters, true, fileAdapter, 0, null);
				}
			}
			else {
				AlertDialog alertDialog = new AlertDialog.Builder(this).
					setTitle(R.string.error_dialog_title).
					setMessage(R.string.path_not_be_moved_error).
					setPositiveButton(R.string.dialog_ok, new FileChooserDismissDialogListener(this)).
					setIcon(android.R.drawable.ic_dialog_alert).
					create();
				alertDialog.setCancelable(false);
				alertDialog.show();
			}
		}
		else {
			AlertDialog alertDialog = new AlertDialog.Builder(this).
				setTitle(R.string.error_dialog_title).
				setMessage(R.string.settings_bookmarks_path_not_exist_and_delete_confirm).
				setPositiveButton(R.string.dialog_yes, new DeleteDataClickListener2(this, id)).
				setNegativeButton(R.string.dialog_no, new FileChooserNoopDialogListener(this)).
				setIcon(android.R.drawable.ic_dialog_alert).
				create();
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	/**
	 * A tapped file ends the chooser at once, and its absolute path is the only extra in the
	 * result.
	 */
	@Override
	protected final void handleFileClick(File file) {
		Intent intent = new Intent();
		intent.putExtra("com.veltebex.android.neofilerfree.FileChooserChooseFilePath", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * The reload runs after enterDir and reads currentDir, so it lists whatever folder enterDir
	 * leaves current; the filters are passed again so the step keeps them.
	 */
	@Override
	protected final void navigateToDir(File selectedFile, int i) {
		enterDir(selectedFile, i);
		loadDirectory(currentDir, fileFilters, true, fileAdapter, 0, null);
	}

	@Override
	protected final void refreshView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String path = intent.getStringExtra("com.veltebex.android.neofilerfree.FileChooserDirPath");
		if (path == null) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		currentDir = new File(path);
		fileFilters = intent.getStringArrayExtra("com.veltebex.android.neofilerfree.FileChooserFileExtensionFilters");
		if (fileFilters == null) {
			fileFilters = new String[0];
		}

		setContentView(R.layout.file_chooser);

		NaviBarButton leftButton = (NaviBarButton) findViewById(R.id.navibar_left_button);
		leftButton.setText(intent.getStringExtra("com.veltebex.android.neofilerfree.FileChooserLeftButtonTitle"));
		leftButton.setOnClickListener(new FileChooserCancelClickListener(this));
		((TextView) findViewById(R.id.navibar_text)).setText(intent.getStringExtra("com.veltebex.android.neofilerfree.FileChooserTitle"));

		((NaviBarImageButton) findViewById(R.id.add_button)).setOnClickListener(new FileChooserSecondaryClickListener(this));
		((NaviBarImageButton) findViewById(R.id.menu_button)).setOnClickListener(new FileChooserPrimaryClickListener(this));

		pathView = (EditText) findViewById(R.id.file_path_text);
		pathView.setFilters(new InputFilter[] { new ControlCharInputFilter() });
		pathView.setOnEditorActionListener(new PathEditorActionListener(this));
		navBarButton = (NaviBarImageButton) findViewById(R.id.up_button);

		fileAdapter = new FileListAdapter(this, this);
		// displayType 0 gives the list with view mode 1 and any other value the grid with mode 4;
		// the other view is hidden.
		if (displayType == 0) {
			fileAdapter.setViewMode(1);
			listView = (GridView) findViewById(R.id.main_grid);
			listView.setVisibility(View.GONE);
			listView = (ListView) findViewById(R.id.main_list);
			((ListView) listView).setAdapter(fileAdapter);
		}
		else {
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
		// The first load already applies the filters.
		loadDirectory(currentDir, fileFilters, true, fileAdapter, 0, null);
		navBarButton.setOnClickListener(new FileChooserUpClickListener(this));
	}
}
