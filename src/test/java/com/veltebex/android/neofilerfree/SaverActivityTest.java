/*
 * Drives SaverActivity with the SEND intent that MainActivity's row menu builds, after checking
 * that the package manager resolves that intent to the saver. The test moves the saver's list into
 * a target folder and saves under a name typed into the name dialog. It then reuses the same
 * intent with a content Uri in EXTRA_STREAM to reach the overwrite prompt, and with a file Uri of
 * a missing file to reach the error shown on start.
 */
package com.veltebex.android.neofilerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SaverActivityTest extends MoreScreensTestBase {

	/**
	 * Opens the saver on send and brings it to folder. The parent path is typed and submitted, the
	 * folder's row is tapped, and the right navibar button is pressed, which leaves the name
	 * dialog on top for the caller. The row has to lie inside the list's height for getChildAt to
	 * hand back its view.
	 */
	SaverActivity saver(Intent send, File folder) {
		SaverActivity saver = Robolectric.buildActivity(SaverActivity.class, send).setup().get();
		settle(saver);
		EditText path = (EditText) saver.findViewById(R.id.path_text);
		path.setText(folder.getParent());
		// onEditorAction(0) submits the typed path as the keyboard would; settle then joins the
		// listing thread before the row is looked up.
		path.onEditorAction(0);
		settle(saver);
		ListView list = (ListView) saver.findViewById(R.id.main_list);
		int i = indexOf(saver, folder.getName());
		assertTrue("the folder's row is shown", list.getChildAt(i).getBottom() <= list.getHeight());
		list.performItemClick(list.getChildAt(i), i, 0); // the folder tapped in the list
		settle(saver);
		saver.findViewById(R.id.navibar_right_button).performClick();
		return saver;
	}

	/**
	 * Reads the whole file back as UTF-8, the encoding write() uses, so a saved copy compares as a
	 * string.
	 */
	static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void savesASentFileOrContentUriIntoTheChosenFolder() throws Exception {
		write(new File(dir, "in.txt"), "hello");
		File out = new File(dir, "out");
		// A folder called taken gives the name dialog a clash with an existing directory.
		new File(out, "taken").mkdirs();
		start();
		menu("in.txt", 1); // send: the SEND intent that the manifest hands to SaverActivity
		Intent send = shadowOf(main).getNextStartedActivity();
		assertEquals(SaverActivity.class.getName(),
				main.getPackageManager().resolveActivity(send, 0).activityInfo.name);

		SaverActivity saver = saver(send, out);
		assertEquals("in.txt", ((EditText) dialog().findViewById(R.id.name_name_edittext)).getText().toString());
		// Each refused name brings an error dialog over the name dialog; error() presses its OK,
		// and the next fill() types into the name dialog again.
		fill(R.id.name_name_edittext, "");
		error(saver, R.string.name_empty_error);
		fill(R.id.name_name_edittext, "taken");
		error(saver, R.string.same_name_folder_exist);
		fill(R.id.name_name_edittext, "copy.txt");
		// The copy runs on the saver's task thread, so settle has to join it before out/copy.txt
		// is read.
		settle(saver);
		assertEquals("hello", read(new File(out, "copy.txt")));
		assertEquals(Activity.RESULT_OK, shadowOf(saver).getResultCode());
		assertTrue(saver.isFinishing());

		// A content Uri (here FileContentProvider's) onto an existing name asks before overwriting.
		File other = write(new File(dir, "other page.txt"), "bye");
		// Replaces EXTRA_STREAM on the same intent with a content Uri that carries the file's
		// encoded absolute path. copy.txt already exists now, so the positive button of the dialog
		// after the name confirms the overwrite.
		send.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.veltebex.android.neofilerfree.fileproviderfile://"
				+ Uri.encode(other.getAbsolutePath())));
		saver = saver(send, out);
		fill(R.id.name_name_edittext, "copy.txt");
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		settle(saver);
		assertEquals("bye", read(new File(out, "copy.txt")));
		assertTrue(saver.isFinishing());

		// Points EXTRA_STREAM at a file that does not exist; the saver shows the error as soon as
		// it is set up. startsWith leaves any text after the error string unchecked.
		send.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + dir + "/gone.txt"));
		saver = Robolectric.buildActivity(SaverActivity.class, send).setup().get();
		assertTrue(message(dialog()).startsWith(saver.getString(R.string.path_not_exist_error)));
	}
}
