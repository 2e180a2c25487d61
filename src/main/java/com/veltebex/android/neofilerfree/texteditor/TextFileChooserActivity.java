/*
 * Lets the user pick a text file to open. It reads the start directory, title, left-button label
 * and extension filters from the launching Intent, then lists that directory through the inherited
 * loadDirectory with filtering switched on. Clicking a file returns its absolute path as the
 * activity result and finishes the screen. The encoding choice is kept in selectedEncodingIndex,
 * which indexes the parallel arrays encodingNames and encodingCharsetNames built in onCreate; slot
 * 0 means auto-detect. onStop sets listingStopped and then waits for any moveThread to end.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.AbstractFileListActivity;
import com.veltebex.android.neofilerfree.ControlCharInputFilter;
import com.veltebex.android.neofilerfree.FileListAdapter;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.NaviBarImageButton;

import java.io.File;
import java.nio.charset.Charset;
import java.util.SortedMap;

public class TextFileChooserActivity extends AbstractFileListActivity
{
	/**
	 * Dialog id that showActionDialog turns into the encoding list; any other id is passed on to
	 * the superclass.
	 */
	private final int					encodingDialogId		= 200;
	/**
	 * Canonical charset names kept parallel to encodingNames; index 0 holds null, standing for
	 * auto-detect.
	 */
	private String[]					encodingCharsetNames;
	/**
	 * Extension filters passed to every directory load; onCreate replaces a missing extra with an
	 * empty array, so this is non-null after onCreate.
	 */
	String[]							fileExtensionFilters;
	
	/**
	 * Static helper that lists a directory with the given filters, using the same true flag as
	 * onCreate and openBookmark.
	 */
	static void loadFilteredDirectory(TextFileChooserActivity activity, File dir, String[] filters, FileListAdapter adapter, int position)
	{
		activity.loadDirectory(dir, filters, true, adapter, position, null);
	}
	
	@Override
	protected final void showActionDialog(int id)
	{
		switch (id)
		{
			case encodingDialogId:
				// The current selectedEncodingIndex is preselected, and the listener is given this
				// activity.
				new AlertDialog.Builder(this).setTitle(R.string.texteditor_encoding).setSingleChoiceItems(encodingNames, selectedEncodingIndex, new InfoSelectionListener(this))
						.setCancelable(true).create().show();
				break;
			default:
				super.showActionDialog(id);
		}
	}
	
	@Override
	protected final void openBookmark(long itemId, String dirPath)
	{
		File newFile = new File(dirPath);
		if(newFile.exists())
		{
			if(newFile.isDirectory())
			{
				// A bookmark equal to the current directory triggers no reload. The test is an
				// exact string match against the absolute path, so "/sdcard" matches a current
				// directory of /sdcard but "/sdcard/" does not.
				if(!currentDir.getAbsolutePath().equals(dirPath))
				{
					// History is cleared because the jump is not a step from the current
					// directory.
					navHistory.clear();
					currentDir = newFile;
					loadDirectory(currentDir, fileExtensionFilters, true, fileAdapter, 0, null);
				}
			}
			else
			{
				// The bookmarked path exists but is a file, so it is reported as an error instead
				// of being opened.
				AlertDialog d = new AlertDialog.Builder(this).setTitle(R.string.error_dialog_title).setMessage(R.string.path_not_be_moved_error)
						.setPositiveButton(R.string.dialog_ok, new NoOpClickListener3(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
				d.setCancelable(false);
				d.show();
			}
		}
		else
		{
			// The bookmarked path no longer exists, so the user is asked whether to delete
			// bookmark itemId.
			AlertDialog d = new AlertDialog.Builder(this).setTitle(R.string.error_dialog_title).setMessage(R.string.settings_bookmarks_path_not_exist_and_delete_confirm)
					.setPositiveButton(R.string.dialog_yes, new DeleteDataClickListener2(this, itemId)).setNegativeButton(R.string.dialog_no, new NoOpFileChooserDialogListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			d.setCancelable(false);
			d.show();
		}
	}
	
	@Override
	protected final void handleFileClick(File f)
	{
		Intent i = new Intent();
		i.putExtra("com.veltebex.android.neofilerfree.TextFileChooserChooseFilePath", f.getAbsolutePath());
		// Index 0 is auto-detect, so no encoding extras are sent and the caller sees them as
		// absent.
		if(selectedEncodingIndex > 0)
		{
			i.putExtra("com.veltebex.android.neofilerfree.TextFileChooserEncoding", encodingCharsetNames[selectedEncodingIndex]);
			i.putExtra("com.veltebex.android.neofilerfree.TextFileChooserEncodingDisplaName", encodingNames[selectedEncodingIndex]);
		}
		setResult(RESULT_OK, i);
		finish();
	}
	
	@Override
	protected final void refreshView()
	{
		// nothing to do
	}
	
	/**
	 * Display names for the encoding dialog; index 0 is the localized auto-detect label.
	 */
	String[]	encodingNames;
	/**
	 * Starts at 0, so each new chooser opens on auto-detect.
	 */
	int			selectedEncodingIndex	= 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String dirPath = i.getStringExtra("com.veltebex.android.neofilerfree.TextFileChooserDirPath");
		if(dirPath == null)
		{
			// Without a directory extra, the listing starts at the external storage root.
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		currentDir = new File(dirPath);
		String title = i.getStringExtra("com.veltebex.android.neofilerfree.TextFileChooserTitle");
		if(title == null)
		{
			title = "";
		}
		String leftButtonTitle = i.getStringExtra("com.veltebex.android.neofilerfree.TextFileChooserLeftButtonTitle");
		if(leftButtonTitle == null)
		{
			leftButtonTitle = "";
		}
		fileExtensionFilters = i.getStringArrayExtra("com.veltebex.android.neofilerfree.TextFileChooserFileExtensionFilters");
		if(fileExtensionFilters == null)
		{
			fileExtensionFilters = new String[0];
		}
		
		// The layout must be set before any of the findViewById calls below.
		setContentView(R.layout.text_file_chooser);
		
		NaviBarButton leftButton = (NaviBarButton) findViewById(R.id.navibar_left_button);
		leftButton.setText(leftButtonTitle);
		leftButton.setOnClickListener(new FileChooserCancelListener(this));
		((TextView) findViewById(R.id.navibar_text)).setText(title);
		
		// Add File Button
		((NaviBarImageButton) findViewById(R.id.add_button)).setOnClickListener(new OpenFileClickListener(this));
		// Options Button
		((NaviBarImageButton) findViewById(R.id.menu_button)).setOnClickListener(new SelectFileClickListener(this));
		
		pathView = (EditText) findViewById(R.id.file_path_text);
		pathView.setFilters(new InputFilter[]
		{ new ControlCharInputFilter() });
		pathView.setOnEditorActionListener(new PathInputListener(this));
		navBarButton = (NaviBarImageButton) findViewById(R.id.up_button);
		
		fileAdapter = new FileListAdapter(this, this);
		// With displayType 0 the list is used (adapter mode 1); otherwise the grid is used (mode
		// 4). The unused view is hidden, and listView is reassigned so it ends up pointing at the
		// visible view.
		if(displayType == 0)
		{
			// list mode
			fileAdapter.setViewMode(1);
			listView = (GridView) findViewById(R.id.main_grid);
			((GridView) listView).setVisibility(View.GONE);
			listView = (ListView) findViewById(R.id.main_list);
			((ListView) listView).setAdapter(fileAdapter);
		}
		else
		{
			// grid mode
			fileAdapter.setViewMode(4);
			listView = (ListView) findViewById(R.id.main_list);
			((ListView) listView).setVisibility(View.GONE);
			listView = (GridView) findViewById(R.id.main_grid);
			((GridView) listView).setAdapter(fileAdapter);
		}
		
		// This activity itself handles item clicks, long clicks, scrolling and keys for whichever
		// view is visible.
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnKeyListener(this);
		// First listing starts at scroll position 0 with the filters applied.
		loadDirectory(currentDir, fileExtensionFilters, true, fileAdapter, 0, null);
		navBarButton.setOnClickListener(new GoUpClickListener(this));
		
		((NaviBarImageButton) findViewById(R.id.encoding_settings_button)).setOnClickListener(new RequestClickListener200(this));
		SortedMap<String, Charset> charsets = Charset.availableCharsets();
		// The arrays are one longer than the charset map to fit the auto-detect slot. With 170
		// charsets they hold 171 entries, and the k-th charset in sorted order lands at index k+1.
		encodingNames = new String[charsets.size() + 1];
		encodingCharsetNames = new String[charsets.size() + 1];
		encodingNames[0] = getString(R.string.texteditor_autodetect_encoding);
		encodingCharsetNames[0] = null;
		int index = 1;
		for(Charset mset : charsets.values())
		{
			encodingNames[index] = mset.displayName();
			encodingCharsetNames[index] = mset.name();
			index++;
		}
		((TextView) findViewById(R.id.info_textview)).setText(encodingNames[selectedEncodingIndex]);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		fileAdapter.clear();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// Flag set before waiting, so a running listing can see it.
		listingStopped = true;
		if(moveThread != null)
		{
			boolean retry = true;
			// The join is retried until it returns without throwing, so an interrupt does not end
			// the wait early; the calling thread blocks until moveThread finishes.
			while(retry)
			{
				try
				{
					moveThread.join();
					retry = false;
				}
				catch(Throwable e)
				{}
			}
			moveThread = null;
		}
	}
}
