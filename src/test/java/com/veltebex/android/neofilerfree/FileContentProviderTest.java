/*
 * Writes a file into the cache folder, then opens it through the app's content provider by a URI
 * that carries the file path. It checks that reading returns the file's contents and that opening
 * the same URI for writing throws FileNotFoundException.
 */
package com.veltebex.android.neofilerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class FileContentProviderTest {
    @Test
    public void servesTheFileOfTheUriBrowserActivityBuildsReadOnly() throws Exception {
        // The space in the name makes the test depend on the path being encoded and decoded.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a page.html");
        try (FileWriter w = new FileWriter(file)) {
            w.write("<p>hello</p>");
        }
        // As BrowserActivity:478 builds it from the data string that openFile sends.
        String data = "file://" + file.getAbsolutePath();
        // Uri.encode escapes slashes and spaces too, so a path such as "/c/a page.html" becomes
        // the single segment "%2Fc%2Fa%20page.html".
        Uri uri = Uri.parse("content://com.veltebex.android.neofilerfree.fileproviderfile://"
                + Uri.encode(data.substring("file://".length())));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals("<p>hello</p>", new BufferedReader(new InputStreamReader(resolver.openInputStream(uri))).readLine());
        try {
            // Write mode must throw; if it opens, fail() ends the test.
            resolver.openFileDescriptor(uri, "w");
            fail();
        } catch (FileNotFoundException expected) {
        }
    }
}
