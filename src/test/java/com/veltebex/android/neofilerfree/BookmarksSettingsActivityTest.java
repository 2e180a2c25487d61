/*
 * Drives the bookmark flows through the main screen's menus and the bookmarks settings and order
 * screens, using helpers from MoreScreensTestBase. After each step it reads the stored names back
 * through BookmarkLoader rather than from the views.
 */
package com.veltebex.android.neofilerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BookmarksSettingsActivityTest extends MoreScreensTestBase {

	/**
	 * Column 1 of queryAll printed in row order, e.g. "[docs, gone]", so the assertions check the
	 * order as well as the contents.
	 */
	static String names(Activity activity) {
		return Arrays.toString(new BookmarkLoader(activity).queryAll()[1]);
	}

	@Test
	public void bookmarksAFolderFromItsMenuAndOpensItFromTheList() throws Exception {
		File docs = new File(dir, "docs");
		File gone = new File(dir, "gone");
		docs.mkdir();
		// "gone" is later deleted from disk so that its bookmark points to a missing path.
		gone.mkdir();
		start();
		menu("docs", 4); // dialog 20, filled with the folder
		fill(R.id.bookmark_name_edittext, "");
		// An empty name and an empty path each report their own error resource; only the input
		// with both fields filled shows the toast.
		error(main, R.string.settings_bookmarks_name_empty_error);
		fill(R.id.bookmark_path_edittext, "");
		error(main, R.string.settings_bookmarks_path_empty_error);
		fill(R.id.bookmark_name_edittext, "docs", R.id.bookmark_path_edittext, docs.getAbsolutePath());
		assertEquals("Bookmarked: docs", ShadowToast.getTextOfLatestToast());
		menu("gone", 4);
		fill(R.id.bookmark_name_edittext, "docs");
		// A second bookmark with an existing name is refused.
		error(main, R.string.settings_bookmarks_same_name_exist_error);
		fill(R.id.bookmark_name_edittext, "gone");
		assertEquals("[docs, gone]", names(main));

		shadowOf(main).clickMenuItem(13); // dialog 21 lists them
		shadowOf(dialog()).clickOnItem(0);
		settle(main);
		// Choosing the first entry of the list moves the main screen to that folder.
		assertEquals(docs, main.currentDir);

		gone.delete();
		shadowOf(main).clickMenuItem(13);
		shadowOf(dialog()).clickOnItem(1);
		// Choosing the entry whose folder no longer exists brings up a dialog; its positive button
		// removes the bookmark.
		click(dialog(), DialogInterface.BUTTON_POSITIVE); // its path is gone: delete it
		assertEquals("[docs]", names(main));
	}

	@Test
	public void settingsScreenAddsEditsCopiesReordersAndDeletesBookmarks() {
		start();
		shadowOf(main).clickMenuItem(11);
		shadowOf(dialog()).clickOnItem(1);
		BookmarksSettingsActivity settings = next(main, BookmarksSettingsActivity.class, 291);
		ListView list = settings.getListView();

		settings.findViewById(R.id.add_button).performClick();
		fill(R.id.bookmark_name_edittext, "a", R.id.bookmark_path_edittext, "");
		error(settings, R.string.settings_bookmarks_path_empty_error);
		fill(R.id.bookmark_name_edittext, "a", R.id.bookmark_path_edittext, "/a");
		assertEquals(1, list.getCount());
		assertFalse(settings.orderButton.isEnabled());
		settings.findViewById(R.id.add_button).performClick();
		fill(R.id.bookmark_name_edittext, "a", R.id.bookmark_path_edittext, "/a2");
		error(settings, R.string.settings_bookmarks_same_name_exist_error);
		// After the duplicate-name error, cancel leaves the list with its single row.
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);

		list.performItemClick(null, 0, 0);
		shadowOf(dialog()).clickOnItem(0); // edit
		// Edit renames row 0 from "a" to "b"; copy then adds "c" with its own path.
		fill(R.id.bookmark_name_edittext, "b");
		list.performItemClick(null, 0, 0);
		shadowOf(dialog()).clickOnItem(1); // copy
		fill(R.id.bookmark_name_edittext, "c", R.id.bookmark_path_edittext, "/c");
		assertEquals("[b, c]", names(settings));
		assertTrue(settings.orderButton.isEnabled());

		settings.orderButton.performClick();
		BookmarksOrderSettingsActivity order = next(settings, BookmarksOrderSettingsActivity.class, 1);
		assertFalse(order.moveUpButton.isEnabled());
		order.getListView().performItemClick(null, 1, 1);
		order.moveUpButton.performClick();
		// Row 1 moved up becomes row 0, so moving up is disabled again.
		assertFalse(order.moveUpButton.isEnabled());
		order.findViewById(R.id.navibar_right_button).performClick();
		returnResult(settings, order);
		// The new order is stored only after the right button saves it and the result returns to
		// the settings screen.
		assertEquals("[c, b]", names(settings));
		assertEquals(2, list.getCount());

		list.performItemClick(null, 1, 1);
		shadowOf(dialog()).clickOnItem(2); // delete "b"
		// Item 2 of the action list deletes, after the positive button confirms.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("[c]", names(settings));
		assertEquals(1, list.getCount());
	}
}
