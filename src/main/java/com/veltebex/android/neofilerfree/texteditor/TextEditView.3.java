package com.veltebex.android.neofilerfree.texteditor;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import com.veltebex.android.util.ExceptionFormatter;
import java.util.ArrayList;
import java.util.HashMap;

public class TextEditView extends View implements ViewTreeObserver.OnPreDrawListener {
	protected Bitmap cacheBitmap;
	protected TextEditScrollView scrollView;
	public PeriodicRedrawHandler errorReporter;
	protected float textScale;
	protected int totalHeight;
	protected String text = "";
	protected Handler handler = new Handler();
	protected int textSize = 18;
	protected int lineHeight = 14;
	protected long lineNumberColor = -5592406L;
	protected boolean modified = false;
	protected String lineSeparator = LineSeparators.VALUES[0];
	protected final String defaultEncoding;
	protected int viewWidth;
	protected int viewHeight;
	protected boolean selectionMode;
	protected boolean selectionModeHeld;
	protected EditListener changeListener;
	protected ArrayList lines;
	private ShortcutKeyCodec shortcutKeyCodec;
	protected HashMap keyMap;
	protected int caretLine;
	protected int caretColumn;
	protected int topLine;			// reference line for the caret's Y position
	protected int topLineY;			// Y offset of the reference line
	protected int topLineRow;		// wrapped row of the reference line
	protected int textLeftMargin;
	protected int lastColumn;
	protected float lastX;
	protected int caretX;
	protected int caretY;
	protected int selectionLine;
	protected int selectionColumn;
	protected int selectionLineTo;
	protected int selectionColumnTo;
	protected int selectionX;
	protected int selectionYFrom;
	protected int characterWidth;
	protected boolean selecting;
	protected int caretPixelOffset;
	protected boolean locked;
	protected int headerHeight;
	protected int pixelsPerRow;
	protected TextLayoutData myMatrix;
	protected Paint myPaint;

	/**
	 * Returns false when the key combination has no mapping or an unknown command index, so the
	 * caller can handle the key itself. Listener commands are skipped while locked or with no
	 * listener, but the key still counts as handled.
	 */
	private boolean handleCommand(
			final int KEY_CODE,
			final boolean ALT, 
			final boolean CTRL,
			final boolean FUNCTION,
			final boolean MENU,
			final boolean SHIFT)
	{
		boolean out = true;
		final String KEY = ShortcutKeyCodec.buildKeyString(KEY_CODE, ALT, CTRL, FUNCTION, MENU, SHIFT);
		final ShortcutKeyValue SPECIAL_KEY = (ShortcutKeyValue) keyMap.get(KEY);
		if (SPECIAL_KEY == null)
			return false;
		switch (SPECIAL_KEY.spinnerIndex)
		{
			case 100:
				if (!locked && changeListener != null)
					changeListener.onCommand100();
				break;
			case 101:
				if (!locked && changeListener != null)
					changeListener.onCommand101();
				break;
			case 102:
				if (!locked && changeListener != null)
					changeListener.onCommand102();
				break;
			case 103:
				if (!locked && changeListener != null)
					changeListener.onCommand103();
				break;
			case 104:
				if (!locked && changeListener != null)
					changeListener.onCommand104();
				break;
			case 105:
				if (!locked && changeListener != null)
					changeListener.onCommand105();
				break;
			case 106:
				if (!locked && changeListener != null)
					changeListener.onCommand106();
				break;
			case 108:
				if (!locked && changeListener != null)
					changeListener.onCommand108();
				break;
			case 109:
				if (!locked && changeListener != null)
					changeListener.onCommand109();
				break;
			case 110:
				if (!locked && changeListener != null)
					changeListener.onCommand110();
				break;
			case 111:
				if (!locked && changeListener != null)
					changeListener.onCommand111();
				break;
			case 112:
				if (!locked && changeListener != null)
					changeListener.onCommand112();
				break;
			case 114:
				if (!locked && changeListener != null)
					changeListener.onCommand114();
				break;
			case 200:
				if (!locked && changeListener != null)
					changeListener.onCommand200();
				break;
			case 201:
				moveCursorToHome();
				break;
			case 202:
				moveCursorToEnd();
				break;
			case 203:
				// toggle selection mode
				selectionMode = !selectionMode;
				// Toggling from a command leaves selection mode not held, whatever its previous
				// state.
				selectionModeHeld = false;
				notifyKeyboardModified();
				break;
			case 204:
				cut();
				break;
			case 205:
				copy();
				break;
			case 206:
				paste();
				break;
			case 207:
				deleteBackward();
				break;
			case 208:
				selectWord();
				break;
			case 209:
				if (!locked && changeListener != null)
					changeListener.onCommand209();
				break;
			case 210:
				if (!locked && changeListener != null)
					changeListener.onCommand210();
				break;
			case 211:
				if (!locked && changeListener != null)
					changeListener.onCommand211();
				break;
			case 212:
				if (!locked && changeListener != null)
					changeListener.onCommand212();
				break;
			case 213:
				if (!locked && changeListener != null)
					changeListener.onCommand213();
				break;
			case 214:
				if (!locked && changeListener != null)
					changeListener.onCommand214();
				break;
			case 215:
				selectAll();
				break;
			case 216:
				setOverwriteMode(false);
				break;
			case 217:
				if (!locked && changeListener != null)
					changeListener.onCommand217();
				break;
			case 218:
				if (!locked && changeListener != null)
					changeListener.onCommand218();
				break;
			case 219:
				if (!locked && changeListener != null)
					changeListener.onCommand219();
				break;
			case 300:
				if (!locked && changeListener != null)
					changeListener.onCommand300();
				break;
			case 301:
				if (!locked && changeListener != null)
					changeListener.onCommand301();
				break;
			case 302:
				if (!locked && changeListener != null)
					changeListener.onCommand302();
				break;
			case 303:
				if (!locked && changeListener != null)
					changeListener.onCommand303();
				break;
			case 304:
				if (!locked && changeListener != null)
					changeListener.onCommand304();
				break;
			case 305:
				if (!locked && changeListener != null)
					changeListener.onCommand305();
				break;
			case 306:
				if (!locked && changeListener != null)
					changeListener.onCommand306();
				break;
			case 400:
				if (!locked && changeListener != null)
					changeListener.onCommand400();
				break;
			case 401:
				if (!locked && changeListener != null)
					changeListener.onCommand401();
				break;
			case 402:
				insertTab(false);
				break;
			case 403:
				if (!locked && changeListener != null)
					changeListener.onCommand403();
				break;
			case 404:
				if (!locked && changeListener != null)
					changeListener.onCommand404();
				break;
			case 405:
				if (!locked && changeListener != null)
					changeListener.onCommand405();
				break;
			case 406:
				if (!locked && changeListener != null)
					changeListener.onCommand406();
				break;
			case 407:
				if (!locked && changeListener != null)
					changeListener.onCommand407();
				break;
			case 408:
				if (!locked && changeListener != null)
					changeListener.onCommand408();
				break;
			case 409:
				if (!locked && changeListener != null)
					changeListener.onCommand409();
				break;
			case 410:
				if (!locked && changeListener != null)
					changeListener.onCommand410();
				break;
			case 411:
				if (!locked && changeListener != null)
					changeListener.onCommand411();
				break;
			case 412:
				if (!locked && changeListener != null)
					changeListener.onCommand412();
				break;
			case 413:
				if (!locked && changeListener != null)
					changeListener.onCommand413();
				break;
			case 414:
				if (!locked && changeListener != null)
					changeListener.onCommand414();
				break;
			case 700:
				if (!locked && changeListener != null)
					changeListener.onCommand700();
				break;
			case 701:
				if (!locked && changeListener != null)
					changeListener.onCommand701();
				break;
			case 702:
				if (!locked && changeListener != null)
					changeListener.onCommand702();
				break;
			case 703:
				if (!locked && changeListener != null)
					changeListener.onCommand703();
				break;
			case 704:
				if (!locked && changeListener != null)
					changeListener.onCommand704();
				break;
			case 705:
				if (!locked && changeListener != null)
					changeListener.onCommand705();
				break;
			case 706:
				if (!locked && changeListener != null)
					changeListener.onCommand706();
				break;
			case 707:
				if (!locked && changeListener != null)
					changeListener.onCommand707();
				break;
			case 708:
				if (!locked && changeListener != null)
					changeListener.onCommand708();
				break;
			case 709:
				if (!locked && changeListener != null)
					changeListener.onCommand709();
				break;
			case 710:
				if (!locked && changeListener != null)
					changeListener.onCommand710();
				break;
			case 9000:
				if (!locked && changeListener != null)
					changeListener.onCommand9000();
				break;
			case 9001:
				if (!locked && changeListener != null)
					changeListener.onCommand9001();
				break;
			case 9999:
				if (!locked && changeListener != null)
					changeListener.onCommand9999();
				break;
			default:
				out = false;
		}
		return out;
	}
	
	// Replaces the range with an empty string, or restores caret and selection to the given positions.
	private int[] setSelectionRange(int fromLine, int fromColumn, int toLine, int toColumn, 
			int selLine, int selColumn, int caretLine, int caretColumn, boolean selecting, boolean measureMods, boolean adjustScroll, boolean goUp) {
		try{
			int oldTotalHeight = this.totalHeight;
			int[] out;
			int[] tmpxy;
			if(!goUp){
				// The removed text is captured before deletion so the recorded edit can restore
				// it; a null copy aborts before anything changes.
				String selectedTxt = copyText(fromLine, fromColumn, toLine, toColumn, true);
				if(selectedTxt == null)
					return null;
				tmpxy = findLineOffset((TextLayoutData)lines.get(toLine), toColumn);
				out = replaceRange(fromLine, fromColumn, toLine, toColumn, "", measureMods, toLine == selectionLineTo && toColumn == selectionColumnTo);
				if(out == null)
					return null;
				if(measureMods)
					recordEdit(1, selecting, fromLine, fromColumn, toLine, toColumn, out[4], out[5], out[0], out[1], selectedTxt, "");
				
				this.selecting = false;
				if(adjustScroll){
					this.caretLine = out[0];
					myMatrix = (TextLayoutData)lines.get(this.caretLine);
					this.caretColumn = out[1];
					tmpxy = findLineOffset(myMatrix, this.caretColumn);
					this.caretY += out[3] * lineHeight;
					int[] caretPos = measureLineSegment(myMatrix, tmpxy[0], tmpxy[1]);
					this.caretX = caretPos[0];
					caretPixelOffset = caretPos[1];
					lastColumn = this.caretColumn;
					lastX = caretX;
				}
			}else{
				out = replaceRange(fromLine, fromColumn, toLine, toColumn, "", measureMods, toLine == selectionLineTo && toColumn == selectionColumnTo);
				if(out == null)
					return null;
				
				this.selecting = selecting;
				
				int searchY = scrollView.getScrollY();
				this.caretLine = caretLine;
				myMatrix = (TextLayoutData)lines.get(this.caretLine);
				this.caretColumn = caretColumn;
				tmpxy = findLineOffset(myMatrix, this.caretColumn);
				int[] caretPos = measureLineSegment(myMatrix, tmpxy[0], tmpxy[1]);
				this.caretX = caretPos[0];
				caretPixelOffset = caretPos[1];
				lastColumn = this.caretColumn;
				lastX = caretX;
				this.caretY += out[3] * lineHeight;
				// topLine takes the line where the removed range started, the reference for later
				// caret Y computations.
				topLine = out[4];
				// While the scroll position is still inside the header, positions are shifted down
				// by the part of the header that is visible.
				if(searchY < headerHeight)
					this.caretY += headerHeight - searchY;
				
				if(selecting){
					selectionLine = selLine;
					TextLayoutData selectionLineData = (TextLayoutData)lines.get(selectionLine);
					selectionColumn = selColumn;
					int[] selectionOffset = findLineOffset(selectionLineData, selectionColumn);
					selectionX = measureLineSegment(selectionLineData, selectionOffset[0], selectionOffset[1])[0];
					int rows = rowDistance(this.caretLine, tmpxy[0], selectionLine, selectionOffset[0]);
					int baseY = this.caretY;
					selectionYFrom = rows * lineHeight + baseY;
					if(searchY < headerHeight)
						selectionYFrom += headerHeight - searchY;
					selectionLineTo = this.caretLine;
					selectionColumnTo = this.caretColumn;
				}
			}
			notifyCursorMoved();
			// When the row count changed, a layout pass is requested instead of scrolling if the
			// content height no longer matches the view; content shorter than the view both before
			// and after never needs one.
			if(out[2] != 0){
				if(oldTotalHeight < viewHeight && totalHeight < viewHeight){
					scrollCursorIntoView(this.caretLine, tmpxy[0], this.caretY, true);
				}else if(totalHeight != getHeight()){
					this.requestLayout();
				}else{
					scrollCursorIntoView(this.caretLine, tmpxy[0], this.caretY, true);
				}
			}else{
				scrollCursorIntoView(this.caretLine, tmpxy[0], this.caretY, true);
			}
			
			return out;
		} catch (Throwable thrown) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(thrown));
			errorReporter.pause();
			changeListener.onError(thrown);
		}
		return null;
	}
	
	// Inserts text at the given position, or restores caret and selection after the insertion.
	private int[] moveCursor(final int TOP_SELECTION_ROW, final int TOP_SELECTION_COLUMN,
		final int BOTTOM_SELECTION_ROW, final int BOTTOM_SELECTION_COLUMN, final int LINE,
		final int PIXEL_OFFSET, final String NEW_TEXT, final boolean SELECTING, final boolean USE_INDENT)
	{
		try
		{
			int oldTotalHeight = this.totalHeight;
			
			int[] out;
			int[] tmpxy;
			if(USE_INDENT){
				out = insertText(TOP_SELECTION_ROW, TOP_SELECTION_COLUMN, NEW_TEXT, false, true);
				if(out == null)
					return null;
				recordEdit(0, SELECTING, TOP_SELECTION_ROW, TOP_SELECTION_COLUMN, TOP_SELECTION_ROW, TOP_SELECTION_COLUMN,
					TOP_SELECTION_ROW, TOP_SELECTION_COLUMN, out[0], out[1], NEW_TEXT, "");
				
				this.selecting = false;
				this.caretLine = out[0];
				myMatrix = (TextLayoutData)lines.get(caretLine);
				caretColumn = out[1];
				tmpxy = findLineOffset(myMatrix, caretColumn);
				caretY += (out[3] * lineHeight);
				int[] caretPos = measureLineSegment(myMatrix, tmpxy[0], tmpxy[1]);
				this.caretX = caretPos[0];
				caretPixelOffset = caretPos[1];
				lastColumn = caretColumn;
				lastX = caretX;
			}else{
				out = insertText(TOP_SELECTION_ROW, TOP_SELECTION_COLUMN, NEW_TEXT, false, true);
				if(out == null)
					return null;
				
				this.selecting = SELECTING;
				
				int searchY = scrollView.getScrollY();
				caretLine = LINE;
				myMatrix = (TextLayoutData)lines.get(caretLine);
				caretColumn = PIXEL_OFFSET;
				tmpxy = findLineOffset(myMatrix, caretColumn);
				int[] caretPos = measureLineSegment(myMatrix, tmpxy[0], tmpxy[1]);
				this.caretX = caretPos[0];
				caretPixelOffset = caretPos[1];
				lastColumn = caretColumn;
				lastX = caretX;
				// caretY is rebuilt from the reference line's Y plus the scroll offset rather than
				// shifted, since the restored caret may be far from the edit.
				int rows = rowDistance(topLine, topLineRow, caretLine, tmpxy[0]);
				int baseY = topLineY + searchY;
				caretY = rows * lineHeight + baseY;
				if(searchY < headerHeight)
					caretY += headerHeight - searchY;
				
				if(SELECTING){
					selectionLine = BOTTOM_SELECTION_ROW;
					TextLayoutData selectionLineData = (TextLayoutData)lines.get(selectionLine);
					selectionColumn = BOTTOM_SELECTION_COLUMN;
					int[] selectionOffset = findLineOffset(selectionLineData, selectionColumn);
					selectionX = measureLineSegment(selectionLineData, selectionOffset[0], selectionOffset[1])[0];
					int selectionRows = rowDistance(caretLine, tmpxy[0], selectionLine, selectionOffset[0]);
					int caretBaseY = caretY;
					selectionYFrom = selectionRows * lineHeight + caretBaseY;
					if(searchY < headerHeight)
						selectionYFrom += headerHeight - searchY;
					selectionLineTo = caretLine;
					selectionColumnTo = caretColumn;
				}
			}
			notifyCursorMoved();
			if(out[2] != 0){
				if(oldTotalHeight < viewHeight && totalHeight < viewHeight){
					scrollCursorIntoView(caretLine, tmpxy[0], caretY, true);
				}
				else if(totalHeight != getHeight()){
					this.requestLayout();}
				else
					scrollCursorIntoView(caretLine, tmpxy[0], caretY, true);
			}else {
				scrollCursorIntoView(caretLine, tmpxy[0], caretY, true);
			}
			// Any insertion ends selection mode, so the keyboard state is refreshed and timers
			// reset.
			if(selectionMode){
				selectionMode = false;
				notifyKeyboardModified();
				this.resetTimers();
			}
			
			return out;
		} catch (Throwable thrown) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(thrown));
			errorReporter.pause();
			changeListener.onError(thrown);
		}
		return null;
	}
	
	// Replaces the text between two positions; returns {line, column, rows added, row distance, top line, top column}.
	private int[] replaceRange(final int fromRow, final int FROM_COLUMN, final int TO_ROW,
			int TO_COLUMN, final String NEW_TXT,
			final boolean RECORDED, final boolean PRESERVE_SELECTION){
		try{
			boolean chainLine_reversed;
			int bottomRow;
			int topColumn;
			int topRow;
			
			switch(comparePositions(fromRow, FROM_COLUMN, TO_ROW, TO_COLUMN)){
			case -1:
				// Result order is {new line, new column, rows added, row distance, top line, top
				// column}; callers use indexes 4 and 5 as the start of the removed range.
				chainLine_reversed = false;
				bottomRow = TO_ROW;
				topColumn = FROM_COLUMN;
				topRow = fromRow;
				break;
			case 1:
				chainLine_reversed = true;
				bottomRow = fromRow;
				topColumn = TO_COLUMN;
				topRow = TO_ROW;
				// A reversed range swaps ends, so TO_COLUMN from here on is the column on the
				// bottom line.
				TO_COLUMN = FROM_COLUMN;
				break;
			// Equal positions with text to insert are treated as an insertion at that point; with
			// no text, nothing changes and the zero-height result is returned at once.
			default: // same position
				if(NEW_TXT.length() == 0){
					int[] out = new int[6];
					out[0] = fromRow;
					out[1] = FROM_COLUMN;
					out[4] = fromRow;
					out[5] = FROM_COLUMN;
					return out;
				}
				chainLine_reversed = true;
				bottomRow = TO_ROW;
				topColumn = FROM_COLUMN;
				topRow = fromRow;
				break;
			}
			
			TextLayoutData str_start = (TextLayoutData)lines.get(topRow);
			TextLayoutData str_end = (TextLayoutData)lines.get(bottomRow);
			// The start offset is measured before the line is rebuilt, so the returned row
			// distance counts from where the range began in the old layout.
			int[] tmpxy = findLineOffset(str_start, topColumn);
			// Only a forward range (from before to) reports how many wrapped rows separated its
			// end from its start; a reversed or empty range contributes 0.
			int bottomDistance = !chainLine_reversed ? rowDistance(TO_ROW, findLineOffset(str_end, TO_COLUMN)[0], fromRow, tmpxy[0]) : 0;
			int[] caretOffset = findLineOffset(myMatrix, caretColumn);
			int caretDistance;
			// A recorded edit ending exactly at the current selection end leaves the caret's row
			// distance at 0, so the caret Y is not shifted a second time.
			if(RECORDED && PRESERVE_SELECTION){
				caretDistance = 0;
			}else{
				int[] endOffset = chainLine_reversed ? findLineOffset(str_start, topColumn) : findLineOffset(str_end, TO_COLUMN);
				caretDistance = rowDistance(caretLine, caretOffset[0], TO_ROW, endOffset[0]);
			}
			int totalLineCount = str_start.cursorPositions.length;
			int linesAdded;
			int newColumn;
			int newRow;
			if (topRow != bottomRow)
			{
				String s = str_start.text;
				str_start.p_str = null;
				str_start.cursorPositions = new int[1];
				str_start.lineOffsets = null;
				String endText = str_end.text;
				str_start.text = new StringBuilder(String.valueOf(s.substring(0, topColumn))).append(endText.substring(TO_COLUMN)).toString();
				// Starts negative: every wrapped row of the first and last lines is counted as
				// removed, and the rebuilt first line's rows are added back below. Example: first
				// line 2 rows, last line 3 rows, one middle line of 1 row gives -(2-1)-3-1 = -5
				// before relayout.
				int removedRows = 0 - (totalLineCount - 1) - str_end.cursorPositions.length;
				// The last line goes first and the middle lines are removed from the bottom up, so
				// each index still refers to the line it named before any removal.
				lines.remove(bottomRow);
				
				for(int i = bottomRow-1; i > topRow; i--){
					removedRows -= ((TextLayoutData)lines.get(i)).cursorPositions.length;
					lines.remove(i);
				}
				
				if(NEW_TXT.length() > 0){
					int[] managed = insertText(topRow, topColumn, NEW_TXT, false, false);
					if(managed == null)
						return null;
					newRow = managed[0];
					newColumn = managed[1];
					// insertText is called with updateHeight false, so totalHeight is adjusted
					// only here, once, with the rows it added plus the rows removed.
					linesAdded = managed[2] + removedRows;
					totalHeight += lineHeight * linesAdded;
				}else{
					layoutLine(str_start, myPaint, pixelsPerRow, true, topRow == caretLine && locked, false);
					// The rebuilt line's rows minus one, because removedRows already subtracted
					// all but one of its old rows.
					linesAdded = str_start.cursorPositions.length - 1 + removedRows;
					totalHeight += lineHeight * linesAdded;
					newRow = topRow;
					newColumn = topColumn;
				}
					
			}else{	// replace within one line
				String s = str_start.text;
				str_start.p_str = null;
				str_start.cursorPositions = new int[1];
				str_start.lineOffsets = null;
				str_start.text = new StringBuilder(String.valueOf(s.substring(0, topColumn)))
					.append(TO_COLUMN < s.length() ? s.substring(TO_COLUMN) : "").toString();
				if(NEW_TXT.length() > 0)
				{
					int[] managed = insertText(topRow, topColumn, NEW_TXT, false, false);
					if(managed == null)
						return null;
					newRow = managed[0];
					newColumn = managed[1];
					// Net row change for a single line: rows added by the insertion minus the rows
					// the line had beyond its first before the cut.
					linesAdded = managed[2] - (totalLineCount - 1);
					totalHeight += lineHeight * linesAdded;
				}else{
					layoutLine(str_start, myPaint, pixelsPerRow, true, topRow == caretLine && locked, false);
					// The line was re-laid out from scratch, so the row change is its new row
					// count minus its old one.
					linesAdded = str_start.cursorPositions.length - totalLineCount;
					totalHeight += lineHeight * linesAdded;
					newRow = topRow;
					newColumn = topColumn;
				}
			}
			
			int[] newOffset = findLineOffset((TextLayoutData)lines.get(newRow), newColumn);
			return new int[]{newRow, newColumn, linesAdded,
				rowDistance(topRow, tmpxy[0], newRow, newOffset[0]) + bottomDistance + caretDistance, topRow, topColumn};
		} catch (Throwable thrown) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(thrown));
			errorReporter.pause();
			changeListener.onError(thrown);
		}
		return null;
	}
	
	// Inserts text, splitting it into lines; returns {line, column, rows added, row distance}.
	private int[] insertText(int fromRow, int fromColumn, String NEW_TXT,
			boolean setLineSeparator, boolean updateHeight){
		try{
			boolean wrapping = true;
			int linePadding = 0;
			boolean separatorFound = false;
			
			int[] startOffset = findLineOffset((TextLayoutData)lines.get(fromRow), fromColumn);
			int stringLength = NEW_TXT.length();
			int startFrom = 0;
			int column = fromColumn;
			int finalRow = fromRow;
			for(int i=0; i < stringLength; i++) {
				switch(NEW_TXT.charAt(i)) {
				case '\n':
				case '\r':
				{
					// make a new line
					TextLayoutData newLine = new TextLayoutData();
					boolean isTail;	// newLine holds the rest of the first line
					// Only the first break splits the existing line: its text after fromColumn
					// moves into the new line and the inserted text before the break is appended
					// to what stays. Later breaks just add new lines from the inserted text.
					if(wrapping) {
						// At column 0 nothing on the existing line precedes the insertion, so the
						// first segment becomes a new line inserted above it and the existing line
						// is left whole.
						if(fromColumn != 0) {
							TextLayoutData filler = (TextLayoutData)lines.get(finalRow);
							String fillerString = filler.text;
							int old_lines_char_num = filler.cursorPositions.length;
							filler.p_str = null;
							filler.lineOffsets = null;
							if(fromColumn < fillerString.length())
								newLine.text = fillerString.substring(fromColumn);
							else
								newLine.text = "";
							filler.text = new StringBuilder(String.valueOf(fillerString.substring(0, fromColumn)))
								.append(NEW_TXT.substring(startFrom, i)).toString();
							layoutLine(filler, myPaint, pixelsPerRow, true, finalRow == caretLine && locked, false);
							linePadding += filler.cursorPositions.length - old_lines_char_num;
							finalRow++;
							wrapping = false;
							isTail = true;
						} else {
							wrapping = false;
							newLine.text = NEW_TXT.substring(startFrom, i);
							isTail = false;
						}
					} else {
						newLine.text = NEW_TXT.substring(startFrom, i);
						isTail = false;
					}
					layoutLine(newLine, myPaint, pixelsPerRow, true, finalRow == caretLine && locked, false);
					linePadding += newLine.cursorPositions.length;
					lines.add(finalRow, newLine);
					// A tail line sits after the split line, and the index already moved past the
					// split line, so it is not advanced again; later text is inserted before the
					// tail.
					finalRow = !isTail ? finalRow + 1 : finalRow;
					column = 0;
					if(NEW_TXT.charAt(i) == '\r'){
						// A \r followed by \n is one break: both characters are skipped so no
						// empty line is created between them.
						if(i < stringLength - 1 && NEW_TXT.charAt(i + 1) == '\n'){
							startFrom = i + 2;
							i++;
							if(setLineSeparator && !separatorFound){
								lineSeparator = "\r\n";
								separatorFound = true;
							}
							break;
						}
						startFrom = i + 1;
						if(setLineSeparator && !separatorFound){
							lineSeparator = "\r";
							separatorFound = true;
						}
					}else{
						startFrom = i + 1;
						if(setLineSeparator && !separatorFound){
							lineSeparator = "\n";
							separatorFound = true;
						}
					}
					break;
				}
				default:
					break;
				}
			}
			boolean endsWithBreak;
			// Text after the last break is merged into the line at finalRow at the current column,
			// or becomes a new last line when finalRow is past the end of the list.
			if (startFrom < stringLength) {
				if (finalRow < lines.size()) {
					TextLayoutData filler = (TextLayoutData)lines.get(finalRow);
					int old_lines_char_num = filler.cursorPositions.length;
					filler.p_str = null;
					filler.cursorPositions = new int[1];
					filler.lineOffsets = null;
					String fillerString = filler.text;
					// For an empty target line the inserted text replaces it and the column
					// becomes its length.
					if(fillerString.length() > 0) {
						filler.text = new StringBuffer(fillerString.substring(0, column)).append(NEW_TXT.substring(startFrom))
							.append(fillerString.substring(column)).toString();
						column += NEW_TXT.length() - startFrom;
					} else {
						filler.text = NEW_TXT.substring(startFrom);
						column = filler.text.length();
					}
					layoutLine(filler, myPaint, pixelsPerRow, true, finalRow == caretLine && locked, false);
					linePadding += filler.cursorPositions.length - old_lines_char_num;
					endsWithBreak = false;
				} else {
					TextLayoutData filler = new TextLayoutData();
					filler.text = NEW_TXT.substring(startFrom);
					column = filler.text.length();
					lines.add(finalRow, filler);
					layoutLine(filler, myPaint, pixelsPerRow, true, finalRow == caretLine && locked, false);
					linePadding += filler.cursorPositions.length;
					endsWithBreak = false;
				}
			} else {
				// Input that ends with a break leaves the caret at column 0 of the line after it.
				endsWithBreak = true;
			}
			
			if (updateHeight) {
				totalHeight += lineHeight * linePadding;
			}
			int[] tmpxy = findLineOffset((TextLayoutData)lines.get(finalRow), endsWithBreak ? 0 : column);
			// Row distance from the insertion point to the end position, used by callers to move
			// caretY by that many lineHeight steps.
			int yOffset = rowDistance(fromRow, startOffset[0], finalRow, tmpxy[0]);
			int[] out = new int[4];
			out[0] = finalRow;
			out[1] = endsWithBreak ? 0 : column;
			out[2] = linePadding;
			out[3] = yOffset;
			return out;
		} catch (Throwable thrown) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(thrown));
			errorReporter.pause();
			changeListener.onError(thrown);
		}
		return null;
	}

}
