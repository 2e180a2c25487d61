/*
 * Shows the task manager's task list as a multi-select list with an ad banner under it, and with
 * the memory bar hidden. onCreate first requires the INTERNET and ACCESS_NETWORK_STATE
 * permissions; if either is missing it only shows a non-cancelable error dialog and leaves adView
 * and the list fields null. Otherwise it sizes and loads the ad, wires the list and the two
 * navigation bar buttons, and posts TaskListUpdater. Ad results go as messages to TaskListHandler,
 * and onStop, onRestart and onDestroy stop or reload the ad.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.a.AView;

public class TaskListActivity extends ListActivity implements AdListener
{
	private int adHeight; //ad area height
	/**
	 * Stays null when a permission check fails and is cleared in onDestroy, hence the null tests
	 * in the lifecycle methods.
	 */
	AdView adView; //the ad
	boolean adLoaded = false; //set once an ad has been received
	
	TaskListAdapter listAdapter;
	ListView listView;
	
	/**
	 * Bound to the thread that creates the activity, so the posted updater runs after onCreate
	 * completes.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * Ad results arrive here as messages whose Bundle holds isGetSuccess.
	 */
	private Handler adHandler = new TaskListHandler(this);
	
	private void showPermissionErrorDialog()
	{
		AlertDialog d = new AlertDialog.Builder(this)
			.setTitle(R.string.error_dialog_title)
			.setMessage(R.string.unjust_permission_error)
			.setPositiveButton(R.string.dialog_ok, new FinishDialogListener(this))
			.setIcon(android.R.drawable.ic_dialog_alert).create();
		d.setCancelable(false);
		d.show();
	}
	
////////////////////
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task_manager);
		
		PackageManager pkgManager = getApplicationContext().getPackageManager();
		// The second permission is checked only when the first is granted, so one error dialog is
		// shown at most.
		if(pkgManager.checkPermission("android.permission.INTERNET",
			getPackageName()) != PackageManager.PERMISSION_GRANTED)
		{
			showPermissionErrorDialog();
		}
		else if(pkgManager.checkPermission("android.permission.ACCESS_NETWORK_STATE",
			getPackageName()) != PackageManager.PERMISSION_GRANTED)
		{
			showPermissionErrorDialog();
		}
		else
		{
			//default initial state
			AView aview = (AView)findViewById(R.id.aview2);
			adHeight = aview.getPortraitHeight();
			
			//reposition ad
			LinearLayout bottomLinearLayout = (LinearLayout)findViewById(R.id.a_bottom_linearlayout);
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			Configuration config = getResources().getConfiguration();
			int screenWidth = metrics.widthPixels;
			int screenHeight = metrics.heightPixels;
			// Non-portrait orientation swaps the values back to portrait order: a 1024x600
			// landscape screen yields screenWidth 600 and screenHeight 1024.
			if(config.orientation != Configuration.ORIENTATION_PORTRAIT)
			{ //landscape
				screenWidth = metrics.heightPixels;
				screenHeight = metrics.widthPixels;
			}
			
			int adTypeFlag = 0; //regular banner by default
			// The dp sizes 728 and 468 become pixels through the density, and both sides must
			// reach them, so rotation does not change the choice. At density 1.0 the leaderboard
			// needs 728 px on each side and the IAB banner 468 px.
			int thresholdWidth = Math.round(728 * metrics.density);
			
			if((metrics.widthPixels >= thresholdWidth) &&
				(metrics.heightPixels >= thresholdWidth)) //large screen
			{
				adTypeFlag = 3; //leaderboard ad
				adHeight = 90; //overwrite
				aview.layoutForWidth(metrics.widthPixels, screenWidth, screenHeight);
			}
			else{
				aview.positionAds(screenWidth, screenHeight);
				
				int bannerThreshold = Math.round(468 * metrics.density);
				if((metrics.widthPixels >= bannerThreshold) &&
					(metrics.heightPixels >= bannerThreshold)){ //medium screen
					adTypeFlag = 2; //banner ad
				}
				else adTypeFlag = 0; //regular ad
			}
			
			switch(adTypeFlag)
			{
			case 2: //banner
				adView = new AdView(this, AdSize.IAB_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
				break;
			case 3: //leaderboard
				adView = new AdView(this, AdSize.IAB_LEADERBOARD, "YOUR_ADMOB_PUBLISHER_ID");
				break;
			default: adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID"); break;
			}
			
			adView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
			
			// The listener is set before loadAd, so the result of this first load reaches this
			// activity.
			bottomLinearLayout.addView(adView);
			adView.setAdListener(this); //report the ad's success or failure to load
			adView.loadAd(new AdRequest());
			
			((TextView)findViewById(R.id.navibar_text)).
				setText(R.string.task_manager_task_list);
			
			listAdapter = new TaskListAdapter(this, this);
			setListAdapter(listAdapter);
			listView = getListView();
			listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
			listView.setOnItemClickListener(new TaskItemClickListener(this));
			
			NaviBarButton button;
			button = (NaviBarButton)findViewById(R.id.navibar_right_button);
			button.setOnClickListener(new KillTasksClickListener(this));
			button = (NaviBarButton)findViewById(R.id.navibar_left_button);
			button.setOnClickListener(new CancelClickListener(this));
			
			//memory bar is hidden for the task list
			LinearLayout taskMemoryNaviBar = (LinearLayout)findViewById
				(R.id.task_memory_navibar);
			// GONE also removes the bar's space from the layout, unlike the other two lists, which
			// fill it with memory info.
			taskMemoryNaviBar.setVisibility(View.GONE);
			
			// Posted rather than called directly, so the list update runs on the UI thread after
			// onCreate finishes.
			uiHandler.post(new TaskListUpdater(this));
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if(adView != null){
			adView.stopLoading();
			adView = null;
		}
	}
	
	@Override
	public void onDismissScreen(Ad ad){}
	
	@Override
	public void onFailedToReceiveAd(Ad ad, ErrorCode errorCode)
	{
		// Mirrors onReceiveAd with the flag false, so both outcomes are handled in one place by
		// the handler.
		Message message = new Message();
        Bundle b = new Bundle();
        b.putBoolean("isGetSuccess", false);
        message.setData(b);
        adHandler.sendMessage(message);
	}
	
	@Override
	public void onLeaveApplication(Ad ad){}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onPresentScreen(Ad ad){}
	
	@Override
	public void onReceiveAd(Ad ad)
	{
		adLoaded = true;
		
		Message message = new Message();
        Bundle b = new Bundle();
        b.putBoolean("isGetSuccess", true);
        message.setData(b);
        adHandler.sendMessage(message);
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Requests a fresh ad after a restart to undo onStop's stopLoading, skipped while the view
		// is GONE.
		if(adView != null)
		{
			if(adView.getVisibility() != View.GONE) //not hidden
				adView.loadAd(new AdRequest());
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		if(adView != null)
			{ adView.stopLoading(); } //stop loading
	}
}
