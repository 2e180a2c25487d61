/*
 * Tests the save chooser the editor opens. Its extras give a folder, the default name "memo", the
 * encoding "utf-8" and the line break "\r\n". It returns the chosen path, encoding and line break
 * as result extras. The name dialog refuses an empty name, appends .txt to a bare name, and asks
 * before an existing file is overwritten. A line break chosen in its dialog replaces the one
 * passed in; otherwise the passed-in one comes back.
 */
package com.veltebex.android.neofilerfree.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.MainActivityTest;
import com.veltebex.android.neofilerfree.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The editor's save chooser: name with the default extension, empty name, overwrite, line break. */
@RunWith(RobolectricTestRunner.class)
public class TextFileSaveDirectoryChooserActivityTest {

    /**
     * Idles first so a dialog shown from posted work is visible, then returns the latest one.
     */
    private AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Types into the name dialog and presses OK. Returns the dialog shown next, which is an error
     * or a confirmation when there is one.
     */
    private AlertDialog name(String text) {
        AlertDialog input = dialog();
        ((EditText) input.findViewById(R.id.name_name_edittext)).setText(text);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog();
    }

    private TextFileSaveDirectoryChooserActivity start(File dir) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextFileSaveDirectoryChooserActivity.class)
                .putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserDirPath", dir.getAbsolutePath())
                .putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserFileName", "memo")
                .putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserEncoding", "utf-8")
                .putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserLineBreak", "\r\n");
        TextFileSaveDirectoryChooserActivity chooser = Robolectric.buildActivity(TextFileSaveDirectoryChooserActivity.class, intent).setup().get();
        MainActivityTest.settle(chooser);
        return chooser;
    }

    /**
     * Result keys share one prefix, so callers pass only the suffix, such as "Encoding". The
     * chooser must already be finishing.
     */
    private String result(TextFileSaveDirectoryChooserActivity chooser, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chooser.isFinishing());
        return shadowOf(chooser).getResultIntent().getStringExtra("com.veltebex.android.neofilerfree.TextFileDirChooser" + name);
    }

    @Test
    public void saveUnderNewNameWithChosenLineBreak() throws Exception {
        File dir = Files.createTempDirectory("save").toFile();
        TextFileSaveDirectoryChooserActivity chooser = start(dir);
        // The lower-case "utf-8" passed in is shown upper-case, and "\r\n" is shown by its name.
        assertEquals("UTF-8\nCR+LF", ((TextView) chooser.findViewById(R.id.info_textview)).getText().toString());
        chooser.findViewById(R.id.linebreak_settings_button).performClick();
        // Item 0 of the line break dialog is the bare "\n", as the result check below shows.
        shadowOf(dialog()).clickOnItem(0);
        // The right navigation button opens the name dialog.
        chooser.findViewById(R.id.navibar_right_button).performClick();
        AlertDialog error = name("");
        assertEquals(chooser.getText(R.string.name_empty_error), shadowOf(error).getMessage());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        name("memo");
        // "memo" has no extension, so ".txt" is added, giving memo.txt in the chosen folder.
        assertEquals(new File(dir, "memo.txt").getAbsolutePath(), result(chooser, "InputedFilePath"));
        // The encoding comes back upper-case.
        assertEquals("UTF-8", result(chooser, "Encoding"));
        assertEquals("\n", result(chooser, "LineBreak"));
    }

    @Test
    public void tappedFileIsOverwrittenAfterConfirmation() throws Exception {
        File dir = Files.createTempDirectory("save").toFile();
        new File(dir, "old.txt").createNewFile();
        TextFileSaveDirectoryChooserActivity chooser = start(dir);
        // old.txt is the only entry, so position 0 is that file, and tapping it opens the name
        // dialog.
        chooser.onItemClick(null, null, 0, 0);
        // OK on an existing file's name shows a confirmation instead of finishing.
        AlertDialog confirm = name("old.txt");
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(new File(dir, "old.txt").getAbsolutePath(), result(chooser, "InputedFilePath"));
        // No line break was chosen, so the "\r\n" passed in comes back unchanged.
        assertEquals("\r\n", result(chooser, "LineBreak"));
    }
}
