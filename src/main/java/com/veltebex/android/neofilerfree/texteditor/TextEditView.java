package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import com.veltebex.android.util.ExceptionFormatter;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Custom View for text editing
 */
public class TextEditView extends View implements ViewTreeObserver.OnPreDrawListener {

    protected Bitmap bitmap;
    protected Canvas canvas;
    protected Bitmap selectionBitmap;
    protected Bitmap cursorBitmap;
    protected long lastActionTime;

    protected TextEditScrollView scrollView;

    public CursorBlinkTask errorReporter;

    protected float charWidth;
    protected float ideographicWidth;
    protected int contentHeight;

    // -----------------------------------
    // State
    // -----------------------------------

    protected String text;

    protected Handler handler;

    protected int textSize;

    // Line height in pixels
    protected int lineHeight;

    protected long textColor;
    protected long color;
    protected long anchorId;
    protected long lineNumberColor;
    protected long selectionColor;
    protected long cursorColor;
    protected long backgroundColor;
    protected long accentColor;

    // Tab width in characters
    protected int tabWidth;

    // Cursor width in pixels
    protected int cursorWidth;

    protected boolean scrollable;
    protected boolean isOverwrite;

    // Default line separator for file
    protected String lineSeparator;

    protected final String caretMarker;
    protected final String lineMarker;

    protected int ascent;
    protected int descent;

    //-- View

    // Width in pixels
    protected int viewWidth;
    // Height in pixels
    protected int viewHeight;

    protected boolean cursorVisible;
    protected int firstVisibleLine;
    protected boolean selectionMode;
    protected boolean autoIndent;
    protected boolean caretDrag;
    protected boolean dragPending;
    protected boolean isVisible;
    protected boolean autoScroll;
    protected boolean isFocused;
    protected EditListener changeListener;
    protected int cursorStyle;
    protected String pendingText;
    protected boolean blinkReset;

    // -----------------------------------
    // Lines
    // -----------------------------------

    // List to hold all lines
    protected ArrayList lines;

    private ShortcutKeyCodec keyMapper;

    protected HashMap spanMap;

    //-- Cursor

    // Index of current line
    protected int cursorLine;

    // Index of current position
    protected int cursorColumn;

    //-- Visible range

    protected int anchorLine;
    protected int scrollOffset;
    protected int anchorColumn;
    protected int anchorOffset;
    protected int lastLineOffset;
    protected int anchorLine2;

    protected int lastColumn;
    protected float lastX;
    protected int caretX;
    protected int cursorY;

    //-- Selection

    protected int anchorLine3;
    protected int anchorColumn2;
    protected int selectionEndLine;
    protected int anchorOffset2;

    // Selection anchor points
    protected int anchorX;
    protected int anchorY;

    protected int downX;
    protected int downY;

    // True if in selecting, false otherwise
    protected boolean selecting;

    protected int caretPixelOffset;
    protected int focusLine;
    protected int anchorIndex;
    protected int focusOffset;

    protected long lastEditTime;
    protected int editCount;
    protected long lastCursorTime;
    protected int keyTapCount;

    //-- Others

    protected CharSequence composingText;
    protected boolean locked;
    protected boolean composingDirty;
    protected boolean composingRestore;
    protected int searchStart;
    protected int composingStart;
    protected int composingEnd;
    protected int matchIndex;
    protected CharStyle[] spans;

    protected boolean isLayoutDirty;
    protected boolean isEditable;
    protected boolean altLeftHeld;
    protected boolean actionMenuVisible;
    protected boolean isMeasuring;
    protected boolean altOneShot;
    protected boolean isTouching;
    protected boolean editMode;
    protected boolean isFling;
    protected boolean isDirty;

    // Height of header in pixels
    protected int headerHeight;
    protected int bottomPadding;
    protected int paddingLeft;
    protected int wrapWidth;
    protected int minHeight;
    protected int minWidth;
    protected int leftInset;
    protected int bottomMargin;

    protected boolean layoutValid;
    protected boolean initialLayout;
    protected boolean drawValid;
    protected boolean isSmoothScroll;
    protected boolean isEnterPressed;

    protected int dragStart;
    protected int dragEnd;

    protected boolean canUndo;
    protected boolean autoCapEnabled;

    protected String fontFamily;
    protected String replaceText;
    protected boolean replaceMode;

    protected int editCount2;
    protected EditCommandDatabase history;
    protected EditRecord pageSpec;
    protected int lastClickIndex;

    protected boolean forceModified;
    protected boolean isAutoComplete;
    protected boolean inputBlocked;
    protected boolean isKeyboardShown;
    protected boolean isFocusable;

    protected TextEditInputConnection imeHelper;

    // Current line
    protected TextLine currentLine;

    protected MiddleHandleController caret;
    protected LeftHandleController gestureHelper;
    protected RightHandleController caretHelper;

    protected ClipboardManager clipboard;

    protected Paint bitmapPaint;
    protected Paint clearPaint;
    protected Paint textPaint;
    protected Paint boldPaint;
    protected Paint gutterPaint;
    protected Paint fillPaint;
    protected Paint cursorPaint;
    protected Paint accentPaint;
    { //イニシャライザ
        text = "";
        handler = new Handler();

        textSize = 18;
        lineHeight = 14;
        textColor = -16777216L;
        color = -5592406L;
        anchorId = -1L;
        lineNumberColor = -1L;
        selectionColor = -13474561L;
        cursorColor = -65536L;
        backgroundColor = -1510658L;
        accentColor = -16776961L;
        tabWidth = 4;
        cursorWidth = 2;

        scrollable = true;
        isOverwrite = false;
        lineSeparator = Defaults.LINE_SEPARATORS[0];

        caretMarker = "^";
        lineMarker = "<";

        ascent = 12;
        descent = 4;
        viewWidth = 0;
        viewHeight = 0;
        cursorVisible = false;
        firstVisibleLine = 0;
        selectionMode = false;
        autoIndent = true;
        caretDrag = false;
        dragPending = false;
        isVisible = true;
        autoScroll = false;
        isFocused = true;
        changeListener = null;
        cursorStyle = 2;
        pendingText = null;
        blinkReset = true;
        lines = new ArrayList();
        keyMapper = new ShortcutKeyCodec();
        spanMap = new HashMap();
        cursorLine = 0;
        cursorColumn = 0;
        anchorLine = 0;
        scrollOffset = 0;
        anchorColumn = 0;
        anchorOffset = 0;
        lastLineOffset = 0;
        anchorLine2 = 0;
        lastColumn = 0;
        lastX = 0.0F;
        caretX = 0;
        cursorY = 0;
        anchorLine3 = 0;
        anchorColumn2 = 0;
        selectionEndLine = 0;
        anchorOffset2 = 0;
        anchorX = 0;
        anchorY = 0;
        downX = 0;
        downY = 0;
        selecting = false;
        caretPixelOffset = 0;
        focusLine = -1;
        anchorIndex = -1;
        focusOffset = -1;
        lastEditTime = 0L;
        editCount = 0;
        lastCursorTime = -1L;
        keyTapCount = 0;
        composingText = null;
        locked = false;
        composingDirty = false;
        composingRestore = true;
        searchStart = 0;
        composingStart = 0;
        composingEnd = 0;
        matchIndex = 0;
        spans = new CharStyle[0];
        isLayoutDirty = false;
        isEditable = true;
        altLeftHeld = false;
        actionMenuVisible = false;
        isMeasuring = false;
        altOneShot = false;
        isTouching = false;
        editMode = false;
        isFling = false;
        isDirty = false;
        headerHeight = 0;
        bottomPadding = 20;
        paddingLeft = 20;
        wrapWidth = 8;
        minHeight = 0;
        minWidth = 0;
        leftInset = headerHeight;
        bottomMargin = bottomPadding;
        layoutValid = true;
        initialLayout = false;
        drawValid = false;
        isSmoothScroll = false;
        isEnterPressed = false;
        dragStart = 0;
        dragEnd = 0;
        canUndo = false;
        autoCapEnabled = false;
        fontFamily = "";
        replaceText = "";
        replaceMode = false;
        editCount2 = -1;
        history = null;
        pageSpec = new EditRecord();
        lastClickIndex = -1;
        forceModified = false;
        isAutoComplete = false;
        inputBlocked = false;
        isKeyboardShown = true;
        isFocusable = true;
    }

    /**
     * Creates the view.
     */
    public TextEditView(Context context, AttributeSet attribute) {
        super(context, attribute);

        history = new EditCommandDatabase(context);
        imeHelper = new TextEditInputConnection(this);

        // Restart input method for this view
        imeHelper.inputMethodManager.restartInput(this);

        // Initialize lines
        currentLine = new TextLine();
        lines.add(currentLine);

        // Initialize helpers
        caret = new MiddleHandleController(this);
        gestureHelper = new LeftHandleController(this);
        caretHelper = new RightHandleController(this);

        // Get clipboard manager
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Scale paddings by display density
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float padding = paddingLeft;
        wrapWidth = paddingLeft = Math.round(displayMetrics.density * padding);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Paint for clear pixel with transparent
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Paint for text
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setTextColor(textColor);

        boldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setBoldColor(lineNumberColor);

        gutterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setGutterColor(color);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // Paint for cursor
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setStrokeWidth(cursorWidth);

        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setStyle(Paint.Style.FILL);

        // Add pre-draw listener
        ViewTreeObserver vto = getViewTreeObserver();
        if (vto != null) {
            vto.addOnPreDrawListener(this);
        }
        setFocusableInTouchMode(true);
        setClickable(true);
        setFocusable(true);
        setLongClickable(true);
    }

    // Returns the word boundary after (forward) or before the position, or -1 at the edge of the line
    private int findWordBoundary(TextLine line, int position, boolean forward) {
        try {
            int wordBoundary = -1;

            // Get break iterator and sets text
            BreakIterator wordIterator = BreakIterator.getWordInstance();
            String text = line.text;
            wordIterator.setText(text);

            if(forward) {
                if(position != text.length()) {
                    wordIterator.first();
                    wordBoundary = wordIterator.next();
                    while(wordBoundary != -1) {
                        if(position < wordBoundary) {
                            break;
                        }
                        wordBoundary = wordIterator.next();
                    }
                }else {
                    return wordBoundary;
                }
            }else {
                if(position != 0) {
                    wordIterator.last();
                    wordBoundary = wordIterator.previous();
                    while(wordBoundary != -1) {
                        if(position > wordBoundary) {
                            break;
                        }
                        wordBoundary = wordIterator.previous();
                    }

                }else {
                    return wordBoundary;
                }
            }

            if(wordBoundary != -1) {
                return wordBoundary;
            } else {
                return 0;
            }
        } catch (Throwable error) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(error));
            errorReporter.report();
            changeListener.onError(error);
        }
        return 0;
    }

    // Computes the first and last visible rows from the position of the given row
    // and drops the layout caches of lines that left the view
    private void updateVisibleRange(int top, int row, int yPos) {
        int prevAnchorLine = anchorLine;
        int prevAnchorOffset = anchorOffset;

        TextLine line = (TextLine)lines.get(top);
        int scrollY = scrollView.getScrollY();
        int distance = yPos - scrollY;
        int offset = distance - lineHeight * row;

        if(offset > 0) {
            int remaining = headerHeight > scrollY ? offset - (headerHeight - scrollY) : offset;
            int lineIndex2 = top - 1;
            while(lineIndex2 >= 0) {
                int lineCount = ((TextLine)lines.get(lineIndex2)).cursorPositions.length;
                int next = remaining - lineHeight * lineCount;
                if(next <= 0) {
                    anchorLine = lineIndex2;
                    anchorColumn = lineCount - remaining / lineHeight;
                    if(remaining - remaining / lineHeight * lineHeight > 0 && anchorColumn > 0) {
                        anchorColumn--;
                    }
                    break;
                }
                lineIndex2--;
                remaining = next;
            }
        }else {
            anchorLine = top; //この行内
            anchorColumn = row - distance / lineHeight;
            if(offset != 0 && anchorColumn > 0) {
                anchorColumn--;
            }
        }

        int below = viewHeight + scrollY - (lineHeight + yPos);
        int lineCount = line.cursorPositions.length;
        int remaining = below - (lineCount - (row + 1)) * lineHeight;
        if(remaining > 0) {
            int size = lines.size();
            boolean found = false;
            for(int lineIndex2 = top + 1; lineIndex2 < size; lineIndex2++) {
                int lineCount2 = ((TextLine)lines.get(lineIndex2)).cursorPositions.length;
                int next = remaining - lineHeight * lineCount2;
                if(next > 0) {
                    remaining = next;
                    continue;
                }
                anchorOffset = lineIndex2;
                lastLineOffset = remaining / lineHeight;
                if(next != 0 && lastLineOffset < lineCount2 - 1) {
                    lastLineOffset++;
                }
                found = true;
                break;
            }
            if(!found) {
                anchorOffset = top;
                lastLineOffset = line.cursorPositions.length - 1;
            }
        }else {
            anchorOffset = top;
            lastLineOffset = below / lineHeight + row;
            if(remaining != 0 && lastLineOffset < lineCount - 1) {
                lastLineOffset++;
            }
        }

        int end = Math.min(anchorLine, lines.size());
        for(int lineIndex2 = prevAnchorLine; lineIndex2 < end; lineIndex2++) {
            if(lineIndex2 != top) {
                TextLine hiddenLine = (TextLine)lines.get(lineIndex2);
                hiddenLine.widths = null;
                hiddenLine.lines = null;
            }
        }

        end = Math.min(prevAnchorOffset, lines.size());
        for(int lineIndex2 = anchorOffset; lineIndex2 < end; lineIndex2++) {
            if(lineIndex2 != top) {
                TextLine hiddenLine = (TextLine)lines.get(lineIndex2);
                hiddenLine.widths = null;
                hiddenLine.lines = null;
            }
        }
    }

    // Places the selection anchor at the start row and the cursor after the end row
    private void setCursorPosition(int lineIndex, int columnIndex, int lineIndex2, int columnIndex2, int offset) {
        try {
            anchorLine3 = lineIndex;
            anchorColumn2 = ((TextLine)lines.get(lineIndex)).cursorPositions[columnIndex];

            int scrollY = scrollView.getScrollY();

            TextLine line = (TextLine)lines.get(anchorLine3);
            int[] lineOffsetWidth = findLineOffset(line, anchorColumn2);
            anchorX = measureLineSegment(line, lineOffsetWidth[0], lineOffsetWidth[1])[0];
            anchorY = rowDistance(anchorLine, anchorColumn, anchorLine3, lineOffsetWidth[0]) * lineHeight
                    + scrollOffset + scrollY;

            if(scrollY < headerHeight)
                anchorY += headerHeight - scrollY;

            line = (TextLine)lines.get(lineIndex2);
            if(columnIndex2 < line.cursorPositions.length - 1) {
                cursorLine = lineIndex2;
                // Set cursor location
                currentLine = line;
                cursorColumn = line.cursorPositions[columnIndex2 + 1];
                caretX = 0;
                caretPixelOffset = currentLine.lineHeights[columnIndex2 + 1];
                columnIndex2++;
            }else if(lineIndex2 < lines.size() - 1) {
                cursorLine = lineIndex2 + 1;
                // Set cursor location
                currentLine = (TextLine)lines.get(cursorLine);
                cursorColumn = 0;
                caretX = 0;
                caretPixelOffset = 0;
                columnIndex2 = 0;
            }else {
                cursorLine = lineIndex2;
                // Set cursor location
                currentLine = line;
                cursorColumn = line.text.length();
                lineOffsetWidth = findLineOffset(line, line.text.length());
                int[] widthResult = measureLineSegment(currentLine, lineOffsetWidth[0], lineOffsetWidth[1]);
                caretX = widthResult[0];
                caretPixelOffset = widthResult[1];
            }

            // Update selection
            selectionEndLine = cursorLine;
            anchorOffset2 = cursorColumn;
            lastColumn = cursorColumn;
            lastX = (float)caretX;

            cursorY += (rowDistance(lineIndex, 0, cursorLine, columnIndex2) - offset) * lineHeight;
        } catch (Throwable error) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(error));
            errorReporter.report();
            changeListener.onError(error);
        }
    }

    // Indent or unindent
    private void applyIndentEdit(int lineIndex, int columnIndex, int lineIndex2, int columnIndex2, boolean flag) {
        try {
            boolean swapped;
            int startLineIndex;
            int startColumn;
            int endLineIndex;
            int endColumn;

            // Check start point is upper than end point
            switch(comparePositions(lineIndex, columnIndex, lineIndex2, columnIndex2)) {
            case 1:
                // Change parameter set
                swapped = true;
                startLineIndex = lineIndex2;
                startColumn = columnIndex2;
                endLineIndex = lineIndex;
                endColumn = columnIndex;
                break;

            default:
                swapped = false;
                startLineIndex = lineIndex;
                startColumn = columnIndex;
                endLineIndex = lineIndex2;
                endColumn = columnIndex2;
                break;
            }

            TextLine startLine = (TextLine)lines.get(startLineIndex);
            TextLine endLine = (TextLine)lines.get(endLineIndex);
            int endLineLength = endLine.text.length();

            int[] startOffsetWidth = findLineOffset(startLine, startColumn);
            int[] endOffsetWidth = findLineOffset(endLine, endColumn);

            int prevContentHeight = contentHeight;

            // Rows from the top of the start line to the row of the second position
            int offsetY = rowDistance(startLineIndex, 0, lineIndex2, swapped ? startOffsetWidth[0] : endOffsetWidth[0]);

            if(flag) {
                // Unindent

                if(startLineIndex != endLineIndex) {
                    // Multi lines
                    StringBuffer indentedText = new StringBuffer();

                    String indentedLineText = startLine.text;
                    boolean handled = false;
                    if(startOffsetWidth[0] == 0 && startColumn == 0 && indentedLineText.length() > 0) {
                        switch(indentedLineText.charAt(0)) {
                        case '\t': {
                            // Break off tabulate
                            indentedText.append(indentedLineText.substring(1));
                            handled = true;
                            break;
                        }
                        case ' ': {
                            // Break off space column
                            int howSpace = indentedLineText.length();
                            int cut = 1;
                            for(int i = 1; i < howSpace; i++) {
                                if(indentedLineText.charAt(i) != ' ') {
                                    cut = i;
                                    break;
                                }
                                if(i >= tabWidth - 1) {
                                    cut = tabWidth;
                                    break;
                                }
                                cut = i + 1;
                            }
                            indentedText.append(indentedLineText.substring(cut));
                            handled = true;
                            break;
                        }
                        default:
                            break;
                        }
                    }
                    if(!handled) {
                        indentedText.append(indentedLineText);
                    }

                    for(int lineIndex3 = startLineIndex + 1; lineIndex3 < endLineIndex; lineIndex3++) {
                        indentedText.append("\n");
                        TextLine indentLine = (TextLine)lines.get(lineIndex3);
                        String lineText = indentLine.text;
                        boolean handled2 = false;
                        if(indentLine.text.length() > 0 && lineText.length() > 0) {
                            switch(lineText.charAt(0)) {
                            case '\t': {
                                // Break off tabulate
                                indentedText.append(lineText.substring(1));
                                handled2 = true;
                                break;
                            }
                            case ' ': {
                                // Break off space column
                                int currentIndexLength = lineText.length();
                                int cut = 1;
                                for(int i = 1; i < currentIndexLength; i++) {
                                    if(lineText.charAt(i) != ' ') {
                                        cut = i;
                                        break;
                                    }
                                    if(i >= tabWidth - 1) {
                                        cut = tabWidth;
                                        break;
                                    }
                                    cut = i + 1;
                                }
                                indentedText.append(lineText.substring(cut));
                                handled2 = true;
                                break;
                            }
                            default:
                                break;
                            }
                        }
                        if(!handled2) {
                            indentedText.append(lineText);
                        }
                    }

                    indentedText.append("\n");

                    handled = false;
                    indentedLineText = endLine.text;
                    if(endLine.text.length() > 0 && endColumn > 0) {
                        switch(indentedLineText.charAt(0)) {
                        case '\t': {
                            // Break off tabulate
                            indentedText.append(indentedLineText.substring(1));
                            handled = true;
                            break;
                        }
                        case ' ': {
                            // Break off space column, only inside the selection
                            int cut = 1;
                            for(int i = 1; i < endColumn; i++) {
                                if(indentedLineText.charAt(i) != ' ') {
                                    cut = i;
                                    break;
                                }
                                if(i >= tabWidth - 1) {
                                    cut = tabWidth;
                                    break;
                                }
                                cut = i + 1;
                            }
                            indentedText.append(indentedLineText.substring(cut));
                            handled = true;
                            break;
                        }
                        default:
                            break;
                        }
                    }

                    if(!handled) {
                        indentedText.append(indentedLineText);
                    }

                    String oldText = copyText(startLineIndex, 0, endLineIndex, endLine.text.length(), true);
                    if(oldText == null) return;
                    int[] changeRange = replaceRange(startLineIndex, 0, endLineIndex, endLine.text.length(), indentedText.toString(), true, true);

                    if(changeRange == null) return;
                    selecting = true;
                    currentLine = (TextLine)lines.get(changeRange[0]);
                    int[] endLineOffsetWidth = findLineOffset(currentLine, changeRange[1]);
                    int startRow = startOffsetWidth[0];
                    TextLine firstLine = (TextLine)lines.get(startLineIndex);
                    if(startRow > firstLine.cursorPositions.length - 1)
                        startRow = firstLine.cursorPositions.length - 1;
                    setCursorPosition(startLineIndex, startRow, endLineIndex, endLineOffsetWidth[0], offsetY);
                    recordEdit(2, selecting, startLineIndex, 0, endLineIndex, endLineLength, changeRange[4], changeRange[5],
                            changeRange[0], changeRange[1], oldText, indentedText.toString());
                    if(changeRange[2] != 0) {
                        if(prevContentHeight < viewHeight && contentHeight < viewHeight)
                            scrollCursorIntoView(cursorLine, endLineOffsetWidth[0], cursorY, true);
                        else
                        if(contentHeight != getHeight())
                            requestLayout();
                        else
                            scrollCursorIntoView(cursorLine, endLineOffsetWidth[0], cursorY, true);
                    }else {
                        scrollCursorIntoView(cursorLine, endLineOffsetWidth[0], cursorY, true);
                    }

                }else {
                    // Single line
                    String indentedLineText = startLine.text;
                    if(startColumn == 0 && endColumn - startColumn > 0) {
                        switch(indentedLineText.charAt(0)) {
                        case '\t': {
                            // Break off tabulate
                            replaceSelection(startLineIndex, 0, startLineIndex, 1, -1, -1, -1, -1, "", true, true);
                            return;
                        }
                        case ' ': {
                            // Break off space column
                            int count = indentedLineText.length();
                            int cut = 1;
                            for(int i = 1; i < count; i++) {
                                if(indentedLineText.charAt(i) != ' ') {
                                    cut = i;
                                    break;
                                }
                                if(i >= tabWidth - 1) {
                                    cut = tabWidth;
                                    break;
                                }
                                cut = i + 1;
                            }
                            replaceSelection(startLineIndex, 0, startLineIndex, cut, -1, -1, -1, -1, "", true, true);
                            return;
                        }
                        default:
                            break;
                        }
                    }
                    setCursorPosition(startLineIndex, 0, startLineIndex, endOffsetWidth[0], endOffsetWidth[0]);
                    updateCursor();
                    postInvalidate(0, scrollView.getScrollY(),
                            bitmap.getWidth(),
                            scrollView.getScrollY() + bitmap.getHeight());
                    notifyCursorMoved();
                }

            }else {
                // Indent

                if(startLineIndex != endLineIndex) {
                    // Multi lines
                    StringBuffer indentedText = new StringBuffer();
                    if(startLine.text.length() > 0) {
                        if(startOffsetWidth[0] == 0) {
                            indentedText.append("\t");
                        }
                    }
                    indentedText.append(startLine.text);

                    for(int lineIndex3 = startLineIndex + 1; lineIndex3 < endLineIndex; lineIndex3++) {
                        indentedText.append("\n");
                        TextLine sourceLine = (TextLine)lines.get(lineIndex3);
                        if(sourceLine.text.length() > 0) {
                            indentedText.append("\t");
                            indentedText.append(sourceLine.text);
                        }
                    }

                    indentedText.append("\n");

                    if(endLine.text.length() > 0) {
                        if(endColumn > 0) {
                            indentedText.append("\t");
                        }
                    }
                    indentedText.append(endLine.text);

                    String oldText = copyText(startLineIndex, 0, endLineIndex, endLine.text.length(), true);
                    if(oldText == null) return;

                    int[] changeRange = replaceRange(startLineIndex, 0, endLineIndex, endLine.text.length(), indentedText.toString(), true, true);
                    if(changeRange == null) return;
                    selecting = true;
                    currentLine = (TextLine)lines.get(changeRange[0]);
                    int[] endLineOffsetWidth = findLineOffset(currentLine, changeRange[1]);
                    setCursorPosition(startLineIndex, startOffsetWidth[0], endLineIndex, endLineOffsetWidth[0], offsetY);
                    recordEdit(2, selecting, startLineIndex, 0, endLineIndex, endLineLength, changeRange[4], changeRange[5],
                            changeRange[0], changeRange[1], oldText, indentedText.toString());
                    updateUndoState();
                    if(changeRange[2] != 0) {
                        if(prevContentHeight < viewHeight && contentHeight < viewHeight)
                            scrollCursorIntoView(cursorLine, endLineOffsetWidth[0], cursorY, true);
                        else
                        if(contentHeight != getHeight())
                            requestLayout();
                        else
                            scrollCursorIntoView(cursorLine, endLineOffsetWidth[0], cursorY, true);
                    }else {
                        scrollCursorIntoView(cursorLine, endLineOffsetWidth[0], cursorY, true);
                    }
                }else {
                    if(startOffsetWidth[0] == endOffsetWidth[0]) {
                        replaceSelection(startLineIndex, startColumn, startLineIndex, endColumn, -1, -1, -1, -1, "\t", true, true);
                    }else if(startOffsetWidth[0] == 0) {
                        String oldText = startLine.text;
                        int[] changeRange = replaceRange(startLineIndex, 0, startLineIndex, endLineLength, "\t" + oldText, true, true);
                        if(changeRange == null) return;
                        selecting = true;
                        currentLine = (TextLine)lines.get(changeRange[0]);
                        int[] endLineOffsetWidth = findLineOffset(currentLine, currentLine.text.length());
                        setCursorPosition(startLineIndex, 0, startLineIndex, endLineOffsetWidth[0], offsetY);
                        recordEdit(2, selecting, startLineIndex, 0, endLineIndex, endLineLength, changeRange[4], changeRange[5],
                                changeRange[0], changeRange[1], oldText, "\t" + oldText);
                        updateUndoState();
                        if(changeRange[2] != 0) {
                            if(prevContentHeight < viewHeight && contentHeight < viewHeight)
                                scrollCursorIntoView(cursorLine, endLineOffsetWidth[0], cursorY, true);
                            else
                            if(contentHeight != getHeight())
                                requestLayout();
                            else
                                scrollCursorIntoView(cursorLine, endLineOffsetWidth[0], cursorY, true);
                        }else {
                            scrollCursorIntoView(cursorLine, endLineOffsetWidth[0], cursorY, true);
                        }
                    }else {
                        setCursorPosition(startLineIndex, startOffsetWidth[0], startLineIndex, endOffsetWidth[0], endOffsetWidth[0] - startOffsetWidth[0]);
                    }
                }
            }
        } catch (Throwable error) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(error));
            errorReporter.report();
            changeListener.onError(error);
        }
    }
}
