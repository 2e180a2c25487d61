/*
 * Lists the stored texts, loaded by reloadList; reloadList posts a SettingsLoadTask to
 * errorHandler instead of loading at once, so the load runs after the current call returns. A tap
 * stores the row in selectedIndex, copies its text to inputText and opens the action dialog.
 * displayDialog builds each dialog from that state: editMode picks the input dialog's title, and
 * selectedIndex picks the text shown in the action and delete dialogs. A RESULT_OK from the order
 * screen reloads the list from position 0.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.NaviBarImageButton;

/**
 * Lists the stored texts that the editor inserts, and lets the user register, edit, copy, delete
 * and reorder them. records holds the columns of TextDatabaseHelper.loadTexts: ids, texts, display
 * numbers.
 */
public class TextSettingsActivity extends ListActivity {
	private final int inputDialogId = 1;
	private final int itemActionsDialogId = 3;
	private final int deleteDialogId = 5;
	/**
	 * A request code, not a dialog id, so sharing the value 1 with inputDialogId does not
	 * conflict.
	 */
	private final int orderRequestCode = 1;

	/**
	 * 0 registers, 1 updates the selected row, 2 inserts a copy of it.
	 */
	int editMode = 0;
	/**
	 * Indexed [column][row]; it stays empty until the first posted load has run, so records[1][i]
	 * is only valid after that load.
	 */
	Object[][] records = new Object[0][0];
	int selectedIndex = 0;
	/**
	 * The input dialog starts from this text, so edit and copy begin with the tapped row's text.
	 */
	String inputText = "";
	TextDatabaseHelper dataSource;
	SettingsListAdapter adapter;
	ListView listView;
	NaviBarButton orderButton;
	Handler errorHandler = new SettingsErrorHandler(this);

	final void displayDialog(int id) {
		switch (id) {
		case inputDialogId: {
			View view = LayoutInflater.from(this).inflate(R.layout.name_input_dialog, null);
			EditText textInput = (EditText) view.findViewById(R.id.name_name_edittext);
			view.findViewById(R.id.name_input_description).setVisibility(View.GONE);
			view.findViewById(R.id.name_input_extension_checkbox).setVisibility(View.GONE);
			// The field shows the last input, so a dialog reopened after an error keeps it.
			textInput.setText(inputText);
			textInput.requestFocus();
			textInput.selectAll();
			// editMode 0 gives the create title, 1 the edit title, and any other value the copy
			// title.
			int title = editMode == 0 ? R.string.create_title : editMode == 1 ? R.string.edit_title : R.string.copy_title;
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle(title).setView(view)
					.setCancelable(true)
					.setNegativeButton(R.string.dialog_cancel, new SettingsNoOpClickListener(this))
					.setPositiveButton(R.string.dialog_ok, new SettingsTextInputListener(this, textInput))
					.create().show();
			break;
		}
		case itemActionsDialogId:
			// The tapped row's text, taken from column 1, serves as the dialog's title.
			new AlertDialog.Builder(this).setTitle((String) records[1][selectedIndex])
					.setItems(R.array.data_edit_list, new SettingsOptionSelectListener(this)).create().show();
			break;
		case deleteDialogId: {
			View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
			((TextView) view.findViewById(R.id.message_textview)).setText(new StringBuilder()
					.append(getText(R.string.texteditor_settings_text_delete_confirm)).append("\n\n")
					.append((String) records[1][selectedIndex]).toString());
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.delete_title).setView(view)
					.setPositiveButton(R.string.dialog_yes, new SettingsDeleteConfirmListener(this))
					.setNegativeButton(R.string.dialog_no, new SettingsNoOpDialogListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			dialog.setCancelable(true);
			dialog.show();
			break;
		}
		}
	}

	final void reloadList(int position) {
		// Handler was created on the thread that built the activity, so the task runs later on
		// that thread's queue.
		errorHandler.post(new SettingsLoadTask(this, position));
	}

	final void showOrderSettings() {
		startActivityForResult(new Intent(getApplication(), TextOrderSettingsActivity.class), orderRequestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texteditor_text_settings);
		dataSource = new TextDatabaseHelper(this);

		((NaviBarButton) findViewById(R.id.navibar_left_button)).setOnClickListener(new SettingsCloseClickListener(this));
		((NaviBarImageButton) findViewById(R.id.add_button)).setOnClickListener(new SettingsNewClickListener(this));
		orderButton = (NaviBarButton) findViewById(R.id.order_button);
		orderButton.setOnClickListener(new SettingsRefreshClickListener(this));

		adapter = new SettingsListAdapter(this, this);
		setListAdapter(adapter);
		listView = getListView();
		// Loads the first list at position 0; the load runs after onCreate returns.
		reloadList(0);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		selectedIndex = position;
		// Copied now so that edit or copy, chosen in the next dialog, starts from this row's text.
		inputText = (String) records[1][position];
		displayDialog(itemActionsDialogId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == orderRequestCode && resultCode == RESULT_OK) {
			// After a reorder, rows are read again from position 0, because their order has
			// changed.
			reloadList(0);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
