/*
 * Hosts a TextEditView inside a TextEditScrollView in a plain Activity and drives it as a user and
 * an input method would. Text arrives through the InputConnection and key events, the cursor moves
 * through the move methods, and the result is read back line by line. A listener proxy collects
 * every error the view reports, and the After hook fails any test whose listener saw one. A Paint
 * whose characters are all 10 pixels wide replaces the view's own, so wrap rows and cursor
 * positions follow from plain arithmetic.
 */
package com.veltebex.android.neofilerfree.texteditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The editing rules of TextEditView, wired the way the text editor wires it. */
@RunWith(RobolectricTestRunner.class)
public class TextEditViewTest {
    /**
     * Filled only by the listener proxy's onError; each test gets a fresh list, since JUnit makes
     * a new instance per test.
     */
    private final List<Throwable> errors = new ArrayList<>();
    private Activity activity;
    private TextEditView view;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new TextEditView(activity, Robolectric.buildAttributeSet().build());
        TextEditScrollView scrollView = new TextEditScrollView(activity);
        scrollView.addView(view);
        activity.setContentView(scrollView, new ViewGroup.LayoutParams(480, 800));
        view.attachScrollView(scrollView);
        scrollView.setEditView(view);
        // Every listener call other than onError is answered with false if it returns boolean and
        // with null otherwise, so no handler takes over any event from the view.
        view.setEditListener((EditListener) Proxy.newProxyInstance(EditListener.class.getClassLoader(),
                new Class<?>[] {EditListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onError")) {
                        errors.add((Throwable) args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        view.setFileHistory("/sdcard/test.txt", activity);
        // The host has no font: every character is 10 pixels wide
        view.textPaint = new Paint(view.textPaint) {
            @Override
            public int getTextWidths(String text, float[] widths) {
                Arrays.fill(widths, 0, text.length(), 10f);
                return text.length();
            }

            @Override
            public float measureText(String text) {
                return 10f * text.length();
            }
        };
        view.setTextSize(18);
    }

    @After
    public void noErrorsReported() {
        assertEquals("errors reported to the listener: " + errors, 0, errors.size());
    }

    /**
     * setTextContent may post work, so the main looper is idled before the text is checked.
     */
    private void load(String text) {
        view.setTextContent(text);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lines are joined with "\n" whatever separator the loaded text used, so "one\r\ntwo" reads
     * back as "one\ntwo".
     */
    private String text() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < view.getLineCount(); i++) {
            sb.append(i == 0 ? "" : "\n").append(view.getLineText(i));
        }
        return sb.toString();
    }

    /**
     * Only an ACTION_DOWN event is sent, straight to onKeyDown.
     */
    private void key(int keyCode) {
        view.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private void assertCursor(int line, int column) {
        assertEquals("line", line, view.getCursorLine());
        assertEquals("column", column, view.getCursorColumn());
    }

    @Test
    public void typingAndDeletingEditTheLines() {
        load("ab\ncd");
        InputConnection ic = view.onCreateInputConnection(new EditorInfo());
        // commitText inserts at the cursor at (0,0) and leaves the cursor after the inserted text,
        // at column 2.
        ic.commitText("xy", 1);
        assertEquals("xyab\ncd", text());
        assertCursor(0, 2);
        key(KeyEvent.KEYCODE_Z);
        assertEquals("xyzab\ncd", text());
        // Two backspaces from column 3 remove "z" and then "y", leaving the cursor at column 1
        // before "a".
        key(KeyEvent.KEYCODE_DEL);
        key(KeyEvent.KEYCODE_DEL);
        assertEquals("xab\ncd", text());
        // deleteSurroundingText(0, 1) removes one character after the cursor, the "a".
        ic.deleteSurroundingText(0, 1);
        assertEquals("xb\ncd", text());
        view.moveCursorEnd(false, false);
        key(KeyEvent.KEYCODE_FORWARD_DEL);
        assertEquals("xbcd", text());
        view.moveCursorRight(false, false, false);
        // From column 3 of "xbcd", backspace removes "c", giving "xbd" with the cursor at 2.
        key(KeyEvent.KEYCODE_DEL);
        assertEquals("xbd", text());
        assertCursor(0, 2);
        // An IME composition stands in the text until it is committed in its place
        ic.setComposingText("かん", 1);
        assertEquals("xbかんd", text());
        // The commit replaces the two composing characters, and the cursor ends after the single
        // committed character, at column 3.
        ic.commitText("漢", 1);
        assertEquals("xb漢d", text());
        assertCursor(0, 3);
    }

    @Test
    public void lineBreaksSplitAndJoinLinesAndLongLinesWrap() {
        load("one\r\ntwo");
        assertEquals(2, view.getLineCount());
        assertEquals("\r\n", view.getLineSeparator());
        view.moveCursorRight(false, false, false);
        // Enter at column 1 splits "one" into "o" and "ne" and puts the cursor at the start of the
        // new line; backspace there joins them back with the cursor at the join.
        key(KeyEvent.KEYCODE_ENTER);
        assertEquals("o\nne\ntwo", text());
        assertCursor(1, 0);
        key(KeyEvent.KEYCODE_DEL);
        assertEquals("one\ntwo", text());
        assertCursor(0, 1);

        StringBuilder longLine = new StringBuilder();
        for (int i = 0; i < 1000; i++) {
            longLine.append('m');
        }
        load(longLine + "\nend");
        // Each row takes as many characters as fit in the wrap width
        int rowWidth = (int) (view.wrapWidth / view.charWidth);
        int[] rows = ((TextLayoutData) view.lines.get(0)).cursorPositions;
        assertEquals((1000 + rowWidth - 1) / rowWidth, rows.length);
        for (int i = 0; i < rows.length; i++) {
            assertEquals(i * rowWidth, rows[i]);
        }
        assertEquals(view.headerHeight + view.bottomPadding + (rows.length + 1) * view.lineHeight, view.contentHeight);
        // The cursor moves over the wrapped rows, and its y follows them
        view.moveCursorRight(false, false, false);
        view.moveCursorDown(false, false, false);
        assertCursor(0, rowWidth + 1);
        assertEquals(view.headerHeight + view.lineHeight, view.cursorY);
        view.moveCursorEnd(false, false);
        assertCursor(0, 2 * rowWidth - 1);
        view.moveCursorEnd(false, true);
        assertCursor(1, 3);
        assertEquals(view.headerHeight + rows.length * view.lineHeight, view.cursorY);
    }

    @Test
    public void cursorMovesByCharacterRowAndLine() {
        load("abc\nde\nfghij");
        assertCursor(0, 0);
        for (int i = 0; i < 3; i++) {
            view.moveCursorRight(false, false, false);
        }
        assertCursor(0, 3);
        // Right past a line's end goes to the next line's start, and left from there comes back.
        view.moveCursorRight(false, false, false);
        assertCursor(1, 0);
        view.moveCursorLeft(false, false, false);
        assertCursor(0, 3);
        // Down into the shorter "de" clamps to column 2, yet the next down reaches column 3 again,
        // because the column sought is the one from before the clamp.
        view.moveCursorDown(false, false, false);
        assertCursor(1, 2);
        view.moveCursorDown(false, false, false);
        assertCursor(2, 3);
        view.moveCursorUp(false, false, false);
        assertCursor(1, 2);
        view.moveCursorHome(false, false);
        assertCursor(1, 0);
        view.moveCursorEnd(false, false);
        assertCursor(1, 2);
        view.moveCursorEnd(false, true);
        assertCursor(2, 5);
        // At the end of the text right does nothing, and at the start left does nothing.
        view.moveCursorRight(false, false, false);
        assertCursor(2, 5);
        view.moveCursorHome(false, true);
        assertCursor(0, 0);
        view.moveCursorLeft(false, false, false);
        assertCursor(0, 0);
    }

    @Test
    public void selectionIsCopiedCutAndPasted() {
        load("hello world\nbye");
        for (int i = 0; i < 5; i++) {
            // The second flag extends the selection, and five steps cover "hello".
            view.moveCursorRight(false, true, false);
        }
        assertTrue(view.hasSelection());
        view.copy();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getText().toString());

        // The selection is given end first; getSelectionBounds returns it ordered as start line,
        // start column, end line, end column.
        view.selectTo(1, 3, 0, 6);
        assertArrayEquals(new int[] {0, 6, 1, 3}, view.getSelectionBounds());
        view.cut();
        assertEquals("hello ", text());
        assertEquals("world\nbye", clipboard.getText().toString());
        assertFalse(view.hasSelection());
        // Pasting the cut text puts the cursor after it, at the end of "bye".
        view.paste();
        assertEquals("hello world\nbye", text());
        assertCursor(1, 3);

        view.selectAll();
        assertEquals("hello world\nbye", view.getSelectedText(true));
        view.moveCursorHome(false, true);
        view.moveCursorRight(false, false, false);
        // With the cursor at column 1 of "hello", selectWord takes the whole word around it.
        view.selectWord();
        assertEquals("hello", view.getSelectedText(true));
    }

    @Test
    public void tabOverASelectionIndentsItsLines() {
        load("ab\n  cd\nef");
        // The selection ends at column 1 of the last line, yet that line is indented too, so every
        // line the selection touches gets one leading tab.
        view.selectTo(0, 0, 2, 1);
        key(KeyEvent.KEYCODE_TAB);
        assertEquals("\tab\n\t  cd\n\tef", text());
        // insertTab(true) removes one leading tab from each selected line, and undo brings back
        // the indented text, so the removal is stored as an undoable edit.
        view.insertTab(true);
        assertEquals("ab\n  cd\nef", text());
        view.undo();
        assertEquals("\tab\n\t  cd\n\tef", text());
    }

    @Test
    public void undoAndRedoReplayTheEditsStoredInEditCommandDatabase() {
        load("abc");
        InputConnection ic = view.onCreateInputConnection(new EditorInfo());
        // Four commands: insert "X", delete it, insert "YZ", then replace the selected "YZ" with
        // "-".
        ic.commitText("X", 1);
        key(KeyEvent.KEYCODE_DEL);
        ic.commitText("YZ", 1);
        view.selectTo(0, 0, 0, 2);
        view.insertTextAtCursor("-");
        assertEquals("-abc", text());
        assertEquals(4, view.countCommands(activity));
        assertTrue(view.isModified());

        // Undo steps back through them as "YZabc", "abc", "Xabc", "abc"; once all are undone, the
        // view reports itself unmodified.
        view.undo();
        assertEquals("YZabc", text());
        view.undo();
        assertEquals("abc", text());
        view.undo();
        assertEquals("Xabc", text());
        view.undo();
        assertEquals("abc", text());
        assertFalse(view.isModified());
        view.redo();
        view.redo();
        assertEquals("abc", text());
        view.redo();
        view.redo();
        assertEquals("-abc", text());

        view.undo();
        view.undo();
        // A new edit after two undos drops the undone commands, so redo does nothing and three
        // remain: "X", its delete and "Q".
        ic.commitText("Q", 1);
        assertEquals("Qabc", text());
        view.redo();
        assertEquals("Qabc", text());
        assertEquals(3, view.countCommands(activity));
    }
}
