/*
 * Lets the user choose where to save a text file, plus its name, encoding and line break. The
 * directory is listed without extension filters. Encoding and line break are picked from
 * single-choice dialogs and shown in infoTextView. A file click or the name dialog sets
 * candidateName, and the overwrite dialog rebuilds the target path from currentDir, candidateName
 * and useDefaultExtension. finishWithResult returns the path together with the selected charset
 * name, its display name and a separator from LineSeparators.LINE_SEPARATORS. Unlike the open
 * chooser, there is no auto-detect slot, and the encoding and line break passed in are
 * preselected.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.AbstractFileListActivity;
import com.veltebex.android.neofilerfree.ControlCharInputFilter;
import com.veltebex.android.neofilerfree.FileListAdapter;
import com.veltebex.android.neofilerfree.PathNameInputFilter;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.NaviBarImageButton;

import java.io.File;
import java.nio.charset.Charset;
import java.util.SortedMap;

public class TextFileSaveDirectoryChooserActivity extends AbstractFileListActivity
{
	/**
	 * Dialog ids handled by showActionDialog; any other id goes to the superclass.
	 */
	private final int					encodingDialogId		= 200;
	private final int					lineBreakDialogId		= 201;
	private final int					newFileNameDialogId		= 210;
	private final int					overwriteConfirmDialogId= 212;
	
	/**
	 * Static helper that lists a directory with null filters and the false flag, the same way as
	 * the first load in onCreate.
	 */
	static void loadDirectoryUnfiltered(TextFileSaveDirectoryChooserActivity activity, File dir, FileListAdapter adapter, int position)
	{
		activity.loadDirectory(dir, null, false, adapter, position, null);
	}
	
	/**
	 * Reads the selected indices at the moment of the call. Here encodingCharsetNames has no null
	 * slot, so the encoding extra is always a real charset name. The file path is passed on
	 * exactly as received.
	 */
	static void finishWithResult(TextFileSaveDirectoryChooserActivity activity, String filePath)
	{
		Intent intent = new Intent();
		intent.putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserInputedFilePath", filePath);
		intent.putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserEncoding", activity.encodingCharsetNames[activity.selectedEncodingIndex]);
		intent.putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserEncodingDisplaName", activity.encodingNames[activity.selectedEncodingIndex]);
		// selectedLineBreakIndex is shared with lineBreakNames and lineBreakPropertyNames, so
		// those resource arrays follow the order of LINE_SEPARATORS.
		intent.putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserLineBreak", LineSeparators.LINE_SEPARATORS[activity.selectedLineBreakIndex]);
		activity.setResult(RESULT_OK, intent);
		activity.finish();
	}
	
	@Override
	protected final void showActionDialog(int id)
	{
		switch (id)
		{
			case encodingDialogId:
			{
				new AlertDialog.Builder(this).setTitle(R.string.texteditor_encoding).setSingleChoiceItems(encodingNames, selectedEncodingIndex, new ChooserSelectItemListener(this))
						.setCancelable(true).create().show();
				break;
			}
			case lineBreakDialogId:
			{
				// Line-break names come from the linebreak_list resource; the chosen index is the
				// one used later to pick from LINE_SEPARATORS.
				new AlertDialog.Builder(this).setTitle(R.string.texteditor_linebreak).setSingleChoiceItems(lineBreakNames, selectedLineBreakIndex, new SaveDirChoiceClickListener(this))
						.setCancelable(true).create().show();
				break;
			}
			case newFileNameDialogId:
			{
				LayoutInflater inflater = LayoutInflater.from(this);
				View v = inflater.inflate(R.layout.name_input_dialog, null);
				EditText textField = (EditText) v.findViewById(R.id.name_name_edittext);
				// The name field gets PathNameInputFilter, while the path bar uses
				// ControlCharInputFilter.
				textField.setFilters(new InputFilter[]
				{ new PathNameInputFilter() });
				((TextView) v.findViewById(R.id.name_input_description)).setVisibility(View.GONE);
				CheckBox extensionCheckBox = (CheckBox) v.findViewById(R.id.name_input_extension_checkbox);
				extensionCheckBox.setText(R.string.texteditor_using_default_extension);
				// Prefilled with candidateName and fully selected, so typing replaces the
				// suggested name.
				textField.setText(candidateName);
				textField.requestFocus();
				textField.selectAll();
				// The confirm listener receives both the text field and the extension checkbox, so
				// it can read the entered name and the extension choice together.
				new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info).setTitle(R.string.save_new_file_name_input_title).setView(v)
						.setCancelable(true).setNegativeButton(R.string.dialog_cancel, new NoOpSaveDirDismissListener(this))
						.setPositiveButton(R.string.dialog_ok,
								new SaveFileNameConfirmListener(this, textField, extensionCheckBox)).create()
						.show();
				break;
			}
			case overwriteConfirmDialogId:
			{
				// The message shows the overwrite prompt followed by the full target path. For
				// example, with currentDir /sdcard/docs, candidateName "notes" and
				// useDefaultExtension true, it shows /sdcard/docs/notes.txt.
				LayoutInflater inflater = LayoutInflater.from(this);
				View v = inflater.inflate(R.layout.message_dialog, null);
				((TextView) v.findViewById(R.id.message_textview)).setText(new StringBuffer().append(getText(R.string.file_overwrite_confirm)).append("\n\n")
						.append(new File(currentDir.getAbsolutePath() + "/" + appendTxtExtension(candidateName, useDefaultExtension)).getAbsolutePath()).toString());
				
				AlertDialog dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.save_new_file_name_input_title).setView(v)
						.setCancelable(true).setPositiveButton(R.string.dialog_yes, new OverwriteConfirmListener(this))
						.setNegativeButton(R.string.dialog_no, new RetrySaveListener(this)).create();
				
				// Cancelling with back goes to its own listener, separate from the No button.
				dialog.setOnCancelListener(new SaveCancelListener(this));
				dialog.show();
				break;
			}
			default:
			{
				super.showActionDialog(id);
			}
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
				// An exact string match against the current absolute path means no reload and no
				// history change.
				if(!currentDir.getAbsolutePath().equals(dirPath))
				{
					navHistory.clear();
					currentDir = newFile;
					// Bookmark jumps load with the true flag, whereas onCreate and
					// loadDirectoryUnfiltered pass false.
					loadDirectory(currentDir, null, true, fileAdapter, 0, null);
				}
			}
			else
			{
				// The bookmarked path exists but is not a directory, so an error is shown.
				AlertDialog d = new AlertDialog.Builder(this).setTitle(R.string.error_dialog_title).setMessage(R.string.path_not_be_moved_error)
						.setPositiveButton(R.string.dialog_ok, new NoOpSaveCancelListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
				d.setCancelable(false);
				d.show();
			}
		}
		else
		{
			// The bookmarked path is missing, so the user is offered deletion of bookmark itemId.
			AlertDialog d = new AlertDialog.Builder(this).setTitle(R.string.error_dialog_title).setMessage(R.string.settings_bookmarks_path_not_exist_and_delete_confirm)
					.setPositiveButton(R.string.dialog_yes, new SaveDirDeleteDataListener(this, itemId)).setNegativeButton(R.string.dialog_no, new SaveDirNoOpListener(this))
					.setIcon(android.R.drawable.ic_dialog_alert).create();
			d.setCancelable(false);
			d.show();
		}
	}
	
	@Override
	protected final void handleFileClick(File f)
	{
		// Clicking an existing file does not select it; its name is copied into candidateName and
		// the name dialog opens with it prefilled.
		candidateName = f.getName();
		showActionDialog(newFileNameDialogId);
	}
	
	@Override
	protected final void refreshView()
	{
		// nothing to do
	}
	
	String[]	encodingNames;
	String[]	encodingCharsetNames;
	private String[]			lineBreakNames;
	private String[]			lineBreakPropertyNames;
	int					selectedEncodingIndex	= 0;
	int					selectedLineBreakIndex	= 0;
	/**
	 * Starts true; it is read when the overwrite message builds the target path through
	 * appendTxtExtension.
	 */
	boolean				useDefaultExtension		= true;
	private TextView			infoTextView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		String dirPath = i.getStringExtra("com.veltebex.android.neofilerfree.TextFileDirChooserDirPath");
		if(dirPath == null)
		{
			dirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		currentDir = new File(dirPath);
		String fileName = i.getStringExtra("com.veltebex.android.neofilerfree.TextFileDirChooserFileName");
		// candidateName is replaced only when the extra is present.
		if(fileName != null)
		{
			candidateName = fileName;
		}
		// Both values are used later: the encoding selects the preselected charset, and the line
		// break is matched against LINE_SEPARATORS.
		String encoding = i.getStringExtra("com.veltebex.android.neofilerfree.TextFileDirChooserEncoding");
		String lineBreak = i.getStringExtra("com.veltebex.android.neofilerfree.TextFileDirChooserLineBreak");
		
		setContentView(R.layout.text_file_save_directory_chooser);
		
		// Two parallel arrays: the dialog labels and the shorter labels shown in the info text,
		// both indexed by selectedLineBreakIndex.
		lineBreakNames = getResources().getStringArray(R.array.linebreak_list);
		lineBreakPropertyNames = getResources().getStringArray(R.array.linebreak_list_for_property);
		
		NaviBarButton rightButton = (NaviBarButton) findViewById(R.id.navibar_right_button);
		rightButton.setOnClickListener(new RequestSaveClickListener(this));
		// The variable is reused for the left button, which cancels.
		rightButton = (NaviBarButton) findViewById(R.id.navibar_left_button);
		rightButton.setOnClickListener(new CancelButtonClickListener(this));
		
		// Add File Button
		((NaviBarImageButton) findViewById(R.id.add_button)).setOnClickListener(new SaveDirOption19ClickListener(this));
		// Options Button
		((NaviBarImageButton) findViewById(R.id.menu_button)).setOnClickListener(new SaveDirOption1ClickListener(this));
		
		pathView = (EditText) findViewById(R.id.file_path_text);
		pathView.setFilters(new InputFilter[]
		{ new ControlCharInputFilter() });
		pathView.setOnEditorActionListener(new SaveDirPathInputListener(this));
		navBarButton = (NaviBarImageButton) findViewById(R.id.up_button);
		
		fileAdapter = new FileListAdapter(this, this);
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
		
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnKeyListener(this);
		// The first listing is unfiltered (null filters, false flag), starting at position 0.
		loadDirectory(currentDir, null, false, fileAdapter, 0, null);
		navBarButton.setOnClickListener(new SaveDirGoUpClickListener(this));
		
		((NaviBarImageButton) findViewById(R.id.encoding_settings_button)).setOnClickListener(new ChooserOpenFolderListener(this));
		((NaviBarImageButton) findViewById(R.id.linebreak_settings_button)).setOnClickListener(new ChooserCreateFolderListener(this));
		SortedMap<String, Charset> charsets = Charset.availableCharsets();
		// Arrays match the charset count exactly, with no auto-detect slot.
		encodingNames = new String[charsets.size()];
		encodingCharsetNames = new String[charsets.size()];
		// If no charset matches the passed encoding, the first charset in sorted order stays
		// selected.
		selectedEncodingIndex = 0;
		int index = 0;
		// The Encoding extra must be present, since it is uppercased here. Uppercasing both sides
		// makes the match case-insensitive, so "utf-8" selects the charset named "UTF-8".
		String encodingNameForCompare = encoding.toUpperCase();
		for(Charset mset : charsets.values())
		{
			encodingNames[index] = mset.displayName();
			encodingCharsetNames[index] = mset.name();
			if(encodingCharsetNames[index].toUpperCase().equals(encodingNameForCompare))
			{
				selectedEncodingIndex = index;
			}
			index++;
		}
		// Takes the first separator equal to the passed value. If none matches, or the extra is
		// null, the index stays at 0.
		for(int j=0 ; j<LineSeparators.LINE_SEPARATORS.length ; j++)
		{
			if(LineSeparators.LINE_SEPARATORS[j].equals(lineBreak))
			{
				selectedLineBreakIndex = j;
				break;
			}
		}
		infoTextView = ((TextView) findViewById(R.id.info_textview));
		updateInfoText();
	}
	
	final void updateInfoText()
	{
		// Two lines: the encoding display name, then the line-break property label.
		infoTextView.setText(new StringBuilder(String.valueOf(encodingNames[selectedEncodingIndex])).append("\n").append(lineBreakPropertyNames[selectedLineBreakIndex]).toString());
	}
	
	static String appendTxtExtension(String fileName, boolean useDefaultExtension)
	{
		// The suffix test ignores case, so "Notes.TXT" is returned unchanged. With the flag set,
		// "notes" becomes "notes.txt"; with it cleared, any name is returned as is.
		if(useDefaultExtension && !fileName.toLowerCase().endsWith(".txt"))
		{
			return fileName +".txt";
		}
		else
		{
			return fileName;
		}
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		// Set before waiting, so a running listing can see it.
		listingStopped = true;
		if(moveThread != null)
		{
			boolean retry = true;
			// Keeps retrying join until it completes without throwing, blocking the caller until
			// moveThread ends.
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
