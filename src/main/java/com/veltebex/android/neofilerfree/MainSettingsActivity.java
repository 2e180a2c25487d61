/*
 * Edits the start-folder settings stored in the "stores" SharedPreferences. onCreate reads four
 * values into fields, defaulting to true and to the external storage directory. It then attaches
 * listener classes, each given this activity, to the checkboxes and buttons. onActivityResult
 * takes the path returned for request code 100 and puts it into homeFolderPath and the label.
 * saveSettings writes whatever the fields hold at that moment in a single commit.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltebex.android.ui.NaviBarButton;

/**
 * メイン設定画面用のクラス
 */
public class MainSettingsActivity extends Activity {
	
	boolean openedLastFolder;
	boolean useHomeFolder;
	boolean finishedInHomeFolder;
	String homeFolderPath;
	
	/**
	 * This is a compile-time constant, so it can serve as the case label in onActivityResult. The
	 * folder chooser must be started with the same code.
	 */
	private final int homeFolderRequestCode = 100;
	
	//設定情報を保存する
	void saveSettings() {
		SharedPreferences.Editor editor = this.getApplicationContext().getSharedPreferences("stores", MODE_PRIVATE).edit();
		editor.putBoolean("main_opened_last_folder", this.openedLastFolder);
		editor.putBoolean("main_use_home_folder", this.useHomeFolder);
		editor.putString("main_home_folder_path", this.homeFolderPath);
		editor.putBoolean("main_finished_in_home_folder", this.finishedInHomeFolder);
		// commit writes synchronously and returns only once the preferences are stored.
		editor.commit();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch(requestCode) {		
		case homeFolderRequestCode:
			// A cancelled chooser leaves both the stored path and the label unchanged.
			if(resultCode == RESULT_OK) {
				homeFolderPath = intent.getStringExtra("com.veltebex.android.neofilerfree.DirChooserDirPath");
				((TextView)findViewById(R.id.settings_home_folder_text)).setText(homeFolderPath);
			}
			break;
		}
    }
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_settings);		
		
		//設定情報の状態取得
		SharedPreferences sp = this.getApplicationContext().getSharedPreferences("stores",
				AbstractFileListActivity.MODE_PRIVATE);
	
		// These defaults apply while no value has been saved yet, for example on first launch.
		this.openedLastFolder = sp.getBoolean("main_opened_last_folder", true);
		this.useHomeFolder = sp.getBoolean("main_use_home_folder", true);
		this.homeFolderPath = sp.getString("main_home_folder_path", Environment.getExternalStorageDirectory().getAbsolutePath());
		this.finishedInHomeFolder = sp.getBoolean("main_finished_in_home_folder", true);

		//ボタン設定
		((NaviBarButton)this.findViewById(R.id.navibar_left_button)).setOnClickListener(new SettingsCancelClickListener(this));
    	((NaviBarButton)this.findViewById(R.id.navibar_right_button)).setOnClickListener(new SettingsSaveClickListener(this));
		
		//ホームフォルダ設定部品
    	TextView homeFolderText = (TextView)this.findViewById(R.id.settings_home_folder_text);
    	NaviBarButton homeFolderChangeButton = (NaviBarButton)this.findViewById(R.id.settings_home_folder_change_button);
    	
    	CheckBox useHomeFolderCheck = (CheckBox)this.findViewById(R.id.settings_use_home_folder_check);
    	CheckBox openedLastFolderCheck = (CheckBox)this.findViewById(R.id.settings_opened_last_folder_check);

		openedLastFolderCheck.setChecked(this.openedLastFolder);		
		// While reopening the last folder is on, the home-folder check box is disabled.
		useHomeFolderCheck.setEnabled(!this.openedLastFolder);
		homeFolderText.setEnabled(!this.openedLastFolder);		
		homeFolderChangeButton.setEnabled(!this.openedLastFolder);		
		
		
		//チェックボックス設定
		openedLastFolderCheck.setOnCheckedChangeListener(new DependentViewsToggleListener(this,
				useHomeFolderCheck,
				homeFolderText,
				homeFolderChangeButton));		
		
		// These two calls overwrite the enabled state set above from openedLastFolder. After
		// onCreate, the label and the change button follow useHomeFolder alone, while the check
		// box still follows openedLastFolder. Example: with both values true, the check box is
		// disabled but the label and button are enabled.
		homeFolderText.setEnabled(this.useHomeFolder);		
		homeFolderChangeButton.setEnabled(this.useHomeFolder);	
		homeFolderText.setText(homeFolderPath);
		
    	// The checked state is set before the listener is attached, so loading the stored value
    	// does not fire the listener.
    	useHomeFolderCheck.setChecked(this.useHomeFolder);
		useHomeFolderCheck.setOnCheckedChangeListener(new ViewsEnableToggleListener(this, homeFolderText, homeFolderChangeButton));
		
		//フォルダ変更ボタン設定
		homeFolderChangeButton.setOnClickListener(new HomeFolderClickListener(this));

		//ホームに戻る
		CheckBox finishedCheck = (CheckBox)this.findViewById(R.id.settings_finished_in_home_folder_check);
		// This also happens before the listener is attached, so the initial value does not trigger
		// SettingToggleListener.
		finishedCheck.setChecked(this.finishedInHomeFolder);
		finishedCheck.setOnCheckedChangeListener(new SettingToggleListener(this));
	}

  
}
