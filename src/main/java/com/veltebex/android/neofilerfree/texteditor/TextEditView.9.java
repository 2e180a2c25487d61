package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import com.veltebex.android.input.keys.KeyBindings;
import com.veltebex.android.util.ExceptionFormatter;
import java.util.ArrayList;

public class TextEditView extends View implements ViewTreeObserver.OnPreDrawListener {
	private static final String TAG = "NeoFiler Free";
	final static int DOUBLE_TAP2_TIME = 500;
	final static int TAP_THRESHHOLD = 10;

	protected Bitmap bitmap;

	protected Canvas canvas;

	protected long focusTime;

	protected TextEditScrollView scrollView;

	public PeriodicRedrawHandler errorReporter;

	protected float charWidth;
	protected float ideographicWidth;
	protected int contentHeight;

	protected String text = "";

	protected Handler handler = new Handler();

	protected int textSize = 18;
	protected int lineHeight = 14;

	protected long anchorId = -1;

	protected int cursorWidth = 2;

	protected boolean scrollable = true;

	protected boolean dirty = false;

	protected String lineSeparator = LineSeparators.LINE_SEPARATORS[0];

	protected final String caretMarker;
	protected final String lineEndMarker;
	protected int ascent;
	protected int descent;
	protected int viewWidth;
	protected int viewHeight;
	protected boolean cursorVisible;
	protected int firstVisibleLine;
	protected boolean selectionMode;
	protected boolean altOneShot;
	protected boolean caretDrag;
	protected boolean dragPending;
	protected EditListener changeListener;
	protected boolean blinkReset;
	protected ArrayList lines;
	protected int cursorLine;
	protected int cursorColumn;
	protected int topLine;
	protected int scrollOffset;
	protected int topRow;
	protected int bottomLine;
	protected int bottomRow;
	protected int lastScrollY;
	protected int lastColumn;
	protected float lastX;
	protected int caretX;
	protected int cursorY;
	protected int anchorLine;
	protected int anchorColumn;
	protected int selectionEndLine;
	protected int anchorOffset2;
	protected int anchorX;
	protected int anchorY;
	protected int downX;
	protected int downY;
	protected boolean selecting;
	protected int caretPixelOffset;
	protected int focusLine;
	protected int focusLeftX;
	protected int anchorIndex;
	protected long lastEditTime;
	protected int editCount;
	protected long lastCursorTime;
	protected int keyTapCount;
	protected CharSequence composingText;
	protected boolean locked;
	protected int composingStart;
	protected int composingEnd;
	protected boolean isLayoutDirty;
	protected boolean altLeftHeld;
	protected boolean actionMenuVisible;
	protected boolean isMeasuring;
	protected boolean customKeyHeld;
	protected boolean isTouching;
	protected boolean editMode;
	protected boolean isFling;
	protected boolean isDirty;
	protected int headerHeight;
	protected int bottomPadding;
	protected int paddingLeft;
	protected int paddingRight;
	protected int wrapWidth;
	protected boolean layoutValid;
	protected boolean initialLayout;
	protected boolean drawValid;
	protected boolean isSmoothScroll;
	protected boolean isEnterPressed;
	protected int dragStart;
	protected int dragEnd;
	protected boolean isOverwrite;
	protected int editCount2;
	protected EditCommandDatabase history;
	protected EditRecord pageSpec;
	protected int lastClickIndex;
	protected boolean forceModified;
	protected boolean isAutoComplete;
	protected boolean isKeyboardShown;
	protected TextEditInputConnection imeHelper;
	protected TextLine currentLine;
	protected ClipboardManager clipboard;
	protected Paint textPaint;

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			if ((keyCode == KeyBindings.HOLD_KEY || keyCode == KeyBindings.HOLD_KEY_ALT)) {
				isDirty = false;
			}
			else if (keyCode == KeyBindings.CUSTOM_KEY) {
				customKeyHeld = false;
			}
			else if (KeyEvent.isModifierKey(keyCode)
					&& event.getRepeatCount() == 0) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ALT_LEFT:
				case KeyEvent.KEYCODE_ALT_RIGHT:
					if (!altLeftHeld && actionMenuVisible && !isFling) {
						actionMenuVisible = false;
						notifyStateChanged();
					}
					break;
				case KeyEvent.KEYCODE_SHIFT_LEFT:
				case KeyEvent.KEYCODE_SHIFT_RIGHT:
					if (!isMeasuring && editMode && !isFling) {
						editMode = false;
						notifyStateChanged();
					}
					break;
				case 63:
					isTouching = false;
					break;
				}
			}
			break;
		
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (!isAutoComplete) {
				resetTimers();
			}
			else {
				isAutoComplete = false;
			}
			if (!locked) {
				long tapTime = SystemClock.uptimeMillis();
				// Taps within DOUBLE_TAP2_TIME ms count up: second selects a word, third the line,
				// fourth clears the selection and starts counting again at 1.
				if (tapTime - lastCursorTime <= DOUBLE_TAP2_TIME) {
					keyTapCount++;
					lastCursorTime = tapTime;
					switch (keyTapCount) {
					case 2: // Select word
					{
						if (currentLine.text.length() > 0) {
							int start = findWordBoundary(currentLine,
									cursorColumn, false);
							// -1 from findWordBoundary means no boundary on that side, so the word
							// runs to the line start or end.
							if (start == -1) {
								start = 0;
							}
							int end = findWordBoundary(currentLine,
									cursorColumn, true);
							if (end == -1) {
								setSelection(cursorLine, start, cursorLine,
										currentLine.text.length());
							}
							else {
								setSelection(cursorLine, start, cursorLine, end);
							}
							setSelectionActive(true);
							if (editMode) {
								editMode = false;
								notifyStateChanged();
							}
							updateUndoState();
						}
					}
						break;
					case 3:
						selectLine(true);
						break;
					case 4:
					{
						resetTimers();
						keyTapCount = 1;
						selecting = false;
						updateCursor();
						postInvalidate(0, scrollView.getScrollY(), bitmap
								.getWidth(), scrollView.getScrollY()
								+ bitmap.getHeight());
						if (selectionMode) {
							selectionMode = false;
							resetTimers();
						}
						if (editMode) {
							editMode = false;
							notifyStateChanged();
						}
						updateUndoState();
					}
						break;
					}
				}
				else {
					showKeyboard();
					keyTapCount = 1;
					if (selectionMode) {
						// In selection mode the timer is cleared so the next press starts a fresh
						// count instead of extending the selection.
						lastCursorTime = 0;
					}
					else {
						lastCursorTime = tapTime;
					}
					break;
				}
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			viewHeight = scrollView.viewHeight;
			viewWidth = scrollView.viewWidth;
			// Before the scroll view has a width there is nothing to wrap against, so default
			// measuring is used.
			if (viewWidth == 0) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			// 折り返し幅をスクロールビューから取得する
			wrapWidth = scrollView.viewWidth - paddingLeft - paddingRight;
			// Relayout happens when there is no bitmap yet, when layoutValid was set to request
			// it, or when the wrap width changed; firstVisibleLine holds the wrap width last laid
			// out.
			if ((bitmap == null) || layoutValid || (firstVisibleLine != wrapWidth)) {
				layoutValid = false;
				updateBitmap();
				firstVisibleLine = wrapWidth;
				int lineCount = lines.size();
				// スクロール範囲を再計算
				contentHeight = headerHeight + bottomPadding;
				int cpCount = 0;
				for (int i = 0; i < lineCount; i++) {
					TextLine line = (TextLine) lines.get(i);
					layoutLine(line, textPaint, wrapWidth, true,
							i == cursorLine && locked, false);
					// Content height counts every wrapped row, not every logical line: three lines
					// wrapping to 1, 2 and 4 rows give 7 rows of lineHeight.
					cpCount += line.cursorPositions.length;
					// Per-line width and row caches are dropped after measuring to keep memory
					// down; they are rebuilt when needed.
					line.widths = null;
					line.lines = null;
				}
				// An empty document still reserves one row so the caret has somewhere to be drawn.
				if (lineCount == 0) {
					contentHeight += lineHeight;
				}
				else {
					contentHeight += lineHeight * cpCount;
				}
				initialLayout = true;
				// A fresh layout invalidates every row position, so scrolling and cursor tracking
				// restart from the top.
				scrollView.scrollTo(0, 0);
				caretX = 0;
				cursorY = headerHeight;
				scrollOffset = topLine = 0;
				topRow = bottomLine = bottomRow = lastScrollY = 0;
			}
			// The view is never shorter than the viewport, so short documents still fill it for
			// touch handling.
			int maxHeight = Math.max(contentHeight, viewHeight);
			if (initialLayout) {
				// Initial placement waits until the measured height has actually been applied, or
				// content fits the viewport.
				if ((contentHeight <= viewHeight)
						|| (contentHeight == getHeight())) {
					initialLayout = false;
					scrollView.scrollTo(0, 0);
					cursorY = headerHeight;
					scrollOffset = 0;
					placeCursor(0, 0, cursorLine, cursorColumn);
					changeListener.onLayoutReady();
				}
			}
			else if (isEnterPressed) {
				scrollTo(0, 0);
			}
			else {
				drawValid = true;
			}
			setMeasuredDimension(viewWidth, maxHeight);
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.errorReporter.stop();
			this.changeListener.onError(e);
		}
	}

	@Override
	public boolean onPreDraw() {
		try {
			int viewHeight1 = scrollView.getHeight();
			int scrollY = scrollView.getScrollY();
			// The scroll view was resized: lay out again before drawing
			if ((this.viewHeight > 0) && (viewHeight1 > 0) && (this.viewHeight != viewHeight1)) {
				blinkReset = true;
				restartCursorBlink();
				cancelTasks();
				requestLayout();
				return false;
			}
			if (isEnterPressed) {
				isEnterPressed = false;
				int dragStart = this.dragStart;
				// The restored scroll is clamped so it does not run past the end of the content.
				if ((viewHeight > dragEnd)
						&& ((dragStart + viewHeight) > contentHeight)) {
					dragStart = contentHeight - viewHeight - bottomPadding;
				}
				scrollView.scrollTo(0, dragStart);
				updateCursor();
			}
			else if (drawValid) {
				// Scrolling to the caret waits until the view's real height matches the measured
				// content height, otherwise scrollTo would be clipped.
				if (((contentHeight >= viewHeight) && (contentHeight == getHeight()))
						|| ((contentHeight < viewHeight) && (viewHeight == getHeight()))) {
					drawValid = false;
					isSmoothScroll = true;
					blinkReset = true;
					restartCursorBlink();
					cancelTasks();
					// When the viewport is smaller than one row plus the fading edge, the caret
					// row is pinned to the top instead of being centred.
					if ((viewHeight < contentHeight) && (viewHeight < lineHeight + scrollView.getVerticalFadingEdgeLength())) {
						if (scrollView.getScrollY() != cursorY) {
							scrollView.scrollTo(0, cursorY);
						}
					}
					else {
						int[] offs = findLineOffset(currentLine, cursorColumn);
						if (scrollCursorIntoView(cursorLine, offs[0], cursorY, true)) {
							blinkReset = true;
							restartCursorBlink();
							cancelTasks();
							updateVisibleLines();
							if (isSmoothScroll) {
								drawValid = true;
							}
							updateCursor();
						}
					}
				}
			}
			else if (lastScrollY != scrollY) {
				blinkReset = true;
				restartCursorBlink();
				cancelTasks();
				updateVisibleLines();
				if (isSmoothScroll) {
					drawValid = true;
					updateCursor();
					// During smooth scrolling this frame is dropped so the next pass redraws with
					// the new range.
					return false;
				}
				updateCursor();
			}
			else if (cursorVisible) {
				updateCursor();
			}
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.errorReporter.stop();
			this.changeListener.onError(e);
		}
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		try {
			cancelTasks();
			// Size changes after a completed layout need no cursor work here; onMeasure handles
			// relayout.
			if (!layoutValid) {
				if (initialLayout) {
					initialLayout = false;
					placeCursor(0, 0, cursorLine, cursorColumn);
					changeListener.onLayoutReady();
				}
				else if (!isEnterPressed) {
					int viewHeight2 = scrollView.getHeight();
					if ((contentHeight <= viewHeight2)
							|| (contentHeight >= (viewHeight2 + scrollView.getScrollY()))) {
						int[] offs = findLineOffset(currentLine,
								cursorColumn);
						scrollCursorIntoView(cursorLine, offs[0],
								cursorY, true);
					}
				}
			}
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.errorReporter.stop();
			this.changeListener.onError(e);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		drawValid = false;
		isSmoothScroll = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			isAutoComplete = false;
			// A touch more than 500 ms after the last tap drops any pending mark.
			if (SystemClock.uptimeMillis() - this.lastEditTime > 500) {
				clearMark();
			}
			// While composing or a layout is pending, the parent scroll view must not steal the
			// gesture.
			if (locked || isLayoutDirty) {
				scrollView.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isAutoComplete) {
				isAutoComplete = false;
				return true;
			}
			if (locked) {
				if ((composingText != null) && (composingText.length() > 0)) {
					int[] hitTarget = findLineAt(x, y);
					if ((hitTarget != null) && (cursorLine == hitTarget[0])
							&& (composingStart <= hitTarget[2])
							&& (composingEnd >= hitTarget[2])) {
						// A tap inside the composing text moves the IME cursor within it; the
						// position is kept at least one before its end.
						int updatedCursorPosition = hitTarget[2] - composingStart;
						imeHelper.inputMethodManager.updateSelection(this, -1, -1, 0,
								composingText.length());
						if (updatedCursorPosition < (composingText
								.length() - 1)) {
							imeHelper.inputMethodManager
									.updateSelection(
											this,
											updatedCursorPosition,
											updatedCursorPosition,
											0,
											composingText.length());
						}
						else {
							imeHelper.inputMethodManager
									.updateSelection(
											this,
											updatedCursorPosition - 1,
											updatedCursorPosition
													- 1,
											0,
											composingText.length());
						}
					}
				}
				break;
			}
			// A tap is only handled when movement stayed within TAP_THRESHHOLD pixels of the down
			// point, unless no layout is pending.
			if (!isLayoutDirty
					|| !((downX + TAP_THRESHHOLD) < x
							|| (downX - TAP_THRESHHOLD) > x
							|| (downY + TAP_THRESHHOLD) < y || (downY - TAP_THRESHHOLD) > y)) {
				if (caretDrag) {
					// The first up after a long press only arms the drag; the next tap drops the
					// selection at that point.
					if (!dragPending) {
						dragPending = true;
						break;
					}
					String sel = getSelectionText(anchorLine, anchorColumn,
							selectionEndLine, anchorOffset2, true);
					caretDrag = false;
					resetTimers();
					int[] hitTarget = findLineAt(x, y);
					if (hitTarget != null) {
						applySelection(anchorLine, anchorColumn,
								selectionEndLine, anchorOffset2,
								hitTarget[0], hitTarget[2], -1, -1, sel, true,
								true);
						break;
					}
				}
				caretDrag = false;
				long tapTime = SystemClock.uptimeMillis();
				if (tapTime - lastEditTime <= DOUBLE_TAP2_TIME) {
					editCount++;
					lastEditTime = tapTime;
					int[] hitTarget = findLineAt(x, y);
					if (hitTarget != null) {
						switch (editCount) {
						case 2:
							if (hitTarget[0] == focusLine) {
								int start = findWordBoundary(currentLine, hitTarget[2], false);
								if (start == -1) {
									start = 0;
								}
								int end = findWordBoundary(currentLine, hitTarget[2], true);
								// Multi-taps only act when they hit the same word as the previous
								// tap; otherwise the mark is cleared.
								if ((start == focusLeftX) && (end == anchorIndex)) {
									if (start != end) {
										if (end == -1) {
											setSelection(focusLine, start,
													focusLine, hitTarget[2]);
										}
										else {
											setSelection(focusLine, start,
													focusLine, end);
										}
										altOneShot = true;
										setSelectionActive(true);
										if (editMode) {
											editMode = false;
											notifyStateChanged();
										}
										updateUndoState();
									}
								}
								else {
									clearMark();
								}
							}
							else {
								clearMark();
							}
							break;
						case 3:
							if (hitTarget[0] == focusLine) {
								int start = findWordBoundary(currentLine, hitTarget[2], false);
								if (start == -1) {
									start = 0;
								}
								int end = findWordBoundary(currentLine, hitTarget[2], true);
								if ((start == focusLeftX) && (end == anchorIndex)) {
									// A triple tap selects the line including its break, except on
									// the last line, which has no following line.
									if (focusLine < (lines.size() - 1)) {
										setSelection(focusLine, 0, focusLine + 1, 0);
									}
									else {
										setSelection(focusLine, 0, focusLine,
												currentLine.text.length());
									}
									altOneShot = true;
									setSelectionActive(true);
								}
								else {
									clearMark();
								}
							}
							else {
								clearMark();
							}
							break;
						case 4:
							resetTimers();
							editCount = 1;
							selecting = false;
							updateCursor();
							postInvalidate(0, scrollView.getScrollY(), bitmap
									.getWidth(), scrollView.getScrollY()
									+ bitmap.getHeight());

							if (selectionMode) {
								selectionMode = false;
								notifyChanged();
								resetTimers();
							}
							if (editMode) {
								editMode = false;
								notifyStateChanged();
							}
							updateUndoState();
							break;
						}
					}
				}
				else {
					// The up that ends a long press must not also count as a tap.
					if (dragPending) {
						dragPending = false;
						break;
					}
					clearMark();
					if (editMode) {
						int[] hitTarget = findLineAt(x, y);
						if (hitTarget != null) {
							if (hasSelection()) {
								// Tapping the anchor itself collapses the selection to a caret
								// there.
								if ((anchorLine == hitTarget[0])
										&& (anchorColumn == hitTarget[2])) {
									selecting = false;
									if (cursorLine != hitTarget[0]) {
										cursorLine = hitTarget[0];
										currentLine = (TextLine) lines.get(cursorLine);
									}
									cursorColumn = hitTarget[2];
									caretX = hitTarget[3];
									cursorY = hitTarget[4];
									caretPixelOffset = hitTarget[5];

									updateCursor();
									postInvalidate(0, scrollView.getScrollY(), bitmap
											.getWidth(), scrollView.getScrollY()
											+ bitmap.getHeight());
									notifyCursorMoved();
									updateUndoState();
								}
								else {
									setSelection(anchorLine,
											anchorColumn,
											hitTarget[0],
											hitTarget[2]);
								}
							}
							else {
								selecting = true;
								setSelection(cursorLine, cursorColumn, hitTarget[0], hitTarget[2]);
							}
							break;
						}
					}
					lastEditTime = tapTime;
					editCount = 1;
					showKeyboard();
					if (!selectionMode
							|| (selectionMode && altOneShot)) {
						resetTimers();
					}
					onTouchDrag(x, y);
					// In selection mode without a one-shot the timer is cleared so this tap cannot
					// start a multi-tap.
					if (!(!selectionMode || (selectionMode && altOneShot))) {
						lastEditTime = 0;
					}
					updateCursor();
					postInvalidate(0, scrollView.getScrollY(), bitmap
							.getWidth(), scrollView.getScrollY()
							+ bitmap.getHeight());
				}
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			if (this.errorReporter != null) {
				this.errorReporter.start();
				if (isFocused()) {
					focusTime = SystemClock.uptimeMillis();
					restartCursorBlink();
				}
			}
			if (isOverwrite) {
				showKeyboard();
				isOverwrite = false;
			}
		}
		else if (this.errorReporter != null) {
			this.errorReporter.stop();
		}
	}

	protected final boolean isModified() {
		// The document counts as modified when forced, or when the undo position differs from the
		// one recorded at save.
		return forceModified || (lastClickIndex != editCount2);
	}

	@Override
	public boolean showContextMenu() {
		return false;
	}

	
	@Override
	public boolean performLongClick() {
		// Long press with a selection toggles caret dragging; without one it selects the word at
		// the cursor.
		if (hasSelection()) {
			if (!caretDrag) {
				if (selectionMode) {
					selectionMode = false;
					if (!altOneShot) {
						notifyChanged();
					}
					altOneShot = false;
					resetTimers();
					caretDrag = true;
					dragPending = false;
					onTouchDrag(caretX + paddingLeft, cursorY);
				}
				else {
					resetTimers();
					if (isKeyboardShown) {
						altOneShot = true;
						setSelectionActive(true);
					}
				}
			}
			else {
				caretDrag = false;
				resetTimers();
				if (isKeyboardShown) {
					altOneShot = true;
					setSelectionActive(true);
				}
			}
			isAutoComplete = true;
			return true;
		}
		else if (!locked) {
			if (isKeyboardShown) {
				int i = findWordBoundary(currentLine, cursorColumn, false);
				if (i == -1)
					i = 0;
				int j = findWordBoundary(currentLine, cursorColumn, true);

				if (i != j) {
					if (j == -1)
						setSelection(cursorLine, i, cursorLine,
								cursorColumn);
					else
						setSelection(cursorLine, i, cursorLine, j);
				}

				if (selectionMode) {
					selectionMode = false;
					if (!altOneShot) {
						notifyChanged();
					}
				}
				altOneShot = true;
				setSelectionActive(true);
				if (editMode) {
					editMode = false;
					notifyStateChanged();
				}

				updateUndoState();
			}
			isAutoComplete = true;
			return true;
		}
		else {
			return super.performLongClick();
		}
	}

	// Moves the selected text to the cursor position
	protected final void dropSelection() {
		String sel = getSelectionText(anchorLine, anchorColumn,
				selectionEndLine, anchorOffset2, true);
		caretDrag = false;
		resetTimers();
		// If the move fails the caret goes to the selection end and its pixel position is
		// recomputed from the layout.
		if (!applySelection(anchorLine, anchorColumn, selectionEndLine,
				anchorOffset2, cursorLine, cursorColumn, -1, -1,
				sel, true, true)) {
			if (cursorLine != selectionEndLine) {
				cursorLine = selectionEndLine;
				currentLine = (TextLine) lines.get(cursorLine);
			}
			cursorColumn = anchorOffset2;
			int[] offset = findLineOffset(currentLine, cursorColumn);
			int[] pos = measureLineSegment(currentLine,
					offset[0], offset[1]);
			caretX = pos[0];
			caretPixelOffset = pos[1];
			lastColumn = cursorColumn;
			lastX = caretX;
			cursorY = (rowDistance(topLine, topRow, cursorLine, offset[0]) * lineHeight)
					+ (scrollView.getScrollY() + scrollOffset);

			// Near the top the header height is added so the caret is placed below the header, not
			// under it.
			if (scrollView.getScrollY() < headerHeight) {
				cursorY += (headerHeight - scrollView.getScrollY());
			}
			scrollCursorIntoView(cursorLine, 0, cursorY, true);
		}
	}

	public final void cut() {
		try {
			blinkReset = true;
			restartCursorBlink();
			resetTimers();
			caretDrag = false;
			if (hasSelection()) {
				String selectedText = getSelectedText(true);
				if ((selectedText != null) && (selectedText.length() != 0)) {
					clipboard.setText(selectedText);
					// Text goes to the clipboard before deletion so a failing delete cannot lose
					// it.
					deleteRange(anchorLine, anchorColumn, selectionEndLine, anchorOffset2, -1, -1, -1, -1, true, true, true, false);
					updateUndoState();
					changeListener.onCopied();
					if (selectionMode) {
						selectionMode = false;
						notifyChanged();
					}
				}
			}
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.errorReporter.stop();
			this.changeListener.onError(e);
		}
	}

	public final void copy() {
		try {
			blinkReset = true;
			restartCursorBlink();
			resetTimers();
			if (hasSelection()) {
				String selectedText = getSelectedText(true);
				if ((selectedText != null) && (selectedText.length() != 0)) {
					clipboard.setText(selectedText);
					changeListener.onCopied();
					if (selectionMode) {
						selectionMode = false;
						notifyChanged();
					}
				}
			}
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.errorReporter.stop();
			this.changeListener.onError(e);
		}
	}

	public final void paste() {
		try {
			blinkReset = true;
			restartCursorBlink();
			resetTimers();
			caretDrag = false;
			CharSequence content = clipboard.getText();
			if (content != null) {
				if (hasSelection()) {
					// Pasting over a selection replaces it; otherwise the text is inserted at the
					// cursor.
					replaceRange(anchorLine, anchorColumn, selectionEndLine, anchorOffset2, -1, -1, -1, -1, content
							.toString(), true, true);
					updateUndoState();
				}
				else {
					moveCursor(cursorLine, cursorColumn, -1, -1, -1, -1, content
							.toString(), false, true);
				}
			}
			if (selectionMode) {
				selectionMode = false;
				notifyChanged();
			}
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.errorReporter.stop();
			this.changeListener.onError(e);
		}
	}

	protected final void hideSelection() {
		if (selecting) {
			selecting = false;
			updateCursor();
			postInvalidate(0, scrollView.getScrollY(), bitmap.getWidth(), scrollView
					.getScrollY()
					+ bitmap.getHeight());
		}
	}

	public final void selectWord() {
		int start = findWordBoundary(currentLine, cursorColumn, false);
		int end = findWordBoundary(currentLine, cursorColumn, true);
		if (start != end) {
			if (end == -1)
				setSelection(cursorLine, start, cursorLine, cursorColumn);
			else
				setSelection(cursorLine, start, cursorLine, end);
			if (editMode) {
				editMode = false;
				notifyStateChanged();
			}
			updateUndoState();
		}
	}

	public final int[] getSelectionBounds() {
		try {
			if (!hasSelection()) {
				// Without a selection the bounds collapse to the cursor, giving an empty range
				// rather than null.
				return new int[] { cursorLine, cursorColumn, cursorLine,
						cursorColumn };
			}
			else {
				// Bounds are always returned start-first so callers need not know which end the
				// user dragged from.
				switch (comparePositions(anchorLine, anchorColumn, selectionEndLine, anchorOffset2)) {
				case -1:
					return new int[] { anchorLine, anchorColumn,
							selectionEndLine, anchorOffset2 };
				case 1:
					return new int[] { selectionEndLine, anchorOffset2,
							anchorLine, anchorColumn };
				default:
				case 0:
					return new int[] { anchorLine, anchorColumn,
							selectionEndLine, anchorOffset2 };
				}
			}
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.errorReporter.stop();
			this.changeListener.onError(e);
			// Null is returned only after an error has been reported to the listener.
			return null;
		}
	}

	protected final int[] getSelectionInfo() {
		if (!hasSelection()) {
			// With no selection the result is zero length, zero lines and -1 for every position.
			return new int[] { 0, 0, -1, -1, -1, -1 };
		}
		else {
			int startLine;
			int startColumn;
			int endLine;
			int endColumn;
			int length;
			// どちらが選択範囲の始まりか判断
			switch (comparePositions(this.anchorLine, this.anchorColumn, this.selectionEndLine, this.anchorOffset2)) {
			case -1: // 範囲選択
				startLine = this.anchorLine;
				startColumn = this.anchorColumn;
				endLine = this.selectionEndLine;
				endColumn = this.anchorOffset2;
				break;
			default: // 逆選択
				startLine = this.selectionEndLine;
				startColumn = this.anchorOffset2;
				endLine = this.anchorLine;
				endColumn = this.anchorColumn;
				break;
			}
			// A single-line selection's length is the column difference and its line count is 1.
			if (startLine == endLine) {
				return new int[] { endColumn - startColumn, 1, startLine,
						startColumn, endLine, endColumn };
			}
			else {
				length = (((TextLine) lines.get(startLine)).text.length() - startColumn);
				int lineCount = 1;
				for (int i = startLine + 1; i < endLine; i++) {
					length += lineSeparator.length()
							+ ((TextLine) lines.get(i)).text.length();
					lineCount++;
				}
				length += lineSeparator.length() + endColumn;
				return new int[] { length, lineCount + 1, startLine,
						startColumn, endLine, endColumn };
			}
		}
	}

	public final void selectAll() {
		try {
			resetTimers();
			this.selecting = true;
			this.anchorLine = this.anchorColumn = 0;
			this.anchorX = this.anchorY = 0;
			this.caretDrag = false;
			int last = this.lines.size() - 1;
			TextLine line = (TextLine) this.lines.get(last);
			int[] off = findLineOffset(currentLine, this.cursorColumn);
			// cursorY is advanced by the rows between the old caret and the document end before
			// the cursor moves there.
			this.cursorY += (rowDistance(this.cursorLine, off[0], last,
					line.cursorPositions.length - 1) * this.lineHeight);
			if (this.cursorLine != last) {
				this.cursorLine = last;
				this.currentLine = line;
			}
			this.cursorColumn = this.currentLine.text.length();
			this.selectionEndLine = this.cursorLine;
			this.anchorOffset2 = this.cursorColumn;
			off = findLineOffset(currentLine, this.cursorColumn);
			this.lastColumn = this.cursorColumn;
			this.lastX = this.caretX;
			int[] pos = measureLineSegment(currentLine, off[0], off[1]);
			this.caretPixelOffset = this.caretX = pos[0];
			this.lastX = this.caretX;
			// caretPixelOffset is set twice; only pos[1] remains.
			this.caretPixelOffset = pos[1];
			scrollCursorIntoView(this.cursorLine, off[0], this.cursorY, true);
			updateUndoState();
			restartCursorBlink();
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.errorReporter.stop();
			this.changeListener.onError(e);
		}
	}

	public final void undo() {
		if (!locked) {
			try {
				blinkReset = true;
				restartCursorBlink();
				resetTimers();
				caretDrag = false;
				// editCount2 is the index of the next record to undo; -1 means nothing is left.
				if (editCount2 >= 0) {
					EditRecord er = history.loadCommand(text, editCount2,
							pageSpec);
					// The index steps back even when no record loads, so a missing entry is
					// skipped.
					editCount2--;
					if (er == null) {
						return;
					}
					// Each record type is undone by the opposite operation, without recording a
					// new history entry.
					switch (er.type) {
					case 0:
						deleteRange(er.startLine, er.startColumn, er.endLine, er.endColumn, er.selStartLine, er.selStartColumn, er.selEndLine, er.selEndColumn, er.hadSelection, false, true, true);
						break;
					case 1:
						moveCursor(er.endLine, er.endColumn, er.selStartLine, er.selStartColumn, er.selEndLine, er.selEndColumn, er.text, er.hadSelection, false);
						break;
					case 2:
						replaceRange(er.startLine, er.startColumn, er.endLine, er.endColumn, er.selStartLine, er.selStartColumn, er.selEndLine, er.selEndColumn, er.text, er.hadSelection, false);
						break;
					case 3:
						applySelection(er.startLine, er.startColumn, er.endLine, er.endColumn, er.selStartLine, er.selStartColumn, er.selEndLine, er.selEndColumn, er.text, er.hadSelection, false);
						break;
					}
					int historySize = getHistorySize((Context) null);
					changeListener.onHistoryChanged(historySize, editCount2);
					updateUndoState();
				}
				if (selectionMode) {
					selectionMode = false;
					notifyChanged();
				}
			}
			catch (Throwable e) {
				Log.e(TAG,
						ExceptionFormatter.format(e));
				this.errorReporter.stop();
				this.changeListener.onError(e);
			}
		}
	}

}
