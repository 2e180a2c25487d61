/*
 * Shows one URI from the launching intent in a WebView, with a navigation bar of back, forward,
 * reload, stop, search, scaling and menu buttons, and an ad banner unless the page is a bundled
 * asset. onCreate does all setup in order: it checks the plugin load, reads the stored scaling
 * flag, checks network permissions, picks an ad size from the screen metrics, wires the buttons to
 * small listener classes in this package, configures the WebView and loads the page. Those
 * listeners read and write package-visible fields such as webView, toast, scalingEnabled and
 * searchPerformed, so these fields are shared state. Dialogs are chosen by integer codes, and
 * other classes pass those codes as literals. onDestroy writes the scaling flag back to
 * preferences and tears down the WebView.
 */
package com.veltebex.android.neofilerfree.browser;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.veltebex.android.format.NewlineFilter;
import com.veltebex.android.format.PluginLoader;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarImageButton;
import com.veltebex.android.ui.NaviBarImageToggleButton;
import com.veltebex.android.ui.a.AView;
import com.veltebex.android.util.ExceptionFormatter;
import com.veltebex.android.web.support.WebViewHelper;

public class BrowserActivity extends Activity implements AdListener {
	/**
	 * Assigned only when the intent carries a data URI; on the early-return and error paths of
	 * onCreate it stays null, which onDestroy checks for.
	 */
	WebView webView;
	
	/**
	 * Forward, reload and menu buttons start disabled in onCreate; back and stop start enabled.
	 */
	NaviBarImageButton backButton;
	NaviBarImageButton forwardButton;
	NaviBarImageButton reloadButton;
	NaviBarImageButton stopButton;
	NaviBarImageButton menuButton;
	/**
	 * メニューダイアログ表示用のコードです。
	 */
	private final int menuDialogCode = 1;
	/**
	 * プロパティダイアログ表示用のコードです。
	 */
	private final int propertyDialogCode = 5;
	/**
	 * ログダイアログ表示用のコードです。
	 */
	private final int logDialogCode = 9;
	/**
	 * オプションメニュー項目のIDです。
	 */
	private final int searchItemId = 5;
	/**
	 * onPrepareOptionsMenu looks this item up by id to enable or disable it, so the id must match
	 * the one used in onCreateOptionsMenu.
	 */
	private final int propertyItemId = 6;
	/**
	 * The log item is added only on API level 7 and above, so onOptionsItemSelected can only
	 * receive this id on those releases.
	 */
	private final int logItemId = 9;
	/**
	 * Shares menu order 3 with the log item in onCreateOptionsMenu.
	 */
	private final int exitItemId = 99;
	/**
	 * エラーディスプレイ表示用のキーです。
	 */
	private final String errorKey = "ErrorMessage";
	/**
	 * エラーディスプレイ用ディスパッチャです。
	 */
	private Handler errorHandler = new BrowserErrorHandler(this);
	/**
	 * ブラウザ実行中の進行状況を表示するプログレスバーです。
	 */
	ProgressBar progressBar;
	/**
	 * ブラウザ実行中の進行状況をパーセンテージで表示するテキストビューです。
	 */
	TextView progressText;
	/**
	 * スケール機能(ピンチイン／ピンチアウトによる拡大縮小機能)使用フラグキーです。
	 */
	private final String scalingSettingKey = "setting_key_browser_scaling_switch";
	/**
	 * スケール機能(ピンチイン／ピンチアウトによる拡大縮小機能)使用フラグです。
	 */
	boolean scalingEnabled = true;

	/**
	 * 検索のハイライトを解除するための、一致しない前提の文字列です。
	 */
	private final String clearMatchMarker = "%%%%%%%%%%%%%%%%%%%%$$$$$$$$$$$$$$";
	/**
	 * One Toast shared by the scaling and search listeners; they cancel it and set new text, so a
	 * new message replaces the one showing instead of queuing behind it.
	 */
	Toast toast = null;

	/**
	 * 検索を実行済みかどうかです。
	 */
	boolean searchPerformed = false;

	/**
	 * ログダイアログから参照する、ログのバッファです。
	 */
	StringBuffer logBuffer = new StringBuffer();

	/**
	 * <p>権限不足エラーのダイアログを表示します。</p>
	 */
	private void showPermissionError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(BrowserActivity.this)
			.setTitle(R.string.error_dialog_title)
			.setMessage(R.string.unjust_permission_error)
			.setPositiveButton(R.string.dialog_ok,
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finish();
				}
			})
			.setIcon(android.R.drawable.ic_dialog_alert);
		AlertDialog errorDialog = builder.create();
		// Not cancelable, so Back cannot dismiss it and leave the partly set-up screen open; OK is
		// the only way out, and it finishes the activity.
		errorDialog.setCancelable(false);
		errorDialog.show();
	}

	/**
	 * 指定されたコードに応じて、メニュー・プロパティ・ログの各ダイアログを表示します。
	 */
	protected final void showOptionDialog(int choice)
	{
		// Only codes 1, 5 and 9 are handled; any other value does nothing. MenuButtonClickListener
		// and MenuItemClickListener pass these values as literals, so changing a code field means
		// changing those classes too.
		switch(choice)
		{
			case menuDialogCode:
				final String[] choices;
				// The log entry is listed only on API 7 and above. MenuItemClickListener maps list
				// positions using the same version test, so on older releases position 2 means
				// exit rather than log. Keep both arrays in the same order as that mapping.
				if (Build.VERSION.SDK_INT >= 7) {
					choices = new String[] {
						getText(R.string.menu_search).toString(),
						getText(R.string.menu_property).toString(),
						getText(R.string.browser_log).toString(),
						getText(R.string.menu_exit).toString()
					};
				} else {
					choices = new String[] {
						getText(R.string.menu_search).toString(),
						getText(R.string.menu_property).toString(),
						getText(R.string.menu_exit).toString()
					};
				}
				View listView = LayoutInflater.from(BrowserActivity.this).inflate(R.layout.nochoice_select_dialog, null);
				ListView modeList = (ListView) listView.findViewById(R.id.list_nochoice);
				final AlertDialog optionsDialog
				= new AlertDialog.Builder(BrowserActivity.this)
					.setTitle(R.string.menu_menu)
					.setView(listView)
					.setCancelable(true)
					.create();
	
				ArrayAdapter adapter = new ArrayAdapter(BrowserActivity.this, R.layout.dialog_list_item_inverse, choices);
				modeList.setAdapter(adapter);
				// The listener receives the dialog so it can dismiss it as soon as an entry is
				// tapped.
				modeList.setOnItemClickListener(new MenuItemClickListener(BrowserActivity.this, optionsDialog));

				optionsDialog.show();
				break;
			case propertyDialogCode:
				View dialogView
				= LayoutInflater.from(BrowserActivity.this).inflate(R.layout.browser_property_dialog, null);
				
				// getCurrentItem can return null, for example when the history is empty; in that
				// case both fields show "-".
				WebHistoryItem historyItem = webView.copyBackForwardList().getCurrentItem();
				TextView titleTextView = (TextView) dialogView.findViewById(R.id.prop_title_detail_textview);
				TextView pathTextView = (TextView) dialogView.findViewById(R.id.prop_path_detail_textview);
			
				if (historyItem != null) {
					String title = historyItem.getTitle();
					if (title == null || title.length() == 0) {
						titleTextView.setText("-");
					} else {
						titleTextView.setText(title);
					}
					String url = historyItem.getUrl();
					if (url == null || url.length() == 0) {
						pathTextView.setText("-");
					} else {
						// Decodes percent escapes for display, so "%20" is shown as a space.
						pathTextView.setText(Uri.decode(url));
					}
				} else {
					titleTextView.setText("-");
					pathTextView.setText("-");
				}
				
				new AlertDialog.Builder(BrowserActivity.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle(R.string.menu_property)
					.setView(dialogView)
					.setCancelable(true)
					.setPositiveButton(R.string.dialog_ok
						, new NoOpDialogListener(BrowserActivity.this))
					.create()
					.show();
				break;
			case logDialogCode:
				LayoutInflater layoutInflater
				= LayoutInflater.from(BrowserActivity.this);
				View logView
				= layoutInflater.inflate(R.layout.log_dialog, null);
				// Declared final because the Clear button's listener captures it.
				final EditText logEditText = (EditText) logView.findViewById(R.id.log_edittext);
				AlertDialog dialog
				= new AlertDialog.Builder(BrowserActivity.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.browser_log)
					.setView(logView)
					.setCancelable(true)
					.setPositiveButton(R.string.dialog_ok
						, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
					})
					.setNeutralButton(R.string.clear_button
						, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Clear replaces the buffer with a new empty one, so later log
								// text starts from nothing, and it also blanks the field.
								logBuffer = new StringBuffer();
								logEditText.setText(logBuffer.toString());
							}
					})
					.create();
				// The text is copied once, when the dialog is built; later changes to logBuffer do
				// not appear until the dialog is opened again.
				logEditText.setText(logBuffer.toString());
				logEditText.requestFocus();
				dialog.show();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser_view);
		LinearLayout searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		// The search bar starts hidden; every search toggle decides whether to open or close by
		// checking for GONE.
		searchLayout.setVisibility(View.GONE);
		try {
			// PluginLoader.loaded is static, so the load is attempted only until it succeeds once
			// in the process.
			if (!PluginLoader.loaded) {
				new PluginLoader();
				if (!PluginLoader.loadPlugin(this)) {
					// 判定に失敗した場合はエラーダイアログを表示します。
					Message errorMessage = new Message();
					Bundle tempData = new Bundle();
					tempData.putString(errorKey, "9999");
					errorMessage.setData(tempData);
					errorHandler.sendMessage(errorMessage);
					return;
				}
			}
		} catch (Throwable e1) {
			// Any Throwable ends setup the same way, with the exception text appended on a new
			// line after the fixed code.
			Log.e("NeoFiler Free", ExceptionFormatter.format(e1));
			// 例外の内容を添えてエラーダイアログを表示します。
			Message errorMessage = new Message();
			Bundle tempData = new Bundle();
			tempData.putString(errorKey, "9999\n" + e1.toString());
			errorMessage.setData(tempData);
			errorHandler.sendMessage(errorMessage);
			return;
		}
		progressBar = (ProgressBar) findViewById(R.id.browser_progressbar);
		progressBar.setProgress(0);
		progressText = (TextView) findViewById(R.id.browser_progress_text);
		
		Intent intent = this.getIntent();
		Uri dataUri = intent.getData();
		// Without a data URI, nothing else is set up, and the else branch shows a dialog that
		// finishes the activity.
		if (dataUri != null) {
			webView = (WebView) findViewById(R.id.webview);
			SharedPreferences pref
			= getApplicationContext().getSharedPreferences("stores", Context.MODE_PRIVATE);
			// Defaults to true when no value has been stored yet.
			scalingEnabled = pref.getBoolean(scalingSettingKey, true);
			AView aView = (AView)findViewById(R.id.aview2);
			adHeight = aView.getPortraitHeight();
			// Asset pages skip the permission checks and the ads: the ad area is hidden and adView
			// stays null. onRestart, onStop and onDestroy handle this through isAssetUrl and null
			// checks.
			if (intent.getDataString().startsWith("file:///android_asset/")) {
				isAssetUrl = true;
				aView.setVisibility(View.GONE);
			} else {
				PackageManager manager = this.getApplicationContext().getPackageManager();
				// Both INTERNET and ACCESS_NETWORK_STATE must be granted. If either is missing,
				// setup stops and the error dialog finishes the activity.
				if (manager.checkPermission(Manifest.permission.INTERNET, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
					showPermissionError();
					return;
				}
				if (manager.checkPermission(Manifest.permission.ACCESS_NETWORK_STATE, this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
					showPermissionError();
					return;
				}
				adHeight = aView.getPortraitHeight();
				LinearLayout aLinearLayout = (LinearLayout) findViewById(R.id.a_bottom_linearlayout);
				DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
				Configuration configuration = this.getResources().getConfiguration();
				int windowWidth = displayMetrics.widthPixels;
				int windowHeight = displayMetrics.heightPixels;
				// Outside portrait the values are swapped, so windowWidth and windowHeight always
				// describe portrait orientation; a 1280x800 landscape reading gives width 800 and
				// height 1280.
				if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
					windowWidth = displayMetrics.heightPixels;
					windowHeight = displayMetrics.widthPixels;
				}
				// The test uses the raw widthPixels and heightPixels, so orientation does not
				// matter; both must reach the threshold. At density 2.0 the threshold is 1456 px,
				// so 1600x2560 picks the leaderboard and 1080x1920 does not.
				int thresholdWidth = Math.round(728.0F * displayMetrics.density);
				int adType = 0;
				if (displayMetrics.widthPixels >= thresholdWidth
						&& displayMetrics.heightPixels >= thresholdWidth) {
					adType = 3;
					adHeight = 90;
					aView.layoutForWidth(displayMetrics.widthPixels, windowWidth, windowHeight);
				} else {
					aView.positionAds(windowWidth, windowHeight);
					// At density 2.0 this threshold is 936 px, so 1080x1920 picks IAB_BANNER. A
					// screen that fails both tests keeps adType 0 and gets the standard BANNER.
					int bannerThreshold = Math.round(468.0F * displayMetrics.density);
					if (displayMetrics.widthPixels >= bannerThreshold
							&& displayMetrics.heightPixels >= bannerThreshold) {
						adType = 2;
					}
				}
				switch (adType) {
					case 2:
						adView = new AdView(this, AdSize.IAB_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
						break;
					case 3:
						adView = new AdView(this, AdSize.IAB_LEADERBOARD, "YOUR_ADMOB_PUBLISHER_ID");
						break;
					default:
						adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
						break;
				}
				// The listener is registered before loadAd, so either outcome of the request
				// reaches onReceiveAd or onFailedToReceiveAd.
				adView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
				aLinearLayout.addView(adView);
				adView.setAdListener(this);
				adView.loadAd(new AdRequest());
			}
			backButton = (NaviBarImageButton) findViewById(R.id.back_button);
			// Shares goBackOrFinish with the hardware Back key, so both behave the same.
			backButton.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					goBackOrFinish();
				}
			});
			forwardButton = (NaviBarImageButton) findViewById(R.id.forward_button);
			forwardButton.setEnabled(false);
			forwardButton.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					if (webView.canGoForward()) {
						webView.goForward();
					}
				}
			});
			reloadButton = (NaviBarImageButton) findViewById(R.id.reload_button);
			reloadButton.setEnabled(false);
			reloadButton.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					webView.reload();
				}
			});
			stopButton = (NaviBarImageButton) findViewById(R.id.stop_button);
			stopButton.setOnClickListener(new OnClickListener(){
				public void onClick(View v){
					webView.stopLoading();
				}
			});
			final EditText searchEdit = (EditText) findViewById(R.id.search_text);
			NaviBarImageToggleButton searchToggleButton
			= (NaviBarImageToggleButton) findViewById(R.id.search_button);
			searchToggleButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
					// Looks the views up again on each click. The same open/close logic appears in
					// onOptionsItemSelected and MenuItemClickListener; keep all three in step.
					LinearLayout searchLayout = (LinearLayout) findViewById(R.id.search_layout);
					EditText searchEdit = (EditText) findViewById(R.id.search_text);
					NaviBarImageToggleButton searchButton = (NaviBarImageToggleButton) findViewById(R.id.search_button);
					if (searchLayout.getVisibility() == View.GONE) {
						searchLayout.setVisibility(View.VISIBLE);
						searchButton.setChecked(true);
						searchEdit.requestFocus();
					} else {
						searchLayout.setVisibility(View.GONE);
						searchButton.setChecked(false);
						// Searching for a string that is not expected to match replaces the
						// current highlights with none.
						webView.findAll(clearMatchMarker);
						searchPerformed = false;
					}
				}
			});
			searchEdit.setFilters(new InputFilter[]{new NewlineFilter()});
			NaviBarImageButton nextButton = (NaviBarImageButton) findViewById(R.id.search_next_button);
			nextButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
					// true steps forward through the matches; prevButton passes false to step
					// backward.
					webView.findNext(true);
				}
			});
			NaviBarImageButton prevButton = (NaviBarImageButton) findViewById(R.id.search_prev_button);
			prevButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
					webView.findNext(false);
				}
			});
			// Both stay disabled until SearchTextWatcher sees non-empty text.
			nextButton.setEnabled(false);
			prevButton.setEnabled(false);
			
			searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this, searchEdit));
			searchEdit.addTextChangedListener(new SearchTextWatcher(this, searchEdit, nextButton, prevButton));

			menuButton = (NaviBarImageButton) findViewById(R.id.menu_button);
			menuButton.setEnabled(false);
			menuButton.setOnClickListener(new MenuButtonClickListener(this));

			WebChromeClient chromeClient;
			// API 8 and above get BrowserChromeClientApi8; older releases get BrowserChromeClient.
			if(Build.VERSION.SDK_INT >= 8){
				chromeClient = new BrowserChromeClientApi8(this);
			} else {
				chromeClient = new BrowserChromeClient(this);
			}
			webView.setWebChromeClient(chromeClient);
			webView.setWebViewClient(new BrowserWebViewClient(this));
	
			WebSettings webSetting = webView.getSettings();
			// Turns the cache off so each load goes to the source, enables JavaScript, sets zoom
			// controls from the stored flag, and keeps the WebView from saving passwords and form
			// data.
			webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSetting.setJavaScriptEnabled(true);
			webSetting.setLightTouchEnabled(true);
			webSetting.setBuiltInZoomControls(scalingEnabled);
			webSetting.getLoadsImagesAutomatically();
			webSetting.setUseWideViewPort(true);
			webSetting.setSavePassword(false);
			webSetting.setSaveFormData(false);
			
			NaviBarImageToggleButton scalingBtn = (NaviBarImageToggleButton) findViewById(R.id.scaling_button);
			scalingBtn.setChecked(scalingEnabled);
			// The listener keeps this WebSettings object, so toggling changes zoom on the live
			// WebView.
			scalingBtn.setOnClickListener(new ScalingToggleListener(this, scalingBtn, webSetting));
		
			webView.setClickable(true);
			webView.setFocusable(true);
			String loadUrl;
			if (URLUtil.isFileUrl(intent.getDataString())) {
				loadUrl = "content://com.veltebex.android.neofilerfree.fileproviderfile://" + Uri.encode(intent.getDataString().substring("file://".length()));
			} else {
				loadUrl = dataUri.toString();
			}
			webView.loadUrl(loadUrl);
		} else {
			// Not cancelable; FinishActivityListener closes the activity when OK is pressed.
			AlertDialog errorDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.file_path_not_appointed_error)
				.setPositiveButton(R.string.dialog_ok, new FinishActivityListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
			errorDialog.setCancelable(false);
			errorDialog.show();
		}
	}

	/**
	 * オプションメニューを作成します。
	 *
	 * @param menu		: メニューを表します。
	 * @return		Boolean: 常にTrueを返却します。
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The third argument is the display order, so search, properties, log and exit appear in
		// that order.
		menu.add(0, searchItemId, 1, R.string.menu_search).setIcon(R.drawable.ic_menu_search);
		menu.add(0, propertyItemId, 2, R.string.menu_property).setIcon(android.R.drawable.ic_menu_info_details);
		if (Build.VERSION.SDK_INT >= 7) {
			menu.add(0, logItemId, 3, R.string.browser_log).setIcon(R.drawable.ic_menu_log);
		}
		menu.add(0, exitItemId, 3, R.string.menu_exit).setIcon(R.drawable.ic_menu_exit);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.stopLoading();
			adView = null;
		}
		SharedPreferences pref
		= getApplicationContext().getSharedPreferences("stores", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		// commit writes synchronously, so the scaling choice is stored before the rest of teardown
		// runs and is read back on the next onCreate.
		prefEditor.putBoolean(scalingSettingKey, scalingEnabled);
		prefEditor.commit();
		// Both clients are detached before destroy, so the WebView no longer references the
		// listener objects that hold this activity.
		if (webView != null) {
			webView.stopLoading();
			webView.setWebChromeClient(null);
			webView.setWebViewClient(null);
			WebViewHelper.release(webView);
			webView.destroy();
			webView = null;
			System.gc();
		}
	}

	@Override
	public void onDismissScreen(Ad ad) {
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		// Reports failure under the same "isGetSuccess" key that onReceiveAd sets to true, so
		// adResultHandler receives either outcome as a queued message.
		Message resultMessage = new Message();
		Bundle tempData = new Bundle();
		tempData.putBoolean(
				"isGetSuccess"
				, false);
		resultMessage.setData(tempData);
		adResultHandler.sendMessage(resultMessage);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed and returns true; every other key goes to the default handling.
		boolean result = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				goBackOrFinish();
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		return result;
	}

	/**
	 * Steps back through WebView history while it can; once at the first page, Back closes the
	 * browser.
	 */
	final void goBackOrFinish() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
			case searchItemId:
				// Same toggle as the navigation search button and the first entry of the menu
				// dialog.
				LinearLayout searchLayout = (LinearLayout) findViewById(R.id.search_layout);
				EditText searchEdit = (EditText) findViewById(R.id.search_text);
				NaviBarImageToggleButton searchButton = (NaviBarImageToggleButton) findViewById(R.id.search_button);
				if (searchLayout.getVisibility() == View.GONE) {
					searchLayout.setVisibility(View.VISIBLE);
					searchButton.setChecked(true);
					searchEdit.requestFocus();
				} else {
					searchLayout.setVisibility(View.GONE);
					searchButton.setChecked(false);
					webView.findAll(clearMatchMarker);
					searchPerformed = false;
				}
				break;
			case propertyItemId:
				showOptionDialog(propertyDialogCode);
				break;
			case logItemId:
				showOptionDialog(logDialogCode);
				break;
			case exitItemId:
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		return result;
	}
	
	/**
	 * When true, onPrepareOptionsMenu greys out the Properties item each time the menu is shown.
	 */
	boolean propertyMenuDisabled = false;

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// findItem always finds this item, because onCreateOptionsMenu adds it unconditionally.
		menu.findItem(propertyItemId).setEnabled(!propertyMenuDisabled);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	/**
	 * 広告取得結果を処理するハンドラです。
	 */
	private Handler adResultHandler = new AdResultHandler(this);

	/**
	 * Null for asset pages and when onCreate stops early; onDestroy sets it back to null.
	 */
	AdView adView;
	/**
	 * アセット内のページを表示しているかどうかです。
	 */
	private boolean isAssetUrl = false;

	@Override
	public void onReceiveAd(Ad ad) {
		// The flag is set before the message is posted.
		adReceived = true;
		Message resultMessage = new Message();
		Bundle tempData = new Bundle();
		tempData.putBoolean(
				"isGetSuccess"
				, true);
		resultMessage.setData(tempData);
		adResultHandler.sendMessage(resultMessage);
	}

	/**
	 * Set true in onReceiveAd; nothing in this class sets it back to false.
	 */
	boolean adReceived = false;
	private int adHeight;

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop stopped ad loading, so a fresh request is made on return, but only for non-asset
		// pages whose ad is not hidden.
		if (!isAssetUrl && this.adView != null && this.adView.getVisibility() != View.GONE) {
			adView.loadAd(new AdRequest());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Ad loading stops whenever the screen is no longer visible; onRestart requests again.
		if (adView != null) {
			adView.stopLoading();
		}
	}
}
