package com.veltebex.android.neofilerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.veltebex.android.format.PluginLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

/** Starts MainActivity on a temporary folder and runs the screens it opens the way it opens them. */
abstract class MoreScreensTestBase {
	/**
	 * A fresh folder for every test, removed afterwards.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	File dir;
	MainActivity main;

	@Before
	public void startBehindTheLicenceCheck() {
		// A static flag: it stays set after the test unless something resets it.
		PluginLoader.loaded = true; // tests begin behind the licence check
		dir = tmp.getRoot();
		// The main screen reopens its stored last folder, so every start() lists dir.
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("stores", 0).edit()
				.putString("main_last_folder", dir.getAbsolutePath()).commit();
	}

	/**
	 * Replaces main without finishing the previous instance.
	 */
	MainActivity start() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle(main);
		return main;
	}

	/**
	 * Creates missing parent folders, so nested paths like "a/b/Report2.txt" work; an existing
	 * file is overwritten.
	 */
	static File write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return file;
	}

	/** Waits for the listing and task threads and runs what they posted. */
	static void settle(Activity activity) {
		// Work run on the looper may start a new thread, so this keeps joining and idling until no
		// thread is alive. Each join waits at most 10 s; after 20 rounds it returns even if a
		// thread still runs.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			// Other screens have no worker threads, so one idle is enough.
			if (!(activity instanceof AbstractFileListActivity)) return;
			AbstractFileListActivity a = (AbstractFileListActivity) activity;
			Thread[] threads = { a.moveThread, a.taskThread };
			boolean alive = false;
			for (Thread t : threads) {
				try {
					if (t != null) t.join(10000);
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				// Checked after the join, so a thread that outlived its timeout keeps the loop
				// going.
				alive |= t != null && t.isAlive();
			}
			// Runs what the threads posted while they were being joined.
			shadowOf(Looper.getMainLooper()).idle();
			if (!alive) return;
		}
	}

	/**
	 * Fails with the file's name when no row shows it.
	 */
	static int indexOf(AbstractFileListActivity a, String name) {
		for (int i = 0; i < a.fileAdapter.getCount(); i++) {
			if (a.fileAdapter.getFile(i).getName().equals(name)) return i;
		}
		throw new AssertionError(name);
	}

	/** Long-presses a row of the main list and picks an entry of its menu. */
	void menu(String name, int item) {
		main.onItemLongClick(null, null, indexOf(main, name), 0);
		shadowOf(dialog()).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static AlertDialog dialog() {
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The dialog's message, or the text of message_dialog's view where it shows one. */
	static String message(AlertDialog d) {
		// Dialogs with a custom view have no message of their own; then message_textview must
		// exist, or this throws.
		CharSequence m = shadowOf(d).getMessage();
		if (m == null) {
			m = ((TextView) d.findViewById(R.id.message_textview)).getText();
		}
		return m.toString();
	}

	static void click(AlertDialog d, int which) {
		d.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into the fields of the dialog on top (id, text, id, text ...) and presses OK. */
	static void fill(Object... idsAndTexts) {
		AlertDialog d = dialog();
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) d.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
		click(d, DialogInterface.BUTTON_POSITIVE);
	}

	/** Shows that the dialog on top is the given error, and presses its OK. */
	static void error(Activity activity, int messageId) {
		AlertDialog d = dialog();
		assertEquals(activity.getText(messageId).toString(), message(d));
		click(d, DialogInterface.BUTTON_POSITIVE);
	}

	/** Starts the screen that from asked for, with the intent and request code it built. */
	static <T extends Activity> T next(Activity from, Class<T> cls, int requestCode) {
		// Class and request code are asserted so a change in how the screen is launched fails
		// here; the intent is reused as built, so its extras reach the new screen.
		IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(cls.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		T activity = Robolectric.buildActivity(cls, started.intent).setup().get();
		settle(activity);
		return activity;
	}

	/** Hands the finished screen's result back to the one that started it. */
	static void returnResult(Activity to, Activity finished) {
		assertTrue(finished.isFinishing());
		// The finished screen's intent is the one it was started with, which links this result to
		// its request.
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		settle(to);
	}
}
