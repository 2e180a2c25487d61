package com.veltebex.android.neofilerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MimeTypeProviderTest {

    @Test
    public void extensionMapsToItsTypeThroughTheProvider() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("text/plain", FileUtils.getMimeTypeFromExtension(context, "txt"));
        assertEquals("image/png", FileUtils.getMimeTypeFromExtension(context, "png"));
        assertNull(FileUtils.getMimeTypeFromExtension(context, "nosuchext"));
    }
}
