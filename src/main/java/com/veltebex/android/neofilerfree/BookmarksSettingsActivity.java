/*
 * Lists the bookmarks and drives a chain of dialogs. Tapping a row copies its name and path into
 * inputName and inputPath and opens an actions list, from which the edit, copy or delete dialogs
 * follow. dialogMode chooses the title and save behaviour of the edit dialog, and selectedPosition
 * tells every dialog which row it works on. Data is loaded by posting LoadBookmarksTask to the
 * handler, both at start and whenever the order screen returns RESULT_OK.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.NaviBarImageButton;

/**
 * Lists the bookmarks and lets the user register, edit, copy, delete and reorder them. bookmarks
 * holds the columns of BookmarkLoader.queryAll: id, name, path, icon number, display number.
 */
public class BookmarksSettingsActivity extends ListActivity {
	/**
	 * Dialog ids passed to openDialog, and the request code used to recognise the order screen's
	 * result in onActivityResult.
	 */
	private final int editDialogId = 1;
	private final int itemActionsDialogId = 3;
	private final int deleteDialogId = 5;
	private final int orderRequestCode = 1;

	/**
	 * 0 registers, 1 updates the selected row, 2 inserts a copy of it.
	 */
	int dialogMode = 0;
	/**
	 * Starts with no columns, so rows can only be read after a load has filled it.
	 */
	Object[][] bookmarks = new Object[0][0];
	BookmarkLoader database;
	int selectedPosition = 0;
	BookmarksSettingsAdapter adapter;
	ListView listView;
	NaviBarButton orderButton;
	Handler handler = new SettingsErrorHandler(this);
	/**
	 * Seed values for the edit dialog's name and path fields.
	 */
	String inputName = "";
	String inputPath = "";

	/**
	 * Builds a fresh dialog on each call; unknown ids do nothing.
	 */
	final void openDialog(int id) {
		switch (id) {
		case editDialogId: {
			View view = LayoutInflater.from(this).inflate(R.layout.bookmarks_input_dialog, null);
			EditText nameText = (EditText) view.findViewById(R.id.bookmark_name_edittext);
			EditText pathText = (EditText) view.findViewById(R.id.bookmark_path_edittext);
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.use_folder_icon_checkbox);
			nameText.setFilters(new InputFilter[] { new ControlCharInputFilter() });
			pathText.setFilters(new InputFilter[] { new ControlCharInputFilter() });
			// The fields show the last input, so a dialog reopened after an error keeps it.
			nameText.setText(inputName);
			pathText.setText(inputPath);
			// The folder icon box is checked when registering, or when the selected row's icon
			// number is 0; a row with icon number 3 opens unchecked.
			checkBox.setChecked(dialogMode == 0 || (Long) bookmarks[3][selectedPosition] == 0L);
			nameText.requestFocus();
			nameText.selectAll();
			// Mode 0 gives the create title, 1 the edit title, and any other value the copy title.
			int title = dialogMode == 0 ? R.string.create_title : dialogMode == 1 ? R.string.edit_title : R.string.copy_title;
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle(title).setView(view)
					.setCancelable(true)
					.setNegativeButton(R.string.dialog_cancel, new BookmarksNoopClickListener(this))
					.setPositiveButton(R.string.dialog_ok, new SaveBookmarkClickListener(this, nameText, pathText, checkBox))
					.create().show();
			break;
		}
		case itemActionsDialogId:
			// The dialog is titled with the selected row's name from column 1, and
			// ModeSelectListener receives the chosen item of data_edit_list.
			new AlertDialog.Builder(this).setTitle((String) bookmarks[1][selectedPosition])
					.setItems(R.array.data_edit_list, new ModeSelectListener(this)).create().show();
			break;
		case deleteDialogId: {
			// Every occurrence of the %%BOOKMARK_NAME%% placeholder in the confirmation text is
			// replaced by the selected name.
			String message = getString(R.string.settings_bookmarks_delete_confirm)
					.replace("%%BOOKMARK_NAME%%", (String) bookmarks[1][selectedPosition]);
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.delete_title).setMessage(message)
					.setPositiveButton(R.string.dialog_yes, new DeleteConfirmListener(this))
					.setNegativeButton(R.string.dialog_no, new IgnoreClickListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			dialog.setCancelable(true);
			dialog.show();
			break;
		}
		}
	}

	final void reloadBookmarks(int position) {
		// Posting defers the load until the handler runs it, so onCreate returns and the empty
		// list is shown before data arrives; position is handed on to the task.
		handler.post(new LoadBookmarksTask(this, position));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmarks_settings);
		database = new BookmarkLoader(this);

		((NaviBarButton) findViewById(R.id.navibar_left_button)).setOnClickListener(new CancelClickListener2(this));
		((NaviBarImageButton) findViewById(R.id.add_button)).setOnClickListener(new AddBookmarkClickListener(this));
		orderButton = (NaviBarButton) findViewById(R.id.order_button);
		orderButton.setOnClickListener(new OpenOrderSettingsListener(this));

		adapter = new BookmarksSettingsAdapter(this, this);
		setListAdapter(adapter);
		listView = getListView();
		reloadBookmarks(0);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		selectedPosition = position;
		// Stored before the actions dialog opens, so an edit or copy dialog opened from it starts
		// with this row's values.
		inputName = (String) bookmarks[1][position];
		inputPath = (String) bookmarks[2][position];
		openDialog(itemActionsDialogId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only an OK result from the order screen reloads, passing position 0; other results leave
		// the list as it is.
		if (requestCode == orderRequestCode && resultCode == RESULT_OK) {
			reloadBookmarks(0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
