/*
 * Screen that searches files under a start folder by name substring, and optionally by
 * modification date and size, listing the results below the search form. The start folder comes
 * from an intent extra or falls back to external storage. The form's listeners feed executeSearch,
 * which clears the list and walks the folders through searchDirectory, adding each match to the
 * adapter. The inherited listingStopped flag ends the walk early: it is set when a search
 * finishes, in refreshView and in onStop. Choosing a folder in the results returns its path to the
 * caller; choosing a file opens it.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SearchActivity extends AbstractFileListActivity {
	/**
	 * Dialog id handled here in showActionDialog; every other id goes to the parent class.
	 */
	private final int sizeDialogId = 203;
	
	/**
	 * Taken when the activity is created; the date fields and both date labels start at this day.
	 */
	Calendar calendar = Calendar.getInstance();
    DateFormat dateOnlyFormat = DateFormat.getDateInstance();
    /**
     * Groups digits in threes, so 1234567 is written as 1,234,567 using the locale's separator.
     */
    DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###,###");
    
    /**
     * Size limit in units of 1024 bytes, since searchDirectory compares file length with 1024
     * times it; it also fills the size dialog's text.
     */
    long sizeThreshold = 1L;
    private final int SIZE_LESS = 0;
    private final int SIZE_GREATER = 1;
    int sizeOption = SIZE_LESS;		                // 検索選択肢

    /**
     * Month values are zero-based, as Calendar.MONTH is; onCreate sets all six fields to today's
     * date.
     */
    int dateFromYear;
    int dateFromMonth;
    int dateFromDay;
    int dateToYear;
    int dateToMonth;
    int dateToDay;
   
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String browseDirPath = getIntent().getStringExtra("com.veltebex.android.neofilerfree.SearchBrowseDirPath");
		// Without the extra, the search starts at the external storage root.
		if (browseDirPath == null) {
			browseDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		currentDir = new File(browseDirPath);
		
		setContentView(R.layout.search_main);
		
		fileAdapter = new FileListAdapter(this,this);
		fileAdapter.setViewMode(2);
		listView = (ListView)findViewById(R.id.main_list);
		((ListView)listView).setAdapter(fileAdapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setOnScrollListener(this);
		listView.setOnKeyListener(this);
		// The results list starts hidden, so at first only the condition form is visible.
		listView.setVisibility(View.GONE);
		
		final ScrollView scrollView = (ScrollView)findViewById(R.id.search_condision_scrollview);
		
		TextView textView = (TextView)findViewById(R.id.file_name_text);
		textView.setText(currentDir.getAbsolutePath());
		
		NaviBarButton leftButton = (NaviBarButton)findViewById(R.id.navibar_left_button);
		leftButton.setOnClickListener(new SearchCancelListener(this));
		
		final EditText searchText = (EditText)findViewById(R.id.search_text);
		searchText.setFilters(new InputFilter[]{new PathNameInputFilter()});
		
		final CheckBox subFolderCheck = (CheckBox)findViewById(R.id.search_subfolder_check);
		
		final TableLayout dateOptionTable = (TableLayout)findViewById(R.id.search_date_table_layout);
		// The date rows start hidden; the check box's listener toggles them.
		dateOptionTable.setVisibility(View.GONE);
		
		final CheckBox dateCheck = (CheckBox)findViewById(R.id.search_date_check);
		dateCheck.setOnCheckedChangeListener(new TableVisibilityListener(this, dateOptionTable));
		
        // Both ends of the date range default to today.
        dateFromYear = dateToYear = calendar.get(Calendar.YEAR);
        dateFromMonth = dateToMonth = calendar.get(Calendar.MONTH);
        dateFromDay = dateToDay = calendar.get(Calendar.DATE);
        
		final TextView dateFromText = (TextView)findViewById(R.id.search_option_date_from_value_textview);
		dateFromText.setText(dateOnlyFormat.format(calendar.getTime()));
		final NaviBarButton dateFromChangeButton = (NaviBarButton)findViewById(R.id.search_option_date_from_change_button);
		dateFromChangeButton.setOnClickListener(new StartDateClickListener(this, dateFromText));
		
		final TextView dateToText = (TextView)findViewById(R.id.search_option_date_to_value_textview);
		dateToText.setText(dateOnlyFormat.format(calendar.getTime()));
		NaviBarButton dateToChangeButton = (NaviBarButton)findViewById(R.id.search_option_date_to_change_button);
		dateToChangeButton.setOnClickListener(new EndDateClickListener(this, dateToText));
		
		final TableLayout sizeOptionTable = (TableLayout)findViewById(R.id.search_size_table_layout);

		final Spinner sizeSpinner = (Spinner)findViewById(R.id.search_size_spinner);
		ArrayAdapter<String> sizeSpinnerAdapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_spinner_item,
						getResources().getStringArray(R.array.search_size_option_list));
		sizeSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sizeSpinner.setAdapter(sizeSpinnerAdapter);
		sizeSpinner.setSelection(0);
		sizeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
		// The size rows and spinner start hidden until the size check box is ticked.
		sizeOptionTable.setVisibility(View.GONE);
		sizeSpinner.setVisibility(View.GONE);
		
		NaviBarButton sizeOptionButton = (NaviBarButton)findViewById(R.id.search_option_size_to_change_button);
		sizeOptionButton.setOnClickListener(new SearchOptionClickListener(this));
		
		final CheckBox sizeCheck = (CheckBox)findViewById(R.id.search_size_check);
		sizeCheck.setOnCheckedChangeListener(new TableSpinnerVisibilityListener(this, sizeOptionTable, sizeSpinner));
		
		final NaviBarButton rightButton = (NaviBarButton)findViewById(R.id.navibar_right_button);
		// The search button receives every form control it needs in order to read the conditions.
		rightButton.setOnClickListener(new SearchButtonListener(this, scrollView, searchText, dateCheck, sizeCheck, dateFromText, dateFromChangeButton, subFolderCheck));
	}
	
	// 検索実行（一覧をクリアして検索し、エラー時はメッセージを送る）
	final void executeSearch(File root, String searchText, boolean isSubFolder, boolean isDate, long dateFrom, long dateTo, boolean isSize, long sizeThreshold, int sizeOption) {
		// Lower-cases the query once so that searchDirectory can match names without regard to
		// case.
		try {
			fileAdapter.clear();
			ArrayList<String> errorList = new ArrayList<String>();
			searchDirectory(root, searchText.toLowerCase(), errorList, isSubFolder, isDate, dateFrom, dateTo, isSize, sizeThreshold, sizeOption);
		} catch (StackOverflowError e) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("ErrorMessage", getText(R.string.folder_too_deep_error).toString());
			message.setData(bundle);
			errorHandler.sendMessage(message);
			return;
		} catch (Throwable e) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("ErrorMessage", getText(R.string.process_error).toString());
			message.setData(bundle);
			errorHandler.sendMessage(message);
			return;
		} finally {
			fileAdapter.notifyDataSetChanged();
			dismissProcessingDialog();
			listingStopped = true;
		}
	}
	
	/**
	 * Walks one folder, and its subfolders depth-first when isSubFolder is set, adding each entry
	 * that passes all filters to the adapter. An empty query matches every name. An entry that
	 * fails the name, date or size test is not listed, but a failing folder is still searched
	 * inside, so deeper matches are found. dateFrom and dateTo are inclusive millisecond bounds
	 * checked against lastModified. listingStopped is checked before each entry, so setting it
	 * ends the walk early.
	 */
	final void searchDirectory(File root, String searchText, ArrayList<String> errorList, boolean isSubFolder, boolean isDate, long dateFrom, long dateTo, boolean isSize , long sizeThreshold, int sizeOption) {
		File[] fileArray = root.listFiles();
		// listFiles returns null for an unreadable folder or a non-folder; such entries are
		// skipped without any message.
		if (fileArray == null) {
			return;
		}
		int fileCount = fileArray.length;
		for (int i = 0; i < fileCount && !listingStopped; i++) {
			// The name lacks the query, so the entry is not listed but is still searched inside.
			if (searchText.length() > 0 && !fileArray[i].getName().toLowerCase().contains(searchText)) {
				if (isSubFolder && fileArray[i].isDirectory()) {
					searchDirectory(fileArray[i], searchText, errorList, isSubFolder, isDate, dateFrom, dateTo, isSize, sizeThreshold, sizeOption);
				}
			} else {
				if (isDate) {
					long fileDate = fileArray[i].lastModified();
					// Example: a file modified exactly at dateTo passes, while one modified a
					// millisecond later is skipped.
					if (fileDate < dateFrom || fileDate > dateTo) {
						if (isSubFolder && fileArray[i].isDirectory()) {
							searchDirectory(fileArray[i], searchText, errorList, isSubFolder, isDate, dateFrom, dateTo, isSize, sizeThreshold, sizeOption);
						}
						continue;
					}
				}
				if (isSize) {
					// With a size filter on, folders are never listed themselves, only searched
					// inside.
					if (fileArray[i].isDirectory() 
							|| (sizeOption == SIZE_LESS && fileArray[i].length() < 1024 * sizeThreshold)
							|| (sizeOption == SIZE_GREATER && fileArray[i].length() > 1024 * sizeThreshold)) {
						if (isSubFolder && fileArray[i].isDirectory()) {
							searchDirectory(fileArray[i], searchText, errorList, isSubFolder, isDate, dateFrom, dateTo, isSize, sizeThreshold, sizeOption);
						}
						continue;
					}
				}
				fileAdapter.add(fileArray[i]);
				// Scrolls to and selects the newest result as it is added.
				listView.setSelection(fileAdapter.getCount() - 1);
				listView.setSelected(true);
				// A matching folder is listed first and then searched inside.
				if (isSubFolder && fileArray[i].isDirectory()) {
					searchDirectory(fileArray[i], searchText, errorList, isSubFolder, isDate, dateFrom, dateTo, isSize, sizeThreshold, sizeOption);
				}
			}
		}
	}

	@Override
	protected final void showActionDialog(int id) {
		switch (id) {
		// Prefills an editable field with the current threshold and selects its text for quick
		// replacement; OK hands the field to SearchSizeInputListener.
		case sizeDialogId:
			LayoutInflater sizeFactory = LayoutInflater.from(this);
			View sizeView = sizeFactory.inflate(R.layout.search_size_dialog, null);
			EditText sizeEdit = (EditText)sizeView.findViewById(R.id.search_option_size_textview);
			sizeEdit.setText(String.valueOf(sizeThreshold));
			sizeEdit.requestFocus();
			sizeEdit.selectAll();
			AlertDialog sizeDialog = new AlertDialog.Builder(this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle(R.string.search_option_size_dialog_title)
							.setView(sizeView)
							.setCancelable(true)
							.setNegativeButton(R.string.dialog_cancel, new DismissDialogListener(this))
							.setPositiveButton(R.string.dialog_ok, new SearchSizeInputListener(this, sizeEdit))
							.create();
			sizeDialog.show();
			break;
		default:
			super.showActionDialog(id);
			break;
		}
	}
	
	@Override
	protected final void refreshView() {
		// On this screen a refresh only stops a running search; it does not reload a folder
		// listing.
		listingStopped = true;
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means this screen shows no options menu.
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the progress dialog so that it does not outlive the activity.
		dismissProcessingDialog();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		File file = fileAdapter.getFile(position);
		// A folder result ends the screen and returns its path under the same extra key that
		// started the search.
		if (file.isDirectory()) {
			Intent intent = new Intent();
			intent.putExtra("com.veltebex.android.neofilerfree.SearchBrowseDirPath", file.getAbsolutePath());
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			openFile(file);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The progress dialog is closed whenever the screen leaves the foreground.
		dismissProcessingDialog();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Stopping the activity halts a running search at its next entry check.
		listingStopped = true;
	}
}
