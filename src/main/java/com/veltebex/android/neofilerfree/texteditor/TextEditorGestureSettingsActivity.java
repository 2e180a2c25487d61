/*
 * Settings screen for the text editor's gesture configuration. On create it reads the config file
 * path and the gesture color from the private "stores" preferences, wires the file, color and
 * operation buttons to their listeners, and shows the path. All controls except file choice stay
 * disabled while no path is stored or the file at that path does not exist. Results from the file
 * chooser, the color picker and the edit screens come back through onActivityResult, which stores
 * the new path or color in the same preferences or sets configChanged. That flag survives
 * recreation through the saved instance state.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.Constants;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.ColorChooserView;
import com.veltebex.android.ui.NaviBarButton;

import java.io.File;

/*** テキストエディタのジェスチャ設定画面Activityクラス。 */
public class TextEditorGestureSettingsActivity extends Activity {

    /*** 設定ファイル変更ボタン。 */
    private NaviBarButton changeFileButton;

    /*** 設定ファイルパステキスト。 */
    private TextView configPathText;

    /*** カラーチューザ。 */
    ColorChooserView colorChooser;

    /*** カラーリセットボタン。 */
    private NaviBarButton colorResetButton;

    /*** カラー変更ボタン。 */
    private NaviBarButton colorChangeButton;

    /*** 入力操作変更ボタン。 */
    private NaviBarButton inputChangeButton;

    /*** ファイル操作編集ボタン。 */
    private NaviBarButton fileEditButton;

    /*** 編集操作編集ボタン。 */
    private NaviBarButton editEditButton;

    /*** 検索操作編集ボタン。 */
    private NaviBarButton searchEditButton;

    /*** ツール操作編集ボタン。 */
    private NaviBarButton toolEditButton;

    /*** 設定操作編集ボタン。 */
    private NaviBarButton settingsEditButton;

    /*** その他操作編集ボタン。 */
    private NaviBarButton otherEditButton;

    /*** 現在のコンフィグファイルのパス。 */
    String configPath;

    /*** 状態保存用の変更フラグキー。 */
    private final String stateKeyIsChanged = "STATE_STORE_KEY_IS_CHANGED";

    /*** result受信コード:ファイル選択。 */
    private final int requestFileCode = 100;

    /*** result受信コード:色選択。 */
    private final int requestColorCode = 110;

    /*** result受信コード:設定変更。 */
    private final int requestConfirmCode = 120;

    /*** 設定が変更されたか。 */
    boolean configChanged = false;

    /*** 現在のカラー。 */
    long color = Constants.sentinel;

    /*** ジェスチャ設定。 */
    ShortcutKeyNames gestureSettings = new ShortcutKeyNames();

    /*** 設定キー。 */
    private ShortcutKeyPreferenceKeys settingsStore = new ShortcutKeyPreferenceKeys();

    /*** @see android.app.Activity#onActivityResult(int, int, android.content.Intent) */
    @Override
    protected void onActivityResult(
            final int requestCode, final int resultCode, final Intent data) {

        String key;
        // The request codes are final fields with constant initializers, which is what lets them
        // be case labels. Each case acts only on RESULT_OK, so a cancelled child screen changes
        // nothing.
        switch (requestCode) {
            case requestFileCode:
                // ファイル選択ウィンドウからの戻り。
                if (resultCode == Activity.RESULT_OK) {
                    // Choosing a file marks the configuration as changed; onSaveInstanceState
                    // keeps this flag across recreation.
                    this.configChanged = true;
                    // ファイル選択テキストを更新する。
                    this.configPath = 
                        data.getStringExtra("com.veltebex.android.neofilerfree.GestureFileChooserFilePath");

                    // The path is written to the same "stores" file and key that onCreate reads,
                    // so the choice is still there on the next launch.
                    SharedPreferences prefs = this.getApplicationContext()
                        .getSharedPreferences("stores",
                                Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    key = "setting_key_texteditor_gesture_config_path";
                    editor.putString(key, this.configPath);
                    // commit writes to storage synchronously on this thread before returning.
                    editor.commit();

                    this.configPathText.setText(this.configPath);

                    // Any returned path re-enables every control onCreate may have disabled;
                    // whether the file exists is not checked again here.
                    this.setControlsEnabled(true);
                }
                break;
            case requestColorCode:
                // 色ウィンドウからの戻り。
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra falls back to Constants.sentinel, the same default onCreate
                    // uses.
                    this.color = data.getLongExtra(
                            "com.veltebex.android.neofilerfree.Color", Constants.sentinel);

                    // 色を反映する。
                    int r = (int)((this.color >> 16) & 0xff);
                    // The low 24 bits split into red, green and blue. For example, 0x336699 gives
                    // r 0x33 = 51, g 0x66 = 102 and b 0x99 = 153; bits above the 24th are dropped.
                    int g = (int)((this.color >> 8) & 0xff);
                    int b = (int)(this.color & 0xff);
                    // Alpha is always passed as 255, so the chooser shows the color fully opaque
                    // whatever the upper bits held.
                    this.colorChooser.setColor(255, r, g, b);

                    // 色を永続化する。
                    this.saveColor();
                }
                break;
            case requestConfirmCode:
                // 設定変更からの戻り。
                if (resultCode == Activity.RESULT_OK) {
                    // Results for the confirm code only set the flag; nothing is written to
                    // preferences in this case.
                    this.configChanged = true;
                }
                break;
        }
        // Runs for every request code, including codes not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*** @see android.app.Activity#onCreate(android.os.Bundle) */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.texteditor_gesture_settings);

        // 設定をロードする。
        SharedPreferences prefs = this.getApplicationContext()
            .getSharedPreferences("stores",
                    Activity.MODE_PRIVATE);
        String key;
        key = "setting_key_texteditor_gesture_config_path";
        // Null when no file has been chosen yet; that null leads to the disabled state and the
        // placeholder text below.
        this.configPath = prefs.getString(key, null);
        key = "setting_key_texteditor_gesture_color";
        // Defaults to Constants.sentinel when no color was saved, and that value is split into r,
        // g and b like any stored color.
        this.color = prefs.getLong(key, Constants.sentinel);

        // ナビバー設定を行う。
        NaviBarButton naviBarLeftButton = 
            (NaviBarButton)this.findViewById(R.id.navibar_left_button);
        naviBarLeftButton.setOnClickListener(new BackClickListener(this));

        // 各部分を設定する。
        this.changeFileButton = (NaviBarButton)this.findViewById(
                R.id.config_file_change_button);
        this.configPathText = (TextView)this.findViewById(
                R.id.config_file_path_textview);
        this.colorChooser = (ColorChooserView)this.findViewById(
                R.id.color_view);
        this.colorResetButton = (NaviBarButton)this.findViewById(
                R.id.gesture_color_reset_button);
        this.colorChangeButton = (NaviBarButton)this.findViewById(
                R.id.gesture_color_change_button);
        this.inputChangeButton = (NaviBarButton)this.findViewById(
                R.id.operation_input_change_button);
        this.fileEditButton = (NaviBarButton)this.findViewById(
                R.id.operation_file_edit_button);
        this.editEditButton = (NaviBarButton)this.findViewById(
                R.id.operation_edit_edit_button);
        this.searchEditButton = (NaviBarButton)this.findViewById(
                R.id.operation_search_edit_button);
        this.toolEditButton = (NaviBarButton)this.findViewById(
                R.id.operation_tool_edit_button);
        this.settingsEditButton = (NaviBarButton)this.findViewById(
                R.id.operation_settings_edit_button);
        this.otherEditButton = (NaviBarButton)this.findViewById(
                R.id.operation_other_edit_button);

        // コントロールの有効、無効を変更する。
        if (this.configPath == null) {
            // Without a path only the change-file and back buttons stay usable, because
            // setControlsEnabled leaves both of them alone.
            this.setControlsEnabled(false);

            // テキストを初期化する。
            this.configPathText.setText(R.string.unspecified);
        } else {
            this.configPathText.setText(this.configPath);
        }

        // The change-file button is wired in every state, so a path can always be chosen.
        this.changeFileButton.setOnClickListener(
                new ConfigChangeClickListener(this));

        // カラーを設定する。
        final int r = (int)((this.color >> 16) & 0xff);
        final int g = (int)((this.color >> 8) & 0xff);
        final int b = (int)(this.color & 0xff);
        // Splits the color the same way as the color result in onActivityResult, again with alpha
        // fixed at 255.
        this.colorChooser.setColor(255, r, g, b);
        this.colorResetButton.setOnClickListener(new ColorResetClickListener(this));
        this.colorChangeButton.setOnClickListener(new ColorChangeClickListener(this));

        // 入力部分の設定を行う。
        this.inputChangeButton.setOnClickListener(new InputChangeClickListener(this));

        // Each operation group's edit button gets its own listener, built with this activity.
        this.fileEditButton.setOnClickListener(new FileMenuGestureClickListener(this));
        this.editEditButton.setOnClickListener(new EditMenuGestureClickListener(this));
        this.searchEditButton.setOnClickListener(new SearchMenuGestureClickListener(this));
        this.toolEditButton.setOnClickListener(new ToolsMenuGestureClickListener(this));
        this.settingsEditButton.setOnClickListener(new SettingsEditClickListener(this));
        this.otherEditButton.setOnClickListener(new OtherEditClickListener(this));

        // ジェスチャファイルが存在しない場合はコントロールを無効にする。
        if (this.configPath != null) {
            File file;
            file = new File(this.configPath);
            // A stored path whose file no longer exists disables the controls again, even though
            // the path text is still shown.
            if (file.exists() == false) {
                this.setControlsEnabled(false);
            }
        }
    }

    /*** コントロールの有効、無効を切り替える。
     * @param enabled 有効の場合はtrue */
    private void setControlsEnabled(final boolean enabled) {
        // Covers the color chooser and the nine color and operation buttons; changeFileButton and
        // the back button are not touched.
        this.colorChooser.setEnabled(enabled);
        this.colorResetButton.setEnabled(enabled);
        this.colorChangeButton.setEnabled(enabled);
        this.inputChangeButton.setEnabled(enabled);
        this.fileEditButton.setEnabled(enabled);
        this.editEditButton.setEnabled(enabled);
        this.searchEditButton.setEnabled(enabled);
        this.toolEditButton.setEnabled(enabled);
        this.settingsEditButton.setEnabled(enabled);
        this.otherEditButton.setEnabled(enabled);
    }

    /*** @see android.app.Activity#onRestoreInstanceState(android.os.Bundle) */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Falls back to false if the bundle lacks the key; the framework only calls this method
        // when there is saved state, so the bundle is not null.
        this.configChanged = savedInstanceState.getBoolean(
                this.stateKeyIsChanged, false);
    }

    /*** @see android.app.Activity#onSaveInstanceState(android.os.Bundle) */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the flag is saved; the path and the color are read again from preferences in
        // onCreate.
        outState.putBoolean(this.stateKeyIsChanged, this.configChanged);
    }

    /*** 色指定を永続化する。 */
    final void saveColor() {
        // Writes to the same file and key that onCreate reads, so the picked color is restored on
        // the next launch.
        SharedPreferences prefs = this.getApplicationContext()
            .getSharedPreferences("stores",
                    Activity.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        String key = "setting_key_texteditor_gesture_color";
        edit.putLong(key, this.color);
        edit.commit();
    }
}
