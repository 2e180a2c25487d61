/*
 * Robolectric tests that drive TextEditorActivity the way the file manager does, then check its
 * content, detected encoding and line break, the bytes it saves, its dialogs and the result it
 * returns. Every file is written into a fresh temporary folder, and start builds the activity from
 * a VIEW intent on that file or folder. The helpers feed input through the editor's input
 * connection, command names and dialog buttons, and run the paused main looper after each step.
 * Loading and saving happen on other threads, so open polls until loading has finished and save
 * joins the save thread before anything is checked.
 */
package com.veltebex.android.neofilerfree.texteditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GesturePoint;
import android.gesture.GestureStroke;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.veltebex.android.neofilerfree.BookmarkLoader;
import com.veltebex.android.neofilerfree.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The text editor as the file manager starts it: ACTION_VIEW on a file, or on a folder for a new file. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorActivityTest {

    /**
     * Each test gets its own directory that is deleted afterwards, so file names such as new.txt
     * or the gesture library never collide between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * setup() runs the activity through create, start and resume, and idle() then runs what was
     * posted to the main thread, so a dialog shown at startup already exists when this returns.
     */
    private TextEditorActivity start(File target) throws Exception {
        // The URI is built from the absolute path with a file scheme, and the explicit component
        // makes the intent reach TextEditorActivity directly.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("file://" + target.getAbsolutePath()),
                RuntimeEnvironment.getApplication(), TextEditorActivity.class);
        TextEditorActivity activity = Robolectric.buildActivity(TextEditorActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The wait needs loaded true, the progress dialog gone and non-empty content, so the given
     * text must decode to at least one character; otherwise waitFor fails after its time limit.
     */
    private TextEditorActivity open(String name, String text, String encoding) throws Exception {
        File file = write(name, text, encoding);
        TextEditorActivity activity = start(file);
        waitFor(() -> activity.fileState.loaded && activity.progressDialog == null && activity.currentContent().length() > 0);
        return activity;
    }

    /**
     * getBytes adds no byte order mark for UTF-16LE or Shift_JIS, so tests that need a mark put
     * U+FEFF into the text themselves.
     */
    private File write(String name, String text, String encoding) throws Exception {
        File file = new File(tmp.getRoot(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes(encoding));
        out.close();
        return file;
    }

    /**
     * Robolectric's main looper is paused, so posted UI work, such as a dialog shown or the title
     * changed after loading, runs only when this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Up to 400 rounds of 25 ms, about ten seconds, with the looper run in each round so results
     * that background threads post reach the activity; the final check runs outside loaded, so a
     * timeout, or a NullPointerException at that point, fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !loaded(done); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The loading thread drops the editor's lines for a moment (clearLines) before it fills them. */
    private static boolean loaded(BooleanSupplier done) {
        // A null field seen while the loading thread is partway through counts as not done yet
        // instead of failing the test.
        try {
            return done.getAsBoolean();
        } catch (NullPointerException e) {
            return false;
        }
    }

    private static void type(TextEditorActivity activity, String text) {
        // Text goes in as an IME commit at the cursor, and a newCursorPosition of 1 leaves the
        // cursor after it; a freshly loaded file has its cursor at the start, so typed text is
        // prepended.
        activity.editorView.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        idle();
    }

    private static void run(TextEditorActivity activity, String operation) {
        // runCommand returns false for a name it does not know, and the name itself becomes the
        // failure message.
        assertTrue(operation, activity.runCommand(operation));
        idle();
    }

    private static AlertDialog dialog() {
        // The cast assumes that the most recently shown dialog is an AlertDialog; an older dialog
        // that is still open is never returned.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(int button) {
        // button is one of the DialogInterface.BUTTON_* constants; the idle lets the click's
        // follow-up work, such as a load, a save or a new dialog, take place.
        dialog().getButton(button).performClick();
        idle();
    }

    private static void clickItem(int position) {
        // The history, bookmark and stored-text pickers show their entries in a list with this id
        // inside the dialog, and position 0 is the first entry shown.
        ListView list = dialog().findViewById(R.id.list_nochoice);
        shadowOf(list).performItemClick(position);
        idle();
    }

    private static String message() {
        // Reads the message of the latest dialog, which is where the activity reports errors and
        // confirmations.
        return shadowOf(dialog()).getMessage().toString();
    }

    private static String text(int id) {
        // Comparing against the string resource keeps the assertions independent of the exact
        // wording.
        return RuntimeEnvironment.getApplication().getText(id).toString();
    }

    private static void save(TextEditorActivity activity) throws Exception {
        // The save thread is created only once saving has started, so the test waits for the field
        // first, then joins so the file is fully written, then idles so that title updates or
        // finishing posted after the save can run.
        waitFor(() -> activity.saveThread != null);
        activity.saveThread.join();
        idle();
    }

    @Test
    public void opensFilesInTheirEncodingAndLineBreak() throws Exception {
        // Shift_JIS text with CRLF breaks: the editor shows plain \n, keeps \r\n as its separator
        // and uses the file name as the title.
        TextEditorActivity sjis = open("sjis.txt", "日本語のテキストです。\r\n二行目もあります。\r\n", "Shift_JIS");
        assertEquals("日本語のテキストです。\n二行目もあります。\n", sjis.currentContent());
        // Upper-cased because only the charset matters here, not the case of its name.
        assertEquals("SHIFT_JIS", sjis.fileState.encoding.toUpperCase());
        assertEquals("\r\n", sjis.editorView.getLineSeparator());
        assertEquals("sjis.txt", sjis.getTitle().toString());

        TextEditorActivity utf8 = open("utf8.txt", "première ligne\nzweite Zeile\n", "UTF-8");
        assertEquals("première ligne\nzweite Zeile\n", utf8.currentContent());
        assertEquals("UTF-8", utf8.fileState.encoding.toUpperCase());
        assertEquals("\n", utf8.editorView.getLineSeparator());
    }

    private byte[] saved(TextEditorActivity activity, String name) throws Exception {
        // FILE_SAVE on a named file writes it in place without a chooser, which is why the bytes
        // can be read straight back from the same name.
        run(activity, "FILE_SAVE");
        save(activity);
        return Files.readAllBytes(new File(tmp.getRoot(), name).toPath());
    }

    @Test
    public void savesWithTheLineBreakTheFileWasReadWith() throws Exception {
        TextEditorActivity activity = open("crlf.txt", "日本語のテキストです。\r\n二行目もあります。\r\n", "Shift_JIS");
        // The cursor starts at offset 0, so "!" goes before the first character, and the expected
        // bytes show the \r\n breaks restored when saving.
        type(activity, "!");
        assertArrayEquals("!日本語のテキストです。\r\n二行目もあります。\r\n".getBytes("Shift_JIS"), saved(activity, "crlf.txt"));
    }

    @Test
    public void plainAsciiFileIsReadAsUtf8() throws Exception {
        // ASCII bytes are also valid UTF-8, and the expected UTF-8 bytes show the file keeps UTF-8
        // once non-ASCII text is typed.
        TextEditorActivity activity = open("plain.txt", "plain", "US-ASCII");
        type(activity, " 日本 é");
        assertArrayEquals(" 日本 éplain".getBytes("UTF-8"), saved(activity, "plain.txt"));
    }

    @Test
    public void byteOrderMarkIsNotShownAndWrittenAtTheStart() throws Exception {
        // The mark is written into the file by hand, because UTF-16LE encoding adds none.
        TextEditorActivity activity = open("bom.txt", "\uFEFFab\r\ncd", "UTF-16LE");
        // The U+FEFF is dropped from the shown text and CRLF becomes \n.
        assertEquals("ab\ncd", activity.currentContent());
        type(activity, "X");
        // The saved bytes begin with the mark again, ahead of the typed "X", and keep CRLF.
        assertArrayEquals("\uFEFFXab\r\ncd".getBytes("UTF-16LE"), saved(activity, "bom.txt"));
        // a file read in the encoding the file chooser names: the mark is not shown there either
        run(activity, "FILE_OPEN_FILE");
        // receiveResult feeds the chooser's answer back as if TextFileChooserActivity had returned
        // a path and an encoding; the wait for "ef" shows the mark is not shown for that route
        // either.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("com.veltebex.android.neofilerfree.TextFileChooserChooseFilePath", write("bom2.txt", "\uFEFFef", "UTF-16LE").getAbsolutePath())
                .putExtra("com.veltebex.android.neofilerfree.TextFileChooserEncoding", "UTF-16LE"));
        waitFor(() -> activity.currentContent().equals("ef"));
    }

    @Test
    public void missingFileIsReportedAndTheEditorCloses() throws Exception {
        // No file is written, so loading fails; the message starts with the error text, so further
        // detail may follow it.
        TextEditorActivity activity = start(new File(tmp.getRoot(), "gone.txt"));
        assertTrue(message().startsWith(text(R.string.unjust_file_error)));
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        // Closing after the error gives the caller RESULT_CANCELED rather than a saved path.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void newFileInFolderIsSavedAsChosenAndReturnedToTheFileManager() throws Exception {
        // A folder target opens an empty unnamed document, so FILE_SAVE has to ask where to save.
        TextEditorActivity activity = start(tmp.getRoot());
        type(activity, "テキスト\nline 2");
        run(activity, "FILE_SAVE");
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextFileSaveDirectoryChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // The save chooser is started with the folder the editor was opened on.
        assertEquals(tmp.getRoot().getAbsolutePath(), chooser.intent.getStringExtra("com.veltebex.android.neofilerfree.TextFileDirChooserDirPath"));
        File file = new File(tmp.getRoot(), "new.txt");
        // The chooser's result carries the full path, the EUC-JP encoding and a CRLF line break;
        // the typed \n is therefore saved as \r\n.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserInputedFilePath", file.getAbsolutePath())
                .putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserEncoding", "EUC-JP")
                .putExtra("com.veltebex.android.neofilerfree.TextFileDirChooserLineBreak", "\r\n"));
        save(activity);
        assertEquals("テキスト\r\nline 2", new String(Files.readAllBytes(file.toPath()), "EUC-JP"));
        // After saving, the title becomes the file name without the unsaved mark.
        assertEquals("new.txt", activity.getTitle().toString());

        // an unsaved change asks first; yes saves to the same file and returns its name
        type(activity, "!");
        // A leading asterisk in the title marks unsaved changes.
        assertTrue(activity.getTitle().toString().startsWith("*"));
        run(activity, "EXIT");
        assertEquals(text(R.string.texteditor_save_confirm_message), message());
        // Yes saves to the file chosen earlier without opening a chooser again, then finishes.
        click(DialogInterface.BUTTON_POSITIVE);
        save(activity);
        assertEquals("テキスト\r\nline 2!", new String(Files.readAllBytes(file.toPath()), "EUC-JP"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The extra holds only the file name, not the full path.
        assertEquals("new.txt", shadowOf(activity).getResultIntent().getStringExtra("com.veltebex.android.neofilerfree.TextEditorSavedPath"));
    }

    @Test
    public void newTextAfterUnsavedChangesAreDropped() throws Exception {
        TextEditorActivity activity = open("a.txt", "abc", "UTF-8");
        type(activity, "x");
        // With an unsaved change FILE_NEW asks first; the negative button discards the change.
        run(activity, "FILE_NEW");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("", activity.currentContent());
        assertFalse(activity.fileState.named);
        // The file on disk still holds the original text, so the discarded edit was never written.
        assertEquals("abc", new String(Files.readAllBytes(new File(tmp.getRoot(), "a.txt").toPath()), "UTF-8"));
    }

    @Test
    public void reopensInAnotherEncoding() throws Exception {
        TextEditorActivity activity = open("cafe.txt", "café\n", "UTF-8");
        // FILE_REOPEN offers a list of encoding names; the loop finds the ISO-8859-1 entry, and
        // latin1 would stay -1 if the list did not have it.
        run(activity, "FILE_REOPEN");
        AlertDialog list = dialog();
        int latin1 = -1;
        for (int i = 0; i < list.getListView().getCount(); i++) {
            if ("ISO-8859-1".equals(list.getListView().getItemAtPosition(i))) {
                latin1 = i;
            }
        }
        shadowOf(list).clickOnItem(latin1);
        idle();
        // The UTF-8 é is the two bytes C3 A9; read as Latin-1, each byte becomes its own
        // character, so the text starts with "caf" followed by U+00C3.
        waitFor(() -> activity.currentContent().startsWith("caf\u00c3"));
        assertEquals("ISO-8859-1", activity.fileState.encoding);

        // the file chooser's encoding is read the same way
        run(activity, "FILE_OPEN_FILE");
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TextFileChooserActivity.class.getName(), chooser.intent.getComponent().getClassName());
        // Java's UTF-16 encoder puts a big-endian byte order mark first, and the wait for exactly
        // "wide" shows the mark is not part of the content.
        File utf16 = write("utf16.txt", "wide", "UTF-16");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra("com.veltebex.android.neofilerfree.TextFileChooserChooseFilePath", utf16.getAbsolutePath())
                .putExtra("com.veltebex.android.neofilerfree.TextFileChooserEncoding", "UTF-16"));
        waitFor(() -> activity.currentContent().equals("wide"));
        assertEquals("utf16.txt", activity.getTitle().toString());
    }

    @Test
    public void opensFromHistoryAndBookmarks() throws Exception {
        File first = write("first.txt", "first", "UTF-8");
        TextEditorActivity activity = open("second.txt", "second", "UTF-8");
        // Only the first history entry for first.txt is added by the test; second.txt is already
        // open when this runs.
        new HistoryDatabase(activity).saveHistory(first.getAbsolutePath(), null, 1L);
        run(activity, "FILE_OPEN_HISTORIES");
        // The test expects first.txt at position 1, below the file that was opened last.
        clickItem(1);
        waitFor(() -> activity.currentContent().equals("first"));

        // a file gone from disk: its history entry is deleted on request
        assertTrue(first.delete());
        run(activity, "FILE_OPEN_HISTORIES");
        clickItem(0);
        assertEquals(text(R.string.texteditor_file_not_found_and_delete_history_confirm), message());
        click(DialogInterface.BUTTON_POSITIVE);
        // One entry is left once the missing file's entry is deleted.
        assertEquals(1, new HistoryDatabase(activity).getAllRecords()[0].length);

        // bookmark the open file, then open it from the bookmarks
        File second = new File(tmp.getRoot(), "second.txt");
        // The file is closed and loaded again by a direct call instead of an intent, and the wait
        // also requires named, since bookmarking uses the document's file.
        activity.closeFile(false);
        activity.loadFile(second, null, null, false, activity.newDocumentState());
        waitFor(() -> activity.currentContent().equals("second") && activity.fileState.named);
        run(activity, "FILE_ADD_BOOKMARK");
        EditText name = dialog().findViewById(R.id.texteditor_bookmark_name_edittext);
        // The bookmark dialog suggests the file name as the bookmark's name.
        assertEquals("second.txt", name.getText().toString());
        click(DialogInterface.BUTTON_POSITIVE);
        // The test expects the new bookmark's path at this position of queryAll's result.
        assertEquals(second.getAbsolutePath(), new BookmarkLoader(activity).queryAll()[2][0]);
        // No change is pending, so FILE_NEW asks nothing and the bookmark list opens over an empty
        // document.
        run(activity, "FILE_NEW");
        run(activity, "FILE_OPEN_BOOKMARKS");
        clickItem(0);
        waitFor(() -> activity.currentContent().equals("second"));
    }

    @Test
    public void editsUndoesAndInsertsTexts() throws Exception {
        TextEditorActivity activity = start(tmp.getRoot());
        type(activity, "hello world");
        // A folder target gives an empty document, so "hello world" is its whole content.
        run(activity, "EDIT_SELECT_ALL");
        run(activity, "EDIT_CUT");
        assertEquals("", activity.currentContent());
        run(activity, "EDIT_PASTE");
        run(activity, "EDIT_PASTE");
        assertEquals("hello worldhello world", activity.currentContent());
        // Undo removes one paste, and redo brings it back.
        run(activity, "EDIT_UNDO");
        assertEquals("hello world", activity.currentContent());
        run(activity, "EDIT_REDO");
        assertEquals("hello worldhello world", activity.currentContent());
        // INPUT_DELETE removes the character before the cursor, the final "d", and the tab lands
        // at the cursor, which is still at the end.
        run(activity, "INPUT_DELETE");
        run(activity, "TOOLS_INSERT_TAB");
        assertEquals("hello worldhello worl\t", activity.currentContent());

        // The stored text is put into the database before the picker opens, so it is shown at
        // position 0.
        new TextDatabaseHelper(activity).insertText("stored text");
        run(activity, "TOOLS_INSERT_TEXT");
        clickItem(0);
        assertTrue(activity.currentContent().endsWith("\tstored text"));
    }

    @Test
    public void convertsTheSelectedText() throws Exception {
        TextEditorActivity activity = start(tmp.getRoot());
        String[][] cases = {
                {"TOOLS_TO_UPPERCASE", "abc", "ABC"},
                {"TOOLS_TO_FULL_WIDTH", "a1 !", "ａ１　！"},
                {"TOOLS_TO_HALF_WIDTH", "ａ１　！", "a1 !"},
                {"TOOLS_JAPANESE_TEXT_CONVERSION_HALF_KANA_TO_FULL_KANA", "ｶﾀｶﾅ", "カタカナ"},
                {"TOOLS_JAPANESE_TEXT_CONVERSION_FULL_KANA_TO_HALF_KANA", "カタカナ", "ｶﾀｶﾅ"},
                {"TOOLS_JAPANESE_TEXT_CONVERSION_FULL_KANA_TO_FULL_HIRA", "ガッコウ", "がっこう"},
                {"TOOLS_JAPANESE_TEXT_CONVERSION_FULL_HIRA_TO_FULL_KANA", "がっこう", "ガッコウ"},
        };
        for (String[] c : cases) {
            // setTextContent replaces the whole document before each case, and select-all makes
            // the conversion act on all of it.
            activity.editorView.setTextContent(c[1]);
            run(activity, "EDIT_SELECT_ALL");
            run(activity, c[0]);
            assertEquals(c[0], c[2], activity.currentContent());
        }
        // No selection is left after the last conversion, so a conversion without a selection
        // reports an error instead of changing text.
        run(activity, "TOOLS_TO_LOWERCASE");
        assertEquals(text(R.string.texteditor_text_not_selected_error), message());
    }

    @Test
    public void findsAndReplaces() throws Exception {
        TextEditorActivity activity = open("find.txt", "one two\nTWO one two", "UTF-8");
        // the search key opens the search, as the basic settings have it by default
        activity.editorView.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        AlertDialog search = dialog();
        ((EditText) search.findViewById(R.id.texteditor_search_keyword_edittext)).setText("two");
        ((EditText) search.findViewById(R.id.texteditor_search_replace_edittext)).setText("2");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("two", activity.editorView.getSelectedText(true));
        assertEquals(0, activity.editorView.getCursorLine());
        run(activity, "SEARCH_NEXT");
        assertEquals(1, activity.editorView.getCursorLine());
        assertEquals("TWO", activity.editorView.getSelectedText(true));
        run(activity, "SEARCH_PREV");
        assertEquals(0, activity.editorView.getCursorLine());
        run(activity, "SEARCH_REPLACE_NEXT");
        assertEquals("one 2\nTWO one two", activity.currentContent());
        run(activity, "SEARCH_REPLACE_ALL");
        // Replace-all also replaces "TWO", since case is still ignored.
        assertEquals("one 2\n2 one 2", activity.currentContent());

        // case and regular expression
        ((CheckBox) findSearch(activity).findViewById(R.id.texteditor_search_case_checkbox)).setChecked(true);
        ((CheckBox) dialog().findViewById(R.id.texteditor_search_regex_checkbox)).setChecked(true);
        ((EditText) dialog().findViewById(R.id.texteditor_search_keyword_edittext)).setText("o(n)e");
        ((EditText) dialog().findViewById(R.id.texteditor_search_replace_edittext)).setText("$1");
        click(DialogInterface.BUTTON_POSITIVE);
        run(activity, "SEARCH_REPLACE_ALL");
        // Each "one" becomes group 1, "n", and the 2s are untouched.
        assertEquals("n 2\n2 n 2", activity.currentContent());
        // a replacement naming a group that the keyword lacks is refused, and the text stays
        activity.editorView.setSearchText("(n) 2");
        activity.editorView.setReplaceText("$2");
        run(activity, "SEARCH_NEXT");
        run(activity, "SEARCH_REPLACE_NEXT");
        assertEquals(text(R.string.search_keyword_invalid_regex_syntax_error), message());
        click(DialogInterface.BUTTON_POSITIVE);
        run(activity, "SEARCH_REPLACE_ALL");
        assertEquals(text(R.string.search_keyword_invalid_regex_syntax_error), message());
        click(DialogInterface.BUTTON_POSITIVE);
        // Both refused replacements leave the text as it was.
        assertEquals("n 2\n2 n 2", activity.currentContent());

        // an empty keyword is refused and the search dialog comes back
        ((EditText) findSearch(activity).findViewById(R.id.texteditor_search_keyword_edittext)).setText("");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(text(R.string.search_keyword_empty_error), message());
        click(DialogInterface.BUTTON_POSITIVE);
        // After the empty-keyword error is dismissed, the search dialog is shown again as the
        // latest dialog.
        assertNotNull(dialog().findViewById(R.id.texteditor_search_keyword_edittext));
    }

    @Test
    public void replaceButtonReplacesAndGoesOn() throws Exception {
        TextEditorActivity activity = open("bar.txt", "one two two", "UTF-8");
        AlertDialog search = findSearch(activity);
        ((EditText) search.findViewById(R.id.texteditor_search_keyword_edittext)).setText("two");
        ((EditText) search.findViewById(R.id.texteditor_search_replace_edittext)).setText("2");
        click(DialogInterface.BUTTON_POSITIVE);
        // The button replaces the selected first "two" and moves the selection to the next match.
        activity.findViewById(R.id.texteditor_replace_button).performClick();
        idle();
        assertEquals("one 2 two", activity.currentContent());
        assertEquals("two", activity.editorView.getSelectedText(true));
    }

    private static AlertDialog findSearch(TextEditorActivity activity) {
        // Opens the search dialog and returns it, so the caller can fill in its fields before
        // confirming.
        run(activity, "SEARCH_SEARCH");
        return dialog();
    }

    @Test
    public void replacesTheMatchBeforeTheCursor() throws Exception {
        TextEditorActivity activity = open("back.txt", "cat dog cat dog", "UTF-8");
        activity.editorView.setSearchText("cat");
        activity.editorView.setReplaceText("bird");
        // Selection start and end are both (0, 15), the end of "cat dog cat dog", so the cursor is
        // there with nothing selected.
        activity.editorView.selectTo(0, 15, 0, 15);
        run(activity, "SEARCH_REPLACE_PREV");
        // The nearest match before the cursor is the "cat" at column 8, and the earlier "cat" at
        // column 0 is then selected.
        assertEquals("cat dog bird dog", activity.currentContent());
        assertEquals("cat", activity.editorView.getSelectedText(true));

        // with a regular expression, the selected match stays and the one before it is replaced
        activity.editorView.setRegexSearch(true);
        activity.editorView.setSearchText("c.t|b.rd");
        activity.editorView.setReplaceText("cow");
        // Columns 8 to 12 of "cat dog bird dog" are "bird", which matches b.rd; replace-prev
        // leaves it and rewrites the "cat" at column 0.
        activity.editorView.selectTo(0, 8, 0, 12);
        run(activity, "SEARCH_REPLACE_PREV");
        assertEquals("cow dog bird dog", activity.currentContent());
    }

    @Test
    public void jumpsToALineAndSetsTheTextSize() throws Exception {
        TextEditorActivity activity = open("lines.txt", "1\n2\n3\n", "UTF-8");
        run(activity, "EDIT_JUMP_TO_LINE");
        ((EditText) dialog().findViewById(R.id.texteditor_jump_line_edittext)).setText("3");
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, activity.editorView.getCursorLine());

        // "5" is past the last line, "0" is below the first line, and an empty entry has its own
        // message.
        for (String wrong : new String[] {"5", "0", ""}) {
            run(activity, "EDIT_JUMP_TO_LINE");
            ((EditText) dialog().findViewById(R.id.texteditor_jump_line_edittext)).setText(wrong);
            click(DialogInterface.BUTTON_POSITIVE);
            assertEquals(text(wrong.isEmpty() ? R.string.texteditor_jump_line_empty_error : R.string.texteditor_jump_line_unjust_error), message());
        }

        run(activity, "SETTINGS_TEXT_SIZE");
        ((SeekBar) dialog().findViewById(R.id.text_size_value_seekbar)).setProgress(30);
        click(DialogInterface.BUTTON_POSITIVE);
        // A SeekBar progress of 30 becomes text size 30, and the same value is stored in the
        // "stores" preferences.
        assertEquals(30, activity.editorView.getTextSize());
        assertEquals(30, activity.getSharedPreferences("stores", 0).getInt("setting_key_texteditor_text_size", 0));
    }

    @Test
    public void everyOperationNameRuns() throws Exception {
        TextEditorActivity activity = open("ops.txt", "text", "UTF-8");
        ShortcutKeyNames names = new ShortcutKeyNames();
        // Each String field of ShortcutKeyNames holds an operation name; fields whose names end in
        // Prefix are skipped, and EXIT is skipped because it would close the activity or ask about
        // closing.
        for (Field field : ShortcutKeyNames.class.getDeclaredFields()) {
            String name = (String) field.get(names);
            if (field.getName().endsWith("Prefix") || name.equals("EXIT")) {
                continue;
            }
            assertTrue(name, activity.runCommand(name));
            idle();
            // Dropping the dialogs each operation opened keeps the next operation's dialog from
            // mixing with old ones.
            ShadowDialog.reset();
        }
        assertFalse(activity.runCommand("FILE_UNKNOWN"));
        java.util.Set<String> started = new java.util.HashSet<>();
        // Every screen that the operations started is collected by its short class name, which
        // starts with a dot when the class lies within the app's package and is the full name
        // otherwise.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) {
                started.add(intent.getComponent().getShortClassName());
            }
        }
        // The test expects each of these settings screens and the help list among the started
        // activities.
        for (String screen : new String[] {".texteditor.TextEditorMainSettingsActivity", ".texteditor.TextEditorViewSettingsActivity",
                ".texteditor.TextEditorShortcutKeySettingsActivity", ".texteditor.TextEditorGestureSettingsActivity",
                ".texteditor.TextEditorFunctionCallSettingsActivity", ".texteditor.TextSettingsActivity",
                ".BookmarksSettingsActivity", "com.veltebex.android.ui.HelpListActivity"}) {
            assertTrue(screen + " in " + started, started.contains(screen));
        }
    }

    @Test
    public void gesturesRunTheirOperationsWhileTheLockIsOn() throws Exception {
        File file = new File(tmp.getRoot(), "gestures");
        GestureLibrary library = GestureLibraries.fromFile(file);
        ArrayList<GesturePoint> points = new ArrayList<>();
        // One stroke of 20 points with x = 10i, y = i² and timestamp i gives a curve that can be
        // recognised, and the gesture is saved under the name of the operation it is to run.
        for (int i = 0; i < 20; i++) {
            points.add(new GesturePoint(i * 10, i * i, i));
        }
        Gesture gesture = new Gesture();
        gesture.addStroke(new GestureStroke(points));
        library.addGesture("EDIT_SELECT_ALL", gesture);
        assertTrue(library.save());
        // The preferences turn gestures on and point them at the library file; they are committed
        // before the activity starts, so it reads them when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("stores", 0).edit()
                .putBoolean("setting_key_texteditor_enabled_gesture", true)
                .putString("setting_key_texteditor_gesture_config_path", file.getAbsolutePath()).commit();
        TextEditorActivity activity = open("gesture.txt", "abc", "UTF-8");
        activity.gestureLockToggle.setChecked(true);
        // The click runs the toggle's listener, after which the overlay is expected to take
        // gestures.
        activity.gestureLockToggle.performClick();
        assertTrue(activity.gestureOverlayView.isEnabled());
        // The listener is called directly with the stored gesture instead of real touch input, so
        // it should match the gesture stored as EDIT_SELECT_ALL.
        new GesturePerformedListener(activity).onGesturePerformed(activity.gestureOverlayView, gesture);
        assertEquals("abc", activity.editorView.getSelectedText(true));
    }

    @Test
    public void shortcutKeysAndFlicksRunTheirOperations() throws Exception {
        // F5 with no modifiers becomes the select-all key, and an upward flick on the pad is
        // mapped to upper-casing; both are stored before the activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("stores", 0).edit()
                .putString("setting_key_texteditor_shortcutkey_selectall_key_value",
                        ShortcutKeyCodec.buildKeyString(KeyEvent.KEYCODE_F5, false, false, false, false, false))
                .putString("setting_key_texteditor_cursor_position_flick_up", "TOOLS_TO_UPPERCASE")
                .commit();
        TextEditorActivity activity = open("keys.txt", "abc", "UTF-8");
        activity.editorView.onKeyDown(KeyEvent.KEYCODE_F5, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
        assertEquals("abc", activity.editorView.getSelectedText(true));
        View pad = activity.findViewById(R.id.texteditor_flick_pad);
        // The touch goes from y = 40 down to y = 5 at the same x within 50 ms, an upward move of
        // 35 pixels, which the test expects to count as an upward flick.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 5, 0));
        idle();
        // The flick upper-cases the text that F5 selected.
        assertEquals("ABC", activity.currentContent());
    }

    @Test
    public void toolbarIsPlacedAsTheBasicSettingsSay() throws Exception {
        TextEditorActivity activity = start(tmp.getRoot());
        LinearLayout content = (LinearLayout) activity.contentView;
        // By default the toolbar sits below the gesture overlay in the content layout.
        assertTrue(content.indexOfChild(activity.toolbar) > content.indexOfChild(activity.gestureOverlayView));
        run(activity, "SETTINGS_BASIC");
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The settings screen is built from the very intent the editor started, its option is
        // ticked, and its right navigation button closes it with a result code.
        TextEditorMainSettingsActivity screen = Robolectric.buildActivity(TextEditorMainSettingsActivity.class, settings.intent).setup().get();
        ((CheckBox) screen.findViewById(R.id.texteditor_settings_display_toolbar_in_upper_check)).setChecked(true);
        screen.findViewById(R.id.navibar_right_button).performClick();
        // The screen's result code is passed back to the editor, which must then move the toolbar
        // to the top of its layout.
        shadowOf(activity).receiveResult(settings.intent, shadowOf(screen).getResultCode(), null);
        assertEquals(0, content.indexOfChild(activity.toolbar));
        new ToolbarClickListener(activity).onClick(null); // the toolbar toggle hides it
        assertEquals(View.GONE, activity.toolbar.getVisibility());
    }
}
