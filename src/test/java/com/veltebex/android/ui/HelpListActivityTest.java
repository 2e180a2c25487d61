/*
 * Checks that the help list has one row per entry of the help_html_paths array. Tapping each row
 * must start the browser activity with a VIEW intent for the matching bundled asset page, and the
 * left navibar button must close the list.
 */
package com.veltebex.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.neofilerfree.browser.BrowserActivity;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpListActivityTest {

    @Test
    public void eachTopicOpensItsShippedPageInTheBrowser() throws Exception {
        // The intent the file manager's menus build.
        HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class,
            new Intent(RuntimeEnvironment.getApplication(), HelpListActivity.class)).setup().get();
        ListView list = help.getListView();
        String[] paths = help.getResources().getStringArray(R.array.help_html_paths);
        // The row count must equal the array length, so each position i maps to paths[i].
        assertEquals(paths.length, list.getAdapter().getCount());

        for (int i = 0; i < paths.length; i++) {
            list.performItemClick(null, i, i);
            Intent page = shadowOf(help).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals("file:///android_asset/help/" + paths[i], page.getDataString());
            // The URI path is /android_asset/help/ followed by the page; dropping the
            // /android_asset/ prefix gives the asset name, and reading one byte shows the page
            // exists and is not empty.
            InputStream in = help.getAssets().open(page.getData().getPath().substring("/android_asset/".length()));
            assertTrue(in.read() >= 0);
            in.close();
        }

        help.findViewById(R.id.navibar_left_button).performClick();
        assertTrue(help.isFinishing());
    }
}
