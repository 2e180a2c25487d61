/*
 * Opens the editor's text file chooser on a temporary folder holding one subfolder and two files.
 * It moves into the subfolder and back up, chooses UTF-16 in the encoding dialog, then picks
 * a.txt. Picking a file finishes the chooser, returning the file's absolute path and the chosen
 * encoding as extras. MainActivityTest.settle runs after every change of folder, before the
 * adapter or the current folder is read.
 */
package com.veltebex.android.neofilerfree.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.MainActivityTest;
import com.veltebex.android.neofilerfree.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The editor's file chooser: through a folder and back, a file with a chosen encoding. */
@RunWith(RobolectricTestRunner.class)
public class TextFileChooserActivityTest {

    @Test
    public void chooseTextFileWithEncoding() throws Exception {
        File dir = Files.createTempDirectory("texts").toFile();
        new File(dir, "sub").mkdir();
        new File(dir, "a.txt").createNewFile();
        new File(dir, "b.dat").createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextFileChooserActivity.class)
                .putExtra("com.veltebex.android.neofilerfree.TextFileChooserDirPath", dir.getAbsolutePath())
                .putExtra("com.veltebex.android.neofilerfree.TextFileChooserTitle", "Open")
                .putExtra("com.veltebex.android.neofilerfree.TextFileChooserLeftButtonTitle", "Cancel");
        TextFileChooserActivity chooser = Robolectric.buildActivity(TextFileChooserActivity.class, intent).setup().get();
        MainActivityTest.settle(chooser);
        // Both files are listed, not only the .txt one. Position 0 is the folder and position 1 is
        // a.txt, which the clicks below rely on.
        assertEquals(3, chooser.fileAdapter.getCount()); // sub, a.txt, b.dat
        // Parent and view are passed as null; only the position chooses the entry.
        chooser.onItemClick(null, null, 0, 0);
        MainActivityTest.settle(chooser);
        assertEquals(new File(dir, "sub"), chooser.currentDir);
        chooser.findViewById(R.id.up_button).performClick();
        MainActivityTest.settle(chooser);
        assertEquals(dir, chooser.currentDir);

        chooser.findViewById(R.id.encoding_settings_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the position up by name, so the test does not depend on the order of
        // encodingNames.
        int utf16 = Arrays.asList(chooser.encodingNames).indexOf("UTF-16");
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(utf16);
        // The info line shows the chosen encoding before any file is picked.
        assertEquals("UTF-16", ((TextView) chooser.findViewById(R.id.info_textview)).getText().toString());
        chooser.onItemClick(null, null, 1, 0);
        // Tapping a file finishes the chooser at once, with no further dialog.
        assertTrue(chooser.isFinishing());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(new File(dir, "a.txt").getAbsolutePath(),
                result.getStringExtra("com.veltebex.android.neofilerfree.TextFileChooserChooseFilePath"));
        assertEquals("UTF-16", result.getStringExtra("com.veltebex.android.neofilerfree.TextFileChooserEncoding"));
    }
}
