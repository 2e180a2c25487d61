/*
 * Runs a single-document text editor screen. It reads a file or content URI into a TextEditView on
 * a worker thread, lets the user edit, search, replace and convert the text, and writes it back on
 * a save thread in a chosen encoding and line break. Menus, shortcut keys, gestures, flicks and
 * the EditListener callbacks all end in runCommand, which maps an operation name of
 * ShortcutKeyNames to a method here. Shared state lives in fileState and in pendingAction, which
 * holds what to do after the unsaved-changes question or the save chooser returns. Worker threads
 * reach the UI through handler.post and the Message-based handlers made in onCreate.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.veltebex.android.neofilerfree.BookmarkLoader;
import com.veltebex.android.neofilerfree.BookmarksSettingsActivity;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.neofilerfree.TextSizeView;
import com.veltebex.android.ui.FlickableTextView;
import com.veltebex.android.ui.HelpListActivity;
import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.NaviBarImageButton;
import com.veltebex.android.ui.NaviBarImageToggleButton;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.universalchardet.UniversalDetector;

/**
 * The text editor's screen. It shows one document in a TextEditView and runs every operation of
 * ShortcutKeyNames, which the menus, shortcut keys, gestures and flicks call by name.
 * It is started with ACTION_VIEW on a text file, on a content URI, or on a folder, where it begins
 * a new file; the name of the file saved last is returned as "TextEditorSavedPath".
 */
public class TextEditorActivity extends Activity implements EditListener, AdListener {

	// request codes of the screens started from the editor
	private static final int OPEN_FILE_REQUEST = 1;
	private static final int SAVE_FILE_REQUEST = 2;
	/**
	 * Covers every screen started through startSettings. Any return from one of them reloads all
	 * settings in onActivityResult, whatever its result code.
	 */
	private static final int SETTINGS_REQUEST = 3;

	// dialogs that the menus of the package do not number
	private static final int ENCODING_DIALOG = 114;
	/**
	 * SAVE_CONFIRM_DIALOG is asked before an action that would drop changes. SAVE_NEEDED_DIALOG is
	 * asked before bookmarking a text that is unnamed or changed. Both leave the action in
	 * pendingAction.
	 */
	private static final int SAVE_CONFIRM_DIALOG = 116;
	private static final int SAVE_NEEDED_DIALOG = 117;

	/**
	 * The size used when no text size is stored, and the one resetTextSize goes back to.
	 */
	private static final int DEFAULT_TEXT_SIZE = 18;

	/**
	 * The names runCommand and runInputCommand compare against. Each EditListener callback passes
	 * one of them to runCommand.
	 */
	final ShortcutKeyNames operationNames = new ShortcutKeyNames();

	/**
	 * Holds the lines, cursor, selection, undo marks and search options. Most operations here hand
	 * their work to it.
	 */
	TextEditView editorView;
	TextEditScrollView scrollView;
	View contentView;
	View toolbar;
	View layoutState;
	View selectionBar;
	LinearLayout searchBar;
	View cursorPad;
	View keyboardSetting;
	View subKeyboardSetting;
	NaviBarButton cursorUpButton;
	NaviBarButton cursorDownButton;
	NaviBarButton cursorLeftButton;
	NaviBarButton cursorRightButton;
	NaviBarButton scrollButton;
	NaviBarImageToggleButton selectionToggle;
	NaviBarImageToggleButton secondToggle;
	NaviBarImageToggleButton gestureLockToggle;
	NaviBarImageToggleButton altGestureLockToggle;
	GestureOverlayView gestureOverlayView;
	GestureLibrary gestureLibrary;
	ShortcutKeyNames shortcutKeyNames;
	AdView adView;
	/**
	 * Set when an ad has arrived.
	 */
	boolean adKeepVisible;
	AlertDialog titleDialog;
	ProgressDialog progressDialog;
	Toast toast;
	Toast backupToast;
	/**
	 * Set each time the shared toast is shown. prepareDialog cancels the toast only while this is
	 * set.
	 */
	boolean toastShowing;

	/**
	 * The document's state, shared with the loader, save and dialog classes. It holds the file,
	 * title, encoding, the encoding of a byte order mark that was read, the line break, the edit
	 * id, and the named, saved and modified flags.
	 */
	final FileEncodeFileNameData fileState = new FileEncodeFileNameData();
	/**
	 * Either the folder the editor was started on or the parent of the file it was started on.
	 * currentFolder falls back to it.
	 */
	File originalFile;
	/**
	 * Numbers the titles of new texts. It is kept in the saved instance state, so the count
	 * survives recreation.
	 */
	int untitledCount;

	/**
	 * Created on the UI thread in onCreate. The posts made through it run there, whichever thread
	 * makes them.
	 */
	Handler handler;
	ErrorHandler2 errorHandler;
	/**
	 * Receives the messages of showError(Throwable), each carrying an "ErrorId".
	 */
	ErrorHandler internalErrorHandler;
	/**
	 * Receives "ErrorMessage" messages, such as the missing-path error of openIntent.
	 */
	ErrorDialogHandler fileErrorHandler;
	/**
	 * Receives each ad result as an "isGetSuccess" flag from sendAdResult.
	 */
	ViewStateHandler adHandler;
	// set to stop a running load; the loaders clear it when they end
	volatile boolean cancelled;
	/**
	 * Counts the content URI reads that openIntent starts.
	 */
	int loadCount;
	/**
	 * The thread of the running save. saveToFile sets it and onBackupComplete clears it.
	 */
	Thread saveThread;
	/**
	 * What to do after the save question or the save chooser, with 0 meaning nothing. The codes
	 * are 2 (title update), 3 (file chooser), 4 (new text), 8 (exit), 9 (bookmark dialog), 40
	 * (encoding list for a reload), 41 (bookmarks) and 42 (histories). refreshDisplay reads and
	 * clears it.
	 */
	int pendingAction;
	/**
	 * Starts true. It goes false while a save, a replace of the previous match or a text
	 * conversion is under way.
	 */
	boolean taskFinished = true;

	final ArrayList<SelectionState> menuHistory = new ArrayList<SelectionState>();
	final ArrayList<String> searchHistory = new ArrayList<String>();
	final ArrayList<String> replaceHistory = new ArrayList<String>();
	/**
	 * The keyword the search dialog shows first. The searches themselves read the view's search
	 * text.
	 */
	String searchKeyword = "";
	/**
	 * Mirrors the search bar's visibility as setSearchMode sets it.
	 */
	boolean searchMode;
	// bookmarks: id, name, path, icon and order, as BookmarkLoader.queryAll returns them
	Object[][] pathItems;
	// stored texts: id and text, as TextDatabaseHelper.loadTexts returns them
	Object[][] listItems;
	// the operation names set for a tap, a long press and the four flicks of the flick pad
	String swipeBackCommand;
	String swipeForwardCommand;
	String gestureCommand0;
	String gestureCommand1;
	String gestureCommand2;
	String gestureCommand3;
	/**
	 * True when at least one of the four flicks has an operation. The tap and long-press entries
	 * do not count toward it.
	 */
	boolean pageSwipeEnabled;
	/**
	 * The inverse of the stored status bar setting.
	 */
	boolean fullScreen;
	boolean repeatFired;
	TimerTask pendingTask;
	boolean pendingTaskActive;
	/**
	 * Cancelled and cleared in onDestroy, which discards any task still scheduled on it.
	 */
	Timer repeatTimer;
	Timer touchTimer;
	/**
	 * The window brightness read when the brightness dialog opens, returned by getSavedFontScale.
	 * It stays -1 until then.
	 */
	private float savedFontScale = -1f;
	/**
	 * The encoding picked in the file chooser. getCurrentEncoding returns it.
	 */
	private String chosenEncoding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texteditor_main);

		// The handler must exist before loadSettings runs, because applyDisplaySettings posts its
		// work to it.
		handler = new Handler();
		errorHandler = new ErrorHandler2(this);
		internalErrorHandler = new ErrorHandler(this);
		fileErrorHandler = new ErrorDialogHandler(this);
		adHandler = new ViewStateHandler(this);

		// Every view is looked up before loadSettings and openIntent, since both of them use these
		// fields.
		contentView = findViewById(R.id.texteditor_content);
		toolbar = findViewById(R.id.texteditor_toolbar);
		layoutState = toolbar;
		selectionBar = findViewById(R.id.texteditor_selection_bar);
		searchBar = (LinearLayout) findViewById(R.id.texteditor_search_bar);
		cursorPad = findViewById(R.id.texteditor_cursor_pad);
		scrollView = (TextEditScrollView) findViewById(R.id.texteditor_scroll);
		editorView = (TextEditView) findViewById(R.id.texteditor_view);
		// The view and its scroll view are linked both ways, and the activity receives the view's
		// callbacks.
		editorView.attachScrollView(scrollView);
		editorView.setEditListener(this);
		scrollView.setEditView(editorView);

		// toolbar
		((NaviBarImageButton) findViewById(R.id.texteditor_menu_button)).setOnClickListener(new GotoClickListener(this));
		((NaviBarImageButton) findViewById(R.id.texteditor_undo_button)).setOnClickListener(new UndoClickListener(this));
		((NaviBarImageButton) findViewById(R.id.texteditor_redo_button)).setOnClickListener(new RedoClickListener(this));
		((NaviBarImageButton) findViewById(R.id.texteditor_edit_button)).setOnClickListener(new ToggleClickListener(this));
		((NaviBarImageButton) findViewById(R.id.texteditor_search_button)).setOnClickListener(new LayoutToggleClickListener(this, searchBar));
		// The keyboard button on the toolbar and the one on the cursor pad share one listener
		// type. Their enabled state is kept equal in loadSettings and in the IME lock operation.
		keyboardSetting = findViewById(R.id.texteditor_keyboard_button);
		keyboardSetting.setOnClickListener(new ClearToastClickListener(this));
		// This toggle and secondToggle on the cursor pad show the same selection state.
		// setSelectionMode and onSelectionModeChanged set both.
		selectionToggle = (NaviBarImageToggleButton) findViewById(R.id.texteditor_selection_toggle);
		selectionToggle.setOnClickListener(new ToggleFirstClickListener(this));
		gestureLockToggle = (NaviBarImageToggleButton) findViewById(R.id.texteditor_gesture_lock_toggle);
		gestureLockToggle.setOnClickListener(new GestureLockToggleClickListener(this));

		// search bar
		((NaviBarImageButton) findViewById(R.id.texteditor_search_keyword_button)).setOnClickListener(new SearchClickListener(this));
		((NaviBarImageButton) findViewById(R.id.texteditor_search_prev_button)).setOnClickListener(new StopButtonClickListener(this));
		((NaviBarImageButton) findViewById(R.id.texteditor_search_next_button)).setOnClickListener(new FindNextClickListener2(this));
		// Replace does what Edit > Replace does: the match is replaced and the next one selected
		((NaviBarImageButton) findViewById(R.id.texteditor_replace_button)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				replaceNext();
			}
		});

		// selection bar
		((NaviBarButton) findViewById(R.id.texteditor_selection_bar_all_button)).setOnClickListener(new ApplyToggleClickListener(this));

		// cursor pad
		cursorUpButton = (NaviBarButton) findViewById(R.id.texteditor_cursor_up_button);
		// The cursor buttons take touch listeners rather than click listeners, so they see every
		// touch event of a press.
		cursorUpButton.setOnTouchListener(new CursorUpTouchListener(this));
		cursorDownButton = (NaviBarButton) findViewById(R.id.texteditor_cursor_down_button);
		cursorDownButton.setOnTouchListener(new CursorDownTouchListener(this));
		cursorLeftButton = (NaviBarButton) findViewById(R.id.texteditor_cursor_left_button);
		cursorLeftButton.setOnTouchListener(new CursorLeftTouchListener(this));
		cursorRightButton = (NaviBarButton) findViewById(R.id.texteditor_cursor_right_button);
		cursorRightButton.setOnTouchListener(new CursorRightTouchListener(this));
		scrollButton = (NaviBarButton) findViewById(R.id.texteditor_scroll_button);
		scrollButton.setOnTouchListener(new EditorTouchListener(this));
		secondToggle = (NaviBarImageToggleButton) findViewById(R.id.texteditor_second_selection_toggle);
		secondToggle.setOnClickListener(new ToggleSecondClickListener(this));
		altGestureLockToggle = (NaviBarImageToggleButton) findViewById(R.id.texteditor_alt_gesture_lock_toggle);
		altGestureLockToggle.setOnClickListener(new AltGestureLockToggleClickListener(this));
		subKeyboardSetting = findViewById(R.id.texteditor_sub_keyboard_button);
		subKeyboardSetting.setOnClickListener(new ClearToastClickListener(this));
		// The drag pad and the two flickable texts hand touches to their own listeners.
		// PageSwipeListener on the flick pad is the one tied to the commands read in loadSettings.
		findViewById(R.id.texteditor_drag_pad).setOnTouchListener(new RepeatTouchListener(this));
		((FlickableTextView) findViewById(R.id.texteditor_flick_pad)).setListener(new PageSwipeListener(this));
		((FlickableTextView) findViewById(R.id.texteditor_status_text)).setListener(new PageSwipeListenerAlt(this));
		((NaviBarButton) findViewById(R.id.texteditor_primary_button)).setOnClickListener(new PrimaryActionClickListener(this));
		((NaviBarButton) findViewById(R.id.texteditor_secondary_button)).setOnClickListener(new SecondaryActionClickListener(this));
		((NaviBarButton) findViewById(R.id.texteditor_tertiary_button)).setOnClickListener(new TertiaryActionClickListener(this));

		// The overlay starts disabled and does not intercept events, so touches pass through to
		// the editor below it.
		gestureOverlayView = (GestureOverlayView) findViewById(R.id.texteditor_gesture_overlay);
		gestureOverlayView.addOnGesturePerformedListener(new GesturePerformedListener(this));
		gestureOverlayView.setEventsInterceptionEnabled(false);
		gestureOverlayView.setEnabled(false);

		// Settings are read before the document is opened, so the key map, margins and colours are
		// queued before any text arrives.
		loadSettings();
		startAds();

		// untitledCount is restored before openIntent runs. A recreated screen therefore goes on
		// numbering its new texts instead of starting again at 1.
		if (savedInstanceState != null) {
			untitledCount = savedInstanceState.getInt("untitledCount", 0);
		}
		openIntent(getIntent());
	}

	// What the intent names: a file, a content URI, or a folder where a new file begins
	private void openIntent(Intent intent) {
		Uri uri = intent.getData();
		// The defaults are a fresh view state and the external storage folder. The branches below
		// may replace either.
		fileState.state = newDocumentState();
		originalFile = Environment.getExternalStorageDirectory();
		// An intent without data starts an empty, unnamed text.
		if (uri == null) {
			newDocument();
			return;
		}
		// A URI with no scheme or with the file scheme is read as a path on disk.
		if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
			File file = new File(uri.getPath());
			// A folder becomes the place where a new text will be saved. The text starts empty.
			if (file.isDirectory()) {
				originalFile = file;
				newDocument();
			} else if (file.isFile()) {
				// A file is read with a null encoding, which means detection, as a new document
				// rather than a reload, so it gets a new edit id.
				originalFile = file.getParentFile();
				loadFile(file, null, null, false, fileState.state);
			} else {
				// A path that is neither a folder nor a file reports an error naming the full
				// path. No text is set up in this case.
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("ErrorMessage", getText(R.string.path_not_exist_error) + "\n\n" + file.getAbsolutePath());
				msg.setData(data);
				fileErrorHandler.sendMessage(msg);
			}
		} else {
			// Any other scheme starts from an empty text titled after the URI's last segment while
			// FileReadTask reads the URI on its own thread. cancelled is cleared first so that an
			// earlier cancel does not stop this read.
			newDocument();
			loadCount++;
			cancelled = false;
			String name = uri.getLastPathSegment();
			// The title falls back to the plain text title when the URI has no last segment.
			fileState.title = name != null ? name : getText(R.string.text_title).toString();
			new Thread(new FileReadTask(this, uri.toString(), false, fileState.title, null, null)).start();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("untitledCount", untitledCount);
	}

	@Override
	protected void onDestroy() {
		// The ad stops loading and the repeat timer is cancelled before the screen goes.
		if (adView != null) {
			adView.stopLoading();
			adView = null;
		}
		if (repeatTimer != null) {
			repeatTimer.cancel();
			repeatTimer = null;
		}
		// Asks a running load to stop. The loaders clear the flag when they end.
		cancelled = true;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press runs the exit operation, which asks about unsaved changes
		// first. Repeats from a held key go on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			runCommand(operationNames.exitKey);
			return true;
		}
		// The Menu key opens the editor's own numbered main menu instead of the options menu.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			showMainMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// ---------------------------------------------------------------- settings

	SharedPreferences loadDisplaySettings() {
		// All the editor's settings live in one private preferences file, "stores", opened through
		// the application context.
		return getApplicationContext().getSharedPreferences("stores", Context.MODE_PRIVATE);
	}

	/**
	 * The view settings of TextEditorViewSettingsActivity, under the same keys and defaults. The
	 * loader thread calls this too, so the view takes them on the UI thread.
	 */
	void applyDisplaySettings(final SharedPreferences prefs) {
		// The values are read inside the posted Runnable. They therefore reflect the preferences
		// when it runs, not when this method was called.
		handler.post(new Runnable() {
			public void run() {
				// Colours are stored as longs holding ARGB values. The defaults give black text on
				// white with a red cursor.
				editorView.setFontStyle(prefs.getInt("setting_key_texteditor_font_style_no", 2));
				editorView.setFontPath(prefs.getString("setting_key_texteditor_font_path", null));
				editorView.applyTypeface();
				editorView.setTextColor(prefs.getLong("setting_key_texteditor_text_color", 0xff000000L));
				editorView.setEditorBackgroundColor(prefs.getLong("setting_key_texteditor_background_color", 0xffffffffL));
				editorView.setTabColor(prefs.getLong("setting_key_texteditor_tab_color", 0xffaaaaaaL));
				editorView.setSelectedTextColor(prefs.getLong("setting_key_texteditor_selected_text_color", 0xffffffffL));
				editorView.setSelectedBackgroundColor(prefs.getLong("setting_key_texteditor_selected_background_color", 0xff324fffL));
				editorView.setCursorColor(prefs.getLong("setting_key_texteditor_cursor_color", 0xffff0000L));
				editorView.setCursorLineColor(prefs.getLong("setting_key_texteditor_cursor_line_background_color", 0xffe8f2feL));
				editorView.setLineBreakColor(prefs.getLong("setting_key_texteditor_linebreak_color", 0xff0000ffL));
				editorView.setTabIndentSize(prefs.getInt("setting_key_texteditor_tab_indent_size", 4));
				// The top margin and the bottom padding are set as fields, while the other margins
				// go through setters.
				editorView.headerHeight = prefs.getInt("setting_key_texteditor_margin_top_size", 0);
				editorView.bottomPadding = prefs.getInt("setting_key_texteditor_margin_bottom_size", 20);
				editorView.setMarginLeft(prefs.getInt("setting_key_texteditor_margin_left_size", 20));
				editorView.setMarginRight(prefs.getInt("setting_key_texteditor_margin_right_size", 8));
				editorView.setTextSize(prefs.getInt("setting_key_texteditor_text_size", DEFAULT_TEXT_SIZE));
			}
		});
	}

	// Reads every setting of the settings screens; called at the start and when one of them returns
	private void loadSettings() {
		SharedPreferences prefs = loadDisplaySettings();
		applyDisplaySettings(prefs);

		// shortcut keys: the stored key string of each operation maps to its id
		HashMap keyMap = new HashMap();
		// The map is keyed by the stored key string. If two operations store the same string, the
		// one later in keyNames wins.
		ShortcutKeyPreferenceKeys keys = new ShortcutKeyPreferenceKeys();
		// keyNames and ids are parallel arrays: the i-th id belongs to the i-th key, and both hold
		// 69 entries. The ids are grouped by menu: 100s for file, 200s for edit, 300s for search,
		// 400s for tools and 700s for settings. The last three are 9000 for the main menu, 9001
		// for help and 9999 for exit, and the file group skips 107 and 113.
		String[] keyNames = {keys.shortcutFileMenu, keys.shortcutNew, keys.shortcutOpen, keys.shortcutOpenFile,
				keys.shortcutOpenBookmarks, keys.shortcutOpenHistories, keys.shortcutReopen, keys.shortcutSave,
				keys.shortcutSaveAs, keys.shortcutSend, keys.shortcutAddBookmark, keys.shortcutCreateShortcut,
				keys.shortcutProperty, keys.shortcutEditMenu, keys.shortcutUndo, keys.shortcutRedo,
				keys.shortcutSelectMode, keys.shortcutCut, keys.shortcutCopy, keys.shortcutPaste, keys.shortcutDelete,
				keys.shortcutSelectAll, keys.shortcutJumpLine, keys.shortcutSendText, keys.shortcutSendAllText,
				keys.shortcutSendSelectedText, keys.shortcutRegisterText, keys.shortcutSelect, keys.shortcutSelectWord,
				keys.shortcutSelectLine, keys.shortcutSelectedRangeInfo, keys.shortcutImeLock, keys.shortcutInputMethod,
				keys.shortcutSearchMenu, keys.shortcutSearch, keys.shortcutSearchPrev, keys.shortcutSearchNext,
				keys.shortcutSearchReplacePrev, keys.shortcutSearchReplaceNext, keys.shortcutSearchReplaceAll,
				keys.shortcutToolsMenu, keys.shortcutCursorButtons, keys.shortcutInsertTab, keys.shortcutInsertText,
				keys.shortcutInsertDate, keys.shortcutInsertTime, keys.shortcutToLowercase, keys.shortcutToUppercase,
				keys.shortcutToHalfWidth, keys.shortcutToFullWidth, keys.shortcutJapaneseTextConversion,
				keys.shortcutJapaneseHalfKanaToFullKana, keys.shortcutJapaneseFullKanaToHalfKana,
				keys.shortcutJapaneseFullKanaToFullHira, keys.shortcutJapaneseFullHiraToFullKana,
				keys.shortcutSettingsMenu, keys.shortcutSettingsBasic, keys.shortcutSettingsView,
				keys.shortcutSettingsRotationLock, keys.shortcutSettingsShortcutKey, keys.shortcutSettingsGesture,
				keys.shortcutSettingsFunctionCall, keys.shortcutSettingsTextSize, keys.shortcutSettingsBrightness,
				keys.shortcutSettingsBookmarks, keys.shortcutSettingsInsertText, keys.shortcutMainMenu,
				keys.shortcutHelpMenu, keys.shortcutExit};
		int[] ids = {100, 101, 102, 103, 104, 105, 106, 108, 109, 110, 111, 112, 114,
				200, 201, 202, 203, 204, 205, 206, 207, 208, 209, 210, 211, 212, 213, 214, 215, 216, 217, 218, 219,
				300, 301, 302, 303, 304, 305, 306,
				400, 401, 402, 403, 404, 405, 406, 407, 408, 409, 410, 411, 412, 413, 414,
				700, 701, 702, 703, 704, 705, 706, 707, 708, 709, 710,
				9000, 9001, 9999};
		// With shortcut keys turned off, the new map stays empty, so any keys set earlier are
		// dropped as well.
		if (prefs.getBoolean(keys.enabledShortcutkey, true)) {
			for (int i = 0; i < keyNames.length; i++) {
				String value = prefs.getString(keyNames[i], null);
				// A missing or unparsable key string gives null and is left out of the map. A
				// parsed key carries its operation id in spinnerIndex.
				ShortcutKeyValue key = ShortcutKeyCodec.parseKeyValue(value);
				if (key != null) {
					key.spinnerIndex = ids[i];
					keyMap.put(value, key);
				}
			}
		}
		// The view receives the finished map, which replaces the one it had.
		editorView.setKeyMap(keyMap);

		// the flick pad
		swipeBackCommand = prefs.getString(keys.cursorPositionClick, null);
		swipeForwardCommand = prefs.getString(keys.cursorPositionLongpress, null);
		gestureCommand0 = prefs.getString(keys.cursorPositionFlickUp, null);
		gestureCommand1 = prefs.getString(keys.cursorPositionFlickDown, null);
		gestureCommand2 = prefs.getString(keys.cursorPositionFlickRight, null);
		gestureCommand3 = prefs.getString(keys.cursorPositionFlickLeft, null);
		// Each flick entry holds an operation name for runCommand, or null when unset. Only the
		// four flicks decide pageSwipeEnabled.
		pageSwipeEnabled = gestureCommand0 != null || gestureCommand1 != null || gestureCommand2 != null
				|| gestureCommand3 != null;

		// gestures
		gestureLibrary = null;
		// The library was cleared just above. It is set again only when gestures are on, a path is
		// stored, the file exists and load() succeeds; otherwise both gesture lock toggles are
		// hidden.
		String gesturePath = prefs.getString(keys.gestureConfigPath, null);
		if (prefs.getBoolean(keys.enabledGesture, false) && gesturePath != null && new File(gesturePath).isFile()) {
			GestureLibrary library = GestureLibraries.fromFile(gesturePath);
			if (library.load()) {
				gestureLibrary = library;
			}
		}
		// The stored ARGB long is cast to int, which keeps its low 32 bits. The default 0xffffff00
		// becomes opaque yellow.
		gestureOverlayView.setGestureColor((int) prefs.getLong(keys.gestureColor, 0xffffff00L));
		gestureLockToggle.setVisibility(gestureLibrary != null ? View.VISIBLE : View.GONE);
		altGestureLockToggle.setVisibility(gestureLibrary != null ? View.VISIBLE : View.GONE);

		setToolbarVisible(prefs.getBoolean(keys.displayToolbar, true), false);
		// the toolbar at the top of the screen, or at the bottom above the ad
		LinearLayout content = (LinearLayout) contentView;
		// The toolbar is removed and put back at index 0 when it belongs at the top, or else just
		// before the last child. For example, with four children left after removal it goes in at
		// index 3, ahead of the fourth.
		content.removeView(toolbar);
		content.addView(toolbar, prefs.getBoolean(keys.displayToolbarInUpper, false) ? 0 : content.getChildCount() - 1);
		// A turned-off setting disables both keyboard buttons together.
		keyboardSetting.setEnabled(prefs.getBoolean(keys.openedLaunchIme, true));
		subKeyboardSetting.setEnabled(keyboardSetting.isEnabled());
		// the search key (off, or opening the search) and a long press selecting with the handles
		editorView.setSearchKeyEnabled(prefs.getBoolean(keys.enabledSearchkey, true));
		// One setting turns the search key on or off, and another decides whether it opens the
		// search.
		editorView.setSearchKeyOpensSearch(prefs.getBoolean(keys.assignedSearchkeyToSearchfunction, true));
		// Whether a long press starts a selection at the pointer.
		editorView.longPressSelects = prefs.getBoolean(keys.enabledSelectCursorpointer, true);
		// The status bar setting is stored as "shown", so full screen is its inverse. save is
		// false because the value was just read.
		fullScreen = !prefs.getBoolean(keys.displayStatusbar, true);
		applyFullScreen(fullScreen, false);
		// A stored lock is applied again, which also rewrites the same preference. An off value
		// leaves the orientation as it is.
		if (prefs.getBoolean("setting_key_texteditor_rotation_lock", false)) {
			setRotationLocked(true);
		}
		// Brightness is applied only when a positive value is stored. The default -1 leaves the
		// window at its own brightness.
		float brightness = prefs.getFloat("setting_key_texteditor_brightness", -1f);
		if (brightness > 0) {
			setFontScale(brightness);
		}
	}

	// ---------------------------------------------------------------- reading and writing

	/**
	 * The charset that the first bytes of a file are in, or null when they tell none (plain ASCII
	 * among them), in which case the reader takes UTF-8.
	 */
	static String detectEncoding(byte[] buffer, int size) {
		// The detector sees only the given bytes and is then told the input has ended. It reports
		// its guess from this sample alone.
		UniversalDetector detector = new UniversalDetector(null);
		detector.handleData(buffer, 0, size);
		detector.dataEnd();
		String encoding = detector.getDetectedCharset();
		// A name the platform's Charset does not support is dropped, and so is US-ASCII. The
		// caller therefore gets either null or a supported charset name.
		if (encoding != null && (!Charset.isSupported(encoding) || encoding.equals("US-ASCII"))) {
			encoding = null;
		}
		return encoding;
	}

	// The text read without the byte order mark it may begin with; the mark belongs to the encoding
	static String dropByteOrderMark(TextEditorActivity activity, String text, String encoding) {
		activity.fileState.bomEncoding = text.startsWith("\uFEFF") ? encoding : null;
		return activity.fileState.bomEncoding != null ? text.substring(1) : text;
	}

	static void writeFile(TextEditorActivity activity, File file, String encoding, String text) throws Exception {
		// The finally block closes the writer, which also flushes it, even when write throws. The
		// exception then reaches the caller.
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), encoding);
		try {
			writer.write(text);
		} finally {
			writer.close();
		}
	}

	/**
	 * Writes the text, whose lines are joined with "\n", with the given line break, on the save
	 * thread; the mode tells FileSaveTask what follows the save. A file read with a byte order mark
	 * gets it again at its start when it is saved in the same encoding.
	 */
	static void saveToFile(TextEditorActivity activity, File file, int mode, String encoding, String lineBreak, String text) {
		// A null line break is taken as "\n", and that break needs no conversion.
		if (lineBreak == null) {
			lineBreak = "\n";
		}
		// Lines are joined with "\n" in the editor, so another break is swapped in here. With
		// "\r\n", "a\nb" becomes "a\r\nb".
		if (!lineBreak.equals("\n")) {
			text = text.replace("\n", lineBreak);
		}
		// The mark goes back only when the save uses the same encoding the mark was read with.
		// Saving that text in another encoding drops it.
		if (encoding != null && encoding.equals(activity.fileState.bomEncoding)) {
			text = "\uFEFF" + text;
		}
		// taskFinished goes false and the progress shows before the thread starts. onSaveFinished
		// later sets it back and dismisses the progress on the UI thread.
		activity.taskFinished = false;
		activity.showProgress();
		// The mode comes from the caller: 10 from saveFile, or pendingAction from the save
		// chooser's result.
		activity.saveThread = new Thread(new FileSaveTask(activity, encoding, file, text, lineBreak, mode));
		activity.saveThread.start();
	}

	/**
	 * Opens a file in another encoding. A choice from the encoding list (skipChecks) names it in
	 * value, and its first entry, detection, in none; an open without the list keeps the encoding
	 * given.
	 */
	static void openFile(TextEditorActivity activity, File file, String label, String value, boolean skipChecks, String encoding) {
		activity.fileState.skipChecks = skipChecks;
		// A value from the list, or any choice made through the list, passes value on; otherwise
		// encoding passes. The detection entry's value is null, so with skipChecks true null
		// passes and the file is detected again. The reopen itself is posted to run on the UI
		// thread.
		activity.handler.post(new ReopenFileRunnable(activity, file, value != null || skipChecks ? value : encoding, label));
	}

	static void reloadFile(TextEditorActivity activity, File file, String label, String value, String encoding) {
		// reloadPending is cleared and a fresh view state is made. The file is then read as a
		// reload, so it keeps its current edit id, in the encoding given by value.
		activity.fileState.reloadPending = false;
		activity.fileState.state = activity.newDocumentState();
		activity.loadFile(file, value, null, true, activity.fileState.state);
	}

	static void reopenFile(TextEditorActivity activity, File file, String encoding, String label, boolean reload, String editId) {
		// With reload true, loadFile leaves the edit id alone. The given editId then replaces it,
		// and the view's history is tied to that id, which overrides the one loadFile set.
		activity.fileState.state = activity.newDocumentState();
		activity.loadFile(file, encoding, null, reload, activity.fileState.state);
		activity.fileState.editId = editId;
		activity.editorView.setFileHistory(editId, activity);
	}

	static void dismissSearchPanel(TextEditorActivity activity) {
		// Only the bar is hidden. searchMode keeps its value.
		activity.searchBar.setVisibility(View.GONE);
	}

	static void onBackupComplete(TextEditorActivity activity) {
		// Drops the reference to the finished save thread.
		activity.saveThread = null;
	}

	/**
	 * Reads a file into the editor on a loader thread (FileLoadTask); a null encoding is detected.
	 */
	void loadFile(File file, String encoding, String title, boolean reload, ViewState state) {
		// Clearing cancelled keeps a cancel of an earlier load from stopping this one.
		cancelled = false;
		fileState.state = state;
		fileState.encoding = encoding;
		// bomEncoding starts empty. dropByteOrderMark sets it again when the new text begins with
		// a mark.
		fileState.bomEncoding = null;
		// A new file gets a fresh edit id, while a reload keeps the one it had. The view's history
		// is then tied to whichever id results.
		if (!reload) {
			fileState.editId = newEditId();
		}
		editorView.setFileHistory(fileState.editId, this);
		// Marks from the earlier text are cleared before the new one is read.
		editorView.clearHistoryMarks();
		// The reading runs on its own thread under the given title, or the file's name when the
		// title is null.
		new Thread(new FileLoadTask(this, file, reload, null, encoding, title != null ? title : file.getName())).start();
	}

	// Opens a bookmark: a file is read, a folder is shown in the file chooser
	void openRecentFile(long id, String path) {
		File file = new File(path);
		if (file.isFile()) {
			// The current text is let go, together with its history marks, and the new file is
			// read with detection.
			closeFile(false);
			fileState.state = newDocumentState();
			loadFile(file, null, null, false, fileState.state);
		} else if (file.isDirectory()) {
			startFileChooser(path);
		} else {
			// A path that is neither a file nor a folder offers to delete the bookmark by its id.
			// The dialog cannot be cancelled, so one of its buttons must answer it.
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.error_dialog_title)
					.setMessage(R.string.settings_bookmarks_path_not_exist_and_delete_confirm)
					.setPositiveButton(R.string.dialog_yes, new DeleteDataClickListener(this, id))
					.setNegativeButton(R.string.dialog_no, new DismissDialogListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create();
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	// The editor lets the current text go before another file is read into it
	void closeFile(boolean keepHistory) {
		// Passing false also clears the view's history marks.
		if (!keepHistory) {
			editorView.clearHistoryMarks();
		}
		editorView.hideSelection();
		// With the file and the named flag cleared, a later saveFile goes through Save As.
		fileState.file = null;
		fileState.path = null;
		fileState.named = false;
		fileState.saved = false;
	}

	ViewState newDocumentState() {
		return new ViewState();
	}

	String newEditId() {
		// A random UUID, so each text gets an id of its own.
		return java.util.UUID.randomUUID().toString();
	}

	String getCurrentEncoding() {
		return chosenEncoding;
	}

	void setEditable(boolean editable) {
		editorView.isEditable = editable;
	}

	// The text of the editor, lines joined with "\n"
	String currentContent() {
		// Lines are joined with "\n" whatever the file's line break, and saveToFile converts them.
		// For example, lines "a", "" and "b" give "a\n\nb", and a single empty line gives "".
		StringBuilder text = new StringBuilder();
		ArrayList lines = editorView.lines;
		for (int i = 0; i < lines.size(); i++) {
			if (i > 0) {
				text.append('\n');
			}
			text.append(((TextLayoutData) lines.get(i)).text);
		}
		return text.toString();
	}

	// A loaded text starts unchanged, at its top
	void resetEditor() {
		// The marks are cleared before the selection and view are reset. The final title then
		// shows no change mark.
		editorView.clearHistoryMarks();
		editorView.resetSelectionState();
		setEditable(true);
		editorView.resetView();
		updateTitle(false);
	}

	void onReadFinished() {
		resetEditor();
		fileState.named = false;
	}

	void onSaveFinished() {
		// named follows whether a file is set. The rest is posted, so this may be called from any
		// thread.
		fileState.named = fileState.file != null;
		handler.post(new Runnable() {
			public void run() {
				dismissProgress();
				taskFinished = true;
				refreshState();
			}
		});
	}

	void showProgress() {
		// Only one progress dialog exists at a time, and none is made while the screen is
		// finishing. Cancelling it goes to ActivityCancelListenerOne.
		if (progressDialog == null && !isFinishing()) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getText(R.string.now_loading));
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new ActivityCancelListenerOne(this));
			progressDialog.show();
		}
	}

	// Any thread may end the progress display
	void dismissProgress() {
		// A throw from dismiss is ignored, and the field is cleared either way, so the next
		// showProgress builds a new dialog.
		handler.post(new Runnable() {
			public void run() {
				if (progressDialog != null) {
					try {
						progressDialog.dismiss();
					} catch (Throwable t) {
					}
					progressDialog = null;
				}
			}
		});
	}

	// After a save that exits: the file manager learns the name of the file saved
	void finishEditing() {
		handler.post(new Runnable() {
			public void run() {
				// A result is set only when the saved flag is on and a file is set. The extra
				// holds the file's name, not its path.
				if (fileState.saved && fileState.file != null) {
					Intent intent = new Intent();
					intent.putExtra("com.veltebex.android.neofilerfree.TextEditorSavedPath", fileState.file.getName());
					setResult(RESULT_OK, intent);
				}
				// The screen finishes whether or not a result was set.
				finish();
			}
		});
	}

	void restartEditing() {
		handler.post(new Runnable() {
			public void run() {
				// updateTitle(true) marks the text as saved before the title is drawn, so no
				// change mark shows.
				updateTitle(true);
				editorView.requestFocus();
			}
		});
	}

	void setModified(final boolean modified) {
		handler.post(new Runnable() {
			public void run() {
				// false marks the current text as the saved state, which clears the title's change
				// mark. true only redraws the title, and the mark then comes from the view's own
				// state.
				if (!modified) {
					editorView.saveMark();
				}
				updateTitle(false);
			}
		});
	}

	void refreshAfterSave() {
		newDocument();
	}

	void showSaveResult(boolean failed) {
		// %%FILE_NAME%% in either message becomes the file's name, or nothing when no file is set.
		showToast(getText(failed ? R.string.save_file_failure_error : R.string.texteditor_saved_message).toString()
				.replace("%%FILE_NAME%%", fileState.file != null ? fileState.file.getName() : ""));
	}

	// The title shows the file's name, with a mark while the text differs from the saved one
	void updateTitle(boolean saved) {
		// A true argument first marks the current text as saved.
		if (saved) {
			editorView.saveMark();
		}
		// The name of a saved file replaces the stored title, while an unnamed text keeps its
		// numbered title.
		if (fileState.file != null && fileState.named) {
			fileState.title = fileState.file.getName();
		}
		fileState.modified = editorView.isModified();
		// A changed text in notes.txt gets the title "* notes.txt". The same string goes to the
		// window title and the status text.
		String title = (fileState.modified ? "* " : "") + (fileState.title != null ? fileState.title : "");
		setTitle(title);
		((TextView) findViewById(R.id.texteditor_status_text)).setText(title);
	}

	// Carries out the pending action after the unsaved-changes question; true drops the changes
	void refreshDisplay(boolean discard) {
		// When the changes are dropped, the mark is saved first, so the text no longer counts as
		// changed when the action runs.
		if (discard) {
			editorView.saveMark();
		}
		// pendingAction is cleared before the switch, so an action that sets it again keeps its
		// new value.
		int action = pendingAction;
		pendingAction = 0;
		switch (action) {
		// 2 comes from saveFileAs and only refreshes the title after the save.
		case 2:
			updateTitle(false);
			break;
		case 3:
			startFileChooser(null);
			break;
		case 4:
			newDocument();
			break;
		case 8:
			finishEditing();
			break;
		// 9 comes from addBookmark, and 183 is the bookmark dialog. 41 and 42 open the bookmark
		// and history lists.
		case 9:
			openDialog(183);
			break;
		case 40:
			reloadDocument(false);
			break;
		case 41:
			openDialog(112);
			break;
		case 42:
			openDialog(113);
			break;
		default:
		}
	}

	// Asks first when the text has changes; the action runs after the answer
	private boolean confirmSave(int action) {
		// Returns true when the question was shown; the caller must then leave the action to the
		// answer. false means there are no changes and the caller goes on itself.
		if (editorView.isModified()) {
			pendingAction = action;
			openDialog(SAVE_CONFIRM_DIALOG);
			return true;
		}
		return false;
	}

	void newFile(boolean confirm) {
		// With confirm false the question is skipped and a new text starts at once, dropping any
		// changes.
		if (!confirm || !confirmSave(4)) {
			newDocument();
		}
	}

	// An empty, unnamed text in the folder of the last file
	void newDocument() {
		// For example, a screen started fresh has its first new text titled with the text title
		// followed by 1. The count is raised before the title is built.
		closeFile(false);
		untitledCount++;
		fileState.title = getText(R.string.text_title).toString() + untitledCount;
		fileState.encoding = null;
		fileState.bomEncoding = null;
		fileState.lineBreak = "\n";
		fileState.content = "";
		fileState.modified = false;
		fileState.loaded = false;
		fileState.lineCount = 1;
		fileState.editId = newEditId();
		fileState.state = newDocumentState();
		editorView.setFileHistory(fileState.editId, this);
		editorView.lineSeparator = "\n";
		// The view gets an empty text with "\n" breaks and its history tied to the new id before
		// being reset.
		editorView.setTextContent("");
		resetEditor();
	}

	void openFile() {
		if (!confirmSave(3)) {
			startFileChooser(null);
		}
	}

	private void startFileChooser(String folder) {
		Intent intent = new Intent(this, TextFileChooserActivity.class);
		// A null folder means currentFolder. The choice comes back to onActivityResult under
		// OPEN_FILE_REQUEST.
		if (folder == null) {
			folder = currentFolder().getAbsolutePath();
		}
		intent.putExtra("com.veltebex.android.neofilerfree.TextFileChooserDirPath", folder);
		intent.putExtra("com.veltebex.android.neofilerfree.TextFileChooserTitle", getText(R.string.texteditor_open_file_title).toString());
		intent.putExtra("com.veltebex.android.neofilerfree.TextFileChooserLeftButtonTitle", getText(R.string.dialog_cancel).toString());
		startActivityForResult(intent, OPEN_FILE_REQUEST);
	}

	// The home folder of the basic settings when it is used, else the folder of the open file, or the one the editor was started in
	private File currentFolder() {
		// The home folder counts only when its setting is on and the stored path is an existing
		// folder.
		ShortcutKeyPreferenceKeys keys = new ShortcutKeyPreferenceKeys();
		File home = new File(loadDisplaySettings().getString(keys.homeFolderPath, ""));
		if (loadDisplaySettings().getBoolean(keys.useHomeFolder, false) && home.isDirectory()) {
			return home;
		}
		if (fileState.file != null && fileState.file.getParentFile() != null) {
			return fileState.file.getParentFile();
		}
		if (originalFile != null && originalFile.isDirectory()) {
			return originalFile;
		}
		return Environment.getExternalStorageDirectory();
	}

	// Reopens the file in an encoding chosen from the list
	void reloadFile() {
		if (!confirmSave(40)) {
			reloadDocument(false);
		}
	}

	void reloadDocument(boolean keepEncoding) {
		// A text never saved under a name has no file to read again, so an error shows instead.
		if (fileState.file == null || !fileState.named) {
			showError(R.string.file_no_saved_failure_error);
			return;
		}
		// keepEncoding reads the file again at once in its stored encoding.
		if (keepEncoding) {
			reloadFile(this, fileState.file, null, fileState.encoding, fileState.encoding);
		} else {
			// Without keepEncoding, the encoding list opens with reloadPending set.
			fileState.reloadPending = true;
			openDialog(ENCODING_DIALOG);
		}
	}

	void showEncodingMenu() {
		// Opens the same encoding list as a reload, but with reloadPending cleared.
		fileState.reloadPending = false;
		openDialog(ENCODING_DIALOG);
	}

	void saveFile() {
		// An unnamed text goes through Save As. A named one is written in place with its stored
		// encoding and line break, in mode 10.
		if (!fileState.named || fileState.file == null) {
			saveFileAs();
		} else {
			saveToFile(this, fileState.file, 10, fileState.encoding, fileState.lineBreak, currentContent());
		}
	}

	void saveFileAs() {
		// pendingAction 2 becomes the save's mode when the chooser returns. refreshDisplay treats
		// 2 as a title update.
		pendingAction = 2;
		promptSaveAs();
	}

	// The save chooser names the file, its encoding and line break; the save runs pendingAction
	void promptSaveAs() {
		Intent intent = new Intent(this, TextFileSaveDirectoryChooserActivity.class);
		intent.putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserDirPath", currentFolder().getAbsolutePath());
		// The suggested name is the file's name or, for a new text, its numbered title. The
		// encoding defaults to UTF-8 and the line break to the view's.
		String name = fileState.file != null ? fileState.file.getName() : fileState.title;
		intent.putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserFileName", name);
		intent.putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserEncoding", fileState.encoding != null ? fileState.encoding : "UTF-8");
		intent.putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserLineBreak", fileState.lineBreak != null ? fileState.lineBreak : editorView.getLineSeparator());
		startActivityForResult(intent, SAVE_FILE_REQUEST);
	}

	void addBookmark() {
		// A text that is unnamed or changed asks to be saved first, with pendingAction 9 bringing
		// up the bookmark dialog afterwards. A saved, unchanged file opens the dialog at once.
		if (!fileState.named || editorView.isModified()) {
			pendingAction = 9;
			openDialog(SAVE_NEEDED_DIALOG);
		} else {
			openDialog(183);
		}
	}

	// Sends the file when it is saved as shown, else its text
	void shareDocument() {
		// A saved, unchanged file is sent as a file URI in EXTRA_STREAM. Otherwise the current
		// text goes as EXTRA_TEXT, so the receiver gets the edits.
		if (fileState.named && fileState.file != null && !editorView.isModified()) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileState.file));
			sendText(intent);
		} else {
			sendString(currentContent());
		}
	}

	private void sendText(Intent intent) {
		// A RuntimeException from starting the chooser is logged and shown as a send error rather
		// than passed on.
		try {
			startActivity(Intent.createChooser(intent, getText(R.string.texteditor_operation_file_send)));
		} catch (RuntimeException e) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			showError(R.string.texteditor_send_failure_error);
		}
	}

	private void sendString(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		sendText(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case OPEN_FILE_REQUEST:
			// The chosen encoding is kept both as chosenEncoding and in fileState. OpenFileTask
			// then runs at once on the UI thread, not on a thread of its own.
			if (resultCode == RESULT_OK && data != null) {
				File file = new File(data.getStringExtra("com.veltebex.android.neofilerfree.TextFileChooserChooseFilePath"));
				chosenEncoding = data.getStringExtra("com.veltebex.android.neofilerfree.TextFileChooserEncoding");
				fileState.encoding = chosenEncoding;
				new OpenFileTask(this, file).run();
			}
			break;
		case SAVE_FILE_REQUEST:
			if (resultCode == RESULT_OK && data != null) {
				// The save chooser returns the path, encoding and line break. These become the
				// document's own, and the save runs with pendingAction as its mode.
				File file = new File(data.getStringExtra("com.veltebex.android.neofilerfree.TextFileDirChooserInputedFilePath"));
				fileState.encoding = data.getStringExtra("com.veltebex.android.neofilerfree.TextFileDirChooserEncoding");
				fileState.lineBreak = data.getStringExtra("com.veltebex.android.neofilerfree.TextFileDirChooserLineBreak");
				saveToFile(this, file, pendingAction, fileState.encoding, fileState.lineBreak, currentContent());
			}
			// pendingAction is cleared whether the save went ahead or the chooser was cancelled.
			pendingAction = 0;
			break;
		case SETTINGS_REQUEST:
			// Settings are read again on any return from a settings screen, even a cancelled one.
			loadSettings();
			break;
		default:
		}
	}

	// ---------------------------------------------------------------- dialogs

	private ListView menuList;

	// A list dialog of the menus; its list is left in menuList for the item listener
	private AlertDialog createMenu(int titleId, ListAdapter items, DialogInterface.OnCancelListener cancelListener) {
		View layout = LayoutInflater.from(this).inflate(R.layout.nochoice_select_dialog, null);
		// menuList is replaced by each call, so the caller sets its item listener straight after,
		// before another menu is built.
		menuList = (ListView) layout.findViewById(R.id.list_nochoice);
		menuList.setAdapter(items);
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(titleId)
				.setView(layout)
				.setCancelable(true)
				.create();
		// The cancel listener is set on the built dialog, because the builder's setCancelable only
		// allows cancelling.
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}

	private AlertDialog createMenu(int titleId, int itemsId, DialogInterface.OnCancelListener cancelListener) {
		// The string array's items are listed with the inverse list item layout.
		return createMenu(titleId, new ArrayAdapter<CharSequence>(this, R.layout.dialog_list_item_inverse,
				getResources().getTextArray(itemsId)), cancelListener);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog;
		// Each case builds one numbered dialog. List menus come from createMenu, and menuList then
		// gets the item listener for that menu.
		switch (id) {
		// Dialog 1 tells the user that a load was cancelled. openDialog starts a new text before
		// showing it.
		case 1:
			return new AlertDialog.Builder(this)
					.setTitle(R.string.texteditor_operation_file_open)
					.setMessage(R.string.texteditor_load_cancelled_message)
					.setPositiveButton(R.string.dialog_ok, new CloseDialogListener(this))
					.create();
		case 100:
			dialog = createMenu(R.string.texteditor_operation_menu, R.array.texteditor_main_menu_list, new RefreshCancelListener(this));
			menuList.setOnItemClickListener(new OptionsMenuItemClickListener(this, dialog));
			return dialog;
		case 110:
			dialog = createMenu(R.string.texteditor_operation_file_menu, R.array.texteditor_file_menu_list, new CancelListener110(this));
			menuList.setOnItemClickListener(new EditMenuItemClickListener(this, dialog));
			return dialog;
		case 111:
			dialog = createMenu(R.string.texteditor_operation_file_open, R.array.texteditor_open_menu_list, new CancelListener111(this));
			menuList.setOnItemClickListener(new FileMenuClickListener(this, dialog));
			return dialog;
		case 112:
			// Bookmarks are queried anew each time. They are kept in pathItems for the adapter
			// built with this activity.
			pathItems = new BookmarkLoader(this).queryAll();
			dialog = createMenu(R.string.texteditor_operation_file_open_bookmarks, new IconTextPathAdapter(this, this),
					new ProgressCancelListener(this));
			menuList.setOnItemClickListener(new RecentFileClickListener(this, dialog));
			return dialog;
		case 113: {
			// items[1] supplies the listed labels. The whole table and the database go to the item
			// listener.
			HistoryDatabase histories = new HistoryDatabase(this);
			Object[][] items = histories.getAllRecords();
			dialog = createMenu(R.string.texteditor_operation_file_open_histories, 
					new ArrayAdapter<Object>(this, R.layout.dialog_list_item_inverse, items[1]), new RecentCancelListener(this));
			menuList.setOnItemClickListener(new MissingFileClickListener(this, dialog, items, histories));
			return dialog;
		}
		case ENCODING_DIALOG: {
			// Entry 0 is detection, whose value stays null. Each available charset follows in the
			// map's sorted order, labelled by its display name with its canonical name as the
			// value; with 40 charsets, both arrays hold 41 entries.
			SortedMap<String, Charset> charsets = Charset.availableCharsets();
			String[] labels = new String[charsets.size() + 1];
			String[] values = new String[charsets.size() + 1];
			labels[0] = getText(R.string.texteditor_autodetect_encoding).toString();
			int index = 1;
			for (Iterator<Charset> it = charsets.values().iterator(); it.hasNext(); index++) {
				Charset charset = it.next();
				labels[index] = charset.displayName();
				values[index] = charset.name();
			}
			return new AlertDialog.Builder(this)
					.setTitle(R.string.texteditor_operation_file_reopen)
					.setItems(labels, new PathChoiceClickListener(this, labels, values))
					.create();
		}
		case 115:
			// The properties text is built when the dialog is created, and openDialog removes the
			// old dialog first, so it shows current figures.
			return new AlertDialog.Builder(this)
					.setTitle(R.string.texteditor_operation_file_property)
					.setMessage(propertyText())
					.setPositiveButton(R.string.dialog_ok, new IgnoreClickListener(this))
					.create();
		case SAVE_CONFIRM_DIALOG:
			// Yes, No, Cancel and the back key each have their own listener. Back and Cancel go to
			// the two reset listeners.
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.texteditor_operation_file_save)
					.setMessage(R.string.texteditor_save_confirm_message)
					.setPositiveButton(R.string.dialog_yes, new SaveConfirmClickListener(this))
					.setNegativeButton(R.string.dialog_no, new PostSaveClickListener(this))
					.setNeutralButton(R.string.dialog_cancel, new ResetStateClickListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create();
			dialog.setOnCancelListener(new ResetStateCancelListener(this));
			return dialog;
		case SAVE_NEEDED_DIALOG:
			// Built like the save question, except that No goes to ActionDispatchClickListener.
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.texteditor_operation_file_save)
					.setMessage(R.string.texteditor_save_needed_message)
					.setPositiveButton(R.string.dialog_yes, new SaveConfirmClickListener(this))
					.setNegativeButton(R.string.dialog_no, new ActionDispatchClickListener(this))
					.setNeutralButton(R.string.dialog_cancel, new ResetStateClickListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create();
			dialog.setOnCancelListener(new ResetStateCancelListener(this));
			return dialog;
		case 120:
			dialog = createMenu(R.string.texteditor_operation_edit_menu, R.array.texteditor_edit_menu_list, new SettingsCancelListener(this));
			menuList.setOnItemClickListener(new EditMenuClickListener(this, dialog));
			return dialog;
		case 121: {
			View layout = LayoutInflater.from(this).inflate(R.layout.texteditor_jump_dialog, null);
			EditText input = (EditText) layout.findViewById(R.id.texteditor_jump_line_edittext);
			// The hint shows the range of line numbers. For 250 lines it reads "1 - 250".
			input.setHint("1 - " + editorView.getLineCount());
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.texteditor_operation_edit_jump_to_line)
					.setView(layout)
					.setPositiveButton(R.string.dialog_ok, new JumpLineClickListener(this, input))
					.setNegativeButton(R.string.dialog_cancel, new HideKeyboardConfirmListener(this, input))
					.create();
			dialog.setOnCancelListener(new FindCancelListener(this));
			return dialog;
		}
		case 122:
			dialog = createMenu(R.string.texteditor_view_mode_title, R.array.texteditor_view_menu_list, new ReplaceCancelListener(this));
			menuList.setOnItemClickListener(new ViewMenuClickListener(this, dialog));
			return dialog;
		case 123:
			dialog = createMenu(R.string.texteditor_operation_tools_menu, R.array.texteditor_tools_menu_list, new OptionsCancelListener(this));
			menuList.setOnItemClickListener(new ToolsMenuClickListener(this, dialog));
			return dialog;
		case 130:
			dialog = createMenu(R.string.texteditor_format_menu_title, R.array.texteditor_format_menu_list, new FormatCancelListener(this));
			menuList.setOnItemClickListener(new FormatMenuClickListener(this, dialog));
			return dialog;
		case 131: {
			View layout = LayoutInflater.from(this).inflate(R.layout.texteditor_search_dialog, null);
			EditText keyword = (EditText) layout.findViewById(R.id.texteditor_search_keyword_edittext);
			EditText replacement = (EditText) layout.findViewById(R.id.texteditor_search_replace_edittext);
			CheckBox caseSensitive = (CheckBox) layout.findViewById(R.id.texteditor_search_case_checkbox);
			CheckBox regex = (CheckBox) layout.findViewById(R.id.texteditor_search_regex_checkbox);
			// The fields start from the last keyword and from the view's replacement text and
			// options. Each history button gets the field it serves.
			keyword.setText(searchKeyword);
			replacement.setText(editorView.getReplaceText());
			caseSensitive.setChecked(editorView.isMatchCase());
			regex.setChecked(editorView.isRegexSearch());
			layout.findViewById(R.id.texteditor_search_history_button).setOnClickListener(new SearchHistoryClickListener(this, keyword));
			layout.findViewById(R.id.texteditor_replace_history_button).setOnClickListener(new ReplaceHistoryClickListener(this, replacement));
			return new AlertDialog.Builder(this)
					.setTitle(R.string.texteditor_search)
					.setView(layout)
					.setPositiveButton(R.string.texteditor_search, new FindClickListener(this, keyword, replacement, caseSensitive, regex))
					.setNegativeButton(R.string.dialog_cancel, new SearchDialogOkListener(this, keyword))
					.create();
		}
		case 140:
			dialog = createMenu(R.string.texteditor_operation_tools_menu, R.array.texteditor_tools_list, new FirstDialogCancelListener(this));
			menuList.setOnItemClickListener(new EditMenuListener(this, dialog));
			return dialog;
		case 141:
			// The stored texts are loaded anew into listItems for the adapter.
			listItems = new TextDatabaseHelper(this).loadTexts();
			dialog = createMenu(R.string.texteditor_operation_tools_insert_text, new InverseListAdapter(this, this),
					new EditMenuCancelListener(this));
			menuList.setOnItemClickListener(new RecentFileClickListener2(this, dialog));
			return dialog;
		case 142:
			dialog = createMenu(R.string.texteditor_operation_tools_japanese_text_conversion, R.array.texteditor_japanese_conversion_list,
					new EditMenuCancelListener142(this));
			menuList.setOnItemClickListener(new SecondaryMenuListener(this, dialog));
			return dialog;
		case 180:
			dialog = createMenu(R.string.texteditor_operation_settings_menu, R.array.texteditor_settings_menu_list, new SettingsCancelListener2(this));
			menuList.setOnItemClickListener(new SettingsMenuListener(this, dialog));
			return dialog;
		case 181: {
			View layout = LayoutInflater.from(this).inflate(R.layout.text_size_chooser, null);
			SeekBar seekBar = (SeekBar) layout.findViewById(R.id.text_size_value_seekbar);
			TextView label = (TextView) layout.findViewById(R.id.text_size_value_text);
			TextSizeView preview = (TextSizeView) layout.findViewById(R.id.text_size_view);
			// The bar, the number and the preview all start at the view's text size. The seek bar
			// listener receives all three.
			seekBar.setProgress(editorView.getTextSize());
			label.setText(String.valueOf(editorView.getTextSize()));
			preview.setTextSize(editorView.getTextSize());
			seekBar.setOnSeekBarChangeListener(new TextSizeSeekBarListener(this, seekBar, label, preview));
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.texteditor_operation_settings_text_size)
					.setView(layout)
					.setPositiveButton(R.string.dialog_ok, new TextSizeConfirmListener(this, seekBar))
					.setNeutralButton(R.string.texteditor_settings_reset, new ResetTextSizeListener(this))
					.setNegativeButton(R.string.dialog_cancel, new ConfirmListener181(this))
					.create();
			dialog.setOnCancelListener(new CancelListener181(this));
			return dialog;
		}
		case 182: {
			View layout = LayoutInflater.from(this).inflate(R.layout.texteditor_brightness_dialog, null);
			SeekBar seekBar = (SeekBar) layout.findViewById(R.id.texteditor_brightness_seekbar);
			// The window's brightness is kept before the bar is set. A negative value shows as
			// 100, and any other is scaled to a percentage, so 0.42 shows as 42.
			savedFontScale = getWindow().getAttributes().screenBrightness;
			seekBar.setProgress(savedFontScale < 0 ? 100 : Math.round(savedFontScale * 100));
			seekBar.setOnSeekBarChangeListener(new FontScaleSeekBarListener(this, seekBar));
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.texteditor_operation_settings_brightness)
					.setView(layout)
					.setPositiveButton(R.string.dialog_ok, new KeepDialogListener(this))
					.setNegativeButton(R.string.dialog_cancel, new ResetFontScaleListener(this))
					.create();
			dialog.setOnCancelListener(new ResetFontScaleCancelListener(this));
			return dialog;
		}
		case 183: {
			View layout = LayoutInflater.from(this).inflate(R.layout.texteditor_bookmark_dialog, null);
			EditText name = (EditText) layout.findViewById(R.id.texteditor_bookmark_name_edittext);
			EditText path = (EditText) layout.findViewById(R.id.texteditor_bookmark_path_edittext);
			CheckBox label = (CheckBox) layout.findViewById(R.id.texteditor_bookmark_label_checkbox);
			// Name and path start from the open file when there is one, and stay empty otherwise.
			if (fileState.file != null) {
				name.setText(fileState.file.getName());
				path.setText(fileState.file.getAbsolutePath());
			}
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.texteditor_operation_file_add_bookmark)
					.setView(layout)
					.setPositiveButton(R.string.dialog_ok, new BookmarkRegisterClickListener(this, name, path, label))
					.setNegativeButton(R.string.dialog_cancel, new EditorCancelClickListener(this))
					.create();
			dialog.setOnCancelListener(new DialogCancelListener(this));
			return dialog;
		}
		default:
			return super.onCreateDialog(id);
		}
	}

	// Path, size, encoding, line break and counts of the open text
	private String propertyText() {
		StringBuilder text = new StringBuilder();
		text.append(getText(R.string.file_property_dialog_path_title)).append('\n');
		// Shows the path of a saved file, or the title of an unnamed text.
		text.append(fileState.named && fileState.file != null ? fileState.file.getAbsolutePath() : fileState.title).append("\n\n");
		if (fileState.named && fileState.file != null) {
			// The size on disk shows only for a saved file.
			text.append(getText(R.string.texteditor_property_size)).append(' ').append(fileState.file.length()).append("\n");
		}
		text.append(getText(R.string.texteditor_property_encoding)).append(' ')
				.append(fileState.encoding != null ? fileState.encoding : "UTF-8").append('\n');
		// A line break is named by its index in LineSeparators.LINE_SEPARATORS, which is looked up
		// in linebreak_list_for_property at the same index. A break not in that list adds no line.
		String[] lineBreaks = getResources().getStringArray(R.array.linebreak_list_for_property);
		String lineBreak = fileState.lineBreak != null ? fileState.lineBreak : editorView.getLineSeparator();
		for (int i = 0; i < LineSeparators.LINE_SEPARATORS.length; i++) {
			if (LineSeparators.LINE_SEPARATORS[i].equals(lineBreak)) {
				text.append(getText(R.string.texteditor_property_line_break)).append(' ').append(lineBreaks[i]).append('\n');
			}
		}
		text.append(getText(R.string.texteditor_property_lines)).append(' ').append(editorView.getLineCount()).append('\n');
		// Characters do not include the joining newlines, so "ab\ncd" counts 4.
		text.append(getText(R.string.texteditor_property_characters)).append(' ').append(currentContent().replace("\n", "").length());
		return text.toString();
	}

	// A dialog is built anew each time, so that it shows the current data
	void openDialog(int id) {
		// Id 1 first starts a new text and then shows the load-cancelled notice.
		if (id == 1) {
			newDocument();
		}
		// Id 124 is shown as the format menu, 130.
		if (id == 124) {
			id = 130;
		}
		// Removing the dialog first makes onCreateDialog run again for this id.
		removeDialog(id);
		showDialog(id);
	}

	void closeDialog(int id) {
		removeDialog(id);
	}

	// openDialog for any thread; mode 111 opens the file chooser
	void runMode(final int id) {
		handler.post(new Runnable() {
			public void run() {
				if (id == 111) {
					startFileChooser(null);
				} else {
					openDialog(id);
				}
			}
		});
	}

	void dismissMenus() {
		// Removes each list menu. The save questions and the jump, search, size, brightness,
		// encoding and bookmark dialogs are not among these ids.
		int[] menus = {100, 110, 111, 112, 113, 120, 122, 123, 130, 140, 141, 142, 180};
		for (int i = 0; i < menus.length; i++) {
			removeDialog(menus[i]);
		}
	}

	void showMainMenu() {
		openDialog(100);
	}

	void prepareDialog() {
		// Cancels the shared toast and any open list menu before a new dialog.
		if (toast != null && toastShowing) {
			toast.cancel();
		}
		dismissMenus();
	}

	void showSearchDialog() {
		openDialog(131);
	}

	void showMessage(int resId) {
		showToast(getText(resId));
	}

	// One toast serves every message, so a new one replaces the last
	private void showToast(CharSequence message) {
		if (toast != null) {
			toast.setText(message);
		} else {
			toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
		}
		toast.show();
		// The flag is set here and is not cleared anywhere in this class.
		toastShowing = true;
	}

	void showError(int resId) {
		// ErrorDialogRunnable runs directly on the caller's thread.
		new ErrorDialogRunnable(this, getText(resId).toString()).run();
	}

	// An error of the editor's own: out of memory or internal, with a backup of unsaved text
	void showError(Throwable error) {
		Message msg = new Message();
		Bundle data = new Bundle();
		// ErrorId is 1 for an OutOfMemoryError and 0 for any other throwable. The handler decides
		// what to show and back up.
		data.putInt("ErrorId", error instanceof OutOfMemoryError ? 1 : 0);
		msg.setData(data);
		internalErrorHandler.sendMessage(msg);
	}

	void showGestureStoreMissing() {
		showError(R.string.texteditor_gesture_store_missing_error);
	}

	void refreshState() {
		updateTitle(false);
		editorView.invalidate();
	}

	// ---------------------------------------------------------------- search

	void setSearchMode(boolean on) {
		searchMode = on;
		searchBar.setVisibility(on ? View.VISIBLE : View.GONE);
	}

	void setFindNextEnabled(boolean enabled) {
		// The previous and next buttons follow one flag together.
		findViewById(R.id.texteditor_search_prev_button).setEnabled(enabled);
		findViewById(R.id.texteditor_search_next_button).setEnabled(enabled);
	}

	void resetSearch() {
		setSearchMode(false);
	}

	// The search dialog has set the keyword and options: the search starts at the cursor
	void startSearch() {
		// Turns on both step buttons and searches forward from the cursor.
		setFindNextEnabled(true);
		search(false);
	}

	boolean hasSearchText() {
		// An empty search text blocks every search and replace operation.
		return editorView.getSearchText().length() > 0;
	}

	// Selects the next match after the selection or cursor, or the previous one before it
	void search(boolean backward) {
		if (!hasSearchText()) {
			showError(R.string.search_keyword_empty_error);
			return;
		}
		String keyword = editorView.getSearchText();
		boolean regex = editorView.isRegexSearch();
		boolean matchCase = editorView.isMatchCase();
		// getSelectionBounds gives four values, which the searches use as two pairs. A backward
		// search starts from the first pair, with the plain search taking one off its second
		// value, and a forward search starts from the second pair.
		int[] bounds = editorView.getSelectionBounds();
		int[] found;
		// Any throw, such as a bad regular expression, is logged and reported as a syntax error.
		// The selection is left unchanged.
		try {
			if (backward) {
				found = regex ? TextSearch.findRegexBackward(editorView.lines, bounds[0], bounds[1], keyword)
						: TextSearch.findTextBackward(editorView.lines, bounds[0], bounds[1] - 1, keyword, matchCase);
			} else {
				found = regex ? TextSearch.findRegex(editorView.lines, bounds[2], bounds[3], keyword)
						: TextSearch.findText(editorView.lines, bounds[2], bounds[3], keyword, matchCase);
			}
		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			showError(R.string.search_keyword_invalid_regex_syntax_error);
			return;
		}
		if (found == null) {
			showMessage(R.string.search_text_not_found);
		} else {
			// found holds the match in the same four-value form, and the match becomes the
			// selection.
			editorView.selectTo(found[0], found[1], found[2], found[3]);
		}
	}

	// Whether the selected text is one match of the keyword
	private boolean selectionMatches() {
		// An empty selection is never a match.
		String selected = editorView.getSelectedText(true);
		if (selected.length() == 0) {
			return false;
		}
		String keyword = editorView.getSearchText();
		if (editorView.isRegexSearch()) {
			// A regular expression has to match the whole selection, not just a part of it.
			return Pattern.compile(keyword).matcher(selected).matches();
		}
		return editorView.isMatchCase() ? selected.equals(keyword) : selected.equalsIgnoreCase(keyword);
	}

	// Replaces the selected match and selects the next one
	void replaceNext() {
		if (!hasSearchText()) {
			showError(R.string.search_keyword_empty_error);
			return;
		}
		try {
			// Only a selection that is a match gets replaced. Otherwise the call just moves on to
			// the next match.
			if (selectionMatches()) {
				String selected = editorView.getSelectedText(true);
				String replacement = editorView.getReplaceText();
				if (editorView.isRegexSearch()) {
					// Running the pattern on the selected text lets group references work. With
					// the keyword (\d+)px, the replacement $1em and the selection 12px, the result
					// is 12em.
					replacement = Pattern.compile(editorView.getSearchText()).matcher(selected).replaceFirst(replacement);
				}
				editorView.insertTextAtCursor(replacement);
			}
		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			showError(R.string.search_keyword_invalid_regex_syntax_error);
			return;
		}
		// The next match is then searched for forward from the cursor after the edit.
		search(false);
	}

	// The match before the cursor is replaced on the UI thread by FindTextTask
	void replacePrevious() {
		if (!hasSearchText()) {
			showError(R.string.search_keyword_empty_error);
			return;
		}
		// taskFinished goes false before FindTextTask is posted to run on the UI thread.
		taskFinished = false;
		handler.post(new FindTextTask(this, editorView.getSearchText()));
	}

	// Every match in the text at once, as one edit to undo
	void replaceAll() {
		if (!hasSearchText()) {
			showError(R.string.search_keyword_empty_error);
			return;
		}
		String keyword = editorView.getSearchText();
		// Without match case the search ignores case in full Unicode, not only ASCII.
		int flags = editorView.isMatchCase() ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
		int count = 0;
		String replaced;
		try {
			// A plain keyword is quoted, so characters such as "." or "*" match only themselves.
			Pattern pattern = editorView.isRegexSearch() ? Pattern.compile(keyword, flags) : Pattern.compile(Pattern.quote(keyword), flags);
			// A plain replacement is quoted too, so "$" and "\" are inserted as typed.
			String replacement = editorView.isRegexSearch() ? editorView.getReplaceText() : Matcher.quoteReplacement(editorView.getReplaceText());
			Matcher matcher = pattern.matcher(currentContent());
			// The matches are counted first. replaceAll resets the matcher before it replaces, so
			// the count loop does not use up matches.
			while (matcher.find()) {
				count++;
			}
			if (count == 0) {
				showMessage(R.string.search_text_not_found);
				return;
			}
			// The result is held until after the try, so a failure leaves the text untouched.
			replaced = matcher.replaceAll(replacement);
		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			showError(R.string.search_keyword_invalid_regex_syntax_error);
			return;
		}
		// Selecting everything first lets insertTextAtCursor overwrite the whole text with the
		// result.
		editorView.selectAll();
		editorView.insertTextAtCursor(replaced);
		// For example, replacing "X" with "Y" in "aXbX" shows the count 2 in place of %%COUNT%%.
		showToast(getText(R.string.texteditor_replaced_message).toString().replace("%%COUNT%%", String.valueOf(count)));
	}

	// ---------------------------------------------------------------- conversions

	// The selected text, or null after telling that nothing is selected
	private String selectedTextForConversion() {
		// With nothing selected, an error shows and taskFinished keeps its value.
		String text = editorView.getSelectedText(true);
		if (text.length() == 0) {
			showError(R.string.texteditor_text_not_selected_error);
			return null;
		}
		// taskFinished goes false only when there is text to convert. Each caller that finishes
		// directly sets it back.
		taskFinished = false;
		return text;
	}

	void toUpperCase() {
		String text = selectedTextForConversion();
		if (text != null) {
			// The no-argument toUpperCase uses the default locale's rules.
			editorView.insertTextAtCursor(text.toUpperCase());
			taskFinished = true;
		}
	}

	void toLowerCase() {
		String text = selectedTextForConversion();
		if (text != null) {
			editorView.insertTextAtCursor(text.toLowerCase());
			taskFinished = true;
		}
	}

	void toFullWidth() {
		String text = selectedTextForConversion();
		if (text != null) {
			// The poster runs directly. taskFinished stays false on return from here.
			new ConvertLeftToRightPoster(this, text).run();
		}
	}

	void toHalfWidth() {
		String text = selectedTextForConversion();
		if (text != null) {
			new ConvertRightToLeftPoster(this, text).run();
		}
	}

	// Runs of spaces as wide as a tab become tabs
	void spacesToTabs() {
		String text = selectedTextForConversion();
		if (text != null) {
			// The run of spaces is as long as the view's tab width. With width 4, eight spaces
			// become two tabs and six spaces become one tab followed by two spaces.
			StringBuilder spaces = new StringBuilder();
			for (int i = 0; i < editorView.getTabWidth(); i++) {
				spaces.append(' ');
			}
			editorView.insertTextAtCursor(text.replace(spaces.toString(), "\t"));
			taskFinished = true;
		}
	}

	void tabsToSpaces() {
		String text = selectedTextForConversion();
		if (text != null) {
			StringBuilder spaces = new StringBuilder();
			for (int i = 0; i < editorView.getTabWidth(); i++) {
				spaces.append(' ');
			}
			// Each tab becomes tab-width spaces whatever its column. With width 4, "a\tb" becomes
			// "a    b".
			editorView.insertTextAtCursor(text.replace("\t", spaces.toString()));
			taskFinished = true;
		}
	}

	// half-width katakana to full-width katakana
	void convertToFullWidth() {
		String text = selectedTextForConversion();
		if (text != null) {
			new ConvertFirstVariantToBasePoster(this, text).run();
		}
	}

	// full-width katakana to half-width katakana
	void convertToHalfWidth() {
		String text = selectedTextForConversion();
		if (text != null) {
			new ConvertBaseToFirstVariantPoster(this, text).run();
		}
	}

	// katakana to hiragana
	void convertUpperToLower() {
		String text = selectedTextForConversion();
		if (text != null) {
			new ConvertBaseToSecondVariantPoster(this, text).run();
		}
	}

	// hiragana to katakana
	void convertLowerToUpper() {
		String text = selectedTextForConversion();
		if (text != null) {
			new ConvertSecondVariantToBasePoster(this, text).run();
		}
	}

	// ---------------------------------------------------------------- editing

	void undo() {
		// The title is redrawn because undo can bring the text back to, or away from, its saved
		// state.
		editorView.undo();
		updateTitle(false);
	}

	void redo() {
		editorView.redo();
		updateTitle(false);
	}

	void setSelectionMode(boolean on) {
		// Both selection toggles follow the view's state, and the view is redrawn.
		editorView.setSelectionActive(on);
		selectionToggle.setChecked(on);
		secondToggle.setChecked(on);
		editorView.invalidate();
	}

	// The selection toggles start or end a selection at the cursor
	void updateSelection(boolean on) {
		// Ending a selection hides the selected range before selection mode is turned off.
		if (!on) {
			editorView.hideSelection();
		}
		setSelectionMode(on);
	}

	void setStickyShift(boolean on) {
		// The view is told that a modifier changed so its display can follow.
		editorView.stickyShift = on;
		editorView.notifyStateChanged();
	}

	void setSoftKeyboardEnabled(boolean enabled) {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (enabled) {
			// The view takes focus first, because showSoftInput acts on a focused view.
			editorView.requestFocus();
			manager.showSoftInput(editorView, 0);
		} else {
			manager.hideSoftInputFromWindow(editorView.getWindowToken(), 0);
		}
	}

	// Length and lines of the selection, or of the whole text
	void countCharacters(boolean selectedOnly) {
		int[] info = editorView.getSelectionInfo();
		String message;
		// With selectedOnly or a selection, the selection's figures from getSelectionInfo show.
		// Otherwise the whole text's figures show, counting characters without the joining
		// newlines.
		if (selectedOnly || editorView.hasSelection()) {
			message = getText(R.string.texteditor_selected_range_info_message).toString()
					.replace("%%CHARACTERS%%", String.valueOf(info[0])).replace("%%LINES%%", String.valueOf(info[1]));
		} else {
			message = getText(R.string.texteditor_selected_range_info_message).toString()
					.replace("%%CHARACTERS%%", String.valueOf(currentContent().replace("\n", "").length()))
					.replace("%%LINES%%", String.valueOf(editorView.getLineCount()));
		}
		// The figures appear through the same dialog runnable used for errors.
		new ErrorDialogRunnable(this, message).run();
	}

	// The text of the edit, stored for the insert text list
	private void registerText() {
		String text = editorView.getSelectedText(true);
		if (text.length() == 0) {
			showError(R.string.texteditor_text_not_selected_error);
			return;
		}
		try {
			// A throw while storing is logged and shown as a registration error.
			new TextDatabaseHelper(this).insertText(text);
			showMessage(R.string.texteditor_text_registered_message);
		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			showError(R.string.regist_data_failed_error);
		}
	}

	void runPrimaryAction() {
		// The three buttons of the cursor pad cut, copy and paste.
		editorView.cut();
	}

	void runSecondaryAction() {
		editorView.copy();
	}

	void runTertiaryAction() {
		editorView.paste();
	}

	// ---------------------------------------------------------------- display

	void setToolbarVisible(boolean visible, boolean save) {
		toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
		// The setting is stored only when the caller asks. loadSettings passes false because it
		// has just read the value.
		if (save) {
			loadDisplaySettings().edit().putBoolean(new ShortcutKeyPreferenceKeys().displayToolbar, visible).commit();
		}
	}

	void applyPrimaryViewMode() {
		setToolbarVisible(true, true);
	}

	void applySecondaryViewMode() {
		setToolbarVisible(false, true);
	}

	// The editor on the whole screen, without the status bar
	void applyFullScreen(boolean on, boolean save) {
		// The status bar setting is stored as the inverse of full screen.
		if (on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (save) {
			loadDisplaySettings().edit().putBoolean(new ShortcutKeyPreferenceKeys().displayStatusbar, !on).commit();
		}
	}

	// Locks the screen in its present orientation, or frees it
	private void setRotationLocked(boolean locked) {
		if (locked) {
			// Locks to landscape when the screen is landscape, and to portrait otherwise. The
			// choice is stored either way.
			setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
					? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		}
		loadDisplaySettings().edit().putBoolean("setting_key_texteditor_rotation_lock", locked).commit();
	}

	// The screen brightness of the editor, 0.05 to 1
	void setFontScale(float scale) {
		// This changes only this window's brightness. The value is stored so that loadSettings
		// applies it the next time.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.screenBrightness = scale;
		getWindow().setAttributes(params);
		loadDisplaySettings().edit().putFloat("setting_key_texteditor_brightness", scale).commit();
	}

	float getSavedFontScale() {
		return savedFontScale;
	}

	void onTextSizeChanged() {
		// Stores the view's current size and redraws the title and view.
		loadDisplaySettings().edit().putInt("setting_key_texteditor_text_size", editorView.getTextSize()).commit();
		refreshState();
	}

	void resetTextSize() {
		editorView.setTextSize(DEFAULT_TEXT_SIZE);
		onTextSizeChanged();
	}

	private void startSettings(Class<?> screen) {
		// Each settings screen returns under SETTINGS_REQUEST, which reloads all settings.
		startActivityForResult(new Intent(this, screen), SETTINGS_REQUEST);
	}

	// ---------------------------------------------------------------- operations

	/**
	 * Runs the operation of the name, one of ShortcutKeyNames; false for a name that is none.
	 */
	boolean runCommand(String name) {
		ShortcutKeyNames n = operationNames;
		// A null name, such as an unset flick, does nothing and returns false.
		if (name == null) {
			return false;
		}
		// Names that start with the input prefix are keyboard keys, handled by runInputCommand.
		if (name.startsWith(n.inputPrefix)) {
			return runInputCommand(name);
		}
		// The names are compared one by one in menu order. The first equal one runs, and the
		// method returns true.
		if (name.equals(n.fileMenu)) {
			openDialog(110);
		} else if (name.equals(n.fileNew)) {
			newFile(true);
		} else if (name.equals(n.fileOpen)) {
			openDialog(111);
		} else if (name.equals(n.fileOpenFile)) {
			openFile();
		} else if (name.equals(n.fileOpenBookmarks)) {
			// The bookmark and history lists ask about unsaved changes first, with codes 41 and
			// 42.
			if (!confirmSave(41)) {
				openDialog(112);
			}
		} else if (name.equals(n.fileOpenHistories)) {
			if (!confirmSave(42)) {
				openDialog(113);
			}
		} else if (name.equals(n.fileReopen)) {
			reloadFile();
		} else if (name.equals(n.fileSave)) {
			saveFile();
		} else if (name.equals(n.fileSaveAs)) {
			saveFileAs();
		} else if (name.equals(n.fileSend)) {
			shareDocument();
		} else if (name.equals(n.fileAddBookmark)) {
			addBookmark();
		} else if (name.equals(n.fileCreateShortcut)) {
			createShortcut();
		} else if (name.equals(n.fileProperty)) {
			openDialog(115);
		} else if (name.equals(n.editMenu)) {
			openDialog(120);
		} else if (name.equals(n.editUndo)) {
			undo();
		} else if (name.equals(n.editRedo)) {
			redo();
		} else if (name.equals(n.editSelectMode)) {
			// Selection mode is toggled from the view's current state.
			setSelectionMode(!editorView.selectionMode);
		} else if (name.equals(n.editCut)) {
			editorView.cut();
		} else if (name.equals(n.editCopy)) {
			editorView.copy();
		} else if (name.equals(n.editPaste)) {
			editorView.paste();
		} else if (name.equals(n.editDelete)) {
			editorView.deleteBackward();
		} else if (name.equals(n.editSelectAll)) {
			editorView.selectAll();
		} else if (name.equals(n.editJumpToLine)) {
			openDialog(121);
		} else if (name.equals(n.editSendText)) {
			// Sends the selection when there is one, and otherwise the whole text.
			sendString(editorView.hasSelection() ? editorView.getSelectedText(true) : currentContent());
		} else if (name.equals(n.editSendAllText)) {
			sendString(currentContent());
		} else if (name.equals(n.editSendSelectedText)) {
			if (editorView.hasSelection()) {
				sendString(editorView.getSelectedText(true));
			} else {
				showError(R.string.texteditor_text_not_selected_error);
			}
		} else if (name.equals(n.editRegisterText)) {
			registerText();
		} else if (name.equals(n.editSelect)) {
			setSelectionMode(true);
		} else if (name.equals(n.editSelectWord)) {
			editorView.selectWord();
		} else if (name.equals(n.editSelectLine)) {
			editorView.selectLine(false);
		} else if (name.equals(n.editSelectedRangeInfo)) {
			countCharacters(true);
		} else if (name.equals(n.editImeLock)) {
			// The IME lock flips the enabled state of both keyboard buttons and shows or hides the
			// soft keyboard to match.
			boolean enabled = !keyboardSetting.isEnabled();
			keyboardSetting.setEnabled(enabled);
			subKeyboardSetting.setEnabled(enabled);
			setSoftKeyboardEnabled(enabled);
		} else if (name.equals(n.editInputMethod)) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showInputMethodPicker();
		} else if (name.equals(n.searchMenu)) {
			openDialog(120);
		} else if (name.equals(n.searchSearch)) {
			showSearchDialog();
		} else if (name.equals(n.searchPrev)) {
			search(true);
		} else if (name.equals(n.searchNext)) {
			search(false);
		} else if (name.equals(n.searchReplacePrev)) {
			replacePrevious();
		} else if (name.equals(n.searchReplaceNext)) {
			replaceNext();
		} else if (name.equals(n.searchReplaceAll)) {
			replaceAll();
		} else if (name.equals(n.toolsMenu)) {
			openDialog(140);
		} else if (name.equals(n.toolsCursorButtons)) {
			// Shows the cursor pad when it is hidden, and hides it otherwise.
			cursorPad.setVisibility(cursorPad.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (name.equals(n.toolsInsertTab)) {
			editorView.insertTab(false);
		} else if (name.equals(n.toolsInsertText)) {
			openDialog(141);
		} else if (name.equals(n.toolsInsertDate)) {
			// The date is in the default locale's medium style, and the time in its default style.
			editorView.insertTextAtCursor(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()));
		} else if (name.equals(n.toolsInsertTime)) {
			editorView.insertTextAtCursor(DateFormat.getTimeInstance().format(new Date()));
		} else if (name.equals(n.toolsToLowercase)) {
			toLowerCase();
		} else if (name.equals(n.toolsToUppercase)) {
			toUpperCase();
		} else if (name.equals(n.toolsToHalfWidth)) {
			toHalfWidth();
		} else if (name.equals(n.toolsToFullWidth)) {
			toFullWidth();
		} else if (name.equals(n.toolsJapaneseTextConversion)) {
			openDialog(142);
		} else if (name.equals(n.toolsJapaneseHalfKanaToFullKana)) {
			convertToFullWidth();
		} else if (name.equals(n.toolsJapaneseFullKanaToHalfKana)) {
			convertToHalfWidth();
		} else if (name.equals(n.toolsJapaneseFullKanaToFullHira)) {
			convertUpperToLower();
		} else if (name.equals(n.toolsJapaneseFullHiraToFullKana)) {
			convertLowerToUpper();
		} else if (name.equals(n.settingsMenu)) {
			openDialog(180);
		} else if (name.equals(n.settingsBasic)) {
			startSettings(TextEditorMainSettingsActivity.class);
		} else if (name.equals(n.settingsView)) {
			startSettings(TextEditorViewSettingsActivity.class);
		} else if (name.equals(n.settingsRotationLock)) {
			// Locks the rotation when it is free, and frees it when it is locked.
			setRotationLocked(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		} else if (name.equals(n.settingsShortcutKey)) {
			startSettings(TextEditorShortcutKeySettingsActivity.class);
		} else if (name.equals(n.settingsGesture)) {
			startSettings(TextEditorGestureSettingsActivity.class);
		} else if (name.equals(n.settingsFunctionCall)) {
			startSettings(TextEditorFunctionCallSettingsActivity.class);
		} else if (name.equals(n.settingsTextSize)) {
			openDialog(181);
		} else if (name.equals(n.settingsBrightness)) {
			openDialog(182);
		} else if (name.equals(n.settingsBookmarks)) {
			startSettings(BookmarksSettingsActivity.class);
		} else if (name.equals(n.settingsInsertText)) {
			startSettings(TextSettingsActivity.class);
		} else if (name.equals(n.menuKey)) {
			showMainMenu();
		} else if (name.equals(n.helpKey)) {
			startActivity(new Intent(getApplication(), HelpListActivity.class));
		} else if (name.equals(n.exitKey)) {
			// Exit asks about unsaved changes first, with code 8. Otherwise it finishes at once,
			// returning the saved name if there is one.
			if (!confirmSave(8)) {
				finishEditing();
			}
		} else {
			// A name that matches nothing returns false.
			return false;
		}
		return true;
	}

	// The keys of INPUT_*, as the editor's keyboard handles them
	private boolean runInputCommand(String name) {
		ShortcutKeyNames n = operationNames;
		TextEditView view = editorView;
		if (name.equals(n.inputDelete)) {
			view.deleteBackward();
		} else if (name.equals(n.inputForwardDelete)) {
			view.deleteForward();
		} else if (name.equals(n.inputEnter)) {
			view.insertNewline();
		} else if (name.equals(n.inputShift)) {
			// Shift, Alt and Ctrl each toggle a sticky flag on the view, which is then told that
			// the state changed.
			view.stickyShift = !view.stickyShift;
			view.notifyStateChanged();
		} else if (name.equals(n.inputAlt)) {
			view.stickyAlt = !view.stickyAlt;
			view.notifyStateChanged();
		} else if (name.equals(n.inputCtrl)) {
			view.stickyCtrl = !view.stickyCtrl;
			view.notifyStateChanged();
		} else if (name.equals(n.inputTab)) {
			view.insertTab(false);
		} else if (name.equals(n.inputShiftTab)) {
			view.insertTab(true);
		} else if (name.equals(n.inputMoveUp)) {
			// Plain moves pass false for all three flags. Further down, the Alt variants set the
			// first flag and the Ctrl variants the third.
			view.moveCursorUp(false, false, false);
		} else if (name.equals(n.inputMoveDown)) {
			view.moveCursorDown(false, false, false);
		} else if (name.equals(n.inputMoveLeft)) {
			view.moveCursorLeft(false, false, false);
		} else if (name.equals(n.inputMoveRight)) {
			view.moveCursorRight(false, false, false);
		} else if (name.equals(n.inputMovePageUp) || name.equals(n.inputMovePageDown)) {
			// One page is the number of lines that fit, less one, and at least one. With a height
			// of 600 and a line height of 30 that makes 19 moves; a line height of 0 is taken as
			// 1.
			int rows = Math.max(1, scrollView.getHeight() / Math.max(1, view.lineHeight) - 1);
			for (int i = 0; i < rows; i++) {
				if (name.equals(n.inputMovePageUp)) {
					view.moveCursorUp(false, false, false);
				} else {
					view.moveCursorDown(false, false, false);
				}
			}
		} else if (name.equals(n.inputMoveHome)) {
			view.moveCursorHome(false, false);
		} else if (name.equals(n.inputMoveEnd)) {
			view.moveCursorEnd(false, false);
		} else if (name.equals(n.inputMoveCtrlLeft)) {
			view.moveCursorLeft(false, false, true);
		} else if (name.equals(n.inputMoveCtrlRight)) {
			view.moveCursorRight(false, false, true);
		} else if (name.equals(n.inputMoveAltLeft)) {
			view.moveCursorLeft(true, false, false);
		} else if (name.equals(n.inputMoveAltRight)) {
			view.moveCursorRight(true, false, false);
		} else if (name.equals(n.inputMoveAltUp)) {
			view.moveCursorUp(true, false, false);
		} else if (name.equals(n.inputMoveAltDown)) {
			view.moveCursorDown(true, false, false);
		} else {
			return false;
		}
		return true;
	}

	// A launcher shortcut that opens the saved file in the editor
	private void createShortcut() {
		// Only a file saved under a name can be opened by a shortcut.
		if (!fileState.named || fileState.file == null) {
			showError(R.string.file_no_saved_failure_error);
			return;
		}
		// An ACTION_VIEW intent on the file's URI, aimed at this activity, which openIntent reads
		// as a file.
		Intent open = new Intent(Intent.ACTION_VIEW, Uri.fromFile(fileState.file), getApplication(), TextEditorActivity.class);
		// The launcher install broadcast carries the intent, the file's name and the text icon.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, fileState.file.getName());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.ic_bt_text));
		sendBroadcast(shortcut);
		showMessage(R.string.texteditor_shortcut_created_message);
	}

	// ---------------------------------------------------------------- EditListener

	public void onFileMenu() { runCommand(operationNames.fileMenu); }
	/**
	 * Each callback runs the operation through runCommand, so shortcut keys, menus and these
	 * callbacks all reach the same code.
	 */
	public void onFileNew() { runCommand(operationNames.fileNew); }
	public void onFileOpen() { runCommand(operationNames.fileOpen); }
	public void onFileOpenFile() { runCommand(operationNames.fileOpenFile); }
	public void onFileOpenBookmarks() { runCommand(operationNames.fileOpenBookmarks); }
	public void onFileOpenHistories() { runCommand(operationNames.fileOpenHistories); }
	public void onFileReopen() { runCommand(operationNames.fileReopen); }
	public void onFileSave() { runCommand(operationNames.fileSave); }
	public void onFileSaveAs() { runCommand(operationNames.fileSaveAs); }
	public void onFileSend() { runCommand(operationNames.fileSend); }
	public void onFileAddBookmark() { runCommand(operationNames.fileAddBookmark); }
	public void onFileCreateShortcut() { runCommand(operationNames.fileCreateShortcut); }
	public void onFileProperty() { runCommand(operationNames.fileProperty); }
	public void onEditMenu() { runCommand(operationNames.editMenu); }
	public void onEditJumpToLine() { runCommand(operationNames.editJumpToLine); }
	public void onEditSendText() { runCommand(operationNames.editSendText); }
	public void onEditSendAllText() { runCommand(operationNames.editSendAllText); }
	public void onEditSendSelectedText() { runCommand(operationNames.editSendSelectedText); }
	public void onEditRegisterText() { runCommand(operationNames.editRegisterText); }
	public void onEditSelect() { runCommand(operationNames.editSelect); }
	public void onEditSelectedRangeInfo() { runCommand(operationNames.editSelectedRangeInfo); }
	public void onEditImeLock() { runCommand(operationNames.editImeLock); }
	public void onEditInputMethod() { runCommand(operationNames.editInputMethod); }
	public void onSearchMenu() { runCommand(operationNames.searchMenu); }
	public void onSearchSearch() { runCommand(operationNames.searchSearch); }
	public void onSearchPrev() { runCommand(operationNames.searchPrev); }
	public void onSearchNext() { runCommand(operationNames.searchNext); }
	public void onSearchReplacePrev() { runCommand(operationNames.searchReplacePrev); }
	public void onSearchReplaceNext() { runCommand(operationNames.searchReplaceNext); }
	public void onSearchReplaceAll() { runCommand(operationNames.searchReplaceAll); }
	public void onToolsMenu() { runCommand(operationNames.toolsMenu); }
	public void onToolsCursorButtons() { runCommand(operationNames.toolsCursorButtons); }
	public void onToolsInsertText() { runCommand(operationNames.toolsInsertText); }
	public void onToolsInsertDate() { runCommand(operationNames.toolsInsertDate); }
	public void onToolsInsertTime() { runCommand(operationNames.toolsInsertTime); }
	public void onToolsToLowercase() { runCommand(operationNames.toolsToLowercase); }
	public void onToolsToUppercase() { runCommand(operationNames.toolsToUppercase); }
	public void onToolsToHalfWidth() { runCommand(operationNames.toolsToHalfWidth); }
	public void onToolsToFullWidth() { runCommand(operationNames.toolsToFullWidth); }
	public void onToolsJapaneseTextConversion() { runCommand(operationNames.toolsJapaneseTextConversion); }
	public void onToolsJapaneseHalfKanaToFullKana() { runCommand(operationNames.toolsJapaneseHalfKanaToFullKana); }
	public void onToolsJapaneseFullKanaToHalfKana() { runCommand(operationNames.toolsJapaneseFullKanaToHalfKana); }
	public void onToolsJapaneseFullKanaToFullHira() { runCommand(operationNames.toolsJapaneseFullKanaToFullHira); }
	public void onToolsJapaneseFullHiraToFullKana() { runCommand(operationNames.toolsJapaneseFullHiraToFullKana); }
	public void onSettingsMenu() { runCommand(operationNames.settingsMenu); }
	public void onSettingsBasic() { runCommand(operationNames.settingsBasic); }
	public void onSettingsView() { runCommand(operationNames.settingsView); }
	public void onSettingsRotationLock() { runCommand(operationNames.settingsRotationLock); }
	public void onSettingsShortcutKey() { runCommand(operationNames.settingsShortcutKey); }
	public void onSettingsGesture() { runCommand(operationNames.settingsGesture); }
	public void onSettingsFunctionCall() { runCommand(operationNames.settingsFunctionCall); }
	public void onSettingsTextSize() { runCommand(operationNames.settingsTextSize); }
	public void onSettingsBrightness() { runCommand(operationNames.settingsBrightness); }
	public void onSettingsBookmarks() { runCommand(operationNames.settingsBookmarks); }
	public void onSettingsInsertText() { runCommand(operationNames.settingsInsertText); }
	public void onMenuKey() { runCommand(operationNames.menuKey); }
	public void onHelpKey() { runCommand(operationNames.helpKey); }
	public void onExitKey() { runCommand(operationNames.exitKey); }

	/**
	 * Errors from the view go through the same handler as out-of-memory and internal errors.
	 */
	public void onError(Throwable error) {
		showError(error);
	}

	/**
	 * Any change to the history redraws the title, whose change mark depends on it.
	 */
	public void onHistoryChanged(int count, int position) {
		updateTitle(false);
	}

	public void onCursorMoved(int line, int offset) {
		((TextView) findViewById(R.id.texteditor_position_text)).setText((line + 1) + ":" + (editorView.getCursorColumn() + 1));
	}

	// While the input method composes, the view holds its text; the status line tells so
	public void onLockChanged(boolean locked) {
		((TextView) findViewById(R.id.texteditor_modifier_text)).setText(locked ? "IME" : "");
	}

	public void onSelectionModeChanged(boolean selectionMode) {
		selectionToggle.setChecked(selectionMode);
		secondToggle.setChecked(selectionMode);
	}

	/**
	 * The selection bar shows only while text is selected.
	 */
	public void onSelectionChanged(boolean selected) {
		selectionBar.setVisibility(selected ? View.VISIBLE : View.GONE);
	}

	/**
	 * A held or locked modifier shows its name. Alt and Shift together give "Alt Shift".
	 */
	public void onModifiersChanged(boolean altLocked, boolean alt, boolean shiftLocked, boolean shift) {
		((TextView) findViewById(R.id.texteditor_modifier_text)).setText((alt || altLocked ? "Alt " : "") + (shift || shiftLocked ? "Shift" : ""));
	}

	public void onCopied() {
		showMessage(R.string.texteditor_copied_message);
	}

	public void onKeyboardShown() {
		keyboardSetting.setEnabled(true);
	}

	@Override
	public boolean onSearchRequested() {
		// The search key opens the search dialog, and returning true stops the platform search.
		showSearchDialog();
		return true;
	}

	public void onLayoutReady() {
		// Once layout is ready, the position text shows the cursor line.
		onCursorMoved(editorView.getCursorLine(), 0);
	}

	public void onLayoutChanged() {
		refreshState();
	}

	// ---------------------------------------------------------------- ads

	private void startAds() {
		// The banner is added to the bottom layout with this activity as its listener, and the
		// first ad is requested.
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.a_bottom_linearlayout);
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		adLayout.addView(adView);
		adView.setAdListener(this);
		adView.loadAd(new AdRequest());
	}

	private void sendAdResult(boolean success) {
		// The result goes to adHandler as a message, so the handler decides what the ad view does.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putBoolean("isGetSuccess", success);
		msg.setData(data);
		adHandler.sendMessage(msg);
	}

	public void onReceiveAd(Ad ad) {
		// adKeepVisible is set before the success is sent on.
		adKeepVisible = true;
		sendAdResult(true);
	}

	/**
	 * A failed request only sends false, and adKeepVisible is left as it was.
	 */
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
		sendAdResult(false);
	}

	public void onPresentScreen(Ad ad) {
	}

	public void onDismissScreen(Ad ad) {
	}

	public void onLeaveApplication(Ad ad) {
	}
}
