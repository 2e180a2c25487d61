/*
 * Follows a shortcut from MainActivity's row menu (item 8) into ShortcutCreateActivity. The screen
 * offers the file's name, refuses an empty name, takes an icon image through FileChooserActivity
 * (request 100) and then sends the INSTALL_SHORTCUT broadcast. The broadcast carries the name, an
 * icon and a target intent for MainActivity, and the screen finishes after sending it.
 */
package com.veltebex.android.neofilerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutCreateActivityTest extends MoreScreensTestBase {

	@Test
	public void sendsTheShortcutBroadcastWithTheChosenNameAndImage() throws Exception {
		File note = write(new File(dir, "note.txt"), "x");
		// A 96 x 48 PNG is the only image in dir. note.txt sits beside it, but the chooser lists
		// images only, so pic.png is row 0.
		FileOutputStream out = new FileOutputStream(new File(dir, "pic.png"));
		Bitmap.createBitmap(96, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		start();
		menu("note.txt", 8);
		// menu() leaves the started intent on main; it is an ordinary start, not a start for a
		// result, so the screen is built from it directly.
		ShortcutCreateActivity shortcut = Robolectric.buildActivity(ShortcutCreateActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		EditText name = (EditText) shortcut.findViewById(R.id.shortcut_name_edittext);
		assertEquals("note.txt", name.getText().toString());
		name.setText("");
		shortcut.findViewById(R.id.navibar_right_button).performClick();
		error(shortcut, R.string.shortcut_name_empty_error);

		shortcut.findViewById(R.id.shortcut_icon_change_button).performClick();
		// The icon button starts the chooser for request 100; returnResult later passes the chosen
		// file back, and the screen decodes it into iconBitmap.
		FileChooserActivity chooser = next(shortcut, FileChooserActivity.class, 100);
		assertEquals("pic.png", chooser.fileAdapter.getFile(0).getName()); // images only
		chooser.onItemClick(null, null, 0, 0);
		returnResult(shortcut, chooser);
		assertNotNull(shortcut.iconBitmap);

		name.setText("My note");
		shortcut.findViewById(R.id.navibar_right_button).performClick();
		// The application shadow records every broadcast sent; the last one is the one from this
		// press.
		List<Intent> sent = shadowOf(shortcut.getApplication()).getBroadcastIntents();
		Intent broadcast = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
		assertEquals("My note", broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertNotNull(broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
		Intent target = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		// The target is an explicit MainActivity intent whose data is note.txt's file Uri.
		assertEquals("file://" + note.getAbsolutePath(), target.getDataString());
		assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
		assertTrue(shortcut.isFinishing());
	}
}
