/*
 * Loads every bookmark into orderRows and lists them through OrderAdapter with one row marked as
 * selected. The up and down buttons are enabled only where the selection can move. The list click
 * handler and the move listeners share the selection through selectedIndex, and separate listeners
 * on the navigation bar handle saving and cancelling.
 */
package com.veltebex.android.neofilerfree;

import android.app.ListActivity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.NaviBarImageButton;
import com.veltebex.android.util.ExceptionFormatter;

import java.util.ArrayList;

/**
 * Shows the bookmarks in their display order and lets the user move the selected one up or down.
 */
public class BookmarksOrderSettingsActivity extends ListActivity {
	OrderAdapter adapter;
	ListView listView;
	BookmarkLoader bookmarkLoader;
	Drawable selectedIcon;

	/**
	 * Holds one OrderRow per bookmark in the order queryAll returns them; the display number
	 * column is not copied, so the order is carried only by the position in this list.
	 */
	ArrayList orderRows = new ArrayList();
	NaviBarImageButton moveUpButton;
	NaviBarImageButton moveDownButton;
	/**
	 * Index into orderRows of the marked row; starts at the first row.
	 */
	int selectedIndex = 0;

	Handler errorHandler = new ErrorHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_settings);
		selectedIcon = getResources().getDrawable(R.drawable.ic_check_s);
		bookmarkLoader = new BookmarkLoader(this);

		((NaviBarButton) findViewById(R.id.navibar_right_button)).setOnClickListener(new SaveOrderClickListener(this));
		((NaviBarButton) findViewById(R.id.navibar_left_button)).setOnClickListener(new CancelOrderClickListener(this));

		try {
			// queryAll returns columns: id, name, path, icon number, display number.
			Object[][] rows = bookmarkLoader.queryAll();
			// Columns are arrays indexed by row, so row i is read across the first four column
			// arrays, and the length of the id column gives the row count.
			for (int i = 0; i < rows[0].length; i++) {
				OrderRow row = new OrderRow(this);
				row.id = (Long) rows[0][i];
				row.name = (String) rows[1][i];
				row.path = (String) rows[2][i];
				row.iconNo = (Long) rows[3][i];
				orderRows.add(row);
			}
		} catch (Throwable e) {
			// On failure the error is logged and a message with the ErrorMessage text is queued to
			// errorHandler; rows added before the failure stay in the list.
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("ErrorMessage", getText(R.string.get_data_failed_error).toString());
			msg.setData(data);
			errorHandler.sendMessage(msg);
		}
		moveUpButton = (NaviBarImageButton) findViewById(R.id.up_button);
		moveUpButton.setOnClickListener(new MoveUpClickListener(this));
		moveDownButton = (NaviBarImageButton) findViewById(R.id.down_button);
		moveDownButton.setOnClickListener(new MoveDownClickListener(this));
		// Up is disabled at the top and down at the last row; with three rows and selectedIndex 2,
		// down is disabled because 2 equals 3 - 1.
		moveUpButton.setEnabled(selectedIndex != 0);
		moveDownButton.setEnabled(selectedIndex != orderRows.size() - 1);
		adapter = new OrderAdapter(this, this);
		setListAdapter(adapter);
		listView = getListView();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Tapping the row that is already selected changes nothing; otherwise the list is redrawn
		// so the adapter can move the mark, and both buttons are re-evaluated for the new index.
		if (position != selectedIndex) {
			selectedIndex = position;
			adapter.notifyDataSetChanged();
			moveUpButton.setEnabled(selectedIndex != 0);
			moveDownButton.setEnabled(selectedIndex != orderRows.size() - 1);
		}
	}
}
