package com.veltebex.android.neofilerfree.texteditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import com.veltebex.android.util.ExceptionFormatter;
import java.util.ArrayList;

public class TextEditView extends View implements ViewTreeObserver.OnPreDrawListener {
	
	protected int wrapWidth;
	protected int lineHeight        = 14;
	protected int ascent;
	protected int descent;
	protected Paint textPaint;
	protected Paint boldPaint;
	protected Paint gutterPaint;
	protected Paint fillPaint;
	protected long textColor               = Color.BLACK;
	protected long accentColor             = Color.BLUE;
	protected float charWidth;
	protected float ideographicWidth;
	protected Bitmap cursorBitmap;
	protected Bitmap selectionBitmap;
	protected int tabWidth = 4;
	protected String text  = "";
	protected int caretX;
	protected int cursorY;
	protected int caretPixelOffset;
	protected int cursorLine;
	protected int cursorColumn;
	protected int selectionEndLine;
	protected int anchorOffset2;
	protected int lastClickIndex;
	protected boolean locked;
	protected ArrayList lines;
	protected TextLayoutData currentLine;
	protected CharSequence composingText; 
	protected int  composingStart;
	protected int  composingEnd;
	protected CharStyle[] spans;
	protected EditCommandDatabase history;
	protected int editCount2;
	protected EditRecord pageSpec;
	protected EditListener changeListener;
	protected Handler handler = new Handler();
	protected TextEditScrollView scrollView;
	public PeriodicRedrawHandler errorReporter;
	protected int lastScrollY;
	protected boolean forceModified;
	
	private void drawLine
	(
		int lineIndex, TextLayoutData layout, Canvas canvas, int xOffset, int yOffset, 
		int beginLayoutLine, int layoutLineCount, boolean drawCursor, boolean selectRow, 
		boolean selectNL, int selectBegin, int selectEnd
	)
	{
		int column;
		int x, xi, left;
		int i, j, height;
		int index, len, txEnd;
		float dx, bgLen, bgWidth;
		float[] widths;
		int[] rowRange;
		int[] composed;
		ArrayList theRow;
		EditorState sp;
		int lineCount;
		int columnOffset;
		
		// Rows are built lazily on first draw, with only the row lists and not the offset arrays.
		if(layout.lines == null) {
			layoutLine(layout, textPaint, wrapWidth, false, lineIndex == cursorLine && locked, true);
			if(layout.lines == null) { //Check again. layoutLine leaves the rows null for an empty line.
				//The line is empty.
				if(drawCursor) {
					// Colors are held as long ARGB values and unpacked byte by byte for
					// Color.argb; the text color is restored right after so later text is not
					// drawn in the accent color.
					textPaint.setColor(Color.argb((int) ((accentColor >> 24) & 0xFF), 
								(int) ((accentColor >> 16) & 0xFF),
								(int) ((accentColor >> 8) & 0xFF),
								(int) (accentColor & 0xFF)));
					canvas.drawText("<", 0, 1, xOffset, ascent + yOffset, textPaint);
					textPaint.setColor(Color.argb((int) ((textColor >> 24) & 0xFF), 
								(int) ((textColor >> 16) & 0xFF),
								(int) ((textColor >> 8) & 0xFF),
								(int) (textColor & 0xFF)));
					return;
				}
				if(selectRow && selectNL) {
					// On an empty selected line only the line break is selected, so the highlight
					// runs from the left edge to the visible right edge.
					canvas.drawRect(xOffset, yOffset, scrollView.viewWidth - lastScrollY, yOffset + lineHeight, fillPaint); 
				}
				if(cursorBitmap != null) {
					canvas.drawBitmap(cursorBitmap, xOffset, yOffset, textPaint);
				}
				return;
			}
		}
		else if(layout.widths == null) {
			widths    = new float[layout.text.length()];
			textPaint.getTextWidths(layout.text, widths);
			layout.widths = widths;
		}
		height       = yOffset;
		lineCount    = layout.cursorPositions.length;
		sp           = null;
		
		for(j = beginLayoutLine; j < beginLayoutLine + layoutLineCount; j++) {
			rowRange     = getRowRange(layout, j);
			theRow       = (ArrayList) layout.lines.get(j);
			len          = theRow.size();
			column       = 0;
			x            = xOffset;
			for(index = 0; index < len; index++) {
				sp = (EditorState) theRow.get(index);
				switch(sp.lineIndex) {
					case 2 :  //\t
						// Tab width in pixels depends on the column where the tab starts; column
						// is reset to 0 after each tab run.
						i   = column % tabWidth;
						dx  = Math.round((tabWidth - i) * charWidth);
						if(selectRow && sp.columnIndex >= selectBegin && sp.columnIndex < selectEnd) {
							// The last tab of a row fills to the right edge when the line break is
							// selected or when more rows of this line follow.
							if(sp.columnIndex == rowRange[1] - 1 && (selectNL || j < lineCount - 1)) {
								canvas.drawRect(x, height, scrollView.viewWidth - lastScrollY, height + lineHeight, fillPaint);
							}
							else if(sp.columnIndex == rowRange[1] - 1) {
								canvas.drawRect(x, height, x + sp.zoomScale, height + lineHeight, fillPaint);
							}
							else {
								canvas.drawRect(x, height, x + dx, height + lineHeight, fillPaint);
							}
						}
						canvas.drawText("^", 0, 1, x, ascent + height, gutterPaint);
						xi    = (int) (x + dx);
						// A merged run of several tabs draws one marker per tab; the first uses
						// the partial width dx and the rest a full tab width.
						if((sp.offset - sp.columnIndex) + 1 > 1) {
							bgLen = Math.round(tabWidth * charWidth);
							if(selectRow 
									&&
									((selectBegin <= sp.columnIndex + 1 && selectEnd > sp.columnIndex + 1)
									|| (selectBegin >= sp.columnIndex + 1 && selectBegin <= sp.offset))) {
								if(selectBegin > sp.columnIndex + 1){
									left = (int) (xi + (selectBegin - (sp.columnIndex + 1)) * (tabWidth * charWidth));
								}
								else {
									left = xi;
								}
								if(selectEnd > sp.columnIndex + 1 && selectBegin < sp.offset + 1) {
									columnOffset = Math.max((sp.columnIndex + 1), selectBegin);
									if(sp.offset == rowRange[1] - 1 && (selectNL || sp.offset + 1 <= selectEnd)) {
										if(!selectNL && j >= lineCount - 1) {
											canvas.drawRect(left, height, x + sp.zoomScale, height + lineHeight, fillPaint);
										}
										else {
											canvas.drawRect(left, height, scrollView.viewWidth - lastScrollY, height + lineHeight, fillPaint);
										}
									}
									else {
										txEnd        = selectEnd > sp.offset + 1 ? sp.offset + 1 : selectEnd; 
										canvas.drawRect(left, height, (txEnd - columnOffset) * (tabWidth * charWidth) + left, height + lineHeight, fillPaint);
									}
								}
							}
							for(i = sp.columnIndex + 1; i < sp.offset + 1; i++) {
								canvas.drawText("^", 0, 1, xi, ascent + height, gutterPaint);
								xi = (int) (xi + bgLen);
							}
						}
						column = 0;
						x += sp.zoomScale;
						break;
					case 3 : //a full width space
						if(selectRow
								&&
								((selectBegin <= sp.columnIndex && selectEnd > sp.columnIndex)
								|| (selectBegin >= sp.columnIndex && selectBegin <= sp.offset))) {
							if(selectBegin > sp.columnIndex){
								left = (int) (x + (selectBegin - sp.columnIndex) * ideographicWidth);
							}
							else {
								left = x;
							}
							if(selectEnd > sp.columnIndex && selectBegin < sp.offset + 1) {
								columnOffset = Math.max(sp.columnIndex, selectBegin);
								if(sp.offset == rowRange[1] - 1 && (selectNL || sp.offset + 1 <= selectEnd && j < lineCount - 1)) {
									canvas.drawRect(left, height, scrollView.viewWidth - lastScrollY, height + lineHeight, fillPaint);
								}
								else {
									txEnd        = selectEnd > sp.offset + 1 ? sp.offset + 1 : selectEnd; 
									canvas.drawRect(left, height, (txEnd - columnOffset) * ideographicWidth + left, height + lineHeight, fillPaint);
								}
							}
						}
						for(i = sp.columnIndex; i < sp.offset + 1; i++) {
							canvas.drawBitmap(selectionBitmap, x, height, gutterPaint);
							x += Math.round(ideographicWidth);
						}
						column += sp.scrollPosition;
						break;
					// If composing text cannot be drawn, the rest of the line is not drawn.
					case 9 : //composing text
						if(composingText != null) {
							composed = drawComposingText(canvas, textPaint, x, height, composingText, sp.columnIndex, sp.offset + 1, spans, layout.widths, column);
							if(composed != null) {
								x      = composed[0];
								column = composed[1];
								break;
							}
						}
						return;
					default:
						if(selectRow
								&&
								((selectBegin <= sp.columnIndex && selectEnd > sp.columnIndex)
								|| (selectBegin >= sp.columnIndex && selectBegin <= sp.offset))) {
							if(selectBegin > sp.columnIndex){
								canvas.drawText(layout.text, sp.columnIndex, selectBegin, x, ascent + height, textPaint);
								left = x;
								for(i = sp.columnIndex; i < selectBegin; i++) {
									left = (int) (left + layout.widths[i]);
								}
							}
							else {
								left = x;
							}
							if(selectEnd > sp.columnIndex && selectBegin < sp.offset + 1) {
								columnOffset = Math.max(sp.columnIndex, selectBegin);
								// The highlight stops at the selection end unless this run ends
								// the row and the selection goes on past it.
								if(sp.offset != rowRange[1] - 1 || !selectNL && (sp.offset + 1 > selectEnd || j >= lineCount - 1)) {
									txEnd        = selectEnd > sp.offset + 1 ? sp.offset + 1 : selectEnd; 
									bgWidth = 0.0F;
									for(i = columnOffset; i < txEnd; i++) {
										bgWidth += layout.widths[i];
									}
									canvas.drawRect(left, height, left + bgWidth, height + lineHeight, fillPaint);
									canvas.drawText(layout.text, columnOffset, txEnd, left, ascent + height, boldPaint);
									canvas.drawText(layout.text, txEnd, sp.offset + 1, (int) (left + bgWidth), ascent + height, textPaint);
								}
								else {
									canvas.drawRect(left, height, scrollView.viewWidth - lastScrollY, height + lineHeight, fillPaint);
									canvas.drawText(layout.text, columnOffset, sp.offset + 1, left, ascent + height, boldPaint);
								}
							}
							else {
								canvas.drawText(layout.text, sp.columnIndex, sp.offset + 1, x, ascent + height, textPaint);
							}
						}
						else {
							canvas.drawText(layout.text, sp.columnIndex, sp.offset + 1, x, ascent + height, textPaint);
						}
						
						x    += sp.zoomScale;
						column += sp.scrollPosition;
						break;
				}
			}
			// The cursor mark or newline highlight is drawn only after the line's last row.
			if(j == lineCount - 1) {
				if(drawCursor) {
					textPaint.setColor(Color.argb((int) ((accentColor >> 24) & 0xFF), 
								(int) ((accentColor >> 16) & 0xFF),
								(int) ((accentColor >> 8) & 0xFF),
								(int) (accentColor & 0xFF)));
					canvas.drawText("<", 0, 1, x, ascent + height, textPaint);
					textPaint.setColor(Color.argb((int) ((textColor >> 24) & 0xFF), 
								(int) ((textColor >> 16) & 0xFF),
								(int) ((textColor >> 8) & 0xFF),
								(int) (textColor & 0xFF)));
				}
				else {
					// The newline highlight after the text is drawn only when the selection starts
					// right after the line's last character.
					if(selectNL && sp != null && sp.offset == selectBegin - 1) {
						canvas.drawRect(x, height, scrollView.viewWidth - lastScrollY, height + lineHeight, fillPaint);
					}
					if(cursorBitmap != null) {
						canvas.drawBitmap(cursorBitmap, x, height, textPaint);
					}
				}
			}
			height += lineHeight; 
		}
	}
	
	//countOnly == true builds only the rows of the layout, not its offset arrays.
	private void layoutLine(TextLayoutData lineData, Paint tp, int rw, boolean measureWidth, boolean styleComposingSpan, boolean countOnly) {
		String tx;
		char[]  charArray;
		float w, tw;
		float[] widths;
		int[] cursorOffsets;
		int[] lineIndices;
		int[] cursorPositions;
		int l, i, j, fit, offset, pos, tabStartOffset, wrapCount, tipWidth;
		ArrayList row;
		ArrayList rows;
		ArrayList cursorOffsetList;
		ArrayList cursorPositionList;
		ArrayList lineIndexList;
		EditorState sp;
		int length;
		int lineIndex;
		int scrollPos;
		boolean overflow, fold;
		
		tx = lineData.text;
		// An empty or null line keeps lines null and one-element arrays; drawLine takes this null
		// as the sign to draw an empty row.
		if(tx == null || tx.length() == 0) {
			lineData.cursorPositions = new int[1];
			lineData.widths          = null;
			lineData.lineOffsets     = new int[1];
			lineData.lineHeights     = new int[1];
			lineData.lines           = null;
			return;
		}
		length = tx.length();
		// Widths are remeasured when asked to; otherwise cached widths are reused and measured
		// only if missing.
		if(measureWidth) {
			widths = new float[length];
			tp.getTextWidths(tx, widths);
			lineData.widths          = widths;
		}
		else {
			widths = lineData.widths;
			if(widths == null) {
				widths = new float[length];
				tp.getTextWidths(tx, widths);
				lineData.widths      = widths;
			}
		}
		charArray            = tx.toCharArray();
		cursorOffsetList     = new ArrayList();
		lineIndexList        = new ArrayList();
		cursorPositionList   = new ArrayList();
		rows                 = new ArrayList();
		row                  = new ArrayList();
		rows.add(row);
		sp                   = null;
		cursorOffsetList.add(Integer.valueOf(0));
		cursorPositionList.add(Integer.valueOf(0));
		tipWidth             = rw; 
		tabStartOffset       = 0;
		wrapCount            = 0;
		pos                  = 0;
		fold                 = false;
		offset               = 0;
		w                    = 0F;
		
		for(j = 0; j < length; j++) {
			switch(charArray[j]) {
				case '\t' :
					// A tab advances to the next multiple of tabWidth columns; e.g. tabWidth 4 at
					// column 6 gives i = 2, so the tab spans 2 columns and 2 * charWidth pixels.
					i   = pos % tabWidth;
					tw  = charWidth * (tabWidth - i);
					wrapCount += tabWidth - i;
					if(w + tw > tipWidth) {
						if(charWidth + w > tipWidth) {
							//Not even one column fits: the tab starts a new row.
							cursorOffsetList.add(Integer.valueOf(j));
							lineIndexList.add(Integer.valueOf(Math.round(w)));
							cursorPositionList.add(Integer.valueOf(offset));
							w    = tabWidth * charWidth;
							fold = true;
							pos  = tabWidth;
							offset += tabWidth;
							row = new ArrayList();
							rows.add(row);
							sp               = new EditorState();
							row.add(sp);
							sp.lineIndex     = 2;
							sp.columnIndex   = j;
							sp.offset        = j;
							sp.zoomScale     = tw;
							sp.scrollPosition = tabWidth;
							tipWidth         = rw;
							tabStartOffset   = j;
							break;
						}
						//The tab is cut at the end of the row.
						fit  = (tipWidth - Math.round(w)) / (int) charWidth;
						w   += fit * charWidth;
						pos += tabWidth;
						
						// Consecutive tabs are merged into one run, so a row holds at most one tab
						// run in a row before other text.
						if(sp != null && sp.lineIndex == 2) {
							sp.offset     = j;
							sp.zoomScale  = fit * charWidth + sp.zoomScale; 
							sp.scrollPosition += tabWidth - i;
						}
						else {
							sp       = new EditorState();
							row.add(sp);
							sp.lineIndex     = 2;
							sp.columnIndex   = j;
							sp.offset        = j;
							sp.zoomScale     = fit * charWidth;      
							sp.scrollPosition    = tabWidth - i;
						}
						// A tab cut at the row end starts a new row unless it is the last
						// character of the line, in which case the line ends on this row.
						if(j < length - 1) {
							offset += tabWidth - i; 
							cursorOffsetList.add(Integer.valueOf(j + 1));
							lineIndexList.add(Integer.valueOf(Math.round(w)));
							cursorPositionList.add(Integer.valueOf(offset));
							tabStartOffset    = j + 1;
							pos          = 0;
							fold   = true;
							row = new ArrayList();
							rows.add(row);
							w = 0F;
							sp = null;
							tipWidth = rw;
							break;
						}
						fold = false;
						break;
					}
					w   += tw;
					pos += tabWidth - i; 
					offset += tabWidth - i;
					fold = true;
					if(sp != null && sp.lineIndex == 2) {
						sp.offset     = j;
						sp.zoomScale     += tw;
						sp.scrollPosition += tabWidth - i;
						break;
					}
					sp               = new EditorState();
					row.add(sp);
					sp.lineIndex     = 2;
					sp.columnIndex   = j;
					sp.offset        = j;
					sp.zoomScale     = tw;
					sp.scrollPosition    = tabWidth - i;
					break;
				default :
					// An ideographic space gets its own run kind 3 and counts as two columns, like
					// any glyph wider than charWidth.
					if(charArray[j] == '　') {
						tw = ideographicWidth;
						scrollPos = 2;
						lineIndex = 3;
					}
					else {
						tw = widths[j];
						// Characters inside the composing range get run kind 9 only when
						// styleComposingSpan is set, so drawLine can hand them to
						// drawComposingText.
						if(styleComposingSpan && j >= composingStart && j < composingEnd) {
							lineIndex = 9;
						}
						else {
							lineIndex = 0;
						}
						if(tw > charWidth) {
							scrollPos = 2;
						}
						else {
							scrollPos = 1;
						}
					}
					if(w + tw > tipWidth) {
						// When the row began at this character or the one before it, the character
						// is placed alone at the head of a new row and the row width restarts at
						// zero.
						if(tabStartOffset >= j - 1) {
							cursorOffsetList.add(Integer.valueOf(j));
							lineIndexList.add(Integer.valueOf(Math.round(tw)));
							cursorPositionList.add(Integer.valueOf(offset));
							fold = false;
							pos  = 0;
							offset += scrollPos;
							row = new ArrayList();
							rows.add(row);
							sp = new EditorState();
							row.add(sp);
							sp.lineIndex   = lineIndex;
							sp.columnIndex     = j;
							sp.offset          = j;
							sp.zoomScale = tw;  
							sp.scrollPosition = scrollPos;
							w    = 0F;  
							tabStartOffset   = j;
							tipWidth = rw;
							break;
						}
						// Otherwise the character moves to a new row and that row's width starts
						// with this character's width.
						cursorOffsetList.add(Integer.valueOf(j));
						lineIndexList.add(Integer.valueOf(Math.round(w)));
						cursorPositionList.add(Integer.valueOf(offset));
						fold = true;
						offset += scrollPos;
						row = new ArrayList();
						rows.add(row);
						sp = new EditorState();
						row.add(sp);
						sp.lineIndex   = lineIndex;
						sp.columnIndex     = j;
						sp.offset          = j;
						sp.zoomScale   = tw;  
						sp.scrollPosition = scrollPos;
						w    = tw;  
						tipWidth = rw;
						pos  = scrollPos;
						tabStartOffset   = j; 
						break;
					}
					w    += tw;
					fold = true;
					pos  += scrollPos;
					offset += scrollPos;
					// Runs of the same kind are merged while they stay on one row; a new run
					// starts when the kind changes.
					if(lineIndex == 3) {
						if(sp != null && sp.lineIndex == 3) {
							sp.offset          = j;
							sp.zoomScale   += tw;
							sp.scrollPosition += scrollPos;
							break;
						}
						sp             = new EditorState();
						row.add(sp);
						sp.lineIndex   = lineIndex;
						sp.columnIndex     = j;
						sp.offset          = j;
						sp.zoomScale  = tw;  
						sp.scrollPosition = scrollPos;
						break;
					}
					if(sp != null && sp.lineIndex == lineIndex) {
						sp.offset          = j;
						sp.zoomScale   += tw;
						sp.scrollPosition += scrollPos;
						break;
					}
					sp             = new EditorState();
					row.add(sp);
					sp.lineIndex   = lineIndex;
					sp.columnIndex     = j;
					sp.offset          = j;
					sp.zoomScale  = tw;  
					sp.scrollPosition = scrollPos;
					break;
			}
		}
		// The last row's pixel width is always appended, so lineOffsets has one entry per recorded
		// row start.
		lineIndexList.add(Integer.valueOf(Math.round(w)));
		// A row that ends exactly at the wrap width adds an empty trailing row, so the caret after
		// the last character lands on a line of its own.
		if(fold && w == tipWidth) {
			overflow = true;
		}
		else {
			overflow = false;
		}

		if(countOnly) {
			if(overflow) {
				rows.add(new ArrayList());
			}
			lineData.lines = rows;
			return;
		}
		l                 = cursorOffsetList.size();
		// The three offset arrays share one length: one entry per row, plus one for the empty
		// overflow row.
		cursorOffsets     = new int[l + (overflow ? 1 : 0)];
		lineIndices       = new int[l + (overflow ? 1 : 0)];
		cursorPositions   = new int[l + (overflow ? 1 : 0)];
		for(i = 0; i < l; i++) {
			cursorOffsets[i]      = (Integer) cursorOffsetList.get(i);
			lineIndices[i]        = (Integer) lineIndexList.get(i);
			cursorPositions[i]    = (Integer) cursorPositionList.get(i);
		}
		if(overflow) {
			cursorOffsets[l]   = length;
			lineIndices[l]     = 0;
			// The overflow row starts after all characters, and its column position counts the
			// extra columns the tabs added.
			cursorPositions[l] = length + wrapCount;
		}
		lineData.cursorPositions = cursorOffsets;
		lineData.lineOffsets     = lineIndices;
		lineData.lineHeights     = cursorPositions;
		if(overflow) {
			rows.add(new ArrayList());
		}
		lineData.lines           = rows;
		return;
	}
	
	private void recordEdit
	(
		int tx, boolean selected, int py, int px, int bx, int jx, int lx, int ay, int ax, int ix, 
		String bp, String sp
	)
	{
		int id;
		
		try {
			// When edits were undone below lastClickIndex, a new edit can no longer return to that
			// state, so the text stays marked as modified.
			if(editCount2 < lastClickIndex) {
				forceModified = true;
			}
			
			pageSpec.kind                     = tx;
			pageSpec.baseText                 = bp;
			pageSpec.replaceText              = sp;
			pageSpec.textSelected             = selected;
			pageSpec.startLineNo              = py;
			pageSpec.startLineCharIndex       = px;
			pageSpec.cursorLineCharIndex      = bx;
			pageSpec.resultStartLineNo        = jx;
			pageSpec.resultStartLineCharIndex = lx;
			pageSpec.cursorLineNo             = ay;
			pageSpec.cursorCharIndex          = ax;
			pageSpec.resultCharIndex          = ix;
			editCount2++;
			// Recording an edit replaces all history entries from this count onward, dropping any
			// redo steps.
			id = history.replaceCommandsFrom(text, editCount2, pageSpec);
			changeListener.onRecorded(id, editCount2 + 1);
		}
		catch(Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.onError(t);
		}
	}
	
	/**
	 * cursorState holds line at 0, column at 2, caret x at 3, y at 4 and pixel offset at 5; index
	 * 1 is not read. The selection end is collapsed onto the cursor.
	 */
	private void restoreCursor(int[] cursorState) {
		currentLine     = (TextLayoutData) lines.get(cursorState[0]);
		selectionEndLine = cursorLine = cursorState[0];
		anchorOffset2 = cursorColumn = cursorState[2];
		caretX           = cursorState[3];
		cursorY      = cursorState[4];
		caretPixelOffset    = cursorState[5];
	}
}
