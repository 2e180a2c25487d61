/*
 * Base activity for a file browser. It lists one folder at a time in a ListView or GridView, opens
 * files through ACTION_VIEW or ACTION_SEND intents, and runs move, copy, delete, compress,
 * extract, encrypt and decrypt jobs on background threads while a progress dialog is shown. Every
 * job starts the same way: set processId, replace the processing dialog, clear taskCancelled, then
 * start taskThread with a task object that receives this activity. Workers poll the shared
 * taskCancelled flag between entries and buffers, and record failures in errorPaths and
 * overwriteErrorPaths, which the error cases of showActionDialog print afterwards. Multi-step
 * flows pass through showActionDialog, its listeners and onActivityResult, and the edit state they
 * share is saved in onSaveInstanceState and restored in onCreate; onStop and onDestroy join the
 * worker threads before the activity goes away.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.veltebex.android.format.SizeFormatter;
import com.veltebex.android.input.keys.KeyBindings;
import com.veltebex.android.ui.HelpListActivity;
import com.veltebex.android.ui.NaviBarImageButton;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

/**
 * Subclasses must implement refreshView. The activity itself is the key, scroll, click and
 * long-click listener for whichever list widget is current, and switchViewMode moves these
 * registrations from one widget to the other.
 */
public abstract class AbstractFileListActivity extends
		Activity implements View.OnKeyListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Static, so one sort order is shared by every instance of every subclass. loadPreferences and
	 * savePreferences persist its mode and direction, and updateFileList sorts each listing with
	 * it.
	 */
	protected static FileComparator sortOrder = new FileComparator();

	/**
	 * Maps an extension key (either "ext" or "secondary.ext") to the Integer category that
	 * FileUtils.getMimeTypeCategory returned for it. getFileKind fills it lazily; it is static, so
	 * entries survive for the life of the process.
	 */
	protected static Hashtable mimeKindCache = new Hashtable();
    /**
     * Fixed pattern with Locale.US so dates look the same whatever the device language.
     * SimpleDateFormat is not thread-safe, so keep its use on a single thread.
     */
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

    /**
     * Static icons that loadIcons fills once per process; each stays null until the first call to
     * loadIcons, which onCreate makes.
     */
    protected static Drawable defaultFileIcon;
    protected static Drawable dirIcon;
    protected static Drawable emptyDirIcon;
    protected static Drawable applicationIcon;
    protected static Drawable audioIcon;
    protected static Drawable imageIcon;
    protected static Drawable textIcon;
    protected static Drawable fontIcon;
    protected static Drawable htmlIcon;
    protected static Drawable videoIcon;
    protected static Drawable compressedIcon;
    protected static Drawable secureIcon;
    protected static Drawable keymacroIcon;
    protected static Drawable unknownIcon;

	/**
	 * 0 selects the list widget and 1 the grid, as switchViewMode reads it. It is persisted under
	 * "main_display_type" and also used as the checked row of the display-type dialog, so that
	 * array must list the list type first.
	 */
	protected static int displayType = 0;
	
	/**
	 * Ids passed to showActionDialog. Each one with a matching case builds and shows its dialog;
	 * any id without a case shows nothing.
	 */
	protected final int DIALOG_MENU = 1;
	protected final int DIALOG_NEW_NAME = 5;
	protected final int DIALOG_RENAME = 7;
	protected final int DIALOG_COMPRESS_NAME = 8;
	protected final int DIALOG_FOLDER_EDIT = 10;
	protected final int DIALOG_FILE_EDIT = 11;
	protected final int DIALOG_COMPRESS_EDIT = 12;
	protected final int DIALOG_SECURE_EDIT = 13;
	protected final int DIALOG_MOVE_CONFIRM = 14;
	protected final int DIALOG_COPY_CONFIRM = 15;
	protected final int DIALOG_DELETE_CONFIRM = 17;
	protected final int DIALOG_PROPERTIES = 18;
	protected final int DIALOG_NEW_CHOICE = 19;
	protected final int DIALOG_BOOKMARK_INPUT = 20;
	protected final int DIALOG_BOOKMARKS = 21;
	protected final int DIALOG_VIEW_MENU = 30;
	protected final int DIALOG_DISPLAY_TYPE = 31;
	protected final int DIALOG_SORT = 32;
	protected final int DIALOG_STORAGE_INFO = 33;
	protected final int DIALOG_MULTI_EDIT = 40;
	protected final int DIALOG_MULTI_MOVE = 41;
	protected final int DIALOG_MULTI_COPY = 42;
	protected final int DIALOG_MULTI_DELETE = 43;
	protected final int DIALOG_SETTINGS = 49;
	
	/**
	 * Error dialog ids. Their message bodies are built from errorPaths and overwriteErrorPaths, so
	 * those lists must be filled before these ids are shown.
	 */
	protected final int DIALOG_MOVE_ERROR = 90;
	protected final int DIALOG_COPY_ERROR = 91;
	protected final int DIALOG_DELETE_ERROR = 92;
	protected final int DIALOG_COMPRESS_ERROR = 93;
	protected final int DIALOG_UNCOMPRESS_ERROR = 94;
	protected final int DIALOG_EMPTY_FOLDER_ERROR = 95;

	protected final int DIALOG_UNUSED_96 = 96;
	protected final int DIALOG_UNUSED_97 = 97;
	
	protected final int DIALOG_ENCRYPT_PASSWORD = 98;
	protected final int DIALOG_DECRYPT_PASSWORD = 99;

	/**
	 * Options-menu item ids used by onCreateOptionsMenu and onOptionsItemSelected.
	 */
	protected final int MENU_NEW = 0;
	protected final int MENU_MULTIPLE_EDIT = 1;
	protected final int MENU_VIEW = 3;
	protected final int MENU_STORAGE_INFO = 5;
	protected final int MENU_BOOKMARKS = 13;
    protected final int MENU_SETTINGS = 20;
	protected final int MENU_HELP = 90;
	protected final int MENU_EXIT = 99;

    /**
     * Values stored in processId by the start methods and saved across recreation under
     * KEY_PROCESS_ID.
     */
    protected final int PROCESS_NONE = 0;
    protected final int PROCESS_MOVE = 1;
    protected final int PROCESS_COPY = 2;
    protected final int PROCESS_DELETE = 3;
    protected final int PROCESS_UNCOMPRESS = 4;
    protected final int PROCESS_COMPRESS_FOLDER = 5;
    protected final int PROCESS_ENCRYPT = 6;
    protected final int PROCESS_DECRYPT = 7;

    /**
     * Request codes for startActivityForResult. Each *_SELECT result (names chosen in a
     * multiple-file chooser) launches a directory chooser whose result returns under the matching
     * *_DEST code.
     */
    protected final int REQUEST_COMPRESS_SELECT = 100;
    protected final int REQUEST_EXTRACT_DEST = 101;
    protected final int REQUEST_MOVE_SELECT = 110;
    protected final int REQUEST_MOVE_DEST = 111;
    protected final int REQUEST_COPY_SELECT = 112;
    protected final int REQUEST_COPY_DEST = 113;
    protected final int REQUEST_DELETE_SELECT = 114;
    protected final int REQUEST_BOOKMARK_SETTINGS = 120;
    
    /**
     * Created when the activity is constructed, so it is bound to the main looper. Runnables that
     * worker threads post through it, such as the size updates from computeFolderStats, therefore
     * run on the UI thread.
     */
    protected final Handler handler = new Handler();

	/**
	 * The widget currently on screen, either a ListView or a GridView. switchViewMode replaces it,
	 * so code must not hold on to an old reference.
	 */
	protected AbsListView	listView;
	public FileListAdapter	fileAdapter;
	public TextView	pathView;
    /**
     * Null whenever the dialog is not shown. The dismiss methods always reset these fields to
     * null, and the show methods only build a dialog while the field is null.
     */
    protected ProgressDialog scanDialog;
    protected ProgressDialog processDialog;

    /**
     * Target of the long-press menus, the properties dialog, the delete confirmation and
     * extraction; onItemLongClick sets it before any of those dialogs open.
     */
    protected File selectedFile;
    /**
     * Destination folder of the current edit. The single-item menus reset it to currentDir, and
     * the directory-chooser results replace it.
     */
    protected File editDir;
    /**
     * The existing item and the incoming item shown side by side in the overwrite confirmation
     * dialogs; both must be set before those dialogs are requested.
     */
    protected File confirmCurrentFile;
    protected File confirmNewFile;
    protected File copyTarget;
    /**
     * Folder being listed. navigateToDir and openBookmark change it, and onSaveInstanceState
     * dereferences it without a null check.
     */
    public File currentDir;
    /**
     * Set once by loadIcons: the external storage directory and the file-system root.
     */
    public static File sdCardDir;
    public static File rootDir;

    protected String lastPath = null;
    protected NaviBarImageButton navBarButton;

    /**
     * Set only after startActivity for a viewer returns without throwing, recording that an
     * external viewer was launched and for which file name.
     */
    protected boolean externalViewerStarted = false;
    protected String externalViewedName = null;

	protected abstract void refreshView();
	
	// salt for password-based key derivation (placeholder value)
	protected final byte[] passwordSalt = new byte[] {
		0, 0, 0, 0, 0, 0, 0, 0
	};
	protected final int pbeIterations = 2048;
	protected final String pbeAlgorithm = "PBEWITHSHAAND256BITAES-CBC-BC";
	protected final String cipherTransformation = "AES/CBC/PKCS5Padding";

	/**
	 * Text put into the new-name, rename and compress-name inputs, where it is preselected so
	 * typing replaces it. candidateIsDir chooses between the new-folder and new-file titles.
	 */
	public String candidateName = "";
	protected boolean candidateIsDir = true;
	/**
	 * Row position of the last long-pressed item, recorded together with selectedFile.
	 */
	protected int selectedIndex = 0;

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate. A key has to be
     * changed in both places, or the restored value will come back as null, false or zero.
     */
    protected final String KEY_CANDIDATE_NAME = "SAVED_CANDIDATE_NAME_KEY";
	protected final String KEY_CANDIDATE_IS_DIR = "SAVED_CANDIDATE_IS_DIR_KEY";
	protected final String KEY_CURRENT_DIR = "SAVED_CURRENT_DIR_KEY";
	protected final String KEY_SELECTED_FILE = "SAVED_SELECTED_FILE_KEY";
	protected final String KEY_SELECTED_FILE_INDEX = "SAVED_SELECTED_FILE_INDEX_KEY";
	protected final String KEY_SELECTED_EDIT_DIR = "SAVED_SELECTED_EDIT_DIR_KEY";
	protected final String KEY_CONFIRM_CURRENT_FILE = "SAVED_CONFIRM_CURRENT_FILE_KEY";
	protected final String KEY_CONFIRM_NEW_FILE = "SAVED_CONFIRM_NEW_FILE_KEY";
	protected final String KEY_DEST_EDIT_DIR = "SAVED_DEST_EDIT_DIR_KEY";
	protected final String KEY_EDIT_APPLY_ALL = "SAVED_EDIT_FILES_APPLY_ALL_KEY";
	protected final String KEY_OVERWRITE_ALL = "SAVED_IS_OVER_WRITE_ALL_KEY";
	protected final String KEY_MULTIPLE_EDIT = "SAVED_IS_MULTIPLE_EDIT_KEY";
	protected final String KEY_EDIT_NAMES_INDEX = "SAVED_EDIT_FILE_NAMES_INDEX_KEY";
	protected final String KEY_EDIT_NAMES = "SAVED_EDIT_FILE_NAMES_KEY";
	protected final String KEY_PROCESS_ID = "SAVED_CURRENT_PROCESS_ID_KEY";
	protected final String KEY_EDIT_PATHS = "SAVED_EDIT_FILE_PATHS_KEY";
	protected final String KEY_EDIT_PATHS_INDEX = "SAVED_EDIT_FILE_PATHS_INDEX_KEY";
	protected final String KEY_EDIT_ERROR_PATHS = "SAVED_EDIT_ERROR_FILE_PATHS_KEY";
	protected final String KEY_EDIT_ERROR_OVERWRITE_PATHS = "SAVED_EDIT_ERROR_FILE_PATHS_FOR_OVERWRITE_KEY";
	protected final String KEY_DIALOG_SHOWING = "SAVED_IS_DIALOG_SHOW_KEY";

	/**
	 * State shared by the multi-step edit flows. selectedNames are names relative to currentDir,
	 * and nameIndex is the position reached in them. editedPaths and editedPathIndex let
	 * copyEntries and moveEntries resume at the entry where they stopped. errorPaths and
	 * overwriteErrorPaths collect failures for the error dialogs. All of these are saved in the
	 * bundle, and on restore the lists are replaced by the ones from the bundle.
	 */
	protected boolean applyAllEdits = false;
	protected boolean overwriteAll = false;
	protected String[] selectedNames = new String[0];
	protected int nameIndex = 0;
	protected boolean multipleEdit = false;
	protected int processId = 0;
	protected ArrayList editedPaths = new ArrayList();
	protected int editedPathIndex = 0;
	protected ArrayList errorPaths = new ArrayList();
	protected ArrayList overwriteErrorPaths = new ArrayList();
	protected boolean dialogShowing = false;
	
	/**
	 * moveThread runs the LoadDirectoryTask started by loadDirectory, and listingStopped is
	 * cleared when a listing starts and set again in onStop. taskThread runs the current file job,
	 * which polls taskCancelled; onStop joins both threads.
	 */
	protected Thread moveThread = null;
	protected boolean listingStopped = true;
	protected Thread taskThread = null;
	protected boolean taskCancelled = false;
	/**
	 * No job runs yet, so the cancel flag starts raised. Each start method clears it just before
	 * starting its thread, and onStop and onDestroy raise it again.
	 */
	public AbstractFileListActivity() {
		taskCancelled = true;
	}
	
	/**
	 * Returns the first File in parentFolder that does not exist yet, built from a name template.
	 * The "%%FILE_NAME%%" token is removed on the first try and replaced by " (n)" from n = 2 on.
	 * With the template "New folder%%FILE_NAME%%" it tries "New folder", then "New folder (2)",
	 * "New folder (3)" and so on. Because only the token is replaced, a token placed before an
	 * extension keeps the extension last. The check and the later creation are separate steps, so
	 * another writer can still take the name in between.
	 */
	protected static File uniqueFile(File parentFolder, String placeholder) {
		int index = 1;
		while (true) {
			String name;
			if (index == 1) {
				name = placeholder.replace("%%FILE_NAME%%", "");
			}
			else {
				name = placeholder.replace("%%FILE_NAME%%", " (" + index + ")");
			}
			File result = new File(parentFolder.getAbsolutePath() + "/" + name);
			if (!result.exists()) {
				return result;
			}
			index++;
		}
	}
	
	/**
	 * Writes every regular file under the given entries into the archive, recursing into folders.
	 * A folder adds no entry of its own, so empty folders do not appear in the archive. Entry
	 * names are paths relative to baseDirectory that keep their leading slash. Cancellation is
	 * checked before each entry and after each buffer read, so a cancelled file ends up as a
	 * truncated, closed entry.
	 */
	void addToArchive(org.apache.tools.zip.ZipOutputStream archiveWriter, File baseDirectory, File[] fileList) throws IOException {
		byte[] buffer = new byte[0x19000];
		// Backslashes become slashes, and one trailing slash is cut so that the substring taken
		// later keeps the separator. For the root folder "/" the prefix becomes "", and entry
		// names are then full absolute paths.
		String parentPath = baseDirectory.getAbsolutePath().replace('\\', '/');
		if (parentPath.charAt(parentPath.length() - 1) == '/') {
			parentPath = parentPath.substring(0, parentPath.length() - 1);
		}
		for (int index = 0, length = fileList.length; index < length; index++) {
			if (taskCancelled) {
				break;
			}
			File currentFile = fileList[index];
			if (currentFile.isDirectory()) {
				File[] childFiles = currentFile.listFiles();
				// listFiles returns null for a folder that cannot be read, which is skipped
				// without recording an error.
				if (childFiles == null) {
					continue;
				}
				if (childFiles.length > 0) {
					addToArchive(archiveWriter, baseDirectory, childFiles);
				}
			}
			else {
				String path = currentFile.getAbsolutePath().replace('\\', '/');
				// With the base "/sdcard/docs" and the file "/sdcard/docs/a/b.txt", the prefix
				// "/sdcard/docs" is cut and the entry is named "/a/b.txt".
				org.apache.tools.zip.ZipEntry entry = new org.apache.tools.zip.ZipEntry(path.substring(parentPath.length()));
				// Gives the entry the file's modification time so that extraction can restore it.
				entry.setTime(currentFile.lastModified());
				archiveWriter.putNextEntry(entry);
				InputStream inputStream = null;
				try {
					inputStream = new BufferedInputStream(new FileInputStream(currentFile));
					while (true) {
						int readLen = inputStream.read(buffer);
						if (readLen < 0) break;
						if (taskCancelled) {
							break;
						}
						archiveWriter.write(buffer, 0, readLen);
					}
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (Throwable throwable) {
						}
					}
					// Sits in finally so that every putNextEntry is paired with closeEntry, even
					// when reading fails or the job is cancelled.
					archiveWriter.closeEntry();
				}
			}
		}
	}	
	
    /**
     * Loads all icons once per process, using a null dirIcon as the "not yet loaded" test. It also
     * sets sdCardDir and rootDir, so those static fields are null until the first call.
     */
    public static void loadIcons(Context context) {
    		if (dirIcon == null) {
			Resources resources = context.getResources();
			dirIcon = resources.getDrawable(R.drawable.icon_dir);
			emptyDirIcon = resources.getDrawable(R.drawable.icon_dir_empty);
			applicationIcon = resources.getDrawable(R.drawable.icon_file_application);
			audioIcon = resources.getDrawable(R.drawable.icon_file_audio);
			imageIcon = resources.getDrawable(R.drawable.icon_file_image);
			textIcon = resources.getDrawable(R.drawable.icon_file_text);
			htmlIcon = resources.getDrawable(R.drawable.icon_file_text_html);
			videoIcon = resources.getDrawable(R.drawable.icon_file_video);
			compressedIcon = resources.getDrawable(R.drawable.icon_file_compress);
			unknownIcon = resources.getDrawable(R.drawable.icon_file_unknown);
			fontIcon = resources.getDrawable(R.drawable.icon_file_font);
			secureIcon = resources.getDrawable(R.drawable.icon_file_secure);
			keymacroIcon = resources.getDrawable(R.drawable.icon_file_keymacro);
			defaultFileIcon = resources.getDrawable(R.drawable.icon_file);
			sdCardDir = Environment.getExternalStorageDirectory();
			rootDir = new File("/");
		}
	}

	/**
	 * Marks the folder-compress job, clears earlier failures, replaces any open processing dialog
	 * with a new one, and clears the cancel flag before the thread starts so the worker does not
	 * see a stale cancellation.
	 */
	static void startCompressFolder(AbstractFileListActivity activity, File folder) {
		activity.processId = activity.PROCESS_COMPRESS_FOLDER;
		activity.errorPaths.clear();
		activity.dismissProcessingDialog();
		activity.showProcessingDialog();
		activity.taskCancelled = false;
		activity.taskThread = new Thread(new CompressArchiveTask(activity, folder));
		activity.taskThread.start();
	}

	/**
	 * Follows the same start sequence as the other jobs, except that errorPaths is not cleared
	 * here. The password array is handed straight to the EncryptFileTask.
	 */
	static void startEncrypt(AbstractFileListActivity activity, File sourceFile, File destFile, char[] password) {
		activity.processId = activity.PROCESS_ENCRYPT;
		activity.dismissProcessingDialog();
		activity.showProcessingDialog();
		activity.taskCancelled = false;
		activity.taskThread = new Thread(new EncryptFileTask(activity, sourceFile, destFile, password));
		activity.taskThread.start();
	}
    
    /**
     * Runs ComputeSizeTask on its own thread, which is kept in no field, so onStop does not join
     * it. It shares taskCancelled with the job threads: clearing the flag here also clears it for
     * any job that is running, and raising it stops this count as well.
     */
    private void startFolderStats(File folderPath, TextView tvSize, TextView tvCount, String countMsgTemplate) {
		taskCancelled = false;
		ComputeSizeTask sizeStats = new ComputeSizeTask(this, folderPath, tvSize, tvCount, countMsgTemplate);
		Thread statsThread = new Thread(sizeStats);
		statsThread.start();
	}

	/**
	 * The character encoding is passed on to UncompressArchiveTask; extractZip uses such a value
	 * to decode zip entry names.
	 */
	private void startUncompress(File sourceFile, File destFolder, String charEncoding) {
		processId = PROCESS_UNCOMPRESS;
		dismissProcessingDialog();
		showProcessingDialog();
		taskCancelled = false;
		UncompressArchiveTask uncompressTask = new UncompressArchiveTask(this, sourceFile, destFolder, charEncoding);
		taskThread = new Thread(uncompressTask);
		taskThread.start();
	}

	/**
	 * Copies the absolute paths in filePaths, starting at startIndex, into destFolder. Each path
	 * keeps its part after basePath, so with basePath "/sdcard/src", destFolder "/sdcard/dst" and
	 * the path "/sdcard/src/a/b.txt" the target is "/sdcard/dst/a/b.txt". basePath must be a
	 * prefix of every path, and folders must come before their contents because copyFile does not
	 * create missing parent folders. The method returns false when cancelled or when any copy or
	 * type conflict failed; otherwise it returns true.
	 */
	static boolean copyEntries(AbstractFileListActivity activity, File destFolder, String basePath, ArrayList filePaths, int startIndex) {
		boolean result = true;
		int count = filePaths.size();
		for (int i = startIndex; i < count; i++) {
			// Stored before the cancel check, so after cancellation editedPathIndex points at the
			// first entry that was not processed, and a resumed run can start there.
			activity.editedPathIndex = i;
			if (activity.taskCancelled) {
				return false;
			}
			File file = new File((String) filePaths.get(i));
			String relativePath = ((String) filePaths.get(i)).substring(basePath.length());
			File destFile = new File(destFolder.getAbsolutePath() + relativePath);
			// When a folder meets an existing folder, nothing is done and the contents are merged.
			// A folder meeting a file, or a file meeting a folder, is recorded in
			// overwriteErrorPaths. A file meeting a file is overwritten.
			if (destFile.exists()) {
				if (file.isDirectory()) {
					if (!destFile.isDirectory()) {
						activity.overwriteErrorPaths.add(file.getAbsolutePath());
						result = false;
					}
				}
				else if (destFile.isDirectory()) {
					activity.overwriteErrorPaths.add(file.getAbsolutePath());
					result = false;
				}
				else if (!activity.copyFile(file, destFile)) {
					result = false;
				}
			}
			else if (file.isDirectory()) {
				// A folder that cannot be created is recorded in errorPaths.
				if (!destFile.mkdirs()) {
					activity.errorPaths.add(file.getAbsolutePath());
				}
			}
			else if (!activity.copyFile(file, destFile)) {
				result = false;
			}
		}
		return result;
	}
	
	/**
	 * Copies one file through a single FileChannel.transferTo call, then copies the source's
	 * modification time to the copy. FileOutputStream truncates an existing destination first. Any
	 * Throwable is logged, the source path is appended to errorPaths, and the method returns
	 * false; both channels are closed in finally either way.
	 */
	boolean copyFile(File srcFile, File destFile) {
		FileChannel src = null;
		FileChannel dst = null;
		try {
			src = new FileInputStream(srcFile).getChannel();
			dst = new FileOutputStream(destFile).getChannel();
			src.transferTo(0, src.size(), dst);
			destFile.setLastModified(srcFile.lastModified());
			return true;
		} catch (Throwable throwable) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(throwable));
			errorPaths.add(srcFile.getAbsolutePath());
			return false;
		} finally {
			if (src != null) {
				try {
					src.close();
				} catch (Throwable th) {
				}
			}
			if (dst != null) {
				try {
					dst.close();
				} catch (Throwable t) {
				}
			}
		}		
	}
	
	/**
	 * State for typing to jump to a file. lastKeyTime holds the uptime in milliseconds of the last
	 * key, typedPrefix the characters gathered so far, searchFound whether the last prefix
	 * matched, and searchCancelled stops a scan in progress; loadDirectory resets all of them.
	 */
	protected long lastKeyTime = 0;
	protected String typedPrefix = "";
	protected boolean searchCancelled = true;
	protected boolean searchFound = false;
	protected Toast toast = null;

    /**
     * Moves the selection to the first item whose name starts with the typed text. Keys pressed
     * within 1000 ms of each other extend the prefix while it keeps matching; a longer pause
     * starts a new one-letter search from the row after the selection. Typing "d" then "o" quickly
     * searches "do", while "d", a pause, and "d" again jumps to the next "d" item. The method
     * always returns false, so the widget still gets its own key handling.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		switch (keyEvent.getAction()) {
			case KeyEvent.ACTION_DOWN: {
				// Alt, Shift and other modifier presses alone would otherwise restart the search
				// with a meaningless character.
				if (KeyEvent.isModifierKey(keyCode)) {
					return false;
				}
				if (fileAdapter.getCount() > 0) {
					searchCancelled = false;
					long keyTime = SystemClock.uptimeMillis();
					boolean firstSearch = true;
					boolean searchResult = false;
					int keyMetaState = 0;				
					// Rebuilds the meta state from the event so that getUnicodeChar yields the
					// character that the Alt, Shift or symbol layer produces.
					if (keyEvent.isAltPressed()) {
						keyMetaState |= KeyEvent.META_ALT_ON;
					}
					if (keyEvent.isShiftPressed()) {
						keyMetaState |= KeyEvent.META_SHIFT_ON;
					}
					if (KeyBindings.isSymbolModifier(keyEvent)) {
						keyMetaState |= KeyEvent.META_SYM_ON;
					}
					char keyChar = (char) keyEvent.getUnicodeChar(keyMetaState);
					String keyString = new String(new char[] { keyChar });
					long timeDelta = keyTime - lastKeyTime;
					// Within the 1000 ms window, the search starts at the current selection rather
					// than after it, so the selected item can still match the longer prefix. If
					// the last prefix had no match, the new key starts a fresh one-character
					// prefix, again from the current selection.
					if (timeDelta <= 1000) {
						firstSearch = false;
						if (searchFound) {
							typedPrefix = typedPrefix + keyString;
							searchFound = searchByName(typedPrefix, false);
							searchResult = true;
						}					
					}
					if (!searchResult) {
						typedPrefix = keyString;
						searchFound = searchByName(typedPrefix, firstSearch);
					}
					lastKeyTime = keyTime;					
				}
			}
		}
		return false;
	}
	
	/**
	 * Case-insensitive prefix search over the adapter's file names. It scans from the start
	 * position to the end, then wraps to scan 0 through start, selecting the first match. With 5
	 * items, row 3 selected and fromCurrent true, it checks rows 4, then 0 to 4. Any Throwable is
	 * logged and counts as no match.
	 */
	private boolean searchByName(String searchName, boolean fromCurrent) {
		boolean result = false;
		try {
			// getSelectedItemPosition returns -1 when nothing is selected, and that is clamped to
			// row 0.
			int start = listView.getSelectedItemPosition() + (fromCurrent?1:0);
			if (start < 0) {
				start = 0;
			}
			int count = fileAdapter.getCount();
			String lowerName = searchName.toLowerCase();
			for (int i = start; i < count; i++) {
				if (searchCancelled) {
					break;
				}
				String itemName = fileAdapter.getFile(i).getName().toLowerCase();
				if (itemName.indexOf(lowerName) == 0) {
					listView.setSelection(i);
					return true;
				}					
			}
			for (int i = 0; i <= start; i++) {
				if (searchCancelled) {
					break;
				}
				String itemName = fileAdapter.getFile(i).getName().toLowerCase();
				if (itemName.indexOf(lowerName) == 0) {
					listView.setSelection(i);					
					return true;
				}								
			}			
		} catch (Throwable throwable) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(throwable));
		}
		return result;
	}	
	
	/**
	 * Depth-first test of whether any regular file exists among the entries or below them; it
	 * returns at the first one found. Folders that cannot be read are skipped, so a tree that
	 * holds only folders, or unreadable ones, yields false.
	 */
	private boolean containsFile(File[]fileList) {
		for (int i = 0; i < fileList.length; i++) {
			if (!fileList[i].isDirectory()) {
				return true;
			}
			File[] childFiles = fileList[i].listFiles();
			if (childFiles == null) {
				continue;
			}
			if (childFiles.length > 0) {
				if (containsFile(childFiles)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Walks a folder tree and returns {totalSize, fileCount, folderCount}, passing the running
	 * totals down and taking the updated ones back. Each subfolder is counted as it is entered.
	 * After each readable folder is finished, its totals are posted to the UI so the dialog
	 * updates as the walk goes on. Example: a root holding subfolder s (files of 5 and 5 bytes)
	 * and then file f (10 bytes), started from (0,0,0), gives {10,2,1} after s and {20,3,1} at the
	 * end. An unreadable folder returns its inputs unchanged without posting, and a raised
	 * taskCancelled stops the walk early with partial totals.
	 */
	final long[] computeFolderStats(File currentFile, long totalSize, long fileCount, long folderCount, TextView tvSize, TextView tvCount, String countMsgTemplate) {
		File[] fileList = currentFile.listFiles();
		if (fileList == null) {
			return new long[] {
				totalSize,
				fileCount,
				folderCount
			};
		}
		for (int i = 0; i < fileList.length && !taskCancelled; i++) {
			if (fileList[i].isDirectory()) {
				long[] stats = computeFolderStats(fileList[i], totalSize, fileCount, folderCount + 1, tvSize, tvCount, countMsgTemplate);
				totalSize = stats[0];
				fileCount = stats[1];
				folderCount = stats[2];
			}
			else {
				totalSize += fileList[i].length();
				fileCount++;
			}
		}
		handler.post(new ShowSizeOnUiTask(this, totalSize, tvSize, tvCount, countMsgTemplate, fileCount, folderCount));
		return new long[] {
			totalSize,
			fileCount,
			folderCount
		};
	}    
	
	static void openFileWithChooser(AbstractFileListActivity activity, File fileToSend) {
		String fileExt = FileUtils.getFileExtension(fileToSend);
		if (fileExt != null) {
			try {
				String mimeType = FileUtils.getMimeTypeFromExtension(activity, fileExt);
				if (mimeType == null) {
					mimeType = "application/octet-stream";
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType(mimeType);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + fileToSend.getAbsolutePath()));
				activity.startActivity(intent);
				return;
			}
			catch (Throwable throwable) { }
		}
		AlertDialog alertDialog = new AlertDialog.Builder(activity).
			setTitle(R.string.error_dialog_title).
			setMessage(R.string.file_send_failure_error).
			setPositiveButton(R.string.dialog_ok, new CancelClickListener(activity)).
			setIcon(android.R.drawable.ic_dialog_alert).
			create();			
		alertDialog.setCancelable(true);
		alertDialog.show();
	}    

	/**
	 * Decompresses a gzip file into destFile in 0x19000-byte chunks. On cancellation it stops and
	 * leaves a partial destFile. Read or write errors propagate to the caller after both streams
	 * are closed, the output first.
	 */
	static void extractGzip(AbstractFileListActivity activity, File sourceFile, File destFile) throws IOException {
		BufferedOutputStream outputStream = null;
		BufferedInputStream inputStream = null;
		try {
			inputStream = new BufferedInputStream(new GZIPInputStream(new FileInputStream(sourceFile)));
			outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
			byte[] buffer = new byte[0x19000];
			int len;
			while ((len = inputStream.read(buffer, 0, 0x19000)) >= 0) {
				if (activity.taskCancelled) {
					break;
				}
				outputStream.write(buffer, 0, len);
			}
		}
		finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				}
				catch (Throwable th) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				}
				catch (Throwable th) {
				}
			}
		}
	}

	/**
	 * Same start sequence as startEncrypt, running DecryptFileTask with the given password;
	 * errorPaths is not cleared here either.
	 */
	static void startDecrypt(AbstractFileListActivity activity, File sourceFile, File destFile, char[] password) {
		activity.processId = activity.PROCESS_DECRYPT;
		activity.dismissProcessingDialog();
		activity.showProcessingDialog();
		activity.taskCancelled = false;
		activity.taskThread = new Thread(new DecryptFileTask(activity, sourceFile, destFile, password));
		activity.taskThread.start();
	}
	
	/**
	 * Swaps between the list widget and the grid widget: value 1 asks for the grid, and any other
	 * value asks for the list. It acts only when the current widget differs, so it returns false
	 * when the requested mode is already shown, and onRestart relies on that. After a swap, the
	 * choice is saved, listeners move from the hidden widget to the shown one, and currentDir is
	 * reloaded in the background, restoring the old selection by position and name. Both branches
	 * mirror each other and must be kept in step.
	 */
	boolean switchViewMode(int newViewMode) {
		boolean result = false;
		switch (newViewMode) {
			// 1: grid view, anything else: list view
			case 1: {
				if (listView instanceof ListView) {
					displayType = 1;
					savePreferences();
					int savedFilePosition = listView.getSelectedItemPosition();
					String fileName = null;
					// Row 0, or no selection (-1), passes a null name, and the reload then goes by
					// position alone.
					if (savedFilePosition > 0) {
						fileName = fileAdapter.getFile(savedFilePosition).getName();
					}
					// A single adapter serves both widgets; it is emptied here and refilled by the
					// reload after it is attached to the new widget.
					fileAdapter.clear();
					listView.setVisibility(View.GONE);
					listView.setOnItemClickListener(null);
					listView.setOnItemLongClickListener(null);
					listView.setOnScrollListener(null);
					listView.setOnKeyListener(null);
	
					// FileListAdapter receives mode 4 for the grid here and mode 1 in the list
					// branch.
					fileAdapter.setViewMode(4);
					listView = (GridView) findViewById(R.id.main_grid);
					listView.setVisibility(View.VISIBLE);
					((GridView) listView).setAdapter(fileAdapter);
					listView.setOnItemClickListener(this);
					listView.setOnItemLongClickListener(this);
					listView.setOnScrollListener(this);
					listView.setOnKeyListener(this);
					this.loadDirectory(currentDir, null, false, fileAdapter, savedFilePosition, fileName);
					result = true;
				}
				break;
			}
			default: {
				if (listView instanceof GridView) {
					displayType = 0;
					savePreferences();
					int savedFilePosition = listView.getSelectedItemPosition();
					String fileName = null;
					if (savedFilePosition > 0) {
						fileName = fileAdapter.getFile(savedFilePosition).getName();
					}
					fileAdapter.clear();
					listView.setVisibility(View.GONE);
					listView.setOnItemClickListener(null);
					listView.setOnItemLongClickListener(null);
					listView.setOnScrollListener(null);
					listView.setOnKeyListener(null);
	
					fileAdapter.setViewMode(1);
					listView = (ListView) findViewById(R.id.main_list);
					listView.setVisibility(View.VISIBLE);
					((ListView) listView).setAdapter(fileAdapter);
					listView.setOnItemClickListener(this);
					listView.setOnItemLongClickListener(this);
					listView.setOnScrollListener(this);
					listView.setOnKeyListener(this);
					this.loadDirectory(currentDir, null, false, fileAdapter, savedFilePosition, fileName);
					result = true;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Extracts a gzip-compressed tar into destFolder. It returns false at the first entry whose
	 * name contains "../" or "..\\", leaving entries already extracted in place. It returns true
	 * both after a full run and after cancellation, so the result does not tell the two apart.
	 * Missing parent folders are created for each file.
	 */
	boolean extractTarGz(File sourceFile, File destFolder) throws IOException {
		BufferedOutputStream outputStream = null;
		org.apache.tools.tar.TarInputStream untar = null;
		org.apache.tools.tar.TarEntry entry;
		try {
			untar = new org.apache.tools.tar.TarInputStream(new GZIPInputStream(new FileInputStream(sourceFile)));
			byte[] buffer = new byte[0x19000];
			while ((entry = untar.getNextEntry()) != null) {
				if (taskCancelled) {
					return true;
				}
				String entryName = entry.getName();
				if (entryName.indexOf("../") >= 0 || entryName.indexOf("..\\") >= 0) {
					return false;
				}
				// The entry name is appended after a slash, so entry names that start with "/"
				// still land inside destFolder.
				File file = new File(destFolder.getAbsolutePath() + "/" + entryName);
				boolean cancelled = false;
				try {
					if (entry.isDirectory()) {
						file.mkdirs();					
					}
					else {
						File parentFile = file.getParentFile();
						if (!parentFile.exists()) {
							parentFile.mkdirs();
						}
						outputStream = new BufferedOutputStream(new FileOutputStream(file));
						int len = 0;
						while ((len = untar.read(buffer, 0, buffer.length)) >= 0) {
							if (taskCancelled) {
								cancelled = true;
								break;
							}
							outputStream.write(buffer, 0, len);
						}
					}
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
							// Reset after closing so that the outer finally does not close the
							// same stream a second time.
							outputStream = null;
						}
						catch (Throwable th) {
						}
					}
					// Runs in finally, so even a partly written or failed file gets the
					// modification time recorded in the archive.
					file.setLastModified(entry.getModTime().getTime());
				}
				if (cancelled) {
					return true;
				}
			}
			return true;
		}
		finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				}
				catch (Throwable th) {
				}
			}
			if (untar != null) {
				try {
					untar.close();
				}
				catch (Throwable th) {
				}
			}
		}
	}
	
	/**
	 * Extracts a zip with Ant's ZipFile, decoding entry names with charEncoding. Entries whose
	 * names contain "../" or "..\\" end the run with false, and cancellation ends it with true.
	 * Each file's CRC32 is checked once its data has been read fully. A mismatch throws
	 * ZipException after the file has been written, closed and given its timestamp, and the
	 * exception propagates to the caller.
	 */
	final boolean extractZip(File sourceFile, File destFolder, String charEncoding) throws IOException {
		org.apache.tools.zip.ZipFile unzip = null;
		byte[] buffer = new byte[0x19000];
		try {
			unzip = new org.apache.tools.zip.ZipFile(sourceFile, charEncoding);
			Enumeration zipEntryEnum = unzip.getEntries();
			while (zipEntryEnum.hasMoreElements()) {
				if (taskCancelled) {
					return true;
				}
				org.apache.tools.zip.ZipEntry entry = (org.apache.tools.zip.ZipEntry) zipEntryEnum.nextElement();
				String zipEntryName = entry.getName();
				if (zipEntryName.indexOf("../") >= 0 || zipEntryName.indexOf("..\\") >= 0) {
					return false;
				}
				File file = new File(destFolder.getAbsolutePath() + "/" + zipEntryName);
				// Folder entries are only created and given their time, and no data is read for
				// them.
				if (entry.isDirectory()) {
					file.mkdirs();
					file.setLastModified(entry.getTime());
					continue;
				}
				File parentFile = file.getParentFile();
				if (!parentFile.exists()) {
					parentFile.mkdirs();
				}
				InputStream inputStream = null;
				BufferedOutputStream outputStream = null;
				boolean cancelled = false;
				try {
					outputStream = new BufferedOutputStream(new FileOutputStream(file));
					inputStream = unzip.getInputStream(entry);
					int len;
					CRC32 crc = new CRC32();
					while (true) {
						len = inputStream.read(buffer);
						if (len < 0) {
							// A stored CRC of -1 means none is known, and the check is skipped.
							// The check runs only at end of data, so a cancelled entry is never
							// verified.
							long desiredCRC = entry.getCrc();
							if (desiredCRC != -1 && crc.getValue() != desiredCRC) {
								throw new ZipException("CRC did not match it.");
							}
							break;
						}
						if (taskCancelled) {
							cancelled = true;
							break;
						}
						crc.update(buffer, 0, len);					
						outputStream.write(buffer, 0, len);
					}
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						}
						catch (Throwable th) {
						}
					}
					if (outputStream != null) {
						try {
							outputStream.close();
						}
						catch (Throwable th) {
						}
					}
					file.setLastModified(entry.getTime());
				}
				if (cancelled) {
					return true;
				}
			}
			return true;
		}
		finally {
			if (unzip != null) {
				try {
					unzip.close();
				}
				catch (Throwable th) {
				}
			}
		}
	}
	
	/**
	 * Extracts a bzip2-compressed tar under the same rules as extractTarGz. Ant's
	 * CBZip2InputStream begins reading after the two "BZ" signature bytes, which is why those two
	 * bytes are consumed from the raw stream before it is wrapped.
	 */
	final boolean extractTarAuto(File sourceFile, File destFolder) throws IOException {
		BufferedOutputStream outputStream = null;
		org.apache.tools.tar.TarInputStream untar = null;
		org.apache.tools.tar.TarEntry entry;
		try {			
			FileInputStream fis = new FileInputStream(sourceFile);
			byte[] buffer = new byte[0x19000];
			// skip the two-byte stream header
			fis.read(buffer, 0, 2);
			untar = new org.apache.tools.tar.TarInputStream(new org.apache.tools.bzip2.CBZip2InputStream(fis));
			while ((entry = untar.getNextEntry()) != null) {
				if (taskCancelled) {
					return true;
				}
				String entryName = entry.getName();
				if (entryName.indexOf("../") >= 0 || entryName.indexOf("..\\") >= 0) {
					return false;
				}
				File file = new File(destFolder.getAbsolutePath() + "/" + entryName);
				boolean cancelled = false;
				try {
					if (entry.isDirectory()) {
						file.mkdirs();					
					}
					else {
						File parentFile = file.getParentFile();
						if (!parentFile.exists()) {
							parentFile.mkdirs();
						}
						outputStream = new BufferedOutputStream(new FileOutputStream(file));
						int len = 0;
						while ((len = untar.read(buffer, 0, buffer.length)) >= 0) {
							if (taskCancelled) {
								cancelled = true;
								break;
							}
							outputStream.write(buffer, 0, len);
						}
					}
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
							outputStream = null;
						}
						catch (Throwable th) { }
					}
					file.setLastModified(entry.getModTime().getTime());
				}
				if (cancelled) {
					return true;
				}
			}
			return true;
		}
		finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				}
				catch (Throwable th) {
				}
			}
			if (untar != null) {
				try {
					untar.close();
				}
				catch (Throwable th) {
				}
			}
		}
	}
	
	/**
	 * Extracts an uncompressed tar under the same rules as extractTarGz. The output is an
	 * unbuffered FileOutputStream, which the 0x19000-byte chunk writes make up for.
	 */
	final boolean extractTarPlain(File sourceFile, File destFolder) throws IOException {
		FileOutputStream outputStream = null;
		org.apache.tools.tar.TarInputStream untar = null;
		org.apache.tools.tar.TarEntry entry;
		try {
			FileInputStream fis = new FileInputStream(sourceFile);										
			untar = new org.apache.tools.tar.TarInputStream(fis);
			byte[] buffer = new byte[0x19000];
			while ((entry = untar.getNextEntry()) != null) {
				if (taskCancelled) {
					return true;
				}
				String entryName = entry.getName();
				if (entryName.indexOf("../") >= 0 || entryName.indexOf("..\\") >= 0) {
					return false;
				}
				File file = new File(destFolder.getAbsolutePath() + "/" + entryName);
				boolean cancelled = false;
				try {
					if (entry.isDirectory()) {
						file.mkdirs();					
					}
					else {
						File parentFile = file.getParentFile();
						if (!parentFile.exists()) {
							parentFile.mkdirs();
						}
						outputStream = new FileOutputStream(file);
						int len = 0;
						while ((len = untar.read(buffer, 0, buffer.length)) >= 0) {
							if (taskCancelled) {
								cancelled = true;
								break;
							}
							outputStream.write(buffer, 0, len);
						}
					}
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
							outputStream = null;
						}
						catch (Throwable th) {
						}
					}
					file.setLastModified(entry.getModTime().getTime());
				}
				if (cancelled) {
					return true;
				}
			}
			return true;
		}
		finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				}
				catch (Throwable th) {
				}
			}
			if (untar != null) {
				try {
					untar.close();
				}
				catch (Throwable th) {
				}
			}
		}		
	}

	/**
	 * Decompresses a single bzip2 file into destFile, with the same cancel and close behavior as
	 * extractGzip. As in extractTarAuto, the two signature bytes are read before the
	 * CBZip2InputStream is wrapped.
	 */
	static void extractBzip2(AbstractFileListActivity activity, File sourceFile, File destFile) throws IOException {
		BufferedOutputStream outputStream = null;
		BufferedInputStream inputStream = null;
		try {
			FileInputStream fis = new FileInputStream(sourceFile);
			byte[] buffer = new byte[0x19000];
			// skip the two-byte stream header
			fis.read(buffer, 0, 2);
			inputStream = new BufferedInputStream(new org.apache.tools.bzip2.CBZip2InputStream(fis));
			outputStream = new BufferedOutputStream(new FileOutputStream(destFile));
			int len;
			while ((len = inputStream.read(buffer, 0, 0x19000)) >= 0) {
				if (activity.taskCancelled) {
					break;
				}
				outputStream.write(buffer, 0, len);
			}
		}
		finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				}
				catch (Throwable th) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				}
				catch (Throwable th) {
				}
			}
		}
	}

	/**
	 * Starts a ThumbnailLoaderTask only while thumbnailsStoppedFlag is raised, and lowers the flag
	 * first, so repeated calls do not start a second loader until something raises the flag again,
	 * as onScroll and onDestroy do.
	 */
	protected final void startThumbnailLoader() {
		if (thumbnailsStoppedFlag) {
			thumbnailsStoppedFlag = false;				
			thumbnailThread = new Thread(new ThumbnailLoaderTask(this));
			thumbnailThread.start();
		}
	}	
	
	/**
	 * Handlers are created at construction time, so they deliver their messages on the main
	 * thread.
	 */
	protected Handler dialogHandler = new DialogMessageHandler(this);
	protected Handler errorHandler = new ErrorMessageHandler2(this); 
	protected Handler progressHandler = new ErrorMessageHandler(this);
	
    /**
     * Builds and shows a new AlertDialog for the given dialog id each time, instead of going
     * through Activity.showDialog, so nothing is cached between calls. Several cases read fields
     * that must already be set: selectedFile for the edit and property dialogs, confirmCurrentFile
     * and confirmNewFile for the overwrite confirmations, and the error lists for the error
     * dialogs.
     */
    protected void showActionDialog(int actionType) {
		switch (actionType) {
		  case DIALOG_STORAGE_INFO: {
			  View view = LayoutInflater.from(this).inflate(R.layout.storage_info_dialog, null);
				StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
				// Total size is block count times block size, and free size is available blocks
				// times block size; used is the difference. With 1000 blocks of 4096 bytes and 250
				// available, that is 4,096,000 total, 1,024,000 free and 3,072,000 used.
				// getAvailableBlocks leaves out reserved blocks, so "used" includes them.
				long totalCount = statFs.getBlockCount();
				long blockSize = statFs.getBlockSize();
				long allSize = totalCount * blockSize;
				long freeCountCount = statFs.getAvailableBlocks();
				long freeCountSize = freeCountCount * blockSize;
				long usedSize = allSize - freeCountSize;
				TextView tvUsedSpace = (TextView) view.findViewById(R.id.strage_sd_use_space_textview);
				tvUsedSpace.setText(SizeFormatter.formatSize(usedSize));
				TextView tvFreeSpace = (TextView) view.findViewById(R.id.strage_sd_availvable_space_textview);
				tvFreeSpace.setText(SizeFormatter.formatSize(freeCountSize));
				TextView tvTotalSpace = (TextView) view.findViewById(R.id.strage_sd_total_space_textview);
				tvTotalSpace.setText(SizeFormatter.formatSize(allSize));
				// The same StatFs is pointed at the internal data directory, and the same locals
				// are recomputed for the second set of rows.
				statFs.restat(Environment.getDataDirectory().getAbsolutePath());
				totalCount = statFs.getBlockCount();
				blockSize = statFs.getBlockSize();
				allSize = totalCount * blockSize;
				freeCountCount = statFs.getAvailableBlocks();
				freeCountSize = freeCountCount * blockSize;
				usedSize = allSize - freeCountSize;
				tvUsedSpace = (TextView) view.findViewById(R.id.strage_internal_use_space_textview);
				tvUsedSpace.setText(SizeFormatter.formatSize(usedSize));
				tvFreeSpace = (TextView) view.findViewById(R.id.strage_internal_availvable_space_textview);
				tvFreeSpace.setText(SizeFormatter.formatSize(freeCountSize));
				tvTotalSpace = (TextView) view.findViewById(R.id.strage_internal_total_space_textview);
				tvTotalSpace.setText(SizeFormatter.formatSize(allSize));
				
				new AlertDialog.Builder(this).
				setIcon(R.drawable.ic_storage_info_d).
				setTitle(R.string.menu_storage_info).
				setView(view).
				setCancelable(true).
				setPositiveButton(R.string.dialog_ok, new NoOpDialogListener(this)).
				create().show();
			  break;
		  }
		  case DIALOG_MULTI_EDIT: {
			new AlertDialog.Builder(this).
			setTitle(R.string.menu_multiple_edit).
			setItems(R.array.multiple_edit_list, new MultipleFileActionListener(this)).
			create().show();
			break;
		  }
		  // Overwrite question during a multiple move. The apply-all checkbox and applyAllEdits
		  // start cleared for each question. Yes, No and Cancel go to three different listeners,
		  // and the back key runs the cancel listener.
		  case DIALOG_MULTI_MOVE: {
			  View view = LayoutInflater.from(this).inflate(R.layout.edit_files_confirm_dialog, null);
			  CheckBox checkBox = (CheckBox) view.findViewById(R.id.apply_all_checkbox);
			  checkBox.setChecked(false);
			  applyAllEdits = false;
				TextView tvMessage = (TextView) view.findViewById(R.id.message_text);
				TextView tvCurrentTitle = (TextView) view.findViewById(R.id.current_file_title);
				TextView tvNewTitle = (TextView) view.findViewById(R.id.new_file_title);
				TextView tvCurrentFolder = (TextView) view.findViewById(R.id.current_file_path);
				TextView tvNewFolder = (TextView) view.findViewById(R.id.new_file_path);
				TextView tvCurrentFileInfo = (TextView) view.findViewById(R.id.current_file_info);
				TextView tvNewFileInfo = (TextView) view.findViewById(R.id.new_file_info);

			  // A folder is described by its modification date only, and a file by its size and
			  // date.
			  if (this.confirmNewFile.isDirectory()) {
					tvMessage.setText(getString(R.string.move_same_name_folder_exist_confirm));
					tvCurrentTitle.setText(R.string.confirm_current_folder_title);
					tvCurrentFolder.setText(this.confirmCurrentFile.getAbsolutePath());
					tvCurrentFileInfo.setText(getText(R.string.confirm_folder_info_text).toString().replace("%%UPDATE%%", dateFormat.format(new Date(confirmCurrentFile.lastModified()))));
					tvNewTitle.setText(R.string.confirm_new_folder_title);
					tvNewFolder.setText(this.confirmNewFile.getAbsolutePath());
					tvNewFileInfo.setText(getText(R.string.confirm_folder_info_text).toString().replace("%%UPDATE%%", dateFormat.format(new Date(confirmNewFile.lastModified()))));
			  }
			  else {
					tvMessage.setText(getString(R.string.move_same_name_file_exist_confirm));
					tvCurrentTitle.setText(R.string.confirm_current_file_title);
					tvCurrentFolder.setText(this.confirmCurrentFile.getAbsolutePath());
					String sizeText;
					long fileSize = confirmCurrentFile.length();
					// Sizes under 1024 bytes show only the byte count; larger ones show the short
					// size followed by the exact byte count in parentheses, as in formatSize(2048)
					// + " (" + formatBytes(2048) + ")".
					if (fileSize < 1024) {
						sizeText = SizeFormatter.formatBytes(fileSize, this);
					}
					else {
					    sizeText = SizeFormatter.formatSize(fileSize) + " (" + SizeFormatter.formatBytes(fileSize, this) + ")";
					}
					tvCurrentFileInfo.setText(getText(R.string.confirm_file_info_text).toString().replace("%%SIZE%%", sizeText).replace("%%UPDATE%%", dateFormat.format(new Date(confirmCurrentFile.lastModified()))));

					tvNewTitle.setText(R.string.confirm_new_file_title);
					tvNewFolder.setText(this.confirmNewFile.getAbsolutePath());
					long newFileSize = confirmNewFile.length();
					if (newFileSize < 1024) {
						sizeText = SizeFormatter.formatBytes(newFileSize, this);
					}
					else {
					    sizeText = SizeFormatter.formatSize(newFileSize) + " (" + SizeFormatter.formatBytes(newFileSize, this) + ")";
					}
					tvNewFileInfo.setText(getText(R.string.confirm_file_info_text).toString().replace("%%SIZE%%", sizeText).replace("%%UPDATE%%", dateFormat.format(new Date(confirmNewFile.lastModified()))));
			  }				  
			  
			  AlertDialog alertDialog = new AlertDialog.Builder(this).setIcon(
						android.R.drawable.ic_dialog_alert).setTitle(R.string.multiple_move_files_title).
						setView(view).
						setPositiveButton(R.string.dialog_yes, new FlagTrueRefreshListener(this, checkBox)).
						setNeutralButton(R.string.dialog_no, new FlagFalseAdvanceListener(this, checkBox)).
						setNegativeButton(R.string.dialog_cancel, new ClearSelectionListener(this)).setIcon(
								android.R.drawable.ic_dialog_alert).create();
				alertDialog.setCancelable(true);
				alertDialog.setOnCancelListener(new ClearSelectionCancelListener2(this));
				alertDialog.show();			  
			break;
		  }
		  // Copy counterpart of the multiple-move question: same layout and the same folder and
		  // file rules, with copy strings and its own Yes, No and Cancel listeners.
		  case DIALOG_MULTI_COPY: {
			  View view = LayoutInflater.from(this).inflate(R.layout.edit_files_confirm_dialog, null);
			  CheckBox checkBox = (CheckBox) view.findViewById(R.id.apply_all_checkbox);
			  checkBox.setChecked(false);
			  applyAllEdits = false;
				TextView tvMessage = (TextView) view.findViewById(R.id.message_text);
				TextView tvCurrentTitle = (TextView) view.findViewById(R.id.current_file_title);
				TextView tvNewTitle = (TextView) view.findViewById(R.id.new_file_title);
				TextView tvCurrentFolder = (TextView) view.findViewById(R.id.current_file_path);
				TextView tvNewFolder = (TextView) view.findViewById(R.id.new_file_path);
				TextView tvCurrentFileInfo = (TextView) view.findViewById(R.id.current_file_info);
				TextView tvNewFileInfo = (TextView) view.findViewById(R.id.new_file_info);

			  if (this.confirmNewFile.isDirectory()) {
					tvMessage.setText(getString(R.string.copy_same_name_folder_exist_confirm));
					tvCurrentTitle.setText(R.string.confirm_current_folder_title);
					tvCurrentFolder.setText(this.confirmCurrentFile.getAbsolutePath());
					tvCurrentFileInfo.setText(getText(R.string.confirm_folder_info_text).toString().replace("%%UPDATE%%", dateFormat.format(new Date(confirmCurrentFile.lastModified()))));
					tvNewTitle.setText(R.string.confirm_new_folder_title);
					tvNewFolder.setText(this.confirmNewFile.getAbsolutePath());
					tvNewFileInfo.setText(getText(R.string.confirm_folder_info_text).toString().replace("%%UPDATE%%", dateFormat.format(new Date(confirmNewFile.lastModified()))));
			  }
			  else {
					tvMessage.setText(getString(R.string.copy_same_name_file_exist_confirm));
					tvCurrentTitle.setText(R.string.confirm_current_file_title);
					tvCurrentFolder.setText(this.confirmCurrentFile.getAbsolutePath());
					String sizeText;
					long fileSize = confirmCurrentFile.length();
					if (fileSize < 1024) {
						sizeText = SizeFormatter.formatBytes(fileSize, this);
					}
					else {
					    sizeText = SizeFormatter.formatSize(fileSize) + " (" + SizeFormatter.formatBytes(fileSize, this) + ")";
					}
					tvCurrentFileInfo.setText(getText(R.string.confirm_file_info_text).toString().replace("%%SIZE%%", sizeText).replace("%%UPDATE%%", dateFormat.format(new Date(confirmCurrentFile.lastModified()))));

					tvNewTitle.setText(R.string.confirm_new_file_title);
					tvNewFolder.setText(this.confirmNewFile.getAbsolutePath());
					long newFileSize = confirmNewFile.length();
					if (newFileSize < 1024) {
						sizeText = SizeFormatter.formatBytes(newFileSize, this);
					}
					else {
					    sizeText = SizeFormatter.formatSize(newFileSize) + " (" + SizeFormatter.formatBytes(newFileSize, this) + ")";
					}
					tvNewFileInfo.setText(getText(R.string.confirm_file_info_text).toString().replace("%%SIZE%%", sizeText).replace("%%UPDATE%%", dateFormat.format(new Date(confirmNewFile.lastModified()))));
			  }			  
				AlertDialog alertDialog = new AlertDialog.Builder(this).setIcon(
						android.R.drawable.ic_dialog_alert).setTitle(R.string.multiple_copy_files_title).
						setView(view).
						setPositiveButton(R.string.dialog_yes, new FlagTrueReloadListener(this, checkBox)).
						setNeutralButton(R.string.dialog_no, new FlagFalseAdvanceReloadListener(this, checkBox)).
						setNegativeButton(R.string.dialog_cancel, new ClearSelectionListener2(this)).setIcon(
								android.R.drawable.ic_dialog_alert).create();
				alertDialog.setCancelable(true);
				alertDialog.setOnCancelListener(new ClearSelectionCancelListener22(this));
				alertDialog.show();	
			  break;
		  }
		  case DIALOG_MULTI_DELETE: {
			  AlertDialog alertDialog;
			  // "%%NUMBER%%" in the message is replaced with the number of selected names.
			  String messageString = getText(R.string.multiple_delete_dialog_confirm_message).toString().replace("%%NUMBER%%", String.valueOf(this.selectedNames.length));
			  alertDialog = new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_alert).
				setTitle(R.string.multiple_delete_files_title).
				setMessage(messageString).
				setPositiveButton(R.string.dialog_yes, new ResetStateClickListener(this)).
				setNegativeButton(R.string.dialog_no, new ClearPendingClickListener(this)).
				setIcon(android.R.drawable.ic_dialog_alert).
				create();
				alertDialog.setCancelable(true);			  
			  alertDialog.show();
		    break;
		  }
		  case DIALOG_NEW_CHOICE: {
		    new AlertDialog.Builder(this).
		    	setTitle(R.string.new_dialog_title).
		    	setItems(R.array.new_choice_list, new CreateTypeChoiceListener(this)).
		    	create().show();
		    break;
		  }
		  case DIALOG_SETTINGS: {
		    	// Two-entry settings list; the listener receives the dialog so it can close it
		    	// after a choice.
		    	String[] menuItems = new String[] {
		    		getText(R.string.menu_view).toString(),
		    		getText(R.string.menu_bookmarks).toString(),
		    	};
				View view =
						LayoutInflater.from(this).inflate(R.layout.nochoice_select_dialog, null);
				// This local variable shadows the listView field; inside this case it names the
				// dialog's list, not the file list.
				ListView listView = (ListView) view.findViewById(R.id.list_nochoice);
				AlertDialog alertDialog = new AlertDialog.Builder(this).
						setTitle(R.string.menu_settings).							
					  setView(view).
				  setCancelable(true).
				  create();			  			  	    	
				listView.setAdapter(new ArrayAdapter(this, R.layout.dialog_list_item_inverse, menuItems));
				listView.setOnItemClickListener(new BookmarkMenuItemListener(this, alertDialog));
				listView.setSelection(0);
				listView.setSelected(true);
				alertDialog.show();	
				break;
		  }
		  case DIALOG_VIEW_MENU: {
		    new AlertDialog.Builder(this).
		    	setTitle(R.string.menu_view).
		    	setItems(R.array.view_menu_list, new DialogChoiceListener(this)).
		    	create().show();
		    break;
		  }
		  case DIALOG_SORT: {
				LayoutInflater layoutInflater = LayoutInflater.from(this);
				View sortSettingsView = layoutInflater.inflate(R.layout.file_sort_kind_dialog, null);
				Spinner spinner = (Spinner) sortSettingsView.findViewById(R.id.sortkind_spinner);
				CheckBox checkBox = (CheckBox) sortSettingsView.findViewById(R.id.sortkind_checkBox);
				Resources resources = getResources();
				// The spinner is preset to sortOrder's mode index, so the order of
				// file_sort_kind_list has to match FileComparator's mode numbers. The checkbox
				// reflects the ascending flag, and the OK listener reads both controls back.
				String[] sortModes = resources.getStringArray(R.array.file_sort_kind_list);
				ArrayAdapter sortModeAdapter = new ArrayAdapter(this,
						android.R.layout.simple_spinner_item, sortModes);
				sortModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner.setAdapter(sortModeAdapter);
				spinner.setSelection(sortOrder.getSortMode());
				spinner.setSelected(true);
				checkBox.setChecked(sortOrder.isAscending());
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				AlertDialog dialog = builder.
					setTitle(R.string.menu_sort).
					setView(sortSettingsView).
					setCancelable(true).
					setPositiveButton(R.string.dialog_ok, new SortSettingsListener(this, spinner, checkBox)).
					setNegativeButton(R.string.dialog_cancel, new NoOpDialogClickListener(this)).
					create();
				dialog.show();
				break;
		  }
		  case DIALOG_DISPLAY_TYPE: {
			  new AlertDialog.Builder(this).
			  setTitle(R.string.display_type).
			  setSingleChoiceItems(R.array.display_type_list, displayType, new ListOptionListener(this)).
			  create().show();
			  break;
		  }
		  // Opening any single-item edit menu resets all multi-item edit state and makes
		  // currentDir the default destination. The four edit cases repeat this reset and differ
		  // only in their item array and listeners.
		  case DIALOG_FOLDER_EDIT: {
			  this.multipleEdit = false;
			  this.nameIndex = 0;
			  this.selectedNames = new String[] { };
			  this.editedPathIndex = 0;
			  this.editedPaths.clear();
			  this.overwriteAll = false;
			  this.errorPaths.clear();
			  this.overwriteErrorPaths.clear();
			  this.editDir = this.currentDir;
				new AlertDialog.Builder(this).
				setTitle(selectedFile.getName()).
				setItems(R.array.folder_edit_list, new FileOperationMenuClickListener(this)).setCancelable(true).
				setOnCancelListener(new OperationMenuCancelListener(this)).
				create().show();
				break;
		  }
		  // Menu for files that FileUtils reports as having a secure MIME type.
		  case DIALOG_SECURE_EDIT: {
			  this.multipleEdit = false;
			  this.nameIndex = 0;
			  this.selectedNames = new String[] { };
			  this.editedPathIndex = 0;
			  this.editedPaths.clear();
			  this.overwriteAll = false;
			  this.errorPaths.clear();
			  this.overwriteErrorPaths.clear();
			  this.editDir = this.currentDir;
				new AlertDialog.Builder(this).
				setTitle(selectedFile.getName()).
				setItems(R.array.file_edit_list_secure, new FullFileMenuClickListener(this)).setCancelable(true).
				setOnCancelListener(new ArchiveMenuCancelListener(this)).
				create().show();
				break;
		  }		  
		  // Menu for files that FileUtils reports as having an archive MIME type.
		  case DIALOG_COMPRESS_EDIT: {
			  this.multipleEdit = false;
			  this.nameIndex = 0;
			  this.selectedNames = new String[] { };
			  this.editedPathIndex = 0;
			  this.editedPaths.clear();
			  this.overwriteAll = false;
			  this.errorPaths.clear();
			  this.overwriteErrorPaths.clear();
			  this.editDir = this.currentDir;
				new AlertDialog.Builder(this).
				setTitle(selectedFile.getName()).
				setItems(R.array.file_edit_list_compress, new ArchiveMenuClickListener(this)).setCancelable(true).
				setOnCancelListener(new FullMenuCancelListener(this)).
				create().show();
				break;
		  }		  
		  // Menu for all other regular files.
		  case DIALOG_FILE_EDIT: {
			  this.multipleEdit = false;
			  this.nameIndex = 0;
			  this.selectedNames = new String[] { };
			  this.editedPathIndex = 0;
			  this.editedPaths.clear();
			  this.overwriteAll = false;
			  this.errorPaths.clear();
			  this.overwriteErrorPaths.clear();
			  this.editDir = this.currentDir;
				new AlertDialog.Builder(this).
				setTitle(selectedFile.getName()).
				setItems(R.array.file_edit_list, new FileContextMenuClickListener(this)).setCancelable(true).
				setOnCancelListener(new ContextMenuCancelListener(this)).
				create().show();
				break;
		  }
		  case DIALOG_NEW_NAME: {
				LayoutInflater factory = LayoutInflater.from(this);
				View view = factory.inflate(R.layout.name_input_dialog, null);
				EditText edittext = (EditText) view.findViewById(R.id.name_name_edittext);
				// PathNameInputFilter filters what can be typed into the name. The description row
				// and the extension checkbox of the shared layout are hidden here.
				edittext.setFilters(new InputFilter[] { new PathNameInputFilter() });
				TextView tvDescription = (TextView) view.findViewById(R.id.name_input_description);
				tvDescription.setVisibility(View.GONE);				
				CheckBox checkbox = (CheckBox) view.findViewById(R.id.name_input_extension_checkbox);
				checkbox.setVisibility(View.GONE);
				edittext.setText(this.candidateName);
				edittext.requestFocus();		
				edittext.selectAll();
				new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_info).
				setTitle(candidateIsDir ? R.string.new_folder_dialog_title : R.string.new_file_dialog_title).
				setView(view).
				setCancelable(true).
				setNegativeButton(R.string.dialog_cancel, new CloseClickListener(this)).
				setPositiveButton(R.string.dialog_ok, new NewFileNameListener(this, edittext)).				
				create().show();
			  break;
		  }
		  // Same layout and filter as the new-name dialog, with a rename title and a rename
		  // listener.
		  case DIALOG_RENAME: {
				LayoutInflater factory = LayoutInflater.from(this);
				View view = factory.inflate(R.layout.name_input_dialog, null);
				EditText edittext = (EditText) view.findViewById(R.id.name_name_edittext);
				edittext.setFilters(new InputFilter[] { new PathNameInputFilter() });
				TextView tvDescription = (TextView) view.findViewById(R.id.name_input_description);
				tvDescription.setVisibility(View.GONE);
				CheckBox checkbox = (CheckBox) view.findViewById(R.id.name_input_extension_checkbox);
				checkbox.setVisibility(View.GONE);
				edittext.setText(this.candidateName);
				edittext.requestFocus();		
				edittext.selectAll();
				new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_info).
				setTitle(R.string.rename_dialog_title).
				setView(view).
				setCancelable(true).
				setNegativeButton(R.string.dialog_cancel, new AbstractFileListNoopDialogListener(this)).
				setPositiveButton(R.string.dialog_ok, new RenameConfirmListener(this, edittext)).				
				create().show();			  			  	  
			  break;
		  }
		  // Uses the layout with path rows and hides those rows, so only the archive name is asked
		  // for.
		  case DIALOG_COMPRESS_NAME: {
				LayoutInflater factory = LayoutInflater.from(this);
				View view = factory.inflate(R.layout.name_input_with_path_dialog, null);
				EditText edittext = (EditText) view.findViewById(R.id.name_name_edittext);
				edittext.setFilters(new InputFilter[] { new PathNameInputFilter() });				
				edittext.setText(this.candidateName);
				edittext.requestFocus();		
				edittext.selectAll();
				TextView tvTitle = (TextView) view.findViewById(R.id.path_title_textview);
				TextView tvDetail = (TextView) view.findViewById(R.id.path_detail_textview);
				tvTitle.setVisibility(View.GONE);
				tvDetail.setVisibility(View.GONE);
				new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_info).
				setTitle(R.string.compress_dialog_title).
				setView(view).
				setCancelable(true).
				setNegativeButton(R.string.dialog_cancel, new FileListDismissListener(this)).
				setPositiveButton(R.string.dialog_ok, new ZipNameConfirmListener(this, edittext)).				
				create().show();			  			  	  
			  break;
		  }
		  // Pre-filled from selectedFile: its name, its absolute path, and the folder-icon box
		  // checked for folders. ControlCharInputFilter filters both fields.
		  case DIALOG_BOOKMARK_INPUT: {
				LayoutInflater factory = LayoutInflater.from(this);
				View view = factory.inflate(R.layout.bookmarks_input_dialog, null);
				EditText tvName = (EditText) view.findViewById(R.id.bookmark_name_edittext);
				EditText tvPath = (EditText) view.findViewById(R.id.bookmark_path_edittext); 
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.use_folder_icon_checkbox);
				tvName.setFilters(new InputFilter[] { new ControlCharInputFilter() });
				tvPath.setFilters(new InputFilter[] { new ControlCharInputFilter() });
				tvName.setText(this.selectedFile.getName());
				tvPath.setText(this.selectedFile.getAbsolutePath());
				checkBox.setChecked(this.selectedFile.isDirectory());
				tvName.requestFocus();
				tvName.selectAll();
				new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_info).
				setTitle(R.string.settings_bookmark_input).
				setView(view).
				setCancelable(true).
				setNegativeButton(R.string.dialog_cancel, new NoOpClickListener2(this)).
				setPositiveButton(R.string.dialog_ok, new BookmarkRegisterListener(this, tvName, tvPath, checkBox)).				
				create().show();			  			  	  
			  break;
		  }
		  case DIALOG_BOOKMARKS: {
			  // All bookmarks are queried on the UI thread into the bookmarks field, from which
			  // the BookmarkAdapter built with this activity draws its rows.
			  BookmarkLoader bookmarkLoader = new BookmarkLoader(this);
			  this.bookmarks = bookmarkLoader.queryAll();
	    	  BookmarkAdapter adapter = new BookmarkAdapter(this, this);
			  new AlertDialog.Builder(this).
			  setTitle(R.string.menu_bookmarks).
			  setAdapter(adapter, new ListEntryPickListener(this)).
			  setCancelable(true).
			  setOnCancelListener(new NoOpCancelListener(this)).
			  create().show();
			  break;
		  }
		  // Does nothing when no item is selected. For a folder, size and counts start as "-" and
		  // zero and are filled in by the background walk of computeFolderStats. For a file, size,
		  // MIME type, icon and, for images, pixel size are computed right away.
		  case DIALOG_PROPERTIES: {
			if (this.selectedFile == null) {
				break;
			}
			LayoutInflater factory = LayoutInflater.from(this);
			View view = factory.inflate(R.layout.file_property_dialog, null);
			AlertDialog alertDialog = new AlertDialog.Builder(this).
			setTitle(this.selectedFile.getName()).
			setView(view).
			setCancelable(true).
			setPositiveButton(R.string.dialog_ok, new StopFlagClickListener(this)).
			create();
			alertDialog.setOnCancelListener(new StopFlagCancelListener(this));
			if (this.selectedFile.isDirectory()) {
				TextView tvSize = (TextView) view.findViewById(R.id.prop_size_detail_textview);
				tvSize.setText("-");
				String fileCountMsgTemplate = getText(R.string.file_property_dialog_file_count).toString();
				TextView tvFileCount = (TextView) view.findViewById(R.id.prop_file_count_detail_textview);
				tvFileCount.setVisibility(View.VISIBLE);
				// The count template gets zeros first, and the walk then posts the real counts
				// into the same view.
				tvFileCount.setText(fileCountMsgTemplate.replace("%%FILE_COUNT%%", "0").replace("%%FOLDER_COUNT%%", "0"));
				this.startFolderStats(this.selectedFile, tvSize, tvFileCount, fileCountMsgTemplate);
				alertDialog.setIcon(AbstractFileListActivity.dirIcon);
				((TextView) view.findViewById(R.id.prop_mime_detail_textview)).setText("-");
				((TextView) view.findViewById(R.id.prop_image_size_title_textview)).setVisibility(View.GONE);
				((TextView) view.findViewById(R.id.prop_image_size_detail_textview)).setVisibility(View.GONE);
			}
			else {
				TextView tvSize = (TextView) view.findViewById(R.id.prop_size_detail_textview);
				if (this.selectedFile.length() < 1024) {
				    tvSize.setText(SizeFormatter.formatBytes(this.selectedFile.length(), this));
				}
				else {
				    tvSize.setText(SizeFormatter.formatSize(this.selectedFile.length()) + " (" + SizeFormatter.formatBytes(this.selectedFile.length(), this) + ")");
				}
				((TextView) view.findViewById(R.id.prop_file_count_detail_textview)).setVisibility(View.GONE);
									
				// No extension leaves 99999, which falls to the default icon. An extension with no
				// known MIME type gives kind 1 and application/octet-stream. Otherwise the kind
				// comes from FileUtils.getMimeTypeCategory.
				int fileKind = 99999;
				String mimeType = "application/octet-stream";
				String fileExt = FileUtils.getFileExtension(this.selectedFile);
				if (fileExt != null) {
					mimeType = FileUtils.getMimeTypeFromExtension(this, fileExt);
					if (mimeType != null) {
						fileKind = FileUtils.getMimeTypeCategory(mimeType);
					}
					else {
					    mimeType = "application/octet-stream";
					    fileKind = 1;
					}
				}
			    ((TextView) view.findViewById(R.id.prop_mime_detail_textview)).setText(mimeType);				
				// Kinds 1 to 10 select the application, audio, image, text, HTML, video,
				// compressed, font, secure and key-macro icons; any other value, such as 99999,
				// selects the unknown icon.
				switch (fileKind) {
				    case 1:
				    	alertDialog.setIcon(AbstractFileListActivity.applicationIcon);
				    	break;
				    	
				    case 2:
				    	alertDialog.setIcon(AbstractFileListActivity.audioIcon);
				    	break;
				    	
				    case 3:
				    	alertDialog.setIcon(AbstractFileListActivity.imageIcon);
				    	break;
				    	
				    case 4:
				    	alertDialog.setIcon(AbstractFileListActivity.textIcon);
				    	break;
				    	
				    case 5:
				    	alertDialog.setIcon(AbstractFileListActivity.htmlIcon);
				    	break;
				    	
				    case 6:
				    	alertDialog.setIcon(AbstractFileListActivity.videoIcon);
				    	break;
				    	
				    case 7:
				    	alertDialog.setIcon(AbstractFileListActivity.compressedIcon);
				    	break;
				    	
				    case 8:
				    	alertDialog.setIcon(AbstractFileListActivity.fontIcon);
				    	break;
				    	
				    case 9:
				    	alertDialog.setIcon(AbstractFileListActivity.secureIcon);
				    	break;
				    	
				    case 10:
				    	alertDialog.setIcon(AbstractFileListActivity.keymacroIcon);
				    	break;
				    	
				    default:
				    	// 不明
				    	alertDialog.setIcon(AbstractFileListActivity.unknownIcon);				    				    
				}
				
				TextView tvImageSizeTitle = (TextView) view.findViewById(R.id.prop_image_size_title_textview);
				TextView tvImageSizeDetail = (TextView) view.findViewById(R.id.prop_image_size_detail_textview);

				// 3: image files also show their pixel size
				if (fileKind == 3) {
					// The whole image is decoded only to read its width and height, and it is
					// recycled in finally. Any Throwable, OutOfMemoryError included, hides the two
					// rows instead of failing the dialog.
					Bitmap bitmap	= null;
					try
					{
							bitmap	= BitmapFactory.decodeFile(this.selectedFile.getAbsolutePath());
							if (bitmap != null) {
									tvImageSizeDetail.setText(bitmap.getWidth() + " x " + bitmap.getHeight());
									tvImageSizeTitle.setVisibility(View.VISIBLE);
									tvImageSizeDetail.setVisibility(View.VISIBLE);
							}
							else {
								tvImageSizeTitle.setVisibility(View.GONE);
								tvImageSizeDetail.setVisibility(View.GONE);
							}
					}
					catch (Throwable throwable) {
							tvImageSizeTitle.setVisibility(View.GONE);
							tvImageSizeDetail.setVisibility(View.GONE);
					}
					finally {
							if (bitmap != null) {
									bitmap.recycle();
							}
					}
				}
				else {
					tvImageSizeTitle.setVisibility(View.GONE);
					tvImageSizeDetail.setVisibility(View.GONE);
				}					
			}
			((TextView) view.findViewById(R.id.prop_path_detail_textview)).setText(this.selectedFile.getAbsolutePath());						
			((TextView) view.findViewById(R.id.prop_lastmodified_detail_textview)).setText(dateFormat.format(new Date(this.selectedFile.lastModified())));
			alertDialog.show();
			break;
		  }
		  // The message lists the failed copies under one heading and the name conflicts under
		  // another. Each path is on its own line with a leading space, and a blank line separates
		  // the two sections when both are present. With both lists empty, the message is empty.
		  case DIALOG_COPY_ERROR: {
			  View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
			  TextView tvMessage = (TextView) view.findViewById(R.id.message_textview);
				StringBuffer messageBuffer = new StringBuffer();
				if (this.errorPaths.size() > 0) {
					messageBuffer.append(getText(R.string.copy_failed_error));
					messageBuffer.append("\n");
					for (int i = 0; i < this.errorPaths.size(); i++) {
						messageBuffer.append(" ");
						messageBuffer.append((String) this.errorPaths.get(i));
						messageBuffer.append("\n");
					}
				}
				if (this.overwriteErrorPaths.size() > 0) {
					if (messageBuffer.length() > 0) {
						messageBuffer.append("\n\n");
					}
					messageBuffer.append(getText(R.string.copy_same_name_file_exist_failure_error));
					messageBuffer.append("\n");
					for (int i = 0; i < this.overwriteErrorPaths.size(); i++) {
						messageBuffer.append(" ");
						messageBuffer.append((String) this.overwriteErrorPaths.get(i));
						messageBuffer.append("\n");
					}
				}
				tvMessage.setText(messageBuffer.toString());
				new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_alert).
				setTitle(R.string.error_dialog_title).
				setView(view).
				setCancelable(true).
				setPositiveButton(R.string.dialog_ok, new ClearQueueResetAltClickListener(this)).
				create().show();					  
		    break;
		  }
		  // Lists each path in errorPaths under the delete-failure heading.
		  case DIALOG_DELETE_ERROR: {
			  View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
			  TextView tvMessage = (TextView) view.findViewById(R.id.message_textview);
				StringBuffer messageBuffer = new StringBuffer();
				if (this.errorPaths.size() > 0) {
					messageBuffer.append(getText(R.string.delete_failed_error));
					messageBuffer.append("\n\n");
					for (int i = 0; i < this.errorPaths.size(); i++) {
						messageBuffer.append(" ");
						messageBuffer.append((String) this.errorPaths.get(i));
						messageBuffer.append("\n");
					}					
				}
				tvMessage.setText(messageBuffer.toString());
				new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_alert).
				setTitle(R.string.error_dialog_title).
				setView(view).
				setCancelable(true).
				setPositiveButton(R.string.dialog_ok, new ClearQueueResetThirdClickListener(this)).
				create().show();					  
		    break;
		  }
		  // Compression failures show a fixed message and no path list.
		  case DIALOG_COMPRESS_ERROR: {
			  View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
			  TextView tvMessage = (TextView) view.findViewById(R.id.message_textview);
				tvMessage.setText(R.string.compress_failure_error);
				new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_alert).
				setTitle(R.string.error_dialog_title).
				setView(view).
				setCancelable(true).
				setPositiveButton(R.string.dialog_ok, new ClearQueueResetFourthClickListener(this)).
				create().show();					  
		    break;
		  }
		  // Extraction failures likewise show a fixed message.
		  case DIALOG_UNCOMPRESS_ERROR: {
			  View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
			  TextView tvMessage = (TextView) view.findViewById(R.id.message_textview);
				tvMessage.setText(R.string.uncompress_failure_error);
				new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_alert).
				setTitle(R.string.error_dialog_title).
				setView(view).
				setCancelable(true).
				setPositiveButton(R.string.dialog_ok, new ClearQueueResetFifthClickListener(this)).
				create().show();					  
		    break;
		  }
		  // Lists the selected names that onActivityResult found to contain no files at all.
		  case DIALOG_EMPTY_FOLDER_ERROR: {
			  View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
			  TextView tvMessage = (TextView) view.findViewById(R.id.message_textview);
				StringBuffer messageBuffer = new StringBuffer();
				if (this.errorPaths.size() > 0) {
					messageBuffer.append(getText(R.string.compress_failure_error_empty_folder));
					messageBuffer.append("\n\n");
					for (int i = 0; i < this.errorPaths.size(); i++) {
						messageBuffer.append(" ");
						messageBuffer.append((String) this.errorPaths.get(i));
						messageBuffer.append("\n");
					}					
				}
				tvMessage.setText(messageBuffer.toString());
				new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_alert).
				setTitle(R.string.error_dialog_title).
				setView(view).
				setCancelable(true).
				setPositiveButton(R.string.dialog_ok, new ClearQueueResetSixthClickListener(this)).
				create().show();					  
		    break;
		  }
		  // Same structure as the copy error: failed moves first, then name conflicts.
		  case DIALOG_MOVE_ERROR: {
			  View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
			  TextView tvMessage = (TextView) view.findViewById(R.id.message_textview);
				StringBuffer messageBuffer = new StringBuffer();
				if (this.errorPaths.size() > 0) {
					messageBuffer.append(getText(R.string.move_failed_error));
					messageBuffer.append("\n");
					for (int i = 0; i < this.errorPaths.size(); i++) {
						messageBuffer.append(" ");
						messageBuffer.append((String) this.errorPaths.get(i));
						messageBuffer.append("\n");
					}
				}
				if (this.overwriteErrorPaths.size() > 0) {
					if (messageBuffer.length() > 0) {
						messageBuffer.append("\n\n");
					}
					messageBuffer.append(getText(R.string.move_same_name_file_exist_failure_error));
					messageBuffer.append("\n");
					for (int i = 0; i < this.overwriteErrorPaths.size(); i++) {
						messageBuffer.append(" ");
						messageBuffer.append((String) this.overwriteErrorPaths.get(i));
						messageBuffer.append("\n");
					}
				}
				tvMessage.setText(messageBuffer.toString());
				new AlertDialog.Builder(this).
				setIcon(android.R.drawable.ic_dialog_alert).
				setTitle(R.string.error_dialog_title).
				setView(view).
				setCancelable(true).
				setPositiveButton(R.string.dialog_ok, new ClearQueueResetClickListener(this)).
				create().show();					  
		    break;
		  }
		  // Single-item overwrite question for a move. It uses the one-file layout with Yes and
		  // No, and the back key runs a cancel listener that clears the selection state.
		  case DIALOG_MOVE_CONFIRM: {
		  		LayoutInflater factory = LayoutInflater.from(this);
				View view = factory.inflate(R.layout.edit_file_confirm_dialog, null);
				TextView tvMessage = (TextView) view.findViewById(R.id.message_text);
				TextView tvCurrentTitle = (TextView) view.findViewById(R.id.current_file_title);
				TextView tvNewTitle = (TextView) view.findViewById(R.id.new_file_title);
				TextView tvCurrentFolder = (TextView) view.findViewById(R.id.current_file_path);
				TextView tvNewFolder = (TextView) view.findViewById(R.id.new_file_path);
				TextView tvCurrentFileInfo = (TextView) view.findViewById(R.id.current_file_info);
				TextView tvNewFileInfo = (TextView) view.findViewById(R.id.new_file_info);
				
				if (this.confirmNewFile.isDirectory()) {
					tvMessage.setText(getString(R.string.move_same_name_folder_exist_confirm));
					tvCurrentTitle.setText(R.string.confirm_current_folder_title);
					tvCurrentFolder.setText(this.confirmCurrentFile.getAbsolutePath());
					tvCurrentFileInfo.setText(getText(R.string.confirm_folder_info_text).toString().replace("%%UPDATE%%", dateFormat.format(new Date(confirmCurrentFile.lastModified()))));
					tvNewTitle.setText(R.string.confirm_new_folder_title);
					tvNewFolder.setText(this.confirmNewFile.getAbsolutePath());
					tvNewFileInfo.setText(getText(R.string.confirm_folder_info_text).toString().replace("%%UPDATE%%", dateFormat.format(new Date(confirmNewFile.lastModified()))));
				}
				else {
					tvMessage.setText(getString(R.string.move_same_name_file_exist_confirm));
					tvCurrentTitle.setText(R.string.confirm_current_file_title);
					tvCurrentFolder.setText(this.confirmCurrentFile.getAbsolutePath());
					String sizeText;
					long fileSize = confirmCurrentFile.length();
					if (fileSize < 1024) {
						sizeText = SizeFormatter.formatBytes(fileSize, this);
					}
					else {
					    sizeText = SizeFormatter.formatSize(fileSize) + " (" + SizeFormatter.formatBytes(fileSize, this) + ")";
					}
					tvCurrentFileInfo.setText(getText(R.string.confirm_file_info_text).toString().replace("%%SIZE%%", sizeText).replace("%%UPDATE%%", dateFormat.format(new Date(confirmCurrentFile.lastModified()))));

					tvNewTitle.setText(R.string.confirm_new_file_title);
					tvNewFolder.setText(this.confirmNewFile.getAbsolutePath());
					long newFileSize = confirmNewFile.length();
					if (newFileSize < 1024) {
						sizeText = SizeFormatter.formatBytes(newFileSize, this);
					}
					else {
					    sizeText = SizeFormatter.formatSize(newFileSize) + " (" + SizeFormatter.formatBytes(newFileSize, this) + ")";
					}
					tvNewFileInfo.setText(getText(R.string.confirm_file_info_text).toString().replace("%%SIZE%%", sizeText).replace("%%UPDATE%%", dateFormat.format(new Date(confirmNewFile.lastModified()))));
				}
				AlertDialog alertDialog = new AlertDialog.Builder(this).setIcon(
						android.R.drawable.ic_dialog_alert).setTitle(R.string.move_dialog_title).
						setView(view).setPositiveButton(R.string.dialog_yes, new CancelTaskClickListener(this)).
						setNegativeButton(R.string.dialog_no, new ClearSelectionClickListener(this)).setIcon(
								android.R.drawable.ic_dialog_alert).create();
				alertDialog.setCancelable(true);
				alertDialog.setOnCancelListener(new ClearSelectionCancelListener(this));
				alertDialog.show();		  		  	    	
		    break;
		  }
		  // Single-item overwrite question for a copy. The scroll view is reset to the top so a
		  // reused layout opens at the message.
		  case DIALOG_COPY_CONFIRM: {
		  		LayoutInflater factory = LayoutInflater.from(this);
				View view = factory.inflate(R.layout.edit_file_confirm_dialog, null);
				TextView tvMessage = (TextView) view.findViewById(R.id.message_text);
				TextView tvCurrentTitle = (TextView) view.findViewById(R.id.current_file_title);
				TextView tvNewTitle = (TextView) view.findViewById(R.id.new_file_title);
				TextView tvCurrentFolder = (TextView) view.findViewById(R.id.current_file_path);
				TextView tvNewFolder = (TextView) view.findViewById(R.id.new_file_path);
				TextView tvCurrentFileInfo = (TextView) view.findViewById(R.id.current_file_info);
				TextView tvNewFileInfo = (TextView) view.findViewById(R.id.new_file_info);
				ScrollView scrollView = (ScrollView) view.findViewById(R.id.main_scroll);
				scrollView.scrollTo(0,  0);
				
				if (this.confirmNewFile.isDirectory()) {
					tvMessage.setText(getString(R.string.copy_same_name_folder_exist_confirm));
					tvCurrentTitle.setText(R.string.confirm_current_folder_title);
					tvCurrentFolder.setText(this.confirmCurrentFile.getAbsolutePath());
					tvCurrentFileInfo.setText(getText(R.string.confirm_folder_info_text).toString().replace("%%UPDATE%%", dateFormat.format(new Date(confirmCurrentFile.lastModified()))));
					tvNewTitle.setText(R.string.confirm_new_folder_title);
					tvNewFolder.setText(this.confirmNewFile.getAbsolutePath());
					tvNewFileInfo.setText(getText(R.string.confirm_folder_info_text).toString().replace("%%UPDATE%%", dateFormat.format(new Date(confirmNewFile.lastModified()))));
				}
				else {
					tvMessage.setText(getString(R.string.copy_same_name_file_exist_confirm));
					tvCurrentTitle.setText(R.string.confirm_current_file_title);
					tvCurrentFolder.setText(this.confirmCurrentFile.getAbsolutePath());
					String sizeText;
					long fileSize = confirmCurrentFile.length();
					if (fileSize < 1024) {
						sizeText = SizeFormatter.formatBytes(fileSize, this);
					}
					else {
					    sizeText = SizeFormatter.formatSize(fileSize) + " (" + SizeFormatter.formatBytes(fileSize, this) + ")";
					}
					tvCurrentFileInfo.setText(getText(R.string.confirm_file_info_text).toString().replace("%%SIZE%%", sizeText).replace("%%UPDATE%%", dateFormat.format(new Date(confirmCurrentFile.lastModified()))));

					tvNewTitle.setText(R.string.confirm_new_file_title);
					tvNewFolder.setText(this.confirmNewFile.getAbsolutePath());
					long newFileSize = confirmNewFile.length();
					if (newFileSize < 1024) {
						sizeText = SizeFormatter.formatBytes(newFileSize, this);
					}
					else {
					    sizeText = SizeFormatter.formatSize(newFileSize) + " (" + SizeFormatter.formatBytes(newFileSize, this) + ")";
					}
					tvNewFileInfo.setText(getText(R.string.confirm_file_info_text).toString().replace("%%SIZE%%", sizeText).replace("%%UPDATE%%", dateFormat.format(new Date(confirmNewFile.lastModified()))));
				}				
				AlertDialog alertDialog = new AlertDialog.Builder(this).setIcon(
						android.R.drawable.ic_dialog_alert).setTitle(R.string.copy_dialog_title).
						setView(view).
						setPositiveButton(R.string.dialog_yes, new RefreshClickListener(this)).
						setNegativeButton(R.string.dialog_no, new ResetSelectionClickListener(this)).setIcon(
								android.R.drawable.ic_dialog_alert).create();
				alertDialog.setCancelable(true);
				alertDialog.setOnCancelListener(new ResetSelectionCancelListener(this));
				alertDialog.show();	    	
		    break;
		  }
		  case DIALOG_DELETE_CONFIRM: {
			      if (this.selectedFile == null) {
			    	  break;
			      }
					View view = LayoutInflater.from(this).inflate(R.layout.message_dialog, null);
					TextView tvMessage = (TextView) view.findViewById(R.id.message_textview);
					StringBuffer messageBuffer = new StringBuffer();
					if (this.selectedFile.isDirectory()) {
						messageBuffer.append(getText(R.string.delete_dialog_folder_confirm_message));
					}
					else {
						messageBuffer.append(getText(R.string.delete_dialog_file_confirm_message));
					}
					// The message is the folder or file question, a blank line, and the absolute
					// path.
					String messageText = messageBuffer.append("\n\n").append(this.selectedFile.getAbsolutePath()).toString();		    	
					tvMessage.setText(messageText);
		    	AlertDialog alertDialog = new AlertDialog.Builder(this).
							setIcon(android.R.drawable.ic_dialog_alert).
							setTitle(R.string.delete_dialog_title).
							setView(view).
							setCancelable(true).
				            setPositiveButton(R.string.dialog_yes, new ResetListStateClickListener(this)).
				            setNegativeButton(R.string.dialog_no, new NoOpClickListener(this)).
							create();
				alertDialog.show();
		    	break;
		  }
		  // Only an OK button is offered; the back key closes the dialog without starting
		  // encryption.
		  case DIALOG_ENCRYPT_PASSWORD: {
			  	View view = LayoutInflater.from(this).inflate(R.layout.secure_password_input_dialog, null);
			  	EditText tvPassword = (EditText) view.findViewById(R.id.password_edittext);
			  	new AlertDialog.Builder(this).
			  		setIcon(android.R.drawable.ic_dialog_alert).
			  		setTitle(R.string.encryption_title).
			  		setView(view).
			  		setCancelable(true).
			  		setPositiveButton(R.string.dialog_ok, new PasswordConfirmListener(this, tvPassword)).
			  		create().show();
			  break;
		  }
		  // Unlike the encryption prompt, this one also has a Cancel button.
		  case DIALOG_DECRYPT_PASSWORD: {
			  	View view = LayoutInflater.from(this).inflate(R.layout.secure_password_input_dialog, null);
			  	EditText tvPassword = (EditText) view.findViewById(R.id.password_edittext);
			  	new AlertDialog.Builder(this).
			  		setIcon(android.R.drawable.ic_dialog_alert).
			  		setTitle(R.string.decryption_title).
			  		setView(view).
			  		setCancelable(true).
			  		setPositiveButton(R.string.dialog_ok, new PasswordConfirmRetryListener(this, tvPassword)).
			  		setNegativeButton(R.string.dialog_cancel, new NoOpClickListener3(this)).
			  		create().show();
			  break;
		  }
		  case DIALOG_MENU: {
				// Six entries in this order; MenuItemClickListener receives the dialog so it can
				// close it, and it must map positions in the same order.
				String[] menuItems = new String[] {
					getText(R.string.menu_new).toString(),
					getText(R.string.menu_bookmarks).toString(),
					getText(R.string.menu_storage_info).toString(),
					getText(R.string.menu_settings).toString(),
					getText(R.string.menu_help).toString(),
					getText(R.string.menu_exit).toString()
				};
				LayoutInflater factory = LayoutInflater.from(this);
				View menuView = factory.inflate(R.layout.nochoice_select_dialog, null);
				// This local variable shadows the listView field.
				ListView listView = (ListView) menuView.findViewById(R.id.list_nochoice);
				AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.menu_menu).
				  setView(menuView).
				  setCancelable(true).
				  create();
				listView.setAdapter(new ArrayAdapter(this, R.layout.dialog_list_item_inverse, menuItems));
				listView.setOnItemClickListener(new MenuItemClickListener(this, dialog));
				listView.setSelection(0);
				listView.setSelected(true);
				dialog.show();
				break;
		  }
		}
	}
    
    /**
     * An existing folder becomes currentDir, unless it is currentDir already, and the history is
     * cleared first, so going back does not lead to the folder that was shown before the jump. An
     * existing file is opened. A missing path brings up a dialog that cannot be dismissed with
     * back and offers to delete the bookmark with this id.
     */
    protected void openBookmark(long id, String path) {
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {
				if (currentDir.getAbsolutePath().equals(path) == false) {
				    navHistory.clear();
				    currentDir = file;
					this.loadDirectory(currentDir, null, false, fileAdapter, 0, null);
				}
			}
			else {
				openFile(file);
			}	
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog alertDialog = builder.
				setTitle(R.string.error_dialog_title).
				setMessage(R.string.settings_bookmarks_path_not_exist_and_delete_confirm).
				setPositiveButton(R.string.dialog_yes, new DeleteDataClickListener(this, id)).
				setNegativeButton(R.string.dialog_no, new ConfirmClickListener(this)).
				setIcon(android.R.drawable.ic_dialog_alert).
				create();
			alertDialog.setCancelable(false);
			alertDialog.show();					
		}
	}    
    
    protected final void openFile(File fileToOpen) {
		try {
			String fileExt = FileUtils.getFileExtension(fileToOpen);
			if (fileExt == null) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setDataAndType(Uri.parse("file://" + fileToOpen.getAbsolutePath()), "application/octet-stream");
					startActivity(intent);
					externalViewerStarted = true;
					externalViewedName = fileToOpen.getName();
				}
				catch (Throwable throwable) {
					Log.e("NeoFiler Free", ExceptionFormatter.format(throwable));
				}
				return;
			}
			String mimeType = FileUtils.getMimeTypeFromExtension(this, fileExt);
			if (mimeType == null) {
				mimeType = "application/octet-stream";
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + fileToOpen.getAbsolutePath()), mimeType);
			startActivity(intent);
			externalViewerStarted = true;
			externalViewedName = fileToOpen.getName();
			return;
		}
		catch (Throwable throwable) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(throwable));
		}
		
		AlertDialog alertDialog = new AlertDialog.Builder(this).
			setTitle(R.string.error_dialog_title).
			setMessage(R.string.file_view_failure_error).
			setPositiveButton(R.string.dialog_ok, new CancelClickListener(this)).
			setIcon(android.R.drawable.ic_dialog_alert).
			create();			
		alertDialog.setCancelable(true);
		alertDialog.show();
	}    
    
    /**
     * Hook for subclasses; by default a tap on a file opens it.
     */
    protected void handleFileClick(File selectedFile) {
		openFile(selectedFile);
	}
    
    /**
     * Pushes history, switches currentDir, then lists the new folder in the background starting at
     * row 0.
     */
    protected void navigateToDir(File selectedFile, int i) {
		enterDir(selectedFile, i);
		this.loadDirectory(currentDir, null, false, fileAdapter, 0, null);
	}

	/** Records the folder left in the history and makes selectedFile the current folder. */
	protected final void enterDir(File selectedFile, int i) {
		// The value i that onItemClick passes is the tapped row position, stored here as iconNo;
		// the left folder's path and the name of the entered folder go with it.
		NavigationEntry entry = new NavigationEntry(this);
		entry.name = currentDir.getAbsolutePath();
		entry.iconNo = i;
		entry.selectedName = selectedFile.getName();
		navHistory.add(entry);
		currentDir = selectedFile;
	}

    /**
     * Appends the absolute paths of everything below parentFolder. With folderFirst true, each
     * folder comes before its contents, which copying needs; with false, it comes after them. For
     * a tree with a/ and a/x, true gives [a, a/x] and false gives [a/x, a]. Folders that cannot be
     * read contribute their own path and nothing below.
     */
    protected final void collectPaths(File parentFolder, ArrayList paths, boolean folderFirst) {
		File[] files = parentFolder.listFiles();
		if (files == null) {
			return;
		}
		for (int i = 0; i < files.length; i++) {
			File file = files[i];
			if (file.isDirectory()) {
				if (folderFirst) {
					paths.add(file.getAbsolutePath());
					collectPaths(file, paths, folderFirst);
				}
				else {
					collectPaths(file, paths, folderFirst);				
					paths.add(file.getAbsolutePath());
				}
			}
			else {
				paths.add(file.getAbsolutePath());
			}
		}
	}
    
    protected final void updateFileList(File folderToList, boolean foldersOnly, String[] fileExtensions, boolean reject, FileListAdapter adapter) {
		// A null result, from an unreadable folder, empties the adapter rather than keeping the
		// old rows.
		File[] fileList = folderToList.listFiles(new DirectoryOrExtensionFilter(this, foldersOnly, fileExtensions, reject));
		if (fileList != null) {
			Arrays.sort(fileList, sortOrder);
			adapter.setFiles(fileList);
		}
		else {
			adapter.clear();
		}
	}	
	
    /**
     * Starts a background listing of folderToList. Its argument order (fileExtensions before
     * foldersOnly) differs from updateFileList's, so check the call order. Any type-ahead search
     * is stopped, and lastKeyTime = 0 makes the next key begin a new search. The loading dialog is
     * always rebuilt, because dismissScanDialog leaves scanDialog null.
     */
    public final void loadDirectory(File folderToList, String[] fileExtensions, boolean foldersOnly,
			FileListAdapter adapter, int position, String targetFileName) {
		searchCancelled = true;
		lastKeyTime = 0;
		searchFound = true;
		dismissScanDialog();
		if (scanDialog == null) {
			scanDialog = new ProgressDialog(this);
			scanDialog.setMessage(getString(R.string.now_loading));
			scanDialog.setIndeterminate(true);
			scanDialog.setCancelable(true);
			scanDialog.setOnCancelListener(new CancelDialogListener(this));
			scanDialog.show();
		}
		listingStopped = false;
		moveThread = new Thread(new LoadDirectoryTask(this, folderToList, fileExtensions, foldersOnly, adapter,
				position, targetFileName));
		moveThread.start();
	}
    
    /**
     * Moves the absolute paths in filePaths, starting at startIndex. Each path loses the prefix
     * destFolder and is placed under parentFolder: with destFolder "/sdcard/src", parentFolder
     * "/sdcard/dst" and the path "/sdcard/src/a.txt", the target is "/sdcard/dst/a.txt".
     * File.delete removes only empty folders, so a source folder goes away only when its contents
     * were moved before it, in the order collectPaths produces with folderFirst false. The method
     * returns false when cancelled or after any failure that set the result.
     */
    protected final boolean moveEntries(File destFolder, File parentFolder, ArrayList filePaths, int startIndex) {
		boolean result = true;
		int count = filePaths.size();
		for (int i = startIndex; i < count; i++) {
			this.editedPathIndex = i;
			if (taskCancelled) {
				return false;
			}
			File file = new File((String) filePaths.get(i));
			String relativePath = ((String) filePaths.get(i)).substring(destFolder.getAbsolutePath().length());
			File destFile = new File(parentFolder.getAbsolutePath() + relativePath);
			// A folder meeting an existing folder merges into it, and the emptied source folder is
			// deleted. A type conflict is recorded in overwriteErrorPaths. A file meeting a file
			// is replaced by renaming.
			if (destFile.exists()) {
				if (file.isDirectory()) {
					if (destFile.isDirectory()) {
						file.delete();
					}
					else {
						overwriteErrorPaths.add(file.getAbsolutePath());
						result = false;
					}
				}
				else {
					if (destFile.isDirectory()) {
						overwriteErrorPaths.add(file.getAbsolutePath());
						result = false;
					}
					else {
						// overwrite to file
						if (!file.renameTo(destFile)) {
							errorPaths.add(file.getAbsolutePath());
							result = false;
						}
					}
				}
			}
			else {
				// 移動先が存在しない
				if (file.isDirectory()) {
					// 移動元はフォルダ
					boolean res = destFile.mkdirs();
					if (res) {
						file.delete();						
					}
					else {
						errorPaths.add(file.getAbsolutePath());
					}
				}
				else {
					// 移動元はファイル
					File parentFile = destFile.getParentFile();
					parentFile.mkdirs();
					// renameTo does not copy, so a move to another file system fails and is
					// recorded in errorPaths.
					if (!file.renameTo(destFile)) {
						errorPaths.add(file.getAbsolutePath());
						result = false;						
					}
				}
			}
		}
		return result;
	}            
	
    /**
     * Back stack of NavigationEntry objects pushed by enterDir and cleared by openBookmark.
     */
    public ArrayList<NavigationEntry> navHistory = new ArrayList<NavigationEntry>();
    /**
     * Rows still waiting for thumbnails; onRestart restarts the loader when the list is not empty,
     * and onDestroy clears it.
     */
    protected ArrayList pendingThumbnailRows = new ArrayList();
    protected Thread thumbnailThread = null;
    protected boolean thumbnailsStoppedFlag = true;
    /**
     * Thumbnail bitmaps, recycled and dropped together by recycleBitmaps.
     */
    protected HashMap bitmapCache = new HashMap();
    /**
     * Bookmark rows loaded when the bookmarks dialog opens.
     */
    protected Object[][] bookmarks = new Object[0][0];
    protected final String FILE_COUNT_PLACEHOLDER = "%%FILE_COUNT%%";
    protected final String FOLDER_COUNT_PLACEHOLDER = "%%FOLDER_COUNT%%";

    protected ThumbnailLoader thumbnailTask = null;	
	/**
	 * Recycles every cached bitmap and empties the cache. A view still showing one of these
	 * bitmaps must not draw it afterwards, because Android cannot draw a recycled bitmap.
	 */
	protected final void recycleBitmaps() {
		for (Bitmap bitmap : (Collection<Bitmap>) bitmapCache.values()) {
			bitmap.recycle();
		}
		bitmapCache.clear();
	}
	
    /**
     * Returns a file-kind number for an icon. The secondary extension joined to the extension with
     * a dot (for example "tar.gz", if getSecondaryExtension gives "tar" for "a.tar.gz") is tried
     * first, then the extension alone. The MIME lookup runs on every call, and only the category
     * is cached. No extension gives 99999, and an extension with no MIME type gives 1, which is
     * not cached.
     */
    protected final int getFileKind(File targetFile) {
		int fileKind = 99999;
		String mimeType = null;
		String fileExt = FileUtils.getFileExtension(targetFile);
		if (fileExt != null) {
			String secondaryExt = FileUtils.getSecondaryExtension(targetFile);
			if (secondaryExt != null) {
				mimeType = FileUtils.getMimeTypeFromExtension(this, secondaryExt + "." + fileExt);
				if (mimeType != null) {
					Integer cached = (Integer) mimeKindCache.get(secondaryExt + "." + fileExt);
					if (cached != null) {
						fileKind = cached.intValue();
					}
					else {
						fileKind = FileUtils.getMimeTypeCategory(mimeType);
						mimeKindCache.put(secondaryExt + "." + fileExt, fileKind);
					}
				}
			}
			if (mimeType == null) {
				mimeType = FileUtils.getMimeTypeFromExtension(this, fileExt);
				if (mimeType != null) {
					Integer cached = (Integer) mimeKindCache.get(fileExt);
					if (cached != null) {
						fileKind = cached.intValue();
					}
					else {
						fileKind = FileUtils.getMimeTypeCategory(mimeType);
						mimeKindCache.put(fileExt, fileKind);
					}
				}
				else {
					fileKind = 1;
				}
			}
		}
		return fileKind;		
	}
   
    /**
     * Safe to call whether or not the dialog is showing; afterwards the field is always null.
     */
    protected final void dismissScanDialog() {
		if (this.scanDialog != null) {
			this.scanDialog.dismiss();
		}
		this.scanDialog = null;
	}
	
    /**
     * Does nothing when a dialog already exists, so the start methods dismiss first to get a new
     * one. Cancelling it with back runs ActivityCancelListener.
     */
    protected final void showProcessingDialog() {
		if (this.processDialog == null) {
			this.processDialog = new ProgressDialog(this);
			this.processDialog.setMessage(getString(R.string.now_processing));
			this.processDialog.setIndeterminate(true);
			this.processDialog.setCancelable(true);
			this.processDialog.setOnCancelListener(new ActivityCancelListener(this));
			this.processDialog.show();
		}
	}

    protected final void dismissProcessingDialog() {
		if (this.processDialog != null) {
			this.processDialog.dismiss();
		}
		this.processDialog = null;
	}	
    
    /**
     * Reads the private "stores" preferences, defaulting to sort mode 0, ascending order and the
     * list display. Because sortOrder and displayType are static, this affects all instances.
     */
    protected void loadPreferences() {
		Context context = this.getApplicationContext();
		SharedPreferences preferences = context.getSharedPreferences("stores", Context.MODE_PRIVATE);
		int sortMode = preferences.getInt("sort_kind", 0);
		sortOrder.setSortMode(sortMode);
		boolean ascending = preferences.getBoolean("sort_ascending_order", true);
		sortOrder.setAscending(ascending);
		displayType = preferences.getInt("main_display_type", 0);
	}

    protected void savePreferences() {
		Context context = this.getApplicationContext();
		SharedPreferences preferences = context.getSharedPreferences("stores", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt("sort_kind", sortOrder.getSortMode());
		editor.putBoolean("sort_ascending_order", sortOrder.isAscending());
		editor.putInt("main_display_type", displayType);
		// commit writes synchronously on the calling thread and returns once the values are
		// stored.
		editor.commit();
	}
    
	/**
	 * Moves selectedNames from currentDir to editDir on a worker thread, using the standard start
	 * sequence.
	 */
	protected final void startMove() {
		processId = PROCESS_MOVE;
		dismissProcessingDialog();
		this.showProcessingDialog();
		taskCancelled = false;
		Runnable moveTask = new MoveFilesRunnable(this);
		taskThread = new Thread(moveTask);
		taskThread.start();
	}
	
	/**
	 * Copy counterpart of startMove.
	 */
	protected final void startCopy() {
		processId = PROCESS_COPY;
		dismissProcessingDialog();
		this.showProcessingDialog();
		taskCancelled = false;
		PasteFilesTask copyTask = new PasteFilesTask(this);
		taskThread = new Thread(copyTask);
		taskThread.start();
	}	
	
	/**
	 * Deletes selectedNames on a worker thread, using the standard start sequence.
	 */
	protected final void startDelete() {
		processId = PROCESS_DELETE;
		dismissProcessingDialog();
		this.showProcessingDialog();
		taskCancelled = false;
		DeleteFilesTask deleteTask = new DeleteFilesTask(this);
		taskThread = new Thread(deleteTask);
		taskThread.start();
	}    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles the results of the choosers this class starts; every path ends in the super call
		// below.
		switch (requestCode) {
		// Looks for the first selected item that is a file or a folder with a file somewhere below
		// it; that item's name becomes the suggested archive name. With the selection ["empty",
		// "docs"], where docs holds a file, the suggestion is "docs". If no selected item holds
		// any file, every selected path goes to errorPaths and the empty-folder error is shown
		// instead of the name prompt.
		case REQUEST_COMPRESS_SELECT: {
			if (resultCode == RESULT_OK) {
				this.selectedNames = data.getStringArrayExtra("com.veltebex.android.neofilerfree.MultipleFileChooserSelectedFileNames");
				String path = this.currentDir.getAbsolutePath();
				boolean hasFile = false;
				String lastName = null;
				for (int i = 0; i < this.selectedNames.length; i++) {
					File creatingFile = new File(path + "/" + this.selectedNames[i]);
					if (creatingFile.isDirectory()) {
						File[] childFiles = creatingFile.listFiles();
						if (childFiles == null) {
							continue;
						}
						if (childFiles.length > 0) {
							if (this.containsFile(childFiles)) {
								hasFile = true;
								lastName = creatingFile.getName();
								break;
							}
						}
					}
					else {
						hasFile = true;
						lastName = creatingFile.getName();
						break;
					}
				}
				if (!hasFile) {
					// nothing to compress: all selected folders are empty
					this.errorPaths.clear();
					for (int i = 0; i < this.selectedNames.length; i++) {
						this.errorPaths.add(path + "/" + this.selectedNames[i]);
					}
					this.showActionDialog(DIALOG_EMPTY_FOLDER_ERROR);
				}
				else {
					if (lastName != null) {
						this.candidateName = lastName;
					}
					this.showActionDialog(this.DIALOG_COMPRESS_NAME);
				}
			}
			break;
		}
		// Extracts selectedFile into a new folder inside the chosen directory, defaulting the
		// entry-name encoding to UTF-8. selectedFile must have an extension, because its length is
		// used to cut the name.
		case REQUEST_EXTRACT_DEST: {
			if (resultCode == RESULT_OK) {
				this.errorPaths.clear();
				String path = data
						.getStringExtra("com.veltebex.android.neofilerfree.DirChooserDirPath");
				this.editDir = new File(path);
				String charEncoding = data
						.getStringExtra("com.veltebex.android.neofilerfree.DirChooserCharEncoding");
				if (charEncoding == null) {
					charEncoding = "UTF-8";
				}
				String originalFileName = this.selectedFile.getName();
				String fileExt = FileUtils
						.getFileExtension(selectedFile);
				// "photos.zip" with the extension "zip" is cut by 3 + 1 characters to "photos".
				String nameWithoutExt = originalFileName.substring(0,
						originalFileName.length() - fileExt.length() - 1);
				File createFolder = null;
				// Tries "photos", then "photos (2)", "photos (3)", and so on until a name does not
				// exist, the same pattern as uniqueFile.
				for (int i = 1;; i++) {
					if (i == 1) {
						createFolder = new File(path + "/"
								+ nameWithoutExt);
					}
					else {
						createFolder = new File(path + "/"
								+ nameWithoutExt + " (" + i + ")");
					}
					if (createFolder.exists() == false) {
						break;
					}
				}
				// mkdir creates a single level only. On failure a dialog that cannot be dismissed
				// with back is shown and nothing is extracted.
				boolean res = createFolder.mkdir();
				if (res == false) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					AlertDialog alertDialog = builder.setTitle(R.string.error_dialog_title).
						setMessage(R.string.folder_create_failure_error).
						setPositiveButton(R.string.dialog_ok, new NoOpClickAltListener(this)).
						setIcon(android.R.drawable.ic_dialog_alert).
						create();
					alertDialog.setCancelable(false);
					alertDialog.show();	
					return;
				}
				
				// When extracting into the folder on screen, a runnable is also posted to select
				// the new folder.
				if (this.currentDir.getAbsolutePath().equals(this.editDir.getAbsolutePath())) {
					this.startUncompress(this.selectedFile, createFolder, charEncoding);
					this.handler.post(new SelectNewFileRunnable(this, createFolder));
				}
				else {
					startUncompress(this.selectedFile, createFolder, charEncoding);
				}
			}
			break;
			}
			
		// Clears all edit state, keeps the chosen names, and opens the directory chooser at
		// currentDir with move labels; its answer arrives as REQUEST_MOVE_DEST.
		case REQUEST_MOVE_SELECT: {
			if (resultCode == RESULT_OK) {
				this.nameIndex = 0;
				this.selectedNames = new String[0];
				this.editedPathIndex = 0;
				this.editedPaths.clear();
				this.overwriteAll = false;
				this.errorPaths.clear();
				this.overwriteErrorPaths.clear();
				
				this.selectedNames = data.getStringArrayExtra("com.veltebex.android.neofilerfree.MultipleFileChooserSelectedFileNames");
				
				Intent intent = new Intent(this.getApplication(), DirectoryChooserActivity.class);
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath", currentDir.getAbsolutePath());
				String dialogTitle = getText(R.string.multiple_move_files_title).toString();
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserTitle", dialogTitle);
				String leftButtonTitle = getText(R.string.dialog_cancel_navibutton).toString();
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle", leftButtonTitle);							
				String rightButtonTitle = getText(R.string.move_dialog_ok).toString();
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserRightButtonTitle", rightButtonTitle);
				
				startActivityForResult(intent, REQUEST_MOVE_DEST);
			}
			break;
		}
		// Refuses a destination that is currentDir itself or one of the selected folders. With
		// currentDir "/sdcard" and "music" selected, "/sdcard/music" is refused. Otherwise it
		// resets the progress state and starts the move. A cancelled chooser drops the selection.
		case REQUEST_MOVE_DEST: {
			if (resultCode == RESULT_OK) {
				String path = data.getStringExtra("com.veltebex.android.neofilerfree.DirChooserDirPath");
				this.editDir = new File(path);
				String destFolder = this.editDir.getAbsolutePath();
				// moving into the current folder itself is refused as well
				boolean same = true;
				if (this.currentDir.getAbsolutePath().equals(destFolder) == false) {
					same = false;
					String currentPath = this.currentDir.getAbsolutePath();
					for (int i = 0; i < this.selectedNames.length; i++) {
						if (destFolder.equals(currentPath + "/" + this.selectedNames[i])) {
							same = true;
							break;
						}
					}
				}
				if (same) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					AlertDialog alertDialog = builder.setTitle(R.string.error_dialog_title).
						setMessage(R.string.move_same_folder_error).
						setPositiveButton(R.string.dialog_ok, new NoOpClickSecondListener(this)).
						setIcon(android.R.drawable.ic_dialog_alert).
						create();
					alertDialog.setCancelable(false);
					alertDialog.show();										
				}
				else {
					this.applyAllEdits = false;
					this.nameIndex = 0;
					this.editedPaths.clear();
					this.editedPathIndex = 0;
					this.errorPaths.clear();
					this.overwriteErrorPaths.clear();
					this.startMove();					
				}
			}
			else {
				// canceled, reset selection
				this.selectedNames = new String[0];
			}
			break;
		}
		// Same as the move selection, but with copy labels, and the answer arrives as
		// REQUEST_COPY_DEST.
		case REQUEST_COPY_SELECT: {
			if (resultCode == RESULT_OK) {
				this.nameIndex = 0;
				this.selectedNames = new String[0];
				this.editedPathIndex = 0;
				this.editedPaths.clear();
				this.overwriteAll = false;
				this.errorPaths.clear();
				this.overwriteErrorPaths.clear();
				
				this.selectedNames = data.getStringArrayExtra("com.veltebex.android.neofilerfree.MultipleFileChooserSelectedFileNames");
				Intent intent = new Intent(this.getApplication(), DirectoryChooserActivity.class);
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath", currentDir.getAbsolutePath());				
				String dialogTitle = getText(R.string.multiple_copy_files_title).toString();
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserTitle", dialogTitle);
				String leftButtonTitle = getText(R.string.dialog_cancel_navibutton).toString();
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle", leftButtonTitle);							
				String rightButtonTitle = getText(R.string.copy_dialog_ok).toString();
				intent.putExtra("com.veltebex.android.neofilerfree.DirChooserRightButtonTitle", rightButtonTitle);				
				startActivityForResult(intent, REQUEST_COPY_DEST);
			}
			break;
		}
		// Unlike the move case, currentDir itself is accepted as a destination; only a destination
		// that equals one of the selected folders is refused.
		case REQUEST_COPY_DEST: {
			if (resultCode == RESULT_OK) {
				String path = data.getStringExtra("com.veltebex.android.neofilerfree.DirChooserDirPath");
				this.editDir = new File(path);
				String destFolder = this.editDir.getAbsolutePath();
				boolean same = false;
				String currentPath = this.currentDir.getAbsolutePath();
				for (int i = 0; i < this.selectedNames.length; i++) {
					if (destFolder.equals(currentPath + "/" + this.selectedNames[i])) {
						same = true;
						break;
					}
				}
				if (same) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					AlertDialog alertDialog = builder.setTitle(R.string.error_dialog_title).
						setMessage(R.string.copy_same_folder_error).
						setPositiveButton(R.string.dialog_ok, new NoOpClickThirdListener(this)).
						setIcon(android.R.drawable.ic_dialog_alert).
						create();
					alertDialog.setCancelable(false);
					alertDialog.show();										
				}
				else {
					this.applyAllEdits = false;
					this.editedPaths.clear();
					this.editedPathIndex = 0;
					this.errorPaths.clear();
					this.overwriteErrorPaths.clear();					
					this.startCopy();
				}
			}
			else {
				// canceled, reset selection
				this.selectedNames = new String[0];				
			}
			break;
		}
		// Keeps the chosen names and asks for confirmation with a count of them; the confirm
		// listener carries the flow on.
		case REQUEST_DELETE_SELECT: {
			if (resultCode == RESULT_OK) {
				this.nameIndex = 0;
				this.selectedNames = new String[0];
				this.editedPathIndex = 0;
				this.editedPaths.clear();
				this.overwriteAll = false;
				this.errorPaths.clear();
				this.overwriteErrorPaths.clear();			
				this.selectedNames = data.getStringArrayExtra("com.veltebex.android.neofilerfree.MultipleFileChooserSelectedFileNames");
				this.showActionDialog(DIALOG_MULTI_DELETE);
			}
			break;
		}				
	}
	// Called for every request code, including those handled above.
	super.onActivityResult(requestCode, resultCode, data);
}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Icons and static folders are loaded before anything else so that later code can use them
		// without null checks.
		AbstractFileListActivity.loadIcons(this);
		this.loadPreferences();
		// Restores the edit state from the bundle, key by key. The list fields are replaced by the
		// bundle's lists, and a missing key yields null, false or 0.
		if (savedInstanceState != null) {
			this.candidateName = savedInstanceState.getString(KEY_CANDIDATE_NAME);
			this.candidateIsDir = savedInstanceState.getBoolean(KEY_CANDIDATE_IS_DIR);	
			String path = savedInstanceState.getString(KEY_SELECTED_EDIT_DIR);		
			if (path != null) {			
				this.editDir = new File(path);
			}
			path = savedInstanceState.getString(KEY_CONFIRM_CURRENT_FILE);		
			if (path != null) {			
				this.confirmCurrentFile = new File(path);
			}
			path = savedInstanceState.getString(KEY_CONFIRM_NEW_FILE);		
			if (path != null) {			
				this.confirmNewFile = new File(path);
			}
			path = savedInstanceState.getString(KEY_DEST_EDIT_DIR);		
			if (path != null) {			
				this.copyTarget = new File(path);
			}
			this.applyAllEdits = savedInstanceState.getBoolean(KEY_EDIT_APPLY_ALL);
			this.overwriteAll = savedInstanceState.getBoolean(KEY_OVERWRITE_ALL);
			this.selectedNames = savedInstanceState.getStringArray(KEY_EDIT_NAMES);
			this.nameIndex = savedInstanceState.getInt(KEY_EDIT_NAMES_INDEX);
			this.multipleEdit = savedInstanceState.getBoolean(KEY_MULTIPLE_EDIT);
			this.editedPaths = savedInstanceState.getStringArrayList(KEY_EDIT_PATHS);
			this.editedPathIndex = savedInstanceState.getInt(KEY_EDIT_PATHS_INDEX);
			this.errorPaths = savedInstanceState.getStringArrayList(KEY_EDIT_ERROR_PATHS);
			this.overwriteErrorPaths = savedInstanceState.getStringArrayList(KEY_EDIT_ERROR_OVERWRITE_PATHS);
			this.processId = savedInstanceState.getInt(KEY_PROCESS_ID);
			this.dialogShowing = savedInstanceState.getBoolean(KEY_DIALOG_SHOWING);
		}
	}
   
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
		// Six items are added in display order 0 to 4 and then 6; each id here must have a case in
		// onOptionsItemSelected.
		menu.add(0, MENU_NEW, 0, R.string.menu_new).setIcon(android.R.drawable.ic_menu_add);
		menu.add(0, MENU_BOOKMARKS, 1, R.string.menu_bookmarks).setIcon(R.drawable.ic_menu_bookmarks);
		menu.add(0, MENU_VIEW, 2, R.string.menu_view).setIcon(R.drawable.ic_menu_view);
		menu.add(0, MENU_STORAGE_INFO, 3, R.string.menu_storage_info).setIcon(R.drawable.ic_menu_storage_info);
		menu.add(0, MENU_SETTINGS, 4, R.string.menu_settings).setIcon(R.drawable.ic_menu_settings);
		menu.add(0, MENU_HELP, 6, R.string.menu_help).setIcon(android.R.drawable.ic_menu_help);
		return true;
	}
    
	/**
	 * Raises both stop flags before joining, so the thumbnail thread can see them and exit. The
	 * join is retried after interruptions until the thread has ended, which blocks the UI thread
	 * meanwhile. Bitmaps are recycled only after the join, so the worker cannot use one after it
	 * has been recycled.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		taskCancelled = true;
		this.thumbnailsStoppedFlag = true;
		if (thumbnailThread != null) {
			boolean wait = true;	
			while (wait) {
				try {
					thumbnailThread.join();
					wait = false;
				}
				catch (Throwable throwable) {
					
				}
			}
			thumbnailThread = null;
		}		
		this.recycleBitmaps();
		pendingThumbnailRows.clear();
	}
	
    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// A folder is entered and its row position goes into the history; any other item goes to
		// handleFileClick.
		File selectedFile = fileAdapter.getFile(pos);
		if (selectedFile.isDirectory()) {
			navigateToDir(selectedFile, pos);
		}
		else {
			this.handleFileClick(selectedFile);
		}
	}

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int pos, long id) {
		// Stored before the dialog is chosen, because every edit dialog reads selectedFile.
		selectedFile = fileAdapter.getFile(pos);
		this.selectedIndex = pos;
		if (selectedFile.isDirectory()) {
			this.showActionDialog(DIALOG_FOLDER_EDIT);
		}
		else {
			// The archive test runs before the secure test, so a type that matches both gets the
			// archive menu. No extension, or an unknown extension, gives the plain file menu.
			boolean isArchive = false;
			boolean isSecure = false;
			String fileExt = FileUtils.getFileExtension(selectedFile);
			if (fileExt != null) {
				String mimeType = FileUtils.getMimeTypeFromExtension(this, fileExt);
				if (mimeType != null) {
					isArchive = FileUtils.isArchiveMimeType(mimeType);
					isSecure = FileUtils.isSecureMimeType(mimeType);
				}
			}
			if (isArchive) {
				this.showActionDialog(DIALOG_COMPRESS_EDIT);
			}
			else if (isSecure) {
				this.showActionDialog(DIALOG_SECURE_EDIT);
			}
			else {
				this.showActionDialog(DIALOG_FILE_EDIT);
			}
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean isConsumed = true;
		// Case labels are matched by value, not by position, so MENU_HELP reaches its own block
		// even though it is written after default.
		switch(item.getItemId())
		{
			case MENU_NEW:
			{		
				this.showActionDialog(DIALOG_NEW_CHOICE);
				break;
			}
			case MENU_BOOKMARKS:
			{		
				this.showActionDialog(DIALOG_BOOKMARKS);				
				break;
			}
			case MENU_VIEW:
			{		
				this.showActionDialog(DIALOG_VIEW_MENU);
				break;
			}
			case MENU_STORAGE_INFO:
			{
				this.showActionDialog(DIALOG_STORAGE_INFO);
				break;
			}
			case MENU_SETTINGS:
			{		
				this.showActionDialog(DIALOG_SETTINGS);
			}
			// falls through to the default handling
			default:
			{
				isConsumed = super.onOptionsItemSelected(item);
				break;
			}								   
			case MENU_HELP:
			{
				Intent intent = new Intent(this.getApplication(), HelpListActivity.class);
				startActivity(intent);
				break;
			}			
		}  	
		return isConsumed;
    }
    
    @Override
    protected void onRestart() {
		super.onRestart();
		// switchViewMode returns true only when it swapped widgets and started a reload; otherwise
		// pending thumbnail rows restart the loader.
		if (switchViewMode(displayType) == false) {
			if (pendingThumbnailRows.size() > 0) {
				this.startThumbnailLoader();				
			}
		}
	}
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
		outState.putString(KEY_CANDIDATE_NAME, this.candidateName);
		outState.putBoolean(KEY_CANDIDATE_IS_DIR, this.candidateIsDir);
		// currentDir must be non-null here.
		outState.putString(KEY_CURRENT_DIR, currentDir.getAbsolutePath());
		// With nothing selected, the first row is saved instead, provided the list has any rows.
		int selectedItemPosition = (listView != null) ? listView.getSelectedItemPosition() : -1;
		if (selectedItemPosition != -1) {
			String selectedString = fileAdapter.getFile(selectedItemPosition)
					.getAbsolutePath();
			outState.putString(KEY_SELECTED_FILE, selectedString);
			outState.putInt(KEY_SELECTED_FILE_INDEX, selectedItemPosition);
		}
		else if (listView != null && listView.getCount() > 0) {
			String selectedString = fileAdapter.getFile(0).getAbsolutePath();
			outState.putString(KEY_SELECTED_FILE, selectedString);
			outState.putInt(KEY_SELECTED_FILE_INDEX, 0);
		}
		if (this.editDir != null) {
			outState.putString(KEY_SELECTED_EDIT_DIR, this.editDir
					.getAbsolutePath());
		}

		if (this.confirmCurrentFile != null) {
			outState.putString(KEY_CONFIRM_CURRENT_FILE,
					this.confirmCurrentFile.getAbsolutePath());
		}
		if (this.confirmNewFile != null) {
			outState.putString(KEY_CONFIRM_NEW_FILE, this.confirmNewFile
					.getAbsolutePath());
		}
		if (this.copyTarget != null) {
			outState.putString(KEY_DEST_EDIT_DIR, this.copyTarget
					.getAbsolutePath());
		}
		// Every edit field is written unconditionally, matching the reads in onCreate.
		outState.putBoolean(KEY_EDIT_APPLY_ALL, this.applyAllEdits);
		outState.putBoolean(KEY_OVERWRITE_ALL, this.overwriteAll);
		outState.putStringArray(KEY_EDIT_NAMES, this.selectedNames);
		outState.putInt(KEY_EDIT_NAMES_INDEX, this.nameIndex);
		outState.putBoolean(KEY_MULTIPLE_EDIT, this.multipleEdit);
		outState.putStringArrayList(KEY_EDIT_PATHS, this.editedPaths);
		outState.putInt(KEY_EDIT_PATHS_INDEX, this.editedPathIndex);		
		outState.putStringArrayList(KEY_EDIT_ERROR_PATHS, this.errorPaths);
		outState.putStringArrayList(KEY_EDIT_ERROR_OVERWRITE_PATHS, this.overwriteErrorPaths);		
		outState.putBoolean(KEY_DIALOG_SHOWING, this.dialogShowing);
		outState.putInt(KEY_PROCESS_ID, this.processId);
	}
    
    /**
     * Every scroll callback marks the previous ThumbnailLoader cancelled and starts a new one on
     * its own thread, so loaders can briefly overlap, each stopping on its own cancelled field.
     * Raising thumbnailsStoppedFlag also lets startThumbnailLoader start again later.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.thumbnailsStoppedFlag = true;
		if (thumbnailTask != null) {
			thumbnailTask.cancelled = true;
		}
		thumbnailTask = new ThumbnailLoader(this);
		Thread thread = new Thread(thumbnailTask);
		thread.start();
	}
    
    /**
     * Required by AbsListView.OnScrollListener; changes in scroll state need no handling.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
    
	/**
	 * Leaving the screen stops both background threads. The listing flag is raised and the listing
	 * thread joined, then taskCancelled is raised and the job thread joined, so a running copy,
	 * move or extraction is cut short. Joins are retried after interruptions, and both progress
	 * dialogs are closed afterwards.
	 */
	@Override
    protected void onStop() {
		super.onStop();
		this.listingStopped = true; 
		if (moveThread != null) {
			boolean wait = true;	
			while (wait) {
				try {
					moveThread.join();
					wait = false;
				}
				catch (Throwable throwable) {
					
				}
			}
			moveThread = null;
		}
		taskCancelled = true;
		if (taskThread != null) {
			boolean wait = true;	
			while (wait) { 
				try {
					taskThread.join();
					wait = false;
				}
				catch (Throwable throwable) {
					
				}
			}
			taskThread = null;
		}		
		this.dismissScanDialog();
		this.dismissProcessingDialog();
	}
}
