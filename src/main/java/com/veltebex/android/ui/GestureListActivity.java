/*
 * Shows the gestures named in the launching intent (a config path plus parallel arrays of gesture
 * IDs and names) as a list, with a thumbnail bitmap per row kept in thumbnails. onCreate checks
 * the extras, installs the adapter, shows an indeterminate progress dialog and starts
 * GestureLoaderRunnable on a new thread. Tapping a row stores selectedIndex and opens
 * GestureCreateActivity for that gesture. When that screen returns RESULT_OK, the gesture library
 * is reloaded and only the selected row's thumbnail is rebuilt, with UI work posted through the
 * shared handler. isChanged and selectedIndex are kept across recreation through the
 * instance-state bundle, and onDestroy recycles the thumbnails.
 */
package com.veltebex.android.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibrary;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.Constants;
import com.veltebex.android.neofilerfree.R;

import java.util.ArrayList;

public class GestureListActivity extends ListActivity
{
	/**
	 * editDialogCode and clearDialogCode pick the branch in showGestureDialog; gestureRequestCode
	 * tags the result that comes back from GestureCreateActivity.
	 */
	final private int editDialogCode = 10;
	final private int clearDialogCode = 19;
	final private int gestureRequestCode = 100;
	
	/**
	 * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState, so the two must stay
	 * identical.
	 */
	final private String stateKeyIsChanged = "STATE_STORE_KEY_IS_CHANGED";
	final private String stateKeySelectedIndex = "STATE_STORE_KEY_SELECTED_INDEX";
	
	String configPath = null;
	/**
	 * Cast to int and passed to Gesture.toBitmap as the colour argument when a thumbnail is
	 * rebuilt in onActivityResult.
	 */
	long backgroundColor = Constants.sentinel;
	
	/**
	 * gestureNames and gestureIds are parallel, so index i of each describes the same row;
	 * thumbnails is sized from gestureNames.length in onCreate.
	 */
	String[] gestureNames;
	String[] gestureIds;
	/**
	 * Starts as an empty array, so recycleThumbnails in onDestroy still works when onCreate
	 * returned early on missing extras.
	 */
	Bitmap[] thumbnails = new Bitmap[0];
	boolean isChanged = false;
	
	int thumbnailSize = 0;
	int selectedIndex = 0;
	
	/**
	 * Built during field initialisation on the thread creating the activity, so runnables posted
	 * to it run on that thread's looper.
	 */
	Handler handler = new Handler();
	private ProgressDialog progressDialog;
	
	GestureListAdapter adapter;
	ListView listView;
	GestureLibrary gestureLibrary;
	
	/**
	 * Recycles every non-null bitmap that is not already recycled, then swaps in a zero-length
	 * array, so a second call finds nothing to free.
	 */
	final void recycleThumbnails()
	{
		int i;
		
		for ( i = thumbnails.length - 1 ; i >= 0 ; i-- )
		{
			if ( thumbnails[i] != null && ! thumbnails[i].isRecycled() )
			{
				thumbnails[i].recycle();
				thumbnails[i] = null;
			}
		}
		
		thumbnails = new Bitmap[0];
	}
	
	/**
	 * index must be valid in both gestureNames and gestureIds; the result arrives in
	 * onActivityResult under gestureRequestCode.
	 */
	final void startCreateActivity(int index)
	{
		Intent i = new Intent( getApplication(), GestureCreateActivity.class );
		
		i.putExtra( "com.veltebex.android.neofilerfree.GestureConfigPath", configPath );
		
		i.putExtra( "com.veltebex.android.neofilerfree.GestureTitle", gestureNames[index] );
		i.putExtra( "com.veltebex.android.neofilerfree.GestureID", gestureIds[index] );
		
		startActivityForResult(i, gestureRequestCode);
	}    
	
	/**
	 * The field is nulled even when it was already null, so the null check in onCreate after this
	 * call always creates a fresh dialog.
	 */
	final void dismissProgress()
	{
		if ( progressDialog != null )
		{
			progressDialog.dismiss();
		}
		
		progressDialog = null;
	}
	
	// shows the edit menu or the clear confirmation for the selected gesture
	final void showGestureDialog(int dialogId)
	{
		// Both branches read gestureNames[selectedIndex], so selectedIndex must already point at
		// the target row; any other id shows nothing.
		switch (dialogId)
		{
		case editDialogCode:
			new AlertDialog.Builder(this)
				.setTitle(gestureNames[selectedIndex])
				.setItems(R.array.gesture_edit_list, new GestureItemMenuListener(this))
				.setCancelable(true)
				.setOnCancelListener(new GestureListDialogCancelListener(this))
				.create()
				.show();
			break;

		case clearDialogCode:
			{
				// The literal marker %%FILE_NAME%% in the resource text is replaced by the gesture
				// name; a template "Clear %%FILE_NAME%%?" with the name "Back" would read "Clear
				// Back?".
				String message = getString(R.string.gesture_clear_confirm_message).replace("%%FILE_NAME%%", gestureNames[selectedIndex]);
				
				AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.clear_title)
					.setMessage(message)
					.setPositiveButton(R.string.dialog_yes, new GestureDeleteListener(this))
					.setNegativeButton(R.string.dialog_no, new GestureListDismissListener2(this))
					.setIcon(android.R.drawable.ic_dialog_alert)
					.create();
				
				// Set on the built dialog, so Back closes it without calling either button
				// listener.
				alertDialog.setCancelable(true);
				
				alertDialog.show();
			}
			break;

		default:
			break;
		}
	}
	
	final void markChanged()
	{
		isChanged = true;
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		switch (requestCode)
		{
		case gestureRequestCode:
			{
				// Only RESULT_OK triggers a rebuild; other result codes go straight to
				// super.onActivityResult.
				if ( resultCode == RESULT_OK )
				{
					isChanged = true;
					
					try
					{
						// The edited row's old thumbnail is released before the library is read
						// again.
						if ( thumbnails[selectedIndex] != null )
						{
							thumbnails[selectedIndex].recycle();
							thumbnails[selectedIndex] = null;
						}

						// load() rereads the library. On failure an error naming configPath is
						// posted, and the return skips the super.onActivityResult call at the end.
						if ( ! gestureLibrary.load() )
						{
							String message = new StringBuilder(getText(R.string.get_data_failed_error).toString()).append("\n\n").append(configPath).toString();
							handler.post( new GestureListErrorRunnable(this, message) );
							return;
						}

						// Returns the gestures stored under the selected row's ID, or null when
						// none remain.
						ArrayList<Gesture> gestures = gestureLibrary.getGestures(gestureIds[selectedIndex]);

						if ( gestures != null )
						{
							int gestureCount = gestures.size();
							int i;
							
							// Each gesture replaces the previous bitmap in the same slot, so with
							// three gestures under one ID the row keeps the third one's image.
							for ( i = 0 ; i < gestureCount ; i++ )
							{
								Gesture g = gestures.get(i);
								// Renders a thumbnailSize square with an inset of 0.
								Bitmap bmp = g.toBitmap(thumbnailSize, thumbnailSize, 0, (int)backgroundColor);
								if ( thumbnails[selectedIndex] != null )
								{
									thumbnails[selectedIndex].recycle();
									thumbnails[selectedIndex] = null;
								}
								
								thumbnails[selectedIndex] = bmp;
							}
						}
						else
						{
							// No gestures under this ID leaves the row with a null thumbnail.
							if ( thumbnails[selectedIndex] != null )
							{
								thumbnails[selectedIndex].recycle();
								thumbnails[selectedIndex] = null;
							}
						}
						
						handler.post( new GestureListRefreshRunnable(this) );
					}
					catch (Throwable e)
					{
						String message = getText(R.string.update_data_failed_error).toString();

						handler.post( new ErrorMessageRunnable(this, message) );
					}
				}
			}
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
    protected void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        this.setContentView(R.layout.gesture_list_settings);
        
        Intent intent = getIntent();
        
        configPath = intent.getStringExtra( "com.veltebex.android.neofilerfree.GestureConfigPath" );
        gestureIds = intent.getStringArrayExtra( "com.veltebex.android.neofilerfree.GestureIDs" );
        gestureNames = intent.getStringArrayExtra( "com.veltebex.android.neofilerfree.GestureNames" );
        
        // Any missing extra shows a non-cancelable error whose OK goes to
        // GestureListCancelListener. The return comes before the views, the adapter and the
        // thumbnails array are set up.
        if ( configPath == null || gestureIds == null || gestureNames == null )
        {
    		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.get_data_failed_error)
				.setPositiveButton(R.string.dialog_ok, new GestureListCancelListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
    		
    		alertDialog.setCancelable(false);
    		
    		alertDialog.show();
    		return;
        }
        
        String gestureListTitle = intent.getStringExtra( "com.veltebex.android.neofilerfree.GestureListTitle" );
        
        TextView navibarText = (TextView)findViewById( R.id.navibar_text );
        navibarText.setText( gestureListTitle );
        
        // One slot per name, all null until a bitmap is stored.
        thumbnails = new Bitmap[ gestureNames.length ];
        
        NaviBarButton btn = (NaviBarButton)findViewById( R.id.navibar_left_button );
        btn.setOnClickListener( new GestureListResultListener(this) );

        setListAdapter( new GestureListAdapter(this, this) );
        
        // The instance kept in adapter is the one installed last, so it is the one the list shows.
        adapter = new GestureListAdapter(this, this);
        setListAdapter(adapter);
        listView = getListView();
        
        listView.setOnItemLongClickListener( new GestureItemLongClickListener(this) );
        
        // getDimension returns pixels as a float, and the cast drops the fraction, so 47.9 becomes
        // 47.
        thumbnailSize = (int)getResources().getDimension( R.dimen.gesture_thumbnail_size );
        
        dismissProgress();
        
        if ( progressDialog == null )
        {
	        progressDialog = new ProgressDialog(this);
			progressDialog.setMessage( getString(R.string.now_processing) );
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener( new GestureListDismissListener(this) );
			progressDialog.show();
        }
        
        // Loading runs off the UI thread; onCreate returns while the progress dialog is still
        // showing.
        new Thread( new GestureLoaderRunnable(this) ).start();
    }
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		// Runs after super.onDestroy and frees every thumbnail bitmap.
		recycleThumbnails();
	}


	@Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
        super.onListItemClick(l, v, position, id);
        // The list position is used directly as the array index, which relies on the adapter rows
        // following array order.
        selectedIndex = position;

        startCreateActivity( selectedIndex );
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
    	super.onRestoreInstanceState(savedInstanceState);
    	
		// Absent keys default to false and 0.
		isChanged = savedInstanceState.getBoolean( stateKeyIsChanged, false );
		selectedIndex = savedInstanceState.getInt( stateKeySelectedIndex, 0 );
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
    	super.onSaveInstanceState(outState);
    	
		outState.putBoolean( stateKeyIsChanged, isChanged );
		outState.putInt( stateKeySelectedIndex, selectedIndex );
    }
}
