/*
 * The app's main file-browser screen. Startup runs in a fixed order: it reads the start folder
 * from the "stores" preferences, handles a file or folder passed in the launching intent, restores
 * saved state, builds a list or grid over one FileListAdapter, and lists the folder. It then
 * restores any interrupted edit operation and, if the network permissions are granted, adds an ad
 * banner sized to the screen and loads the plugin once. Most state, such as currentDir,
 * navHistory, fileAdapter and the edit fields, is inherited and shared with
 * AbstractFileListActivity. The back key climbs toward the home folder, and onStop waits for the
 * worker threads to end.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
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
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.veltebex.android.neofilerfree.taskmanager.TaskManagerActivity;
import com.veltebex.android.format.PluginLoader;
import com.veltebex.android.ui.NaviBarImageButton;
import com.veltebex.android.ui.a.AView;

import java.io.File;

/**
 * Ad callbacks arrive here through AdListener; the two result callbacks turn the outcome into a
 * Message carrying the boolean "isGetSuccess" and post it to adHandler.
 */
public class MainActivity extends AbstractFileListActivity implements
		AdListener {

	/**
	 * Starts as the AView portrait height in onCreate and is set to 90 when the leaderboard size
	 * is chosen.
	 */
	private int adHeight;

	/**
	 * Root that back-key navigation climbs toward; set in loadPreferences, and sdCardDir stands in
	 * when this folder no longer exists.
	 */
	private File homeFolder;
	/**
	 * When true, pressing back while already in the root folder goes to the default key handling
	 * instead of being consumed; re-read whenever the settings screen returns RESULT_OK.
	 */
	private boolean finishedInHomeFolder;
	
	AdView adView;
	/**
	 * Set to true in onReceiveAd and never reset in this class.
	 */
	boolean adReceived = false;
	
	/**
	 * Receives the ad success or failure messages built by onReceiveAd and onFailedToReceiveAd.
	 */
	private Handler adHandler = new ProgressHandler(this);

	/**
	 * Has its own case in showActionDialog ahead of the default, so this id is never passed to the
	 * base class.
	 */
	private final int settingsDialogId = 200;

	
	/**
	 * Menu ids handled in onOptionsItemSelected alongside the inherited MENU_* ids; searchMenuId
	 * is also looked up in onPrepareOptionsMenu.
	 */
	private final int searchMenuId = 10;
	private final int settingsMenuId = 11;
	private final int taskManagerMenuId = 12;
	
	/**
	 * Request codes matched in onActivityResult; every result, matched or not, is still passed to
	 * the base class afterward.
	 */
	private final int searchRequestCode = 220;
	private final int settingsRequestCode = 290;
	private final int bookmarksSettingsRequestCode = 291;
	
	/**
	 * A RESULT_OK from either editor stores the returned saved path in externalViewedName, which
	 * onResume uses as the item to select when it reloads the folder.
	 */
	private final int textEditorRequestCode = 500;
	private final int paintRequestCode = 501;
	
    // These are variables for saving state.
    private final String savedCandidateNameKey = "SAVED_CANDIDATE_NAME_KEY";
    /**
     * Each key is written in onSaveInstanceState and read back in onCreate, so a key must keep the
     * same value in both places.
     */
    private final String savedCandidateIsDirKey = "SAVED_CANDIDATE_IS_DIR_KEY";
    private final String savedCurrentDirKey = "SAVED_CURRENT_DIR_KEY";
    private final String savedSelectedFileKey = "SAVED_SELECTED_FILE_KEY";
    private final String savedSelectedFileIndexKey = "SAVED_SELECTED_FILE_INDEX_KEY";

    /**
     * Keys for the in-progress edit operation: target folders, overwrite choices, the file lists
     * and their cursors, and error paths. onCreate restores them only after the folder has been
     * listed.
     */
    private final String savedSelectedEditDirKey = "SAVED_SELECTED_EDIT_DIR_KEY";
    private final String savedConfirmCurrentFileKey = "SAVED_CONFIRM_CURRENT_FILE_KEY";
    private final String savedConfirmNewFileKey = "SAVED_CONFIRM_NEW_FILE_KEY";
    private final String savedDestEditDirKey = "SAVED_DEST_EDIT_DIR_KEY";
    private final String savedEditFilesApplyAllKey = "SAVED_EDIT_FILES_APPLY_ALL_KEY";
    private final String savedIsOverWriteAllKey = "SAVED_IS_OVER_WRITE_ALL_KEY";
    private final String savedIsMultipleEditKey = "SAVED_IS_MULTIPLE_EDIT_KEY";
    private final String savedEditFileNamesIndexKey = "SAVED_EDIT_FILE_NAMES_INDEX_KEY";
    private final String savedEditFileNamesKey = "SAVED_EDIT_FILE_NAMES_KEY";
    /**
     * The saved process id decides which interrupted operation onCreate restarts or reports.
     */
    private final String savedCurrentProcessIdKey = "SAVED_CURRENT_PROCESS_ID_KEY";
    private final String savedEditFilePathsKey = "SAVED_EDIT_FILE_PATHS_KEY";
    private final String savedEditFilePathsIndexKey = "SAVED_EDIT_FILE_PATHS_INDEX_KEY";
    private final String savedEditErrorFilePathsKey = "SAVED_EDIT_ERROR_FILE_PATHS_KEY";
    private final String savedEditErrorFilePathsForOverwriteKey = "SAVED_EDIT_ERROR_FILE_PATHS_FOR_OVERWRITE_KEY";
    /**
     * When this flag restores as true, onCreate resumes no operation.
     */
    private final String savedIsDialogShowKey = "SAVED_IS_DIALOG_SHOW_KEY";

	 // Shown when a required permission is not granted.
	 private void showPermissionErrorDialog() {
	        // The dialog can be closed only through its OK button, whose MainExitDialogListener
	        // receives the click.
	        AlertDialog anErrorDialog = new AlertDialog.Builder(this)
            .setTitle(R.string.error_dialog_title)
            .setMessage(R.string.unjust_permission_error)
            .setPositiveButton(R.string.dialog_ok, new MainExitDialogListener(this))
            .setIcon(android.R.drawable.ic_dialog_alert)
            .create();
	        // Without this, the back key could dismiss the dialog and leave the screen running
	        // without the permission.
	        anErrorDialog.setCancelable(false);
	        anErrorDialog.show();
	}

	/**
	 * Builds three dialogs here, the main menu, the "new" chooser and the settings list, and hands
	 * every other id to the base class.
	 */
	@Override
	public final void showActionDialog(int aDialogId) {

		switch (aDialogId) {

		case DIALOG_MENU:
			// These labels are shown in this order; MainMenuItemClickListener receives the taps on
			// the rows and is given the dialog.
			CharSequence[] mainMenuItems = { 
					getText(R.string.menu_new).toString(), 
					getText(R.string.menu_multiple_edit).toString(),
					getText(R.string.menu_bookmarks).toString(), 
					getText(R.string.menu_search).toString(),
					getText(R.string.menu_view).toString(),
					getText(R.string.menu_task_manager).toString(),
					getText(R.string.menu_storage_info).toString(),
					getText(R.string.menu_settings).toString(),
					getText(R.string.menu_help).toString(),
					getText(R.string.menu_exit).toString(), };
			
			// A custom list layout is used instead of setItems, so the click listener is attached
			// to the ListView directly.
			LayoutInflater inflater = LayoutInflater.from(this);
	        View layout = inflater.inflate(R.layout.nochoice_select_dialog, null);
			ListView itemList = (ListView) layout.findViewById(R.id.list_nochoice);
			AlertDialog aMainMenuDialog = new AlertDialog.Builder(this)
			.setTitle(R.string.menu_menu)
			.setView(layout)
			.setCancelable(true)
			.create();
			
			itemList.setAdapter(new ArrayAdapter(this, R.layout.dialog_list_item_inverse, mainMenuItems));
			itemList.setOnItemClickListener(new MainMenuItemClickListener(this, aMainMenuDialog));
			// Selects and highlights the first row so the menu can be driven from the keyboard or
			// trackball right away.
			itemList.setSelection(0);
			itemList.setSelected(true);
			aMainMenuDialog.show();
			break;

		// Rows come from R.array.new_choice_list, and the choice goes to FileActionDialogListener.
		case DIALOG_NEW_CHOICE:
			AlertDialog newDialog = new AlertDialog.Builder(this).setTitle(
					R.string.new_dialog_title).setItems(
					R.array.new_choice_list, new FileActionDialogListener(this))
					.create();
			newDialog.show();
			break;

		// Reached from the settings options-menu item; the rows come from R.array.settings_list
		// and are handled by MainMenuDialogListener.
		case settingsDialogId:
			// settings
			AlertDialog settingsDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.menu_settings).setItems(
							R.array.settings_list,
							new MainMenuDialogListener(this)).create();
			settingsDialog.show();
			break;

		default:
			super.showActionDialog(aDialogId);
		}
	}

	// Flags the running task as cancelled.
	protected final void refreshView() {
		// Only the flag changes; no folder is reloaded here.
		taskCancelled = true;
	}

	@Override
	protected final void loadPreferences() {
		super.loadPreferences();
		
		// Mode 0 is MODE_PRIVATE; the same "stores" file is read again in savePreferences and
		// onActivityResult.
		SharedPreferences aPreferences = this.getApplicationContext()
				.getSharedPreferences("stores", 0);

		boolean isOpenedLastFolder = aPreferences.getBoolean(
				"main_opened_last_folder", true);

		String lastFolder = aPreferences.getString("main_last_folder", null);

		boolean isUseHomeFolder = aPreferences.getBoolean(
				"main_use_home_folder", true);

		String homeFolderPath = aPreferences.getString("main_home_folder_path",
				null);

		// With no saved last folder, the home-folder settings are not consulted at all and both
		// folders start at sdCardDir.
		if (lastFolder == null) {
			currentDir = sdCardDir;
			homeFolder = sdCardDir;
		} else {
			File tempFile = new File(lastFolder);
			if (tempFile.exists() && tempFile.isDirectory() && isOpenedLastFolder) {
				currentDir = tempFile;
				homeFolder = sdCardDir;
			} else {
				if (!isOpenedLastFolder && isUseHomeFolder && homeFolderPath != null) {
					tempFile = new File(homeFolderPath);
					if (tempFile.exists() && tempFile.isDirectory()) {
						currentDir = tempFile;
					} else {
						currentDir = sdCardDir;
					}
				} else {
					currentDir = sdCardDir;
				}
				// When the last folder is not reopened, the home becomes whatever folder was
				// chosen, the sdCardDir fallback included, so back navigation stops there.
				homeFolder = currentDir;
			}
		}

		// Read on every path, independent of which folder was chosen.
		finishedInHomeFolder = aPreferences.getBoolean(
				"main_finished_in_home_folder", true);
	}

	@Override
	protected final void savePreferences() {
		super.savePreferences();
		SharedPreferences prefs = this.getApplicationContext()
				.getSharedPreferences("stores", 0);
		SharedPreferences.Editor editor = prefs.edit();

		// currentDir must be non-null here, because its absolute path is taken directly.
		editor.putString("main_last_folder", currentDir
						.getAbsolutePath());

		editor.commit();
	}
	
	/**
	 * Handles the results of the screens started with the request codes above, then always calls
	 * the base implementation.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		
		switch (requestCode) {
		
		// Nothing extra is done here; the base implementation still sees this result.
		case bookmarksSettingsRequestCode :
			break;
			
		case settingsRequestCode :
			switch (resultCode) {
			case android.app.Activity.RESULT_OK:
				SharedPreferences prefs = this.getApplicationContext()
				.getSharedPreferences("stores", 0);
				// Only this setting is re-read after settings close; the start-folder settings
				// take effect on the next loadPreferences.
				finishedInHomeFolder = prefs.getBoolean(
						"main_finished_in_home_folder", true);
				break;
			}
			break;
		
		case searchRequestCode :
			switch (resultCode) {
			case android.app.Activity.RESULT_OK:
				String dirPath = data.getStringExtra("com.veltebex.android.neofilerfree.SearchBrowseDirPath");
				// History is cleared because the search result folder was not reached by stepping
				// down, so later back presses find no entry and select position 0.
				navHistory.clear();
				currentDir = new File(dirPath);
				// Lists the folder with no selection name and index 0, so the listing starts at
				// the top.
				loadDirectory(currentDir, null, false, fileAdapter, 0, null);
				break;
			}
			break;
			
		case textEditorRequestCode :
			switch (resultCode) {
			case android.app.Activity.RESULT_OK:
				// On RESULT_OK, data is expected to carry this extra.
				externalViewedName = data.getStringExtra("com.veltebex.android.neofilerfree.TextEditorSavedPath");
				break;
			}
			break;
			
		case paintRequestCode :
			switch (resultCode) {
			case android.app.Activity.RESULT_OK:
				externalViewedName = data.getStringExtra("com.veltebex.android.neofilerfree.PaintSavedPath");
				break;
			}
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * Called when the activity is first created. 
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		loadPreferences();

		Intent theIntent = this.getIntent();
		if (theIntent != null) {
			Uri dataUri = theIntent.getData();
			if (dataUri != null) {
				String dataUriString = this.getIntent().getDataString();
				
				// Any scheme other than file shows an error and returns before setContentView, so
				// no listing or ad is set up.
				if (!(URLUtil.isFileUrl(dataUriString))) {
					AlertDialog anDialog = new AlertDialog.Builder(this)
							.setTitle(R.string.error_dialog_title)
							.setMessage(getText(R.string.unsupported_scheme_error).toString() + "\n\n"
											+ getText(R.string.file_property_dialog_path_title).toString() + "\n" + theIntent.getDataString())
							.setPositiveButton(R.string.dialog_ok,
									new MainCloseDialogListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.create();

					anDialog.setCancelable(false);
					anDialog.show();
					return;
				}
				
				String filePath = dataUriString.substring(7);
				filePath = Uri.decode(filePath);
				File theData = new File(filePath);

				if (!theData.exists()) {
					AlertDialog anDialog = new AlertDialog.Builder(this)
							.setTitle(R.string.error_dialog_title)
							.setMessage(getText(R.string.path_not_exist_error).toString() + "\n\n"
											+ getText(R.string.file_property_dialog_path_title).toString() + "\n" + theData.getAbsolutePath())
							.setPositiveButton(R.string.dialog_ok,
									new MainQuitDialogListener(this))
							.setIcon(android.R.drawable.ic_dialog_alert)
							.create();

					anDialog.setCancelable(false);
					anDialog.show();
					return;
				}
				
				// A directory becomes the starting folder, while a file is opened and this screen
				// finishes without showing a listing.
				if (theData.isDirectory()) {
					currentDir = theData;
				} else {
					this.openFile(theData);
					finish();
					return;
				}
			}
		}
		
		if (savedInstanceState != null) {
			String theStringData = savedInstanceState
			.getString(savedCurrentDirKey);
			if (theStringData != null) {
				currentDir = new File(theStringData);
			}
			theStringData = savedInstanceState
			.getString(savedSelectedFileKey);
			if (theStringData != null) {
				selectedFile = new File(theStringData);
			}			
			// Defaults to 0 when no index was saved, which happens when the list was empty.
			selectedIndex = savedInstanceState.getInt(
					savedSelectedFileIndexKey, 0);
		}

		setContentView(R.layout.main);

		NaviBarImageButton theButton = (NaviBarImageButton) findViewById(R.id.add_button);
		theButton.setOnClickListener(new MainPrimaryClickListener(this));

		theButton = (NaviBarImageButton) findViewById(R.id.menu_button);
		theButton.setOnClickListener(new MainSecondaryClickListener(this));

		pathView = (EditText) findViewById(R.id.main_path_text);
		// Filters what is typed into the path field; PathInputListener handles the editor action.
		pathView.setFilters(new InputFilter[] { new ControlCharInputFilter() });
		pathView.setOnEditorActionListener(new PathInputListener(this));

		navBarButton = (NaviBarImageButton) this.findViewById(R.id.main_up_button);

		fileAdapter = new FileListAdapter(this, this);
		// The layout holds both a list and a grid. The first lookup only hides the unused view,
		// and listView is then reassigned to the shown one: display type 0 gives the list with
		// view mode 1, and any other value gives the grid with view mode 4.
		if (displayType == 0) {
			fileAdapter.setViewMode(1);
			listView = (GridView) findViewById(R.id.main_grid);
			listView.setVisibility(View.GONE);
			listView = (ListView) findViewById(R.id.main_list);
			((ListView) listView).setAdapter(fileAdapter);
		} else {
			fileAdapter.setViewMode(4);
			listView = (ListView) findViewById(R.id.main_list);
			listView.setVisibility(View.GONE);
			listView = (GridView) findViewById(R.id.main_grid);
			((GridView) listView).setAdapter(fileAdapter);
		}

		// The activity itself handles clicks, long clicks, scrolling and keys on whichever view is
		// shown.
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnKeyListener(this);

		String selectedFileName = null;
		if (selectedFile != null) {
			selectedFileName = selectedFile.getName();
		}
		// Passes the saved index and file name so the previous selection is restored after
		// rotation or recreation.
		this.loadDirectory(currentDir, null, false, fileAdapter, selectedIndex, selectedFileName);

		navBarButton.setOnClickListener(new ParentDirectoryClickListener(this));

		// Edit-operation state is restored after the listing is loaded and the listeners are set.
		if (savedInstanceState != null) { // Restore previous state if needed.
			candidateName = savedInstanceState.getString(savedCandidateNameKey);
			candidateIsDir = savedInstanceState.getBoolean(savedCandidateIsDirKey);
			
			String theStringData = savedInstanceState
					.getString(savedSelectedEditDirKey);
			if (theStringData != null) {
				editDir = new File(theStringData);
			}
			theStringData = savedInstanceState
					.getString(savedConfirmCurrentFileKey);
			if (theStringData != null) {
				confirmCurrentFile = new File(theStringData);
			}
			theStringData = savedInstanceState.getString(savedConfirmNewFileKey);
			if (theStringData != null) {
				confirmNewFile = new File(theStringData);
			}
			theStringData = savedInstanceState.getString(savedDestEditDirKey);
			if (theStringData != null) {
				copyTarget = new File(theStringData);
			}
			
			applyAllEdits = savedInstanceState.getBoolean(savedEditFilesApplyAllKey);
			overwriteAll = savedInstanceState.getBoolean(savedIsOverWriteAllKey);
			selectedNames = savedInstanceState.getStringArray(savedEditFileNamesKey);
			nameIndex = savedInstanceState.getInt(savedEditFileNamesIndexKey);
			multipleEdit = savedInstanceState.getBoolean(savedIsMultipleEditKey);
			editedPaths = savedInstanceState.getStringArrayList(savedEditFilePathsKey); 
			editedPathIndex = savedInstanceState.getInt(savedEditFilePathsIndexKey);
			errorPaths = savedInstanceState.getStringArrayList(savedEditErrorFilePathsKey);
			overwriteErrorPaths = savedInstanceState.getStringArrayList(savedEditErrorFilePathsForOverwriteKey);
			processId = savedInstanceState.getInt(savedCurrentProcessIdKey);
			dialogShowing = savedInstanceState.getBoolean(savedIsDialogShowKey);
			
			// An operation that was interrupted while no dialog was showing is resumed or
			// reported. Example: processId PROCESS_COPY restarts with startCopy. Uncompress and
			// compress show their error dialogs, and encrypt and decrypt post an error text to
			// errorHandler. Any other id does nothing.
			if (!dialogShowing) {
				switch (processId) {
					case PROCESS_MOVE:
						this.startMove();
						break;
					case PROCESS_COPY:
						this.startCopy();
						break;
					case PROCESS_DELETE:
						this.startDelete();
						break;
					case PROCESS_UNCOMPRESS:
						this.showActionDialog(DIALOG_UNCOMPRESS_ERROR);
						dismissScanDialog();
						dismissProcessingDialog();
						break;
					case PROCESS_COMPRESS_FOLDER:
						this.showActionDialog(DIALOG_COMPRESS_ERROR);
						dismissScanDialog();
						dismissProcessingDialog();
						break;
					case PROCESS_ENCRYPT:
						dismissScanDialog();
						dismissProcessingDialog();
						// errorHandler reads the text from the "ErrorMessage" key of the message
						// bundle.
						Message msg = new Message();
						Bundle msgBundle = new Bundle();
						msgBundle.putString("ErrorMessage", getText(R.string.encryption_failure_error).toString());
						msg.setData(msgBundle);
						errorHandler.sendMessage(msg);
						break;
					case PROCESS_DECRYPT:
						dismissScanDialog();
						dismissProcessingDialog();
						msg = new Message();
						msgBundle = new Bundle();
						msgBundle.putString("ErrorMessage", getText(R.string.decryption_failure_error).toString());
						msg.setData(msgBundle);
						errorHandler.sendMessage(msg);
						break;
				}
			}
		}

	      // If either network permission is missing, only the error dialog is shown; neither the
	      // ad nor the plugin is set up.
	      PackageManager pm = this.getApplicationContext().getPackageManager();
	      if (pm.checkPermission("android.permission.INTERNET", this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
	    	showPermissionErrorDialog();
	      } else if (pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", this.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
		    	showPermissionErrorDialog();	    
      } else {
    		
      	AView aview = (AView) MainActivity.this.findViewById(R.id.aview2);
	    	adHeight = aview.getPortraitHeight();
	    	
			LinearLayout aBottomLayout = (LinearLayout) MainActivity.this.findViewById(R.id.a_bottom_linearlayout);
		      DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		        Configuration config = this.getResources().getConfiguration();
		        // Normalizes the screen to a shorter and a longer side. Example: 800x480 in
		        // landscape gives shorter 480 and longer 800.
		        int shorterPixels = metrics.widthPixels;
		        int longerPixels = metrics.heightPixels;
		        if(config.orientation != Configuration.ORIENTATION_PORTRAIT) {
		              shorterPixels = metrics.heightPixels;
		              longerPixels = metrics.widthPixels;
		        }
		 
		        int adSize = 0;
		        // Thresholds are in dp, scaled by density. Example: at density 1.5 the 728
		        // threshold is 1092 px, and both width and height must reach it to pick size 3.
		        // Otherwise the 468 threshold, 702 px at the same density, picks size 2, and
		        // anything smaller falls to the standard banner.
		        int dimension = Math.round(728f * metrics.density);
		        if (metrics.widthPixels >= dimension &&
		        		metrics.heightPixels >= dimension) {
		        	adSize = 3;
		        	adHeight = 90;
			    	// Only the largest size lays out the AView by width; the other sizes use
			    	// positionAds with the normalized sides.
			    	aview.layoutForWidth(metrics.widthPixels, shorterPixels, longerPixels);		              
		        } else {
			    	aview.positionAds(shorterPixels, longerPixels);
		              dimension = Math.round(468f * metrics.density);
		              if (metrics.widthPixels >= dimension &&
		            		metrics.heightPixels >= dimension) {
		            	  adSize = 2;
		              }
		        }

		        switch (adSize) {
	            		case 2 :
	            			adView = new AdView(this, AdSize.IAB_BANNER, "YOUR_ADMOB_PUBLISHER_ID");	            			
	            			break;
	            		case 3 : 
	            			adView = new AdView(this, AdSize.IAB_LEADERBOARD, "YOUR_ADMOB_PUBLISHER_ID");
	            			break;
	            		default :
	            			adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		              
		        }
			      // The listener is attached before loadAd, so the results of this first request
			      // reach onReceiveAd or onFailedToReceiveAd.
			      adView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
	    		aBottomLayout.addView(adView);
				adView.setAdListener(this);
			    		 
	    		adView.loadAd(new AdRequest());
	    		
		    	try {
		    		 // The static loaded flag keeps the plugin from being loaded again in the same
		    		 // process. A false result from loadPlugin, or any Throwable, is reported by
		    		 // sending an "ErrorMessage" message to progressHandler.
		    		 if (!PluginLoader.loaded) {
		    				 new PluginLoader();
							 if (PluginLoader.loadPlugin(this) == false) {
									Message msg = new Message();
									Bundle msgBundle = new Bundle();
									msgBundle.putString("ErrorMessage", "9999");
									msg.setData(msgBundle);
									progressHandler.sendMessage(msg);
		    		 }
		    			
		    		 }
				} catch (Throwable e) {
					Log.e("NeoFiler Free", com.veltebex.android.util.ExceptionFormatter.format(e));
					Message msg = new Message();
					Bundle msgBundle = new Bundle();
					msgBundle.putString("ErrorMessage", "9999" + "\n" + e.toString());
					msg.setData(msgBundle);
					progressHandler.sendMessage(msg);
				}
      }
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item IDs here are shared with onOptionsItemSelected and onPrepareOptionsMenu, which
		// looks up MENU_MULTIPLE_EDIT and searchMenuId.
		menu.add(Menu.NONE, MENU_NEW, 0, R.string.menu_new).setIcon(
				android.R.drawable.ic_menu_add);
		// Several items share order 1, so they appear in the order they are added.
		menu.add(Menu.NONE, MENU_MULTIPLE_EDIT, 1, R.string.menu_multiple_edit).setIcon(R.drawable.ic_menu_multiple_edit);
		menu.add(Menu.NONE, MENU_BOOKMARKS, 1, R.string.menu_bookmarks).setIcon(R.drawable.ic_menu_bookmarks);
		menu.add(Menu.NONE, searchMenuId, 1, R.string.menu_search).setIcon(R.drawable.ic_menu_search);
		menu.add(Menu.NONE, MENU_VIEW, 2, R.string.menu_view).setIcon(R.drawable.ic_menu_view);
		menu.add(Menu.NONE, taskManagerMenuId, 3, R.string.menu_task_manager);
		menu.add(Menu.NONE, MENU_STORAGE_INFO, 4, R.string.menu_storage_info);
		menu.add(Menu.NONE, settingsMenuId, 5, R.string.menu_settings)
				.setIcon(android.R.drawable.ic_menu_preferences);
		menu.add(Menu.NONE, MENU_HELP, 6, R.string.menu_help).setIcon(
				android.R.drawable.ic_menu_help);
		menu.add(Menu.NONE, MENU_EXIT, 7, R.string.menu_exit);

		return true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.stopLoading();
		    adView = null;
		}
		// Runs after super.onDestroy and relies on currentDir still being set.
		this.savePreferences();
		taskCancelled = true;
	}
	
	public void onDismissScreen(Ad ad) {
	}

	/**
	 * adReceived is left unchanged on failure.
	 */
	public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
		Message msg = new Message();
		Bundle msgBundle = new Bundle();
		msgBundle.putBoolean("isGetSuccess", false);
		msg.setData(msgBundle);
		adHandler.sendMessage(msg);
	}

	  /**
	   * Back climbs toward the root folder, which is homeFolder or, if that is gone, sdCardDir.
	   * Example: with root /sdcard and current /sdcard/Music/Rock, back goes to /sdcard/Music and
	   * restores the position recorded in navHistory. From the root itself, back is consumed
	   * unless finishedInHomeFolder is set.
	   */
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		    // Make the back key behave same as up key.
		    switch (keyCode) {
		    case KeyEvent.KEYCODE_BACK:
		    	String rootPath = "";
		    	if (homeFolder.exists()) {
		    		rootPath = homeFolder.getAbsolutePath();
		    	} else {
		    		rootPath = sdCardDir.getAbsolutePath();
		    	}
		        String currentPath = currentDir.getAbsolutePath();
		        if (!currentPath.equals(rootPath))
		        {
		        	// The current folder is inside the root, so one step up is taken.
		        	if (currentPath.startsWith(rootPath))
		        	{
			        	String parentName = currentDir.getParent();
						int position = 0;
						String oldItemName = null;
	
						// Searches history newest first for the parent's entry and removes it,
						// restoring that folder's scroll position and selected name; with no
						// match, the listing starts at position 0.
						for (int j = navHistory.size()-1; j >= 0; j--) {
							NavigationEntry navEntry = navHistory.get(j);
							if (navEntry.name.equals(parentName)) {
								navHistory.remove(j);
								position = navEntry.iconNo;
								oldItemName = navEntry.selectedName;
								break;
							}
						}
						
						currentDir = currentDir.getParentFile();
		
						this.loadDirectory(currentDir, null, false, fileAdapter, position, oldItemName);
		        	} else if (rootPath.startsWith(currentPath)) {
		        		String parentName = null;
						File tempDir = homeFolder;						
						File parentFile = homeFolder.getParentFile();
						while (true) {
		        			parentName = parentFile.getAbsolutePath();
		        			if (parentName.equals(currentPath)) {
		        				break;
		        			} else {
		        				tempDir = parentFile;
		        				parentFile = tempDir.getParentFile();
		        			}
		        		}
		        		currentDir = tempDir;
		        		this.loadDirectory(currentDir, null, false, fileAdapter, 0, null);
		        	} else {
		        		// The current folder is outside the root's line, so plain parent
		        		// navigation is used, with the same history lookup.
		        		File parentFile = currentDir.getParentFile();
						if (parentFile != null) {

							String parentName = parentFile.getAbsolutePath();
							int position = 0;
							String oldItemName = null;

							for (int j = navHistory.size() - 1; j >= 0; j--) {
								NavigationEntry navEntry = navHistory.get(j);
								if (navEntry.name.equals(parentName)) {
									navHistory.remove(j);
									position = navEntry.iconNo;
									oldItemName = navEntry.selectedName;
									break;
								}
							}
							
							currentDir = parentFile;
							this.loadDirectory(currentDir, null, false, fileAdapter, position, oldItemName);
						} else {
							// At a filesystem root there is no parent, so back steps down toward
							// home using the same ancestor walk.
							String parentName = null;
							File tempDir = homeFolder;				
							File ancestor = homeFolder.getParentFile();
							while (true) {
							parentName = ancestor.getAbsolutePath();
							if (parentName.equals(currentPath)) {
								break;
							} else {
								tempDir = ancestor;
								ancestor = tempDir.getParentFile();
							}
							}
							currentDir = tempDir;
							this.loadDirectory(currentDir, null, false, fileAdapter, 0, null);
						}
		        	}
		        }
		        else if (finishedInHomeFolder) {
		        	return super.onKeyDown(keyCode, event);
		        }
		        
			    	// Every navigation case consumes the key so the activity stays open.
			    	return true;
		    default:
				return super.onKeyDown(keyCode, event);

		    }		    
		  }
	
	public void onLeaveApplication(Ad ad) {
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		switch (item.getItemId()) {
		case MENU_MULTIPLE_EDIT:
			this.showActionDialog(DIALOG_MULTI_EDIT);
			break;
		case searchMenuId:
			// The current folder is sent as the search base; the chosen result folder comes back
			// in onActivityResult under the same extra name.
			Intent intent = new Intent(this.getApplication(),
					com.veltebex.android.neofilerfree.SearchActivity.class);
			intent.putExtra("com.veltebex.android.neofilerfree.SearchBrowseDirPath", currentDir.getAbsolutePath());			
			this.startActivityForResult(intent, searchRequestCode);
			break;
		case settingsMenuId:
			this.showActionDialog(settingsDialogId);
			break;
		case taskManagerMenuId:
			startActivity(new android.content.Intent(this.getApplication(),
					com.veltebex.android.neofilerfree.taskmanager.TaskManagerActivity.class));
			break;
		case MENU_EXIT:
			this.finish();
			break;
		default:
			// Ids not handled here, such as MENU_NEW or MENU_VIEW, go to the base class, and its
			// result is returned.
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		boolean itemEnabled = false;
		if (listView.getCount() > 0) {
			itemEnabled = true;
		}
		menu.findItem(MENU_MULTIPLE_EDIT).setEnabled(itemEnabled);
		menu.findItem(searchMenuId).setEnabled(itemEnabled);

		return super.onPrepareOptionsMenu(menu);
	}

	public void onPresentScreen(Ad ad) {
	}

	/**
	 * Records success and posts "isGetSuccess" true to adHandler.
	 */
	public void onReceiveAd(Ad ad) {
		adReceived = true;
		Message msg = new Message();
		Bundle msgBundle = new Bundle();
		msgBundle.putBoolean("isGetSuccess", true);
		msg.setData(msgBundle);
		adHandler.sendMessage(msg);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		if (adView != null && adView.getVisibility() != View.GONE) {
		    adView.loadAd(new AdRequest());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (externalViewerStarted) {
			loadDirectory(currentDir, null, false, fileAdapter, selectedIndex, externalViewedName);
			externalViewerStarted = false;
			externalViewedName = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Save the current state for restoring it later.
		outState.putString(savedCandidateNameKey, candidateName);
		outState.putBoolean(savedCandidateIsDirKey, candidateIsDir);
		outState.putString(savedCurrentDirKey, currentDir.getAbsolutePath());
		
		// The selection saved is the selected position if there is one, otherwise the first item
		// of a non-empty list. Nothing is saved for an empty list, so onCreate falls back to index
		// 0.
		int selectedFileIndex = (listView != null) ? listView.getSelectedItemPosition()
				: android.widget.AdapterView.INVALID_POSITION;
		if (selectedFileIndex != android.widget.AdapterView.INVALID_POSITION) {
			outState.putString(savedSelectedFileKey, fileAdapter.getFile(selectedFileIndex).getAbsolutePath());
			outState.putInt(savedSelectedFileIndexKey, selectedFileIndex);
		} else if (listView != null && listView.getCount() > 0) {
			outState.putString(savedSelectedFileKey, fileAdapter.getFile(0).getAbsolutePath());
			outState.putInt(savedSelectedFileIndexKey, 0);
		}
		
		// Null files are skipped because putString needs a path; onCreate leaves the matching
		// fields unset when a key is absent.
		if (editDir != null) {
			outState.putString(savedSelectedEditDirKey, editDir
					.getAbsolutePath());
		}
		
		if (confirmCurrentFile != null) {
			outState.putString(savedConfirmCurrentFileKey, confirmCurrentFile
					.getAbsolutePath());
		}
		if (confirmNewFile != null) {
			outState.putString(savedConfirmNewFileKey, confirmNewFile
					.getAbsolutePath());
		}
		
		if (copyTarget != null) {
			outState.putString(savedDestEditDirKey, copyTarget
					.getAbsolutePath());			
		}
		outState.putBoolean(savedEditFilesApplyAllKey, applyAllEdits);
		outState.putBoolean(savedIsOverWriteAllKey, overwriteAll);
		outState.putStringArray(savedEditFileNamesKey, selectedNames);
		outState.putInt(savedEditFileNamesIndexKey, nameIndex);
		outState.putBoolean(savedIsMultipleEditKey, multipleEdit);
		outState.putStringArrayList(savedEditFilePathsKey, editedPaths);
		outState.putInt(savedEditFilePathsIndexKey, editedPathIndex);
		outState.putStringArrayList(savedEditErrorFilePathsKey, errorPaths);
		outState.putStringArrayList(savedEditErrorFilePathsForOverwriteKey, overwriteErrorPaths);
		outState.putBoolean(savedIsDialogShowKey, dialogShowing);
		outState.putInt(savedCurrentProcessIdKey, processId);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (adView != null) {
			adView.stopLoading();
		}
		listingStopped = true;

		if (moveThread != null) {
			boolean cannotJoin = true;
			while (cannotJoin) {
				try {
					moveThread.join();
					cannotJoin = false;
				} catch (Throwable e) {
				}
			}
			moveThread = null;
		}
		
		taskCancelled = true;

		if (taskThread != null) {
			boolean cannotJoin = true;
			while (cannotJoin) {
				try {
					taskThread.join();
					cannotJoin = false;
				} catch (Throwable e) {
				}
			}
			taskThread = null;
		}
		
		dismissScanDialog();
		dismissProcessingDialog();

	}
}
