/*
 * Shows a folder browser built on AbstractFileListActivity without an extension filter, taking its
 * starting path, button titles, screen title and layout number from intent extras. The two
 * navigation-bar buttons hand back the result through ChooserCancelListener and
 * ChooserConfirmListener, while bookmarks jump straight to a folder. In layout 1 an extra button
 * opens a single-choice list of every charset the runtime offers, and the index of the tapped one
 * is kept in encodingIndex.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.Context;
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
import java.nio.charset.Charset;

/**
 * Lets the user pick a folder and returns its path through the DirChooserDirPath extra. Layout
 * number 1 (extracting a zip file) also offers a character encoding, returned through
 * DirChooserCharEncoding.
 */
public class DirectoryChooserActivity extends AbstractFileListActivity {

	/**
	 * Id of the encoding dialog handled by showActionDialog; all other ids go to the base class.
	 */
	private final int encodingDialogId = 202;

	/**
	 * Layout number from the DirChooserLayoutNo extra; 1 selects the encoding layout and 0, the
	 * default, the plain one.
	 */
	int chooserMode = 0;
	String[] encodingNames;
	/**
	 * Index into encodingNames of the preselected charset; stays 0, the alphabetically first name,
	 * when the saved name is not found.
	 */
	int encodingIndex = 0;

	@Override
	protected final void showActionDialog(int id) {
		switch (id) {
			// The tapped encoding is kept in encodingIndex; OK only closes the dialog.
			case encodingDialogId:
				new AlertDialog.Builder(this).
					setTitle(R.string.uncompress_char_encoding).
					setSingleChoiceItems(encodingNames, encodingIndex, new DirectoryChoiceClickListener(this)).
					setPositiveButton(R.string.dialog_ok, new FolderDialogDismissListener(this)).
					setCancelable(true).
					create().show();
				break;
			default:
				super.showActionDialog(id);
		}
	}

	/**
	 * A bookmark naming an existing folder replaces the current folder and clears the back
	 * history; the current folder is left alone, but a path written differently, such as with a
	 * trailing slash, does not match its absolute path and reloads. A bookmark to a file shows an
	 * error, and a missing path asks whether to delete bookmark id.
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
			}
			else {
				AlertDialog alertDialog = new AlertDialog.Builder(this).
					setTitle(R.string.error_dialog_title).
					setMessage(R.string.path_not_be_moved_error).
					setPositiveButton(R.string.dialog_ok, new ErrorDismissListener2(this)).
					setIcon(android.R.drawable.ic_dialog_alert).
					create();
				// Both error dialogs are not cancelable, so only their buttons close them.
				alertDialog.setCancelable(false);
				alertDialog.show();
			}
		}
		else {
			AlertDialog alertDialog = new AlertDialog.Builder(this).
				setTitle(R.string.error_dialog_title).
				setMessage(R.string.settings_bookmarks_path_not_exist_and_delete_confirm).
				setPositiveButton(R.string.dialog_yes, new DeleteDirectoryListener(this, id)).
				setNegativeButton(R.string.dialog_no, new DirectoryNoopDialogListener(this)).
				setIcon(android.R.drawable.ic_dialog_alert).
				create();
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	/**
	 * The refresh hook does nothing on this screen.
	 */
	@Override
	protected final void refreshView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String path = intent.getStringExtra("com.veltebex.android.neofilerfree.DirChooserDirPath");
		// Without a starting path the chooser opens at external storage.
		if (path == null) {
			path = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		currentDir = new File(path);
		chooserMode = intent.getIntExtra("com.veltebex.android.neofilerfree.DirChooserLayoutNo", 0);

		// Layout number 1 uses the layout with the file name and encoding button; any other value
		// gets the plain layout.
		setContentView(chooserMode == 1 ? R.layout.directory_chooser_encoding : R.layout.directory_chooser);

		NaviBarButton button = (NaviBarButton) findViewById(R.id.navibar_left_button);
		button.setText(intent.getStringExtra("com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle"));
		button.setOnClickListener(new ChooserCancelListener(this));
		button = (NaviBarButton) findViewById(R.id.navibar_right_button);
		button.setText(intent.getStringExtra("com.veltebex.android.neofilerfree.DirChooserRightButtonTitle"));
		button.setOnClickListener(new ChooserConfirmListener(this));
		((TextView) findViewById(R.id.navibar_text)).setText(intent.getStringExtra("com.veltebex.android.neofilerfree.DirChooserTitle"));

		((NaviBarImageButton) findViewById(R.id.add_button)).setOnClickListener(new ChooserNavigateUpListener(this));
		((NaviBarImageButton) findViewById(R.id.menu_button)).setOnClickListener(new ChooserReloadListener(this));

		// The file being moved, copied or extracted is named only where the layout shows it.
		String fileName = intent.getStringExtra("com.veltebex.android.neofilerfree.DirChooserFileName");
		// Only layout 1 with a file name shows it, trimmed to its last path element; otherwise the
		// whole name area is removed.
		if (chooserMode == 1 && fileName != null) {
			((TextView) findViewById(R.id.file_name_text)).setText(new File(fileName).getName());
		}
		else {
			findViewById(R.id.file_name_area).setVisibility(View.GONE);
		}

		pathView = (EditText) findViewById(R.id.file_path_text);
		pathView.setFilters(new InputFilter[] { new ControlCharInputFilter() });
		pathView.setOnEditorActionListener(new PathEditActionListener(this));
		navBarButton = (NaviBarImageButton) findViewById(R.id.up_button);

		fileAdapter = new FileListAdapter(this, this);
		// displayType 0 shows a list with adapter view mode 1 and hides the grid; any other value
		// shows a grid with mode 4 and hides the list. listView ends up pointing at the visible
		// view, which then gets this activity's item, scroll and key listeners.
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
		// The first load passes null for the filters, unlike the file chooser, which passes its
		// extension list.
		loadDirectory(currentDir, null, false, fileAdapter, 0, null);
		navBarButton.setOnClickListener(new DirectoryUpClickListener(this));

		if (chooserMode == 1) {
			((NaviBarImageButton) findViewById(R.id.encoding_settings_button)).setOnClickListener(new FolderActionClickListener(this));
			// The last encoding chosen (saved by ChooserConfirmListener) is offered first.
			String lastEncoding = getApplicationContext().getSharedPreferences("stores", Context.MODE_PRIVATE).
					getString("extract_encoding_name", "UTF-8");
			// availableCharsets is sorted by name, so the list is alphabetical; the saved name is
			// matched ignoring case, so a stored utf-8 still selects UTF-8.
			encodingNames = Charset.availableCharsets().keySet().toArray(new String[0]);
			for (int i = 0; i < encodingNames.length; i++) {
				if (encodingNames[i].equalsIgnoreCase(lastEncoding)) {
					encodingIndex = i;
					break;
				}
			}
		}
	}
}
