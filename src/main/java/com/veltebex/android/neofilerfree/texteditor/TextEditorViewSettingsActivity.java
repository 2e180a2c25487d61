/*
 * Shows a settings screen where the text editor's font, colors, tab width and margins are
 * previewed live in a TextEditForSettingsView. onCreate reads every value from the private
 * "stores" preferences, applies it to the preview and to the labels, and wires each change/reset
 * button to a listener object. Dialogs from showSettingDialog and results delivered to
 * onActivityResult update the preview in place, and saveSettings writes the same keys back. Of the
 * EditListener callbacks, only onLayoutChanged and onError do anything: the first fills the
 * preview with sample text, the second reports failures through the handler. onCreate must run
 * first, because every other path uses the views it looks up.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.util.ExceptionFormatter;

public class TextEditorViewSettingsActivity extends Activity
    implements EditListener {

  /**
   * Dialog ids passed to showSettingDialog. They are final with constant initializers, so they
   * count as constant variables and may be used as case labels; removing final would stop the
   * switch statements from compiling.
   */
  private final int tabIndentDialogId = 3;
  private final int marginDialogId = 5;
  private final int fontDialogId = 10;
  /**
   * Values for marginTarget that pick which margin the margin dialog is prefilled with.
   */
  private final int marginTopTarget = 0;
  private final int marginBottomTarget = 1;
  private final int marginLeftTarget = 2;
  private final int marginRightTarget = 3;

  /**
   * Request codes for results delivered to onActivityResult, one per color plus one for the font
   * file. They are a separate range from the dialog ids, so the overlap at 10 does no harm.
   */
  private final int textColorRequest = 10;
  private final int backgroundColorRequest = 11;
  private final int cursorColorRequest = 12;
  private final int cursorLineBackgroundRequest = 13;
  private final int selectedTextColorRequest = 14;
  private final int selectedBackgroundColorRequest = 15;
  private final int tabColorRequest = 16;
  private final int lineBreakColorRequest = 17;
  private final int fontFileRequest = 20;

  /**
   * Chooses the value shown when the margin dialog opens; it starts at the left margin and is read
   * only in showSettingDialog here.
   */
  int marginTarget = marginLeftTarget;
  /**
   * In this class the top and bottom margins live only in these fields, not in the preview, so
   * saveSettings reads them from here. onCreate overwrites both initial values with the stored
   * values or the defaults 0 and 20.
   */
  int marginTopSize = 0;
  int marginBottomSize = 0;

  /**
   * Preview view that holds every setting except the top and bottom margins; it is set in
   * onCreate.
   */
  TextEditForSettingsView editView;

  TextView tabIndentTextView;
  TextView marginTopTextView;
  TextView marginBottomTextView;
  TextView marginLeftTextView;
  TextView marginRightTextView;
  TextView fontPathTextView;


  /**
   * Takes the empty Message that onError posts; the throwable itself is never forwarded.
   */
  private Handler handler = new ErrorMessageHandler(this);

  // Writes the current view settings to the "stores" preferences.
  static void saveSettings(TextEditorViewSettingsActivity activity) {
    // Uses the same keys and the same int/long/String types that onCreate reads, so a type change
    // on one side must be matched on the other. Colors are stored as long because the view's color
    // getters and setters use long values.
    SharedPreferences.Editor editor = activity.getApplicationContext()
        .getSharedPreferences("stores", Context.MODE_PRIVATE).edit();
    editor.putInt("setting_key_texteditor_font_style_no",
        activity.editView.getFontStyle());
    editor.putString("setting_key_texteditor_font_path",
        activity.editView.getFontPath());
    editor.putLong("setting_key_texteditor_linebreak_color",
        activity.editView.getLineBreakColor());
    editor.putLong("setting_key_texteditor_text_color",
        activity.editView.getTextColor());
    editor.putLong("setting_key_texteditor_background_color",
        activity.editView.getEditorBackgroundColor());
    editor.putLong("setting_key_texteditor_tab_color",
        activity.editView.getTabColor());
    editor.putLong("setting_key_texteditor_selected_text_color",
        activity.editView.getSelectedTextColor());
    editor.putLong("setting_key_texteditor_selected_background_color",
        activity.editView.getSelectionColor());
    editor.putLong("setting_key_texteditor_cursor_color",
        activity.editView.getCursorColor());
    editor.putLong("setting_key_texteditor_cursor_line_background_color",
        activity.editView.getCursorLineColor());
    editor.putInt("setting_key_texteditor_tab_indent_size",
        activity.editView.getTabWidth());
    // Top and bottom come from the activity fields, while left and right are read back from the
    // preview view.
    editor.putInt("setting_key_texteditor_margin_top_size",
        activity.marginTopSize);
    editor.putInt("setting_key_texteditor_margin_bottom_size",
        activity.marginBottomSize);
    editor.putInt("setting_key_texteditor_margin_left_size",
        activity.editView.getLeftMargin());
    editor.putInt("setting_key_texteditor_margin_right_size",
        activity.editView.getRightMargin());
    // commit writes synchronously, so the values are in the file by the time this method returns.
    editor.commit();
  }

  /**
   * Empty: this screen takes no action on these EditListener callbacks.
   */
  @Override
  public final void onSearchNext() {
    
  }

  @Override
  public final void onToolsToUppercase() {
    
  }

  @Override
  public final void onHistoryChanged(int param0, int param1) {
    
  }

  @Override
  public final void onSelectionModeChanged(boolean param0) {
    
  }

  @Override
  public final void onToolsToHalfWidth() {
    
  }

  @Override
  public final void onSelectionChanged(boolean param0) {
    
  }

  @Override
  public final void onToolsToFullWidth() {
    
  }

  @Override
  public final void onToolsJapaneseTextConversion() {
    
  }

  @Override
  public final void onToolsJapaneseHalfKanaToFullKana() {
    
  }

  @Override
  public final void onToolsJapaneseFullKanaToHalfKana() {
    
  }

  @Override
  public final void onToolsJapaneseFullKanaToFullHira() {
    
  }

  @Override
  public final void onToolsJapaneseFullHiraToFullKana() {
    
  }

  @Override
  public final void onSettingsMenu() {
    
  }

  @Override
  public final void onSettingsBasic() {
    
  }

  @Override
  public final void onSettingsView() {
    
  }

  @Override
  public final void onSettingsRotationLock() {
    
  }

  @Override
  public final void onSettingsShortcutKey() {
    
  }

  @Override
  public final void onSettingsGesture() {
    
  }

  @Override
  public final void onSettingsFunctionCall() {
    
  }

  @Override
  public final void onSettingsTextSize() {
    
  }

  @Override
  public final void onSettingsBrightness() {
    
  }

  @Override
  public final void onSettingsBookmarks() {
    
  }

  @Override
  public final void onSettingsInsertText() {
    
  }

  @Override
  public final void onMenuKey() {
    
  }

  @SuppressWarnings("deprecation")
  public final void showSettingDialog(int purpose) {
    final Context context = this;
    View edittextView = null;
    EditText edittext = null;
    switch (purpose) {
      case tabIndentDialogId:
        edittextView =
          LayoutInflater.from(context).inflate(
                  R.layout.texteditor_tab_indent_input_dialog, null);
        edittext =
      (EditText)edittextView.findViewById(R.id.tab_indent_size_edittext);
        // Prefills the current tab width, then focuses the field and selects all of it so typing
        // replaces the old value instead of appending to it.
        edittext.setText(String.valueOf(editView.getTabWidth()));
        edittext.requestFocus();
        edittext.selectAll();
        new AlertDialog.Builder(this)
          .setIcon(android.R.drawable.ic_dialog_info)
          .setTitle(R.string.texteditor_settings_tab_indent_title)
          .setView(edittextView)
          .setCancelable(true)
          .setNegativeButton(R.string.dialog_cancel, 
                  new NoOpDialogListener(this))
          .setPositiveButton(R.string.dialog_ok, 
                            new TabIndentOkClickListener(this, edittext))
          .create().show();
        break;
      case marginDialogId:
        edittextView =
          LayoutInflater.from(context).inflate(
                  R.layout.texteditor_margin_input_dialog, null);
        edittext =
      (EditText)edittextView.findViewById(R.id.margin_size_edittext);
        // Picks the starting value by marginTarget. Top and bottom come from the fields, left and
        // right from the preview. An unknown target leaves the field empty.
        switch (marginTarget) {
          case marginTopTarget:
            edittext.setText(String.valueOf(marginTopSize));
            break;
          case marginBottomTarget:
            edittext.setText(String.valueOf(marginBottomSize));
            break;
          case marginLeftTarget:
            edittext.setText(String.valueOf(editView.getLeftMargin()));
            break;
          case marginRightTarget:
            edittext.setText(String.valueOf(editView.getRightMargin()));
            break;
          default:
            break;
        }
        edittext.requestFocus();
        edittext.selectAll();
        new AlertDialog.Builder(this)
          .setIcon(android.R.drawable.ic_dialog_info)
          .setTitle(R.string.texteditor_settings_margin_title)
          .setView(edittextView)
          .setCancelable(true)
          .setNegativeButton(R.string.dialog_cancel, 
                  new NoOpDialogClickListener(this))
          .setPositiveButton(R.string.dialog_ok, 
                          new MarginOkClickListener(this, edittext))
          .create().show();
        break;
      case fontDialogId:
        // The font chooser is a list dialog backed by FontListAdapter; a tapped row is handled by
        // FontChoiceClickListener, and the dialog has no buttons.
        new AlertDialog.Builder(this)
          .setTitle(R.string.texteditor_settings_select_font_title)
          .setAdapter(new FontListAdapter(this, this),
                  new FontChoiceClickListener(this))
          .setCancelable(true)
          .create().show();
        break;
      default:
        break;
    }
  }

  @Override
  public final void onLayoutReady() {
    
  }

  /**
   * Display names for the built-in font styles, loaded in onCreate. The style switch there indexes
   * entries 0 to 4, so the array needs at least five entries.
   */
  String[] fontList;
  
  @Override
  public final void onError(Throwable t) {
    // Only signals that an error happened; the details are logged by the caller, as in
    // onLayoutChanged.
    handler.sendMessage(new Message());
  }
  @Override
  public final void onCursorMoved(int param0, int param1) {
    
  }

  @Override
  public final void onLockChanged(boolean param0) {
    
  }

  @Override
  public final void onModifiersChanged(boolean param0, boolean param1, boolean param2,
      boolean param3) {
    
  }

  @Override
  public final void onSearchReplacePrev() {
    
  }

  @Override
  public final void onSearchReplaceNext() {
    
  }

  @Override
  public final void onSearchReplaceAll() {
    
  }

  @Override
  public final void onToolsMenu() {
    
  }

  @Override
  public final void onToolsCursorButtons() {
    
  }

  @Override
  public final void onToolsInsertText() {
    
  }

  @Override
  public final void onToolsInsertDate() {
    
  }

  @Override
  public final void onToolsInsertTime() {
    
  }

  @Override
  public final void onToolsToLowercase() {
    
  }

  @Override
  public final void onHelpKey() {
    
  }

  @Override
  public final void onExitKey() {
    
  }

  @Override
  public final void onCopied() {
    
  }

  @Override
  public final void onKeyboardShown() {
    
  }

  @Override
  public final void onFileMenu() {
    
  }

  @Override
  public final void onFileNew() {
    
  }

  @Override
  public final void onFileOpen() {
    
  }

  @Override
  public final void onFileOpenFile() {
    
  }

  @Override
  public final void onFileOpenBookmarks() {
    
  }

  @Override
  public final void onFileOpenHistories() {
    
  }

  @Override
  public final void onFileReopen() {
    
  }

  @Override
  public final void onFileSave() {
    
  }

  @Override
  public final void onFileSaveAs() {
    
  }

  @Override
  public final void onFileSend() {
    
  }

  @Override
  public final void onFileAddBookmark() {
    
  }

  @Override
  public final void onFileCreateShortcut() {
    
  }

  @Override
  public final void onFileProperty() {
    
  }

  @Override
  public final void onEditMenu() {
    
  }

  @Override
  public final void onEditJumpToLine() {
    
  }

  @Override
  public final void onEditSendText() {
    
  }

  @Override
  public final void onEditSendAllText() {
    
  }

  @Override
  public final void onEditSendSelectedText() {
    
  }

  @Override
  public final void onEditRegisterText() {
    
  }

  @Override
  public final void onEditSelect() {
    
  }

  @Override
  public final void onEditSelectedRangeInfo() {
    
  }

  @Override
  public final void onEditImeLock() {
    
  }

  @Override
  public final void onEditInputMethod() {
    
  }

  @Override
  public final void onSearchMenu() {
    
  }

  @Override
  public final void onSearchSearch() {
    
  }

  @Override
  public final void onSearchPrev() {
    
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Each color request applies its color only on RESULT_OK; a cancelled picker leaves the
    // preview unchanged. If the extra is missing, the color defaults to 0xff000000, which is
    // opaque black. redrawVisible then repaints the preview so the change shows right away.
    switch (requestCode) {
      case textColorRequest:
        if (resultCode == RESULT_OK) {
          long color = data.getLongExtra(
                    "com.veltebex.android.neofilerfree.Color", 0xff000000);
          editView.setTextColor(color);
          editView.redrawVisible();
        }
        break;
      case backgroundColorRequest:
        if (resultCode == RESULT_OK) {
          long color = data.getLongExtra(
                    "com.veltebex.android.neofilerfree.Color", 0xff000000);
          editView.setEditorBackgroundColor(color);
          editView.redrawVisible();
        }
        break;
      case cursorColorRequest:
        if (resultCode == RESULT_OK) {
          long color = data.getLongExtra(
                    "com.veltebex.android.neofilerfree.Color", 0xff000000);
          editView.setCursorColor(color);
          editView.redrawVisible();
        }
        break;
      case cursorLineBackgroundRequest:
        if (resultCode == RESULT_OK) {
          long color = data.getLongExtra(
                    "com.veltebex.android.neofilerfree.Color", 0xff000000);
          editView.setCursorLineColor(color);
          editView.redrawVisible();
        }
        break;
      case selectedTextColorRequest:
        if (resultCode == RESULT_OK) {
          long color = data.getLongExtra(
                    "com.veltebex.android.neofilerfree.Color", 0xff000000);
          editView.setSelectedTextColor(color);
          editView.redrawVisible();
        }
        break;
      case selectedBackgroundColorRequest:
        if (resultCode == RESULT_OK) {
          long color = data.getLongExtra(
                    "com.veltebex.android.neofilerfree.Color", 0xff000000);
          editView.setSelectedBackgroundColor(color);
          editView.redrawVisible();
        }
        break;
      case tabColorRequest:
        if (resultCode == RESULT_OK) {
          long color = data.getLongExtra(
                    "com.veltebex.android.neofilerfree.Color", 0xff000000);
          editView.setTabColor(color);
          // The tab color also rebuilds the ideographic space bitmap, matching the order onCreate
          // uses after setTabColor.
          editView.createIdeographicSpaceBitmap();
          editView.redrawVisible();
        }
        break;
      case lineBreakColorRequest:
        if (resultCode == RESULT_OK) {
          long color = data.getLongExtra(
                    "com.veltebex.android.neofilerfree.Color", 0xff000000);
          editView.setLineBreakColor(color);
          // The line-break color also rebuilds the line-break bitmap before the redraw.
          editView.createLineBreakBitmap();
          editView.redrawVisible();
        }
        break;
      case fontFileRequest:
        if (resultCode == RESULT_OK) {
          String path = data.getStringExtra(
              "com.veltebex.android.neofilerfree.FileChooserChooseFilePath");
          // Style 9999 is the value onCreate treats as a font loaded from a file path, so setting
          // it together with the path keeps the saved style and path consistent. The layout is
          // invalidated rather than only redrawn because a new typeface can change glyph widths.
          editView.setFontStyle(9999);
          editView.setFontPath(path);
          editView.applyTypeface();
          fontPathTextView.setText(path);
          editView.invalidateLayout();
        }
        break;
    }
    // Called for every request code, including ones no case handles.
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.texteditor_view_settings);
    // Must be loaded before the style switch below uses it.
    fontList = getResources().getStringArray(R.array.common_font_list);
    editView = (TextEditForSettingsView)findViewById(R.id.texteditor_settings_view);
    TextEditScrollView scrollView
        = (TextEditScrollView)findViewById(R.id.main_scroll_v);
    // The view and the scroll view are linked both ways, through attachScrollView here and
    // setEditView below.
    editView.attachScrollView(scrollView);
    // The activity receives the view's error reports, which is why it implements every
    // EditListener callback.
    editView.setEditListener((EditListener) this);
    scrollView.setEditView(editView);
    tabIndentTextView = (TextView)findViewById(R.id.tab_indent_textview);
    fontPathTextView = (TextView)findViewById(R.id.font_path_textview);
    marginTopTextView = (TextView)findViewById(R.id.margin_top_textview);
    marginBottomTextView = (TextView)findViewById(R.id.margin_bottom_textview);
    marginLeftTextView = (TextView)findViewById(R.id.margin_left_textview);
    marginRightTextView = (TextView)findViewById(R.id.margin_right_textview);
    SharedPreferences sharedPrefs
        = getApplicationContext().getSharedPreferences(
            "stores", Context.MODE_PRIVATE);
    // The font style defaults to 2 when nothing is stored. applyTypeface runs after both the style
    // and the path are set, so it sees the two together.
    int styleNo = sharedPrefs.getInt("setting_key_texteditor_font_style_no", 2);
    editView.setFontStyle(styleNo);
    String fontPath = sharedPrefs.getString("setting_key_texteditor_font_path", null);
    editView.setFontPath(fontPath);
    editView.applyTypeface();
    // Chooses the label for the style. Styles 0, 1, 3 and 4 show their fontList entry. Style 9999
    // shows the path only when it is non-empty, so 9999 with a null or "" path shows fontList[2].
    // Style 2 and any unknown number also show fontList[2].
    switch (styleNo) {
      case 0:
        fontPathTextView.setText(fontList[0]);
        break;
      case 1:
        fontPathTextView.setText(fontList[1]);
        break;
      case 3:
        fontPathTextView.setText(fontList[3]);
        break;
      case 4:
        fontPathTextView.setText(fontList[4]);
        break;
      case 9999:
        if ((fontPath != null) && (fontPath.length() != 0)) {
          fontPathTextView.setText(editView.getFontPath());
        } else {
          fontPathTextView.setText(fontList[2]);
        }
        break;
      default:
        fontPathTextView.setText(fontList[2]);
        break;
    }
    editView.setLineBreakColor(sharedPrefs.getLong("setting_key_texteditor_linebreak_color", 0xff0000ff));
    // The text size is fixed at 18 for the preview and is neither read from nor saved to
    // preferences.
    editView.setTextSize(18);
    editView.setTextColor(sharedPrefs.getLong("setting_key_texteditor_text_color", 0xff000000));
    editView.setEditorBackgroundColor(sharedPrefs.getLong("setting_key_texteditor_background_color", 0xffffffff));
    editView.setTabColor(sharedPrefs.getLong("setting_key_texteditor_tab_color", 0xffaaaaaa));
    // Built after setTabColor so the bitmap uses the stored tab color instead of the view's
    // previous one.
    editView.createIdeographicSpaceBitmap();
    editView.setSelectedTextColor(sharedPrefs.getLong("setting_key_texteditor_selected_text_color", 0xffffffff));
    editView.setSelectedBackgroundColor(sharedPrefs.getLong("setting_key_texteditor_selected_background_color", 0xff324fff));
    editView.setCursorColor(sharedPrefs.getLong("setting_key_texteditor_cursor_color", 0xffff0000));
    editView.setCursorLineColor(sharedPrefs.getLong("setting_key_texteditor_cursor_line_background_color", 0xffe8f2fe));
    // Defaults are tab 4 and margins top 0, bottom 20, left 20, right 8. Each label is filled from
    // the value just applied, so label and preview start out equal.
    editView.setTabIndentSize(sharedPrefs.getInt("setting_key_texteditor_tab_indent_size", 4));
    tabIndentTextView.setText(String.valueOf(editView.getTabWidth()));
    marginTopSize = sharedPrefs.getInt("setting_key_texteditor_margin_top_size", 0);
    marginTopTextView.setText(String.valueOf(marginTopSize));
    marginBottomSize = sharedPrefs.getInt("setting_key_texteditor_margin_bottom_size", 20);
    marginBottomTextView.setText(String.valueOf(marginBottomSize));
    editView.setMarginLeft(sharedPrefs.getInt("setting_key_texteditor_margin_left_size", 20));
    marginLeftTextView.setText(String.valueOf(editView.getLeftMargin()));
    editView.setMarginRight(sharedPrefs.getInt("setting_key_texteditor_margin_right_size", 8));
    marginRightTextView.setText(String.valueOf(editView.getRightMargin()));
    
    // Set click listener to all button widgets.
    NaviBarButton buttonView;
    // The left navigation button cancels and the right one finishes with DoneButtonClickListener.
    // Each remaining row has a change button and a reset button, each with its own listener
    // holding this activity.
    buttonView = (NaviBarButton)findViewById(R.id.navibar_left_button);
    buttonView.setOnClickListener(new ViewSettingsCancelListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.navibar_right_button);
    buttonView.setOnClickListener(new DoneButtonClickListener(this));

    buttonView = (NaviBarButton)findViewById(R.id.margin_top_change_button);
    buttonView.setOnClickListener(new SelectFirstModeListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.margin_top_reset_button);
    buttonView.setOnClickListener(new ResetFirstValueListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.margin_bottom_change_button);
    buttonView.setOnClickListener(new SelectSecondModeListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.margin_bottom_reset_button);
    buttonView.setOnClickListener(new ResetSecondValueListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.margin_left_change_button);
    buttonView.setOnClickListener(new SelectThirdModeListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.margin_left_reset_button);
    buttonView.setOnClickListener(new ResetThirdValueListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.margin_right_change_button);
    buttonView.setOnClickListener(new ViewSettingsMode5Listener(this));
    buttonView = (NaviBarButton)findViewById(R.id.margin_right_reset_button);
    buttonView.setOnClickListener(new FontSize8ClickListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.tab_indent_change_button);
    buttonView.setOnClickListener(new ViewSettingsOption3Listener(this));
    buttonView = (NaviBarButton)findViewById(R.id.tab_indent_reset_button);
    buttonView.setOnClickListener(new TabSize4ClickListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.font_change_button);
    buttonView.setOnClickListener(new ViewSettingsOption10Listener(this));
    buttonView = (NaviBarButton)findViewById(R.id.font_reset_button);
    buttonView.setOnClickListener(new ViewSettingsResetFontListener(this));

    // Color rows follow the same change/reset pairing. The change listeners correspond to the
    // request codes that onActivityResult dispatches on.
    buttonView = (NaviBarButton)findViewById(R.id.text_color_change_button);
    buttonView.setOnClickListener(new TextColorPickerListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.text_color_reset_button);
    buttonView.setOnClickListener(new TextColorResetListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.background_color_change_button);
    buttonView.setOnClickListener(new BackgroundColorPickerListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.background_color_reset_button);
    buttonView.setOnClickListener(new BackgroundColorResetListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.cursor_color_change_button);
    buttonView.setOnClickListener(new CursorColorPickerListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.cursor_color_reset_button);
    buttonView.setOnClickListener(new CursorColorResetListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.cursor_line_background_color_change_button);
    buttonView.setOnClickListener(new CursorLineBackgroundPickerListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.cursor_line_background_color_reset_button);
    buttonView.setOnClickListener(new CursorLineBackgroundResetListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.selected_text_color_change_button);
    buttonView.setOnClickListener(new SelectedTextColorPickerListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.selected_text_color_reset_button);
    buttonView.setOnClickListener(new SelectedTextColorResetListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.selected_text_background_color_change_button);
    buttonView.setOnClickListener(new SelectedTextBackgroundPickerListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.selected_text_background_color_reset_button);
    buttonView.setOnClickListener(new SelectedTextBackgroundResetListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.tab_text_color_change_button);
    buttonView.setOnClickListener(new TabTextColorPickerListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.tab_text_color_reset_button);
    buttonView.setOnClickListener(new TabTextColorResetListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.linebreak_color_change_button);
    buttonView.setOnClickListener(new LineBreakColorClickListener(this));
    buttonView = (NaviBarButton)findViewById(R.id.linebreak_color_reset_button);
    buttonView.setOnClickListener(new BlueColorClickListener(this));
  }


  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is consumed and ends the screen with RESULT_CANCELED; saveSettings is not called on
    // this path. All other keys go to the default handling, and that result is returned.
    boolean retVal = true;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK :
        setResult(RESULT_CANCELED);
        finish();
        break;
      default:
        retVal = super.onKeyDown(keyCode, event);
        break;
    }
    return retVal;
  }

  @Override
  public final void onLayoutChanged() {
    try {
      // Refills the preview with the sample text from resources each time the layout changes. Then
      // selectTo marks a range so the selection colors can be seen.
      editView.setTextContent(getText(R.string.texteditor_settings_view_sample_text)
                                      .toString());
      editView.selectTo(0, 0, 1, 0);
    } catch (Throwable t) {
      Log.e("NeoFiler Free",
              ExceptionFormatter.format(t));
      onError(t);
    }
  }
}
