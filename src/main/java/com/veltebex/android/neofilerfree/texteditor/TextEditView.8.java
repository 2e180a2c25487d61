package com.veltebex.android.neofilerfree.texteditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import com.veltebex.android.input.keys.KeyBindings;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;
import java.util.ArrayList;
import java.util.HashMap;

public class TextEditView extends View implements ViewTreeObserver.OnPreDrawListener {
	protected TextEditInputConnection imeHelper;
	protected LeftHandleController gestureHelper;
	protected RightHandleController caretHelper;
	protected MiddleHandleController caret;
	protected EditListener changeListener;
	protected long focusTime;
	public PeriodicRedrawHandler errorReporter;
	protected boolean isFling;
	protected boolean isDirty;
	protected long lastCursorTime;
	protected int keyTapCount;
	protected String fontFamily;
	protected boolean autoIndent;
	protected int paddingLeft;
	protected long accentColor = -16776961L;
	protected Bitmap bitmap;
	protected Paint gutterPaint;
	protected HashMap spanMap;
	protected int cursorY;
	protected long selectionColor = -13474561L;
	protected long backgroundColor = -1L;
	protected long backgroundColor2 = -1510658L;
	protected long cursorColor = -65536L;
	protected long lineNumberColor = -5592406L;
	protected long color = -1L;
	protected long textColor = -16777216L;
	protected String lineSeparator = LineSeparators.LINE_SEPARATORS[0];
	protected int lineHeight = 14;
	protected int ascent;
	protected int descent;
	protected int cursorColumn;
	protected int cursorLine;
	protected TextLine currentLine;
	protected Paint boldPaint;
	protected boolean cursorVisible;
	protected float ideographicWidth;
	protected float charWidth;
	protected int tabWidth = 4;
	protected int lastColumn;
	protected float lastX;
	protected int topLine;
	protected int topRow;
	protected ArrayList lines;
	protected Paint cursorPaint;
	protected boolean isVisible;
	protected Paint bitmapPaint;
	protected Paint textPaint;
	protected Paint accentPaint;
	protected CharSequence composingText;
	protected String text = "";
	protected Handler handler = new Handler();
	protected boolean scrollable = true;
	protected boolean dirty = false;
	protected int textSize = 18;
	protected int anchorOffset2;
	protected int anchorColumn2;
	protected int anchorLine3;
	protected int anchorY;
	protected int anchorX;
	protected int selectionEndLine;
	protected int caretX;
	protected int previousLine;
	protected int scrollOffset;
	protected boolean selecting;
	protected boolean selectionMode;
	protected int cursorWidth = 2;
	protected int cursorStyle;
	protected boolean locked;
	protected boolean blinkReset;
	protected boolean composingDirty;
	protected boolean altLeftHeld;
	protected boolean actionMenuVisible;
	protected boolean caretDrag;
	protected boolean dragPending;
	protected boolean isTouching;
	protected boolean isMeasuring;
	protected boolean editMode;
	protected boolean altOneShot;
	protected boolean isFocused;
	protected boolean keyboardRequested;
	protected boolean canUndo;
	protected boolean autoCapEnabled;
	protected String replaceText;
	protected int headerHeight;
    protected int editCount2;
    protected int lastClickIndex;
    protected boolean forceModified;
    protected boolean isFocusable;
    protected TextEditScrollView scrollView;
    protected int lastScrollY;
    protected boolean isSmoothScroll;

	protected final HashMap getSpanMap(){
		return spanMap;
	}
	protected final void setLastScrollY(int lastScrollY){
		this.lastScrollY = lastScrollY;
	}
	protected final void setCursorColor(long cursorColor){
		this.cursorColor = cursorColor;
		// The colour is packed as 0xAARRGGBB in the low 32 bits of a long. For example, -65536 is
		// 0xFFFF0000, which gives a=255, r=255, g=0 and b=0. Each channel is masked to 0..255, so
		// the sign of the long does not leak into the channels.
		this.cursorPaint.setARGB((int)(cursorColor>>24&255), (int)(cursorColor>>16&255), (int)(cursorColor>>8&255), (int)(cursorColor&255));
	}
	public final void setFontFamily(String fontFamily){
		this.fontFamily = fontFamily;
	}
	protected final void setScrollable(boolean scrollable){
		this.scrollable = scrollable;
	}
	protected final void setScrollPosition(int cursorStyle){
		this.cursorStyle = cursorStyle;
	}
	protected final void setBackgroundColor2(long backgroundColor){
		this.backgroundColor2 = backgroundColor;
		// This uses the same 0xAARRGGBB unpacking as setCursorColor. accentPaint fills the
		// current-line band in onDraw.
		this.accentPaint.setARGB((int)(backgroundColor>>24&255), (int)(backgroundColor>>16&255), (int)(backgroundColor>>8&255), (int)(backgroundColor&255));
	}
	public final void setLanguageTag(String replaceText){
		this.replaceText = replaceText;
	}
	protected final void setShowsToolbar(boolean dirty){
		this.dirty = dirty;
	}
	public final boolean deleteBackward(){
		try{
    	blinkReset = true;
		revealCursor();
		resetTimers();
		caretDrag = false;
		if(this.hasSelection()){
			// With a selection active, delete removes the selected text instead of one character.
			setSelectionRange(anchorLine3, anchorColumn2, selectionEndLine, anchorOffset2, -1, -1, -1, -1, selecting, true, true, false);
			updateUndoState();
		}
		else if(cursorColumn == 0){
			if(cursorLine > 0){
				TextLine cursor = (TextLine) lines.get(cursorLine - 1);
				setSelectionRange((cursorLine - 1), cursor.text.length(), cursorLine, 0, -1, -1, -1, -1, false, true, true, false);
			}
		}
		else{
			// Removes the single character before the cursor.
			setSelectionRange(cursorLine, cursorColumn - 1, cursorLine, cursorColumn, -1, -1, -1, -1, false, true, true, false);
		}
		// Leaving selection mode after an edit is reported to listeners.
		if(selectionMode){
			this.selectionMode = false;
			notifyChanged();
		}
		}catch(Throwable t){
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.onError(t);
			return false;
		}
		return true;
	}
	protected final void setTextSize(int textSize){
		this.textSize = textSize;
		float scale = this.getResources().getDisplayMetrics().density;
    	textPaint.setTextSize(textSize * scale);
    	boldPaint.setTextSize(textSize * scale);
    	gutterPaint.setTextSize(textSize * scale);
    	// The font metrics must be read after the new size is set on textPaint, and
    	// updateLineMetrics and updateLayout depend on the values derived here. lineHeight is -top
    	// + descent. For example, top = -21 and descent = 5 give lineHeight 26 and ascent 21. The
    	// size is in dp, scaled by display density.
    	Paint.FontMetricsInt fontMetrics = this.textPaint.getFontMetricsInt();
    	this.lineHeight = -fontMetrics.top + fontMetrics.descent;
    	this.ascent = -fontMetrics.top;
    	this.descent = fontMetrics.descent;
    	// A wide ideographic glyph and "M" are measured as reference widths for layout.
    	this.ideographicWidth = this.textPaint.measureText("あ");
    	this.charWidth = this.textPaint.measureText("M");
    	this.updateLineMetrics();
    	this.updateLayout();
}
	protected final void setSelectionActive(boolean extend){
		this.selectionMode = extend;
		this.caretDrag = false;
		resetTimers();
		if(extend){
			// The first activation pins the anchor to the current cursor, so the selection starts
			// empty. Later calls keep the existing anchor.
			if(!this.selecting){
				this.selecting = true;
				this.anchorLine3 = this.cursorLine;
				this.anchorColumn2 = this.cursorColumn;
				this.anchorX = this.caretX;
				this.anchorY = this.cursorY;
				this.selectionEndLine = this.cursorLine;
				this.anchorOffset2 = this.cursorColumn;
				this.isVisible = true;
			}
			else{
        		// isVisible is false when the anchor lies after the cursor, that is, when the
        		// selection runs backwards.
        		if(comparePositions(this.anchorLine3, this.anchorColumn2, this.cursorLine, this.cursorColumn) > 0){
        			isVisible = false;
        		}
        		else{
        			isVisible = true;
        		}
				//The anchor's position on screen has not been measured yet.
				if(this.anchorY < 0){
					TextLine anchor;
					if(this.anchorLine3 == this.cursorLine){
						anchor = this.currentLine;
					}
					else{
						anchor = (TextLine) this.lines.get(this.anchorLine3);
					}
					// The anchor column is mapped to its wrapped row and offset. The anchor's y is
					// then rows-from-top times lineHeight plus scrollOffset and scrollY. Example:
					// 3 rows below the top, lineHeight 20, scrollOffset 0 and scrollY 100 give
					// anchorY = 160. While the header is still partly visible (scrollY <
					// headerHeight), the hidden remainder of the header is added.
					int[] actualAnchorOffset = findLineOffset(anchor, anchorColumn2);
					this.anchorX = measureLineSegment(anchor, actualAnchorOffset[0], actualAnchorOffset[1])[0];
					int distance = rowDistance(topLine, topRow, anchorLine3, actualAnchorOffset[0]);
					int scrollY = this.scrollView.getScrollY();
					int start = this.scrollOffset + scrollY;
					this.anchorY = distance * this.lineHeight + start;
					if(scrollY < this.headerHeight){
						this.anchorY += this.headerHeight - scrollY;
					}
				}
        	}
			this.gestureHelper.update();
			this.caretHelper.update();
		}
	}
	protected final boolean insertNewline(){
		try{
    	blinkReset = true;
		revealCursor();
		resetTimers();
		caretDrag = false;
		if(this.hasSelection()){
			// A newline replaces the selection if there is one. Otherwise it is inserted at the
			// cursor.
			applySelection(anchorLine3, anchorColumn2, selectionEndLine, anchorOffset2, -1, -1, -1, -1, "\n", true, true);
			updateUndoState();
		}
		else{
			moveCursor(cursorLine, cursorColumn, -1, -1, -1, -1, "\n", false, true);
		}
		if(selectionMode){
			this.selectionMode = false;
			notifyChanged();
		}
		}catch(Throwable t){
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.onError(t);
			return false;
		}
		return true;
	}
	protected final CharSequence getTextBefore(int paramInt){
		CharSequence s = "";
		try{
    	if(cursorColumn >= paramInt){
    		s = currentLine.text.substring(cursorColumn - paramInt, cursorColumn);
    	}
    	else{
    		// The request reaches past the start of the line. Take everything left of the cursor,
    		// then walk back through earlier lines, counting each line break as one character.
    		// Example: the cursor is at column 2 of "XYZ", paramInt is 5, and the line above is
    		// "abcd". This takes "XY" (3 left), inserts '\n' (2 left), then takes "cd", giving
    		// "cd\nXY". If line 0 is reached first, the result is simply shorter than asked.
    		StringBuffer buf = new StringBuffer(currentLine.text.substring(0, cursorColumn));
    		paramInt -= cursorColumn;
    		if(paramInt > 0){
    			for(int i = cursorLine - 1; i >= 0; i--){
        			buf.insert(0, '\n');
        			paramInt--;
        			// The count ran out exactly on a line break, so none of the earlier line is
        			// taken.
        			if(paramInt == 0){
        				break;
        			}
        			TextLine line = (TextLine)this.lines.get(i);
        			int length = line.text.length();
        			if(length >= paramInt){
        				buf.insert(0, line.text.substring(length - paramInt, length));
        				break;
        			}
        			else{
        				buf.insert(0, line.text);
        				paramInt -= length;
        			}
        		}
    		}
    		s = buf.toString();
    	}
		}catch(Throwable t){
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.onError(t);
			s = "";
		}
    	return s;
}
	public final void extendSelection(boolean extend){
		autoIndent = false;
		setSelectionActive(extend);
	}
	public final boolean deleteForward(){
		try{
    	blinkReset = true;
		revealCursor();
		resetTimers();
		caretDrag = false;
		if(this.hasSelection()){
			setSelectionRange(this.anchorLine3, this.anchorColumn2, this.selectionEndLine, this.anchorOffset2, -1, -1, -1, -1, selecting, true, true, false);
			updateUndoState();
		}
		else{
			int length = currentLine.text.length();
			// At the end of the line, forward delete joins the next line onto this one, unless
			// this is the last line. The range is passed with its later end first.
			if(cursorColumn == length){
				if(cursorLine < lines.size() - 1){
					setSelectionRange(cursorLine + 1, 0, cursorLine, length, -1, -1, -1, -1, false, true, true, false);
				}
			}
			else{
				setSelectionRange(cursorLine, cursorColumn + 1, cursorLine, cursorColumn, -1, -1, -1, -1, false, true, true, false);
			}
		}
		if(selectionMode){
			this.selectionMode = false;
			notifyChanged();
		}
		}catch(Throwable t){
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.onError(t);
    		return false;
    	}
		return true;
	}
	protected final CharSequence getTextAfter(int paramInt){
		CharSequence s = "";
		try{
		String currentText = currentLine.text;
		// The comparison is strict, so a request ending exactly at the line end takes the
		// multi-line path. There paramInt becomes 0 and no line break is appended.
		if((cursorColumn + paramInt) < currentLine.text.length()){
			s = currentText.substring(cursorColumn, cursorColumn + paramInt);
		}
		else{
			// Mirror of getTextBefore going forward: the rest of this line, then '\n' plus
			// following lines, each break counting as one character. The result stops short at the
			// last line. On failure this method returns null, while getTextBefore returns "".
			StringBuffer buf = new StringBuffer(currentLine.text.substring(cursorColumn));
    		paramInt -= currentLine.text.length() - cursorColumn;
    		if(paramInt > 0){
    			for(int i = cursorLine + 1; i < lines.size(); i++){
        			buf.append('\n');
        			paramInt--;
        			if(paramInt == 0){
        				break;
        			}
        			TextLine line = (TextLine)this.lines.get(i);
        			int length = line.text.length();
        			if(length >= paramInt){
        				buf.append(line.text.substring(0, paramInt));
        				break;
        			}
        			else{
        				buf.append(line.text);
        				paramInt -= length;
        			}
        		}
    		}
    		s = buf.toString();
		}
		}catch(Throwable t){
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			errorReporter.pause();
			changeListener.onError(t);
    		return null;
    	}
    	return s;
	}
	protected final void clearModifiers(){
		this.actionMenuVisible = false;
		this.editMode = false;
		this.isTouching = false;
		this.altOneShot = false;
		this.altLeftHeld = false;
		this.isMeasuring = false;
		this.isDirty = false;
		this.isFling = false;
		this.notifyStateChanged();
	}
	public final void setSpellCheckEnabled(boolean canUndo) {
		this.canUndo = canUndo;
	}
	protected final int getMarkIndex(){
		return editCount2;
	}
	public final int getCapsMode(int paramInt){
		String s = currentLine.text;
		// A line break is appended after the current line so that TextUtils can judge
		// capitalisation at the end of the line.
		if(cursorLine < lines.size()){
			s = s + "\n";
		}
		return TextUtils.getCapsMode(s, cursorColumn, paramInt);
	}
	public final void setAutoCapEnabled(boolean autoCapEnabled){
		this.autoCapEnabled = autoCapEnabled;
	}
	/**
	 * Leaves selection mode without moving the anchor.
	 */
	protected final void resetSelectionState(){
		resetTimers();
		this.selectionMode = false;
		this.caretDrag = false;
		this.dragPending = false;
		this.isVisible = true;
	}
	/**
	 * -1 marks "no mark" for both editCount2 and lastClickIndex.
	 */
	protected final void clearMark2(){
		this.forceModified = false;
		this.lastClickIndex = -1;
		this.editCount2 = -1;
	}
	/**
	 * The current edit mark is recorded as the last one, and the forced-modified flag is cleared.
	 */
	protected final void saveMark(){
		this.lastClickIndex = this.editCount2;
		this.forceModified = false;
	}
	@Override
	protected void onAttachedToWindow(){
		super.onAttachedToWindow();
		this.getViewTreeObserver().addOnTouchModeChangeListener(this.caret);
	}
	@Override
	public boolean onCheckIsTextEditor(){
		// The keyboard is shown only when both focus and a keyboard request are pending. Both
		// flags are cleared on every call, so one request shows the keyboard at most once.
		if(isFocused && keyboardRequested){
			showKeyboard();
		}
		isFocused = false;
		keyboardRequested = false;
		return true;
	}
	@Override
	protected void onCreateContextMenu(ContextMenu menu){
		menu.add(0, 0, 0, R.string.app_name).setNumericShortcut('0');
		menu.add(0, 1, 0, R.string.app_name).setNumericShortcut('1');
		menu.add(0, 2, 0, R.string.app_name).setNumericShortcut('2');
		menu.add(0, 3, 0, R.string.app_name).setNumericShortcut('3');
		menu.add(0, 4, 0, R.string.app_name).setNumericShortcut('4');
		menu.add(0, 5, 0, R.string.app_name).setNumericShortcut('5');
		menu.add(0, 6, 0, R.string.app_name).setNumericShortcut('6');
		menu.add(0, 7, 0, R.string.app_name).setNumericShortcut('7');
		menu.add(0, 8, 0, R.string.app_name).setNumericShortcut('8');
		menu.add(0, 9, 0, R.string.app_name).setNumericShortcut('9');
		menu.add(0, 10, 0, R.string.app_name).setAlphabeticShortcut('a');
		menu.add(0, 11, 0, R.string.app_name).setAlphabeticShortcut('b');
		menu.add(0, 12, 0, R.string.app_name).setAlphabeticShortcut('c');
		menu.add(0, 13, 0, R.string.app_name).setAlphabeticShortcut('d');
		menu.add(0, 14, 0, R.string.app_name).setAlphabeticShortcut('e');
		menu.add(0, 15, 0, R.string.app_name).setAlphabeticShortcut('f');
		menu.add(0, 16, 0, R.string.app_name).setAlphabeticShortcut('g');
		menu.add(0, 17, 0, R.string.app_name).setAlphabeticShortcut('h');
		menu.add(0, 18, 0, R.string.app_name).setAlphabeticShortcut('i');
		menu.add(0, 19, 0, R.string.app_name).setAlphabeticShortcut('j');
		menu.add(0, 20, 0, R.string.app_name).setAlphabeticShortcut('k');
		menu.add(0, 21, 0, R.string.app_name).setAlphabeticShortcut('l');
		menu.add(0, 22, 0, R.string.app_name).setAlphabeticShortcut('m');
		menu.add(0, 23, 0, R.string.app_name).setAlphabeticShortcut('n');
		menu.add(0, 24, 0, R.string.app_name).setAlphabeticShortcut('o');
		menu.add(0, 25, 0, R.string.app_name).setAlphabeticShortcut('p');
		menu.add(0, 26, 0, R.string.app_name).setAlphabeticShortcut('q');
		menu.add(0, 27, 0, R.string.app_name).setAlphabeticShortcut('r');
		menu.add(0, 28, 0, R.string.app_name).setAlphabeticShortcut('s');
		menu.add(0, 29, 0, R.string.app_name).setAlphabeticShortcut('t');
		menu.add(0, 30, 0, R.string.app_name).setAlphabeticShortcut('u');
		menu.add(0, 31, 0, R.string.app_name).setAlphabeticShortcut('v');
		menu.add(0, 32, 0, R.string.app_name).setAlphabeticShortcut('w');
		menu.add(0, 33, 0, R.string.app_name).setAlphabeticShortcut('x');
		menu.add(0, 34, 0, R.string.app_name).setAlphabeticShortcut('y');
		menu.add(0, 35, 0, R.string.app_name).setAlphabeticShortcut('z');
		super.onCreateContextMenu(menu);
	}
	@Override
	public InputConnection onCreateInputConnection(EditorInfo paramEditorInfo){
		// inputType 1 is the plain text class, and the initial selection is reported as 0..0. One
		// connection object is created and reused across calls.
		paramEditorInfo.inputType = 1;
		paramEditorInfo.initialSelStart = 0;
		paramEditorInfo.initialSelEnd = 0;
		if(this.imeHelper == null){
			this.imeHelper = new TextEditInputConnection(this);
		}
		return this.imeHelper;
	}
	@Override
	protected void onDraw(Canvas paramCanvas){
		super.onDraw(paramCanvas);
		if(bitmap != null){
			int i = cursorY;
			int j = i + lineHeight;
			int k = paddingLeft + caretX;
	    	paramCanvas.drawRect(0.0F, i, scrollView.viewWidth, j, accentPaint);
	    	paramCanvas.drawBitmap(bitmap, 0.0F, scrollView.getScrollY(), bitmapPaint);
	    	//The cursor blinks with a one-second period; right after an edit it is shown at once.
	    	if((!composingDirty) &&
	    			(blinkReset || (SystemClock.uptimeMillis() - focusTime) % 1000L < 500L)){
	    		paramCanvas.drawRect(k, i, k + cursorWidth, j, cursorPaint);
	    		if(blinkReset){
	    			blinkReset = false;
	    			focusTime = SystemClock.uptimeMillis();
	    		}
	    	}
		}
	}
	@Override
	protected void onFocusChanged(boolean focused, int paramInt, Rect rect){
		super.onFocusChanged(focused, paramInt, rect);
		// focusTime restarts on every focus change, so the blink phase starts fresh with the
		// cursor shown.
		focusTime = SystemClock.uptimeMillis();
		if(focused){
			revealCursor();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = true;
		isFling = false;
		boolean ctrl = KeyBindings.isCtrlPressed(event);
		boolean alt = event.isAltPressed();
		boolean fn = KeyBindings.isFunctionPressed(event);
		boolean sym = event.isSymPressed();
		boolean shift = event.isShiftPressed();
		boolean returned = false;
		caretDrag = returned;

		isSmoothScroll = returned;
        if(KeyEvent.isModifierKey(keyCode)){
        	if(event.getRepeatCount() == 0){
        		isFling = true;
        		//Alt and shift: the first press applies to the next key, the second locks, the third releases.
        		switch(keyCode){
        			case KeyEvent.KEYCODE_ALT_LEFT:
        			case KeyEvent.KEYCODE_ALT_RIGHT:{
	        			if(actionMenuVisible){
	            			if(!altLeftHeld){
	            				altLeftHeld = true;
	            			}
	            			else{
	            				altLeftHeld = false;
	            				actionMenuVisible = false;
	            			}
	            		}
	            		else{
	            			actionMenuVisible = true;
	            		}
	        			break;
        			}
        			case KeyEvent.KEYCODE_SHIFT_LEFT:
        			case KeyEvent.KEYCODE_SHIFT_RIGHT:{
        				if(editMode){
	        				if(!isMeasuring){
	        					isMeasuring = true;
	        				}
	        				else{
	        					isMeasuring = false;
	        					editMode = false;
	        				}
        				}
        				else{
    						editMode = true;
        				}
        				break;
        			}
        			case KeyEvent.KEYCODE_SYM:{
        				isTouching = true;
        				break;
        			}
        		}
        		if(keyCode == KeyBindings.KEYCODE_CTRL_LEFT || keyCode == KeyBindings.KEYCODE_CTRL_RIGHT){
        			isDirty = true;
        		}
        		else if(keyCode == KeyBindings.KEYCODE_FUNCTION){
        			altOneShot = true;
        		}
        		this.notifyStateChanged();
        		return result;
        	}
        }
        else{
        	// Sticky modifiers are merged with the physical ones before the command lookup. A
        	// handled command consumes the one-shot states, but a locked alt (altLeftHeld) or
        	// locked shift (isMeasuring) survives.
        	if(isFocusable && handleCommand(keyCode, ctrl || isDirty, alt || actionMenuVisible, fn || altOneShot, sym || isTouching,
        			shift || editMode)){
        		isDirty = false;
        		boolean changed = false;
        		if(actionMenuVisible && !altLeftHeld){
        			actionMenuVisible = false;
        			changed = true;
        		}
        		altOneShot = false;
        		isTouching = false;
        		if(editMode && !isMeasuring){
        			editMode = false;
        			changed = true;
        		}
        		if(changed){
        			this.notifyStateChanged();
        		}
        		return result;
        	}
        	switch(keyCode){
        		case KeyEvent.KEYCODE_DPAD_UP:{
        			result = this.pageCursor(alt, shift, ctrl);
        			return result;
        		}
        		case KeyEvent.KEYCODE_DPAD_DOWN:{
        			result = this.moveCursorDown(alt, shift, ctrl);
        			return result;
        		}
        		case KeyEvent.KEYCODE_DPAD_LEFT:{
        			result = this.moveCursorLeft(alt, shift, ctrl);
        			return result;
        		}
        		case KeyEvent.KEYCODE_DPAD_RIGHT:{
        			result = this.moveCursorRight(alt, shift, ctrl);
        			return result;
        		}
        		case KeyEvent.KEYCODE_DPAD_CENTER:{
        			// A center press counts only if more than 500 ms have passed since
        			// lastCursorTime. It then ends any selection in progress and redraws the
        			// visible area.
        			if((SystemClock.uptimeMillis() - this.lastCursorTime) > 500L){
        				keyTapCount = 0;
        				lastCursorTime = 0L;
        				if(this.selecting){
        					this.selecting = false;
        					this.updateUndoState();
        					this.updateCursor();
        					this.postInvalidate(0, this.scrollView.getScrollY(), this.bitmap.getWidth(), this.scrollView.getScrollY() + this.bitmap.getHeight());
        				}
        			}
        			break;
        		}
        		case KeyEvent.KEYCODE_TAB:{
        			result = this.insertTab(shift);
        			return result;
        		}
        		case KeyEvent.KEYCODE_ENTER:{
        			// While locked, pending composing text is committed before the newline, so the
        			// newline lands after it.
        			if(locked){
        				CharSequence text = this.composingText;
        				this.composingText.length();
        				commitText(text);
        			}
        			result = this.insertNewline();
        			return result;
        		}
        		case KeyEvent.KEYCODE_DEL:{
        			// Alt (held or one-shot) plus DEL deletes forward. A one-shot alt is consumed
        			// here unless alt is locked.
        			if(alt || actionMenuVisible){
        				if(!altLeftHeld){
        					actionMenuVisible = false;
        					this.notifyStateChanged();
        				}
        				result = deleteForward();
        				return result;
        			}
        			result = this.deleteBackward();
        			return result;
        		}
        		case KeyEvent.KEYCODE_SEARCH:{
        			// Search is forwarded only when both scrollable and dirty are set. If only
        			// scrollable is set, the key is reported as unhandled. If scrollable is not
        			// set, the key is reported as handled and nothing happens.
        			if(scrollable){
        				if(dirty){
        					changeListener.onSearchRequested();
        					return result;
        				}
        				result = false;
        			}
        			return result;
        		}
        	}
        	if(keyCode == KeyBindings.KEYCODE_MOVE_HOME){
        		result = moveToLineStart(shift);
        		return result;
        	}
        	else if(keyCode == KeyBindings.KEYCODE_MOVE_END){
        		result = moveToLineEnd(shift);
        		return result;
        	}
        	else if(keyCode == KeyBindings.KEYCODE_FORWARD_DEL){
        		result = deleteForward();
        		return result;
        	}
        	else if(keyCode == KeyBindings.KEYCODE_PAGE_UP){
        		result = moveCursorVertical(shift, ctrl);
        		return result;
        	}
        	else if(keyCode == KeyBindings.KEYCODE_PAGE_DOWN){
        		result = moveCursorVerticalDown(shift, ctrl);
        		return result;
        	}
        	else{
            	isFling = false;
        		int modifiers = 0;
            	if(actionMenuVisible || alt){
            		modifiers |= KeyEvent.META_ALT_ON;
            	}
            	if(editMode || shift){
            		modifiers |= KeyEvent.META_SHIFT_ON;
            	}
            	if(isTouching || sym){
            		modifiers |= KeyEvent.META_SYM_ON;
            	}
            	// The sticky states are turned into meta flags so that a one-shot alt, shift or
            	// sym still changes the character produced. getUnicodeChar returns 0 when the key
            	// yields no character, and in that case nothing is inserted.
            	int u = event.getUnicodeChar(modifiers);
            	if(!altLeftHeld){
            		actionMenuVisible = false;
            	}
            	if(!isMeasuring){
            		editMode = false;
            	}
            	altOneShot = false;
            	isTouching = false;
            	if(u != 0){
            		String s = new String(new char[]{(char)u});
            		// A tab character takes the same path as KEYCODE_TAB, so indentation handling
            		// stays in insertTab.
            		if(s.equals("\t")){
            			this.notifyStateChanged();
            			result = insertTab(shift);
            			return result;
            		}
            		else{
            			blinkReset = true;
        				revealCursor();
        				resetTimers();
        				try{
        				if(this.hasSelection()){
        					applySelection(anchorLine3, anchorColumn2, selectionEndLine, anchorOffset2, -1, -1, -1, -1, s, true, true);
        					updateUndoState();
        				}
        				else{
        					moveCursor(cursorLine, cursorColumn, -1, -1, -1, -1, s, false, true);
        				}
        				}catch(Throwable t){
        					Log.e("NeoFiler Free", ExceptionFormatter.format(t));
        				    errorReporter.pause();
        					changeListener.onError(t);
        				}
                        this.notifyStateChanged();
                        return result;
                    }
                }
        	}
    	}
    	this.notifyStateChanged();
    	result = super.onKeyDown(keyCode, event);
		return result;
	}
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event){
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}
	@Override
	public boolean onKeyShortcut(int keyCode, KeyEvent event){
		// Shortcuts see only the sticky modifier states, not the physical ones.
		return isFocusable && handleCommand(keyCode, isDirty, actionMenuVisible, altOneShot, isTouching, editMode)
				|| super.onKeyShortcut(keyCode, event);
	}
}
