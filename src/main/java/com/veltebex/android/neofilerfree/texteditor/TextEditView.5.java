package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import com.veltebex.android.util.ExceptionFormatter;
import java.util.ArrayList;

public class TextEditView extends View implements ViewTreeObserver.OnPreDrawListener {

	protected Bitmap bitmap;

	protected Canvas bitmapCanvas;

	protected TextEditScrollView scrollView;

	public PeriodicRedrawHandler errorReporter;

	protected float charWidth;

	protected String text = "";

	protected Handler handler = new Handler();

	protected int textSize = 18;

	protected int lineHeight = 14;

	protected long lastModified = -1L;

	protected int viewWidth;

	protected boolean modified;

	protected boolean selectionMode;

	protected boolean caretDrag;

	protected boolean isVisible;

	protected EditorListener changeListener;

	protected boolean userInteracted;

	protected ArrayList lines;

	protected int caretLine;

	protected int caretColumn;

	protected int topLine;

	protected int scrollOffset;

	protected int topRow;

	protected int bottomLine;

	protected int lastScrollY;

	protected int lastColumn;

	protected float lastX;

	protected int caretX;

	protected int caretY;

	protected int anchorLine;

	protected int anchorColumn;

	protected int currentOffsetLine;

	protected int currentOffset;

	protected int anchorX;

	protected int anchorY;

	protected int pendingScroll;

	protected boolean selecting;

	protected int caretPixelOffset;

	protected int wordLine;

	protected int wordStart;

	protected int wordEnd;

	protected boolean locked;

	protected boolean editMode;

	protected int headerHeight;

	protected int editCount2;

	protected EditCommandDatabase history;

	protected EditRecord pageSpec;

	protected int savedEditCount;

	protected TextLayoutData currentLine;

	protected CaretHandleController caret;

	protected LeftHandleController gestureHelper;

	protected RightHandleController caretHelper;

	/*
	 * Replaces the given range with the message text. Without doc the anchor and
	 * caret are placed at the given positions; with doc the insert position is
	 * corrected for the removed range and the edit is recorded.
	 */
	private boolean applySelection(int rangeStartLine, int rangeStartCol,
			int rangeEndLine, int rangeEndCol,
			int cursorLine, int cursorCol,
			int cursorLine2, int cursorCol2, String message,
			boolean selection, boolean doc) {

		try {

			int startCol = 0;
			int endCol = 0;
			int startLine = 0;
			int endLine = 0;

			int lineSpan;

			// Sorting the two range ends so that startLine/startCol is always the earlier
			// position; lineSpan counts the lines the range covers, e.g. a range from line 7 to
			// line 4 in either order gives 3. An empty range leaves all four bounds at 0.
			int order = comparePositions(rangeStartLine, rangeStartCol, rangeEndLine, rangeEndCol);

			switch (order) {
			case -1:
				lineSpan = rangeEndLine - rangeStartLine + 0;
				endLine = rangeEndLine;
				startLine = rangeStartLine;
				endCol = rangeEndCol;
				startCol = rangeStartCol;
				break;
			case 1:
				lineSpan = rangeStartLine - rangeEndLine + 0;
				endLine = rangeStartLine;
				startLine = rangeEndLine;
				endCol = rangeStartCol;
				startCol = rangeEndCol;
				break;
			default:
				lineSpan = 0;
				break;
			}

			// When doc is false, the edit is replayed without being recorded, and anchor and caret
			// are set directly to the two given positions instead of being derived from the
			// insert.
			if (!doc) {

				int[] adjust = replaceRange(startLine, startCol, endLine, endCol,
						"", false, false);

				// The insert goes at the first cursor position when the range was given forward,
				// and at the second when it was given backward or empty.
				int[] lineInfo = order == -1
						? insertText(cursorLine, cursorCol, message, true, true)
						: insertText(cursorLine2, cursorCol2, message, true, true);
				// The third element of both results is a line-count change; a nonzero sum means
				// line heights moved, so a full layout is requested instead of only scrolling to
				// the caret.
				int lineDelta = adjust[2] + lineInfo[2];

				int oldScrollY = scrollView.getScrollY();

				anchorLine = cursorLine;
				anchorColumn = cursorCol;
				TextLayoutData line = (TextLayoutData)lines.get(anchorLine);
				int[] colInfo = findLineOffset(line, anchorColumn);
				anchorX = measureLineSegment(line, colInfo[0], colInfo[1])[0];
				// The y position is the row distance from the top visible row times lineHeight,
				// plus the scroll position and the partial-row offset. For example, 3 rows,
				// lineHeight 14, scrollY 100 and scrollOffset -6 give 136.
				anchorY = rowDistance(topLine, topRow, anchorLine, colInfo[0]) * lineHeight +
						(scrollOffset + oldScrollY);
				// While the view is still scrolled inside the header, the part of the header still
				// on screen pushes the text down, so it is added to the y position.
				if (oldScrollY < headerHeight)
					anchorY = anchorY + (headerHeight - oldScrollY);

				caretLine = cursorLine2;
				caretColumn = cursorCol2;
				currentLine = (TextLayoutData)lines.get(caretLine);
				int[] caretColInfo = findLineOffset(currentLine, caretColumn);
				int[] caretInfo = measureLineSegment(currentLine, caretColInfo[0], caretColInfo[1]);
				caretX = caretInfo[0];
				caretPixelOffset = caretInfo[1];
				lastColumn = caretColumn;
				lastX = caretX;
				caretY = rowDistance(topLine, topRow, caretLine, caretColInfo[0]) * lineHeight +
						(scrollOffset + oldScrollY);
				if (oldScrollY < headerHeight)
					caretY = caretY + (headerHeight - oldScrollY);

				currentOffsetLine = caretLine;
				currentOffset = caretColumn;

				selecting = selection;

				if (lineDelta != 0) {
					requestLayout();
				} else {
					scrollCursorIntoView(caretLine, 0, caretY, true);
				}

				return true;

			}

			// Where the insert position lies relative to the removed range:
			// -1 before, 0 inside, 1 on the range's last line, 2 on a later line
			int relate;
			// Classifying the insert position against the sorted range. A position exactly at the
			// range end counts as inside, so with relate 0 nothing is changed and the method
			// returns false.
			if (cursorLine >= startLine && (cursorLine != startLine || cursorCol >= startCol)) {
				if (cursorLine > endLine) {
					relate = 2;
				} else if (cursorLine == endLine && cursorCol > endCol) {
					relate = 1;
				} else {
					relate = 0;
				}
			} else {
				relate = -1;
			}

			if (relate != 0) {

				resetTimers();

				int[] adjust = replaceRange(startLine, startCol, endLine, endCol,
						"", false, false);

				if (relate > 0) {

					// A later insert position shifts up by the removed lines. On the range's last
					// line, its column is rebased onto the column where the joined line now
					// continues: adjust[1] plus the distance past endCol.
					cursorLine -= lineSpan;
					if (relate == 1)
						cursorCol = adjust[1] + (cursorCol - endCol);

				}

				int[] lineInfo = insertText(cursorLine, cursorCol, message, true, true);
				int lineDelta = adjust[2] + lineInfo[2];

				int oldScrollY = scrollView.getScrollY();

				// For a forward range, the anchor sits at the insert start and the caret at the
				// insert end; for a backward range, the two are swapped.
				if (order == -1) {

					anchorLine = cursorLine;
					anchorColumn = cursorCol;
					caretLine = lineInfo[0];
					caretColumn = lineInfo[1];

				} else {

					anchorLine = lineInfo[0];
					anchorColumn = lineInfo[1];
					caretLine = cursorLine;
					caretColumn = cursorCol;

				}

				TextLayoutData line = (TextLayoutData)lines.get(anchorLine);
				int[] colInfo = findLineOffset(line, anchorColumn);
				anchorX = measureLineSegment(line, colInfo[0], colInfo[1])[0];
				anchorY = rowDistance(topLine, topRow, anchorLine, colInfo[0]) * lineHeight +
						(scrollOffset + oldScrollY);
				if (oldScrollY < headerHeight)
					anchorY = anchorY + (headerHeight - oldScrollY);

				currentLine = (TextLayoutData)lines.get(caretLine);
				int[] caretColInfo = findLineOffset(currentLine, caretColumn);
				int[] caretInfo = measureLineSegment(currentLine, caretColInfo[0], caretColInfo[1]);
				caretX = caretInfo[0];
				caretPixelOffset = caretInfo[1];
				lastColumn = caretColumn;
				lastX = caretX;
				caretY = rowDistance(topLine, topRow, caretLine, caretColInfo[0]) * lineHeight +
						(scrollOffset + oldScrollY);
				if (oldScrollY < headerHeight)
					caretY = caretY + (headerHeight - oldScrollY);

				currentOffsetLine = caretLine;
				currentOffset = caretColumn;

				selecting = selection;

				if (lineDelta != 0) {
					requestLayout();
				} else {
					scrollCursorIntoView(caretLine, 0, caretY, true);
				}

				// Recorded only on this path. The doc=false path above is the replay path and must
				// not add history again.
				recordEdit(3, selection,
						rangeStartLine, rangeStartCol, rangeEndLine, rangeEndCol,
						anchorLine, anchorColumn, caretLine, caretColumn,
						message, "");

				return true;

			}

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.reportError(t);
		}

		return false;

	}

	/*
	 * Moves a text offset by correction characters. The result holds the line,
	 * the offset, the row delta, x, y or row height, the row, the row start and
	 * an overflow marker.
	 */
	private int[] findPosition(int lineNum, int offset, int correction) {

		try {

			TextLayoutData line = (TextLayoutData)lines.get(lineNum);
			int[] lineInfo = findLineOffset(line, offset);
			int[] result;

			// Moving backwards: if the new offset stays on this line, only the row changes;
			// otherwise earlier lines are walked. The +1 counts the line break between lines.
			if (correction < 0) {

				int newOffset = offset + correction;
				if (newOffset >= 0) {

					int[] colInfo = line.cursorPositions;
					int[] newColInfo = findLineOffset(line, newOffset);

					if (newColInfo[0] > 0 && newColInfo[1] == colInfo[newColInfo[0]]) {
						int[] newLineInfo = measureLineSegment(line, newColInfo[0], newColInfo[1]);
						result = new int[]{
							lineNum,
							newOffset,
							newColInfo[0] - lineInfo[0],
							newLineInfo[0],
							newLineInfo[1],
							newColInfo[0],
							newColInfo[1],
							0};
					} else {
						int[] newLineInfo = measureLineSegment(line, newColInfo[0], newColInfo[1]);
						result = new int[]{
							lineNum,
							newOffset,
							newColInfo[0] - lineInfo[0],
							newLineInfo[0],
							newLineInfo[1],
							newColInfo[0],
							newColInfo[1],
							0};
					}

				} else {

					int remaining = -newOffset;
					int lineCorrect = -lineInfo[0];
					if (lineNum >= 0) {
						int newLineNum = lineNum - 1;
						while (newLineNum >= 0) {
							line = (TextLayoutData)lines.get(newLineNum);
							int textLen = line.text.length();
							// Each earlier line can absorb its length plus one for its break. For
							// example, with 5 characters still to go and a previous line of 3
							// characters, the target offset is 3-5+1 = -1, which fails the test,
							// so the walk continues.
							if (textLen + 1 >= remaining) {
								int targetOffset = textLen - remaining + 1;
								int[] newColInfo = findLineOffset(line, targetOffset);
								int[] newLineInfo = measureLineSegment(
										line, newColInfo[0], newColInfo[1]);
								return new int[]{
										newLineNum, targetOffset,
										lineCorrect - (line.cursorPositions.length - newColInfo[0]),
										newLineInfo[0], newLineInfo[1], newColInfo[0], newColInfo[1],
										0};
							}
							lineCorrect = lineCorrect - line.cursorPositions.length;
							newLineNum--;
							remaining = remaining - textLen;
						}
					}

					// The start of the text was reached. The last element holds the characters
					// that could not be moved, as a negative count.
					result = new int[]{0, 0, lineCorrect, 0,
							line.lineHeights[lineInfo[0]], 0, 0,
							-remaining};

				}

			} else {

				int lineLen = line.text.length();
				int newOffset = offset + correction;
				int lineCorrect = line.cursorPositions.length - lineInfo[0];
				if (newOffset <= lineLen) {

					int[] colInfo = line.cursorPositions;
					int[] newColInfo = findLineOffset(line, newOffset);

					// An offset that falls exactly on the start of a later row has x 0, so no
					// segment is measured.
					if (newColInfo[0] < colInfo.length - 1 && newOffset == colInfo[newColInfo[0]]) {
						result = new int[]{
							lineNum, newOffset, newColInfo[0] - lineInfo[0],
							0,
							line.lineHeights[newColInfo[0]],
							newColInfo[0], newColInfo[1],
							0};
					} else {
						int[] newLineInfo = measureLineSegment(line, newColInfo[0], newColInfo[1]);
						result = new int[]{
							lineNum,
							newOffset,
							newColInfo[0] - lineInfo[0],
							newLineInfo[0],
							newLineInfo[1],
							newColInfo[0],
							newColInfo[1],
							0};
					}

				} else {

					// Moving forwards past this line: the -1 consumes the line break.
					int remaining = newOffset - lineLen - 1;

					int lineCount = lines.size();
					if (lineNum < lineCount - 1) {
						for (int i = lineNum + 1; i < lineCount; i++) {
							line = (TextLayoutData)lines.get(i);
							int textLen = line.text.length();
							if (textLen >= remaining) {
								int[] newColInfo = findLineOffset(line, remaining);
								int[] newLineInfo = measureLineSegment(
										line, newColInfo[0], newColInfo[1]);
								return new int[]{
										i, remaining,
										lineCorrect + newColInfo[0], newLineInfo[0],
										newLineInfo[1], newColInfo[0], newColInfo[1],
										0};
							}
							textLen--;
							remaining = remaining - textLen;
							lineCorrect = line.cursorPositions.length + lineCorrect;
						}
					}

					// The end of the text was reached. The last element 1 marks the overflow.
					result = new int[]{0, 0, lineCorrect, 0,
							line.lineHeights[lineInfo[0]], 0, 0,
							1};

				}

			}

			return result;

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.reportError(t);
		}

		return null;
	}

	/**
	 * Returns the start and end character offsets of one wrapped row. The last row ends at the
	 * text length.
	 */
	private static int[] rowBounds(TextLayoutData line, int rowNum) {
		return new int[]{
				line.cursorPositions[rowNum],
				rowNum == (line.cursorPositions.length - 1)
					? line.text.length()
					: line.cursorPositions[rowNum + 1]};
	}

	/**
	 * Orders two line/offset positions: line first, then offset. Returns -1, 0 or 1.
	 */
	private static int comparePositions(int line1, int offset1, int line2, int offset2) {
		return line1 > line2 ? 1 : line1 < line2 ? -1
				: offset1 > offset2 ? 1 : offset1 < offset2 ? -1 : 0;
	}

	/*
	 * Moves a line/row position by correction rows. The third element holds the
	 * rows that could not be moved past the start or end of the text.
	 */
	private int[] movePosition(int lineNum, int offset, int correction) {

		try {
			int textLineLen;
			int textLineCount;
			TextLayoutData textLine;

			textLineCount = lines.size();
			// A line index past the end is clamped to the last line, and a row past the last row
			// is clamped to that line's last row.
			if (lineNum < textLineCount) {
				textLine = (TextLayoutData)lines.get(lineNum);
				textLineLen = textLine.cursorPositions.length;
				if (offset >= textLineLen) {
					offset = textLineLen - 1;
				}
			} else {
				lineNum = textLineCount - 1;
				textLine = (TextLayoutData)lines.get(lineNum);
			}

			if (correction == 0) {
				return new int[]{lineNum, offset, 0};
			} else if (correction < 0) {
				int rows = -correction;
				if (rows > offset) {
					int i = lineNum - 1;
					int remaining = rows - offset;
					while (i >= 0) {
						textLineLen = ((TextLayoutData)lines.get(i)).cursorPositions.length;
						// Offsets here are row indices; each line contributes
						// cursorPositions.length rows. Leftover rows at the start are returned
						// negated.
						if (remaining <= textLineLen) {
							return new int[]{i, textLineLen - remaining, 0};
						}
						i--;
						remaining = remaining - textLineLen;
					}
					return new int[]{0, 0, -remaining};
				}
				return new int[]{lineNum, offset - rows, 0};
			} else {
				int rowsLeft = textLine.cursorPositions.length - 1 - offset;
				if (correction > rowsLeft) {
					int lineCount = lines.size();
					int i = lineNum + 1;
					int remaining = correction - rowsLeft;
					while (i < lineCount) {
						textLineLen = ((TextLayoutData)lines.get(i)).cursorPositions.length;
						if (remaining > textLineLen) {
							i++;
							remaining = remaining - textLineLen;
							continue;
						}
						return new int[]{i, remaining - 1, 0};
					}
					TextLayoutData lastLine = (TextLayoutData)lines.get(lineCount - 1);
					// Past the end of the text: the position stays on the last row, and the rows
					// that could not be moved are returned.
					return new int[]{lineCount - 1, lastLine.cursorPositions.length - 1, remaining};
				}
				return new int[]{lineNum, offset + correction, 0};
			}

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.reportError(t);
		}

		return null;
	}

	/**
	 * Signed row count from the first position to the second, positive when the second is later.
	 * For example, from line 2 row 1 to line 4 row 0, with line 2 having 3 rows and line 3 having
	 * 2, the result is (3-1)+2+0 = 4.
	 */
	private int rowDistance(int lineNum1, int offset1, int lineNum2, int offset2) {

		try {

			boolean plus;
			TextLayoutData line;

			if (lineNum1 == lineNum2) {
				return offset2 - offset1;
			} else {
				if (lineNum1 > lineNum2) {
					plus = false;
				} else {
					plus = true;
					int swap;
					swap = lineNum1;
					lineNum1 = lineNum2;
					lineNum2 = swap;
					swap = offset1;
					offset1 = offset2;
					offset2 = swap;
				}
				int sum;
				line = (TextLayoutData)lines.get(lineNum2);
				sum = line.cursorPositions.length - offset2 + 0;

				for (int i = lineNum2 + 1; i < lineNum1; ++i) {
					line = (TextLayoutData)lines.get(i);
					sum += line.cursorPositions.length;
				}

				sum += offset1;

				if (!plus)
					sum = -sum;
				return sum;

			}

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.reportError(t);
		}

		return 0;

	}

	/**
	 * Returns the x position and the content y position of a text position. Unlike the edit paths,
	 * no header correction is added.
	 */
	private int[] getCoordinates(int lineNum, int offset1) {

		try {
			TextLayoutData line;
			int[] rowBounds;
			line = (TextLayoutData)lines.get(lineNum);
			rowBounds = findLineOffset(line, offset1);
			int[] result = new int[2];
			result[1] = rowDistance(topLine, topRow, lineNum, rowBounds[0]) * lineHeight
					+ (scrollView.getScrollY() + scrollOffset);
			result[0] = measureLineSegment(line, rowBounds[0], rowBounds[1])[0];
			return result;
		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.reportError(t);
		}

		return null;

	}

	private void onTouchDrag(int touchX, int touchY) {

		userInteracted = true;

		prepareEdit();

		try {

			if (selectionMode) {
				int[] newPosition = findLineAt(touchX, touchY);

				if (newPosition != null) {

					// isVisible decides which handle the dragged point stays on the same side of;
					// the other end is moved with restoreCursor.
					if (isVisible) {
						if ((newPosition[0] < anchorLine)
								|| (newPosition[0] == anchorLine && newPosition[2] < anchorColumn)) {
							anchorLine = newPosition[0];
							anchorColumn = newPosition[2];
							anchorX = newPosition[3];
							anchorY = newPosition[4];
						} else if (newPosition[0] > anchorLine
								|| (newPosition[0] == anchorLine && newPosition[2] > anchorColumn)) {
							// A negative anchorY marks coordinates that were not computed yet, so
							// they are recomputed before the two ends are swapped.
							if (anchorY < 0) {
								int[] pos = getCoordinates(anchorLine, anchorColumn);
								if (pos != null) {
									anchorX = pos[0];
									anchorY = pos[1];
								}
							}
							restoreCursor(newPosition);
						}
						gestureHelper.showAt(anchorX, anchorY);
						if (!gestureHelper.isHandleShowing())
							gestureHelper.hide();
						caretHelper.showAt(caretX, caretY);
						if (!caretHelper.isHandleShowing())
							caretHelper.hide();
					} else {
						if ((newPosition[0] > anchorLine)
								|| (newPosition[0] == anchorLine && newPosition[2] > anchorColumn)) {
							anchorLine = newPosition[0];
							anchorColumn = newPosition[2];
							anchorX = newPosition[3];
							anchorY = newPosition[4];
						} else if (newPosition[0] < anchorLine
								|| (newPosition[0] == anchorLine && newPosition[2] < anchorColumn)) {
							if (anchorY < 0) {
								int[] pos = getCoordinates(anchorLine, anchorColumn);
								if (pos != null) {
									anchorX = pos[0];
									anchorY = pos[1];
								}
							}
							restoreCursor(newPosition);
						}
						gestureHelper.showAt(caretX, caretY);
						if (!gestureHelper.isHandleShowing())
							gestureHelper.hide();
						caretHelper.showAt(anchorX, anchorY);
						if (!caretHelper.isHandleShowing())
							caretHelper.hide();
					}
					updateCursor();

					postInvalidate();

					notifyCursorMoved();
					updateUndoState();
				}

			} else if (caretDrag) {

				moveDragPoint(touchX, touchY);
				notifyCursorMoved();
				if (!caret.isHandleShowing())
					caret.hide();
				else
					caret.showAt(caretX, caretY);

			} else {

				// In edit mode, the first drag starts a selection anchored at where the caret was
				// before the move.
				int oldCaretLine = caretLine;
				int oldCaretColumn = caretColumn;
				anchorX = caretX;
				anchorY = caretY;
				moveDragPoint(touchX, touchY);
				notifyCursorMoved();
				if (!caret.isHandleShowing())
					caret.hide();
				else
					caret.showAt(caretX, caretY);

				if (editMode) {
					if (!selecting) {
						selecting = true;
						anchorLine = oldCaretLine;
						anchorColumn = oldCaretColumn;
					}
					currentOffsetLine = caretLine;
					currentOffset = caretColumn;
					updateUndoState();
					updateCursor();
					postInvalidate(0, scrollView.getScrollY(),
							bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
				} else if (selecting) {
					selecting = false;
					updateUndoState();
					updateCursor();

					postInvalidate(0, scrollView.getScrollY(),
							bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
				}
				// The word around the new caret is remembered, for use when the touch ends.
				wordLine = caretLine;
				wordStart = findWordBoundary(currentLine, caretColumn, false);
				wordEnd = findWordBoundary(currentLine, caretColumn, true);

			}

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.reportError(t);
		}

	}

	public final void loadNextPage() {

		if (locked)
			return;

		try {

			userInteracted = true;
			prepareEdit();
			resetTimers();
			caretDrag = false;

			// The result is used as the number of history entries. Redo happens only while
			// editCount2 is below the last index.
			int pageCount = measureTextWidth((Context) null);
			if (editCount2 < pageCount - 1) {

				++editCount2;
				EditRecord recordData = history.loadCommand(text, editCount2, pageSpec);

				// A missing record leaves editCount2 advanced, and the listener is not notified.
				if (recordData == null)
					return;

				// Each command is replayed with its final flag false, so replaying adds no new
				// history.
				switch (recordData.command) {
				case 0:
					moveCursor(
							recordData.rangeEndLine, recordData.rangeEndColumn, recordData.anchorLine,
							recordData.anchorColumn, recordData.caretLine, recordData.caretColumn,
							recordData.text, recordData.selection, false);
					break;
				case 1:
					setSelectionRange(
							recordData.rangeStartLine, recordData.rangeStartColumn, recordData.rangeEndLine,
							recordData.rangeEndColumn, recordData.anchorLine, recordData.anchorColumn,
							recordData.caretLine, recordData.caretColumn, recordData.selection, false,
							true, true);
					break;
				case 2:
					redoReplace(
							recordData.rangeStartLine, recordData.rangeStartColumn, recordData.rangeEndLine,
							recordData.rangeEndColumn, recordData.anchorLine, recordData.anchorColumn,
							recordData.caretLine, recordData.caretColumn, recordData.replacedText,
							recordData.selection, false);
					break;
				case 3:
					applySelection(
							recordData.rangeStartLine, recordData.rangeStartColumn, recordData.rangeEndLine,
							recordData.rangeEndColumn, recordData.anchorLine, recordData.anchorColumn,
							recordData.caretLine, recordData.caretColumn, recordData.text,
							recordData.selection, false);
					break;
				default:
					break;

				}

				changeListener.onPositionChanged(pageCount, editCount2);

				updateUndoState();

			}

			if (selectionMode) {
				selectionMode = false;
				notifyChanged();
			}

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.reportError(t);
		}

	}

	protected final void updateVisibleLines() {

		try {

			/* Update the visible lines */

			int oldTopLine;
			int oldBottomLine;
			oldTopLine = topLine;
			oldBottomLine = bottomLine;

			int newScrollY = scrollView.getScrollY();
			int diff = newScrollY - lastScrollY;
			int numLines;

			// Converting the pixel scroll change into rows, including the previous partial row.
			// Negative remainders are floored, e.g. -20 with lineHeight 14 gives -2 rows, not -1.
			if (diff < 0) {
				diff = diff - scrollOffset;
				numLines = diff / lineHeight;
				if ((diff % lineHeight) < 0)
					numLines = numLines - 1;
			} else {
				diff = diff - scrollOffset;
				// When scrolling crosses the bottom of the header, the part that was header does
				// not count as text rows.
				if (lastScrollY <= headerHeight && newScrollY >= headerHeight)
					diff = diff - (headerHeight - lastScrollY);
				numLines = diff / lineHeight;
			}

			if (newScrollY <= headerHeight) {
				scrollOffset = 0;
			} else {
				// The partial-row offset is kept in the range (-lineHeight, 0]. For example,
				// scrollY 130, header 100 and lineHeight 14 give -2.
				scrollOffset = -((newScrollY - headerHeight) % lineHeight);
			}

			int[] movePos = movePosition(topLine, topRow, numLines);
			if (movePos != null) {

				topLine = movePos[0];
				topRow = movePos[1];

				int i;
				int lineCount;
				TextLayoutData line;

				// Drop the cached layout of lines that scrolled out of view
				lineCount = Math.min(topLine, lines.size());
				// The caret's line always keeps its cached layout, because caret positioning reads
				// it directly.
				for (i = oldTopLine; i < lineCount; ++i) {
					if (i != caretLine) {
						line = (TextLayoutData)lines.get(i);

						line.lines = null;
						line.widths = null;
					}
				}

				lineCount = Math.min(oldBottomLine, lines.size());
				// bottomLine is not updated in this method, so this loop uses its current value.
				for (i = bottomLine; i < lineCount; ++i) {
					if (i != caretLine) {
						line = (TextLayoutData)lines.get(i);

						line.lines = null;
						line.widths = null;
					}
				}

			}

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.reportError(t);
		}

	}

}
