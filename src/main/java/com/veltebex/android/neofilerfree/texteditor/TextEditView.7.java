package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import com.veltebex.android.util.ExceptionFormatter;
import java.util.ArrayList;
import java.util.HashMap;

public class TextEditView extends View implements ViewTreeObserver.OnPreDrawListener {
  protected Bitmap bitmap;
  protected Canvas canvas;
  protected TextEditScrollView scrollView;
  public PeriodicRedrawHandler errorReporter;
  protected float charWidth;
  protected float ideographicWidth;
  protected int contentHeight;
  protected String text = "";
  protected Handler handler = new Handler();
  protected int fontSize = 18;
  protected int lineHeight = 14;
  protected long color = -5592406L;
  protected long anchorId = -1L;
  protected long selectionColor = -13474561L;
  protected long cursorColor = -65536L;
  protected long backgroundColor = -1510658L;
  protected int viewWidth;
  protected int viewHeight;
  protected boolean inputBlocked;
  protected int renderFlags;
  protected boolean selectionMode;
  protected boolean caretDrag;
  protected boolean autoScroll;
  protected ErrorHandler changeListener;
  protected boolean blinkReset;
  protected ArrayList lines;
  protected HashMap spanMap;
  protected int cursorLine;
  protected int cursorColumn;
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
  protected int anchorLine3;
  protected int anchorColumn2;
  protected int selectionEndLine;
  protected int anchorOffset2;
  protected int anchorX;
  protected int anchorY;
  protected int pageScrollRange;
  protected boolean selecting;
  protected int caretPixelOffset;
  protected CharSequence composingText;
  protected boolean locked;
  protected boolean composingDirty;
  protected boolean composingRestore;
  protected int composingStart;
  protected int composingEnd;
  protected boolean altLeftHeld;
  protected boolean actionMenuVisible;
  protected boolean isMeasuring;
  protected boolean altOneShot;
  protected boolean isTouching;
  protected boolean editMode;
  protected boolean isDirty;
  protected int headerHeight;
  protected int bottomPadding;
  protected int wrapWidth;
  protected int leftInset;
  protected int bottomMargin;
  protected boolean layoutValid;
  protected boolean initialLayout;
  protected boolean drawValid;
  protected boolean isEnterPressed;
  protected int dragStart;
  protected int dragEnd;
  protected boolean canUndo;
  protected boolean autoCapEnabled;
  protected String fontFamily;
  protected String replaceText;
  protected int editCount2;
  protected EditCommandDatabase history;
  protected int lastClickIndex;
  protected boolean forceModified;
  protected boolean disabled;
  protected InputMethodHelper imeHelper;
  protected TextLine currentLine;
  protected CaretController caret;
  protected GestureHelper gestureHelper;
  protected CaretHelper caretHelper;
  protected ClipboardManager clipboard;
  protected Paint gutterPaint;

  protected final void setSpanMap(HashMap spanMap2) {
    spanMap = spanMap2;
  }

  protected final void setAutoScroll(boolean autoScroll2) {
    autoScroll = autoScroll2;
  }

  protected final boolean scrollCursorIntoView(int line, int offset, int cursorYPos, boolean forceScroll) {
    boolean changed = false;
    try {
      int oldScroll = scrollView.getScrollY();
      if (oldScroll <= headerHeight) {
        scrollOffset = 0;
      } else {
        // Negative remainder of the scroll below the header, so the row grid can be drawn partly
        // above the top edge. Example: scrollY 100, headerHeight 20, lineHeight 14 gives (80 % 14)
        // = 10, so scrollOffset is -10.
        scrollOffset = -((oldScroll - headerHeight) % lineHeight);
      }
      // the view is too small to keep the top and bottom margins free
      boolean fillView = leftInset + bottomMargin + lineHeight >= viewHeight;
      // The cursor row counts as visible only if it is below the top inset. When fillView is set,
      // any row at or below the scroll position is enough.
      if (cursorYPos >= oldScroll && (fillView || cursorYPos >= leftInset + oldScroll)) {
        int viewBottom = viewHeight + oldScroll;
        int cursorBottom = lineHeight + cursorYPos;
        // The bottom is checked the same way, keeping bottomMargin pixels free under the cursor
        // row unless the view is too small for margins.
        if (cursorBottom <= viewBottom && (fillView || cursorBottom <= viewBottom - bottomMargin)) {
          updateVisibleRange(line, offset, cursorYPos);
          if (forceScroll) {
            updateCursor();
          }
          postInvalidate(0, scrollView.getScrollY(), bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
          notifyCursorMoved();
        } else {
          // Scrolls down just far enough that the cursor row ends bottomMargin above the view
          // bottom.
          int newScroll = cursorBottom - (viewBottom - bottomMargin) + oldScroll;
          // Clamps to the last scroll position. This also snaps there when the leftover space
          // below would be no more than bottomMargin.
          if (newScroll >= contentHeight - viewHeight || contentHeight - (viewHeight + newScroll) <= bottomMargin) {
            newScroll = contentHeight - viewHeight;
          }
          // Only a downward move scrolls. If the clamp left the position at or above oldScroll,
          // the view stays put and is just redrawn.
          if (oldScroll < newScroll) {
            scrollView.scrollTo(0, newScroll);
            changed = true;
          } else {
            if (forceScroll) {
              updateVisibleRange(line, offset, cursorYPos);
              updateCursor();
            }
            postInvalidate(0, scrollView.getScrollY(), bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
            notifyCursorMoved();
          }
        }
      } else {
        // This simplifies to cursorYPos - leftInset, so the cursor row lands leftInset pixels
        // below the top edge.
        int newScroll2 = oldScroll - (leftInset + oldScroll - cursorYPos);
        // Snaps to the very top when the target is at or above 0, or when it is within one row of
        // the header. This keeps a partly shown header from being left in view.
        if (newScroll2 <= 0 || headerHeight + newScroll2 < lineHeight) {
          newScroll2 = 0;
        }
        // A changed scroll position drives the redraw through the scroll view. Otherwise the view
        // is redrawn and listeners are notified here.
        if (newScroll2 != oldScroll) {
          scrollView.scrollTo(0, newScroll2);
          changed = true;
        } else {
          if (forceScroll) {
            updateVisibleRange(line, offset, cursorYPos);
            updateCursor();
          }
          postInvalidate(0, scrollView.getScrollY(), bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
          notifyCursorMoved();
        }
      }
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      errorReporter.pause();
      changeListener.onError(t);
    }
    return changed;
  }

  public final boolean moveCursorVertical(boolean select, boolean ctrlHeld) {
    blinkReset = true;
    restartCursorBlink();
    resetTimers();
    caretDrag = false;
    if (!select && !editMode && !selectionMode) {
      if (selecting) {
        selecting = false;
      }
    } else {
      // The anchor is fixed once when a selection starts. Later moves only update the selection
      // end.
      if (!selecting) {
        anchorLine3 = cursorLine;
        anchorColumn2 = cursorColumn;
        selectionEndLine = cursorLine;
        anchorOffset2 = cursorColumn;
        anchorX = caretX;
        anchorY = cursorY;
        selecting = true;
      }
      if (!altLeftHeld) {
        actionMenuVisible = false;
      }
      if (!isMeasuring) {
        editMode = false;
      }
      isTouching = false;
      altOneShot = false;
      isDirty = false;
      notifyStateChanged();
    }
    // The cursor goes to the start of its wrapped row, and the caret is reset to column X 0.
    if (!ctrlHeld && !isDirty) {
      int[] r = findLineOffset(currentLine, cursorColumn);
      cursorColumn = currentLine.cursorPositions[r[0]];
      caretX = 0;
      caretPixelOffset = currentLine.lineHeights[r[0]];
      if (selecting) {
        selectionEndLine = cursorLine;
        anchorOffset2 = cursorColumn;
      }
      scrollCursorIntoView(cursorLine, r[0], cursorY, true);
      notifyCursorMoved();
    } else {
      if ((select || editMode || selectionMode) && !selecting) {
        anchorLine3 = cursorLine;
        anchorColumn2 = cursorColumn;
        selectionEndLine = cursorLine;
        anchorOffset2 = cursorColumn;
        anchorX = caretX;
        anchorY = cursorY;
        selecting = true;
      }
      placeCursor(cursorLine, cursorColumn, 0, 0);
      if (!altLeftHeld) {
        actionMenuVisible = false;
      }
      if (!isMeasuring) {
        editMode = false;
      }
      isTouching = false;
      altOneShot = false;
      isDirty = false;
      notifyStateChanged();
    }
    updateUndoState();
    return true;
  }

  public final boolean pageCursor(boolean select, boolean stickyPageSelect, boolean ctrlHeld) {
    blinkReset = true;
    restartCursorBlink();
    resetTimers();
    caretDrag = false;
    if (!ctrlHeld && !isDirty) {
      if (!select && !actionMenuVisible) {
        boolean scroll;
        if (!stickyPageSelect && !editMode && !selectionMode) {
          if (selecting) {
            selecting = false;
            scroll = true;
          } else {
            scroll = false;
          }
        } else {
          if (!selecting) {
            anchorLine3 = cursorLine;
            anchorColumn2 = cursorColumn;
            selectionEndLine = cursorLine;
            anchorOffset2 = cursorColumn;
            anchorX = caretX;
            anchorY = cursorY;
            selecting = true;
          }
          if (!altLeftHeld) {
            actionMenuVisible = false;
          }
          if (!isMeasuring) {
            editMode = false;
          }
          isTouching = false;
          altOneShot = false;
          isDirty = false;
          notifyStateChanged();
          scroll = true;
        }
        int[] r = findLineOffset(currentLine, cursorColumn);
        // A row delta of -1 moves up one wrapped row. A non-zero result[2] means no row was
        // available above, so only scrolling happens.
        int[] result = movePosition(cursorLine, r[0], -1);
        if (result != null) {
          if (result[2] != 0) {
            scrollCursorIntoView(cursorLine, result[1], cursorY, scroll);
            updateUndoState();
          } else {
            if (cursorLine != result[0]) {
              cursorLine = result[0];
              currentLine = (TextLine) lines.get(cursorLine);
            }
            // The previous column and X are reused so the caret keeps its horizontal position
            // across rows.
            int[] r2 = hitTestX(currentLine, result[1], lastColumn, lastX);
            if (r2 != null) {
              cursorColumn = r2[0];
              caretX = r2[1];
              caretPixelOffset = r2[2];
              cursorY -= lineHeight;
              if (selecting) {
                selectionEndLine = cursorLine;
                anchorOffset2 = cursorColumn;
              }
              scrollCursorIntoView(cursorLine, result[1], cursorY, scroll);
              notifyCursorMoved();
              updateUndoState();
            }
          }
        }
      } else {
        if ((stickyPageSelect || editMode || selectionMode) && !selecting) {
          anchorLine3 = cursorLine;
          anchorColumn2 = cursorColumn;
          anchorX = caretX;
          anchorY = cursorY;
          selecting = true;
        }
        // jump to the very start of the text
        int[] r = findLineOffset(currentLine, cursorColumn);
        // Rows from the cursor to position 0,0 are counted first, so cursorY can be moved before
        // cursorLine is reset.
        int rows = rowDistance(cursorLine, r[0], 0, 0);
        cursorLine = 0;
        cursorColumn = 0;
        currentLine = (TextLine) lines.get(cursorLine);
        cursorY += rows * lineHeight;
        caretX = 0;
        caretPixelOffset = 0;
        selectionEndLine = cursorLine;
        anchorOffset2 = cursorColumn;
        scrollCursorIntoView(cursorLine, 0, cursorY, !selecting);
        if (!altLeftHeld) {
          actionMenuVisible = false;
        }
        if (!isMeasuring) {
          editMode = false;
        }
        isTouching = false;
        altOneShot = false;
        isDirty = false;
        notifyStateChanged();
        notifyCursorMoved();
        updateUndoState();
      }
    } else {
      // Scrolls up one row, first aligning a partly hidden row to the row grid. Near the top it
      // goes straight to 0.
      int scrollY = scrollView.getScrollY();
      if (scrollY <= lineHeight + headerHeight) {
        scrollView.scrollTo(0, 0);
      } else {
        int extra = (scrollView.getVerticalFadingEdgeLength() + scrollY - (scrollOffset + scrollY + lineHeight)) % lineHeight;
        if (extra > 0) {
          scrollView.scrollTo(0, scrollY - extra);
        } else {
          scrollView.scrollTo(0, scrollY - lineHeight);
        }
      }
    }
    return true;
  }

  protected final int[] findLineAt(int cursorLine2, int cursorColumn2) {
    int[] result = null;
    try {
      int oldScroll = scrollView.getScrollY();
      // Content Y of the top of the first visible row. While the header is partly in view, the
      // header's still-visible height is added.
      int newScroll = scrollView.getScrollY() + scrollOffset;
      if (oldScroll <= headerHeight) {
        newScroll += headerHeight - oldScroll;
      }
      int anchorY2 = cursorColumn2 - newScroll;
      int relativeY = anchorY2 / lineHeight;
      // Integer division truncates toward zero, so negative offsets are floored by hand. Example:
      // anchorY2 -5 with lineHeight 14 gives 0 / -1 → -1.
      if (anchorY2 < 0 && anchorY2 % lineHeight != 0) {
        relativeY--;
      }
      // movePosition is given a row count relative to the anchor. Below, r[2] is compared with the
      // requested count.
      int[] r = movePosition(anchorLine, anchorColumn, relativeY);
      if (r[2] == 0 || r[2] != relativeY) {
        TextLine tl = (TextLine) lines.get(r[0]);
        int[] pos = hitTestSegment(tl, r[0], r[1], cursorLine2);
        if (pos != null) {
          int lineStartOffset = pos[1];
          int line4 = (relativeY - r[2]) * lineHeight;
          int line5 = line4 + newScroll;
          // The first row of the text is always placed at headerHeight, whatever the computed
          // offset.
          if (r[0] == 0 && r[1] == 0) {
            line5 = headerHeight;
          }
          // Character length of the wrapped row r[1]. For the last row it runs to the end of the
          // line's text.
          int segmentLen = r[1] >= tl.cursorPositions.length + -1 ? tl.text.length() - tl.cursorPositions[r[1]] : tl.cursorPositions[r[1] + 1] - tl.cursorPositions[r[1]];
          // The 1 or 0 in the last slot marks which of the two position sets hitTestSegment
          // returned is used.
          if (segmentLen != pos[0] || r[1] >= tl.cursorPositions.length + -1) {
            result = new int[]{r[0], r[1], pos[0], lineStartOffset, line5, pos[2], 1};
          } else {
            result = new int[]{r[0], r[1], pos[4], pos[5], line5, pos[6], 0};
          }
        }
      }
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      errorReporter.pause();
      changeListener.onError(t);
      return null;
    }
    return result;
  }

  /**
   * With pushToUndo, the replaced text is captured first and the edit is recorded, and the cursor
   * goes to the end of the insertion. Without it, the cursor is set from lastSearchIndex and
   * flags, and with scrollView2 a selection is rebuilt from sStartLine and sStartOffset.
   */
  public final int[] replaceRange(int replaceStartLine, int replaceStartOffset, int replaceEndLine, int replaceEndOffset, int sStartLine, int sStartOffset, int lastSearchIndex, int flags, String str, boolean scrollView2, boolean pushToUndo) {
    try {
      int oldHeight = contentHeight;
      int[] data;
      int[] r;
      if (pushToUndo) {
        // Returns null, with no change made, if the old text of the range cannot be read.
        String data2 = getRangeText(replaceStartLine, replaceStartOffset, replaceEndLine, replaceEndOffset, true);
        if (data2 == null) {
          return null;
        }
        // The last argument tells replaceTextRange whether the range ends at the selection end.
        data = replaceTextRange(replaceStartLine, replaceStartOffset, replaceEndLine, replaceEndOffset, str, pushToUndo, replaceEndLine == selectionEndLine && replaceEndOffset == anchorOffset2);
        if (data == null) {
          return null;
        }
        recordEdit(2, scrollView2, replaceStartLine, replaceStartOffset, replaceEndLine, replaceEndOffset, data[4], data[5], data[0], data[1], data2, str);
        selecting = false;
        cursorLine = data[0];
        currentLine = (TextLine) lines.get(cursorLine);
        cursorColumn = data[1];
        r = findLineOffset(currentLine, cursorColumn);
        // data[3] is a row delta. The cursor's pixel Y moves by that many line heights.
        cursorY += data[3] * lineHeight;
        int[] coords = measureLineSegment(currentLine, r[0], r[1]);
        caretX = coords[0];
        caretPixelOffset = coords[1];
        lastColumn = cursorColumn;
        lastX = caretX;
      } else {
        data = replaceTextRange(replaceStartLine, replaceStartOffset, replaceEndLine, replaceEndOffset, str, pushToUndo, replaceEndLine == selectionEndLine && replaceEndOffset == anchorOffset2);
        if (data == null) {
          return null;
        }
        selecting = scrollView2;
        int scrollY = scrollView.getScrollY();
        cursorLine = lastSearchIndex;
        currentLine = (TextLine) lines.get(cursorLine);
        cursorColumn = flags;
        r = findLineOffset(currentLine, cursorColumn);
        int[] coordsCache3 = measureLineSegment(currentLine, r[0], r[1]);
        caretX = coordsCache3[0];
        caretPixelOffset = coordsCache3[1];
        lastColumn = cursorColumn;
        lastX = caretX;
        cursorY += data[3] * lineHeight;
        anchorLine = data[4];
        // While the header is partly visible, the cursor Y is pushed down by the visible part of
        // the header.
        if (scrollY < headerHeight) {
          cursorY += headerHeight - scrollY;
        }
        if (scrollView2) {
          anchorLine3 = sStartLine;
          anchorColumn2 = sStartOffset;
          TextLine tl = (TextLine) lines.get(anchorLine3);
          int[] coordsCache2 = findLineOffset(tl, anchorColumn2);
          anchorX = measureLineSegment(tl, coordsCache2[0], coordsCache2[1])[0];
          anchorY = rowDistance(cursorLine, r[0], anchorLine3, coordsCache2[0]) * lineHeight + cursorY;
          if (scrollY < headerHeight) {
            cursorY += headerHeight - scrollY;
          }
          selectionEndLine = cursorLine;
          anchorOffset2 = cursorColumn;
        }
      }
      notifyCursorMoved();
      // data[2] not 0 means the content height may have changed. A changed height needs a new
      // layout pass before scrolling, except while the content stays shorter than the view.
      if (data[2] != 0) {
        if (oldHeight < viewHeight && contentHeight < viewHeight) {
          scrollCursorIntoView(cursorLine, r[0], cursorY, true);
        } else if (contentHeight != getHeight()) {
          requestLayout();
        } else {
          scrollCursorIntoView(cursorLine, r[0], cursorY, true);
        }
      } else {
        scrollCursorIntoView(cursorLine, r[0], cursorY, true);
      }
      blinkReset = true;
      restartCursorBlink();
      if (selectionMode) {
        selectionMode = false;
        notifyChanged();
        resetTimers();
      }
      return data;
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      errorReporter.pause();
      changeListener.onError(t);
      return null;
    }
  }

  protected final int[] insertTextAt(int line, int column, String str) {
    return insertText(line, column, str, true, true);
  }

  protected final long getHighlightColor() {
    return cursorColor;
  }

  protected final long getCursorColor() {
    return backgroundColor;
  }

  protected final boolean cancelComposition() {
    try {
      composingDirty = false;
      // A pending composition with non-empty range is committed as a selection range before the
      // composing text is cleared.
      if (composingText != null) {
        locked = false;
        if (composingEnd - composingStart > 0) {
          setSelectionRange(cursorLine, composingStart, cursorLine, composingEnd, -1, -1, -1, -1, false, false, composingRestore, false);
        }
      }
      updateCursor();
      postInvalidate();
      notifySelection();
      notifyCursorMoved();
      composingText = null;
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      errorReporter.pause();
      changeListener.onError(t);
    }
    return true;
  }

  public final boolean hasSelection() {
    // An anchor equal to the selection end counts as no selection, even while selecting is set.
    return selecting && comparePositions(anchorLine3, anchorColumn2, selectionEndLine, anchorOffset2) != 0;
  }

  public final boolean hasClipboardText() {
    return clipboard.hasText();
  }

  public final boolean isSelectAllMode() {
    return altLeftHeld;
  }

  public final boolean isActionMenuVisible() {
    return actionMenuVisible;
  }

  public final void toggleActionMenu() {
    if (actionMenuVisible) {
      // Three-step cycle: off, then shown, then shown with altLeftHeld, then both off.
      if (!altLeftHeld) {
        altLeftHeld = true;
      } else {
        altLeftHeld = false;
        actionMenuVisible = false;
      }
    } else {
      actionMenuVisible = true;
    }
    notifyStateChanged();
  }

  public final void toggleToolbarMode() {
    // Same three-step cycle for editMode and isMeasuring.
    if (editMode) {
      if (!isMeasuring) {
        isMeasuring = true;
      } else {
        isMeasuring = false;
        editMode = false;
      }
    } else {
      editMode = true;
    }
    notifyStateChanged();
  }

  public final void toggleReadOnly() {
    isDirty = !isDirty;
    notifyStateChanged();
  }

  protected final void notifyCursorMoved() {
    if (changeListener != null) {
      changeListener.onCursorMoved(cursorLine, caretPixelOffset);
    }
  }

  protected final void notifyStateChanged() {
    if (changeListener != null) {
      changeListener.onModifiersChanged(altLeftHeld, actionMenuVisible, isMeasuring, editMode);
    }
  }

  public final void updateUndoState() {
    if (changeListener != null) {
      if (hasSelection()) {
        changeListener.onSelectionChanged(true);
      } else {
        changeListener.onSelectionChanged(false);
      }
    }
  }

  protected final void showKeyboard() {
    if (!disabled) {
      try {
        cancelTasks();
        // Modifiers are cleared only when the soft keyboard request was accepted.
        if (imeHelper.inputMethodManager.showSoftInput(this, 0, new CommitSelectionReceiver(this))) {
          clearModifiers();
          if (changeListener != null) {
            changeListener.onKeyboardShown();
          }
        }
      } catch (Throwable t) {
        Log.e("NeoFiler Free", ExceptionFormatter.format(t));
        errorReporter.pause();
        changeListener.onError(t);
      }
    }
  }

  protected final boolean isComposing() {
    return locked;
  }

  protected final boolean isPendingRefresh() {
    return selectionMode;
  }

  protected final void resetTimers() {
    // Hides every handle and marks all three helpers idle, so a key action stops any touch handle
    // interaction.
    if (caret.isHandleShowing()) {
      caret.hideHandle();
    }
    caret.idle = true;
    if (gestureHelper.isHandleShowing()) {
      gestureHelper.hideHandle();
    }
    gestureHelper.idle = true;
    if (caretHelper.isHandleShowing()) {
      caretHelper.hideHandle();
    }
    caretHelper.idle = true;
  }

  public final boolean isUndoAvailable() {
    return canUndo;
  }

  public final boolean isRedoAvailable() {
    return autoCapEnabled;
  }

  public final String getSearchText() {
    return fontFamily;
  }

  public final String getReplaceText() {
    return replaceText;
  }

  protected final int measureTextWidth(Context context) {
    int c = 0;
    try {
      if (history == null) {
        history = new EditCommandDatabase(context);
      }
      c = history.countCommands(text);
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      errorReporter.pause();
      changeListener.onError(t);
    }
    return c;
  }

  public final String getLineText(int line) {
    return ((TextLine) lines.get(line)).text;
  }

  protected void updateBitmap() {
    try {
      DisplayMetrics metrics = getResources().getDisplayMetrics();
      if (bitmap != null) {
        // The bitmap is sized to the full display. It is rebuilt only when the display size
        // differs; a matching bitmap is kept.
        if (bitmap.getWidth() != metrics.widthPixels || bitmap.getHeight() != metrics.heightPixels) {
          bitmap.recycle();
          bitmap = null;
          canvas = null;
        } else {
          return;
        }
      }
      bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_4444);
      if (canvas == null) {
        canvas = new Canvas(bitmap);
      } else {
        // An existing Canvas is retargeted to the new bitmap instead of being created again.
        canvas.setBitmap(bitmap);
      }
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      errorReporter.pause();
      changeListener.onError(t);
    }
  }

  protected final void setTextColor(long color2) {
    color = color2;
    // Splits the packed 0xAARRGGBB value into channels. Example: 0xFF112233 gives alpha 255, red
    // 0x11, green 0x22, blue 0x33.
    gutterPaint.setARGB((int) ((255 & (color2 >> 24))), (int) ((255 & (color2 >> 16))), (int) ((255 & (color2 >> 8))), (int) (255 & color2));
  }

  protected final void restoreState(ViewState viewState) {
    text = viewState.text;
    lines = viewState.lines;
    cursorLine = viewState.cursorLine;
    cursorColumn = viewState.cursorColumn;
    anchorLine = viewState.anchorLine;
    // Every restored field comes from one saved state. cursorLine must index into the restored
    // lines before currentLine is read.
    scrollOffset = viewState.scrollOffset;
    anchorColumn = viewState.anchorColumn;
    anchorOffset = viewState.anchorOffset;
    lastLineOffset = viewState.lastLineOffset;
    lastColumn = viewState.lastColumn;
    lastX = viewState.lastX;
    anchorLine3 = viewState.anchorLine3;
    anchorColumn2 = viewState.anchorColumn2;
    selectionEndLine = viewState.selectionEndLine;
    anchorOffset2 = viewState.anchorOffset2;
    anchorX = viewState.anchorX;
    anchorY = viewState.anchorY;
    selecting = viewState.selecting;
    editCount2 = viewState.editCount2;
    lastClickIndex = viewState.lastClickIndex;
    forceModified = viewState.forceModified;
    currentLine = (TextLine) lines.get(cursorLine);
    notifyCursorMoved();
    updateUndoState();
    int count = measureTextWidth(null);
    changeListener.onHistoryChanged(count, editCount2);
    // the saved layout only fits if the view metrics are unchanged
    if (viewState.viewHeight != viewHeight || viewState.viewWidth != viewWidth || viewState.lineHeight != lineHeight || viewState.charWidth != charWidth || viewState.ideographicWidth != ideographicWidth || viewState.wrapWidth != wrapWidth || viewState.headerHeight != headerHeight || viewState.bottomPadding != bottomPadding) {
      relayout();
      return;
    }
    contentHeight = viewState.contentHeight;
    dragEnd = viewState.viewHeight;
    caretX = viewState.caretX;
    cursorY = viewState.cursorY;
    caretPixelOffset = viewState.caretPixelOffset;
    anchorLine2 = viewState.anchorLine2;
    dragStart = viewState.dragStart;
    // Pixel fields are reused as saved. The flags force the next layout pass to start fresh
    // without rewrapping.
    isEnterPressed = true;
    layoutValid = false;
    initialLayout = false;
    drawValid = false;
    requestLayout();
  }

  public final void insertTextAtCursor(String str) {
    blinkReset = true;
    restartCursorBlink();
    resetTimers();
    caretDrag = false;
    try {
      // A selection is replaced by the typed text. Otherwise the text is inserted at the cursor.
      if (hasSelection()) {
        replaceRange(anchorLine3, anchorColumn2, selectionEndLine, anchorOffset2, -1, -1, -1, -1, str, true, true);
        updateUndoState();
      } else {
        moveCursor(cursorLine, cursorColumn, -1, -1, -1, -1, str, false, true);
      }
      if (selectionMode) {
        selectionMode = false;
        notifyChanged();
      }
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      errorReporter.pause();
      changeListener.onError(t);
    }
  }

  protected final boolean deleteAround(int before, int after) {
    try {
      if (selectionMode) {
        selectionMode = false;
        notifyChanged();
      }
      int cursor = cursorColumn;
      if (composingText != null && composingText.length() > 0) {
        // When composingRestore is set, the composing text is not counted in the cursor column, so
        // deletion before it starts at its beginning.
        cursor -= composingRestore ? composingText.length() : 0;
      }
      if (before > 0) {
        // Deletes at most back to column 0 of the current line. Nothing before the line start is
        // removed.
        if (before - cursor <= 0) {
          setSelectionRange(cursorLine, cursor - before, cursorLine, cursorColumn, -1, -1, -1, -1, false, true, true, false);
        } else if (cursor > 0) {
          setSelectionRange(cursorLine, 0, cursorLine, cursorColumn, -1, -1, -1, -1, false, true, true, false);
        }
      }
      if (after > 0) {
        // Deletes forward no further than the end of the current line.
        if (after - (currentLine.text.length() - cursorColumn) <= 0) {
          setSelectionRange(cursorLine, cursorColumn, cursorLine, cursorColumn + after, -1, -1, -1, -1, false, true, true, false);
        } else {
          setSelectionRange(cursorLine, cursorColumn, cursorLine, currentLine.text.length(), -1, -1, -1, -1, false, true, true, false);
        }
      }
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      errorReporter.pause();
      changeListener.onError(t);
      return true;
    } finally {
      // The composing text is dropped whether or not the deletion succeeded.
      composingText = null;
    }
    return true;
  }

  protected final boolean insertTab(boolean ctrlHeld) {
    try {
      blinkReset = true;
      restartCursorBlink();
      resetTimers();
      caretDrag = false;
      if (hasSelection()) {
        // With a selection, the tab changes indentation of the range instead of inserting a tab.
        // The ctrlHeld or editMode flag is passed along to that edit.
        applyIndentEdit(anchorLine3, anchorColumn2, selectionEndLine, anchorOffset2, ctrlHeld || editMode);
        updateUndoState();
      } else {
        moveCursor(cursorLine, cursorColumn, -1, -1, -1, -1, "\t", false, true);
      }
      notifyCursorMoved();
      if (selectionMode) {
        selectionMode = false;
        notifyChanged();
      }
      return true;
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      errorReporter.pause();
      changeListener.onError(t);
      return false;
    }
  }

}
