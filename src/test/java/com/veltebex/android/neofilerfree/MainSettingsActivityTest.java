/*
 * Opens the main settings screen from the main menu, picks a home folder through
 * DirectoryChooserActivity, clears two options, saves, and restarts the main screen to check that
 * the home folder is opened. A second test picks the help and exit entries from the main menu.
 */
package com.veltebex.android.neofilerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.veltebex.android.ui.HelpListActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsActivityTest extends MoreScreensTestBase {

	/**
	 * Sends a full back press, down then up, and reports whether it made the main screen start
	 * finishing.
	 */
	boolean backFinishes() {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return main.isFinishing();
	}

	@Test
	public void homeFolderAndCheckBoxesAreSavedAndTakeEffectInTheMainScreen() throws Exception {
		File home = new File(dir, "home");
		home.mkdir();
		start();
		shadowOf(main).clickMenuItem(11);
		shadowOf(dialog()).clickOnItem(0);
		MainSettingsActivity settings = next(main, MainSettingsActivity.class, 290);
		CheckBox last = (CheckBox) settings.findViewById(R.id.settings_opened_last_folder_check);
		assertTrue(last.isChecked());
		// While reopening the last folder is checked, the home folder checkbox is expected to be
		// disabled; clearing it enables the change button.
		assertFalse(settings.findViewById(R.id.settings_use_home_folder_check).isEnabled());
		last.setChecked(false);
		assertTrue(settings.findViewById(R.id.settings_home_folder_change_button).isEnabled());

		settings.findViewById(R.id.settings_home_folder_change_button).performClick();
		DirectoryChooserActivity chooser = next(settings, DirectoryChooserActivity.class, 100);
		EditText path = (EditText) chooser.findViewById(R.id.file_path_text);
		path.setText(home.getAbsolutePath());
		// The editor action submits the typed path, and settle lets the chooser move to it before
		// it is confirmed.
		path.onEditorAction(0);
		settle(chooser);
		chooser.findViewById(R.id.navibar_right_button).performClick();
		returnResult(settings, chooser);
		assertEquals(home.getAbsolutePath(), ((TextView) settings.findViewById(R.id.settings_home_folder_text)).getText().toString());

		((CheckBox) settings.findViewById(R.id.settings_finished_in_home_folder_check)).setChecked(false);
		settings.findViewById(R.id.navibar_right_button).performClick();
		returnResult(main, settings);
		main.finish();

		start(); // the last folder is no longer reopened: the home folder is
		assertEquals(home, main.currentDir);
		// With the finish-in-home-folder option cleared, back in the home folder is expected to
		// keep the screen open.
		assertFalse(backFinishes());
	}

	@Test
	public void mainMenuOpensHelpAndExits() {
		start();
		// Positions 8 and 9 of the menu's list are help and exit; each is picked after a fresh tap
		// on the menu button.
		for (int item : new int[] {8, 9}) { // help, exit
			main.findViewById(R.id.menu_button).performClick();
			((ListView) dialog().findViewById(R.id.list_nochoice)).performItemClick(null, item, item);
		}
		// Help is started as the next activity, and exit leaves main finishing.
		assertEquals(HelpListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
