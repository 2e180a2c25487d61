/*
 * Shows the text editor's settings: onCreate reads each checkbox from the "stores" preferences
 * with its own default, and saveSettings writes every checkbox and the home folder path back under
 * the same keys. Some controls depend on another checkbox: their enabled state is first set from
 * the stored value, and a listener is attached to the parent checkbox only after initCheck has set
 * it, so loading fires none of those listeners. The home folder path is kept in a field, not read
 * from a view; it starts from preferences and is replaced only by a chooser result with the
 * matching request code. beginProgress and endProgress must be paired around a non-cancelable
 * dialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;

/**
 * テキストエディタの基本設定画面。設定は"stores"に保存され、エディタの次回起動時に使われる。
 */
public class TextEditorMainSettingsActivity extends Activity {

	/**
	 * onActivityResult accepts a path only from a result carrying this code together with
	 * RESULT_OK.
	 */
	private final int homeFolderRequestCode = 100;

	/**
	 * Source of the saved path; the text view only displays it, so a path shown there is not saved
	 * unless this field holds it too.
	 */
	String homeFolderPath;
	/** ホームフォルダのパス表示と変更ボタン(ホームフォルダを使う場合だけ有効)。 */
	View firstDualViewSetting;
	/**
	 * The change button; it is enabled and disabled together with firstDualViewSetting from
	 * useHomeFolderCheck.
	 */
	View secondDualViewSetting;
	/** ツールバーを上に表示(ツールバーを表示する場合だけ有効)。 */
	View itemSettingView;
	/** 検索キーを検索機能に割り当てる(検索キーを使う場合だけ有効)。 */
	View optionSettingView;

	private CheckBox useHomeFolderCheck;
	private CheckBox openedLaunchImeCheck;
	private CheckBox displayToolbarCheck;
	private CheckBox displayToolbarInUpperCheck;
	private CheckBox displayStatusbarCheck;
	private CheckBox enabledSearchkeyCheck;
	private CheckBox assignedSearchkeyCheck;
	private CheckBox enabledSelectCursorpointerCheck;
	private CheckBox enabledShortcutkeyCheck;
	private CheckBox enabledGestureCheck;
	private ProgressDialog progressDialog;
	/**
	 * Supplies the preference key names, so the keys onCreate reads are the same ones saveSettings
	 * writes.
	 */
	private final ShortcutKeyPreferenceKeys keys = new ShortcutKeyPreferenceKeys();

	// 設定情報を保存する
	final void saveSettings() {
		// Uses the same "stores" file that onCreate reads; commit writes synchronously, so the
		// values are stored when this returns.
		SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("stores", MODE_PRIVATE).edit();
		editor.putBoolean(keys.useHomeFolder, useHomeFolderCheck.isChecked());
		// The path is saved even when the home folder checkbox is cleared, so it is kept for the
		// next time the box is checked.
		editor.putString(keys.homeFolderPath, homeFolderPath);
		editor.putBoolean(keys.openedLaunchIme, openedLaunchImeCheck.isChecked());
		editor.putBoolean(keys.displayToolbar, displayToolbarCheck.isChecked());
		editor.putBoolean(keys.displayToolbarInUpper, displayToolbarInUpperCheck.isChecked());
		editor.putBoolean(keys.displayStatusbar, displayStatusbarCheck.isChecked());
		editor.putBoolean(keys.enabledSearchkey, enabledSearchkeyCheck.isChecked());
		editor.putBoolean(keys.assignedSearchkeyToSearchfunction, assignedSearchkeyCheck.isChecked());
		editor.putBoolean(keys.enabledSelectCursorpointer, enabledSelectCursorpointerCheck.isChecked());
		editor.putBoolean(keys.enabledShortcutkey, enabledShortcutkeyCheck.isChecked());
		editor.putBoolean(keys.enabledGesture, enabledGestureCheck.isChecked());
		editor.commit();
	}

	final void beginProgress() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getText(R.string.now_processing));
		progressDialog.setIndeterminate(true);
		// Back cannot close the dialog, so only endProgress removes it.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	final void endProgress() {
		// The null check makes endProgress a no-op when no dialog was begun or it has already been
		// ended.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	final String formatDataSize(int count) {
		return getString(R.string.texteditor_settings_history_count, count);
	}

	/**
	 * getBoolean returns defaultValue only when the key was never stored, so each caller's default
	 * applies just on first use.
	 */
	private CheckBox initCheck(int id, SharedPreferences sp, String key, boolean defaultValue) {
		CheckBox check = (CheckBox) findViewById(id);
		check.setChecked(sp.getBoolean(key, defaultValue));
		return check;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled chooser or any other request leaves the current path and its display
		// unchanged.
		if (requestCode == homeFolderRequestCode && resultCode == RESULT_OK) {
			homeFolderPath = data.getStringExtra("com.veltebex.android.neofilerfree.DirChooserDirPath");
			((TextView) firstDualViewSetting).setText(homeFolderPath);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texteditor_main_settings);
		// The same file saveSettings commits to, so values saved earlier reappear here.
		SharedPreferences sp = getApplicationContext().getSharedPreferences("stores", MODE_PRIVATE);

		((NaviBarButton) findViewById(R.id.navibar_left_button)).setOnClickListener(new CancelClickListener2(this));
		((NaviBarButton) findViewById(R.id.navibar_right_button)).setOnClickListener(new SaveAndFinishClickListener(this));

		// With no saved path, the external storage root is shown and will be saved unless it is
		// changed.
		homeFolderPath = sp.getString(keys.homeFolderPath, Environment.getExternalStorageDirectory().getAbsolutePath());
		firstDualViewSetting = findViewById(R.id.texteditor_settings_home_folder_text);
		((TextView) firstDualViewSetting).setText(homeFolderPath);
		secondDualViewSetting = findViewById(R.id.texteditor_settings_home_folder_change_button);
		secondDualViewSetting.setOnClickListener(new HomeFolderClickListener(this));
		useHomeFolderCheck = initCheck(R.id.texteditor_settings_use_home_folder_check, sp, keys.useHomeFolder, false);
		// The dependent views take the stored state here, because the listener attached below does
		// not run for the value initCheck set.
		firstDualViewSetting.setEnabled(useHomeFolderCheck.isChecked());
		secondDualViewSetting.setEnabled(useHomeFolderCheck.isChecked());
		useHomeFolderCheck.setOnCheckedChangeListener(new DualViewCheckedListener(this));

		openedLaunchImeCheck = initCheck(R.id.texteditor_settings_opened_launch_ime_check, sp, keys.openedLaunchIme, true);
		displayToolbarInUpperCheck = initCheck(R.id.texteditor_settings_display_toolbar_in_upper_check, sp, keys.displayToolbarInUpper, false);
		itemSettingView = displayToolbarInUpperCheck;
		displayToolbarCheck = initCheck(R.id.texteditor_settings_display_toolbar_check, sp, keys.displayToolbar, true);
		itemSettingView.setEnabled(displayToolbarCheck.isChecked());
		displayToolbarCheck.setOnCheckedChangeListener(new ItemCheckEnableListener(this));
		displayStatusbarCheck = initCheck(R.id.texteditor_settings_display_statusbar_check, sp, keys.displayStatusbar, true);
		assignedSearchkeyCheck = initCheck(R.id.texteditor_settings_assigned_searchkey_check, sp, keys.assignedSearchkeyToSearchfunction, true);
		// optionSettingView aliases the search-key assignment checkbox, which must exist before
		// enabledSearchkeyCheck's state is applied to it.
		optionSettingView = assignedSearchkeyCheck;
		enabledSearchkeyCheck = initCheck(R.id.texteditor_settings_enabled_searchkey_check, sp, keys.enabledSearchkey, true);
		optionSettingView.setEnabled(enabledSearchkeyCheck.isChecked());
		enabledSearchkeyCheck.setOnCheckedChangeListener(new OptionCheckEnableListener(this));
		enabledSelectCursorpointerCheck = initCheck(R.id.texteditor_settings_enabled_select_cursorpointer_check, sp, keys.enabledSelectCursorpointer, true);
		enabledShortcutkeyCheck = initCheck(R.id.texteditor_settings_enabled_shortcutkey_check, sp, keys.enabledShortcutkey, true);
		enabledGestureCheck = initCheck(R.id.texteditor_settings_enabled_gesture_check, sp, keys.enabledGesture, false);

		// 履歴のデータ件数と削除ボタン
		HistoryDatabase histories = new HistoryDatabase(this);
		TextView historySizeText = (TextView) findViewById(R.id.texteditor_settings_history_size_text);
		// The count is read once, when the screen is created; only the listener below receives the
		// text view in order to update it.
		historySizeText.setText(formatDataSize(histories.getRecordCount()));
		findViewById(R.id.texteditor_settings_history_clear_button)
				.setOnClickListener(new RefreshTextClickListener(this, histories, historySizeText));
	}
}
