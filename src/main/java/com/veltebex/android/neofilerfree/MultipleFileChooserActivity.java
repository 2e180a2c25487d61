/*
 * Lets the user tick several entries in a folder list built on AbstractFileListActivity. onCreate
 * reads the start folder and the title from intent extras, defaulting to the external storage
 * directory and an empty title. It then sets up a multiple-choice list with listener classes for
 * item clicks, select-all, OK and Cancel, and loads the folder. refreshView does nothing and no
 * options menu is shown. onStop sets listingStopped and waits for moveThread to finish.
 */
package com.veltebex.android.neofilerfree;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.veltebex.android.ui.NaviBarButton;

import java.io.File;

public class MultipleFileChooserActivity extends AbstractFileListActivity {

	CheckBox selectAllCheckBox;
	boolean selectAllChecked = false;
	
		
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Intent i = this.getIntent();
		//パラメータからフォルダのパスを取得する
		String extra = i.getStringExtra("com.veltebex.android.neofilerfree.MultipleFileChooserDirPath");
		//ルートディレクトリ
		String rootDir = extra == null ? Environment.getExternalStorageDirectory()
				.getAbsolutePath() : extra;
		currentDir = new File(rootDir);
		//パラメータからタイトルを取得する
		String title = i.getStringExtra("com.veltebex.android.neofilerfree.MultipleFileChooserTitle");
		// A missing title extra shows as empty navigation-bar text.
		if(title == null) title = "";
		//メイン画面をセット
		setContentView(R.layout.multiple_file_chooser);
		//ListView
		fileAdapter = new FileListAdapter(this, this);
		fileAdapter.setViewMode(3);
		listView = ((ListView) findViewById(R.id.main_list));
		((ListView)listView).setAdapter(fileAdapter);
		// A ListView holds one item-click listener, so this one is replaced by
		// FileItemClickListener further down.
		listView.setOnItemClickListener(this);

		((ListView)listView).setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnScrollListener(new FileListScrollListener(this));
		//チェックボックス
		selectAllCheckBox = (CheckBox)this.findViewById(R.id.select_all_checkbox);
		selectAllCheckBox.setOnCheckedChangeListener(new SelectAllCheckListener(this));
		//アイテムクリック処理
		listView.setOnItemClickListener(new FileItemClickListener(this));
		//OKボタン
    	NaviBarButton nBtn = (NaviBarButton)this.findViewById(R.id.navibar_right_button);
		nBtn.setOnClickListener(new ConfirmSelectionClickListener(this));
		//キャンセルボタン
		nBtn = (NaviBarButton)this.findViewById(R.id.navibar_left_button);
		nBtn.setOnClickListener(new CancelChooserClickListener(this));		
		//タイトル設定
		((TextView)this.findViewById(R.id.navibar_text)).setText(title);
		//パス
		pathView = (TextView)this.findViewById(R.id.path_text);
		pathView.setText(currentDir.getAbsolutePath());
		//ディレクトリロード
		loadDirectory(currentDir, null, false, fileAdapter, 0, null);
	}

	
	@Override
	protected final void refreshView() {}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}
	
	@Override
	protected void onStop() {

		super.onStop();
		this.listingStopped = true;
		if (moveThread != null) {
			// The loop retries join after any Throwable, including InterruptedException, until the
			// thread has ended. onStop therefore blocks until moveThread finishes.
			while (true) {
				try {
					moveThread.join();
					break;
				} catch (Throwable th) {
				}
			}

			// Clearing the reference means a later onStop does not wait on the finished thread
			// again.
			moveThread = null;
		}
	}
	
	
}
