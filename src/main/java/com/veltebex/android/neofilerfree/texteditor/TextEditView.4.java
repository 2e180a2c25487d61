package com.veltebex.android.neofilerfree.texteditor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import com.veltebex.android.util.ExceptionFormatter;
import java.util.ArrayList;

public class TextEditView extends View implements ViewTreeObserver.OnPreDrawListener {
	
	public PeriodicRedrawHandler errorReporter;
	protected float charWidth;
	protected float ideographicWidth;
	protected String text = "";
	protected Handler handler = new Handler();
	protected int fontSize = 18;
	protected int lineHeight = 14;
	protected int tabWidth = 4;
	protected int ascent;
	protected boolean selectionMode;
	protected boolean autoIndent;
	/** Listener that is notified of the view states */
	protected EditListener changeListener;
	protected boolean blinkReset;
	protected ArrayList lines;
	protected int cursorLine;
	protected int cursorColumn;
	protected int lastLine;
	protected int lastColumn;
	protected float lastX;
	protected int caretX;
	protected int cursorY;
	protected int selectionStartColumn;
	protected int selectionEndLine;
	protected int anchorOffset2;
	protected int markLine;
	protected int markColumn;
	protected boolean selecting;
	protected int caretPixelOffset;
	protected int focusLine;
	protected int focusLeftX;
	protected int anchorIndex;
	protected long lastEditTime;
	protected int editCount;
	protected boolean locked;
	protected int composingStart;
	protected int paddingLeft;
	protected int wrapWidth;
	protected TextLine currentLine;
	protected CaretTask caret;
	protected GestureTask gestureHelper;
	protected CaretHelperTask caretHelper;
	protected Paint textPaint;
	protected Paint fillPaint;
	
	/**
	 * Draws text[start, end) at (x, y), splitting it into runs of equal underline, background and
	 * foreground, and returns {x after the last run, columnWidth plus the columns used}. Returns
	 * null if drawing throws.
	 */
	private int[] drawStyledText(Canvas canvas, Paint paint,
			int x, int y, CharSequence text, int start, int end, CharStyle[] styles, float[] widths, int columnWidth) {
		try {
			// Avoid changing the given paint
			Paint extractedPaint = new Paint(paint);
			int xOffset = x;
			int columnUsed = columnWidth;
			// The styles array and the text offsets below are relative to composingStart, while
			// widths is indexed by absolute offset, so k + composingStart is used there.
			int startInd = start - composingStart;
			int endInd = end - composingStart;
			int w = 0;
			if (styles != null && styles.length > 0) {
				// Last index of the current run of equally styled characters
				int runEnd = endInd;
				// First index of the current run
				int runStart = startInd;
				int k = startInd;
				while (k < endInd) {
					// Add the character width in the number of alphabets
					columnUsed += widths[k + composingStart]
					                     > charWidth ? 2 : 1;
					
					// The run grows while the style matches the run's first character. runEnd is
					// inclusive, so drawing uses runEnd + 1.
					if (styles[runStart].underline == styles[k].underline
							&& styles[runStart].backgroundColor == styles[k].backgroundColor
							&& styles[runStart].foregroundColor == styles[k].foregroundColor)
						runEnd = k;
					else {
						// Set the underline
						extractedPaint.setUnderlineText(styles[runStart].underline);
						
						// Set the foreground color
						if (styles[runStart].foregroundColor != Integer.MAX_VALUE)
							extractedPaint.setColor(styles[runStart].foregroundColor);
						
						w = Math.round(extractedPaint.measureText(text, runStart, runEnd + 1));
						// Draw the background color
						if (styles[runStart].backgroundColor != Integer.MAX_VALUE) {
							fillPaint.setColor(styles[runStart].backgroundColor);
							canvas.drawRect(xOffset, y, xOffset + w, lineHeight + y, fillPaint);
						}
						
						// The baseline is the row top plus ascent; the background above spans
						// exactly one lineHeight.
						canvas.drawText(text, runStart, runEnd + 1, xOffset, ascent + y, extractedPaint);
						
						// The differing character starts the next run, so it is drawn with its own
						// style later.
						runEnd = k;
						runStart = k;
						xOffset += w;
					}
					
					k++;
				}
				
				// Draws the final run up to endInd, which the loop never flushes. If runStart lies
				// past the styles, the plain textPaint is used and w keeps its previous value.
				if (styles.length > runStart) {
					// Set the underline
					extractedPaint.setUnderlineText(styles[runStart].underline);
					
					// Set the foreground color
					if (styles[runStart].foregroundColor != Integer.MAX_VALUE)
						extractedPaint.setColor(styles[runStart].foregroundColor);
					
					w = Math.round(extractedPaint.measureText(text, runStart, endInd));
					// Draw the background color
					if (styles[runStart].backgroundColor != Integer.MAX_VALUE) {
						fillPaint.setColor(styles[runStart].backgroundColor);
						canvas.drawRect(xOffset, y, xOffset + w, lineHeight + y, fillPaint);
					}
					
					canvas.drawText(text, runStart, endInd, xOffset, ascent + y, extractedPaint);
				} else
					canvas.drawText(text, runStart, endInd, xOffset, ascent + y, textPaint);
				
				xOffset += w;
				
				return new int[] {xOffset, columnUsed};
			}
			else {
				// Without styles the whole range is drawn as one underlined run, but columns are
				// still counted per character.
				for (int i = startInd; i < endInd; ++i) {
					columnUsed += widths[i + composingStart]
					                     > charWidth ? 2 : 1;
				}
				w = Math.round(extractedPaint.measureText(text, startInd, endInd));
				extractedPaint.setUnderlineText(true);
				canvas.drawText(text, startInd, endInd, x, ascent + y, extractedPaint);
				xOffset += w;
				return new int[] {xOffset, columnUsed};
			}
		}
		catch (Throwable e) {
			android.util.Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			errorReporter.pause();
			// Call listener
			changeListener.onError(e);
		}
		return null;
	}
	
	/**
	 * Finds the row that the text offset belongs to.
	 * @param line the text line
	 * @param offset the character offset in the line
	 * @return the row index, and the character offset within that row
	 */
	protected static int[] findLineOffset(TextLine line, int offset) {
		// cursorPositions holds the starting offset of each wrapped row. With {0, 10, 20}, offset
		// 15 gives row 1 and column 5, and offset 25 gives row 2 and column 5.
		int rows = line.cursorPositions.length;
		// If the line has only one row, return the same
		int[] buf;
		if (rows != 1) {
			for (int i = 1; i < rows; ++i) {
				if (offset < line.cursorPositions[i]) {
					buf = new int[2];
					buf[0] = i - 1;
					buf[1] = offset - line.cursorPositions[i - 1];
					return buf;
				}
			}
			
			// The offset lies in the last row
			buf = new int[2];
			buf[0] = rows - 1;
			buf[1] = offset - line.cursorPositions[rows - 1];
			return buf;
		}
		else {
			// A single row gives row 0 with the offset unchanged.
			buf = new int[2];
			buf[1] = offset;
			return buf;
		}
	}
	
	/**
	 * Measures the width and the column count of the start of a row.
	 * @param line the text line
	 * @param lineIndex the row index
	 * @param offset the number of characters from the start of the row
	 * @return the width in pixels and the column count
	 */
	private int[] measureLineSegment(TextLine line, int lineIndex, int offset) {
		try {
			float x = 0.0f;
			// Column count in half-width units
			int store = 0;
			
			// Falls back to measuring with textPaint when the line has no cached widths.
			float[] widthArray = line.widths;
			if (widthArray == null) {
				widthArray = new float[line.text.length()];
				textPaint.getTextWidths(line.text, widthArray);
			}
			
			int start = line.cursorPositions[lineIndex];
			int end = start + offset;
			
			for (int k = start; k < end; ++k) {
				char c = line.text.charAt(k);
				if (c == '\t') {
					// A tab advances to the next tab stop. With tabWidth 4 and store 6, tab is 2,
					// so it adds 2 columns and 2 * charWidth pixels.
					int tab = store % tabWidth;
					float tabWidth2 = (tabWidth - tab) * charWidth;
					// Check whether with in the line
					if (x + tabWidth2 <= wrapWidth)
						// Add the tab width
						x += tabWidth2;
					else
						// Add only the whole columns left in the row
						x += ((wrapWidth - Math.round(x)) / Math.round(charWidth)) * charWidth;
					// Add to the width
					store += tabWidth - tab;
				}
				
				else if (c == '\u3000') {
					x += ideographicWidth;
					store += 2;
				}
				
				else {
					x += widthArray[k];
					// Add to the width
					store += widthArray[k] > charWidth ? 2 : 1;
				}
			}
			
			// Pixels are rounded once at the end, so per-character fractions do not build up. The
			// row's lineHeights entry is added to the column count.
			return new int[] {Math.round(x), store + line.lineHeights[lineIndex]};
		}
		catch (Throwable e) {
			android.util.Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			errorReporter.pause();
			// Call listener
			changeListener.onError(e);
		}
		// On failure the width is 0 and only the row's lineHeights entry is returned as the column
		// count.
		return new int[] {0, line.lineHeights[lineIndex]};
	}
	
	/**
	 * Finds the character position at a horizontal coordinate within a row.
	 * @param line the text line
	 * @param lineHeight the row index within the line
	 * @param rightPadding when zero on the first row, the start of the line is returned
	 * @param xOffset the horizontal coordinate
	 * @return the character offset, its x position and its column count
	 */
	private int[] hitTestX(TextLine line, int lineHeight, int rightPadding, float xOffset) {
		try {
			int[] result;
			// Row 0 with rightPadding 0 returns {0, 0, 0}, the start of the line.
			if (rightPadding == 0 && lineHeight == 0)
				result = new int[3];
			else {
				// Obtain the row limits
				int[] limit = rowBounds(line, lineHeight);
				// An empty row returns its start offset with zero x and zero columns.
				if (limit[1] - limit[0] != 0) {
					// Lays out the line on demand so that line.lines holds the segments of each
					// row.
					if (line.lines == null)
						this.layoutLine(line, textPaint, wrapWidth, false, false, true);
					
					float[] widthArray = line.widths;
					if (widthArray == null) {
						widthArray = new float[line.text.length()];
						textPaint.getTextWidths(line.text, widthArray);
					}
					
					// Iterate through each segment
					ArrayList segments = (ArrayList) line.lines.get(lineHeight);
					int size = segments.size();
					EditorState segment = null;
					float x = 0.0f;
					// X position in alphabets
					int charX = 0;
					for (int index = 0; index < size; index++) {
						segment = (EditorState) segments.get(index);
						
						// Each segment covers characters columnIndex..offset inclusive. zoomScale
						// is its pixel width and scrollPosition its column count. lineIndex
						// selects the kind: 2 for tabs, 3 for ideographic spaces, and anything
						// else for ordinary glyphs.
						float limitX = x + segment.zoomScale;
						segmentChecked: {
							// A point beyond the segment skips it whole, adding only its columns.
							if (xOffset > limitX)
								// Only width is added to charX
								charX += segment.scrollPosition;
							else if (xOffset < limitX) {
								switch (segment.lineIndex) {
								case 2:
									{
										// Tabs
										limitX = x;
										for (int k = segment.columnIndex; k <= segment.offset; ++k) {
											int rem = charX % tabWidth;
											float tabEnd = (tabWidth - rem) * charWidth + limitX;
											if (xOffset > tabEnd) {
												// Add the width of the tab
												charX += tabWidth - rem;
												limitX = tabEnd;
											} else if (xOffset <= tabEnd) {
												// Consider the end of the line
												if (tabEnd - xOffset < (tabWidth - rem) * charWidth / 2.0f &&
														(k < limit[1] - 1 || (k == limit[1] - 1 && lineHeight == line.cursorPositions.length - 1)))
													return new int[] {k + 1,
															Math.round(tabEnd),
															charX + (tabWidth - rem) + line.lineHeights[lineHeight]};
												else
													return new int[] {k,
															Math.round(limitX),
															charX + line.lineHeights[lineHeight]};
											} else
												return new int[] {k + 1,
														Math.round(tabEnd),
														charX + (tabWidth - rem) + line.lineHeights[lineHeight]};
										}
										break segmentChecked;
									}
									
								case 3:
									// Ideographic spaces
									for (int k = segment.columnIndex; k <= segment.offset; ++k) {
										float ideographicEnd = ideographicWidth + x;
										if (xOffset > ideographicEnd) {
											charX += 2;
											x = ideographicEnd;
										} else if (xOffset < ideographicEnd) {
											// Consider the end of the line
											if (ideographicEnd - xOffset < ideographicWidth / 2.0f &&
													(k < limit[1] - 1 || (k == limit[1] - 1 && lineHeight == line.cursorPositions.length - 1)))
												return new int[] {k + 1,
														Math.round(ideographicEnd),
														charX + 2 + line.lineHeights[lineHeight]};
											else
												return new int[] {k,
														Math.round(x),
														charX + line.lineHeights[lineHeight]};
										} else
											return new int[] {k + 1,
													Math.round(ideographicEnd),
													charX + 2 + line.lineHeights[lineHeight]};
									}
									// falls through
									
								default:
									limitX = x;
									for (int k = segment.columnIndex; k <= segment.offset; ++k) {
										float charEnd = widthArray[k] + limitX;
										if (xOffset > charEnd) {
											// Add the character width in the number of alphabets
											charX += widthArray[k]
											                    > charWidth ? 2 : 1;
											limitX = charEnd;
										}
										// Consider the end of the line
										else if (xOffset < charEnd) {
											if (charEnd - xOffset < widthArray[k] / 2.0f &&
													(k < limit[1] - 1 || (k == limit[1] - 1 && lineHeight == line.cursorPositions.length - 1)))
												return new int[] {k + 1,
														Math.round(charEnd),
														charX + (widthArray[k]
														                    > charWidth ? 2 : 1) + line.lineHeights[lineHeight]};
											else
												return new int[] {k,
														Math.round(limitX),
														charX + line.lineHeights[lineHeight]};
										}
										else
											return new int[] {k + 1,
													Math.round(charEnd),
													charX + (widthArray[k]
													                    > charWidth ? 2 : 1) + line.lineHeights[lineHeight]};
									}
								}
							} else {
								// The position is exactly at the end of the segment
								if (segment.offset == limit[1] - 1 && lineHeight < line.cursorPositions.length - 1) {
									// Stay before the last character of a wrapped row
									if (segment.offset == segment.columnIndex)
										return new int[] {segment.columnIndex, Math.round(limitX),
												line.lineHeights[lineHeight] + charX};
									switch (segment.lineIndex) {
									case 2:
										return new int[] {segment.offset, Math.round(limitX - tabWidth * charWidth),
												segment.scrollPosition + line.lineHeights[lineHeight] + charX - tabWidth};
									case 3:
										return new int[] {segment.offset, Math.round(limitX - ideographicWidth),
												segment.scrollPosition + line.lineHeights[lineHeight] + charX - 2};
									default:
										if (widthArray[segment.offset] > charWidth)
											return new int[] {segment.offset, Math.round(limitX - widthArray[segment.offset]),
													segment.scrollPosition + line.lineHeights[lineHeight] + charX - 2};
										return new int[] {segment.offset, Math.round(limitX - widthArray[segment.offset]),
												segment.scrollPosition + line.lineHeights[lineHeight] + charX - 1};
									}
								}
								return new int[] {segment.offset + 1,
										Math.round(limitX),
										segment.scrollPosition + line.lineHeights[lineHeight] + charX};
							}
						}
						
						x = limitX;
					}
					
					// A row with no segments gives the row start.
					if (segment == null)
						return new int[] {limit[0], 0, line.lineHeights[lineHeight]};
					
					// Return the last one
					if (lineHeight < line.cursorPositions.length - 1) {
						switch (segment.lineIndex) {
						case 2:
							// Tab positions depend on the running column, so the segment is backed
							// out and its tabs before the last one are replayed from there.
							x -= segment.zoomScale;
							charX -= segment.scrollPosition;
							// Add the width of the tab
							for (int k = segment.columnIndex; k < segment.offset; ++k) {
								int rem = charX % tabWidth;
								x += (tabWidth - rem) * charWidth;
								charX += tabWidth - rem;
							}
							return new int[] {segment.offset, Math.round(x), line.lineHeights[lineHeight] + charX};
						case 3:
							return new int[] {segment.offset, Math.round(x - ideographicWidth),
									line.lineHeights[lineHeight] + charX - 2};
						default:
							return widthArray[segment.offset] > charWidth
									? new int[] {segment.offset, Math.round(x - widthArray[segment.offset]),
									line.lineHeights[lineHeight] + charX - 2}
							: new int[] {segment.offset, Math.round(x - widthArray[segment.offset]),
									line.lineHeights[lineHeight] + charX - 1};
						}
					} else
						return new int[] {segment.offset + 1, Math.round(x), charX + line.lineHeights[lineHeight]};
				}
				result = new int[3];
				result[0] = limit[0];
			}
			return result;
		} catch (Throwable e) {
			android.util.Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			errorReporter.pause();
			// Call listener
			changeListener.onError(e);
		}
		return null;
	}
	
	/**
	 * Finds the character position at a horizontal coordinate within a row.
	 * @return the character offset, its x position and its column count, 1 when the
	 * coordinate is past the end of the row or else 0, then the offset, x position
	 * and column count of the character before
	 */
	private int[] hitTestSegment(TextLine line, int row, int lineHeight, int x) {
		try {
			int rows = line.cursorPositions.length;
			if (line.lines == null) {
				// The row being edited is laid out with the static flag while the view is locked.
				boolean staticYes = (row == cursorLine && locked);
				this.layoutLine(line, textPaint, wrapWidth, false, staticYes, true);
			}
			
			// Obtain the row limits
			int[] limit = rowBounds(line, lineHeight);
			
			// Accounting for border paddings
			x -= this.paddingLeft;
			
			float previous = 0.0f;
			float current = 0.0f;
			int charX = 0, leftX = 0;
			// Returns {index, x, columns, 0, hit character, x before it, columns before it}. Past
			// the end of the row the fourth value is 1 and the character before the end is
			// reported.
			for (int k = limit[0]; k < limit[1]; ++k) {
				char c = line.text.charAt(k);
				
				// Judge by the width
				if (c == '\t') {
					// Check the tab width
					int rem = charX % tabWidth;
					float tabWidth2 = (tabWidth - rem) * charWidth;
					if (x <= current + tabWidth2) {
						int index = k;
						// Skip if at the end of the line
						if ((lineHeight < rows - 1 && k < limit[1] - 1)
								|| lineHeight == rows - 1) {
							// Determine whether to put the cursor after the character
							if (x > current + tabWidth2 / 2.0f) {
								previous = current;
								leftX = charX;
								charX += tabWidth - rem;
								current += tabWidth2;
								++index;
							}
						}
						return new int[] {index, Math.round(current), charX + line.lineHeights[lineHeight],
							0, k, Math.round(previous), leftX};
					}
					
					previous = current;
					leftX = charX;
					current += tabWidth2;
					charX += tabWidth - rem;
					continue;
				}
				
				float cw;
				if (c == '\u3000')
					cw = ideographicWidth;
				else
					cw = line.widths[k];
				
				if (x <= current + cw) {
					int index = k;
					// Skip if at the end of the line
					if ((lineHeight < rows - 1 && k < limit[1] - 1)
							|| lineHeight == rows - 1) {
						// Determine whether to put the cursor after the character
						if (x > current + cw / 2.0f) {
							previous = current;
							leftX = charX;
							current += cw;
							if (cw > charWidth)
								charX += 2;
							else
								++charX;
							++index;
						}
					}
					return new int[] {index, Math.round(current), charX + line.lineHeights[lineHeight],
						0, k, Math.round(previous), leftX};
				}
				
				previous = current;
				leftX = charX;
				current += cw;
				if (cw > charWidth)
					charX += 2;
				else
					++charX;
			}
			return new int[] {limit[1], Math.round(current), charX + line.lineHeights[lineHeight],
					1, limit[1] > 0 ? limit[1] - 1 : 0,
					Math.round(previous), leftX};
		} catch (Throwable e) {
			android.util.Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			errorReporter.pause();
			// Call listener
			changeListener.onError(e);
		}
		return null;
	}
	
	private void clearMark() {
		// A value of -1 marks no pending focus or anchor, and the edit counter and time start
		// again.
		focusLine = -1;
		focusLeftX = -1;
		anchorIndex = -1;
		editCount = 0;
		lastEditTime = 0;
	}
	
	/**
	 * Notify the change
	 */
	private void notifyChanged() {
		// While autoIndent is set, selection mode changes are not reported, but the timers are
		// still reset whenever selection mode is off.
		if (changeListener != null && !autoIndent)
			changeListener.onSelectionModeChanged(selectionMode);
		if (!selectionMode)
			resetTimers();
	}
	
	private void notifySelection() {
		if (changeListener != null)
			changeListener.onLockChanged(locked);
	}
	
	/**
	 * Stops the delayed tasks that are not idle
	 */
	private void cancelTasks() {
		// Only running tasks are stopped, so calling this more than once is harmless.
		if (!gestureHelper.idle)
			gestureHelper.stop();
		if (!caretHelper.idle)
			caretHelper.stop();
		if (!caret.idle)
			caret.stop();
	}
	
	/**
	 * Extract the block of selected text
	 * @param firstLineHeight the index of the line of the first position
	 * @param firstLeftX the character offset of the first position
	 * @param secondLineHeight the index of the line of the second position
	 * @param secondLeftX the character offset of the second position
	 * @param includeWrapped whether to go on past the end of the first line
	 * @return the selection string
	 */
	private String copyText(int firstLineHeight, int firstLeftX, int secondLineHeight,
			int secondLeftX, boolean includeWrapped) {
		try {
			// -1 means the first position is earlier, 1 means it is later and the positions are
			// swapped, and any other result means the positions are equal and "" is returned.
			int delta = comparePositions(firstLineHeight, firstLeftX, secondLineHeight, secondLeftX);
			// Put the two positions in order
			switch (delta) {
			case -1:
				break;
			case 1:
				// Swap the lines
				int buf = secondLeftX;
				secondLeftX = firstLeftX;
				firstLeftX = buf;
				
				buf = secondLineHeight;
				secondLineHeight = firstLineHeight;
				firstLineHeight = buf;
				break;
			default:
				return "";
			}
			
			// Retrieve each line
			TextLine firstLine = (TextLine) lines.get(firstLineHeight);
			TextLine lastLine = (TextLine) lines.get(secondLineHeight);
			
			StringBuffer buf = new StringBuffer();
			if (firstLineHeight != secondLineHeight) {
				// Lines are joined with "\n". With includeWrapped false, only the rest of the
				// first line is returned.
				buf.append(firstLine.text.substring(firstLeftX));
				if (!includeWrapped)
					return buf.toString();
				buf.append("\n");
				
				for (int i = firstLineHeight + 1; i < secondLineHeight; ++i) {
					TextLine line2 = (TextLine) lines.get(i);
					
					if (line2.text.length() > 0)
						buf.append(line2.text);
					buf.append("\n");
				}
				// The end offset is exclusive, so the character at secondLeftX is not copied.
				buf.append(lastLine.text.substring(0, secondLeftX));
			} else
				buf.append(firstLine.text.substring(firstLeftX, secondLeftX));
			
			return buf.toString();
		} catch (Throwable e) {
			android.util.Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			errorReporter.pause();
			// Call listener
			changeListener.onError(e);
		}
		// null is returned only when an exception was reported.
		return null;
	}
	
	/**
	 * Moves the cursor from one position to another
	 * @param startHeight the index of the line of the current position
	 * @param startLeftX the character offset of the current position
	 * @param endHeight the index of the line of the new position
	 * @param endLeftX the character offset of the new position
	 */
	private void placeCursor(int startHeight, int startLeftX, int endHeight, int endLeftX) {
		try {
			// The caret blinking restarts so the caret stays visible right after it moves.
			blinkReset = true;
			cancelCursorHold();
			resetTimers();
			
			// Look at the text
			TextLine startLine = (TextLine) lines.get(startHeight);
			int[] start = findLineOffset(startLine, startLeftX);
			// Retrieve the text line at the end
			TextLine endLine = (TextLine) lines.get(endHeight);
			int[] end = findLineOffset(endLine, endLeftX);
			
			// Place the cursor
			int square = rowDistance(startHeight, start[0], endHeight, end[0]);
			cursorY += square * lineHeight;
			cursorLine = endHeight;
			currentLine = endLine;
			cursorColumn = endLeftX;
			// Remember the offset within the row
			lastColumn = end[1];
			
			int[] buf = measureLineSegment(currentLine, end[0], end[1]);
			caretX = buf[0];
			// Store the column count
			caretPixelOffset = buf[1];
			lastColumn = cursorColumn;
			// lastX keeps the pixel x so that later vertical moves can aim for the same horizontal
			// position.
			lastX = caretX;
			// While selecting, the moving end of the selection follows the caret.
			if (selecting) {
				selectionEndLine = cursorLine;
				anchorOffset2 = cursorColumn;
			}
			
			// Scrolls using the new row within the line and the updated cursorY before listeners
			// are notified.
			scrollCursorIntoView(cursorLine, end[0], cursorY, true);
			
			notifyCursorMoved();
			updateUndoState();
		} catch (Throwable e) {
			android.util.Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			errorReporter.pause();
			// Call listener
			changeListener.onError(e);
		}
	}
}
