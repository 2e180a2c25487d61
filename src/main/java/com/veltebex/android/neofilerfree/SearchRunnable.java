/*
 * Runs a search posted by SearchButtonListener. It hides the form, shows the result list and calls
 * executeSearch on the activity's current directory with the captured keyword and millisecond date
 * range.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

final class SearchRunnable implements Runnable {
	final SearchButtonListener owner;
	
	private final ScrollView formScroll;
	private final String name;
	private final CheckBox caseCheckBox;
	private final CheckBox dateCheckBox;
	private final long from;
	private final long to;
	private final CheckBox typeCheckBox;
	
	SearchRunnable(SearchButtonListener owner, ScrollView formScroll, String name,
		 CheckBox caseCheckBox, CheckBox dateCheckBox, long from, long to, CheckBox typeCheckBox)
	{
		this.owner = owner;
		this.formScroll = formScroll;
		this.name = name;
		this.caseCheckBox = caseCheckBox;
		this.dateCheckBox = dateCheckBox;
		this.from = from;
		this.to = to;
		this.typeCheckBox = typeCheckBox;
	}
	
	@Override
	final public void run() 
	{
		formScroll.setVisibility(View.GONE);
		
		owner.activity.listView.setVisibility(View.VISIBLE);
		// Checkbox states are read here, when the runnable runs rather than when it was posted.
		// The size threshold and size option are taken from the activity's fields at this moment
		// as well.
		owner.activity.executeSearch(
				owner.activity.currentDir,
				name, caseCheckBox.isChecked(),
					dateCheckBox.isChecked(), from, to, typeCheckBox.isChecked(),
					owner.activity.sizeThreshold, owner.activity.sizeOption);
	}
}
