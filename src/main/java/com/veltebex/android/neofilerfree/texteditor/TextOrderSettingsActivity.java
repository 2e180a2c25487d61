/*
 * Shows the saved texts as a list for reordering. onCreate loads ids and titles from
 * TextDatabaseHelper.loadTexts into items, which OrderListAdapter renders. One row at a time is
 * selected through selectedPosition, and the up and down buttons are enabled or disabled to match
 * it. If loading fails, the error is logged and a message holding a localized error text under
 * errorMessageKey is sent to messageHandler.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.ListActivity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.NaviBarImageButton;
import com.veltebex.android.util.ExceptionFormatter;

import java.util.ArrayList;

public class TextOrderSettingsActivity extends ListActivity
{
	OrderListAdapter	adapter;
	
	ListView				listView;
	TextDatabaseHelper		dataSource;
	Drawable				checkIcon;
	
	ArrayList<OrderItem>	items	= new ArrayList<OrderItem>();
	NaviBarImageButton		upButton;
	NaviBarImageButton		downButton;
	/**
	 * Starts at 0, so the first row is selected when the screen opens.
	 */
	int						selectedPosition	= 0;
	private final String	errorMessageKey		= "ErrorMessage";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_settings);
		checkIcon = getResources().getDrawable(R.drawable.ic_check_s);
		dataSource = new TextDatabaseHelper(this);
		
		NaviBarButton doneButton = (NaviBarButton) findViewById(R.id.navibar_right_button);
		doneButton.setOnClickListener(new OrderSaveClickListener(this));
		NaviBarButton clpButton = (NaviBarButton) findViewById(R.id.navibar_left_button);
		clpButton.setOnClickListener(new OrderCancelClickListener(this));
		
		try
		{
			// The result is read column-wise: row 0 holds Long ids and row 1 holds String titles,
			// and the length of row 0 sets the item count.
			Object[][] datas = dataSource.loadTexts();
			int len = datas[0].length;
			for(int i = 0; i < len; i++)
			{
				OrderItem item = new OrderItem(this);
				items.add(item);
				item.id = (Long) datas[0][i];
				item.title = (String) datas[1][i];
			}
		}
		catch(Throwable e)
		{
			Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString(errorMessageKey, getText(R.string.get_data_failed_error).toString());
			msg.setData(data);
			messageHandler.sendMessage(msg);
		}
		upButton = (NaviBarImageButton) findViewById(R.id.up_button);
		upButton.setOnClickListener(new OrderMoveUpClickListener(this));
		downButton = (NaviBarImageButton) findViewById(R.id.down_button);
		downButton.setOnClickListener(new OrderMoveDownClickListener(this));
		// Up is disabled on the first row and down on the last. With three items and row 0
		// selected, up is off and down is on.
		upButton.setEnabled(selectedPosition != 0);
		downButton.setEnabled(selectedPosition != items.size() - 1);
		adapter = new OrderListAdapter(this,this);
		setListAdapter(adapter);
		listView = getListView();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		if(position != selectedPosition)
		{
			selectedPosition = position;
			adapter.notifyDataSetChanged();
			upButton.setEnabled(selectedPosition != 0);
			downButton.setEnabled(selectedPosition != items.size() - 1);
		}
	}
	
	/**
	 * Created by a field initializer, which runs before onCreate, so the error path in onCreate
	 * can already send to it.
	 */
	Handler	messageHandler	= new OrderErrorHandler(this);
}
