/*
 * Exercises BrowserActivity, a WebView screen, by firing the page callbacks itself through the
 * WebViewClient and WebChromeClient that the activity registered on the shadow WebView. It covers
 * a help topic opened from HelpListActivity and an html file opened by an implicit VIEW intent. It
 * also covers the error dialogs shown when the licence flag is off or no page is given.
 * PluginLoader.loaded is one static flag for all tests, so each test sets it and tearDown clears
 * it.
 */
package com.veltebex.android.neofilerfree.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltebex.android.format.PluginLoader;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.HelpListActivity;
import com.veltebex.android.ui.NaviBarImageToggleButton;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @After
    public void tearDown() {
        // Clears the static flag so a test that set it does not carry it into the next one in the
        // same process.
        PluginLoader.loaded = false;
    }

    /**
     * Builds the activity through setup, then runs the main-looper work that start-up posted, so
     * queued dialogs and loads have already happened when it returns.
     */
    private static BrowserActivity start(Intent intent) {
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Presses a dialog button and runs what the click posted, so the effects can be asserted right
     * away.
     */
    static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A help topic opens the browser; the page loads, and the engine's callbacks drive progress and buttons. */
    @Test
    public void helpPageLoadsAndUpdatesProgressButtonsFindAndLog() {
        PluginLoader.loaded = true;
        // populateItems lays out the topic rows so that getChildAt(0) hands back a view to click.
        HelpListActivity help = Robolectric.buildActivity(HelpListActivity.class).setup().get();
        ListView topics = help.getListView();
        shadowOf(topics).populateItems();
        topics.performItemClick(topics.getChildAt(0), 0, 0);
        Intent intent = shadowOf(help).getNextStartedActivity();
        String url = intent.getDataString();
        assertTrue(url.startsWith("file:///android_asset/"));
        BrowserActivity activity = start(intent);
        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        assertEquals(url, web.getLastLoadedUrl());
        // Before any page callback the view aview2 is gone and reload and menu are disabled; the
        // assertions below show onPageFinished enabling them.
        assertEquals(View.GONE, activity.findViewById(R.id.aview2).getVisibility());
        assertFalse(activity.reloadButton.isEnabled());
        assertFalse(activity.menuButton.isEnabled());

        // onPageStarted sets propertyMenuDisabled for the time of the load; onPageFinished clears
        // it and enables reload and menu, while forward stays disabled.
        web.getWebViewClient().onPageStarted(webView, url, null);
        assertTrue(activity.propertyMenuDisabled);
        // A progress of 40 updates both the bar and the text, which reads 40%.
        web.getWebChromeClient().onProgressChanged(webView, 40);
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.browser_progressbar)).getProgress());
        assertEquals("40%", ((TextView) activity.findViewById(R.id.browser_progress_text)).getText().toString());
        web.getWebViewClient().onPageFinished(webView, url);
        assertFalse(activity.propertyMenuDisabled);
        assertTrue(activity.reloadButton.isEnabled());
        assertTrue(activity.menuButton.isEnabled());
        assertFalse(activity.forwardButton.isEnabled());

        // find: the toggle opens the search row, text enables next/prev, Done searches
        NaviBarImageToggleButton searchButton = activity.findViewById(R.id.search_button);
        // Clicking the toggle checks it and shows the search row; any typed text then enables the
        // next button.
        searchButton.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_layout).getVisibility());
        assertTrue(searchButton.isChecked());
        EditText searchText = activity.findViewById(R.id.search_text);
        searchText.setText("nomatch");
        assertTrue(activity.findViewById(R.id.search_next_button).isEnabled());
        // Done on the keyboard runs the find; nothing matches nomatch, so the not-found toast is
        // shown and searchPerformed is set.
        searchText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(activity.searchPerformed);
        assertEquals(activity.getText(R.string.search_text_not_found), ShadowToast.getTextOfLatestToast());

        // console messages reach the log dialog; Clear empties it, and later messages go to the new buffer
        web.getWebChromeClient().onConsoleMessage(new ConsoleMessage("hello", "page.js", 3, ConsoleMessage.MessageLevel.LOG));
        // Option 9 opens the console log dialog; each entry reads source:line LEVEL: message, as
        // the hello entry shows.
        activity.showOptionDialog(9);
        AlertDialog log = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText logText = log.findViewById(R.id.log_edittext);
        assertTrue(logText.getText().toString().contains("page.js:3 LOG: hello"));
        // The neutral button is Clear. It empties the shown text, and a message sent afterwards
        // still lands in logBuffer.
        click(log, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("", logText.getText().toString());
        web.getWebChromeClient().onConsoleMessage(new ConsoleMessage("again", "page.js", 4, ConsoleMessage.MessageLevel.LOG));
        assertTrue(activity.logBuffer.toString().contains("again"));
    }

    /** The file manager's implicit VIEW of an .html file reaches the browser, which loads it beside an ad. */
    @Test
    public void htmlFileFromFileManagerOpensInBrowser() {
        PluginLoader.loaded = true;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file:///sdcard/page.html"), "text/html");
        // Resolving the implicit intent shows that the manifest sends text/html file Uris to
        // BrowserActivity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(BrowserActivity.class.getName(), info.activityInfo.name);

        // setClassName makes the intent explicit for the component that resolveActivity returned.
        BrowserActivity activity = start(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        // The file Uri is not loaded as given: the browser loads a content Uri of the app's file
        // provider, with the path URL-encoded so slashes become %2F.
        assertEquals("content://com.veltebex.android.neofilerfree.fileproviderfile://%2Fsdcard%2Fpage.html", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
        // The ad view is created but stays gone when the page opens.
        assertNotNull(activity.adView);
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    public void errorsShowDialogsThatFinish() {
        // without a licence the check fails and the browser ends with RESULT_CANCELED
        PluginLoader.loaded = false;
        BrowserActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("file:///android_asset/help/index.html")));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("9999"));
        // OK on the error is what finishes the activity, and it finishes with RESULT_CANCELED.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // no page to load
        PluginLoader.loaded = true;
        // An explicit intent with no data leaves the browser no page, so it shows
        // file_path_not_appointed_error and finishes on OK.
        activity = start(new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class));
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getText(R.string.file_path_not_appointed_error), shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
