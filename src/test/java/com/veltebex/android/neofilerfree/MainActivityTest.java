/*
 * Robolectric tests that drive MainActivity, and the directory, multiple-file and file chooser
 * screens, the way a user would: list clicks, the long-press menu, dialogs and chooser results,
 * all on files written under the base class's temporary folder. Work that MainActivity does off
 * the main thread is finished with settle before each assertion, so the order is always act,
 * settle, then check the listing or the disk. The chooser round trips chain together: a menu item
 * starts a chooser under a request code, a button sets its result, and returnResult feeds that
 * result back to main. The multiple copy and move tests build on multiEdit, multiInto and
 * answerClashes in turn, while tar and pack build the archives that the extraction test unpacks.
 */
package com.veltebex.android.neofilerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The file manager's jobs, each run from MainActivity on files in a temporary folder. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MoreScreensTestBase {
	/** Waits for the listing and task threads and runs what they posted (the editor's tests use it too). */
	public static void settle(AbstractFileListActivity activity) {
		// Only delegates to the base class; being public and static lets other test classes call
		// it by this class's name.
		MoreScreensTestBase.settle(activity);
	}

	/**
	 * Joins the names of the rows in adapter order with commas and no leading comma, so rows sub
	 * and b.txt give "sub,b.txt" and an empty listing gives "".
	 */
	String names() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < main.fileAdapter.getCount(); i++) {
			b.append(i == 0 ? "" : ",").append(main.fileAdapter.getFile(i).getName());
		}
		return b.toString();
	}

	/**
	 * Returns the first row whose name matches, for use as the position in onItemClick; the
	 * AssertionError carries the current listing so a failure shows what was actually there.
	 */
	int indexOf(String name) {
		for (int i = 0; i < main.fileAdapter.getCount(); i++) {
			if (main.fileAdapter.getFile(i).getName().equals(name)) return i;
		}
		throw new AssertionError(name + " not listed: " + names());
	}

	@Test
	public void browseOpensFoldersGoesUpAndTakesTypedPaths() throws Exception {
		// Writing into sub/ makes the folder sub appear in the listing, as the first assertion
		// expects.
		write(new File(dir, "sub/inner.txt"), "x");
		write(new File(dir, "b.txt"), "y");
		start();
		assertEquals("sub,b.txt", names()); // folders first, then by name
		main.onItemClick(null, null, indexOf("sub"), 0);
		// Opening a folder lists it on another thread, so the adapter only holds inner.txt after
		// settle.
		settle(main);
		assertEquals("inner.txt", names());
		assertEquals(new File(dir, "sub").getAbsolutePath(), main.pathView.getText().toString());
		main.findViewById(R.id.main_up_button).performClick();
		settle(main);
		assertEquals(dir.getAbsolutePath(), main.currentDir.getAbsolutePath());
		// Opening sub leaves an entry in navHistory; the test expects going up to consume it,
		// leaving the history empty.
		assertTrue("the saved position was used", main.navHistory.isEmpty());

		main.onItemClick(null, null, indexOf("sub"), 0);
		settle(main);
		// The back key goes to the parent just as the up button does, so the listing returns to
		// the first one.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle(main);
		assertEquals("sub,b.txt", names());

		EditText path = (EditText) main.findViewById(R.id.main_path_text);
		path.setText(new File(dir, "sub").getAbsolutePath().substring(1)); // no leading slash
		// onEditorAction stands in for the keyboard's done key; the path without a leading slash
		// is still expected to open sub.
		path.onEditorAction(0);
		settle(main);
		assertEquals("inner.txt", names());
		path.setText(new File(dir, "missing").getAbsolutePath());
		// No settle before the check: the missing path is expected to be reported at once in a
		// dialog instead of being listed.
		path.onEditorAction(0);
		assertEquals(main.getString(R.string.path_not_exist_error), message(dialog()));
	}

	@Test
	public void imagesGetThumbnails() throws Exception {
		FileOutputStream out = new FileOutputStream(new File(dir, "p.png"));
		android.graphics.Bitmap.createBitmap(80, 40, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		start();
		// Polls for up to 100 rounds of 20 ms, joining the thumbnail thread whenever one exists,
		// until the cache holds the PNG's bitmap.
		for (int i = 0; i < 100 && main.bitmapCache.isEmpty(); i++) {
			Thread.sleep(20);
			if (main.thumbnailThread != null) main.thumbnailThread.join();
		}
		// The cache is keyed by absolute path.
		android.graphics.Bitmap thumb = (android.graphics.Bitmap) main.bitmapCache.get(new File(dir, "p.png").getAbsolutePath());
		assertNotNull(thumb);
		View icon = ((ListView) main.listView).getChildAt(0).findViewById(R.id.file_list_icon);
		// The 80 by 40 image is expected to come back scaled to the row icon's width.
		assertEquals(icon.getWidth(), thumb.getWidth());
	}

	@Test
	public void openFileStartsTheViewerForItsMimeTypeAndViewIntentsOpenFolders() throws Exception {
		write(new File(dir, "b.txt"), "y");
		write(new File(dir, "voice.3gp"), "m"); // a memo as VoiceMemoActivity records it
		start();
		main.onItemClick(null, null, indexOf("b.txt"), 0);
		// getNextStartedActivity takes the intent that onItemClick started, so each check reads a
		// fresh one.
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("text/plain", view.getType());
		assertEquals("file://" + new File(dir, "b.txt").getAbsolutePath(), view.getDataString());
		// Resolving the intent through the manifest shows which screen text/plain files go to.
		assertEquals("com.veltebex.android.neofilerfree.texteditor.TextEditorActivity",
				main.getPackageManager().resolveActivity(view, 0).activityInfo.name);
		main.onItemClick(null, null, indexOf("voice.3gp"), 0);
		assertEquals("com.veltebex.android.neofilerfree.voicememo.VoiceMemoActivity",
				main.getPackageManager().resolveActivity(shadowOf(main).getNextStartedActivity(), 0).activityInfo.name);

		File sub = new File(dir, "sub");
		sub.mkdir();
		// A VIEW intent whose data is a folder is expected to open the activity on that folder.
		main = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("file://" + sub.getAbsolutePath()))).setup().get();
		settle(main);
		assertEquals(sub, main.currentDir);
		org.robolectric.android.controller.ActivityController<MainActivity> gone = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("file://" + dir + "/gone"))).setup();
		// Only the start of the message is compared, so the dialog may add more text after it.
		assertTrue(message(dialog()).startsWith(main.getString(R.string.path_not_exist_error)));
		gone.saveInstanceState(new Bundle()); // no list was laid out

		// not reopening the last folder, with the home folder on but no path set: the card
		main.getSharedPreferences("stores", 0).edit().putBoolean("main_opened_last_folder", false).commit();
		// start() returns the new activity; with reopening off, it is expected to open on the card
		// folder.
		assertEquals(AbstractFileListActivity.sdCardDir, start().currentDir);
	}

	@Test
	public void newDialogMakesFoldersAndFilesAndStartsTheEditors() throws Exception {
		start();
		// The add button opens the new-item dialog: item 0 makes a folder, item 1 a file, items 2
		// to 4 start the editors.
		main.findViewById(R.id.add_button).performClick();
		shadowOf(dialog()).clickOnItem(0);
		fill(R.id.name_name_edittext, "newdir");
		settle(main);
		assertTrue(new File(dir, "newdir").isDirectory());
		assertEquals("newdir", names());
		// showActionDialog(19) reopens the same dialog directly, without the button.
		main.showActionDialog(19);
		shadowOf(dialog()).clickOnItem(0);
		fill(R.id.name_name_edittext, "");
		// An empty name is refused with an error dialog instead of creating anything.
		assertEquals(main.getString(R.string.name_empty_error), message(dialog()));
		main.showActionDialog(19);
		shadowOf(dialog()).clickOnItem(1);
		fill(R.id.name_name_edittext, "newdir");
		// A new file may not take the name of an existing folder.
		assertEquals(main.getString(R.string.same_name_folder_exist), message(dialog()));
		main.showActionDialog(19);
		shadowOf(dialog()).clickOnItem(1);
		fill(R.id.name_name_edittext, "f.txt");
		assertTrue(new File(dir, "f.txt").isFile());

		String[] screens = { "texteditor.TextEditorActivity", "paint.PaintActivity", "voicememo.VoiceMemoActivity" };
		for (int i = 0; i < 3; i++) {
			main.showActionDialog(19);
			// Items 2, 3 and 4 start the text editor, the paint screen and the voice memo screen,
			// in the order of screens.
			shadowOf(dialog()).clickOnItem(2 + i);
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals("com.veltebex.android.neofilerfree." + screens[i], started.getComponent().getClassName());
			assertEquals(Intent.ACTION_VIEW, started.getAction());
		}
	}

	@Test
	public void longPressMenusRenameDeleteSendAndShowProperties() throws Exception {
		write(new File(dir, "sub/in.txt"), "12345");
		write(new File(dir, "a.txt"), "abc");
		write(new File(dir, "c.txt"), "c");
		start();
		menu("a.txt", 4); // rename
		// Renaming onto the existing c.txt is refused.
		fill(R.id.name_name_edittext, "c.txt");
		assertEquals(main.getString(R.string.same_name_file_exist), message(dialog()));
		menu("a.txt", 4);
		fill(R.id.name_name_edittext, "");
		assertEquals(main.getString(R.string.name_empty_error), message(dialog()));
		menu("a.txt", 4);
		fill(R.id.name_name_edittext, "b.txt");
		assertTrue(new File(dir, "b.txt").exists());
		assertFalse(new File(dir, "a.txt").exists());
		assertEquals("sub,c.txt,b.txt", names()); // the renamed row goes to the end

		menu("b.txt", 1); // send
		Intent send = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());

		menu("b.txt", 7); // bookmark
		// The bookmark dialog opens with the file's name already filled in.
		assertEquals("b.txt", ((EditText) dialog().findViewById(R.id.bookmark_name_edittext)).getText().toString());
		menu("b.txt", 8); // shortcut
		Intent shortcut = shadowOf(main).getNextStartedActivity();
		// The shortcut item starts ShortcutCreateActivity with the file's URI as data.
		assertEquals(ShortcutCreateActivity.class.getName(), shortcut.getComponent().getClassName());
		assertEquals("file://" + new File(dir, "b.txt").getAbsolutePath(), shortcut.getDataString());

		// The properties item sits at index 9 for a file but at 6 for a folder, since the menus
		// differ by row type.
		menu("b.txt", 9); // properties
		View props = dialog().findViewById(R.id.prop_mime_detail_textview);
		assertEquals("text/plain", ((TextView) props).getText().toString());
		menu("sub", 6); // folder properties count the folder's contents
		TextView count = (TextView) dialog().findViewById(R.id.prop_file_count_detail_textview);
		// The folder count is filled in after the dialog shows, so this loop waits up to about 2
		// s, idling the main looper to run whatever was posted, until the text starts with "1 ".
		for (int i = 0; i < 100 && !count.getText().toString().startsWith("1 "); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The expected text is the string resource with its two placeholders filled: one file, no
		// folders.
		assertEquals(main.getString(R.string.file_property_dialog_file_count)
				.replace("%%FILE_COUNT%%", "1").replace("%%FOLDER_COUNT%%", "0"), count.getText().toString());

		// a delete cancelled before its first entry ends and closes its progress dialog
		main.selectedNames = new String[] { "sub" };
		// The fields are set by hand as a delete of sub would set them at the start, before any
		// entry is handled.
		main.nameIndex = 0;
		main.processId = main.PROCESS_DELETE;
		main.showProcessingDialog();
		// With taskCancelled already set, the task stops before touching sub; settle then runs
		// what it posted, which resets processId and clears processDialog.
		main.taskCancelled = true;
		new DeleteFilesTask(main).run();
		settle(main);
		assertEquals(main.PROCESS_NONE, main.processId);
		assertEquals(null, main.processDialog);
		assertTrue(new File(dir, "sub").exists());

		menu("sub", 3); // delete a folder with its contents
		// The positive button confirms the delete; the folder goes together with in.txt.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		settle(main);
		assertFalse(new File(dir, "sub").exists());
		assertEquals("c.txt,b.txt", names());
	}

	@Test
	public void moveAndCopyThroughTheDirectoryChooserWithNameClashes() throws Exception {
		write(new File(dir, "a.txt"), "new");
		write(new File(dir, "dest/a.txt"), "old");
		write(new File(dir, "b.txt"), "b");
		start();
		menu("b.txt", 2); // move
		// next returns the chooser started with request code 111, the one used for a move; a copy
		// uses 113.
		DirectoryChooserActivity chooser = next(main, DirectoryChooserActivity.class, 111);
		// dest is the only folder and folders come first, so it is row 0.
		chooser.onItemClick(null, null, 0, 0); // open "dest" in the chooser
		settle(chooser);
		// The right button finishes the chooser on its current folder, and returnResult hands that
		// result to main.
		chooser.findViewById(R.id.navibar_right_button).performClick();
		returnResult(main, chooser);
		assertTrue(new File(dir, "dest/b.txt").exists());
		assertFalse(new File(dir, "b.txt").exists());

		menu("a.txt", 3); // copy onto an existing file: dialog 15
		chooser = next(main, DirectoryChooserActivity.class, 113);
		chooser.onItemClick(null, null, 0, 0);
		settle(chooser);
		chooser.findViewById(R.id.navibar_right_button).performClick();
		returnResult(main, chooser);
		// Copying a.txt into dest, which already has an a.txt, asks before overwriting.
		AlertDialog clash = dialog();
		assertEquals(main.getString(R.string.copy_same_name_file_exist_confirm),
				((TextView) clash.findViewById(R.id.message_text)).getText().toString());
		click(clash, DialogInterface.BUTTON_POSITIVE); // overwrite
		settle(main);
		// After the overwrite, dest/a.txt holds the copied text "new".
		assertEquals("new", new String(java.nio.file.Files.readAllBytes(new File(dir, "dest/a.txt").toPath()), "UTF-8"));

		write(new File(dir, "a.txt"), "newer");
		menu("a.txt", 2); // move onto an existing file: dialog 14, answered no
		chooser = next(main, DirectoryChooserActivity.class, 111);
		chooser.onItemClick(null, null, 0, 0);
		settle(chooser);
		chooser.findViewById(R.id.navibar_right_button).performClick();
		returnResult(main, chooser);
		// Answering no to the move clash keeps both files: a.txt stays and dest/a.txt still holds
		// "new", not "newer".
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		settle(main);
		assertTrue(new File(dir, "a.txt").exists());
		assertEquals("new", new String(java.nio.file.Files.readAllBytes(new File(dir, "dest/a.txt").toPath()), "UTF-8"));

		menu("a.txt", 3); // copy into its own folder: a new name
		chooser = next(main, DirectoryChooserActivity.class, 113);
		// The chooser is not moved into dest, so the target is the source folder itself and the
		// copy is expected under the name Copy_a.txt.
		chooser.findViewById(R.id.navibar_right_button).performClick();
		returnResult(main, chooser);
		assertEquals("newer", read(new File(dir, "Copy_a.txt")));
	}

	/** Dialog 40 and MultipleFileChooserActivity with every row checked. */
	MultipleFileChooserActivity multiEdit(int item, int requestCode) {
		// The menu button opens a list whose row 1 leads to dialog 40; its items used here are 0
		// move, 1 copy, 2 delete and 3 zip.
		main.findViewById(R.id.menu_button).performClick();
		ListView items = (ListView) dialog().findViewById(R.id.list_nochoice);
		items.performItemClick(null, 1, 1);
		shadowOf(dialog()).clickOnItem(item);
		MultipleFileChooserActivity chooser = next(main, MultipleFileChooserActivity.class, requestCode);
		// Pressing the right button with no row checked is refused with an error dialog, so the
		// chooser stays open.
		chooser.findViewById(R.id.navibar_right_button).performClick(); // nothing checked
		assertEquals(main.getString(R.string.not_select_file), message(dialog()));
		((android.widget.CheckBox) chooser.findViewById(R.id.select_all_checkbox)).setChecked(true);
		chooser.findViewById(R.id.navibar_right_button).performClick();
		returnResult(main, chooser);
		return chooser;
	}

	/** A multiple copy (1, 112) or move (0, 110) of all of src into out, pressing buttons of the clash dialog 42 or 41 in turn. */
	void multiInto(int item, int requestCode, boolean applyAll, int... buttons) {
		multiEdit(item, requestCode);
		// The directory chooser for the target is started with the multiple chooser's request code
		// plus one, so 112 leads to 113 and 110 to 111.
		DirectoryChooserActivity target = next(main, DirectoryChooserActivity.class, requestCode + 1);
		// The target is typed into the path field instead of tapped, so out need not be a row in
		// the current listing.
		target.pathView.setText(new File(dir, "out").getAbsolutePath());
		target.pathView.onEditorAction(0);
		settle(target);
		target.findViewById(R.id.navibar_right_button).performClick();
		returnResult(main, target);
		// Each button answers one clash dialog, in order; the title tells a copy from a move, and
		// the checkbox decides whether the answer holds for the remaining clashes.
		for (int button : buttons) {
			AlertDialog clash = dialog();
			assertEquals(main.getString(item == 1 ? R.string.multiple_copy_files_title : R.string.multiple_move_files_title),
					shadowOf(clash).getTitle().toString());
			((android.widget.CheckBox) clash.findViewById(R.id.apply_all_checkbox)).setChecked(applyAll);
			click(clash, button);
			settle(main);
		}
	}

	/** src holds the folder sub and x.txt, both clashing in out, and z.txt, free there. */
	void clashes(String version) throws Exception {
		// The version marks which run wrote a file, so the checks can tell old contents from new.
		write(new File(dir, "src/sub/y.txt"), "y" + version);
		write(new File(dir, "src/x.txt"), "x" + version);
		write(new File(dir, "src/z.txt"), "z");
		// Removing out/z.txt makes z.txt free in out on every run.
		new File(dir, "out/z.txt").delete();
	}

	/**
	 * A multiple copy (1, 112) or move (0, 110) with the clashes of version first answered no on sub
	 * and yes on x.txt, then those of version second answered cancel, then yes to all.
	 */
	void answerClashes(int item, int requestCode, String first, String second) throws Exception {
		// The current out/sub/y.txt is kept so the check can show that answering no on sub left it
		// alone.
		String kept = read(new File(dir, "out/sub/y.txt"));
		clashes(first);
		// Neutral answers no on the sub clash and positive answers yes on x.txt; z.txt has no
		// clash and needs no answer.
		multiInto(item, requestCode, false, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE);
		assertEquals(kept, read(new File(dir, "out/sub/y.txt")));
		assertEquals("x" + first, read(new File(dir, "out/x.txt")));
		// On a move, only the refused sub is left behind in src.
		if (item == 0) assertEquals("[sub]", java.util.Arrays.toString(new File(dir, "src").list()));
		assertTrue(new File(dir, "out/z.txt").exists());
		clashes(second);
		multiInto(item, requestCode, false, DialogInterface.BUTTON_NEGATIVE); // cancel on sub stops the rest
		assertEquals("x" + first, read(new File(dir, "out/x.txt")));
		// The cancel on sub comes before z.txt is handled, so z.txt is not written to out.
		assertFalse(new File(dir, "out/z.txt").exists());
		multiInto(item, requestCode, true, DialogInterface.BUTTON_POSITIVE); // yes to all
		assertEquals("y" + second, read(new File(dir, "out/sub/y.txt")));
		assertEquals("x" + second, read(new File(dir, "out/x.txt")));
		assertTrue(new File(dir, "out/z.txt").exists());
		// On a move with yes to all, everything leaves src.
		if (item == 0) assertEquals(0, new File(dir, "src").list().length);
	}

	@Test
	public void multipleEditCopiesMovesDeletesAndZipsManyFiles() throws Exception {
		write(new File(dir, "src/x.txt"), "x");
		write(new File(dir, "src/sub/y.txt"), "y");
		new File(dir, "out").mkdir();
		// The stored last folder makes start open on src, which is why the zip later lands in
		// src/all.zip.
		RuntimeEnvironment.getApplication().getSharedPreferences("stores", 0).edit()
				.putString("main_last_folder", new File(dir, "src").getAbsolutePath()).commit();
		start();
		// No buttons are passed: out is empty, so there is no clash to answer.
		multiInto(1, 112, false); // copy
		assertTrue(new File(dir, "out/x.txt").exists());
		assertTrue(new File(dir, "out/sub/y.txt").exists());

		answerClashes(1, 112, "2", "3"); // copy

		multiEdit(3, 100); // zip
		fill(R.id.name_name_edittext, "");
		assertEquals(main.getString(R.string.name_empty_error), message(dialog()));
		// Confirming the error dialog brings the name dialog back for another try.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		fill(R.id.name_name_edittext, "all");
		settle(main);
		java.util.zip.ZipFile zip = new java.util.zip.ZipFile(new File(dir, "src/all.zip"));
		// The archive's entry names are expected to start with a slash and to keep the folder path
		// below src.
		assertNotNull(zip.getEntry("/sub/y.txt"));
		assertNotNull(zip.getEntry("/x.txt"));
		zip.close();

		multiEdit(2, 114); // delete
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		settle(main);
		assertEquals(0, new File(dir, "src").list().length);
		// The listing is refreshed to match the emptied folder.
		assertEquals("", names());

		answerClashes(0, 110, "4", "5"); // move
	}

	/**
	 * Builds a tar in memory holding a single entry; the size is set before putNextEntry since the
	 * header written there carries it.
	 */
	static byte[] tar(String name, String text) throws Exception {
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		org.apache.tools.tar.TarOutputStream tar = new org.apache.tools.tar.TarOutputStream(bytes);
		org.apache.tools.tar.TarEntry entry = new org.apache.tools.tar.TarEntry(name);
		entry.setSize(text.length());
		tar.putNextEntry(entry);
		tar.write(text.getBytes("UTF-8"));
		tar.closeEntry();
		tar.close();
		return bytes.toByteArray();
	}

	/**
	 * Wraps the file's stream according to kind: "gz" adds gzip, "bz2" adds bzip2, and any other
	 * kind, such as "tar", writes the data unchanged.
	 */
	static void pack(File file, String kind, byte[] data) throws Exception {
		java.io.OutputStream out = new FileOutputStream(file);
		if (kind.equals("gz")) {
			out = new java.util.zip.GZIPOutputStream(out);
		}
		else if (kind.equals("bz2")) {
			out.write("BZ".getBytes("US-ASCII")); // Ant's bzip2 streams leave the magic to the caller
			out = new org.apache.tools.bzip2.CBZip2OutputStream(out);
		}
		out.write(data);
		out.close();
	}

	/** Long-press, Extract, and the chooser's right button in the current folder. */
	void extract(String name) {
		// Item 0 of the long-press menu on an archive is Extract, whose chooser is started with
		// request code 101.
		menu(name, 0);
		DirectoryChooserActivity chooser = next(main, DirectoryChooserActivity.class, 101);
		chooser.findViewById(R.id.navibar_right_button).performClick();
		returnResult(main, chooser);
	}

	static String read(File file) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void extractsZipWithItsCharsetAndGzTarBzip2Archives() throws Exception {
		// The entry name is stored in Shift_JIS, so it only reads back right if the extraction is
		// told that charset.
		java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new FileOutputStream(new File(dir, "a.zip")),
				java.nio.charset.Charset.forName("Shift_JIS"));
		zip.putNextEntry(new java.util.zip.ZipEntry("d/\u65e5\u672c.txt"));
		zip.write("zip".getBytes("UTF-8"));
		zip.close();
		pack(new File(dir, "b.txt.gz"), "gz", "gz".getBytes("UTF-8"));
		pack(new File(dir, "c.tar"), "tar", tar("c/in.txt", "tar"));
		pack(new File(dir, "d.tar.gz"), "gz", tar("in.txt", "tgz"));
		pack(new File(dir, "e.txt.bz2"), "bz2", "bz2".getBytes("UTF-8"));
		pack(new File(dir, "f.tar.bz2"), "bz2", tar("in.txt", "tbz2"));
		write(new File(dir, "broken.zip"), "not a zip");
		start();

		menu("a.zip", 0);
		DirectoryChooserActivity chooser = next(main, DirectoryChooserActivity.class, 101);
		// The encoding button opens a list of charsets; the position of Shift_JIS is looked up in
		// the chooser's own encodingNames.
		chooser.findViewById(R.id.encoding_settings_button).performClick();
		AlertDialog encodings = dialog();
		int sjis = java.util.Arrays.asList(chooser.encodingNames).indexOf("Shift_JIS");
		shadowOf(encodings).clickOnItem(sjis);
		click(encodings, DialogInterface.BUTTON_POSITIVE);
		chooser.findViewById(R.id.navibar_right_button).performClick();
		// The chosen charset travels back to main as an extra of the chooser's result.
		assertEquals("Shift_JIS", shadowOf(chooser).getResultIntent().getStringExtra("com.veltebex.android.neofilerfree.DirChooserCharEncoding"));
		returnResult(main, chooser);
		// The archive is extracted into a folder named after it without the .zip extension,
		// keeping the entry's own path below that folder.
		assertEquals("zip", read(new File(dir, "a/d/\u65e5\u672c.txt")));

		extract("b.txt.gz");
		// A gzip of a single file extracts into a folder named by dropping .gz, holding a file of
		// that same name.
		assertEquals("gz", read(new File(dir, "b.txt/b.txt")));
		extract("c.tar");
		// A plain tar goes into c/ and keeps the entry's path, so the file lands in c/c/in.txt.
		assertEquals("tar", read(new File(dir, "c/c/in.txt")));
		extract("d.tar.gz");
		// Only the last extension is dropped for the folder name, so d.tar.gz extracts into d.tar.
		assertEquals("tgz", read(new File(dir, "d.tar/in.txt")));
		extract("e.txt.bz2");
		assertEquals("bz2", read(new File(dir, "e.txt/e.txt")));
		extract("f.tar.bz2");
		assertEquals("tbz2", read(new File(dir, "f.tar/in.txt")));

		// A file named .zip that holds no zip data is reported as an extraction failure.
		extract("broken.zip");
		assertEquals(main.getString(R.string.uncompress_failure_error), message(dialog()));
	}

	@Test
	public void encryptsAndDecryptsWithAPassword() throws Exception {
		write(new File(dir, "notes"), "secret"); // a name without an extension
		start();
		// For this file, item 6 of the long-press menu is Encrypt.
		menu("notes", 6); // encrypt
		// Confirming with no password shows an error instead of encrypting.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(main.getString(R.string.password_empty_error), message(dialog()));
		menu("notes", 6);
		EditText password = (EditText) dialog().findViewById(R.id.password_edittext);
		password.setText("pw");
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		settle(main);
		// The sealed copy takes the original name plus the .sasec extension, and the original is
		// left in place.
		File sealed = new File(dir, "notes.sasec");
		assertTrue(sealed.exists());
		assertFalse("secret".equals(read(sealed)));

		// For a .sasec file, item 0 is Decrypt.
		menu("notes.sasec", 0); // decrypt
		password = (EditText) dialog().findViewById(R.id.password_edittext);
		password.setText("pw");
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		settle(main);
		// notes still exists, so the decrypted file is expected under the name "notes (2)".
		assertEquals("secret", read(new File(dir, "notes (2)")));
	}

	@Test
	public void viewSettingsSwitchToGridAndSortAndStorageInfoShows() throws Exception {
		write(new File(dir, "big.txt"), "123456789");
		write(new File(dir, "small.txt"), "1");
		new File(dir, "sub").mkdir();
		start();
		main.findViewById(R.id.menu_button).performClick();
		((ListView) dialog().findViewById(R.id.list_nochoice)).performItemClick(null, 4, 4); // view
		// Item 0 of the view dialog picks the display type, and item 1 of the list that follows
		// picks the grid.
		shadowOf(dialog()).clickOnItem(0); // display type
		shadowOf(dialog()).clickOnItem(1); // grid
		settle(main);
		// Switching swaps listView for a GridView, shows the grid and stores the choice as 1 in
		// preferences.
		assertTrue(main.listView instanceof android.widget.GridView);
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_grid).getVisibility());
		assertEquals(1, main.getSharedPreferences("stores", 0).getInt("main_display_type", 0));
		assertEquals("sub,big.txt,small.txt", names());

		// showActionDialog(30) reopens the view dialog directly; item 1 there opens the sort
		// dialog.
		main.showActionDialog(30);
		shadowOf(dialog()).clickOnItem(1); // sort
		AlertDialog sort = dialog();
		((android.widget.Spinner) sort.findViewById(R.id.sortkind_spinner)).setSelection(2); // size
		((android.widget.CheckBox) sort.findViewById(R.id.sortkind_checkBox)).setChecked(false);
		// Spinner position 2 sorts by size, and the cleared checkbox makes the order descending.
		click(sort, DialogInterface.BUTTON_POSITIVE);
		settle(main);
		assertEquals("big.txt,small.txt,sub", names()); // descending: largest first, folders last
		// Dialog 31 is the display type list again; item 0 goes back to the plain list.
		main.showActionDialog(31);
		shadowOf(dialog()).clickOnItem(0); // back to the list
		settle(main);
		assertTrue(main.listView instanceof ListView);

		main.findViewById(R.id.menu_button).performClick();
		((ListView) dialog().findViewById(R.id.list_nochoice)).performItemClick(null, 6, 6); // storage
		// The storage dialog fills in the internal total space, so the text is not empty.
		String total = ((TextView) dialog().findViewById(R.id.strage_internal_total_space_textview)).getText().toString();
		assertFalse(total.isEmpty());
	}

	@Test
	public void aMoveInterruptedByRecreationResumesFromTheSavedState() throws Exception {
		write(new File(dir, "d/c1.txt"), "1");
		write(new File(dir, "d/c2.txt"), "2");
		write(new File(dir, "a.txt"), "a");
		File out = new File(dir, "out");
		out.mkdir();
		org.robolectric.android.controller.ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		settle(main);
		// the move of "d" then "a.txt" was stopped while it moved the files inside "d"
		main.processId = 1;
		// The state is set as the move would leave it midway: processId 1, the first name, the
		// target out, and the files of d collected into editedPaths.
		main.selectedNames = new String[] { "d", "a.txt" };
		main.nameIndex = 0;
		main.editDir = out;
		main.collectPaths(new File(dir, "d"), main.editedPaths, false);
		Bundle saved = new Bundle();
		// The saved bundle carries that state to the new activity; the old one is then destroyed,
		// as on a recreation.
		controller.saveInstanceState(saved);
		controller.pause().stop().destroy();

		// Recreating with the saved state is expected to finish the move: the rest of d, then
		// a.txt.
		main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
		settle(main);
		assertEquals("1", read(new File(out, "d/c1.txt")));
		assertEquals("2", read(new File(out, "d/c2.txt")));
		assertEquals("a", read(new File(out, "a.txt")));
		// Moving the whole of d removes the folder from its source.
		assertFalse(new File(dir, "d").exists());
	}

	@Test
	public void aDecryptionRunningAtRecreationIsReportedAsADecryptionFailure() throws Exception {
		byte[] big = new byte[16 << 20]; // big enough that the decryption still runs when the state is saved
		java.nio.file.Files.write(new File(dir, "big.sasec").toPath(), big);
		org.robolectric.android.controller.ActivityController<MainActivity> controller =
				Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		settle(main);
		menu("big.sasec", 0);
		((EditText) dialog().findViewById(R.id.password_edittext)).setText("pw");
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		Bundle saved = new Bundle();
		// Saving while the decryption still runs stores that unfinished state.
		controller.saveInstanceState(saved); // while the decryption runs
		// Letting the old activity's work finish before it is destroyed keeps it from running into
		// the new one.
		settle(main);
		controller.pause().stop().destroy();

		main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
		settle(main);
		// After recreation, the unfinished decryption is reported as a decryption failure.
		assertEquals(main.getString(R.string.decryption_failure_error), message(dialog()));
	}

	@Test
	public void fileChooserListsTheFilteredFilesAndReturnsThePick() throws Exception {
		write(new File(dir, "sub/in.png"), "p");
		write(new File(dir, "sub/notes.txt"), "t");
		write(new File(dir, "a.txt"), "t");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileChooserActivity.class);
		// The extras set the title, the starting folder, the left button's title and the allowed
		// extensions.
		intent.putExtra("com.veltebex.android.neofilerfree.FileChooserTitle", "Image");
		intent.putExtra("com.veltebex.android.neofilerfree.FileChooserDirPath", dir.getAbsolutePath());
		intent.putExtra("com.veltebex.android.neofilerfree.FileChooserLeftButtonTitle", "Cancel");
		intent.putExtra("com.veltebex.android.neofilerfree.FileChooserFileExtensionFilters", new String[] { "png" });
		FileChooserActivity chooser = Robolectric.buildActivity(FileChooserActivity.class, intent).setup().get();
		settle(chooser);
		assertEquals(1, chooser.fileAdapter.getCount()); // "sub" only: a.txt is filtered out
		chooser.onItemClick(null, null, 0, 0);
		settle(chooser);
		assertEquals(1, chooser.fileAdapter.getCount()); // the filter holds in the folder too
		assertEquals("in.png", chooser.fileAdapter.getFile(0).getName());
		// The up button returns the chooser from sub to the starting folder.
		chooser.findViewById(R.id.up_button).performClick();
		settle(chooser);
		assertEquals(dir, chooser.currentDir);
		chooser.onItemClick(null, null, 0, 0);
		settle(chooser);
		// Clicking the file in.png finishes the chooser with its absolute path as the result.
		chooser.onItemClick(null, null, 0, 0);
		assertTrue(chooser.isFinishing());
		assertEquals(new File(dir, "sub/in.png").getAbsolutePath(), shadowOf(chooser).getResultIntent()
				.getStringExtra("com.veltebex.android.neofilerfree.FileChooserChooseFilePath"));
	}
}
