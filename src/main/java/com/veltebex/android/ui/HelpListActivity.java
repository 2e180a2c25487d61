package com.veltebex.android.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.neofilerfree.browser.BrowserActivity;

public class HelpListActivity extends ListActivity 
{
	private String[] titles;
	private String[] htmlPaths;
	private String pathBase;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.help_list);
        
		Resources res = getResources();
		
        // titles and htmlPaths must have the same length and order, since one index reads both.
        titles = res.getStringArray(R.array.help_item_titles);
        htmlPaths = res.getStringArray(R.array.help_html_paths);
        
		pathBase = getText(R.string.help_path_base).toString();
        
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, this.titles));
        
        ListView lv = getListView();
        // Filtering can hide rows, so a list position no longer equals an index into titles.
        lv.setTextFilterEnabled(true);

        NaviBarButton btn = (NaviBarButton)findViewById( R.id.navibar_left_button );
        btn.setOnClickListener( new HelpListCloseListener(this) );
	}
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
    	// Maps the visible row back to its index in titles by its text. If filtering leaves only
    	// the fourth title shown, position 0 becomes 3; duplicate titles resolve to the first
    	// match.
    	position = Arrays.asList(titles).indexOf(l.getItemAtPosition(position));
    	if ( htmlPaths[ position ].startsWith( "http://" ) || htmlPaths[ position ].startsWith( "https://" ) )
    	{
        	Intent intent = new Intent();
    		
        	intent.setAction( Intent.ACTION_VIEW );
            intent.setData( Uri.parse(htmlPaths[position] ) );
        	// NEW_TASK is needed because the activity is started from the Application context
        	// rather than from this activity.
        	intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        	
    		getApplication().startActivity(intent);
    	}
    	else
    	{
			Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse("file:///android_asset/" + pathBase + htmlPaths[position]), getApplication(), BrowserActivity.class );

			startActivity(i);
    	}
    }
}
