/*
 * Maps SelectionCallback events onto editor commands. refresh and dismiss run swipeBackCommand and
 * swipeForwardCommand, dismissing menus first, when those commands are set. When they are unset
 * and pageSwipeEnabled is false, they show the main menu instead; otherwise they do nothing.
 * select dismisses menus, then shows the main menu if pageSwipeEnabled is false, or else runs
 * gestureCommand0 to gestureCommand3 for ids 0 to 3, skipping null commands and any other id.
 */
package com.veltebex.android.neofilerfree.texteditor;

import com.veltebex.android.ui.SelectionCallback;

final class PageSwipeListener implements SelectionCallback {

	final TextEditorActivity activity;

	PageSwipeListener(TextEditorActivity activity) {
		this.activity = activity;
	}

	public @Override final void refresh() {
		if (activity.swipeBackCommand != null) {
			activity.dismissMenus();
			activity.runCommand(activity.swipeBackCommand);
		} else if (!activity.pageSwipeEnabled) {
			activity.showMainMenu();
		}
	}

	public @Override final void select(int id) {
		activity.dismissMenus();
		if (!activity.pageSwipeEnabled) {
			activity.showMainMenu();
		} else {
			switch (id) {
			case 0:
				if (activity.gestureCommand0 != null) {
					activity.runCommand(activity.gestureCommand0);
				}
				break;
			case 1:
				if (activity.gestureCommand1 != null) {
					activity.runCommand(activity.gestureCommand1);
				}
				break;
			case 2:
				if (activity.gestureCommand2 != null) {
					activity.runCommand(activity.gestureCommand2);
				}
				break;
			case 3:
				if (activity.gestureCommand3 != null) {
					activity.runCommand(activity.gestureCommand3);
				}
				break;
			default:
			}
		}
	}

	public @Override final void dismiss() {
		if (activity.swipeForwardCommand != null) {
			activity.dismissMenus();
			activity.runCommand(activity.swipeForwardCommand);
		} else if (!activity.pageSwipeEnabled) {
			activity.showMainMenu();
		}
	}
}
