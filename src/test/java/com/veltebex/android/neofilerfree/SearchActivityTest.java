/*
 * Opens SearchActivity from MainActivity's option menu (item 10, request 220) and checks which
 * files each set of conditions lists. run() types a name, ticks the given check boxes and presses
 * the right navibar button to search. It then waits for the search thread and returns the found
 * names as one sorted string, so the order of results does not matter. On the result list the same
 * button leads back to the conditions, which is why the tests press it between searches. Boxes
 * ticked in one run stay ticked until a test clears them.
 */
package com.veltebex.android.neofilerfree;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Calendar;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends MoreScreensTestBase {
	/**
	 * Set by open() and read by run(); each test opens it again.
	 */
	SearchActivity search;

	SearchActivity open() {
		start();
		shadowOf(main).clickMenuItem(10);
		return search = next(main, SearchActivity.class, 220);
	}

	/**
	 * checks holds CheckBox view ids; run only ever ticks boxes, so a box ticked in an earlier run
	 * still applies.
	 */
	String run(String name, int... checks) {
		((EditText) search.findViewById(R.id.search_text)).setText(name);
		for (int id : checks) {
			((CheckBox) search.findViewById(id)).setChecked(true);
		}
		search.findViewById(R.id.navibar_right_button).performClick();
		settle(search);
		// TreeSet keeps String order, in which uppercase sorts before lowercase, so Report2.txt
		// comes before report.txt.
		TreeSet<String> found = new TreeSet<String>();
		for (int i = 0; i < search.fileAdapter.getCount(); i++) {
			found.add(search.fileAdapter.getFile(i).getName());
		}
		return found.toString();
	}

	@Test
	public void findsByNameInSubfoldersAndBrowsesTheChosenFolder() throws Exception {
		write(new File(dir, "a/report.txt"), "x");
		write(new File(dir, "a/b/Report2.txt"), "x");
		write(new File(dir, "other.txt"), "x");
		new File(dir, "reports").mkdir();
		open();
		// Without the subfolder box only dir itself is searched. The two text files sit in a and
		// a/b, so only the folder reports matches; the REPORT run that follows shows that matching
		// ignores case.
		assertEquals("[reports]", run("report"));
		search.findViewById(R.id.navibar_right_button).performClick(); // back to the conditions
		assertEquals("[Report2.txt, report.txt, reports]", run("REPORT", R.id.search_subfolder_check));

		// Tapping a folder result finishes the search; returnResult hands the result to
		// MainActivity, which then lists that folder.
		search.onItemClick(null, null, indexOf(search, "reports"), 0);
		returnResult(main, search);
		assertEquals(new File(dir, "reports"), main.currentDir);
	}

	@Test
	public void datesAndSizesFilterAndBadConditionsAreRefused() throws Exception {
		// 23:59:59.500 is the last moment that still falls on today, so late.txt is inside a
		// today-to-today range. old.txt, 86400000 ms (one day) earlier, is outside it.
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 23);
		today.set(Calendar.MINUTE, 59);
		today.set(Calendar.SECOND, 59);
		today.set(Calendar.MILLISECOND, 500);
		write(new File(dir, "late.txt"), "x").setLastModified(today.getTimeInMillis());
		write(new File(dir, "old.txt"), "x").setLastModified(today.getTimeInMillis() - 86400000L);
		// 2048 NUL characters encode to 2048 bytes in UTF-8, 2 KB. Modified time 0 keeps the file
		// out of any range around today.
		write(new File(dir, "big.bin"), new String(new char[2048])).setLastModified(0);
		open();
		// No name and no box ticked, so the search is refused.
		search.findViewById(R.id.navibar_right_button).performClick();
		error(search, R.string.search_no_condition_error);

		assertEquals("[late.txt]", run("", R.id.search_date_check)); // from today to today
		search.findViewById(R.id.navibar_right_button).performClick();

		search.findViewById(R.id.search_option_date_from_change_button).performClick();
		DatePickerDialog picker = (DatePickerDialog) dialog();
		// Moves the from date to 1 January of next year, later than the to date of today; the
		// search then refuses the pair.
		picker.updateDate(today.get(Calendar.YEAR) + 1, 0, 1);
		click(picker, DialogInterface.BUTTON_POSITIVE);
		search.findViewById(R.id.navibar_right_button).performClick();
		error(search, R.string.search_invalid_dates);
		((CheckBox) search.findViewById(R.id.search_date_check)).setChecked(false);

		search.findViewById(R.id.search_option_size_to_change_button).performClick();
		fill(R.id.search_option_size_textview, "1"); // KB; option 0 hides smaller files
		// late.txt and old.txt hold one byte each and fall under the 1 KB bound; big.bin's 2048
		// bytes pass, and with the date box cleared its time 0 no longer matters.
		assertEquals("[big.bin]", run("", R.id.search_size_check));
	}
}
