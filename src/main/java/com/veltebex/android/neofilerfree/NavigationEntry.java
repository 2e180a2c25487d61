/*
 * Holder of a name, a selected name and an icon number; the icon number starts at 0.
 */
package com.veltebex.android.neofilerfree;

public final class NavigationEntry {
	final AbstractFileListActivity activity;
	protected NavigationEntry(AbstractFileListActivity activity) {
		this.activity = activity;
		iconNo = 0;
	}
	
	public String selectedName;
	public String name;
	public int iconNo;
}
