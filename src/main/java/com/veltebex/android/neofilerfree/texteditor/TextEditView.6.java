package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;
import java.util.ArrayList;

public class TextEditView extends View implements ViewTreeObserver.OnPreDrawListener {
    protected String text = ""; //$NON-NLS-1$ // text contents
    protected Bitmap bitmap;
    protected Canvas canvas;
    protected TextEditScrollView scrollView;
    protected Handler handler = new Handler();
    protected Paint textPaint;
    protected Paint gutterPaint;
    protected Paint accentPaint;
    protected Paint boldPaint;
    protected Paint bitmapPaint;
    protected Paint fillPaint;
    protected Paint backgroundPaint;
    protected Paint cursorPaint;
    protected int textSize = 18;
    protected int lineHeight = 14;
    protected long textColor = -16777216L;
    protected long color = -5592406L;
    protected long anchorId = -1L;
    protected long lineNumberColor = -1L;
    protected long selectionColor = -13474561L;
    protected long accentColor = -16776961L;
    protected int tabWidth = 4;
    protected float charWidth;
    protected float ideographicWidth;
    protected int wrapWidth;
    protected int contentHeight;
    protected String lineSeparator = Defaults.lineSeparators[0];
    protected int viewWidth;
    protected int viewHeight;

    protected Bitmap cursorBitmap;
    protected Bitmap selectionBitmap;
    protected int pendingTop;
    protected boolean initialLayout;
    protected boolean cursorVisible;
    protected long focusTime;
    public CursorBlinkTask errorReporter;
    protected int lastLineOffset;
    protected int paddingLeft;
    protected int headerHeight;
    protected int bottomPadding;
    protected int minHeight;
    protected int cursorStyle;
    protected String pendingText;
    protected int lastScrollY;
    protected int scrollOffset;
    protected boolean drawValid;
    protected boolean selectionMode;
    protected boolean locked;
    protected int autoScrollDirection;
    protected boolean selecting;
    protected int cursorY;
    protected int caretPixelOffset;
    protected boolean autoIndent;
    protected boolean dragPending;
    protected boolean caretDrag;
    protected boolean initialComposing;
    protected boolean showLineNumbers;
    protected boolean wordWrap;
    protected int matchIndex;
    protected int searchStart;
    protected int composingStart;
    protected int composingEnd;
    protected CharSequence composingText;
    protected boolean blinkReset;
    protected CharStyle[] spans;

    protected boolean composingRestore;
    protected boolean layoutValid;
    protected boolean isEditable;
    protected ErrorHandler changeListener;
    protected int lastColumn;
    protected int caretX;
    protected float lastX;
    protected ArrayList lines; // list of lines
    protected TextLine currentLine;
    protected int cursorLine;
    protected int cursorColumn;
    protected TextEditHelper history;
    protected int editCount2;
    protected int lastClickIndex;
    protected boolean forceModified;
    protected int anchorLine;
    protected int anchorOffset;
    protected int anchorLine2;
    protected int anchorLine3;
    protected int anchorColumn;
    protected int anchorColumn2;
    protected int selectionEndLine;
    protected int anchorOffset2;
    protected int anchorX;
    protected int anchorY;

    // Renders the visible lines, including any selection, into the off-screen bitmap.
    protected final void updateCursor() {
        if (canvas != null && bitmap != null) {
            try {
                cursorVisible = false;
                int scrollY = scrollView.getScrollY();
                anchorLine2 = scrollY;
                int startColumn = 0;
                int endColumn = 0;
                int endLine;
                int startLine;
                if (hasSelection()) {
                    // Sorts the two selection ends so startLine/startColumn is the earlier one; on
                    // a tie of lines (order 0) the smaller column becomes the start, so a backward
                    // drag within one line still draws left to right.
                    int order = comparePositions(anchorLine3, anchorColumn2, selectionEndLine, anchorOffset2);
                    lines.get(anchorLine3);
                    // The selection colour is a packed 0xAARRGGBB value held in a long; each byte
                    // is shifted out, e.g. -13474561 is 0xFF3399FF, giving alpha 255, red 51,
                    // green 153, blue 255.
                    fillPaint.setARGB((int) (selectionColor >> 24 & 0xffL), (int) (selectionColor >> 16 & 0xffL),
                            (int) (selectionColor >> 8 & 0xffL), (int) (selectionColor & 0xffL));
                    switch (order) {
                        case -1:
                            startColumn = anchorColumn2;
                            endColumn = anchorOffset2;
                            startLine = anchorLine3;
                            endLine = selectionEndLine;
                            break;
                        case 1:
                            startColumn = anchorOffset2;
                            endColumn = anchorColumn2;
                            startLine = selectionEndLine;
                            endLine = anchorLine3;
                            break;
                        default:
                            endLine = selectionEndLine;
                            if (anchorColumn2 < anchorOffset2) {
                                startColumn = anchorColumn2;
                                endColumn = anchorOffset2;
                                startLine = endLine;
                                break;
                            }
                            startColumn = anchorOffset2;
                            endColumn = anchorColumn2;
                            startLine = endLine;
                            break;
                    }
                } else {
                    endLine = 0;
                    startLine = 0;
                }
                int bottom = viewHeight;
                // When the viewport reaches past the content minus bottomPadding, the drawable
                // area is clipped. For example, viewHeight 800, scrollY 500, contentHeight 1200
                // and bottomPadding 0 overshoot by 100, so bottom becomes 700.
                if (viewHeight + scrollY > contentHeight - bottomPadding) {
                    bottom -= viewHeight + scrollY - (contentHeight - bottomPadding);
                }
                int top = scrollOffset;
                // While the header is still partly on screen, text starts below the visible part
                // of it. With headerHeight 40 and scrollY 10, 30 pixels are added to top.
                if (scrollY < headerHeight) {
                    top += headerHeight - scrollY;
                }
                // The whole bitmap is cleared first, because rows below the last line or past
                // bottom are not redrawn and would otherwise keep stale pixels.
                canvas.drawRect(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight(), backgroundPaint);
                // anchorLine is the first logical line in view and anchorColumn is its first
                // visible wrapped row, so only rows from anchorColumn onward are drawn for it.
                TextLine firstLine = (TextLine) lines.get(anchorLine);
                int rowCount = firstLine.cursorPositions.length;
                int size = lines.size();
                int visibleRows;
                // The first line can fill the whole viewport on its own. In that case the rows
                // drawn are capped by lastLineOffset from the previous pass and by the rows the
                // line has left.
                if (rowCount - anchorColumn * lineHeight >= bottom) {
                    visibleRows = lastLineOffset - anchorColumn + 1;
                    if (visibleRows > rowCount - anchorColumn) {
                        visibleRows = rowCount - anchorColumn;
                    }
                } else {
                    visibleRows = rowCount - anchorColumn;
                }
                int firstHeight = visibleRows * lineHeight;
                boolean selected = hasSelection();
                // Each line is drawn with a highlight range clipped to the selection. The first
                // line uses startColumn to its end, the last uses 0 to endColumn, lines in between
                // use the full length, and one-line selections use startColumn to endColumn.
                if (selected && anchorLine >= startLine && anchorLine <= endLine) {
                    if (anchorLine == startLine) {
                        if (anchorLine == endLine) {
                            drawTextLine(anchorLine, firstLine, canvas, paddingLeft, top, anchorColumn, visibleRows,
                                    anchorLine == size - 1, true, false, startColumn, endColumn);
                        } else {
                            drawTextLine(anchorLine, firstLine, canvas, paddingLeft, top, anchorColumn, visibleRows,
                                    anchorLine == size - 1, true, true, startColumn, firstLine.text.length());
                        }
                    } else if (anchorLine == endLine) {
                        drawTextLine(anchorLine, firstLine, canvas, paddingLeft, top, anchorColumn, visibleRows,
                                anchorLine == size - 1, true, false, 0, endColumn);
                    } else {
                        drawTextLine(anchorLine, firstLine, canvas, paddingLeft, top, anchorColumn, visibleRows,
                                anchorLine == size - 1, true, true, 0, firstLine.text.length());
                    }
                } else {
                    drawTextLine(anchorLine, firstLine, canvas, paddingLeft, top, anchorColumn, visibleRows,
                            anchorLine == size - 1, false, false, 0, 0);
                }
                int y = top + firstHeight;
                if (y < bottom) {
                    int lineCount = lines.size();
                    boolean reachedBottom = false;
                    for (int index = anchorLine + 1; index < lineCount; index++) {
                        TextLine line = (TextLine) lines.get(index);
                        int rows = line.cursorPositions.length;
                        int height = lineHeight * rows;
                        // Where this line crosses bottom, only the rows that fit are kept.
                        // anchorOffset and lastLineOffset then record the last visible line and
                        // row for later cursor and scroll logic.
                        if (y + height >= bottom) {
                            rows -= (y + height - bottom) / lineHeight;
                            anchorOffset = index;
                            lastLineOffset = rows - 1;
                            reachedBottom = true;
                        }
                        if (selected && index >= startLine && index <= endLine) {
                            if (index == startLine) {
                                if (index == endLine) {
                                    drawTextLine(index, line, canvas, paddingLeft, y, 0, rows, index == size - 1, true,
                                            false, startColumn, endColumn);
                                } else {
                                    drawTextLine(index, line, canvas, paddingLeft, y, 0, rows, index == size - 1, true,
                                            true, startColumn, line.text.length());
                                }
                            } else if (index == endLine) {
                                drawTextLine(index, line, canvas, paddingLeft, y, 0, rows, index == size - 1, true,
                                        false, 0, endColumn);
                            } else {
                                drawTextLine(index, line, canvas, paddingLeft, y, 0, rows, index == size - 1, true,
                                        true, 0, line.text.length());
                            }
                        } else {
                            drawTextLine(index, line, canvas, paddingLeft, y, 0, rows, index == size - 1, false, false,
                                    0, 0);
                        }
                        if (reachedBottom) {
                            break;
                        }
                        y += lineHeight * rows;
                    }
                    // The loop ran out of lines before reaching bottom, so the last visible
                    // position is the final row of the final line.
                    if (!reachedBottom) {
                        anchorOffset = lineCount - 1;
                        lastLineOffset = ((TextLine) lines.get(anchorOffset)).cursorPositions.length - 1;
                    }
                    return;
                }
                // This is reached only when the first line alone fills the view. Its own row range
                // then marks the end of the visible area.
                anchorOffset = anchorLine;
                lastLineOffset = anchorColumn + visibleRows;
            } catch (Throwable t) {
                Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
                errorReporter.pause();
                changeListener.handleError(t);
            }
        }
    }

    protected final void invalidateLayout() {
        // Both flags are set together so that the next layout pass rebuilds line wrapping and the
        // next draw repaints the bitmap.
        layoutValid = true;
        initialLayout = true;
        drawValid = false;
        requestLayout();
    }

    protected final void redrawVisible() {
        updateCursor();
        // Invalidation covers only the bitmap-sized strip at the current scroll position.
        // updateCursor must run first, so the bitmap already holds the new frame when it is
        // posted.
        postInvalidate(0, scrollView.getScrollY(), bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
    }

    protected final String getLineSeparator() {
        return lineSeparator;
    }

    protected final void clearLines() {
        lines.clear();
        // The old list is dropped before the collection hint so that a large file's lines can be
        // reclaimed before the new list grows.
        lines = null;
        System.gc();
        lines = new ArrayList();
    }

    protected final void resetView() {
        cursorVisible = true;
        scrollView.scrollTo(0, 0);
        notifyCursorMoved();
        // This requires at least one line in lines, because index 0 is read with no check.
        currentLine = (TextLine) lines.get(0);
        // If the scroll view has not been measured yet (width 0), the layout is flagged for a full
        // rebuild once a size is known.
        if (scrollView.viewWidth == 0) {
            layoutValid = true;
        }
        requestLayout();
    }

    public final int getLineCount() {
        return lines.size();
    }

    public final int getCursorLine() {
        return cursorLine;
    }

    public final int getCursorColumn() {
        return cursorColumn;
    }

    protected final int getTabWidth() {
        return tabWidth;
    }

    protected final int getLeftMargin() {
        return paddingLeft;
    }

    protected final int getLastScrollY() {
        return lastScrollY;
    }

    protected final int getCursorStyle() {
        return cursorStyle;
    }

    protected final String getPendingText() {
        return pendingText;
    }

    protected final void applyTypeface() {
        // Typefaces are cleared first so that every branch below sets all three paints from the
        // same base.
        textPaint.setTypeface(null);
        boldPaint.setTypeface(null);
        gutterPaint.setTypeface(null);
        // cursorStyle selects the font here: 0 default, 1 bold, 3 sans serif, 4 serif, 9999 a font
        // file at pendingText, and any other value monospace.
        switch (cursorStyle) {
        case 0:
            textPaint.setTypeface(Typeface.DEFAULT);
            boldPaint.setTypeface(Typeface.DEFAULT);
            gutterPaint.setTypeface(Typeface.DEFAULT);
            break;
        case 1:
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            boldPaint.setTypeface(Typeface.DEFAULT_BOLD);
            gutterPaint.setTypeface(Typeface.DEFAULT_BOLD);
            break;
        case 3:
            textPaint.setTypeface(Typeface.SANS_SERIF);
            boldPaint.setTypeface(Typeface.SANS_SERIF);
            gutterPaint.setTypeface(Typeface.SANS_SERIF);
            break;
        case 4:
            textPaint.setTypeface(Typeface.SERIF);
            boldPaint.setTypeface(Typeface.SERIF);
            gutterPaint.setTypeface(Typeface.SERIF);
            break;
        case 9999:
            // font loaded from the file path in pendingText
            if (pendingText == null || pendingText.length() == 0) {
                textPaint.setTypeface(Typeface.MONOSPACE);
                boldPaint.setTypeface(Typeface.MONOSPACE);
                gutterPaint.setTypeface(Typeface.MONOSPACE);
            } else {
                try {
                    File file = new File(pendingText);
                    if (file.exists()) {
                        Typeface tf = Typeface.createFromFile(file);
                        textPaint.setTypeface(tf);
                        boldPaint.setTypeface(tf);
                        gutterPaint.setTypeface(tf);
                    } else {
                        pendingText = null;
                        textPaint.setTypeface(Typeface.MONOSPACE);
                        boldPaint.setTypeface(Typeface.MONOSPACE);
                        gutterPaint.setTypeface(Typeface.MONOSPACE);
                    }
                } catch (Throwable t) {
                    Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
                    pendingText = null;
                    textPaint.setTypeface(Typeface.MONOSPACE);
                    boldPaint.setTypeface(Typeface.MONOSPACE);
                    gutterPaint.setTypeface(Typeface.MONOSPACE);
                }
            }
            break;
        default:
            textPaint.setTypeface(Typeface.MONOSPACE);
            boldPaint.setTypeface(Typeface.MONOSPACE);
            gutterPaint.setTypeface(Typeface.MONOSPACE);
            break;
        }
    }

    protected final int getTextSize() {
        return textSize;
    }

    protected final void createCursorBitmap() {
        try {
            // The previous bitmap is recycled before it is replaced, so native memory is not held
            // until finalization.
            if (cursorBitmap != null) {
                cursorBitmap.recycle();
                cursorBitmap = null;
            }
            cursorBitmap = Bitmap.createBitmap((int) Math.round(charWidth), lineHeight, Bitmap.Config.ARGB_4444);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(1.0f);
            paint.setColor(Color.argb((int) ((accentColor >> 24) & 0xFF),
                    (int) ((accentColor >> 16) & 0xFF),
                    (int) ((accentColor >> 8) & 0xFF),
                    (int) ((accentColor >> 0) & 0xFF)));
            paint.setStyle(Paint.Style.FILL);
            Canvas canvas = new Canvas(cursorBitmap);
            float w = charWidth / 2f;
            // The arrow glyph is two thirds of the line height, using integer division first. With
            // lineHeight 14, 14/3 is 4, so h is 8 and y is (14-8)/3*2, which is 4.
            float h = (float) (lineHeight / 3) * 2;
            float y = (float) (lineHeight - h) / 3f * 2;
            // The glyph is a vertical stem at mid-width with two diagonals meeting at its foot,
            // forming a down arrow one character wide.
            canvas.drawLine(w, y, w, y + h, paint);
            canvas.drawLine(0, y + h / 2f, w, y + h, paint);
            canvas.drawLine(charWidth, y + h / 2f, w, y + h, paint);
        } catch (Throwable t) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
            errorReporter.pause();
            changeListener.handleError(t);
        }
    }

    protected final void createSelectionBitmap() {
        try {
            if (selectionBitmap != null) {
                selectionBitmap.recycle();
                selectionBitmap = null;
            }
            // The square outline is 80% of an ideographic character width and centred in a cell of
            // that width and one line height.
            int size = (int) Math.round(ideographicWidth * 0.8);
            selectionBitmap = Bitmap.createBitmap((int) Math.round(ideographicWidth), lineHeight,
                    Bitmap.Config.ARGB_4444);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(1.0f);
            paint.setColor(Color.argb((int) ((color >> 24) & 0xFF),
                    (int) ((color >> 16) & 0xFF),
                    (int) ((color >> 8) & 0xFF),
                    (int) ((color >> 0) & 0xFF)));
            paint.setStyle(Paint.Style.STROKE);
            Canvas canvas = new Canvas(selectionBitmap);
            float y = (float) (lineHeight - size) / 2f;
            float x = (ideographicWidth - size) / 2f;
            canvas.drawRect(x, y, x + size, y + size, paint);
        } catch (Throwable t) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
            errorReporter.pause();
            changeListener.handleError(t);
        }
    }

    protected final long getTextColor() {
        return textColor;
    }

    protected final long getColor() {
        return color;
    }

    protected final long getAnchorId() {
        return anchorId;
    }

    protected final long getAccentColor() {
        return accentColor;
    }

    protected final long getLineNumberColor() {
        return lineNumberColor;
    }

    protected final long getSelectionColor() {
        return selectionColor;
    }

    protected void scheduleBlink() {
        // A read-only view stops any pending blink. An editable one lazily creates the task and
        // reposts it half a second after focusTime, removing any earlier post so only one is
        // queued.
        if (!isEditable) {
            if (errorReporter != null) {
                errorReporter.removeCallbacks(errorReporter);
            }
        } else {
            if (errorReporter == null) {
                errorReporter = new CursorBlinkTask(this);
            }
            errorReporter.removeCallbacks(errorReporter);
            errorReporter.postAtTime(errorReporter, focusTime + 500);
        }
    }

    public final void moveCursorTo(int index) {
        placeCursor(cursorLine, cursorColumn, index, 0);
    }

    public final void selectTo(int startLine, int startColumn, int endLine, int endColumn) {
        try {
            selecting = true;
            blinkReset = true;
            scheduleBlink();
            dragPending = false;
            resetTimers();
            TextLine line2 = (TextLine) lines.get(endLine);
            // Each result pair holds the wrapped row index first and then that row's offset. Row
            // indices drive the vertical caret move of diff times lineHeight.
            int[] index = findLineOffset(line2, endColumn);
            int[] curIndex = findLineOffset(currentLine, cursorColumn);
            int diff = rowDistance(cursorLine, curIndex[0], endLine, index[0]);
            cursorY += diff * lineHeight;
            if (cursorLine != endLine) {
                cursorLine = endLine;
                currentLine = line2;
            }
            anchorLine3 = startLine;
            anchorColumn2 = startColumn;
            int oy = scrollView.getScrollY();
            line2 = (TextLine) lines.get(anchorLine3);
            index = findLineOffset(line2, anchorColumn2);
            anchorX = measureLineSegment(line2, index[0], index[1])[0];
            // The anchor's screen Y is computed from the first visible row. The header offset is
            // added while the header is still partly scrolled into view.
            diff = rowDistance(anchorLine, anchorColumn, anchorLine3, index[0]);
            anchorY = oy + scrollOffset + (diff * lineHeight);
            if (oy < headerHeight) {
                anchorY += headerHeight - oy;
            }
            selectionEndLine = cursorLine;
            cursorColumn = endColumn;
            anchorOffset2 = endColumn;
            curIndex = findLineOffset(currentLine, cursorColumn);
            // lastColumn is the caret's column within its wrapped row, kept so that vertical moves
            // can aim for the same row position.
            lastColumn = cursorColumn - currentLine.cursorPositions[curIndex[0]];
            int[] size = measureLineSegment(currentLine, curIndex[0], curIndex[1]);
            caretX = size[0];
            lastX = caretX;
            caretPixelOffset = size[1];
            scrollCursorIntoView(cursorLine, curIndex[0], cursorY, true);
            notifyCursorMoved();
            updateUndoState();
            drawValid = true;
        } catch (Throwable t) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
            errorReporter.pause();
            changeListener.handleError(t);
        }
    }

    protected final void setPaintColor(long c) {
        textColor = c;
        textPaint.setARGB((int) ((c >> 24) & 0xFF), (int) ((c >> 16) & 0xFF), (int) ((c >> 8) & 0xFF),
                (int) ((c >> 0) & 0xFF));
    }

    protected final void startBlinking(Context context) {
        if (history == null) {
            history = new TextEditHelper(context);
        }
        errorReporter.resume();
        focusTime = SystemClock.uptimeMillis();
        scheduleBlink();
    }

    protected void attachScrollView(TextEditScrollView scrollView) {
        this.scrollView = scrollView;
        scrollView.setFillViewport(true);
        int width = scrollView.getVerticalScrollbarWidth();
        // A right margin of at least the scrollbar width plus 2 pixels is reserved so that wrapped
        // text does not run under the scrollbar.
        if (lastScrollY <= width) {
            lastScrollY = width + 2;
            wrapWidth = scrollView.viewWidth - paddingLeft - lastScrollY;
        }
        minHeight = this.scrollView.getVerticalFadingEdgeLength();
    }

    protected final void saveState(ViewState state) {
        state.scrollY = scrollView.getScrollY();
        state.headerHeight = headerHeight;
        state.bottomPadding = bottomPadding;
        state.lineHeight = lineHeight;
        state.charWidth = charWidth;
        state.ideographicWidth = ideographicWidth;
        state.viewWidth = viewWidth;
        state.viewHeight = viewHeight;
        state.contentHeight = contentHeight;
        // The line list is stored by reference, not copied, so the saved state shares the live
        // lines.
        state.lines = lines;
        state.cursorLine = cursorLine;
        state.cursorColumn = cursorColumn;
        state.anchorLine = anchorLine;
        state.scrollOffset = scrollOffset;
        state.anchorColumn = anchorColumn;
        state.anchorOffset = anchorOffset;
        state.lastLineOffset = lastLineOffset;
        state.anchorLine2 = anchorLine2;
        state.lastColumn = lastColumn;
        state.lastX = lastX;
        state.caretX = caretX;
        state.cursorY = cursorY;
        state.anchorLine3 = anchorLine3;
        state.anchorColumn2 = anchorColumn2;
        state.selectionEndLine = selectionEndLine;
        state.anchorOffset2 = anchorOffset2;
        state.anchorX = anchorX;
        state.anchorY = anchorY;
        state.selecting = selecting;
        state.caretPixelOffset = caretPixelOffset;
        state.wrapWidth = wrapWidth;
        state.editCount2 = editCount2;
        state.lastClickIndex = lastClickIndex;
        state.forceModified = forceModified;
    }

    protected final void setErrorHandler(ErrorHandler handler) {
        this.changeListener = handler;
    }

    protected final void setComposingText(CharSequence text) {
        try {
            locked = false;
            notifySelection();
            resetTimers();
            if (composingText != null && composingText.length() > 0) {
                int oldLen = composingText.length();
                int newLen = text.length();
                selecting = false;
                // When the new composing text is a prefix of the old one, only the dropped tail is
                // deleted or the line is rewrapped. Otherwise the whole old span is replaced by
                // the committed text.
                if (oldLen >= newLen && composingText.subSequence(0, newLen).equals(text)) {
                    recordEdit(0, false, cursorLine, composingStart, cursorLine, composingStart, cursorLine,
                            composingStart, cursorLine, composingStart + newLen, text.toString(), ""); //$NON-NLS-1$
                    if (oldLen > newLen) {
                        setSelectionRange(cursorLine, composingStart + newLen, cursorLine, composingEnd, -1, -1, -1, -1, true, false, true, false);
                    } else {
                        layoutLine(currentLine, textPaint, wrapWidth, true, false, true);
                    }
                } else {
                    setSelectionRange(cursorLine, composingStart, cursorLine, composingEnd, -1, -1, -1, -1, true, false, true, false);
                    moveCursor(cursorLine, composingStart, -1, -1, -1, -1, text.toString(), false, true);
                }
            } else if (text == null || text.length() <= 0) {
                selecting = false;
            } else {
                searchStart = cursorLine;
                composingStart = cursorColumn;
                composingEnd = cursorColumn + text.length();
                if (hasSelection()) {
                    // A lone tab typed over a selection indents the selected lines instead of
                    // replacing them.
                    if (text.equals("\t")) { //$NON-NLS-1$
                        applyIndentEdit(anchorLine3, anchorColumn2, selectionEndLine, anchorOffset2, false);
                        updateUndoState();
                    } else {
                        replaceRange(anchorLine3, anchorColumn2, selectionEndLine, anchorOffset2, -1, -1, -1, -1, text.toString(), true, true);
                        updateUndoState();
                    }
                } else {
                    selecting = false;
                    moveCursor(cursorLine, cursorColumn, -1, -1, -1, -1, text.toString(), false, true);
                }
            }
            if (selectionMode) {
                selectionMode = false;
                notifyChanged();
            }
            composingText = null;
            // When composing did not restore the caret, its Y is rebuilt from the row delta since
            // composition began. One extra line is added if the text started exactly at a wrap
            // boundary.
            if (!composingRestore) {
                int[] old = findLineOffset(currentLine, cursorColumn - text.length());
                int[] index = findLineOffset(currentLine, cursorColumn);
                int[] size = measureLineSegment(currentLine, index[0], index[1]);
                caretX = size[0];
                caretPixelOffset = size[1];
                cursorY = ((index[0] - old[0]) * lineHeight) + matchIndex;
                if (old[0] > 0 && currentLine.cursorPositions[old[0]] == cursorColumn - text.length()) {
                    cursorY += lineHeight;
                }
                scrollCursorIntoView(cursorLine, index[0], cursorY, true);
            }
            composingDirty = false;
            composingRestore = true;
            blinkReset = true;
            scheduleBlink();
            postInvalidate(0, scrollView.getScrollY(), bitmap.getWidth(),
                    scrollView.getScrollY() + bitmap.getHeight());
        } catch (Throwable t) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
            errorReporter.pause();
            changeListener.handleError(t);
        }
    }

    protected boolean composingDirty;

    protected final void setComposingSpans(CharSequence text, int cursorPosition) {
        try {
            resetTimers();
            // A plain CharSequence carries no styling, so the per-character style array is
            // emptied.
            if (!(text instanceof Spannable)) {
                spans = new CharStyle[0];
                composingRestore = true;
                composingDirty = false;
            } else {
                Spannable spannable = (Spannable) text;
                int length = text.length();
                // One CharStyle is kept per composing character, and every span's range is painted
                // onto it. Later spans of the same kind overwrite earlier ones for the same
                // characters.
                spans = new CharStyle[length];
                for (int i = 0; i < length; i++) {
                    spans[i] = new CharStyle(this);
                }
                Object[] objects = spannable.getSpans(0, text.length(), ParcelableSpan.class);
                int count = objects.length;
                for (int i = 0; i < count; i++) {
                    int start = spannable.getSpanStart(objects[i]);
                    int end = spannable.getSpanEnd(objects[i]);
                    if (objects[i] instanceof UnderlineSpan) {
                        for (int j = start; j < end; j++) {
                            spans[j].underline = true;
                        }
                    } else if (objects[i] instanceof ForegroundColorSpan) {
                        ForegroundColorSpan span = (ForegroundColorSpan) objects[i];
                        for (int j = start; j < end; j++) {
                            spans[j].foreground = span.getForegroundColor();
                        }
                    } else if (objects[i] instanceof BackgroundColorSpan) {
                        BackgroundColorSpan span = (BackgroundColorSpan) objects[i];
                        for (int j = start; j < end; j++) {
                            spans[j].background = span.getBackgroundColor();
                        }
                    }
                }
                // A single span is treated as a plain composing state. An empty text or a caret at
                // 0 decides whether the caret is restored to the end of the composition.
                if (count == 1) {
                    composingDirty = false;
                    if (text == null || text.length() <= 0 || cursorPosition != 0) {
                        composingRestore = true;
                    } else {
                        composingRestore = false;
                    }
                } else {
                    composingDirty = true;
                }
            }
            // An active non-empty selection is deleted before composing starts. An empty composing
            // text over a selection just ends the composition and leaves the selection in place.
            if (selecting && comparePositions(anchorLine3, anchorColumn2, selectionEndLine, anchorOffset2) != 0) {
                if (text == null || text.length() == 0) {
                    locked = false;
                    composingText = null;
                    return;
                }
                setSelectionRange(anchorLine3, anchorColumn2, selectionEndLine, anchorOffset2, -1, -1, -1, -1, true,
                        true, true, false);
                selecting = false;
            }
            if (selectionMode) {
                selectionMode = false;
                notifyChanged();
            }
            selecting = false;
            updateUndoState();
            dragPending = false;
            int oldComposingStart = composingStart;
            int oldComposingEnd = composingEnd;
            int[] index = findLineOffset(currentLine, cursorColumn);
            searchStart = cursorLine;
            int column = cursorColumn;
            if (text.length() == 0) {
                locked = false;
            } else {
                locked = true;
            }
            int[] size;
            // An ongoing composition replaces its old range in place. A new one inserts at the
            // caret, and composingStart/composingEnd then bracket the inserted text.
            if (composingText != null) {
                if (composingRestore) {
                    column = composingStart + text.length();
                    composingEnd = column;
                } else {
                    if (composingStart != cursorColumn) {
                        column = composingStart;
                    }
                    composingEnd = composingStart + text.length();
                }
                composingText = text;
                size = replaceText(searchStart, oldComposingStart, searchStart, oldComposingEnd, text.toString(), true, true);
                if (size == null) {
                    return;
                }
            } else {
                composingStart = cursorColumn;
                column = composingStart + text.length();
                composingEnd = column;
                matchIndex = cursorY;
                composingText = text;
                size = replaceText(searchStart, cursorColumn, searchStart, cursorColumn, text.toString(), true, true);
                int[] lines = currentLine.cursorPositions;
                // Inserting right at a wrap boundary moves the stored baseline up one line, so
                // later caret Y values match the row the text landed on.
                if (cursorColumn > 0 && size[5] == lines[index[0]] - 1) {
                    matchIndex -= lineHeight;
                }
            }
            if (text.length() == 0) {
                composingText = null;
                composingDirty = false;
            }
            notifySelection();
            int[] offset = findLineOffset(currentLine, column);
            int[] measured = measureLineSegment(currentLine, offset[0], offset[1]);
            caretX = measured[0];
            caretPixelOffset = measured[1];
            cursorColumn = column;
            lastColumn = cursorColumn;
            lastX = caretX;
            if (!composingRestore) {
                cursorY = matchIndex;
            } else {
                cursorY += size[3] * lineHeight;
            }
            notifyCursorMoved();
            // A nonzero size[2] means the edit changed layout height, so a full layout is
            // requested instead of just scrolling to the caret.
            if (size[2] != 0) {
                requestLayout();
            } else {
                if (!composingDirty) {
                    blinkReset = true;
                    scheduleBlink();
                }
                scrollCursorIntoView(cursorLine, offset[0], cursorY, true);
            }
        } catch (Throwable t) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
            errorReporter.pause();
            changeListener.handleError(t);
        }
    }

    protected final void setText(String text) {
        this.text = text;
    }

    protected final void setFileHistory(String path, Context context) {
        if (history == null) {
            history = new TextEditHelper(context);
        }
        history.setPath(path);
    }

}
