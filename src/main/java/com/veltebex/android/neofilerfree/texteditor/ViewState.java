package com.veltebex.android.neofilerfree.texteditor;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A document's view state, saved by TextEditView.saveState and restored by restoreState: the
 * text key, the lines, the metrics they were laid out with, the cursor, selection and visible
 * range, and the edit marks.
 */
public final class ViewState implements Serializable {

	/**
	 * Serializable so the state can travel in a Bundle or a stream; every element put into lines
	 * must be serializable as well, or saving fails at write time.
	 */
	protected String text;
	protected ArrayList lines;
	protected int scrollY;
	protected int headerHeight;
	protected int bottomPadding;
	protected int lineHeight;
	protected float charWidth;
	protected float ideographicWidth;
	protected int viewWidth;
	protected int viewHeight;
	protected int contentHeight;
	protected int wrapWidth;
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
	protected boolean selecting;
	protected int caretPixelOffset;
	protected int editCount2;
	protected int lastClickIndex;
	protected boolean forceModified;
}
