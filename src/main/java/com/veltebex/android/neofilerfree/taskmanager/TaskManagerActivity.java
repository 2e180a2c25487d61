/*
 * Shows a filterable list of task kinds and opens the app, service or task list screen for a
 * result; when one returns, the available-memory line is re-read from ActivityManager. onCreate
 * first requires the INTERNET and ACCESS_NETWORK_STATE permissions, and shows a blocking error
 * dialog if either is missing. It then picks a banner, IAB banner or leaderboard ad from the
 * screen size and starts loading it. Ad callbacks only post messages to TaskManagerMessageHandler,
 * which shows or hides the ad, and onStop, onRestart and onDestroy stop or reload it.
 */
package com.veltebex.android.neofilerfree.taskmanager;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.a.AView;
import com.veltebex.android.format.SizeFormatter;

public class TaskManagerActivity extends ListActivity implements AdListener{
	/**
	 * Private final ints with constant initializers are compile-time constants, so
	 * onActivityResult can use them as case labels.
	 */
	private final int				requestCodeApps			= 100;
	private final int				requestCodeTasks		= 101;
	private final int				requestCodeServices		= 102;

	private String					availableMemoryLabel;
	private TextView				memoryText;
	/**
	 * Taken from the aview2 portrait height, or set to 90 on screens big enough for the
	 * leaderboard ad.
	 */
	private int						refreshInterval;

	AdView		adView;

	/**
	 * Set on the first received ad; after that, TaskManagerMessageHandler ignores failures and the
	 * ad stays visible.
	 */
	boolean adReceived = false;

	/**
	 * Created with the activity, so it handles messages on the main thread; ad callbacks post to
	 * it instead of touching views.
	 */
	private Handler	messageHandler	= new TaskManagerMessageHandler(this);

	private String formatMemoryText(MemoryInfo memInfo) {
		// String.valueOf turns a missing label into "null"; onCreate sets the label before the
		// first call.
		StringBuilder result = new StringBuilder(String.valueOf(availableMemoryLabel));
		result.append(SizeFormatter.formatSize(memInfo.availMem));
		return result.toString();
	}

	private void showPermissionError(){
		AlertDialog alertDialog = new AlertDialog.Builder(this)
			.setTitle(R.string.error_dialog_title)
			.setMessage(R.string.unjust_permission_error)
			.setPositiveButton(R.string.dialog_ok, new FinishOnDialogClickListener(this))
			.setIcon(android.R.drawable.ic_dialog_alert)
			.create();
		// Non-cancelable, so the OK button's FinishOnDialogClickListener is the only way out.
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	System.gc();

    	ActivityManager am = null;
    	MemoryInfo mi = null;

        // All three screens refresh the figure the same way whatever the resultCode, so a cancel
        // updates it too; other codes do nothing.
        switch(requestCode) {
        case requestCodeApps:
        	am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        	mi = new MemoryInfo();
        	am.getMemoryInfo(mi);
        	memoryText.setText(formatMemoryText(mi));
        	break;
        case requestCodeTasks:
        	am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        	mi = new MemoryInfo();
        	am.getMemoryInfo(mi);
        	memoryText.setText(formatMemoryText(mi));
        	break;
        case requestCodeServices:
        	am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        	mi = new MemoryInfo();
        	am.getMemoryInfo(mi);
        	memoryText.setText(formatMemoryText(mi));
        	break;
        }
    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.task_manager);

		PackageManager pm = getApplicationContext().getPackageManager();
		// checkPermission returns PERMISSION_GRANTED, which is 0, when the permission is held. Any
		// other value shows the error and returns before the ad, the memory text and the list are
		// set up.
		if(pm.checkPermission("android.permission.INTERNET", this.getPackageName()) != 0){
			showPermissionError();
			return;
		}
		if(pm.checkPermission("android.permission.ACCESS_NETWORK_STATE", this.getPackageName()) != 0){
			showPermissionError();
			return;
		}

		AView aview = ((AView)findViewById(R.id.aview2));
		// Default for refreshInterval; it is replaced below only on leaderboard-size screens.
		refreshInterval = aview.getPortraitHeight();

		LinearLayout aLayout = (LinearLayout)findViewById(R.id.a_bottom_linearlayout);
		DisplayMetrics metrics = getResources().getDisplayMetrics ();
		Configuration config = getResources().getConfiguration();
		int portraitWidth = metrics.widthPixels;
		int portraitHeight = metrics.heightPixels;

		int adType = 0;

		// Swaps the values so portraitWidth and portraitHeight hold portrait-orientation sizes;
		// e.g. a landscape 1280x800 screen gives 800 and 1280.
		if(config.orientation != Configuration.ORIENTATION_PORTRAIT){
			portraitWidth = metrics.heightPixels;
			portraitHeight = metrics.widthPixels;
		}
		// 728 dp is the leaderboard width, and both sides must reach it so the ad fits in either
		// orientation; e.g. at density 2.0 the bar is 1456 px, which a 1600x2560 screen meets.
		int minWidth = Math.round(728 * metrics.density);
		if((metrics.widthPixels >= minWidth) && (metrics.heightPixels >= minWidth)){
			adType = 3;
			refreshInterval = 90;
			aview.layoutForWidth(metrics.widthPixels, portraitWidth, portraitHeight);
		}else{
			aview.positionAds(portraitWidth, portraitHeight);
			// Otherwise the 468 dp IAB banner width is tested the same way; smaller screens keep
			// adType 0 and get the standard banner.
			minWidth = Math.round(468 * metrics.density);
			if((metrics.widthPixels >= minWidth) && (metrics.heightPixels >= minWidth)){
				adType = 2;
			}
		}
		// adType is only ever 0, 2 or 3 here, so one case always runs and adView is non-null
		// afterwards.
		switch(adType){
		case 0:
			adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
			break;
		case 2:
			adView = new AdView(this, AdSize.IAB_BANNER, "YOUR_AD_UNIT_ID");
			break;
		case 3:
			adView = new AdView(this, AdSize.IAB_LEADERBOARD, "YOUR_AD_UNIT_ID");
			break;
		}
		adView.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		aLayout.addView(adView);
		// The listener is attached before loadAd so the receive or failure callback reaches this
		// activity.
		adView.setAdListener(this);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);

    	//
		// hide the right navigation button
		//

    	((NaviBarButton)findViewById(R.id.navibar_right_button)).setVisibility(View.INVISIBLE);

    	//
    	// set memory text
    	//

    	memoryText = (TextView)findViewById(R.id.task_memory_text);
    	ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
    	MemoryInfo mi = new MemoryInfo();
    	am.getMemoryInfo(mi);
    	// Must come before formatMemoryText, which prepends this label.
    	availableMemoryLabel = getText(R.string.task_manager_available_memory).toString();
    	memoryText.setText(formatMemoryText(mi));

    	//
    	// close the screen from the left navigation button
    	//

    	((NaviBarButton)findViewById(R.id.navibar_left_button)).setOnClickListener(new FinishOnClickListener(this));

		//
		// attach adapter and filter to the list
		//

    	Resources resources = getResources();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, resources.getStringArray(R.array.task_kind_list));
        setListAdapter(adapter);

        ListView list = getListView();
        // Typing filters the visible rows, which is why onListItemClick maps positions back to the
        // string array.
        list.setTextFilterEnabled(true);
    }

    @Override
    protected void onDestroy(){
    	super.onDestroy();
        // Nulled after destroy so the handler's null checks skip it.
        if(adView != null){
            adView.stopLoading();
        	adView = null;
        }
    }

    public void onDismissScreen(Ad ad) {}

    public void onFailedToReceiveAd(Ad ad, ErrorCode error) {
		// Failure message; the handler hides the ad only if none has been received yet.
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isGetSuccess", false);
		message.setData(bundle);
		messageHandler.sendMessage(message);
	}

    public void onLeaveApplication(Ad ad) {}

    @Override
	protected void onListItemClick(ListView listView, View view, int position, long id){
		Intent intent;
		// Maps the shown item back to its index in task_kind_list, so filtered positions still
		// pick the right screen. E.g. index 2 opens the task list, 1 the service list, and 0 or -1
		// (not found) the app list.
		position = Arrays.asList(getResources().getStringArray(R.array.task_kind_list)).indexOf(listView.getItemAtPosition(position));
		switch(position){
		case 1:
			intent = new Intent(getApplication(), ServiceListActivity.class);
	        startActivityForResult(intent, requestCodeServices);
			break;
		case 2:
			intent = new Intent(getApplication(), TaskListActivity.class);
	        startActivityForResult(intent, requestCodeTasks);
			break;
		default:
			intent = new Intent(getApplication(), AppListActivity.class);
	        startActivityForResult(intent, requestCodeApps);
			break;
		}
	}

    @Override
    protected void onPause(){
        super.onPause();
    }

    public void onPresentScreen(Ad ad) {}

    public void onReceiveAd(Ad ad) {
    	// Set before posting, so a later failure message does not hide this ad.
    	adReceived = true;
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isGetSuccess", true);
		message.setData(bundle);
		messageHandler.sendMessage(message);
    }

    @Override
    protected void onRestart(){
        super.onRestart();
        if(adView != null){
        	// Reloads only when the ad was not hidden after a failure.
        	if(adView.getVisibility() != View.GONE){
        		adView.loadAd(new AdRequest());
        	}
        }
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onStop(){
        super.onStop();
        // Stops any pending load while the screen is hidden; onRestart requests a new ad.
        if(adView != null){
        	adView.stopLoading();
        }
    }
}
