/*
 * Lists the extension-to-content-type rows from MimeTypeProvider, sorted by extension, and edits
 * them through dialogs whose titles mark create, edit or copy. A long press loads the row's id,
 * extension and content type into fields and shows an action list. The options menu clears those
 * fields and opens the input dialog in create mode. The fields selectedId, extension, contentType
 * and dialogMode are state shared with the listener classes, which receive this activity, so each
 * dialog works from whatever the last long press or menu choice stored. The list cursor is opened
 * in onCreate and closed in onDestroy.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.NaviBarImageButton;

/// <summary>
/// 対応MIMEタイプの編集画面。
/// </summary>
public class MimeTypeSettingsActivity extends ListActivity implements AdapterView.OnItemLongClickListener {

	/**
	 * The column order matters: onItemLongClick reads index 0 as the id, 1 as the extension and 2
	 * as the content type.
	 */
	private static final String[] PROJECTION = new String[] {"_id", "FILE_EXTENSION",
		"CONTENT_TYPE"};
	private Cursor cursor;
	/**
	 * These ids go to showMimeTypeDialog, which switches on them directly.
	 */
	private final int createDialogId = 1;
    private final int itemActionsDialogId = 3;
    private final int deleteDialogId = 5;
	String extension = "", contentType = "";
    /**
     * This stays -1 until a row is long-pressed.
     */
    int selectedId = -1;
	
    //メニューIDの定数
    private final int createMenuId = 0;
    
    //編集モード指定定定数
    private final int editMode = 1;
    private final int copyMode = 2;
    
    //現在の編集モード
    int dialogMode = 0;

	/**
	 * 拡張子とコンテントタイプの組をDBに登録する。
	 */
	void insertMimeType(String extension, String contentType) {
		ContentValues values = new ContentValues();
		values.put("FILE_EXTENSION", extension);
		values.put("CONTENT_TYPE", contentType);
		// The resolver sends this to MimeTypeProvider.insert, which throws SQLException if the row
		// cannot be written.
		this.getContentResolver().insert(MimeTypeProvider.CONTENT_URI, values);
	}

	/**
	 * 指定された拡張子が既にDBに登録されているかどうかを返す。
	 */
	boolean extensionExists(String extension) {
		Cursor cursor = null;
		try {

			String[] projection = { "_id" };
			// The extension is bound as an argument, and "=" compares text exactly, so "TXT" and
			// "txt" count as different extensions.
			String where = "FILE_EXTENSION=?";
			String[] param = new String[]{extension};
			cursor = this.getContentResolver().query(MimeTypeProvider.CONTENT_URI, projection, where, param, null);
			return cursor.getCount() != 0;

		} finally {
			// The cursor is closed in finally, so it is released even when getCount throws.
			if(cursor != null) cursor.close();
		}
	}

	/**
	 * 指定されたIDのダイアログを表示する。
	 */
	protected final void showMimeTypeDialog(int id) {

		switch (id) {

		case createDialogId:
			// 編集ダイアログを表示する
			Activity parent = MimeTypeSettingsActivity.this;

			View v = LayoutInflater.from(parent).inflate(R.layout.mime_input_dialog, null);
			final EditText extensionEdit = (EditText) v.findViewById(R.id.Mime_Extension_EditText);
			final EditText typeEdit = (EditText) v.findViewById(R.id.Mime_Type_EditText);

			extensionEdit.setFilters(new InputFilter[] { new NoLineBreakInputFilter() });
			typeEdit.setFilters(new InputFilter[] { new NoLineBreakInputFilter() });

			// The edit fields are pre-filled: empty when creating, the row's values after a long
			// press.
			extensionEdit.setText(extension);
			typeEdit.setText(contentType);

			// Focusing and selecting all lets typing replace the pre-filled extension at once.
			extensionEdit.requestFocus();
			extensionEdit.selectAll();

			//ダイアログのタイトルを設定
			String title = "";
			switch(dialogMode) {
			//新規作成
			case 0:
				title = this.getText(R.string.create_title).toString();
				break;
			//編集
			case editMode:
				title = this.getText(R.string.edit_title).toString();
				break;
			case copyMode:
				title = this.getText(R.string.copy_title).toString();
				break;
			}
			new AlertDialog.Builder(parent).setIcon(android.R.drawable.ic_dialog_info).setTitle(title).setView(v).setCancelable(true)
				.setNegativeButton(R.string.dialog_cancel, new NoOpDialogListener2(MimeTypeSettingsActivity.this))
				.setPositiveButton(R.string.dialog_ok, new MimeTypeSaveListener(this, extensionEdit, typeEdit)).create().show();

			break;

		case itemActionsDialogId:
            new AlertDialog.Builder(MimeTypeSettingsActivity.this).setTitle(extension)
            	.setItems(R.array.data_edit_list, new MimeTypeSelectListener(this)).create().show();
			break;

		case deleteDialogId: {

			// replace swaps the literal placeholder text, not a regular expression, for the
			// selected extension.
			String message = getString(R.string.mime_delete_confirm_message).replace("%%EXTENSION_NAME%%", extension);
	        AlertDialog dialog = new AlertDialog.Builder(MimeTypeSettingsActivity.this).
            	setTitle(R.string.delete_title).
            	setMessage(message).
	            setPositiveButton(R.string.dialog_yes, new MimeTypeDeleteListener(this)).
	            setNegativeButton(R.string.dialog_no, new MimeTypeNoOpClickListener(this)).
	            setIcon(android.R.drawable.ic_dialog_alert).
	            create();

	        dialog.setCancelable(true);
	        dialog.show();
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mime_settings);

    	NaviBarButton nBtn = (NaviBarButton)this.findViewById(R.id.navibar_left_button);
		nBtn.setOnClickListener(new CancelClickListener3(this));
		NaviBarImageButton adBtn = (NaviBarImageButton)this.findViewById(R.id.add_button);
		adBtn.setOnClickListener(new ResetClickListener(this));

		// カーソル作成
		cursor = getContentResolver().query(MimeTypeProvider.CONTENT_URI, PROJECTION, null, null, "FILE_EXTENSION ASC");

		// 一覧表示対応
		final ListAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor, new String[] {
				"FILE_EXTENSION", "CONTENT_TYPE" }, new int[] { android.R.id.text1, android.R.id.text2 });

		this.setListAdapter(adapter);
		this.getListView().setOnItemLongClickListener(this);
	}

	/**
	 * オプションメニュー生成
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, createMenuId, 0, R.string.create_title).setIcon(android.R.drawable.ic_menu_add);
		return true;
	}


	    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The cursor was opened directly in onCreate and is not managed by the activity, so it is
		// closed here by hand.
		if (cursor != null)
			cursor.close();
	}

	/**
	 * 一覧アイテムをロングクリックした場合の処理
	 */
		public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {

		// This reads the adapter's current cursor, which auto-requery keeps up to date.
		Cursor cursor = ((SimpleCursorAdapter) this.getListAdapter()).getCursor();
        // moveToPosition returns false for an out-of-range position, and then no dialog opens and
        // the shared fields keep their old values.
        if (cursor.moveToPosition(position)) {
            selectedId = cursor.getInt(0);
            extension = cursor.getString(1);
            contentType = cursor.getString(2);

            showMimeTypeDialog(itemActionsDialogId);
        }

        // Returning true consumes the long press, so no ordinary click follows it.
        return true;

	}


	/**
	 * オプションメニュー選択時の挙動
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

    	switch (item.getItemId()) {
        case createMenuId://作成
        	// Resetting the mode and fields makes the dialog open blank, with the create title.
        	this.dialogMode = 0;
    		extension = "";
    		contentType = "";
			showMimeTypeDialog(createDialogId);
            return true;
    	default:
    		return super.onOptionsItemSelected(item);
    	}
	}

    }
