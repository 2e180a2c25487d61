/*
 * A custom Android view that keeps a text as a list of logical lines, wraps each line into rows by
 * pixel width, paints the visible rows into an off-screen bitmap, and blits that bitmap under a
 * current-line band and a blinking cursor. Key presses, input-method calls, clipboard actions and
 * indent commands all reach the private replaceRange and insertText, which change the line list
 * and keep contentHeight in step with the total row count. Most edits are also written through
 * recordEdit, so undo and redo can replay them backward or forward. Cursor, anchor and view
 * positions are held twice: as line/column pairs and as pixels (caretX, cursorY, anchorX,
 * anchorY). Every edit therefore updates the model first, then derives the pixels again with
 * findLineOffset, measureLineSegment and rowDistance, and only then calls scrollCursorIntoView.
 * Layout happens in onMeasure, and onPreDraw decides on each frame whether to restore a saved
 * scroll, scroll to the cursor or simply render again.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.text.InputType;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import com.veltebex.android.input.keys.KeyBindings;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;
import java.io.File;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Custom View for text editing
 */
public class TextEditView extends View implements ViewTreeObserver.OnPreDrawListener {

    /**
     * Off-screen buffer that holds the visible rows. updateBitmap sizes it to the display,
     * renderVisibleLines draws into it starting from the scroll top, and onDraw blits it at the
     * current scroll position.
     */
    protected Bitmap bitmap;
    /**
     * Canvas bound to bitmap. renderVisibleLines draws nothing unless both are set, so no text
     * appears until the first measure has created them.
     */
    protected Canvas canvas;
    /**
     * Mark drawn for each U+3000 ideographic space. createIdeographicSpaceBitmap builds it in the
     * tab colour, one ideographicWidth wide and one row high.
     */
    protected Bitmap ideographicSpaceBitmap;
    /**
     * Mark drawn after the last row of every line except the document's last line, which gets a
     * "<" text mark instead. createLineBreakBitmap builds it at one charWidth by one row.
     */
    protected Bitmap lineBreakBitmap;
    protected long lastActionTime;

    /**
     * Enclosing scroll view, set by attachScrollView. Its scroll position and its
     * viewWidth/viewHeight drive all visible-range, measure and draw math, so it must be attached
     * before the first layout or draw.
     */
    protected TextEditScrollView scrollView;

    /**
     * Timer that redraws for the cursor blink. scheduleBlink creates it lazily; every error
     * handler pauses it, and window focus changes pause or resume it.
     */
    public PeriodicRedrawHandler blinkHandler;

    /**
     * Width of "M" in the text paint, set by setTextSize. Tabs advance in whole multiples of it,
     * and any glyph wider than it counts as two display columns in the layout and hit-test code.
     */
    protected float charWidth;
    /**
     * Width of a full-width kana. Each U+3000 space is given this width and counts as two columns.
     */
    protected float ideographicWidth;
    /**
     * Total content height in pixels: headerHeight + bottomPadding + lineHeight × the number of
     * rows in all lines. onMeasure recomputes it from scratch; edits adjust it only by the net
     * change in rows.
     */
    protected int contentHeight;

    // -----------------------------------
    // State
    // -----------------------------------

    protected String editId;

    protected Handler handler;

    /**
     * Text size in density-independent units. setTextSize multiplies it by the display density
     * before setting it on the paints.
     */
    protected int textSize;

    // Line height in pixels
    protected int lineHeight;

    /**
     * Colours are stored as longs holding an ARGB value. Wherever a paint takes one, the code
     * splits it into alpha, red, green and blue by shifting right 24, 16, 8 and 0 bits and masking
     * each with 0xFF.
     */
    protected long textColor;
    protected long tabColor;
    protected long backgroundColor;
    protected long selectedTextColor;
    protected long selectionColor;
    protected long cursorColor;
    protected long cursorLineColor;
    protected long lineBreakColor;

    // Tab width in characters
    protected int tabWidth;

    // Cursor width in pixels
    protected int cursorWidth;

    protected boolean searchKeyEnabled;
    /**
     * When set, the next time the window gains focus the soft keyboard is shown once and this flag
     * is cleared.
     */
    protected boolean isOverwrite;

    // Default line separator for file
    protected String lineSeparator;

    protected final String caretMarker;
    protected final String lineMarker;

    /**
     * ascent is the offset from a row's top to the text baseline, so text is drawn at y + ascent.
     * setTextSize resets both values from the font metrics.
     */
    protected int ascent;
    protected int descent;

    //-- View

    // Width in pixels
    protected int viewWidth;
    // Height in pixels
    protected int viewHeight;

    /**
     * Set by resetView so that the next onPreDraw renders the bitmap again. Each render clears it.
     */
    protected boolean cursorVisible;
    /**
     * Wrap width used in the last full layout. onMeasure lays every line out again when the
     * current wrapWidth differs from it.
     */
    protected int laidOutWrapWidth;
    /**
     * Selection mode, in which handles are shown. Typing, deleting and clipboard commands turn it
     * off and report the change through notifyChanged.
     */
    protected boolean selectionMode;
    /**
     * While true, notifyChanged does not report selection-mode changes to the listener. The keyMap
     * toggle (command 203) and extendSelection clear it.
     */
    protected boolean handlesAutoHide;
    /**
     * Set by a long press on an existing selection in selection mode. After that, taps drop the
     * selected text at the tapped point through moveText instead of moving the cursor.
     */
    protected boolean caretDrag;
    /**
     * Makes the first tap-up after a drag starts get swallowed, so only a following tap drops the
     * text. A slow single tap also clears it and is swallowed in the same way.
     */
    protected boolean dragPending;
    /**
     * True when the selection anchor lies at or before the cursor. onTouchDrag uses it to decide
     * which end, and which handle, a dragged point moves.
     */
    protected boolean anchorFirst;
    protected boolean autoScroll;
    /**
     * Cleared at the end of the first onCheckIsTextEditor call, so the keyboard request made there
     * happens at most once.
     */
    protected boolean isFocused;
    /**
     * Receives cursor, selection, history, lock, menu and error events. The error handlers and the
     * history updates call it without a null check, so it must be set before editing begins.
     */
    protected EditListener changeListener;
    /**
     * Font choice read by applyTypeface. The default value, 2, matches no case there, so the font
     * starts as monospace.
     */
    protected int fontStyle;
    protected String fontPath;
    /**
     * Forces the cursor bar to be drawn on the next onDraw whatever the blink phase, and restarts
     * the phase from that moment. Edits and moves set it so the cursor shows at once.
     */
    protected boolean blinkReset;

    // -----------------------------------
    // Lines
    // -----------------------------------

    // List to hold all lines
    protected ArrayList lines;

    private ShortcutKeyCodec keyMapper;

    /**
     * Maps key strings made by ShortcutKeyCodec.buildKeyString to ShortcutKeyValue bindings.
     * handleCommand looks keys up here; setKeyMap replaces the whole map.
     */
    protected HashMap keyMap;

    //-- Cursor

    // Index of current line
    protected int cursorLine;

    // Index of current position
    protected int cursorColumn;

    //-- Visible range

    protected int topLine;
    /**
     * Pixel offset of the first visible row relative to the scroll top. It is 0 while the header
     * is in view; otherwise it is minus the part of a row scrolled past, so it is never positive.
     */
    protected int scrollOffset;
    /**
     * Row index inside topLine that is the first row in view. Pixel y values of positions are
     * derived from topLine/topRow, scrollOffset and the scroll position.
     */
    protected int topRow;
    /**
     * Last visible line and row, set by renderVisibleLines and updateVisibleRange. Both are used
     * to drop cached layouts of lines that leave the view.
     */
    protected int bottomLine;
    protected int bottomRow;
    /**
     * Scroll position the bitmap was last rendered for. onPreDraw compares it with the live scroll
     * to detect scrolling, and updateVisibleLines moves topLine by the difference.
     */
    protected int lastScrollY;

    /**
     * Column and x remembered for vertical moves. moveCursorUp and moveCursorDown hit-test the new
     * row at lastX, so the cursor keeps its horizontal place across short rows.
     */
    protected int lastColumn;
    protected float lastX;
    /**
     * Cursor x in pixels from the left text margin. onDraw adds paddingLeft to it.
     */
    protected int caretX;
    /**
     * Top of the cursor row in content pixels. Most paths update it incrementally by a row delta ×
     * lineHeight, so it must be correct before each call that shifts it.
     */
    protected int cursorY;

    //-- Selection

    protected int selectionAnchorLine;
    protected int selectionAnchorColumn;
    /**
     * The selection end follows the cursor while the anchor stays where the selection began.
     * Either end may come first, so every consumer orders them with comparePositions.
     */
    protected int selectionEndLine;
    protected int selectionEndColumn;

    // Selection anchor points
    protected int anchorX;
    /**
     * Pixel place of the anchor, used for the handles. A negative anchorY means it has not been
     * measured; onTouchDrag and setSelectionActive then compute it from the line and column.
     */
    protected int anchorY;

    /**
     * Touch-down point. On touch-up it is compared with the up point against TAP_THRESHHOLD while
     * gestures are locked.
     */
    protected int downX;
    protected int downY;

    // True if in selecting, false otherwise
    protected boolean selecting;

    /**
     * Cursor column in half-width units: wide glyphs count 2 and tabs expand to their stop. It is
     * reported to the listener together with the line.
     */
    protected int caretDisplayColumn;
    /**
     * The word around the position of the last single tap, as start and end boundaries. A double
     * or triple tap selects only if it lands inside the same word. -1 means no word is remembered.
     */
    protected int tapWordLine;
    protected int tapWordEnd;
    protected int tapWordStart;

    /**
     * Time and count of screen taps. Taps at most DOUBLE_TAP2_TIME apart count up toward the
     * double, triple and quadruple actions.
     */
    protected long lastTapTime;
    protected int tapCount;
    /**
     * Same counting for presses of the DPAD centre key.
     */
    protected long lastCenterTapTime;
    protected int centerTapCount;

    //-- Others

    protected CharSequence composingText;
    /**
     * True while the input method keeps uncommitted text in the cursor line. Listener-bound
     * commands, undo and redo are ignored while it is set.
     */
    protected boolean locked;
    /**
     * Set when the composing text carries more than one span. onDraw hides the cursor while it is
     * set, and setComposingSpans then skips the blink restart.
     */
    protected boolean composingDirty;
    /**
     * Chooses where the cursor goes while composing: after the composing text when true, or back
     * at composingY when false, as setComposingSpans decides from the spans and the cursor
     * position.
     */
    protected boolean composingRestore;
    protected int composingLine;
    /**
     * Column range of the composing text on composingLine. layoutLine gives characters in it
     * segment kind 9, so drawLine draws them with their input-method styles.
     */
    protected int composingStart;
    protected int composingEnd;
    /**
     * cursorY at the moment composing began. It is used when the cursor is kept at the composing
     * start.
     */
    protected int composingY;
    /**
     * One CharStyle per composing character, filled from the spans. drawStyledText treats
     * Integer.MAX_VALUE as "no colour" for both foreground and background.
     */
    protected CharStyle[] composingStyles;

    /**
     * While set, a touch-down stops the scroll view from intercepting, and a tap-up acts only if
     * the finger stayed within TAP_THRESHHOLD of the down point.
     */
    protected boolean gestureLocked;
    /**
     * When false, scheduleBlink only removes the pending blink tick instead of posting a new one.
     */
    protected boolean isEditable;
    /**
     * Sticky modifier state. stickyX means the modifier applies to the next key only; xLocked
     * means it stays on until toggled off. onKeyDown merges these flags with the hardware modifier
     * state.
     */
    protected boolean altLocked;
    protected boolean stickyAlt;
    protected boolean shiftLocked;
    protected boolean stickyFn;
    protected boolean stickySym;
    protected boolean stickyShift;
    protected boolean lastKeyWasModifier;
    protected boolean stickyCtrl;

    // Height of header in pixels
    protected int headerHeight;
    /**
     * Blank pixels below the last row, counted in contentHeight. renderVisibleLines stops drawing
     * rows where this padding begins.
     */
    protected int bottomPadding;
    /**
     * Left text margin. The constructor scales it by display density, and hitTestSegment subtracts
     * it from touch x.
     */
    protected int paddingLeft;
    /**
     * Pixels available for text in one row: the scroll view width minus both margins. onMeasure
     * sets it, and layoutLine wraps rows at it.
     */
    protected int wrapWidth;
    protected int minHeight;
    protected int minWidth;
    /**
     * Pixels scrollCursorIntoView keeps free above and below the cursor row, unless the view is
     * too short to hold both margins and a row.
     */
    protected int topMargin;
    protected int bottomMargin;

    /**
     * Forces onMeasure to lay out every line again and scroll to the top.
     */
    protected boolean relayoutRequested;
    /**
     * Set after a full layout until the measured height settles. Then the cursor is placed, and
     * the listener receives onLayoutReady.
     */
    protected boolean initialLayout;
    /**
     * Asks onPreDraw to scroll the cursor into view once the measured height equals the content
     * height, or equals the view height when the content is shorter.
     */
    protected boolean scrollToCursorPending;
    protected boolean isSmoothScroll;
    /**
     * Set by restoreState. onPreDraw then scrolls to restoredScrollY, clamping it when the view
     * has grown, and clears the flag.
     */
    protected boolean restorePending;

    protected int restoredScrollY;
    protected int restoredViewHeight;

    protected boolean matchCase;
    protected boolean regexSearch;

    protected String searchText;
    protected String replaceText;
    protected boolean replaceMode;

    /**
     * Index of the last applied record in the history. -1 means none is applied. recordEdit
     * increments it before writing; undo reads the record at it and then decrements.
     */
    protected int historyIndex;
    /**
     * History store, addressed by editId and record index. It is created in the constructor, or
     * lazily wherever it is found null.
     */
    protected EditCommandDatabase history;
    /**
     * A single record object reused for every write in recordEdit and passed to every load in undo
     * and redo.
     */
    protected EditRecord commandRecord;
    /**
     * historyIndex at the last save. isModified compares the two; saveMark and clearHistoryMarks
     * set it.
     */
    protected int savedHistoryIndex;

    protected boolean forceModified;
    /**
     * Set after a long press so that the following touch-up or centre-key-up is not treated as a
     * tap.
     */
    protected boolean longPressHandled;
    protected boolean inputBlocked;
    protected boolean longPressSelects;
    /**
     * When false, neither onKeyDown nor onKeyShortcut looks keys up in keyMap.
     */
    protected boolean isFocusable;

    protected TextEditInputConnection inputConnection;

    // Current line
    protected TextLayoutData currentLine;

    /**
     * Controllers for the cursor handle and the two selection handles. hideHandles hides all three
     * and marks them idle; hideActiveHandles hides only those that are not idle.
     */
    protected MiddleHandleController middleHandle;
    protected LeftHandleController leftHandle;
    protected RightHandleController rightHandle;

    protected ClipboardManager clipboard;

    /**
     * bitmapPaint blits the buffer. clearPaint wipes it to transparent. fillPaint draws selection
     * bands and composing backgrounds. cursorPaint and cursorLinePaint draw the cursor bar and the
     * current-line band in onDraw.
     */
    protected Paint bitmapPaint;
    protected Paint clearPaint;
    protected Paint textPaint;
    protected Paint selectedTextPaint;
    protected Paint tabPaint;
    protected Paint fillPaint;
    protected Paint cursorPaint;
    protected Paint cursorLinePaint;
	/**
	 * Right text margin. attachScrollView raises it to the scrollbar width + 2 when it would be
	 * narrower.
	 */
	protected int paddingRight;
	protected Bitmap cacheBitmap;
	protected float textScale;
	protected boolean modified = false;
	protected final String defaultEncoding;
	protected int textLeftMargin;
	protected int characterWidth;
	protected int lastLine;
	protected int selectionStartColumn;
	protected int markLine;
	protected int markColumn;

	protected long lastModified = -1L;

	protected int pendingScroll;

	protected int savedEditCount;
    protected int pendingTop;
    /**
     * Time the blink phase counts from. onDraw shows the cursor during the first 500 ms of each
     * second after it.
     */
    protected long focusTime;
    protected int autoScrollDirection;
    protected boolean initialComposing;
    protected boolean showLineNumbers;
    protected boolean wordWrap;
  protected int renderFlags;
  protected int pageScrollRange;
  protected boolean disabled;
	protected boolean searchKeyOpensSearch = false;
	protected int previousLine;
	protected boolean keyboardRequested;
	private static final String TAG = "NeoFiler Free";
	/**
	 * Most milliseconds between taps, or centre-key presses, that still count toward one
	 * multi-tap.
	 */
	final static int DOUBLE_TAP2_TIME = 500;
	/**
	 * Pixels a touch may move between down and up and still count as a tap while gestures are
	 * locked.
	 */
	final static int TAP_THRESHHOLD = 10;
	protected boolean customKeyHeld;
    { //イニシャライザ
        // Starting values, applied before the constructor body runs. The constructor then scales
        // paddingLeft (and with it wrapWidth) by display density and builds the paints from the
        // colours set here.
        editId = "";
        handler = new Handler();

        textSize = 18;
        lineHeight = 14;
        textColor = -16777216L;
        tabColor = -5592406L;
        backgroundColor = -1L;
        selectedTextColor = -1L;
        selectionColor = -13474561L;
        cursorColor = -65536L;
        cursorLineColor = -1510658L;
        lineBreakColor = -16776961L;
        tabWidth = 4;
        cursorWidth = 2;

        searchKeyEnabled = true;
        isOverwrite = false;
        // First entry of the separator table. When text is loaded, insertText replaces it with the
        // first line break it finds.
        lineSeparator = LineSeparators.LINE_SEPARATORS[0];

        caretMarker = "^";
        lineMarker = "<";

        ascent = 12;
        descent = 4;
        viewWidth = 0;
        viewHeight = 0;
        cursorVisible = false;
        laidOutWrapWidth = 0;
        selectionMode = false;
        handlesAutoHide = true;
        caretDrag = false;
        dragPending = false;
        anchorFirst = true;
        autoScroll = false;
        isFocused = true;
        changeListener = null;
        // 2 matches no case in applyTypeface, so the starting font is monospace.
        fontStyle = 2;
        fontPath = null;
        blinkReset = true;
        lines = new ArrayList();
        keyMapper = new ShortcutKeyCodec();
        keyMap = new HashMap();
        cursorLine = 0;
        cursorColumn = 0;
        topLine = 0;
        scrollOffset = 0;
        topRow = 0;
        bottomLine = 0;
        bottomRow = 0;
        lastScrollY = 0;
        lastColumn = 0;
        lastX = 0.0F;
        caretX = 0;
        cursorY = 0;
        selectionAnchorLine = 0;
        selectionAnchorColumn = 0;
        selectionEndLine = 0;
        selectionEndColumn = 0;
        anchorX = 0;
        anchorY = 0;
        downX = 0;
        downY = 0;
        selecting = false;
        caretDisplayColumn = 0;
        tapWordLine = -1;
        tapWordEnd = -1;
        tapWordStart = -1;
        lastTapTime = 0L;
        tapCount = 0;
        lastCenterTapTime = -1L;
        centerTapCount = 0;
        composingText = null;
        locked = false;
        composingDirty = false;
        composingRestore = true;
        composingLine = 0;
        composingStart = 0;
        composingEnd = 0;
        composingY = 0;
        composingStyles = new CharStyle[0];
        gestureLocked = false;
        isEditable = true;
        altLocked = false;
        stickyAlt = false;
        shiftLocked = false;
        stickyFn = false;
        stickySym = false;
        stickyShift = false;
        lastKeyWasModifier = false;
        stickyCtrl = false;
        headerHeight = 0;
        bottomPadding = 20;
        paddingLeft = 20;
        wrapWidth = 8;
        minHeight = 0;
        minWidth = 0;
        topMargin = headerHeight;
        bottomMargin = bottomPadding;
        relayoutRequested = true;
        initialLayout = false;
        scrollToCursorPending = false;
        isSmoothScroll = false;
        restorePending = false;
        restoredScrollY = 0;
        restoredViewHeight = 0;
        matchCase = false;
        regexSearch = false;
        searchText = "";
        replaceText = "";
        replaceMode = false;
        historyIndex = -1;
        history = null;
        commandRecord = new EditRecord();
        savedHistoryIndex = -1;
        forceModified = false;
        longPressHandled = false;
        inputBlocked = false;
        longPressSelects = true;
        isFocusable = true;
        defaultEncoding = "UTF-8";
    }

    /**
     * Creates the view.
     */
    public TextEditView(Context context, AttributeSet attribute) {
        super(context, attribute);

        // The history store is opened here. startBlinking, setFileHistory and countCommands create
        // it again only when it is null.
        history = new EditCommandDatabase(context);
        // onCreateInputConnection hands back this same connection and creates one only if it is
        // missing, so restartInput sees this object.
        inputConnection = new TextEditInputConnection(this);

        // Restart input method for this view
        inputConnection.inputMethodManager.restartInput(this);

        // Initialize lines
        currentLine = new TextLayoutData();
        // The text always holds at least one line, possibly empty, so cursorLine 0 and
        // lines.get(0) are valid from the start.
        lines.add(currentLine);

        // Initialize helpers
        middleHandle = new MiddleHandleController(this);
        leftHandle = new LeftHandleController(this);
        rightHandle = new RightHandleController(this);

        // Get clipboard manager
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        // Scale paddings by display density
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Only the left margin is scaled here. wrapWidth receives the same value only until
        // onMeasure computes it from the scroll view width.
        float padding = paddingLeft;
        wrapWidth = paddingLeft = Math.round(displayMetrics.density * padding);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Paint for clear pixel with transparent
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode makes any shape drawn with this paint fully transparent. renderVisibleLines
        // uses it to wipe the buffer before each frame.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Paint for text
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour setters write into the paints, so each paint has to exist before its setter
        // runs.
        setTextColor(textColor);

        selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setSelectedTextColor(selectedTextColor);

        tabPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setTabColor(tabColor);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // Paint for cursor
        cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setStrokeWidth(cursorWidth);

        cursorLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cursorLinePaint.setStyle(Paint.Style.FILL);

        // Add pre-draw listener
        ViewTreeObserver vto = getViewTreeObserver();
        // The pre-draw listener makes onPreDraw run before every frame; scrolling and re-rendering
        // are decided there.
        if (vto != null) {
            vto.addOnPreDrawListener(this);
        }
        setFocusableInTouchMode(true);
        setClickable(true);
        setFocusable(true);
        setLongClickable(true);
    }

    // Returns the word boundary after (forward) or before the position, or -1 at the edge of the line
    private int findWordBoundary(TextLayoutData line, int position, boolean forward) {
        try {
            int wordBoundary = -1;

            // Get break iterator and sets text
            BreakIterator wordIterator = BreakIterator.getWordInstance();
            String text = line.text;
            wordIterator.setText(text);

            // Forward: walk the boundaries from the start and stop at the first one past position.
            // Example: "foo bar" has boundaries 0, 3, 4 and 7; at position 1 the walk reaches 3
            // and returns it. A position at the line end returns -1 at once.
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
                // Backward: walk the boundaries down from the end and stop at the first one before
                // position. For "foo bar" at position 5, previous() gives 4, and 5 > 4 returns 4.
                // Position 0 returns -1 at once.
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

            // BreakIterator.DONE is -1, so a walk that runs out of boundaries gives 0, the line
            // start.
            if(wordBoundary != -1) {
                return wordBoundary;
            } else {
                return 0;
            }
        } catch (Throwable error) {
            // Like every helper here, a failure is logged, pauses the blink and is passed to the
            // listener. This method then answers 0.
            Log.e("NeoFiler Free", ExceptionFormatter.format(error));
            blinkHandler.pause();
            changeListener.onError(error);
        }
        return 0;
    }

    // Computes the first and last visible rows from the position of the given row
    // and drops the layout caches of lines that left the view
    private void updateVisibleRange(int top, int row, int yPos) {
        int prevTopLine = topLine;
        int prevBottomLine = bottomLine;

        // distance is the gap in pixels from the scroll top to the given row. offset is where row
        // 0 of its line sits below the scroll top; a positive value means earlier lines are
        // visible too.
        TextLayoutData line = (TextLayoutData)lines.get(top);
        int scrollY = scrollView.getScrollY();
        int distance = yPos - scrollY;
        int offset = distance - lineHeight * row;

        if(offset > 0) {
            // remaining is the visible height above this line, less any part of it that the header
            // covers.
            int remaining = headerHeight > scrollY ? offset - (headerHeight - scrollY) : offset;
            int lineIndex2 = top - 1;
            // Walk upward, taking off each line's height until the space runs out. That line
            // becomes topLine, and topRow its first row in view, one row earlier when a partial
            // row shows. Example: lineHeight 14, remaining 30, the line above has 3 rows: next is
            // -12, topRow = 3 - 2 = 1, and the 2 px left over make topRow 0.
            while(lineIndex2 >= 0) {
                int lineCount = ((TextLayoutData)lines.get(lineIndex2)).cursorPositions.length;
                int next = remaining - lineHeight * lineCount;
                if(next <= 0) {
                    topLine = lineIndex2;
                    topRow = lineCount - remaining / lineHeight;
                    if(remaining - remaining / lineHeight * lineHeight > 0 && topRow > 0) {
                        topRow--;
                    }
                    break;
                }
                lineIndex2--;
                remaining = next;
            }
        }else {
            topLine = top; //この行内
            // The scroll top falls inside this line: count back the rows between it and the given
            // row, one more when a partial row shows.
            topRow = row - distance / lineHeight;
            if(offset != 0 && topRow > 0) {
                topRow--;
            }
        }

        // below is the visible height under the given row. The rows of this line after that row
        // are taken off first.
        int below = viewHeight + scrollY - (lineHeight + yPos);
        int lineCount = line.cursorPositions.length;
        int remaining = below - (lineCount - (row + 1)) * lineHeight;
        if(remaining > 0) {
            int size = lines.size();
            boolean found = false;
            // Walk later lines until the height runs out; the line and row reached become the
            // bottom, one row further when a partial row shows. If every later line fits, the
            // bottom stays on the given line's last row.
            for(int lineIndex2 = top + 1; lineIndex2 < size; lineIndex2++) {
                int lineCount2 = ((TextLayoutData)lines.get(lineIndex2)).cursorPositions.length;
                int next = remaining - lineHeight * lineCount2;
                if(next > 0) {
                    remaining = next;
                    continue;
                }
                bottomLine = lineIndex2;
                bottomRow = remaining / lineHeight;
                if(next != 0 && bottomRow < lineCount2 - 1) {
                    bottomRow++;
                }
                found = true;
                break;
            }
            if(!found) {
                bottomLine = top;
                bottomRow = line.cursorPositions.length - 1;
            }
        }else {
            // The bottom falls inside the given line itself.
            bottomLine = top;
            bottomRow = below / lineHeight + row;
            if(remaining != 0 && bottomRow < lineCount - 1) {
                bottomRow++;
            }
        }

        // Lines that were visible and are now above topLine, or below bottomLine, drop their
        // cached widths and rows to save memory. The given line keeps them. drawLine and hitTestX
        // rebuild them when needed.
        int end = Math.min(topLine, lines.size());
        for(int lineIndex2 = prevTopLine; lineIndex2 < end; lineIndex2++) {
            if(lineIndex2 != top) {
                TextLayoutData hiddenLine = (TextLayoutData)lines.get(lineIndex2);
                hiddenLine.widths = null;
                hiddenLine.lines = null;
            }
        }

        end = Math.min(prevBottomLine, lines.size());
        for(int lineIndex2 = bottomLine; lineIndex2 < end; lineIndex2++) {
            if(lineIndex2 != top) {
                TextLayoutData hiddenLine = (TextLayoutData)lines.get(lineIndex2);
                hiddenLine.widths = null;
                hiddenLine.lines = null;
            }
        }
    }

    // Places the selection anchor at the start row and the cursor after the end row
    private void selectRows(int startLine, int startRow, int endLine, int endRow, int rowOffset) {
        try {
            selectionAnchorLine = startLine;
            // The anchor goes to the start of startRow, so its column is that row's first
            // character offset.
            selectionAnchorColumn = ((TextLayoutData)lines.get(startLine)).cursorPositions[startRow];

            int scrollY = scrollView.getScrollY();

            TextLayoutData line = (TextLayoutData)lines.get(selectionAnchorLine);
            int[] lineOffsetWidth = findLineOffset(line, selectionAnchorColumn);
            anchorX = measureLineSegment(line, lineOffsetWidth[0], lineOffsetWidth[1])[0];
            // anchorY is the row distance from the top visible row × lineHeight, plus the scroll
            // position and the non-positive scrollOffset. While the header is partly visible, its
            // visible height is added.
            anchorY = rowDistance(topLine, topRow, selectionAnchorLine, lineOffsetWidth[0]) * lineHeight
                    + scrollOffset + scrollY;

            if(scrollY < headerHeight)
                anchorY += headerHeight - scrollY;

            line = (TextLayoutData)lines.get(endLine);
            // The cursor goes to the start of the row after endRow: the next row of the same line,
            // else the start of the next line, else the end of the text when endRow is the last
            // row of the last line.
            if(endRow < line.cursorPositions.length - 1) {
                cursorLine = endLine;
                // Set cursor location
                currentLine = line;
                cursorColumn = line.cursorPositions[endRow + 1];
                caretX = 0;
                // lineHeights holds each row's starting display column, so a cursor at a row start
                // takes its display column straight from it, and its x is 0.
                caretDisplayColumn = currentLine.lineHeights[endRow + 1];
                endRow++;
            }else if(endLine < lines.size() - 1) {
                cursorLine = endLine + 1;
                // Set cursor location
                currentLine = (TextLayoutData)lines.get(cursorLine);
                cursorColumn = 0;
                caretX = 0;
                caretDisplayColumn = 0;
                endRow = 0;
            }else {
                cursorLine = endLine;
                // Set cursor location
                currentLine = line;
                cursorColumn = line.text.length();
                lineOffsetWidth = findLineOffset(line, line.text.length());
                int[] widthResult = measureLineSegment(currentLine, lineOffsetWidth[0], lineOffsetWidth[1]);
                caretX = widthResult[0];
                caretDisplayColumn = widthResult[1];
            }

            // Update selection
            selectionEndLine = cursorLine;
            selectionEndColumn = cursorColumn;
            lastColumn = cursorColumn;
            lastX = caretX;

            // cursorY was on the row rowOffset rows below the start line's first row. This moves
            // it by the difference to the new cursor row.
            cursorY += (rowDistance(startLine, 0, cursorLine, endRow) - rowOffset) * lineHeight;
        } catch (Throwable error) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(error));
            blinkHandler.pause();
            changeListener.onError(error);
        }
    }

    // Indent or unindent
    private void applyIndentEdit(int fromLine, int fromColumn, int toLine, int toColumn, boolean unindent) {
        try {
            boolean swapped;
            int startLineIndex;
            int startColumn;
            int endLineIndex;
            int endColumn;

            // Check start point is upper than end point
            switch(comparePositions(fromLine, fromColumn, toLine, toColumn)) {
            case 1:
                // Change parameter set
                swapped = true;
                startLineIndex = toLine;
                startColumn = toColumn;
                endLineIndex = fromLine;
                endColumn = fromColumn;
                break;

            default:
                swapped = false;
                startLineIndex = fromLine;
                startColumn = fromColumn;
                endLineIndex = toLine;
                endColumn = toColumn;
                break;
            }

            TextLayoutData startLine = (TextLayoutData)lines.get(startLineIndex);
            TextLayoutData endLine = (TextLayoutData)lines.get(endLineIndex);
            int endLineLength = endLine.text.length();

            int[] startOffsetWidth = findLineOffset(startLine, startColumn);
            int[] endOffsetWidth = findLineOffset(endLine, endColumn);

            // Kept to decide after the edit whether the view needs a new measure: only when the
            // text did not fit the view before or after.
            int prevContentHeight = contentHeight;

            // Rows from the top of the start line to the row of the second position
            int offsetY = rowDistance(startLineIndex, 0, toLine, swapped ? startOffsetWidth[0] : endOffsetWidth[0]);

            if(unindent) {
                // Unindent

                if(startLineIndex != endLineIndex) {
                    // Multi lines
                    StringBuffer indentedText = new StringBuffer();

                    // The first line loses one indent level only when the selection begins at its
                    // very first character. Otherwise it is copied unchanged.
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

                    // Each middle line loses one leading tab or up to tabWidth spaces. Lines that
                    // start with anything else, and empty lines, are copied as they are.
                    for(int lineIndex = startLineIndex + 1; lineIndex < endLineIndex; lineIndex++) {
                        indentedText.append("\n");
                        TextLayoutData indentLine = (TextLayoutData)lines.get(lineIndex);
                        String lineText = indentLine.text;
                        boolean removed = false;
                        if(indentLine.text.length() > 0 && lineText.length() > 0) {
                            switch(lineText.charAt(0)) {
                            case '\t': {
                                // Break off tabulate
                                indentedText.append(lineText.substring(1));
                                removed = true;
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
                                removed = true;
                                break;
                            }
                            default:
                                break;
                            }
                        }
                        if(!removed) {
                            indentedText.append(lineText);
                        }
                    }

                    indentedText.append("\n");

                    handled = false;
                    indentedLineText = endLine.text;
                    // The last line is unindented only when the selection reaches into it
                    // (endColumn > 0). Spaces are counted only up to endColumn, so unselected
                    // spaces stay.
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

                    // The old text is captured before the replace so that the record can restore
                    // it. A null means copyText failed, and the edit is abandoned.
                    String oldText = copyText(startLineIndex, 0, endLineIndex, endLine.text.length(), true);
                    if(oldText == null) return;
                    // The whole span, from the first line's start to the last line's end, is
                    // replaced in one call so the change forms a single record.
                    int[] changeRange = replaceRange(startLineIndex, 0, endLineIndex, endLine.text.length(), indentedText.toString(), true, true);

                    if(changeRange == null) return;
                    selecting = true;
                    currentLine = (TextLayoutData)lines.get(changeRange[0]);
                    int[] endLineOffsetWidth = findLineOffset(currentLine, changeRange[1]);
                    // The start row is clamped, since the first line may now have fewer rows after
                    // losing its indent.
                    int startRow = startOffsetWidth[0];
                    TextLayoutData firstLine = (TextLayoutData)lines.get(startLineIndex);
                    if(startRow > firstLine.cursorPositions.length - 1)
                        startRow = firstLine.cursorPositions.length - 1;
                    // The result is selected again by whole rows, from the start row to the row
                    // after the end, then recorded as a replacement (kind 2) with old and new
                    // text.
                    selectRows(startLineIndex, startRow, endLineIndex, endLineOffsetWidth[0], offsetY);
                    recordEdit(2, selecting, startLineIndex, 0, endLineIndex, endLineLength, changeRange[4], changeRange[5],
                            changeRange[0], changeRange[1], oldText, indentedText.toString());
                    // changeRange[2] is the net change in rows. If the text fit the view both
                    // before and after, scrolling and repainting is enough; if the content height
                    // no longer matches the measured height, a new measure is requested; otherwise
                    // the cursor is scrolled into view.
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
                    // One line: the selection must start at column 0 and not be empty. A leading
                    // tab, or up to tabWidth spaces, is then removed through the public
                    // replaceRange, which records the edit and moves the cursor.
                    if(startColumn == 0 && endColumn - startColumn > 0) {
                        switch(indentedLineText.charAt(0)) {
                        case '\t': {
                            // Break off tabulate
                            replaceRange(startLineIndex, 0, startLineIndex, 1, -1, -1, -1, -1, "", true, true);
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
                            replaceRange(startLineIndex, 0, startLineIndex, cut, -1, -1, -1, -1, "", true, true);
                            return;
                        }
                        default:
                            break;
                        }
                    }
                    // Nothing to remove: the rows are selected again and the view repainted, so an
                    // unindent on an unindented line only adjusts the selection.
                    selectRows(startLineIndex, 0, startLineIndex, endOffsetWidth[0], endOffsetWidth[0]);
                    renderVisibleLines();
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

                    for(int lineIndex = startLineIndex + 1; lineIndex < endLineIndex; lineIndex++) {
                        indentedText.append("\n");
                        TextLayoutData sourceLine = (TextLayoutData)lines.get(lineIndex);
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
                    currentLine = (TextLayoutData)lines.get(changeRange[0]);
                    int[] endLineOffsetWidth = findLineOffset(currentLine, changeRange[1]);
                    selectRows(startLineIndex, startOffsetWidth[0], endLineIndex, endLineOffsetWidth[0], offsetY);
                    recordEdit(2, selecting, startLineIndex, 0, endLineIndex, endLineLength, changeRange[4], changeRange[5],
                            changeRange[0], changeRange[1], oldText, indentedText.toString());
                    notifySelectionChanged();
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
                    // Inside one row, a tab replaces the selected text. Across rows of one wrapped
                    // line starting in its first row, a tab goes before the whole line, which is
                    // then selected. Otherwise only the selection is adjusted.
                    if(startOffsetWidth[0] == endOffsetWidth[0]) {
                        replaceRange(startLineIndex, startColumn, startLineIndex, endColumn, -1, -1, -1, -1, "\t", true, true);
                    }else if(startOffsetWidth[0] == 0) {
                        String oldText = startLine.text;
                        int[] changeRange = replaceRange(startLineIndex, 0, startLineIndex, endLineLength, "\t" + oldText, true, true);
                        if(changeRange == null) return;
                        selecting = true;
                        currentLine = (TextLayoutData)lines.get(changeRange[0]);
                        int[] endLineOffsetWidth = findLineOffset(currentLine, currentLine.text.length());
                        selectRows(startLineIndex, 0, startLineIndex, endLineOffsetWidth[0], offsetY);
                        recordEdit(2, selecting, startLineIndex, 0, endLineIndex, endLineLength, changeRange[4], changeRange[5],
                                changeRange[0], changeRange[1], oldText, "\t" + oldText);
                        notifySelectionChanged();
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
                        selectRows(startLineIndex, startOffsetWidth[0], startLineIndex, endOffsetWidth[0], endOffsetWidth[0] - startOffsetWidth[0]);
                    }
                }
            }
        } catch (Throwable error) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(error));
            blinkHandler.pause();
            changeListener.onError(error);
        }
    }
	
	/**
	 * Paints layoutLineCount wrapped rows of one line, starting at row beginLayoutLine, at
	 * xOffset/yOffset. selectRow says the line lies in the selection; selectBegin and selectEnd
	 * bound its selected columns; selectNL says its line break is selected too, so the band runs
	 * to the right edge. drawCursor, set for the document's last line, draws a "<" end mark; other
	 * lines end with lineBreakBitmap.
	 */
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
		
		// A dropped cache is rebuilt with countOnly set, which fills the rows again but keeps the
		// offset arrays from the last full layout.
		if(layout.lines == null) {
			layoutLine(layout, textPaint, wrapWidth, false, lineIndex == cursorLine && locked, true);
			if(layout.lines == null) { //Check again. layoutLine leaves the rows null for an empty line.
				//The line is empty.
				if(drawCursor) {
					// The end mark uses the line-break colour. The text paint is then set back to
					// the text colour, since that same paint draws all normal text.
					textPaint.setColor(Color.argb((int) ((lineBreakColor >> 24) & 0xFF), 
								(int) ((lineBreakColor >> 16) & 0xFF),
								(int) ((lineBreakColor >> 8) & 0xFF),
								(int) (lineBreakColor & 0xFF)));
					canvas.drawText("<", 0, 1, xOffset, ascent + yOffset, textPaint);
					textPaint.setColor(Color.argb((int) ((textColor >> 24) & 0xFF), 
								(int) ((textColor >> 16) & 0xFF),
								(int) ((textColor >> 8) & 0xFF),
								(int) (textColor & 0xFF)));
					return;
				}
				if(selectRow && selectNL) {
					// An empty line whose break is selected shows the selection as a band to the
					// right edge.
					canvas.drawRect(xOffset, yOffset, scrollView.viewWidth - paddingRight, yOffset + lineHeight, fillPaint); 
				}
				if(lineBreakBitmap != null) {
					canvas.drawBitmap(lineBreakBitmap, xOffset, yOffset, textPaint);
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
		
		// Each row is a list of segments. The segment's lineIndex field holds its kind (2 tab run,
		// 3 ideographic spaces, 9 composing text, else plain text); columnIndex..offset is its
		// inclusive character range, zoomScale its pixel width and scrollPosition its width in
		// columns.
		for(j = beginLayoutLine; j < beginLayoutLine + layoutLineCount; j++) {
			rowRange     = rowBounds(layout, j);
			theRow       = (ArrayList) layout.lines.get(j);
			len          = theRow.size();
			column       = 0;
			x            = xOffset;
			for(index = 0; index < len; index++) {
				sp = (EditorState) theRow.get(index);
				switch(sp.lineIndex) {
					case 2 :  //\t
						// The first tab reaches the next multiple of tabWidth columns. Example:
						// tabWidth 4 at column 1: i = 1, so it spans 3 columns and dx = 3 ×
						// charWidth, rounded.
						i   = column % tabWidth;
						dx  = Math.round((tabWidth - i) * charWidth);
						// Highlight for the first tab: to the right edge when it ends the row and
						// the break or a later row is selected; to the end of the run when it ends
						// the line's last row; otherwise over its own width.
						if(selectRow && sp.columnIndex >= selectBegin && sp.columnIndex < selectEnd) {
							if(sp.columnIndex == rowRange[1] - 1 && (selectNL || j < lineCount - 1)) {
								canvas.drawRect(x, height, scrollView.viewWidth - paddingRight, height + lineHeight, fillPaint);
							}
							else if(sp.columnIndex == rowRange[1] - 1) {
								canvas.drawRect(x, height, x + sp.zoomScale, height + lineHeight, fillPaint);
							}
							else {
								canvas.drawRect(x, height, x + dx, height + lineHeight, fillPaint);
							}
						}
						// Each tab shows a "^" at its start in the tab colour.
						canvas.drawText("^", 0, 1, x, ascent + height, tabPaint);
						xi    = (int) (x + dx);
						// The run holds more tabs. Each later tab starts on a stop, so it is a
						// full tabWidth × charWidth wide.
						if((sp.offset - sp.columnIndex) + 1 > 1) {
							bgLen = Math.round(tabWidth * charWidth);
							if(selectRow 
									&&
									((selectBegin <= sp.columnIndex + 1 && selectEnd > sp.columnIndex + 1)
									|| (selectBegin >= sp.columnIndex + 1 && selectBegin <= sp.offset))) {
								// left is where the selection starts inside the run. The band ends
								// at the right edge, at the run's end, or after the selected tabs.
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
											canvas.drawRect(left, height, scrollView.viewWidth - paddingRight, height + lineHeight, fillPaint);
										}
									}
									else {
										txEnd        = selectEnd > sp.offset + 1 ? sp.offset + 1 : selectEnd; 
										canvas.drawRect(left, height, (txEnd - columnOffset) * (tabWidth * charWidth) + left, height + lineHeight, fillPaint);
									}
								}
							}
							for(i = sp.columnIndex + 1; i < sp.offset + 1; i++) {
								canvas.drawText("^", 0, 1, xi, ascent + height, tabPaint);
								xi = (int) (xi + bgLen);
							}
						}
						// A tab run ends on a tab stop, so the column count restarts at 0 after
						// it.
						column = 0;
						x += sp.zoomScale;
						break;
					// Each U+3000 space is drawn as the space mark, ideographicWidth apart, and
					// counts two columns. The selection band is computed the same way as for tabs.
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
									canvas.drawRect(left, height, scrollView.viewWidth - paddingRight, height + lineHeight, fillPaint);
								}
								else {
									txEnd        = selectEnd > sp.offset + 1 ? sp.offset + 1 : selectEnd; 
									canvas.drawRect(left, height, (txEnd - columnOffset) * ideographicWidth + left, height + lineHeight, fillPaint);
								}
							}
						}
						for(i = sp.columnIndex; i < sp.offset + 1; i++) {
							canvas.drawBitmap(ideographicSpaceBitmap, x, height, tabPaint);
							x += Math.round(ideographicWidth);
						}
						column += sp.scrollPosition;
						break;
					// Composing characters are drawn with their input-method styles. If
					// composingText is gone, or drawing it fails, the rest of the line is not
					// drawn.
					case 9 : //composing text
						if(composingText != null) {
							composed = drawStyledText(canvas, textPaint, x, height, composingText, sp.columnIndex, sp.offset + 1, composingStyles, layout.widths, column);
							if(composed != null) {
								x      = composed[0];
								column = composed[1];
								break;
							}
						}
						return;
					// Plain text: the part before the selection in the text colour, then the
					// selected part on the selection band in the selected-text colour, then the
					// rest. Selected text that reaches the row end while the break or a later row
					// is selected fills to the right edge.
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
								if(sp.offset != rowRange[1] - 1 || !selectNL && (sp.offset + 1 > selectEnd || j >= lineCount - 1)) {
									txEnd        = selectEnd > sp.offset + 1 ? sp.offset + 1 : selectEnd; 
									bgWidth = 0.0F;
									for(i = columnOffset; i < txEnd; i++) {
										bgWidth += layout.widths[i];
									}
									canvas.drawRect(left, height, left + bgWidth, height + lineHeight, fillPaint);
									canvas.drawText(layout.text, columnOffset, txEnd, left, ascent + height, selectedTextPaint);
									canvas.drawText(layout.text, txEnd, sp.offset + 1, (int) (left + bgWidth), ascent + height, textPaint);
								}
								else {
									canvas.drawRect(left, height, scrollView.viewWidth - paddingRight, height + lineHeight, fillPaint);
									canvas.drawText(layout.text, columnOffset, sp.offset + 1, left, ascent + height, selectedTextPaint);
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
			// After the line's last row comes the end mark: "<" for the document's last line, else
			// the break bitmap. When only the break is selected, a band is drawn first from the
			// text end to the edge.
			if(j == lineCount - 1) {
				if(drawCursor) {
					textPaint.setColor(Color.argb((int) ((lineBreakColor >> 24) & 0xFF), 
								(int) ((lineBreakColor >> 16) & 0xFF),
								(int) ((lineBreakColor >> 8) & 0xFF),
								(int) (lineBreakColor & 0xFF)));
					canvas.drawText("<", 0, 1, x, ascent + height, textPaint);
					textPaint.setColor(Color.argb((int) ((textColor >> 24) & 0xFF), 
								(int) ((textColor >> 16) & 0xFF),
								(int) ((textColor >> 8) & 0xFF),
								(int) (textColor & 0xFF)));
				}
				else {
					if(selectNL && sp != null && sp.offset == selectBegin - 1) {
						canvas.drawRect(x, height, scrollView.viewWidth - paddingRight, height + lineHeight, fillPaint);
					}
					if(lineBreakBitmap != null) {
						canvas.drawBitmap(lineBreakBitmap, x, height, textPaint);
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
		// An empty line gets one row at offset 0 and no segments. lines stays null, which drawLine
		// relies on to draw it as empty.
		if(tx == null || tx.length() == 0) {
			lineData.cursorPositions = new int[1];
			lineData.widths          = null;
			lineData.lineOffsets     = new int[1];
			lineData.lineHeights     = new int[1];
			lineData.lines           = null;
			return;
		}
		length = tx.length();
		// measureWidth forces fresh widths. Otherwise cached widths are reused and measured only
		// when missing.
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
		// The first row starts at character 0 and display column 0.
		cursorOffsetList.add(Integer.valueOf(0));
		cursorPositionList.add(Integer.valueOf(0));
		tipWidth             = rw; 
		// w is the pixel width used in the current row; pos the column within the row, for tab
		// stops; offset the display column from the line start; tabStartOffset the character that
		// began the current row or tab; wrapCount the columns added by tabs.
		tabStartOffset       = 0;
		wrapCount            = 0;
		pos                  = 0;
		fold                 = false;
		offset               = 0;
		w                    = 0F;
		
		for(j = 0; j < length; j++) {
			switch(charArray[j]) {
				case '\t' :
					// Tabs: i is the column past the last stop, so the tab needs tabWidth - i
					// columns and tw pixels.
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
						// Unless the tab is the line's last character, a break follows it and the
						// next row starts at j + 1 with an empty segment list.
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
						// A cut tab at the line end leaves no break. fold is cleared so no empty
						// overflow row is added.
						fold = false;
						break;
					}
					// The tab fits: it extends the previous tab segment, or starts a new one.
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
					// U+3000 takes ideographicWidth and two columns. Other characters take their
					// measured width: two columns when wider than charWidth, else one. Characters
					// inside the composing range get kind 9 when styleComposingSpan is set.
					if(charArray[j] == '　') {
						tw = ideographicWidth;
						scrollPos = 2;
						lineIndex = 3;
					}
					else {
						tw = widths[j];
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
						// When the current row began at this or the previous character, the
						// character starts the next row by itself, and w is reset to 0.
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
						// Normal wrap: the character starts a new row, which holds its width and
						// columns.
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
					// The character fits. It joins the previous segment when the kinds match,
					// otherwise it starts a new segment.
					w    += tw;
					fold = true;
					pos  += scrollPos;
					offset += scrollPos;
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
		// The width of the last row closes the width list.
		lineIndexList.add(Integer.valueOf(Math.round(w)));
		// A line whose last row is filled to exactly the wrap width gets an extra empty row, so
		// that a cursor after the last character has a row of its own.
		if(fold && w == tipWidth) {
			overflow = true;
		}
		else {
			overflow = false;
		}

		// countOnly stops here: the segment rows are replaced, but the offset arrays keep their
		// previous values.
		if(countOnly) {
			if(overflow) {
				rows.add(new ArrayList());
			}
			lineData.lines = rows;
			return;
		}
		// The arrays are stored crosswise: row start offsets go to lineData.cursorPositions, row
		// widths to lineOffsets, and row start display columns to lineHeights. The rest of the
		// class reads cursorPositions.length as the line's row count.
		l                 = cursorOffsetList.size();
		cursorOffsets     = new int[l + (overflow ? 1 : 0)];
		lineIndices       = new int[l + (overflow ? 1 : 0)];
		cursorPositions   = new int[l + (overflow ? 1 : 0)];
		for(i = 0; i < l; i++) {
			cursorOffsets[i]      = (Integer) cursorOffsetList.get(i);
			lineIndices[i]        = (Integer) lineIndexList.get(i);
			cursorPositions[i]    = (Integer) cursorPositionList.get(i);
		}
		// The overflow row starts at the text end.
		if(overflow) {
			cursorOffsets[l]   = length;
			lineIndices[l]     = 0;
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
	
	/**
	 * Writes one edit to the history at the incremented historyIndex and tells the listener the
	 * new count. kind 0 is an insertion, 1 a deletion, 2 a replacement and 3 a move; undo and redo
	 * switch on it. The start/end positions describe the range before the edit, the result
	 * positions the range after it.
	 */
	private void recordEdit
	(
		int kind, boolean selected, int startLine, int startColumn, int endLine, int endColumn, int resultStartLine, int resultStartColumn, int resultEndLine, int resultEndColumn, 
		String baseText, String replacement
	)
	{
		int id;
		
		try {
			// When edits were undone below savedHistoryIndex, a new edit can no longer return to that
			// state, so the text stays marked as modified.
			if(historyIndex < savedHistoryIndex) {
				forceModified = true;
			}
			
			commandRecord.commandKind                     = kind;
			commandRecord.baseText                 = baseText;
			commandRecord.replaceText              = replacement;
			commandRecord.textSelected             = selected;
			commandRecord.startLineNo              = startLine;
			commandRecord.startLineCharIndex       = startColumn;
			commandRecord.cursorLineNo      = endLine;
			commandRecord.cursorLineCharIndex        = endColumn;
			commandRecord.resultStartLineNo = resultStartLine;
			commandRecord.resultStartLineCharIndex             = resultStartColumn;
			commandRecord.resultCursorLineNo          = resultEndLine;
			commandRecord.resultCursorLineCharIndex          = resultEndColumn;
			historyIndex++;
			// The store's return value and the new count, historyIndex + 1, go to
			// onHistoryChanged.
			id = history.replaceCommandsFrom(editId, historyIndex, commandRecord);
			changeListener.onHistoryChanged(id, historyIndex + 1);
		}
		catch(Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
		}
	}
	
	/**
	 * Puts the cursor, and the selection end, at a findLineAt result, reading line, column, x, y
	 * and display column from elements 0, 2, 3, 4 and 5.
	 */
	private void restoreCursor(int[] cursorState) {
		currentLine     = (TextLayoutData) lines.get(cursorState[0]);
		selectionEndLine = cursorLine = cursorState[0];
		selectionEndColumn = cursorColumn = cursorState[2];
		caretX           = cursorState[3];
		cursorY      = cursorState[4];
		caretDisplayColumn    = cursorState[5];
	}

	/**
	 * Looks up the key combination in keyMap and runs the bound command. Ids are grouped by
	 * hundreds (1xx file, 2xx edit, 3xx search, 4xx tools, 7xx settings, 9xxx menu, help and
	 * exit). Editing ids act at once; the others call the listener and are skipped while
	 * composing. Returns false for a key with no binding or an id with no case.
	 */
	private boolean handleCommand(
			final int keyCode,
			final boolean ctrl, 
			final boolean alt,
			final boolean fn,
			final boolean sym,
			final boolean shift)
	{
		boolean out = true;
		// The key string joins the key code with the five modifier flags, so the same key with
		// different modifiers can bind different commands.
		final String key = ShortcutKeyCodec.buildKeyString(keyCode, ctrl, alt, fn, sym, shift);
		final ShortcutKeyValue binding = (ShortcutKeyValue) keyMap.get(key);
		if (binding == null)
			return false;
		switch (binding.spinnerIndex)
		{
			case 100:
				if (!locked && changeListener != null)
					changeListener.onFileMenu();
				break;
			case 101:
				if (!locked && changeListener != null)
					changeListener.onFileNew();
				break;
			case 102:
				if (!locked && changeListener != null)
					changeListener.onFileOpen();
				break;
			case 103:
				if (!locked && changeListener != null)
					changeListener.onFileOpenFile();
				break;
			case 104:
				if (!locked && changeListener != null)
					changeListener.onFileOpenBookmarks();
				break;
			case 105:
				if (!locked && changeListener != null)
					changeListener.onFileOpenHistories();
				break;
			case 106:
				if (!locked && changeListener != null)
					changeListener.onFileReopen();
				break;
			case 108:
				if (!locked && changeListener != null)
					changeListener.onFileSave();
				break;
			case 109:
				if (!locked && changeListener != null)
					changeListener.onFileSaveAs();
				break;
			case 110:
				if (!locked && changeListener != null)
					changeListener.onFileSend();
				break;
			case 111:
				if (!locked && changeListener != null)
					changeListener.onFileAddBookmark();
				break;
			case 112:
				if (!locked && changeListener != null)
					changeListener.onFileCreateShortcut();
				break;
			case 114:
				if (!locked && changeListener != null)
					changeListener.onFileProperty();
				break;
			case 200:
				if (!locked && changeListener != null)
					changeListener.onEditMenu();
				break;
			case 201:
				undo();
				break;
			case 202:
				redo();
				break;
			// 203 toggles selection mode and clears handlesAutoHide, so notifyChanged reports the
			// change to the listener.
			case 203:
				// toggle selection mode
				selectionMode = !selectionMode;
				handlesAutoHide = false;
				notifyChanged();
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
				selectAll();
				break;
			case 209:
				if (!locked && changeListener != null)
					changeListener.onEditJumpToLine();
				break;
			case 210:
				if (!locked && changeListener != null)
					changeListener.onEditSendText();
				break;
			case 211:
				if (!locked && changeListener != null)
					changeListener.onEditSendAllText();
				break;
			case 212:
				if (!locked && changeListener != null)
					changeListener.onEditSendSelectedText();
				break;
			case 213:
				if (!locked && changeListener != null)
					changeListener.onEditRegisterText();
				break;
			case 214:
				if (!locked && changeListener != null)
					changeListener.onEditSelect();
				break;
			case 215:
				selectWord();
				break;
			case 216:
				selectLine(false);
				break;
			case 217:
				if (!locked && changeListener != null)
					changeListener.onEditSelectedRangeInfo();
				break;
			case 218:
				if (!locked && changeListener != null)
					changeListener.onEditImeLock();
				break;
			case 219:
				if (!locked && changeListener != null)
					changeListener.onEditInputMethod();
				break;
			case 300:
				if (!locked && changeListener != null)
					changeListener.onSearchMenu();
				break;
			case 301:
				if (!locked && changeListener != null)
					changeListener.onSearchSearch();
				break;
			case 302:
				if (!locked && changeListener != null)
					changeListener.onSearchPrev();
				break;
			case 303:
				if (!locked && changeListener != null)
					changeListener.onSearchNext();
				break;
			case 304:
				if (!locked && changeListener != null)
					changeListener.onSearchReplacePrev();
				break;
			case 305:
				if (!locked && changeListener != null)
					changeListener.onSearchReplaceNext();
				break;
			case 306:
				if (!locked && changeListener != null)
					changeListener.onSearchReplaceAll();
				break;
			case 400:
				if (!locked && changeListener != null)
					changeListener.onToolsMenu();
				break;
			case 401:
				if (!locked && changeListener != null)
					changeListener.onToolsCursorButtons();
				break;
			case 402:
				insertTab(false);
				break;
			case 403:
				if (!locked && changeListener != null)
					changeListener.onToolsInsertText();
				break;
			case 404:
				if (!locked && changeListener != null)
					changeListener.onToolsInsertDate();
				break;
			case 405:
				if (!locked && changeListener != null)
					changeListener.onToolsInsertTime();
				break;
			case 406:
				if (!locked && changeListener != null)
					changeListener.onToolsToLowercase();
				break;
			case 407:
				if (!locked && changeListener != null)
					changeListener.onToolsToUppercase();
				break;
			case 408:
				if (!locked && changeListener != null)
					changeListener.onToolsToHalfWidth();
				break;
			case 409:
				if (!locked && changeListener != null)
					changeListener.onToolsToFullWidth();
				break;
			case 410:
				if (!locked && changeListener != null)
					changeListener.onToolsJapaneseTextConversion();
				break;
			case 411:
				if (!locked && changeListener != null)
					changeListener.onToolsJapaneseHalfKanaToFullKana();
				break;
			case 412:
				if (!locked && changeListener != null)
					changeListener.onToolsJapaneseFullKanaToHalfKana();
				break;
			case 413:
				if (!locked && changeListener != null)
					changeListener.onToolsJapaneseFullKanaToFullHira();
				break;
			case 414:
				if (!locked && changeListener != null)
					changeListener.onToolsJapaneseFullHiraToFullKana();
				break;
			case 700:
				if (!locked && changeListener != null)
					changeListener.onSettingsMenu();
				break;
			case 701:
				if (!locked && changeListener != null)
					changeListener.onSettingsBasic();
				break;
			case 702:
				if (!locked && changeListener != null)
					changeListener.onSettingsView();
				break;
			case 703:
				if (!locked && changeListener != null)
					changeListener.onSettingsRotationLock();
				break;
			case 704:
				if (!locked && changeListener != null)
					changeListener.onSettingsShortcutKey();
				break;
			case 705:
				if (!locked && changeListener != null)
					changeListener.onSettingsGesture();
				break;
			case 706:
				if (!locked && changeListener != null)
					changeListener.onSettingsFunctionCall();
				break;
			case 707:
				if (!locked && changeListener != null)
					changeListener.onSettingsTextSize();
				break;
			case 708:
				if (!locked && changeListener != null)
					changeListener.onSettingsBrightness();
				break;
			case 709:
				if (!locked && changeListener != null)
					changeListener.onSettingsBookmarks();
				break;
			case 710:
				if (!locked && changeListener != null)
					changeListener.onSettingsInsertText();
				break;
			case 9000:
				if (!locked && changeListener != null)
					changeListener.onMenuKey();
				break;
			case 9001:
				if (!locked && changeListener != null)
					changeListener.onHelpKey();
				break;
			case 9999:
				if (!locked && changeListener != null)
					changeListener.onExitKey();
				break;
			default:
				out = false;
		}
		return out;
	}
	
	// Replaces the range with an empty string, or restores caret and selection to the given positions.
	private int[] deleteRange(int fromLine, int fromColumn, int toLine, int toColumn, 
			int selLine, int selColumn, int caretLine, int caretColumn, boolean selecting, boolean measureMods, boolean adjustScroll, boolean restore) {
		try{
			int oldTotalHeight = this.contentHeight;
			int[] out;
			int[] tmpxy;
			// Normal path: capture the text, replace it with "", record kind 1 when measureMods is
			// set, and with adjustScroll move the cursor to the join point by the returned row
			// delta.
			if(!restore){
				String selectedTxt = copyText(fromLine, fromColumn, toLine, toColumn, true);
				if(selectedTxt == null)
					return null;
				tmpxy = findLineOffset((TextLayoutData)lines.get(toLine), toColumn);
				// The last argument tells replaceRange whether the range ends at the selection
				// end; if so, its cursor row distance is 0 because the cursor is already there.
				out = replaceRange(fromLine, fromColumn, toLine, toColumn, "", measureMods, toLine == selectionEndLine && toColumn == selectionEndColumn);
				if(out == null)
					return null;
				if(measureMods)
					recordEdit(1, selecting, fromLine, fromColumn, toLine, toColumn, out[4], out[5], out[0], out[1], selectedTxt, "");
				
				this.selecting = false;
				if(adjustScroll){
					this.cursorLine = out[0];
					currentLine = (TextLayoutData)lines.get(this.cursorLine);
					this.cursorColumn = out[1];
					tmpxy = findLineOffset(currentLine, this.cursorColumn);
					this.cursorY += out[3] * lineHeight;
					int[] caretPos = measureLineSegment(currentLine, tmpxy[0], tmpxy[1]);
					this.caretX = caretPos[0];
					caretDisplayColumn = caretPos[1];
					lastColumn = this.cursorColumn;
					lastX = caretX;
				}
			}else{
				out = replaceRange(fromLine, fromColumn, toLine, toColumn, "", measureMods, toLine == selectionEndLine && toColumn == selectionEndColumn);
				if(out == null)
					return null;
				
				this.selecting = selecting;
				
				int searchY = scrollView.getScrollY();
				this.cursorLine = caretLine;
				currentLine = (TextLayoutData)lines.get(this.cursorLine);
				this.cursorColumn = caretColumn;
				tmpxy = findLineOffset(currentLine, this.cursorColumn);
				int[] caretPos = measureLineSegment(currentLine, tmpxy[0], tmpxy[1]);
				this.caretX = caretPos[0];
				caretDisplayColumn = caretPos[1];
				lastColumn = this.cursorColumn;
				lastX = caretX;
				this.cursorY += out[3] * lineHeight;
				topLine = out[4];
				if(searchY < headerHeight)
					this.cursorY += headerHeight - searchY;
				
				if(selecting){
					selectionAnchorLine = selLine;
					TextLayoutData selectionLineData = (TextLayoutData)lines.get(selectionAnchorLine);
					selectionAnchorColumn = selColumn;
					int[] selectionOffset = findLineOffset(selectionLineData, selectionAnchorColumn);
					anchorX = measureLineSegment(selectionLineData, selectionOffset[0], selectionOffset[1])[0];
					// The anchor's y is the cursor's y plus the rows between them, so the cursor
					// must be placed first.
					int rows = rowDistance(this.cursorLine, tmpxy[0], selectionAnchorLine, selectionOffset[0]);
					int baseY = this.cursorY;
					anchorY = rows * lineHeight + baseY;
					if(searchY < headerHeight)
						anchorY += headerHeight - searchY;
					selectionEndLine = this.cursorLine;
					selectionEndColumn = this.cursorColumn;
				}
			}
			notifyCursorMoved();
			// Same rule as in applyIndentEdit: a change in rows needs a new measure unless the
			// text fits the view both before and after.
			if(out[2] != 0){
				if(oldTotalHeight < viewHeight && contentHeight < viewHeight){
					scrollCursorIntoView(this.cursorLine, tmpxy[0], this.cursorY, true);
				}else if(contentHeight != getHeight()){
					this.requestLayout();
				}else{
					scrollCursorIntoView(this.cursorLine, tmpxy[0], this.cursorY, true);
				}
			}else{
				scrollCursorIntoView(this.cursorLine, tmpxy[0], this.cursorY, true);
			}
			
			return out;
		} catch (Throwable thrown) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(thrown));
			blinkHandler.pause();
			changeListener.onError(thrown);
		}
		return null;
	}
	
	// Inserts text at the given position, or restores caret and selection after the insertion.
	private int[] insertAt(final int line, final int column,
		final int selLine, final int selColumn, final int caretLine,
		final int caretColumn, final String newText, final boolean selecting, final boolean record)
	{
		try
		{
			int oldTotalHeight = this.contentHeight;
			
			int[] out;
			int[] tmpxy;
			// record true: insert at line/column, record kind 0 with the inserted text as
			// baseText, and put the cursor after it. record false, from undo or redo: insert, then
			// place cursor and selection at the given positions, with cursorY taken from the top
			// visible row.
			if(record){
				out = insertText(line, column, newText, false, true);
				if(out == null)
					return null;
				// Undo of kind 0 deletes from this line/column to the end position stored here.
				recordEdit(0, selecting, line, column, line, column,
					line, column, out[0], out[1], newText, "");
				
				this.selecting = false;
				this.cursorLine = out[0];
				currentLine = (TextLayoutData)lines.get(cursorLine);
				cursorColumn = out[1];
				tmpxy = findLineOffset(currentLine, cursorColumn);
				cursorY += (out[3] * lineHeight);
				int[] caretPos = measureLineSegment(currentLine, tmpxy[0], tmpxy[1]);
				this.caretX = caretPos[0];
				caretDisplayColumn = caretPos[1];
				lastColumn = cursorColumn;
				lastX = caretX;
			}else{
				out = insertText(line, column, newText, false, true);
				if(out == null)
					return null;
				
				this.selecting = selecting;
				
				int searchY = scrollView.getScrollY();
				cursorLine = caretLine;
				currentLine = (TextLayoutData)lines.get(cursorLine);
				cursorColumn = caretColumn;
				tmpxy = findLineOffset(currentLine, cursorColumn);
				int[] caretPos = measureLineSegment(currentLine, tmpxy[0], tmpxy[1]);
				this.caretX = caretPos[0];
				caretDisplayColumn = caretPos[1];
				lastColumn = cursorColumn;
				lastX = caretX;
				int rows = rowDistance(topLine, topRow, cursorLine, tmpxy[0]);
				int baseY = scrollOffset + searchY;
				cursorY = rows * lineHeight + baseY;
				if(searchY < headerHeight)
					cursorY += headerHeight - searchY;
				
				if(selecting){
					selectionAnchorLine = selLine;
					TextLayoutData selectionLineData = (TextLayoutData)lines.get(selectionAnchorLine);
					selectionAnchorColumn = selColumn;
					int[] selectionOffset = findLineOffset(selectionLineData, selectionAnchorColumn);
					anchorX = measureLineSegment(selectionLineData, selectionOffset[0], selectionOffset[1])[0];
					int selectionRows = rowDistance(cursorLine, tmpxy[0], selectionAnchorLine, selectionOffset[0]);
					int caretBaseY = cursorY;
					anchorY = selectionRows * lineHeight + caretBaseY;
					if(searchY < headerHeight)
						anchorY += headerHeight - searchY;
					selectionEndLine = cursorLine;
					selectionEndColumn = cursorColumn;
				}
			}
			notifyCursorMoved();
			if(out[2] != 0){
				if(oldTotalHeight < viewHeight && contentHeight < viewHeight){
					scrollCursorIntoView(cursorLine, tmpxy[0], cursorY, true);
				}
				else if(contentHeight != getHeight()){
					this.requestLayout();}
				else
					scrollCursorIntoView(cursorLine, tmpxy[0], cursorY, true);
			}else {
				scrollCursorIntoView(cursorLine, tmpxy[0], cursorY, true);
			}
			// Typing ends selection mode.
			if(selectionMode){
				selectionMode = false;
				notifyChanged();
				this.hideHandles();
			}
			
			return out;
		} catch (Throwable thrown) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(thrown));
			blinkHandler.pause();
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
			
			// The earlier position becomes the top. Equal positions with empty text change nothing
			// and return only the position; equal positions with text act as an insertion.
			switch(comparePositions(fromRow, FROM_COLUMN, TO_ROW, TO_COLUMN)){
			case -1:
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
				TO_COLUMN = FROM_COLUMN;
				break;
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
			int[] tmpxy = findLineOffset(str_start, topColumn);
			// bottomDistance is the rows from the end back to the start, negative, when the range
			// was given forward; 0 when it was given reversed.
			int bottomDistance = !chainLine_reversed ? rowDistance(TO_ROW, findLineOffset(str_end, TO_COLUMN)[0], fromRow, tmpxy[0]) : 0;
			int[] caretOffset = findLineOffset(currentLine, cursorColumn);
			int caretDistance;
			// caretDistance is the rows from the cursor to the range end, unless a recorded edit
			// ends at the selection end, where the cursor already sits.
			if(RECORDED && PRESERVE_SELECTION){
				caretDistance = 0;
			}else{
				int[] endOffset = chainLine_reversed ? findLineOffset(str_start, topColumn) : findLineOffset(str_end, TO_COLUMN);
				caretDistance = rowDistance(cursorLine, caretOffset[0], TO_ROW, endOffset[0]);
			}
			// Row count of the first line before the change, used to work out the net row change.
			int totalLineCount = str_start.cursorPositions.length;
			int linesAdded;
			int newColumn;
			int newRow;
			if (topRow != bottomRow)
			{
				// Several lines: the first line keeps its text before topColumn and takes the last
				// line's text after TO_COLUMN; the lines in between and the last line are removed.
				String s = str_start.text;
				str_start.widths = null;
				str_start.cursorPositions = new int[1];
				str_start.lineOffsets = null;
				String endText = str_end.text;
				str_start.text = new StringBuilder(String.valueOf(s.substring(0, topColumn))).append(endText.substring(TO_COLUMN)).toString();
				int removedRows = 0 - (totalLineCount - 1) - str_end.cursorPositions.length;
				lines.remove(bottomRow);
				
				for(int i = bottomRow-1; i > topRow; i--){
					removedRows -= ((TextLayoutData)lines.get(i)).cursorPositions.length;
					lines.remove(i);
				}
				
				// New text goes in through insertText, which lays out its lines; updateHeight
				// false leaves contentHeight alone so it is adjusted here once. Without text, the
				// joined line is laid out again here.
				if(NEW_TXT.length() > 0){
					int[] managed = insertText(topRow, topColumn, NEW_TXT, false, false);
					if(managed == null)
						return null;
					newRow = managed[0];
					newColumn = managed[1];
					linesAdded = managed[2] + removedRows;
					contentHeight += lineHeight * linesAdded;
				}else{
					layoutLine(str_start, textPaint, wrapWidth, true, topRow == cursorLine && locked, false);
					linesAdded = str_start.cursorPositions.length - 1 + removedRows;
					contentHeight += lineHeight * linesAdded;
					newRow = topRow;
					newColumn = topColumn;
				}
					
			}else{	// replace within one line
				// One line: cut the range out, then insert the new text at topColumn.
				String s = str_start.text;
				str_start.widths = null;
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
					// cursorPositions was reset to one row above, so insertText reports the new
					// rows minus one. Subtracting the old extra rows gives the net change.
					linesAdded = managed[2] - (totalLineCount - 1);
					contentHeight += lineHeight * linesAdded;
				}else{
					layoutLine(str_start, textPaint, wrapWidth, true, topRow == cursorLine && locked, false);
					linesAdded = str_start.cursorPositions.length - totalLineCount;
					contentHeight += lineHeight * linesAdded;
					newRow = topRow;
					newColumn = topColumn;
				}
			}
			
			int[] newOffset = findLineOffset((TextLayoutData)lines.get(newRow), newColumn);
			// Result: new line, new column, rows added, the rows the cursor moves, and the top
			// line and column of the changed range.
			return new int[]{newRow, newColumn, linesAdded,
				rowDistance(topRow, tmpxy[0], newRow, newOffset[0]) + bottomDistance + caretDistance, topRow, topColumn};
		} catch (Throwable thrown) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(thrown));
			blinkHandler.pause();
			changeListener.onError(thrown);
		}
		return null;
	}
	
	// Inserts text, splitting it into lines; returns {line, column, rows added, row distance}.
	private int[] insertText(int fromRow, int fromColumn, String NEW_TXT,
			boolean setLineSeparator, boolean updateHeight){
		try{
			// wrapping stays true until the first break; that break splits the target line at
			// fromColumn.
			boolean wrapping = true;
			int linePadding = 0;
			boolean separatorFound = false;
			
			int[] startOffset = findLineOffset((TextLayoutData)lines.get(fromRow), fromColumn);
			int stringLength = NEW_TXT.length();
			int startFrom = 0;
			int column = fromColumn;
			int finalRow = fromRow;
			// Each \n, \r or \r\n ends a piece. The pieces become new lines inserted at finalRow.
			for(int i=0; i < stringLength; i++) {
				switch(NEW_TXT.charAt(i)) {
				case '\n':
				case '\r':
				{
					// make a new line
					TextLayoutData newLine = new TextLayoutData();
					boolean isTail;	// newLine holds the rest of the first line
					if(wrapping) {
						// Inserting mid-line: the original line keeps the text before fromColumn
						// plus the first piece, and a new line after it receives the tail.
						// finalRow then points at the tail, and later pieces are inserted before
						// it, pushing it down.
						if(fromColumn != 0) {
							TextLayoutData filler = (TextLayoutData)lines.get(finalRow);
							String fillerString = filler.text;
							int old_lines_char_num = filler.cursorPositions.length;
							filler.widths = null;
							filler.lineOffsets = null;
							if(fromColumn < fillerString.length())
								newLine.text = fillerString.substring(fromColumn);
							else
								newLine.text = "";
							filler.text = new StringBuilder(String.valueOf(fillerString.substring(0, fromColumn)))
								.append(NEW_TXT.substring(startFrom, i)).toString();
							layoutLine(filler, textPaint, wrapWidth, true, finalRow == cursorLine && locked, false);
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
					layoutLine(newLine, textPaint, wrapWidth, true, finalRow == cursorLine && locked, false);
					linePadding += newLine.cursorPositions.length;
					lines.add(finalRow, newLine);
					finalRow = !isTail ? finalRow + 1 : finalRow;
					column = 0;
					// \r\n counts as one break. With setLineSeparator, the first break found sets
					// lineSeparator and later breaks are ignored for that purpose.
					if(NEW_TXT.charAt(i) == '\r'){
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
			// Text after the last break merges into the line at finalRow at column. If there is no
			// line there, a new one is appended.
			if (startFrom < stringLength) {
				if (finalRow < lines.size()) {
					TextLayoutData filler = (TextLayoutData)lines.get(finalRow);
					int old_lines_char_num = filler.cursorPositions.length;
					filler.widths = null;
					filler.cursorPositions = new int[1];
					filler.lineOffsets = null;
					String fillerString = filler.text;
					// In a non-empty line the text goes in at column, and the cursor ends right
					// after it.
					if(fillerString.length() > 0) {
						filler.text = new StringBuffer(fillerString.substring(0, column)).append(NEW_TXT.substring(startFrom))
							.append(fillerString.substring(column)).toString();
						column += NEW_TXT.length() - startFrom;
					} else {
						filler.text = NEW_TXT.substring(startFrom);
						column = filler.text.length();
					}
					layoutLine(filler, textPaint, wrapWidth, true, finalRow == cursorLine && locked, false);
					linePadding += filler.cursorPositions.length - old_lines_char_num;
					endsWithBreak = false;
				} else {
					TextLayoutData filler = new TextLayoutData();
					filler.text = NEW_TXT.substring(startFrom);
					column = filler.text.length();
					lines.add(finalRow, filler);
					layoutLine(filler, textPaint, wrapWidth, true, finalRow == cursorLine && locked, false);
					linePadding += filler.cursorPositions.length;
					endsWithBreak = false;
				}
			} else {
				// Text that ends in a break leaves the cursor at column 0 of finalRow.
				endsWithBreak = true;
			}
			
			if (updateHeight) {
				contentHeight += lineHeight * linePadding;
			}
			int[] tmpxy = findLineOffset((TextLayoutData)lines.get(finalRow), endsWithBreak ? 0 : column);
			// The fourth element is the row distance from the start position to the end position,
			// which callers use to move cursorY.
			int yOffset = rowDistance(fromRow, startOffset[0], finalRow, tmpxy[0]);
			int[] out = new int[4];
			out[0] = finalRow;
			out[1] = endsWithBreak ? 0 : column;
			out[2] = linePadding;
			out[3] = yOffset;
			return out;
		} catch (Throwable thrown) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(thrown));
			blinkHandler.pause();
			changeListener.onError(thrown);
		}
		return null;
	}
	
	/**
	 * Draws composing characters from start to end (line offsets) at x, y, grouping neighbours
	 * with equal underline and colours into runs. Style and text indexes are relative to
	 * composingStart. Returns the x after the text and the column count, where widths over
	 * charWidth count 2. Without styles the text is drawn underlined in the given paint.
	 */
	private int[] drawStyledText(Canvas canvas, Paint paint,
			int x, int y, CharSequence text, int start, int end, CharStyle[] styles, float[] widths, int columnWidth) {
		try {
			// Avoid changing the given paint
			Paint extractedPaint = new Paint(paint);
			int xOffset = x;
			int columnUsed = columnWidth;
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
					
					// A run continues while the style matches its first character. At a change,
					// the finished run is drawn with its background, and a new run starts at k.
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
						
						canvas.drawText(text, runStart, runEnd + 1, xOffset, ascent + y, extractedPaint);
						
						runEnd = k;
						runStart = k;
						xOffset += w;
					}
					
					k++;
				}
				
				// The last run is drawn up to endInd.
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
			blinkHandler.pause();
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
	protected static int[] findLineOffset(TextLayoutData line, int offset) {
		// A one-row line always answers row 0, with the offset unchanged.
		int rows = line.cursorPositions.length;
		// If the line has only one row, return the same
		int[] buf;
		if (rows != 1) {
			// The row is the last one whose start is at or below offset. Example: row starts {0,
			// 10, 20}: offset 15 gives {1, 5}; offset 20 gives {2, 0}.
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
	private int[] measureLineSegment(TextLayoutData line, int lineIndex, int offset) {
		try {
			float x = 0.0f;
			// Column count in half-width units
			int store = 0;
			
			float[] widthArray = line.widths;
			if (widthArray == null) {
				widthArray = new float[line.text.length()];
				textPaint.getTextWidths(line.text, widthArray);
			}
			
			// Characters are measured from the row's first offset; offset counts from there.
			int start = line.cursorPositions[lineIndex];
			int end = start + offset;
			
			for (int k = start; k < end; ++k) {
				char c = line.text.charAt(k);
				// A tab reaches the next stop, but is cut to the whole columns left when it would
				// pass wrapWidth, matching how layoutLine wraps.
				if (c == '\t') {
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
			
			// The column count adds the row's starting display column from lineHeights, so it
			// counts from the line start. Example: tabWidth 4, row "a\tb", offset 3: 'a' is one
			// column, the tab three, 'b' one, giving 5.
			return new int[] {Math.round(x), store + line.lineHeights[lineIndex]};
		}
		catch (Throwable e) {
			android.util.Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			blinkHandler.pause();
			// Call listener
			changeListener.onError(e);
		}
		// On failure the row start is returned.
		return new int[] {0, line.lineHeights[lineIndex]};
	}
	
	/**
	 * Finds the character position at a horizontal coordinate within a row.
	 * @param line the text line
	 * @param row the row index within the line
	 * @param column when zero on the first row, the start of the line is returned
	 * @param xOffset the horizontal coordinate
	 * @return the character offset, its x position and its column count
	 */
	private int[] hitTestX(TextLayoutData line, int row, int column, float xOffset) {
		try {
			int[] result;
			// Row 0 with column 0 returns {0, 0, 0}, the start of the line.
			if (column == 0 && row == 0)
				result = new int[3];
			else {
				// Obtain the row limits
				int[] limit = rowBounds(line, row);
				// An empty row returns its start with x 0.
				if (limit[1] - limit[0] != 0) {
					if (line.lines == null)
						this.layoutLine(line, textPaint, wrapWidth, false, false, true);
					
					float[] widthArray = line.widths;
					if (widthArray == null) {
						widthArray = new float[line.text.length()];
						textPaint.getTextWidths(line.text, widthArray);
					}
					
					// Iterate through each segment
					ArrayList segments = (ArrayList) line.lines.get(row);
					int size = segments.size();
					EditorState segment = null;
					float x = 0.0f;
					// X position in alphabets
					int charX = 0;
					// Segments are scanned left to right, accumulating x and charX (columns),
					// until the one containing xOffset is found; inside it, characters are checked
					// one by one.
					for (int index = 0; index < size; index++) {
						segment = (EditorState) segments.get(index);
						
						float limitX = x + segment.zoomScale;
						segmentChecked: {
							if (xOffset > limitX)
								// Only width is added to charX
								charX += segment.scrollPosition;
							else if (xOffset < limitX) {
								// The cursor goes after a character when xOffset lies in its right
								// half. It never goes after the last character of a row that
								// wraps, since that position belongs to the next row.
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
														(k < limit[1] - 1 || (k == limit[1] - 1 && row == line.cursorPositions.length - 1)))
													return new int[] {k + 1,
															Math.round(tabEnd),
															charX + (tabWidth - rem) + line.lineHeights[row]};
												else
													return new int[] {k,
															Math.round(limitX),
															charX + line.lineHeights[row]};
											} else
												return new int[] {k + 1,
														Math.round(tabEnd),
														charX + (tabWidth - rem) + line.lineHeights[row]};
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
													(k < limit[1] - 1 || (k == limit[1] - 1 && row == line.cursorPositions.length - 1)))
												return new int[] {k + 1,
														Math.round(ideographicEnd),
														charX + 2 + line.lineHeights[row]};
											else
												return new int[] {k,
														Math.round(x),
														charX + line.lineHeights[row]};
										} else
											return new int[] {k + 1,
													Math.round(ideographicEnd),
													charX + 2 + line.lineHeights[row]};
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
													(k < limit[1] - 1 || (k == limit[1] - 1 && row == line.cursorPositions.length - 1)))
												return new int[] {k + 1,
														Math.round(charEnd),
														charX + (widthArray[k]
														                    > charWidth ? 2 : 1) + line.lineHeights[row]};
											else
												return new int[] {k,
														Math.round(limitX),
														charX + line.lineHeights[row]};
										}
										else
											return new int[] {k + 1,
													Math.round(charEnd),
													charX + (widthArray[k]
													                    > charWidth ? 2 : 1) + line.lineHeights[row]};
									}
								}
							} else {
								// The position is exactly at the end of the segment
								if (segment.offset == limit[1] - 1 && row < line.cursorPositions.length - 1) {
									// Stay before the last character of a wrapped row
									if (segment.offset == segment.columnIndex)
										return new int[] {segment.columnIndex, Math.round(limitX),
												line.lineHeights[row] + charX};
									switch (segment.lineIndex) {
									case 2:
										return new int[] {segment.offset, Math.round(limitX - tabWidth * charWidth),
												segment.scrollPosition + line.lineHeights[row] + charX - tabWidth};
									case 3:
										return new int[] {segment.offset, Math.round(limitX - ideographicWidth),
												segment.scrollPosition + line.lineHeights[row] + charX - 2};
									default:
										if (widthArray[segment.offset] > charWidth)
											return new int[] {segment.offset, Math.round(limitX - widthArray[segment.offset]),
													segment.scrollPosition + line.lineHeights[row] + charX - 2};
										return new int[] {segment.offset, Math.round(limitX - widthArray[segment.offset]),
												segment.scrollPosition + line.lineHeights[row] + charX - 1};
									}
								}
								return new int[] {segment.offset + 1,
										Math.round(limitX),
										segment.scrollPosition + line.lineHeights[row] + charX};
							}
						}
						
						x = limitX;
					}
					
					// A row without segments answers its start.
					if (segment == null)
						return new int[] {limit[0], 0, line.lineHeights[row]};
					
					// Return the last one
					if (row < line.cursorPositions.length - 1) {
						switch (segment.lineIndex) {
						case 2:
							x -= segment.zoomScale;
							charX -= segment.scrollPosition;
							// Add the width of the tab
							for (int k = segment.columnIndex; k < segment.offset; ++k) {
								int rem = charX % tabWidth;
								x += (tabWidth - rem) * charWidth;
								charX += tabWidth - rem;
							}
							return new int[] {segment.offset, Math.round(x), line.lineHeights[row] + charX};
						case 3:
							return new int[] {segment.offset, Math.round(x - ideographicWidth),
									line.lineHeights[row] + charX - 2};
						default:
							return widthArray[segment.offset] > charWidth
									? new int[] {segment.offset, Math.round(x - widthArray[segment.offset]),
									line.lineHeights[row] + charX - 2}
							: new int[] {segment.offset, Math.round(x - widthArray[segment.offset]),
									line.lineHeights[row] + charX - 1};
						}
					} else
						return new int[] {segment.offset + 1, Math.round(x), charX + line.lineHeights[row]};
				}
				// A row whose bounds are equal answers its start, with x and column 0.
				result = new int[3];
				result[0] = limit[0];
			}
			return result;
		} catch (Throwable e) {
			android.util.Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			blinkHandler.pause();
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
	private int[] hitTestSegment(TextLayoutData line, int lineIndex, int row, int x) {
		try {
			int rows = line.cursorPositions.length;
			if (line.lines == null) {
				boolean staticYes = (lineIndex == cursorLine && locked);
				this.layoutLine(line, textPaint, wrapWidth, false, staticYes, true);
			}
			
			// Obtain the row limits
			int[] limit = rowBounds(line, row);
			
			// Accounting for border paddings
			x -= this.paddingLeft;
			
			// previous and leftX keep the x and column of the character before the hit, returned
			// as the alternate position for findLineAt.
			float previous = 0.0f;
			float current = 0.0f;
			int charX = 0, leftX = 0;
			for (int k = limit[0]; k < limit[1]; ++k) {
				char c = line.text.charAt(k);
				
				// Judge by the width
				if (c == '\t') {
					// Check the tab width
					int rem = charX % tabWidth;
					float tabWidth2 = (tabWidth - rem) * charWidth;
					// A hit in a tab uses the same halves rule as a character. Example: widths of
					// 10 and x 27 on the last row "abc": at 'c', 27 ≤ 30 and 27 > 25, so index 3
					// and x 30.
					if (x <= current + tabWidth2) {
						int index = k;
						// Skip if at the end of the line
						if ((row < rows - 1 && k < limit[1] - 1)
								|| row == rows - 1) {
							// Determine whether to put the cursor after the character
							if (x > current + tabWidth2 / 2.0f) {
								previous = current;
								leftX = charX;
								charX += tabWidth - rem;
								current += tabWidth2;
								++index;
							}
						}
						return new int[] {index, Math.round(current), charX + line.lineHeights[row],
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
					if ((row < rows - 1 && k < limit[1] - 1)
							|| row == rows - 1) {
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
					return new int[] {index, Math.round(current), charX + line.lineHeights[row],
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
			// Past the row end: the end offset, with 1 in the fourth element, and the character
			// before as the alternate.
			return new int[] {limit[1], Math.round(current), charX + line.lineHeights[row],
					1, limit[1] > 0 ? limit[1] - 1 : 0,
					Math.round(previous), leftX};
		} catch (Throwable e) {
			android.util.Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			blinkHandler.pause();
			// Call listener
			changeListener.onError(e);
		}
		return null;
	}
	
	private void resetTaps() {
		// A value of -1 marks no remembered word, and the tap counter and time start
		// again.
		tapWordLine = -1;
		tapWordStart = -1;
		tapWordEnd = -1;
		tapCount = 0;
		lastTapTime = 0;
	}
	
	/**
	 * Notify the change
	 */
	private void notifyChanged() {
		// While handlesAutoHide is set, selection mode changes are not reported, but the timers are
		// still reset whenever selection mode is off.
		if (changeListener != null && !handlesAutoHide)
			changeListener.onSelectionModeChanged(selectionMode);
		if (!selectionMode)
			hideHandles();
	}
	
	/**
	 * Reports whether composing text holds the line.
	 */
	private void notifyLockChanged() {
		if (changeListener != null)
			changeListener.onLockChanged(locked);
	}
	
	/**
	 * Stops the delayed tasks that are not idle
	 */
	private void hideActiveHandles() {
		// Unlike hideHandles, this leaves the idle flags as they are.
		if (!leftHandle.idle)
			leftHandle.hideHandle();
		if (!rightHandle.idle)
			rightHandle.hideHandle();
		if (!middleHandle.idle)
			middleHandle.hideHandle();
	}
	
	/**
	 * Extract the block of selected text
	 * @param fromLine the index of the line of the first position
	 * @param fromColumn the character offset of the first position
	 * @param toLine the index of the line of the second position
	 * @param toColumn the character offset of the second position
	 * @param includeWrapped whether to go on past the end of the first line
	 * @return the selection string
	 */
	private String copyText(int fromLine, int fromColumn, int toLine,
			int toColumn, boolean includeWrapped) {
		try {
			// Positions in either order are sorted, and equal positions give "". Line breaks in
			// the result are always \n, whatever lineSeparator holds. Example: lines "ab", "cd",
			// "ef" from (0,1) to (2,1) give "b\ncd\ne".
			int delta = comparePositions(fromLine, fromColumn, toLine, toColumn);
			// Put the two positions in order
			switch (delta) {
			case -1:
				break;
			case 1:
				// Swap the lines
				int buf = toColumn;
				toColumn = fromColumn;
				fromColumn = buf;
				
				buf = toLine;
				toLine = fromLine;
				fromLine = buf;
				break;
			default:
				return "";
			}
			
			// Retrieve each line
			TextLayoutData firstLine = (TextLayoutData) lines.get(fromLine);
			TextLayoutData lastLine = (TextLayoutData) lines.get(toLine);
			
			StringBuffer buf = new StringBuffer();
			if (fromLine != toLine) {
				buf.append(firstLine.text.substring(fromColumn));
				if (!includeWrapped)
					return buf.toString();
				buf.append("\n");
				
				for (int i = fromLine + 1; i < toLine; ++i) {
					TextLayoutData line2 = (TextLayoutData) lines.get(i);
					
					if (line2.text.length() > 0)
						buf.append(line2.text);
					buf.append("\n");
				}
				// The end offset is exclusive, so the character at toColumn is not copied.
				buf.append(lastLine.text.substring(0, toColumn));
			} else
				buf.append(firstLine.text.substring(fromColumn, toColumn));
			
			return buf.toString();
		} catch (Throwable e) {
			android.util.Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			blinkHandler.pause();
			// Call listener
			changeListener.onError(e);
		}
		return null;
	}
	
	/**
	 * Moves the cursor from one position to another
	 * @param fromLine the index of the line of the current position
	 * @param fromColumn the character offset of the current position
	 * @param toLine the index of the line of the new position
	 * @param toColumn the character offset of the new position
	 */
	private void placeCursor(int fromLine, int fromColumn, int toLine, int toColumn) {
		try {
			blinkReset = true;
			scheduleBlink();
			hideHandles();
			
			// Look at the text
			TextLayoutData startLine = (TextLayoutData) lines.get(fromLine);
			int[] start = findLineOffset(startLine, fromColumn);
			// Retrieve the text line at the end
			TextLayoutData endLine = (TextLayoutData) lines.get(toLine);
			int[] end = findLineOffset(endLine, toColumn);
			
			// Place the cursor
			int square = rowDistance(fromLine, start[0], toLine, end[0]);
			cursorY += square * lineHeight;
			cursorLine = toLine;
			currentLine = endLine;
			cursorColumn = toColumn;
			// Remember the offset within the row
			lastColumn = end[1];
			
			int[] buf = measureLineSegment(currentLine, end[0], end[1]);
			caretX = buf[0];
			// Store the column count
			caretDisplayColumn = buf[1];
			// This overwrites the row offset stored above, so lastColumn ends as the column in the
			// line.
			lastColumn = cursorColumn;
			lastX = caretX;
			if (selecting) {
				selectionEndLine = cursorLine;
				selectionEndColumn = cursorColumn;
			}
			
			// Scrolls when needed and renders, so the moved cursor and any changed selection are
			// painted.
			scrollCursorIntoView(cursorLine, end[0], cursorY, true);
			
			notifyCursorMoved();
			notifySelectionChanged();
		} catch (Throwable e) {
			android.util.Log.e("NeoFiler Free", ExceptionFormatter.format(e));
			blinkHandler.pause();
			// Call listener
			changeListener.onError(e);
		}
	}

	/*
	 * Removes the given range and inserts text at the given cursor position. Without doc the anchor and
	 * caret are placed at the given positions; with doc the insert position is
	 * corrected for the removed range and the edit is recorded.
	 */
	private boolean moveText(int rangeStartLine, int rangeStartCol,
			int rangeEndLine, int rangeEndCol,
			int cursorLine, int cursorCol,
			int cursorLine2, int cursorCol2, String text,
			boolean selection, boolean doc) {

		try {

			int startCol = 0;
			int endCol = 0;
			int startLine = 0;
			int endLine = 0;

			int lineSpan;

			// The range is ordered. lineSpan is how many line breaks it spans, end line minus
			// start line.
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

			// Without doc (undo and redo): remove the range, insert the text at the first given
			// position when the range ran forward or at the second when reversed, then set anchor
			// and caret from the given positions. A change in rows triggers a new measure.
			if (!doc) {

				int[] adjust = replaceRange(startLine, startCol, endLine, endCol,
						"", false, false);

				int[] lineInfo = order == -1
						? insertText(cursorLine, cursorCol, text, true, true)
						: insertText(cursorLine2, cursorCol2, text, true, true);
				int lineDelta = adjust[2] + lineInfo[2];

				int oldScrollY = scrollView.getScrollY();

				selectionAnchorLine = cursorLine;
				selectionAnchorColumn = cursorCol;
				TextLayoutData line = (TextLayoutData)lines.get(selectionAnchorLine);
				int[] colInfo = findLineOffset(line, selectionAnchorColumn);
				anchorX = measureLineSegment(line, colInfo[0], colInfo[1])[0];
				anchorY = rowDistance(topLine, topRow, selectionAnchorLine, colInfo[0]) * lineHeight +
						(scrollOffset + oldScrollY);
				if (oldScrollY < headerHeight)
					anchorY = anchorY + (headerHeight - oldScrollY);

				this.cursorLine = cursorLine2;
				cursorColumn = cursorCol2;
				currentLine = (TextLayoutData)lines.get(this.cursorLine);
				int[] caretColInfo = findLineOffset(currentLine, cursorColumn);
				int[] caretInfo = measureLineSegment(currentLine, caretColInfo[0], caretColInfo[1]);
				caretX = caretInfo[0];
				caretDisplayColumn = caretInfo[1];
				lastColumn = cursorColumn;
				lastX = caretX;
				cursorY = rowDistance(topLine, topRow, this.cursorLine, caretColInfo[0]) * lineHeight +
						(scrollOffset + oldScrollY);
				if (oldScrollY < headerHeight)
					cursorY = cursorY + (headerHeight - oldScrollY);

				selectionEndLine = this.cursorLine;
				selectionEndColumn = cursorColumn;

				selecting = selection;

				if (lineDelta != 0) {
					requestLayout();
				} else {
					scrollCursorIntoView(this.cursorLine, 0, cursorY, true);
				}

				return true;

			}

			// Where the insert position lies relative to the removed range:
			// -1 before, 0 inside, 1 on the range's last line, 2 on a later line
			int relate;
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

			// A drop inside the range does nothing and returns false, so the caller decides where
			// the cursor goes.
			if (relate != 0) {

				hideHandles();

				int[] adjust = replaceRange(startLine, startCol, endLine, endCol,
						"", false, false);

				// Drops after the range move up by the removed lines. On the range's last line the
				// column is also rebased onto the joined line. Example: range (2,3)-(4,5), drop at
				// (4,9): the line becomes 2 and the column 3 + (9 - 5) = 7.
				if (relate > 0) {

					cursorLine -= lineSpan;
					if (relate == 1)
						cursorCol = adjust[1] + (cursorCol - endCol);

				}

				int[] lineInfo = insertText(cursorLine, cursorCol, text, true, true);
				int lineDelta = adjust[2] + lineInfo[2];

				int oldScrollY = scrollView.getScrollY();

				// A forward selection keeps the anchor at the drop point and moves the caret to
				// the end of the inserted text; a backward one does the reverse.
				if (order == -1) {

					selectionAnchorLine = cursorLine;
					selectionAnchorColumn = cursorCol;
					this.cursorLine = lineInfo[0];
					cursorColumn = lineInfo[1];

				} else {

					selectionAnchorLine = lineInfo[0];
					selectionAnchorColumn = lineInfo[1];
					this.cursorLine = cursorLine;
					cursorColumn = cursorCol;

				}

				TextLayoutData line = (TextLayoutData)lines.get(selectionAnchorLine);
				int[] colInfo = findLineOffset(line, selectionAnchorColumn);
				anchorX = measureLineSegment(line, colInfo[0], colInfo[1])[0];
				anchorY = rowDistance(topLine, topRow, selectionAnchorLine, colInfo[0]) * lineHeight +
						(scrollOffset + oldScrollY);
				if (oldScrollY < headerHeight)
					anchorY = anchorY + (headerHeight - oldScrollY);

				currentLine = (TextLayoutData)lines.get(this.cursorLine);
				int[] caretColInfo = findLineOffset(currentLine, cursorColumn);
				int[] caretInfo = measureLineSegment(currentLine, caretColInfo[0], caretColInfo[1]);
				caretX = caretInfo[0];
				caretDisplayColumn = caretInfo[1];
				lastColumn = cursorColumn;
				lastX = caretX;
				cursorY = rowDistance(topLine, topRow, this.cursorLine, caretColInfo[0]) * lineHeight +
						(scrollOffset + oldScrollY);
				if (oldScrollY < headerHeight)
					cursorY = cursorY + (headerHeight - oldScrollY);

				selectionEndLine = this.cursorLine;
				selectionEndColumn = cursorColumn;

				selecting = selection;

				if (lineDelta != 0) {
					requestLayout();
				} else {
					scrollCursorIntoView(this.cursorLine, 0, cursorY, true);
				}

				// Recorded as kind 3 with the original range, the new anchor and caret, and the
				// moved text.
				recordEdit(3, selection,
						rangeStartLine, rangeStartCol, rangeEndLine, rangeEndCol,
						selectionAnchorLine, selectionAnchorColumn, this.cursorLine, cursorColumn,
						text, "");

				return true;

			}

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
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

			// Backward within the line: the new offset, its row and the row change from the old
			// position.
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

					// Past the line start: walk earlier lines, each break counting one character.
					// Example: offset 0 and correction -1, with "abc" on the line above: remaining
					// 1 and targetOffset 3 - 1 + 1 = 3, the end of "abc".
					int remaining = -newOffset;
					int lineCorrect = -lineInfo[0];
					if (lineNum >= 0) {
						int newLineNum = lineNum - 1;
						while (newLineNum >= 0) {
							line = (TextLayoutData)lines.get(newLineNum);
							int textLen = line.text.length();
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

					// Before the first line: the last element is minus the characters still
					// unmoved, and moveCursorBy then leaves the cursor where it is.
					result = new int[]{0, 0, lineCorrect, 0,
							line.lineHeights[lineInfo[0]], 0, 0,
							-remaining};

				}

			} else {

				int lineLen = line.text.length();
				int newOffset = offset + correction;
				// lineCorrect starts as the rows from the current row to the next line's first
				// row.
				int lineCorrect = line.cursorPositions.length - lineInfo[0];
				if (newOffset <= lineLen) {

					int[] colInfo = line.cursorPositions;
					int[] newColInfo = findLineOffset(line, newOffset);

					// On the first character of a row that is not the last, x is 0 and the display
					// column is the row's start column, so no measuring is needed.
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

					// Past the line end: walk later lines, the break counting one character.
					// Example: "abc" with the cursor at 3 and correction 1: remaining 0, so the
					// cursor goes to offset 0 of the next line.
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

					// After the end of the text the last element is 1, so the move is ignored.
					result = new int[]{0, 0, lineCorrect, 0,
							line.lineHeights[lineInfo[0]], 0, 0,
							1};

				}

			}

			return result;

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
		}

		return null;
	}

	/**
	 * Start and exclusive end character offsets of a row. The last row ends at the text length.
	 */
	private static int[] rowBounds(TextLayoutData line, int rowNum) {
		return new int[]{
				line.cursorPositions[rowNum],
				rowNum == (line.cursorPositions.length - 1)
					? line.text.length()
					: line.cursorPositions[rowNum + 1]};
	}

	/**
	 * Orders two positions by line, then by column: -1 when the first is earlier, 1 when it is
	 * later, 0 when they are equal.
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
			// Input out of range is clamped: the row to the line's last row, the line to the last
			// line.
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
					// Past the bottom: the last row, with the rows left over given as a positive
					// number.
					return new int[]{lineCount - 1, lastLine.cursorPositions.length - 1, remaining};
				}
				return new int[]{lineNum, offset + correction, 0};
			}

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
		}

		return null;
	}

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
			blinkHandler.pause();
			changeListener.onError(t);
		}

		return 0;

	}

	/**
	 * Pixel x and content y of a line/column. y is measured from the top visible row, the same way
	 * as the cursor's.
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
			blinkHandler.pause();
			changeListener.onError(t);
		}

		return null;

	}

	/**
	 * Moves a touched point. In selection mode it moves whichever end lies on the touched side; in
	 * text-drag mode it moves the drop point; otherwise it moves the cursor, extending the
	 * selection when shift is sticky.
	 */
	private void onTouchDrag(int touchX, int touchY) {

		blinkReset = true;

		scheduleBlink();

		try {

			if (selectionMode) {
				int[] newPosition = findLineAt(touchX, touchY);

				if (newPosition != null) {

					// anchorFirst decides which handle the dragged point stays on the same side of;
					// the other end is moved with restoreCursor.
					if (anchorFirst) {
						// Anchor first: a point before the anchor moves the anchor, and a point
						// after it moves the caret through restoreCursor. A point equal to the
						// anchor changes nothing.
						if ((newPosition[0] < selectionAnchorLine)
								|| (newPosition[0] == selectionAnchorLine && newPosition[2] < selectionAnchorColumn)) {
							selectionAnchorLine = newPosition[0];
							selectionAnchorColumn = newPosition[2];
							anchorX = newPosition[3];
							anchorY = newPosition[4];
						} else if (newPosition[0] > selectionAnchorLine
								|| (newPosition[0] == selectionAnchorLine && newPosition[2] > selectionAnchorColumn)) {
							// A negative anchorY means the anchor's pixel place is unknown, so it
							// is measured before the handles are placed.
							if (anchorY < 0) {
								int[] pos = getCoordinates(selectionAnchorLine, selectionAnchorColumn);
								if (pos != null) {
									anchorX = pos[0];
									anchorY = pos[1];
								}
							}
							restoreCursor(newPosition);
						}
						// If a handle is not showing after showAt, it is hidden.
						leftHandle.showAt(anchorX, anchorY);
						if (!leftHandle.isHandleShowing())
							leftHandle.hideHandle();
						rightHandle.showAt(caretX, cursorY);
						if (!rightHandle.isHandleShowing())
							rightHandle.hideHandle();
					} else {
						if ((newPosition[0] > selectionAnchorLine)
								|| (newPosition[0] == selectionAnchorLine && newPosition[2] > selectionAnchorColumn)) {
							selectionAnchorLine = newPosition[0];
							selectionAnchorColumn = newPosition[2];
							anchorX = newPosition[3];
							anchorY = newPosition[4];
						} else if (newPosition[0] < selectionAnchorLine
								|| (newPosition[0] == selectionAnchorLine && newPosition[2] < selectionAnchorColumn)) {
							if (anchorY < 0) {
								int[] pos = getCoordinates(selectionAnchorLine, selectionAnchorColumn);
								if (pos != null) {
									anchorX = pos[0];
									anchorY = pos[1];
								}
							}
							restoreCursor(newPosition);
						}
						leftHandle.showAt(caretX, cursorY);
						if (!leftHandle.isHandleShowing())
							leftHandle.hideHandle();
						rightHandle.showAt(anchorX, anchorY);
						if (!rightHandle.isHandleShowing())
							rightHandle.hideHandle();
					}
					renderVisibleLines();

					postInvalidate();

					notifyCursorMoved();
					notifySelectionChanged();
				}

			} else if (caretDrag) {

				moveDragPoint(touchX, touchY);
				notifyCursorMoved();
				if (!middleHandle.isHandleShowing())
					middleHandle.hideHandle();
				else
					middleHandle.showAt(caretX, cursorY);

			} else {

				int oldCaretLine = cursorLine;
				int oldCaretColumn = cursorColumn;
				// The old caret's pixels become the anchor's, in case sticky shift turns this into
				// a selection.
				anchorX = caretX;
				anchorY = cursorY;
				moveDragPoint(touchX, touchY);
				notifyCursorMoved();
				if (!middleHandle.isHandleShowing())
					middleHandle.hideHandle();
				else
					middleHandle.showAt(caretX, cursorY);

				if (stickyShift) {
					if (!selecting) {
						selecting = true;
						selectionAnchorLine = oldCaretLine;
						selectionAnchorColumn = oldCaretColumn;
					}
					selectionEndLine = cursorLine;
					selectionEndColumn = cursorColumn;
					notifySelectionChanged();
					renderVisibleLines();
					postInvalidate(0, scrollView.getScrollY(),
							bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
				} else if (selecting) {
					selecting = false;
					notifySelectionChanged();
					renderVisibleLines();

					postInvalidate(0, scrollView.getScrollY(),
							bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
				}
				// The word around the new cursor is remembered, so a second tap there selects it.
				tapWordLine = cursorLine;
				tapWordStart = findWordBoundary(currentLine, cursorColumn, false);
				tapWordEnd = findWordBoundary(currentLine, cursorColumn, true);

			}

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
		}

	}

	/**
	 * Applies the record after historyIndex again through the same helpers as the original edit,
	 * without recording. Kind 0 inserts again, 1 deletes, 2 replaces and 3 moves, each restoring
	 * the saved cursor and selection. Ignored while composing.
	 */
	public final void redo() {

		if (locked)
			return;

		try {

			blinkReset = true;
			scheduleBlink();
			hideHandles();
			caretDrag = false;

			// The result is used as the number of history entries. Redo happens only while
			// historyIndex is below the last index.
			int commandCount = countCommands((Context) null);
			if (historyIndex < commandCount - 1) {

				++historyIndex;
				EditRecord recordData = history.loadCommand(editId, historyIndex, commandRecord);

				// A missing record leaves historyIndex advanced, and the listener is not notified.
				if (recordData == null)
					return;

				switch (recordData.commandKind) {
				case 0:
					insertAt(
							recordData.cursorLineNo, recordData.cursorLineCharIndex, recordData.resultStartLineNo,
							recordData.resultStartLineCharIndex, recordData.resultCursorLineNo, recordData.resultCursorLineCharIndex,
							recordData.baseText, recordData.textSelected, false);
					break;
				case 1:
					deleteRange(
							recordData.startLineNo, recordData.startLineCharIndex, recordData.cursorLineNo,
							recordData.cursorLineCharIndex, recordData.resultStartLineNo, recordData.resultStartLineCharIndex,
							recordData.resultCursorLineNo, recordData.resultCursorLineCharIndex, recordData.textSelected, false,
							true, true);
					break;
				case 2:
					replaceRange(
							recordData.startLineNo, recordData.startLineCharIndex, recordData.cursorLineNo,
							recordData.cursorLineCharIndex, recordData.resultStartLineNo, recordData.resultStartLineCharIndex,
							recordData.resultCursorLineNo, recordData.resultCursorLineCharIndex, recordData.replaceText,
							recordData.textSelected, false);
					break;
				case 3:
					moveText(
							recordData.startLineNo, recordData.startLineCharIndex, recordData.cursorLineNo,
							recordData.cursorLineCharIndex, recordData.resultStartLineNo, recordData.resultStartLineCharIndex,
							recordData.resultCursorLineNo, recordData.resultCursorLineCharIndex, recordData.baseText,
							recordData.textSelected, false);
					break;
				default:
					break;

				}

				// The listener receives the total record count and the new index.
				changeListener.onHistoryChanged(commandCount, historyIndex);

				notifySelectionChanged();

			}

			if (selectionMode) {
				selectionMode = false;
				notifyChanged();
			}

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
		}

	}

	/**
	 * After a scroll, moves topLine/topRow by the whole rows scrolled and computes scrollOffset
	 * again, then drops the caches of lines that left the view. The cursor line keeps its cache.
	 */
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

			// Scrolling up floors the row count, so a partly shown row counts. Example: lineHeight
			// 14, up 20 with scrollOffset 0: -20 / 14 = -1 and the remainder -6 < 0, so 2 rows.
			if (diff < 0) {
				diff = diff - scrollOffset;
				numLines = diff / lineHeight;
				if ((diff % lineHeight) < 0)
					numLines = numLines - 1;
			} else {
				diff = diff - scrollOffset;
				// Moving down across the header, the header's part is not counted as rows.
				if (lastScrollY <= headerHeight && newScrollY >= headerHeight)
					diff = diff - (headerHeight - lastScrollY);
				numLines = diff / lineHeight;
			}

			if (newScrollY <= headerHeight) {
				scrollOffset = 0;
			} else {
				// Example: header 0, scroll 30, lineHeight 14: scrollOffset = -(30 % 14) = -2.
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
				for (i = oldTopLine; i < lineCount; ++i) {
					if (i != cursorLine) {
						line = (TextLayoutData)lines.get(i);

						line.lines = null;
						line.widths = null;
					}
				}

				lineCount = Math.min(oldBottomLine, lines.size());
				for (i = bottomLine; i < lineCount; ++i) {
					if (i != cursorLine) {
						line = (TextLayoutData)lines.get(i);

						line.lines = null;
						line.widths = null;
					}
				}

			}

		} catch (Throwable t) {
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
		}

	}

    // Renders the visible lines, including any selection, into the off-screen bitmap.
    protected final void renderVisibleLines() {
        if (canvas != null && bitmap != null) {
            try {
                // Cleared so that onPreDraw does not render again for it.
                cursorVisible = false;
                int scrollY = scrollView.getScrollY();
                // lastScrollY marks the scroll position this frame was rendered for.
                lastScrollY = scrollY;
                int startColumn = 0;
                int endColumn = 0;
                int endLine;
                int startLine;
                if (hasSelection()) {
                    // The selection is ordered into start and end, and its colour is set on
                    // fillPaint for the bands.
                    int order = comparePositions(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn);
                    lines.get(selectionAnchorLine);
                    fillPaint.setARGB((int) (selectionColor >> 24 & 0xffL), (int) (selectionColor >> 16 & 0xffL),
                            (int) (selectionColor >> 8 & 0xffL), (int) (selectionColor & 0xffL));
                    switch (order) {
                        case -1:
                            startColumn = selectionAnchorColumn;
                            endColumn = selectionEndColumn;
                            startLine = selectionAnchorLine;
                            endLine = selectionEndLine;
                            break;
                        case 1:
                            startColumn = selectionEndColumn;
                            endColumn = selectionAnchorColumn;
                            startLine = selectionEndLine;
                            endLine = selectionAnchorLine;
                            break;
                        default:
                            endLine = selectionEndLine;
                            if (selectionAnchorColumn < selectionEndColumn) {
                                startColumn = selectionAnchorColumn;
                                endColumn = selectionEndColumn;
                                startLine = endLine;
                                break;
                            }
                            startColumn = selectionEndColumn;
                            endColumn = selectionAnchorColumn;
                            startLine = endLine;
                            break;
                    }
                } else {
                    endLine = 0;
                    startLine = 0;
                }
                // bottom is the pixel limit for rows: the view height, cut short when the content
                // ends inside the view.
                int bottom = viewHeight;
                if (viewHeight + scrollY > contentHeight - bottomPadding) {
                    bottom -= viewHeight + scrollY - (contentHeight - bottomPadding);
                }
                // Drawing starts at scrollOffset, pushed down by any visible header.
                int top = scrollOffset;
                if (scrollY < headerHeight) {
                    top += headerHeight - scrollY;
                }
                // The whole buffer is wiped to transparent before drawing.
                canvas.drawRect(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight(), clearPaint);
                // topLine is the first logical line in view and topRow is its first
                // visible wrapped row, so only rows from topRow onward are drawn for it.
                TextLayoutData firstLine = (TextLayoutData) lines.get(topLine);
                int rowCount = firstLine.cursorPositions.length;
                int size = lines.size();
                int visibleRows;
                // The first line can fill the whole viewport on its own. In that case the rows
                // drawn are capped by bottomRow from the previous pass and by the rows the
                // line has left.
                if (rowCount - topRow * lineHeight >= bottom) {
                    visibleRows = bottomRow - topRow + 1;
                    if (visibleRows > rowCount - topRow) {
                        visibleRows = rowCount - topRow;
                    }
                } else {
                    visibleRows = rowCount - topRow;
                }
                int firstHeight = visibleRows * lineHeight;
                boolean selected = hasSelection();
                // Each line is drawn with its selected range: from startColumn on the first
                // selected line, to endColumn on the last, whole in between. selectNL is set for
                // every selected line except the last, whose break is not selected.
                if (selected && topLine >= startLine && topLine <= endLine) {
                    if (topLine == startLine) {
                        if (topLine == endLine) {
                            drawLine(topLine, firstLine, canvas, paddingLeft, top, topRow, visibleRows,
                                    topLine == size - 1, true, false, startColumn, endColumn);
                        } else {
                            drawLine(topLine, firstLine, canvas, paddingLeft, top, topRow, visibleRows,
                                    topLine == size - 1, true, true, startColumn, firstLine.text.length());
                        }
                    } else if (topLine == endLine) {
                        drawLine(topLine, firstLine, canvas, paddingLeft, top, topRow, visibleRows,
                                topLine == size - 1, true, false, 0, endColumn);
                    } else {
                        drawLine(topLine, firstLine, canvas, paddingLeft, top, topRow, visibleRows,
                                topLine == size - 1, true, true, 0, firstLine.text.length());
                    }
                } else {
                    drawLine(topLine, firstLine, canvas, paddingLeft, top, topRow, visibleRows,
                            topLine == size - 1, false, false, 0, 0);
                }
                int y = top + firstHeight;
                if (y < bottom) {
                    int lineCount = lines.size();
                    boolean reachedBottom = false;
                    for (int index = topLine + 1; index < lineCount; index++) {
                        TextLayoutData line = (TextLayoutData) lines.get(index);
                        int rows = line.cursorPositions.length;
                        int height = lineHeight * rows;
                        // Where this line crosses bottom, only the rows that fit are kept.
                        // bottomLine and bottomRow then record the last visible line and
                        // row for later cursor and scroll logic.
                        if (y + height >= bottom) {
                            rows -= (y + height - bottom) / lineHeight;
                            bottomLine = index;
                            bottomRow = rows - 1;
                            reachedBottom = true;
                        }
                        if (selected && index >= startLine && index <= endLine) {
                            if (index == startLine) {
                                if (index == endLine) {
                                    drawLine(index, line, canvas, paddingLeft, y, 0, rows, index == size - 1, true,
                                            false, startColumn, endColumn);
                                } else {
                                    drawLine(index, line, canvas, paddingLeft, y, 0, rows, index == size - 1, true,
                                            true, startColumn, line.text.length());
                                }
                            } else if (index == endLine) {
                                drawLine(index, line, canvas, paddingLeft, y, 0, rows, index == size - 1, true,
                                        false, 0, endColumn);
                            } else {
                                drawLine(index, line, canvas, paddingLeft, y, 0, rows, index == size - 1, true,
                                        true, 0, line.text.length());
                            }
                        } else {
                            drawLine(index, line, canvas, paddingLeft, y, 0, rows, index == size - 1, false, false,
                                    0, 0);
                        }
                        if (reachedBottom) {
                            break;
                        }
                        y += lineHeight * rows;
                    }
                    if (!reachedBottom) {
                        bottomLine = lineCount - 1;
                        bottomRow = ((TextLayoutData) lines.get(bottomLine)).cursorPositions.length - 1;
                    }
                    return;
                }
                // Nothing below the first line: the bottom lies inside it.
                bottomLine = topLine;
                bottomRow = topRow + visibleRows;
            } catch (Throwable t) {
                Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
                blinkHandler.pause();
                changeListener.onError(t);
            }
        }
    }

    /**
     * Requests a full relayout: onMeasure lays out every line, and once the height settles the
     * cursor is placed again.
     */
    protected final void invalidateLayout() {
        relayoutRequested = true;
        initialLayout = true;
        scrollToCursorPending = false;
        requestLayout();
    }

    protected final void redrawVisible() {
        renderVisibleLines();
        // Invalidation covers only the bitmap-sized strip at the current scroll position.
        // renderVisibleLines must run first, so the bitmap already holds the new frame when it is
        // posted.
        postInvalidate(0, scrollView.getScrollY(), bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
    }

    protected final String getLineSeparator() {
        return lineSeparator;
    }

    /**
     * Empties the line list and replaces it with a new one. Callers must add a line before any
     * cursor code runs.
     */
    protected final void clearLines() {
        lines.clear();
        lines = null;
        System.gc();
        lines = new ArrayList();
    }

    /**
     * Scrolls to the top and has the next pre-draw render. A full relayout is forced when the
     * scroll view has no width yet.
     */
    protected final void resetView() {
        cursorVisible = true;
        scrollView.scrollTo(0, 0);
        notifyCursorMoved();
        currentLine = (TextLayoutData) lines.get(0);
        if (scrollView.viewWidth == 0) {
            relayoutRequested = true;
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

    protected final int getRightMargin() {
        return paddingRight;
    }

    protected final int getFontStyle() {
        return fontStyle;
    }

    protected final String getFontPath() {
        return fontPath;
    }

    protected final void applyTypeface() {
        textPaint.setTypeface(null);
        selectedTextPaint.setTypeface(null);
        tabPaint.setTypeface(null);
        // fontStyle selects the font here: 0 default, 1 bold, 3 sans serif, 4 serif, 9999 a font
        // file at fontPath, and any other value monospace.
        switch (fontStyle) {
        case 0:
            textPaint.setTypeface(Typeface.DEFAULT);
            selectedTextPaint.setTypeface(Typeface.DEFAULT);
            tabPaint.setTypeface(Typeface.DEFAULT);
            break;
        case 1:
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);
            selectedTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
            tabPaint.setTypeface(Typeface.DEFAULT_BOLD);
            break;
        case 3:
            textPaint.setTypeface(Typeface.SANS_SERIF);
            selectedTextPaint.setTypeface(Typeface.SANS_SERIF);
            tabPaint.setTypeface(Typeface.SANS_SERIF);
            break;
        case 4:
            textPaint.setTypeface(Typeface.SERIF);
            selectedTextPaint.setTypeface(Typeface.SERIF);
            tabPaint.setTypeface(Typeface.SERIF);
            break;
        case 9999:
            // font loaded from the file path in fontPath
            if (fontPath == null || fontPath.length() == 0) {
                textPaint.setTypeface(Typeface.MONOSPACE);
                selectedTextPaint.setTypeface(Typeface.MONOSPACE);
                tabPaint.setTypeface(Typeface.MONOSPACE);
            } else {
                try {
                    File file = new File(fontPath);
                    if (file.exists()) {
                        Typeface tf = Typeface.createFromFile(file);
                        textPaint.setTypeface(tf);
                        selectedTextPaint.setTypeface(tf);
                        tabPaint.setTypeface(tf);
                    } else {
                        // A missing file clears fontPath, so later calls fall back to monospace at
                        // once.
                        fontPath = null;
                        textPaint.setTypeface(Typeface.MONOSPACE);
                        selectedTextPaint.setTypeface(Typeface.MONOSPACE);
                        tabPaint.setTypeface(Typeface.MONOSPACE);
                    }
                } catch (Throwable t) {
                    Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
                    fontPath = null;
                    textPaint.setTypeface(Typeface.MONOSPACE);
                    selectedTextPaint.setTypeface(Typeface.MONOSPACE);
                    tabPaint.setTypeface(Typeface.MONOSPACE);
                }
            }
            break;
        default:
            textPaint.setTypeface(Typeface.MONOSPACE);
            selectedTextPaint.setTypeface(Typeface.MONOSPACE);
            tabPaint.setTypeface(Typeface.MONOSPACE);
            break;
        }
    }

    protected final int getTextSize() {
        return textSize;
    }

    /**
     * Draws the line-break mark into a bitmap one charWidth wide and one row high: a vertical
     * stroke with two strokes meeting at its foot, in the line-break colour. Example: lineHeight
     * 21: h = 7 × 2 = 14 and y = 7 / 3 × 2 ≈ 4.67. updateLineMetrics builds it again after a size
     * change.
     */
    protected final void createLineBreakBitmap() {
        try {
            if (lineBreakBitmap != null) {
                lineBreakBitmap.recycle();
                lineBreakBitmap = null;
            }
            lineBreakBitmap = Bitmap.createBitmap(Math.round(charWidth), lineHeight, Bitmap.Config.ARGB_4444);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(1.0f);
            paint.setColor(Color.argb((int) ((lineBreakColor >> 24) & 0xFF),
                    (int) ((lineBreakColor >> 16) & 0xFF),
                    (int) ((lineBreakColor >> 8) & 0xFF),
                    (int) ((lineBreakColor >> 0) & 0xFF)));
            paint.setStyle(Paint.Style.FILL);
            Canvas canvas = new Canvas(lineBreakBitmap);
            float w = charWidth / 2f;
            float h = (float) (lineHeight / 3) * 2;
            float y = (float) (lineHeight - h) / 3f * 2;
            canvas.drawLine(w, y, w, y + h, paint);
            canvas.drawLine(0, y + h / 2f, w, y + h, paint);
            canvas.drawLine(charWidth, y + h / 2f, w, y + h, paint);
        } catch (Throwable t) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
            blinkHandler.pause();
            changeListener.onError(t);
        }
    }

    /**
     * Draws an outlined square 80% of ideographicWidth, centred in a cell ideographicWidth wide
     * and one row high, in the tab colour. Example: ideographicWidth 20 and lineHeight 24: size
     * 16, x 2 and y 4.
     */
    protected final void createIdeographicSpaceBitmap() {
        try {
            if (ideographicSpaceBitmap != null) {
                ideographicSpaceBitmap.recycle();
                ideographicSpaceBitmap = null;
            }
            int size = (int) Math.round(ideographicWidth * 0.8);
            ideographicSpaceBitmap = Bitmap.createBitmap(Math.round(ideographicWidth), lineHeight,
                    Bitmap.Config.ARGB_4444);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStrokeWidth(1.0f);
            paint.setColor(Color.argb((int) ((tabColor >> 24) & 0xFF),
                    (int) ((tabColor >> 16) & 0xFF),
                    (int) ((tabColor >> 8) & 0xFF),
                    (int) ((tabColor >> 0) & 0xFF)));
            paint.setStyle(Paint.Style.STROKE);
            Canvas canvas = new Canvas(ideographicSpaceBitmap);
            float y = (float) (lineHeight - size) / 2f;
            float x = (ideographicWidth - size) / 2f;
            canvas.drawRect(x, y, x + size, y + size, paint);
        } catch (Throwable t) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
            blinkHandler.pause();
            changeListener.onError(t);
        }
    }

    protected final long getTextColor() {
        return textColor;
    }

    protected final long getTabColor() {
        return tabColor;
    }

    protected final long getEditorBackgroundColor() {
        return backgroundColor;
    }

    protected final long getLineBreakColor() {
        return lineBreakColor;
    }

    protected final long getSelectedTextColor() {
        return selectedTextColor;
    }

    protected final long getSelectionColor() {
        return selectionColor;
    }

    /**
     * Posts the blink handler for focusTime + 500 ms after removing any earlier post, so at most
     * one tick is pending. While editing is off, the pending tick is only removed.
     */
    protected void scheduleBlink() {
        if (!isEditable) {
            if (blinkHandler != null) {
                blinkHandler.removeCallbacks(blinkHandler);
            }
        } else {
            if (blinkHandler == null) {
                blinkHandler = new PeriodicRedrawHandler(this);
            }
            blinkHandler.removeCallbacks(blinkHandler);
            blinkHandler.postAtTime(blinkHandler, focusTime + 500);
        }
    }

    /**
     * Moves the cursor to the start of line index.
     */
    public final void moveCursorTo(int index) {
        placeCursor(cursorLine, cursorColumn, index, 0);
    }

    /**
     * Selects from (startLine, startColumn) to (endLine, endColumn), with the cursor at the end,
     * and measures the anchor's pixels from the top visible row.
     */
    public final void selectTo(int startLine, int startColumn, int endLine, int endColumn) {
        try {
            selecting = true;
            blinkReset = true;
            scheduleBlink();
            dragPending = false;
            hideHandles();
            TextLayoutData line2 = (TextLayoutData) lines.get(endLine);
            int[] index = findLineOffset(line2, endColumn);
            int[] curIndex = findLineOffset(currentLine, cursorColumn);
            // cursorY moves by the rows from the old cursor to the new end, so it must be current
            // before the call.
            int diff = rowDistance(cursorLine, curIndex[0], endLine, index[0]);
            cursorY += diff * lineHeight;
            if (cursorLine != endLine) {
                cursorLine = endLine;
                currentLine = line2;
            }
            selectionAnchorLine = startLine;
            selectionAnchorColumn = startColumn;
            int oy = scrollView.getScrollY();
            line2 = (TextLayoutData) lines.get(selectionAnchorLine);
            index = findLineOffset(line2, selectionAnchorColumn);
            anchorX = measureLineSegment(line2, index[0], index[1])[0];
            diff = rowDistance(topLine, topRow, selectionAnchorLine, index[0]);
            anchorY = oy + scrollOffset + (diff * lineHeight);
            if (oy < headerHeight) {
                anchorY += headerHeight - oy;
            }
            selectionEndLine = cursorLine;
            cursorColumn = endColumn;
            selectionEndColumn = endColumn;
            curIndex = findLineOffset(currentLine, cursorColumn);
            // Here lastColumn holds the column within the row.
            lastColumn = cursorColumn - currentLine.cursorPositions[curIndex[0]];
            int[] size = measureLineSegment(currentLine, curIndex[0], curIndex[1]);
            caretX = size[0];
            lastX = caretX;
            caretDisplayColumn = size[1];
            scrollCursorIntoView(cursorLine, curIndex[0], cursorY, true);
            notifyCursorMoved();
            notifySelectionChanged();
            // The next pre-draw scrolls to the cursor again once the height has settled.
            scrollToCursorPending = true;
        } catch (Throwable t) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(t)); //$NON-NLS-1$
            blinkHandler.pause();
            changeListener.onError(t);
        }
    }

    protected final void setTextColor(long c) {
        textColor = c;
        textPaint.setARGB((int) ((c >> 24) & 0xFF), (int) ((c >> 16) & 0xFF), (int) ((c >> 8) & 0xFF),
                (int) ((c >> 0) & 0xFF));
    }

    /**
     * Called when editing starts: makes sure the history store exists, resumes the blink and
     * restarts its phase.
     */
    protected final void startBlinking(Context context) {
        if (history == null) {
            history = new EditCommandDatabase(context);
        }
        blinkHandler.resume();
        focusTime = SystemClock.uptimeMillis();
        scheduleBlink();
    }

    /**
     * Links the scroll view and leaves room for its scrollbar: when the right margin is not wider
     * than the bar, it becomes the bar width + 2, and the wrap width is computed again.
     */
    protected void attachScrollView(TextEditScrollView scrollView) {
        this.scrollView = scrollView;
        scrollView.setFillViewport(true);
        int width = scrollView.getVerticalScrollbarWidth();
        if (paddingRight <= width) {
            paddingRight = width + 2;
            wrapWidth = scrollView.viewWidth - paddingLeft - paddingRight;
        }
        minHeight = this.scrollView.getVerticalFadingEdgeLength();
    }

    /**
     * Copies layout, cursor, selection and history state into a ViewState, so restoreState can
     * skip a relayout when the metrics match. The line list is stored by reference.
     */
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
        state.lines = lines;
        state.cursorLine = cursorLine;
        state.cursorColumn = cursorColumn;
        // ViewState names differ from the fields: anchorLine holds topLine, anchorColumn topRow,
        // anchorOffset bottomLine, lastLineOffset bottomRow and anchorLine2 lastScrollY;
        // restoreState reads them back the same way.
        state.anchorLine = topLine;
        state.scrollOffset = scrollOffset;
        state.anchorColumn = topRow;
        state.anchorOffset = bottomLine;
        state.lastLineOffset = bottomRow;
        state.anchorLine2 = lastScrollY;
        state.lastColumn = lastColumn;
        state.lastX = lastX;
        state.caretX = caretX;
        state.cursorY = cursorY;
        state.anchorLine3 = selectionAnchorLine;
        state.anchorColumn2 = selectionAnchorColumn;
        state.selectionEndLine = selectionEndLine;
        state.anchorOffset2 = selectionEndColumn;
        state.anchorX = anchorX;
        state.anchorY = anchorY;
        state.selecting = selecting;
        state.caretPixelOffset = caretDisplayColumn;
        state.wrapWidth = wrapWidth;
        state.editCount2 = historyIndex;
        state.lastClickIndex = savedHistoryIndex;
        state.forceModified = forceModified;
    }

    protected final void setEditListener(EditListener handler) {
        this.changeListener = handler;
    }

    /**
     * Commits text from the input method. If composing text shows and the commit is a prefix of
     * it, the prefix stays, is recorded as an insertion, and the rest is deleted. Otherwise the
     * composing text is deleted and the commit inserted. With no composing text, the commit
     * replaces a selection or is inserted, and a tab on a selection indents it.
     */
    protected final void setComposingText(CharSequence text) {
        try {
            locked = false;
            notifyLockChanged();
            hideHandles();
            if (composingText != null && composingText.length() > 0) {
                int oldLen = composingText.length();
                int newLen = text.length();
                selecting = false;
                // Example: composing "abc", commit "ab": a prefix, so "ab" stays and is recorded,
                // and "c" is removed.
                if (oldLen >= newLen && composingText.subSequence(0, newLen).equals(text)) {
                    recordEdit(0, false, cursorLine, composingStart, cursorLine, composingStart, cursorLine,
                            composingStart, cursorLine, composingStart + newLen, text.toString(), ""); //$NON-NLS-1$
                    if (oldLen > newLen) {
                        deleteRange(cursorLine, composingStart + newLen, cursorLine, composingEnd, -1, -1, -1, -1, true, false, true, false);
                    } else {
                        layoutLine(currentLine, textPaint, wrapWidth, true, false, true);
                    }
                } else {
                    deleteRange(cursorLine, composingStart, cursorLine, composingEnd, -1, -1, -1, -1, true, false, true, false);
                    insertAt(cursorLine, composingStart, -1, -1, -1, -1, text.toString(), false, true);
                }
            } else if (text == null || text.length() <= 0) {
                selecting = false;
            } else {
                composingLine = cursorLine;
                composingStart = cursorColumn;
                composingEnd = cursorColumn + text.length();
                if (hasSelection()) {
                    if (text.equals("\t")) { //$NON-NLS-1$
                        applyIndentEdit(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn, false);
                        notifySelectionChanged();
                    } else {
                        replaceRange(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn, -1, -1, -1, -1, text.toString(), true, true);
                        notifySelectionChanged();
                    }
                } else {
                    selecting = false;
                    insertAt(cursorLine, cursorColumn, -1, -1, -1, -1, text.toString(), false, true);
                }
            }
            if (selectionMode) {
                selectionMode = false;
                notifyChanged();
            }
            composingText = null;
            // With composingRestore false, the cursor goes after the committed text relative to
            // composingY, one row lower when the text started a wrapped row.
            if (!composingRestore) {
                int[] old = findLineOffset(currentLine, cursorColumn - text.length());
                int[] index = findLineOffset(currentLine, cursorColumn);
                int[] size = measureLineSegment(currentLine, index[0], index[1]);
                caretX = size[0];
                caretDisplayColumn = size[1];
                cursorY = ((index[0] - old[0]) * lineHeight) + composingY;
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
            blinkHandler.pause();
            changeListener.onError(t);
        }
    }

    /**
     * Shows uncommitted text from the input method. It reads the underline and colour spans into
     * composingStyles, removes any selection, then replaces the previous composing range with the
     * new text and places the cursor after it, or at the composing start when composingRestore is
     * false.
     */
    protected final void setComposingSpans(CharSequence text, int cursorPosition) {
        try {
            hideHandles();
            if (!(text instanceof Spannable)) {
                composingStyles = new CharStyle[0];
                composingRestore = true;
                composingDirty = false;
            } else {
                Spannable spannable = (Spannable) text;
                int length = text.length();
                composingStyles = new CharStyle[length];
                for (int i = 0; i < length; i++) {
                    composingStyles[i] = new CharStyle(this);
                }
                Object[] objects = spannable.getSpans(0, text.length(), ParcelableSpan.class);
                int count = objects.length;
                for (int i = 0; i < count; i++) {
                    int start = spannable.getSpanStart(objects[i]);
                    int end = spannable.getSpanEnd(objects[i]);
                    if (objects[i] instanceof UnderlineSpan) {
                        for (int j = start; j < end; j++) {
                            composingStyles[j].underline = true;
                        }
                    } else if (objects[i] instanceof ForegroundColorSpan) {
                        ForegroundColorSpan span = (ForegroundColorSpan) objects[i];
                        for (int j = start; j < end; j++) {
                            composingStyles[j].foregroundColor = span.getForegroundColor();
                        }
                    } else if (objects[i] instanceof BackgroundColorSpan) {
                        BackgroundColorSpan span = (BackgroundColorSpan) objects[i];
                        for (int j = start; j < end; j++) {
                            composingStyles[j].backgroundColor = span.getBackgroundColor();
                        }
                    }
                }
                // One span with cursor position 0 keeps the cursor at the composing start. Several
                // spans set composingDirty, which hides the cursor while they show.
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
            // A selection is deleted before composing starts. Empty composing text with a
            // selection only ends composing.
            if (selecting && comparePositions(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn) != 0) {
                if (text == null || text.length() == 0) {
                    locked = false;
                    composingText = null;
                    return;
                }
                deleteRange(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn, -1, -1, -1, -1, true,
                        true, true, false);
                selecting = false;
            }
            if (selectionMode) {
                selectionMode = false;
                notifyChanged();
            }
            selecting = false;
            notifySelectionChanged();
            dragPending = false;
            int oldComposingStart = composingStart;
            int oldComposingEnd = composingEnd;
            int[] index = findLineOffset(currentLine, cursorColumn);
            composingLine = cursorLine;
            int column = cursorColumn;
            if (text.length() == 0) {
                locked = false;
            } else {
                locked = true;
            }
            int[] size;
            // Already composing: the old composing range is replaced, and the cursor lands after
            // the new text or stays at its start.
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
                size = replaceRange(composingLine, oldComposingStart, composingLine, oldComposingEnd, text.toString(), true, true);
                if (size == null) {
                    return;
                }
            } else {
                composingStart = cursorColumn;
                column = composingStart + text.length();
                composingEnd = column;
                composingY = cursorY;
                composingText = text;
                size = replaceRange(composingLine, cursorColumn, composingLine, cursorColumn, text.toString(), true, true);
                int[] lines = currentLine.cursorPositions;
                if (cursorColumn > 0 && size[5] == lines[index[0]] - 1) {
                    composingY -= lineHeight;
                }
            }
            if (text.length() == 0) {
                composingText = null;
                composingDirty = false;
            }
            notifyLockChanged();
            int[] offset = findLineOffset(currentLine, column);
            int[] measured = measureLineSegment(currentLine, offset[0], offset[1]);
            caretX = measured[0];
            caretDisplayColumn = measured[1];
            cursorColumn = column;
            lastColumn = cursorColumn;
            lastX = caretX;
            // The cursor goes to composingY when it stays at the start, otherwise down by the rows
            // the replace moved.
            if (!composingRestore) {
                cursorY = composingY;
            } else {
                cursorY += size[3] * lineHeight;
            }
            notifyCursorMoved();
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
            blinkHandler.pause();
            changeListener.onError(t);
        }
    }

    protected final void setEditId(String editId) {
        this.editId = editId;
    }

    protected final void setFileHistory(String editId, Context context) {
        if (history == null) {
            history = new EditCommandDatabase(context);
        }
        this.editId = editId;
    }

  protected final void setKeyMap(HashMap map) {
    keyMap = map;
  }

  protected final void setAutoScroll(boolean enabled) {
    autoScroll = enabled;
  }

  /**
   * Makes the cursor row visible, keeping topMargin and bottomMargin free unless the view is too
   * short. When no scroll is needed or possible, the visible range is computed around the cursor
   * and, with forceScroll, rendered again; otherwise the scroll view scrolls and the next pre-draw
   * renders. Returns whether it scrolled.
   */
  protected final boolean scrollCursorIntoView(int line, int offset, int cursorYPos, boolean forceScroll) {
    boolean changed = false;
    try {
      int oldScroll = scrollView.getScrollY();
      if (oldScroll <= headerHeight) {
        scrollOffset = 0;
      } else {
        scrollOffset = -((oldScroll - headerHeight) % lineHeight);
      }
      // the view is too small to keep the top and bottom margins free
      boolean fillView = topMargin + bottomMargin + lineHeight >= viewHeight;
      if (cursorYPos >= oldScroll && (fillView || cursorYPos >= topMargin + oldScroll)) {
        int viewBottom = viewHeight + oldScroll;
        int cursorBottom = lineHeight + cursorYPos;
        if (cursorBottom <= viewBottom && (fillView || cursorBottom <= viewBottom - bottomMargin)) {
          updateVisibleRange(line, offset, cursorYPos);
          if (forceScroll) {
            renderVisibleLines();
          }
          postInvalidate(0, scrollView.getScrollY(), bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
          notifyCursorMoved();
        } else {
          // Scroll so the row's bottom sits bottomMargin above the view bottom, clamped to the
          // content end. Example: viewHeight 400, scroll 0, bottomMargin 20, cursor y 390 and
          // lineHeight 20: newScroll = 410 - 380 = 30.
          int newScroll = cursorBottom - (viewBottom - bottomMargin) + oldScroll;
          if (newScroll >= contentHeight - viewHeight || contentHeight - (viewHeight + newScroll) <= bottomMargin) {
            newScroll = contentHeight - viewHeight;
          }
          // This branch scrolls only downward.
          if (oldScroll < newScroll) {
            scrollView.scrollTo(0, newScroll);
            changed = true;
          } else {
            if (forceScroll) {
              updateVisibleRange(line, offset, cursorYPos);
              renderVisibleLines();
            }
            postInvalidate(0, scrollView.getScrollY(), bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
            notifyCursorMoved();
          }
        }
      } else {
        // This simplifies to cursorYPos - topMargin, so the cursor row lands topMargin pixels
        // below the top edge.
        int newScroll2 = oldScroll - (topMargin + oldScroll - cursorYPos);
        // Near the top the scroll snaps to 0.
        if (newScroll2 <= 0 || headerHeight + newScroll2 < lineHeight) {
          newScroll2 = 0;
        }
        if (newScroll2 != oldScroll) {
          scrollView.scrollTo(0, newScroll2);
          changed = true;
        } else {
          if (forceScroll) {
            updateVisibleRange(line, offset, cursorYPos);
            renderVisibleLines();
          }
          postInvalidate(0, scrollView.getScrollY(), bitmap.getWidth(), scrollView.getScrollY() + bitmap.getHeight());
          notifyCursorMoved();
        }
      }
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      blinkHandler.pause();
      changeListener.onError(t);
    }
    return changed;
  }

  /**
   * Moves to the start of the cursor's wrapped row, or with Ctrl to the start of the text,
   * starting a selection when shift or selection mode asks and dropping it otherwise.
   */
  public final boolean moveCursorHome(boolean select, boolean ctrlHeld) {
    blinkReset = true;
    scheduleBlink();
    hideHandles();
    caretDrag = false;
    if (!select && !stickyShift && !selectionMode) {
      if (selecting) {
        selecting = false;
      }
    } else {
      if (!selecting) {
        selectionAnchorLine = cursorLine;
        selectionAnchorColumn = cursorColumn;
        selectionEndLine = cursorLine;
        selectionEndColumn = cursorColumn;
        anchorX = caretX;
        anchorY = cursorY;
        selecting = true;
      }
      // One-shot modifiers are used up by the move; locked ones stay.
      if (!altLocked) {
        stickyAlt = false;
      }
      if (!shiftLocked) {
        stickyShift = false;
      }
      stickySym = false;
      stickyFn = false;
      stickyCtrl = false;
      notifyStateChanged();
    }
    if (!ctrlHeld && !stickyCtrl) {
      int[] r = findLineOffset(currentLine, cursorColumn);
      // The row's first offset becomes the column. x is 0 and the display column is the row's
      // start column.
      cursorColumn = currentLine.cursorPositions[r[0]];
      caretX = 0;
      caretDisplayColumn = currentLine.lineHeights[r[0]];
      if (selecting) {
        selectionEndLine = cursorLine;
        selectionEndColumn = cursorColumn;
      }
      scrollCursorIntoView(cursorLine, r[0], cursorY, true);
      notifyCursorMoved();
    } else {
      if ((select || stickyShift || selectionMode) && !selecting) {
        selectionAnchorLine = cursorLine;
        selectionAnchorColumn = cursorColumn;
        selectionEndLine = cursorLine;
        selectionEndColumn = cursorColumn;
        anchorX = caretX;
        anchorY = cursorY;
        selecting = true;
      }
      placeCursor(cursorLine, cursorColumn, 0, 0);
      if (!altLocked) {
        stickyAlt = false;
      }
      if (!shiftLocked) {
        stickyShift = false;
      }
      stickySym = false;
      stickyFn = false;
      stickyCtrl = false;
      notifyStateChanged();
    }
    notifySelectionChanged();
    return true;
  }

  /**
   * Up one row, keeping lastX. Alt jumps to the start of the text; Ctrl scrolls the view by one
   * row without moving the cursor.
   */
  public final boolean moveCursorUp(boolean alt, boolean select, boolean ctrlHeld) {
    blinkReset = true;
    scheduleBlink();
    hideHandles();
    caretDrag = false;
    if (!ctrlHeld && !stickyCtrl) {
      if (!alt && !stickyAlt) {
        boolean scroll;
        if (!select && !stickyShift && !selectionMode) {
          if (selecting) {
            selecting = false;
            scroll = true;
          } else {
            scroll = false;
          }
        } else {
          if (!selecting) {
            selectionAnchorLine = cursorLine;
            selectionAnchorColumn = cursorColumn;
            selectionEndLine = cursorLine;
            selectionEndColumn = cursorColumn;
            anchorX = caretX;
            anchorY = cursorY;
            selecting = true;
          }
          if (!altLocked) {
            stickyAlt = false;
          }
          if (!shiftLocked) {
            stickyShift = false;
          }
          stickySym = false;
          stickyFn = false;
          stickyCtrl = false;
          notifyStateChanged();
          scroll = true;
        }
        int[] r = findLineOffset(currentLine, cursorColumn);
        int[] result = movePosition(cursorLine, r[0], -1);
        if (result != null) {
          // On the top row, movePosition reports rows it could not move, and the cursor stays
          // where it is.
          if (result[2] != 0) {
            scrollCursorIntoView(cursorLine, result[1], cursorY, scroll);
            notifySelectionChanged();
          } else {
            if (cursorLine != result[0]) {
              cursorLine = result[0];
              currentLine = (TextLayoutData) lines.get(cursorLine);
            }
            // hitTestX finds the column under lastX on the new row.
            int[] hit = hitTestX(currentLine, result[1], lastColumn, lastX);
            if (hit != null) {
              cursorColumn = hit[0];
              caretX = hit[1];
              caretDisplayColumn = hit[2];
              cursorY -= lineHeight;
              if (selecting) {
                selectionEndLine = cursorLine;
                selectionEndColumn = cursorColumn;
              }
              scrollCursorIntoView(cursorLine, result[1], cursorY, scroll);
              notifyCursorMoved();
              notifySelectionChanged();
            }
          }
        }
      } else {
        if ((select || stickyShift || selectionMode) && !selecting) {
          selectionAnchorLine = cursorLine;
          selectionAnchorColumn = cursorColumn;
          anchorX = caretX;
          anchorY = cursorY;
          selecting = true;
        }
        // jump to the very start of the text
        int[] r = findLineOffset(currentLine, cursorColumn);
        int rows = rowDistance(cursorLine, r[0], 0, 0);
        cursorLine = 0;
        cursorColumn = 0;
        currentLine = (TextLayoutData) lines.get(cursorLine);
        cursorY += rows * lineHeight;
        caretX = 0;
        caretDisplayColumn = 0;
        selectionEndLine = cursorLine;
        selectionEndColumn = cursorColumn;
        scrollCursorIntoView(cursorLine, 0, cursorY, !selecting);
        if (!altLocked) {
          stickyAlt = false;
        }
        if (!shiftLocked) {
          stickyShift = false;
        }
        stickySym = false;
        stickyFn = false;
        stickyCtrl = false;
        notifyStateChanged();
        notifyCursorMoved();
        notifySelectionChanged();
      }
    } else {
      int scrollY = scrollView.getScrollY();
      if (scrollY <= lineHeight + headerHeight) {
        scrollView.scrollTo(0, 0);
      } else {
        // extra works out to (fading edge - scrollOffset - lineHeight) modulo lineHeight. A
        // positive value scrolls by that much to a row boundary; otherwise by a whole row.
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

  /**
   * Turns a view point into a text position: {line, row, column, x, y, display column, flag}, or
   * null when nothing is hit. The flag is 1 for the hit itself and 0 when hitTestSegment's
   * alternate, the character before, is used.
   */
  protected final int[] findLineAt(int x, int y) {
    int[] result = null;
    try {
      int oldScroll = scrollView.getScrollY();
      int newScroll = scrollView.getScrollY() + scrollOffset;
      if (oldScroll <= headerHeight) {
        newScroll += headerHeight - oldScroll;
      }
      // dy is the point's offset from the top of the top visible row, flooring negative values.
      int dy = y - newScroll;
      int relativeY = dy / lineHeight;
      // Integer division truncates toward zero, so negative offsets are floored by hand. Example:
      // dy -5 with lineHeight 14 gives 0 / -1 → -1.
      if (dy < 0 && dy % lineHeight != 0) {
        relativeY--;
      }
      int[] r = movePosition(topLine, topRow, relativeY);
      // The point is rejected only when none of the requested rows could be moved.
      if (r[2] == 0 || r[2] != relativeY) {
        TextLayoutData tl = (TextLayoutData) lines.get(r[0]);
        int[] pos = hitTestSegment(tl, r[0], r[1], x);
        if (pos != null) {
          int hitX = pos[1];
          int rowOffsetY = (relativeY - r[2]) * lineHeight;
          int rowY = rowOffsetY + newScroll;
          if (r[0] == 0 && r[1] == 0) {
            rowY = headerHeight;
          }
          int segmentLen = r[1] >= tl.cursorPositions.length + -1 ? tl.text.length() - tl.cursorPositions[r[1]] : tl.cursorPositions[r[1] + 1] - tl.cursorPositions[r[1]];
          if (segmentLen != pos[0] || r[1] >= tl.cursorPositions.length + -1) {
            result = new int[]{r[0], r[1], pos[0], hitX, rowY, pos[2], 1};
          } else {
            result = new int[]{r[0], r[1], pos[4], pos[5], rowY, pos[6], 0};
          }
        }
      }
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      blinkHandler.pause();
      changeListener.onError(t);
      return null;
    }
    return result;
  }

  /**
   * With pushToUndo, the replaced text is captured first and the edit is recorded, and the cursor
   * goes to the end of the insertion. Without it, the cursor is set from caretLine and
   * caretColumn, and with select a selection is rebuilt from selLine and selColumn.
   */
  public final int[] replaceRange(int replaceStartLine, int replaceStartOffset, int replaceEndLine, int replaceEndOffset, int selLine, int selColumn, int caretLine, int caretColumn, String str, boolean select, boolean pushToUndo) {
    try {
      int oldHeight = contentHeight;
      int[] data;
      int[] r;
      if (pushToUndo) {
        String oldText = copyText(replaceStartLine, replaceStartOffset, replaceEndLine, replaceEndOffset, true);
        if (oldText == null) {
          return null;
        }
        // The last argument keeps the cursor's row distance at 0 when the range ends at the
        // selection end.
        data = replaceRange(replaceStartLine, replaceStartOffset, replaceEndLine, replaceEndOffset, str, pushToUndo, replaceEndLine == selectionEndLine && replaceEndOffset == selectionEndColumn);
        if (data == null) {
          return null;
        }
        recordEdit(2, select, replaceStartLine, replaceStartOffset, replaceEndLine, replaceEndOffset, data[4], data[5], data[0], data[1], oldText, str);
        selecting = false;
        cursorLine = data[0];
        currentLine = (TextLayoutData) lines.get(cursorLine);
        cursorColumn = data[1];
        r = findLineOffset(currentLine, cursorColumn);
        cursorY += data[3] * lineHeight;
        int[] coords = measureLineSegment(currentLine, r[0], r[1]);
        caretX = coords[0];
        caretDisplayColumn = coords[1];
        lastColumn = cursorColumn;
        lastX = caretX;
      } else {
        data = replaceRange(replaceStartLine, replaceStartOffset, replaceEndLine, replaceEndOffset, str, pushToUndo, replaceEndLine == selectionEndLine && replaceEndOffset == selectionEndColumn);
        if (data == null) {
          return null;
        }
        selecting = select;
        int scrollY = scrollView.getScrollY();
        cursorLine = caretLine;
        currentLine = (TextLayoutData) lines.get(cursorLine);
        cursorColumn = caretColumn;
        r = findLineOffset(currentLine, cursorColumn);
        int[] caretSize = measureLineSegment(currentLine, r[0], r[1]);
        caretX = caretSize[0];
        caretDisplayColumn = caretSize[1];
        lastColumn = cursorColumn;
        lastX = caretX;
        cursorY += data[3] * lineHeight;
        topLine = data[4];
        if (scrollY < headerHeight) {
          cursorY += headerHeight - scrollY;
        }
        if (select) {
          selectionAnchorLine = selLine;
          selectionAnchorColumn = selColumn;
          TextLayoutData tl = (TextLayoutData) lines.get(selectionAnchorLine);
          int[] anchorPos = findLineOffset(tl, selectionAnchorColumn);
          anchorX = measureLineSegment(tl, anchorPos[0], anchorPos[1])[0];
          anchorY = rowDistance(cursorLine, r[0], selectionAnchorLine, anchorPos[0]) * lineHeight + cursorY;
          if (scrollY < headerHeight) {
            cursorY += headerHeight - scrollY;
          }
          selectionEndLine = cursorLine;
          selectionEndColumn = cursorColumn;
        }
      }
      notifyCursorMoved();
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
      scheduleBlink();
      if (selectionMode) {
        selectionMode = false;
        notifyChanged();
        hideHandles();
      }
      return data;
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      blinkHandler.pause();
      changeListener.onError(t);
      return null;
    }
  }

  /**
   * Inserts without recording and without moving the cursor; contentHeight is updated.
   */
  protected final int[] insertTextAt(int line, int column, String str) {
    return insertText(line, column, str, true, true);
  }

  protected final long getCursorColor() {
    return cursorColor;
  }

  protected final long getCursorLineColor() {
    return cursorLineColor;
  }

  /**
   * Drops uncommitted text: deletes the composing range without recording, ends composing,
   * repaints and notifies.
   */
  protected final boolean cancelComposition() {
    try {
      composingDirty = false;
      if (composingText != null) {
        locked = false;
        if (composingEnd - composingStart > 0) {
          deleteRange(cursorLine, composingStart, cursorLine, composingEnd, -1, -1, -1, -1, false, false, composingRestore, false);
        }
      }
      renderVisibleLines();
      postInvalidate();
      notifyLockChanged();
      notifyCursorMoved();
      composingText = null;
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      blinkHandler.pause();
      changeListener.onError(t);
    }
    return true;
  }

  /**
   * A selection exists only while selecting and the two ends differ.
   */
  public final boolean hasSelection() {
    return selecting && comparePositions(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn) != 0;
  }

  public final boolean hasClipboardText() {
    return clipboard.hasText();
  }

  public final boolean isAltLocked() {
    return altLocked;
  }

  public final boolean isStickyAlt() {
    return stickyAlt;
  }

  public final void toggleAlt() {
    if (stickyAlt) {
      // Three-step cycle: off, then on for one key, then locked (altLocked), then both off.
      if (!altLocked) {
        altLocked = true;
      } else {
        altLocked = false;
        stickyAlt = false;
      }
    } else {
      stickyAlt = true;
    }
    notifyStateChanged();
  }

  public final void toggleShift() {
    // Same three-step cycle for stickyShift and shiftLocked.
    if (stickyShift) {
      if (!shiftLocked) {
        shiftLocked = true;
      } else {
        shiftLocked = false;
        stickyShift = false;
      }
    } else {
      stickyShift = true;
    }
    notifyStateChanged();
  }

  public final void toggleCtrl() {
    stickyCtrl = !stickyCtrl;
    notifyStateChanged();
  }

  protected final void notifyCursorMoved() {
    if (changeListener != null) {
      changeListener.onCursorMoved(cursorLine, caretDisplayColumn);
    }
  }

  protected final void notifyStateChanged() {
    if (changeListener != null) {
      changeListener.onModifiersChanged(altLocked, stickyAlt, shiftLocked, stickyShift);
    }
  }

  public final void notifySelectionChanged() {
    if (changeListener != null) {
      if (hasSelection()) {
        changeListener.onSelectionChanged(true);
      } else {
        changeListener.onSelectionChanged(false);
      }
    }
  }

  /**
   * Asks the input method to show the keyboard unless the view is disabled. When it accepts,
   * sticky modifiers are cleared and the listener is told.
   */
  protected final void showKeyboard() {
    if (!disabled) {
      try {
        hideActiveHandles();
        if (inputConnection.inputMethodManager.showSoftInput(this, 0, new CommitSelectionReceiver(this))) {
          clearModifiers();
          if (changeListener != null) {
            changeListener.onKeyboardShown();
          }
        }
      } catch (Throwable t) {
        Log.e("NeoFiler Free", ExceptionFormatter.format(t));
        blinkHandler.pause();
        changeListener.onError(t);
      }
    }
  }

  protected final boolean isComposing() {
    return locked;
  }

  protected final boolean isSelectionMode() {
    return selectionMode;
  }

  /**
   * Hides every handle that shows and marks all three idle.
   */
  protected final void hideHandles() {
    if (middleHandle.isHandleShowing()) {
      middleHandle.hideHandle();
    }
    middleHandle.idle = true;
    if (leftHandle.isHandleShowing()) {
      leftHandle.hideHandle();
    }
    leftHandle.idle = true;
    if (rightHandle.isHandleShowing()) {
      rightHandle.hideHandle();
    }
    rightHandle.idle = true;
  }

  public final boolean isMatchCase() {
    return matchCase;
  }

  public final boolean isRegexSearch() {
    return regexSearch;
  }

  public final String getSearchText() {
    return searchText;
  }

  public final String getReplaceText() {
    return replaceText;
  }

  /**
   * Number of stored records for editId, or 0 on failure. The context only matters when the store
   * must be created.
   */
  protected final int countCommands(Context context) {
    int c = 0;
    try {
      if (history == null) {
        history = new EditCommandDatabase(context);
      }
      c = history.countCommands(editId);
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      blinkHandler.pause();
      changeListener.onError(t);
    }
    return c;
  }

  public final String getLineText(int line) {
    return ((TextLayoutData) lines.get(line)).text;
  }

  /**
   * Keeps one bitmap the size of the display, made again only when the display size changes, and
   * rebinds the canvas to it.
   */
  protected void updateBitmap() {
    try {
      DisplayMetrics metrics = getResources().getDisplayMetrics();
      if (bitmap != null) {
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
        canvas.setBitmap(bitmap);
      }
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      blinkHandler.pause();
      changeListener.onError(t);
    }
  }

  protected final void setTabColor(long c) {
    tabColor = c;
    tabPaint.setARGB((int) ((255 & (c >> 24))), (int) ((255 & (c >> 16))), (int) ((255 & (c >> 8))), (int) (255 & c));
  }

  /**
   * Restores what saveState stored, with the editId taken from viewState.text. Cursor and
   * selection always come back; the pixel layout only when the view metrics match. Otherwise a
   * full relayout starts.
   */
  protected final void restoreState(ViewState viewState) {
    editId = viewState.text;
    lines = viewState.lines;
    cursorLine = viewState.cursorLine;
    cursorColumn = viewState.cursorColumn;
    topLine = viewState.anchorLine;
    scrollOffset = viewState.scrollOffset;
    topRow = viewState.anchorColumn;
    bottomLine = viewState.anchorOffset;
    bottomRow = viewState.lastLineOffset;
    lastColumn = viewState.lastColumn;
    lastX = viewState.lastX;
    selectionAnchorLine = viewState.anchorLine3;
    selectionAnchorColumn = viewState.anchorColumn2;
    selectionEndLine = viewState.selectionEndLine;
    selectionEndColumn = viewState.anchorOffset2;
    anchorX = viewState.anchorX;
    anchorY = viewState.anchorY;
    selecting = viewState.selecting;
    historyIndex = viewState.editCount2;
    savedHistoryIndex = viewState.lastClickIndex;
    forceModified = viewState.forceModified;
    currentLine = (TextLayoutData) lines.get(cursorLine);
    notifyCursorMoved();
    notifySelectionChanged();
    int count = countCommands(null);
    changeListener.onHistoryChanged(count, historyIndex);
    // the saved layout only fits if the view metrics are unchanged
    if (viewState.viewHeight != viewHeight || viewState.viewWidth != viewWidth || viewState.lineHeight != lineHeight || viewState.charWidth != charWidth || viewState.ideographicWidth != ideographicWidth || viewState.wrapWidth != wrapWidth || viewState.headerHeight != headerHeight || viewState.bottomPadding != bottomPadding) {
      invalidateLayout();
      return;
    }
    contentHeight = viewState.contentHeight;
    restoredViewHeight = viewState.viewHeight;
    caretX = viewState.caretX;
    cursorY = viewState.cursorY;
    caretDisplayColumn = viewState.caretPixelOffset;
    lastScrollY = viewState.anchorLine2;
    restoredScrollY = viewState.scrollY;
    // onPreDraw scrolls to restoredScrollY and renders once the new measure has run.
    restorePending = true;
    relayoutRequested = false;
    initialLayout = false;
    scrollToCursorPending = false;
    requestLayout();
  }

  /**
   * Types str: it replaces the selection or is inserted at the cursor, and the edit is recorded.
   */
  public final void insertTextAtCursor(String str) {
    blinkReset = true;
    scheduleBlink();
    hideHandles();
    caretDrag = false;
    try {
      if (hasSelection()) {
        replaceRange(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn, -1, -1, -1, -1, str, true, true);
        notifySelectionChanged();
      } else {
        insertAt(cursorLine, cursorColumn, -1, -1, -1, -1, str, false, true);
      }
      if (selectionMode) {
        selectionMode = false;
        notifyChanged();
      }
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      blinkHandler.pause();
      changeListener.onError(t);
    }
  }

  /**
   * Input-method deletion of before characters left of the cursor and after characters right of
   * it, inside the cursor line only. The composing text is left out of the left count when the
   * cursor sits after it.
   */
  protected final boolean deleteAround(int before, int after) {
    try {
      if (selectionMode) {
        selectionMode = false;
        notifyChanged();
      }
      int cursor = cursorColumn;
      if (composingText != null && composingText.length() > 0) {
        cursor -= composingRestore ? composingText.length() : 0;
      }
      if (before > 0) {
        // When the line has fewer than before characters left of the cursor, it deletes to the
        // line start. Example: cursor 3 and before 5: 5 - 3 > 0, so columns 0 to 3 go.
        if (before - cursor <= 0) {
          deleteRange(cursorLine, cursor - before, cursorLine, cursorColumn, -1, -1, -1, -1, false, true, true, false);
        } else if (cursor > 0) {
          deleteRange(cursorLine, 0, cursorLine, cursorColumn, -1, -1, -1, -1, false, true, true, false);
        }
      }
      if (after > 0) {
        if (after - (currentLine.text.length() - cursorColumn) <= 0) {
          deleteRange(cursorLine, cursorColumn, cursorLine, cursorColumn + after, -1, -1, -1, -1, false, true, true, false);
        } else {
          deleteRange(cursorLine, cursorColumn, cursorLine, currentLine.text.length(), -1, -1, -1, -1, false, true, true, false);
        }
      }
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      blinkHandler.pause();
      changeListener.onError(t);
      return true;
    } finally {
      // composingText is cleared whatever happens.
      composingText = null;
    }
    return true;
  }

  protected final boolean insertTab(boolean ctrlHeld) {
    try {
      blinkReset = true;
      scheduleBlink();
      hideHandles();
      caretDrag = false;
      if (hasSelection()) {
        // With a selection, the tab changes indentation of the range instead of inserting a tab.
        // The ctrlHeld or stickyShift flag is passed along to that edit.
        applyIndentEdit(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn, ctrlHeld || stickyShift);
        notifySelectionChanged();
      } else {
        insertAt(cursorLine, cursorColumn, -1, -1, -1, -1, "\t", false, true);
      }
      notifyCursorMoved();
      if (selectionMode) {
        selectionMode = false;
        notifyChanged();
      }
      return true;
    } catch (Throwable t) {
      Log.e("NeoFiler Free", ExceptionFormatter.format(t));
      blinkHandler.pause();
      changeListener.onError(t);
      return false;
    }
  }

	protected final HashMap getKeyMap(){
		return keyMap;
	}
	protected final void setMarginRight(int margin){
		this.paddingRight = margin;
	}
	protected final void setCursorColor(long cursorColor){
		this.cursorColor = cursorColor;
		this.cursorPaint.setARGB((int)(cursorColor>>24&255), (int)(cursorColor>>16&255), (int)(cursorColor>>8&255), (int)(cursorColor&255));
	}
	public final void setSearchText(String searchText){
		this.searchText = searchText;
	}
	protected final void setSearchKeyEnabled(boolean searchKeyEnabled){
		this.searchKeyEnabled = searchKeyEnabled;
	}
	protected final void setFontStyle(int fontStyle){
		this.fontStyle = fontStyle;
	}
	protected final void setCursorLineColor(long cursorLineColor){
		this.cursorLineColor = cursorLineColor;
		// This uses the same 0xAARRGGBB unpacking as setCursorColor. cursorLinePaint fills the
		// current-line band in onDraw.
		this.cursorLinePaint.setARGB((int)(cursorLineColor>>24&255), (int)(cursorLineColor>>16&255), (int)(cursorLineColor>>8&255), (int)(cursorLineColor&255));
	}
	public final void setReplaceText(String replaceText){
		this.replaceText = replaceText;
	}
	protected final void setSearchKeyOpensSearch(boolean searchKeyOpensSearch){
		this.searchKeyOpensSearch = searchKeyOpensSearch;
	}
	/**
	 * Backspace: deletes the selection; at column 0 it joins the line above; otherwise it deletes
	 * one character.
	 */
	public final boolean deleteBackward(){
		try{
    	blinkReset = true;
		scheduleBlink();
		hideHandles();
		caretDrag = false;
		if(this.hasSelection()){
			deleteRange(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn, -1, -1, -1, -1, selecting, true, true, false);
			notifySelectionChanged();
		}
		else if(cursorColumn == 0){
			if(cursorLine > 0){
				TextLayoutData cursor = (TextLayoutData) lines.get(cursorLine - 1);
				deleteRange((cursorLine - 1), cursor.text.length(), cursorLine, 0, -1, -1, -1, -1, false, true, true, false);
			}
		}
		else{
			deleteRange(cursorLine, cursorColumn - 1, cursorLine, cursorColumn, -1, -1, -1, -1, false, true, true, false);
		}
		if(selectionMode){
			this.selectionMode = false;
			notifyChanged();
		}
		}catch(Throwable t){
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
			return false;
		}
		return true;
	}
	/**
	 * Scales the size by density for all three text paints, then takes the row metrics from the
	 * font: lineHeight from top to descent, and ascent as the baseline offset. Example: top -20
	 * and descent 5 give lineHeight 25 and ascent 20. The marks are rebuilt and a relayout is
	 * requested.
	 */
	protected final void setTextSize(int textSize){
		this.textSize = textSize;
		float scale = this.getResources().getDisplayMetrics().density;
    	textPaint.setTextSize(textSize * scale);
    	selectedTextPaint.setTextSize(textSize * scale);
    	tabPaint.setTextSize(textSize * scale);
    	Paint.FontMetricsInt fontMetrics = this.textPaint.getFontMetricsInt();
    	this.lineHeight = -fontMetrics.top + fontMetrics.descent;
    	this.ascent = -fontMetrics.top;
    	this.descent = fontMetrics.descent;
    	this.ideographicWidth = this.textPaint.measureText("あ");
    	this.charWidth = this.textPaint.measureText("M");
    	this.updateLineMetrics();
    	this.updateLayout();
}
	/**
	 * Turns selection mode on or off. Turning it on starts an empty selection at the cursor when
	 * there is none; otherwise it works out which end comes first and measures the anchor if
	 * needed, then refreshes both handles.
	 */
	protected final void setSelectionActive(boolean extend){
		this.selectionMode = extend;
		this.caretDrag = false;
		hideHandles();
		if(extend){
			if(!this.selecting){
				this.selecting = true;
				this.selectionAnchorLine = this.cursorLine;
				this.selectionAnchorColumn = this.cursorColumn;
				this.anchorX = this.caretX;
				this.anchorY = this.cursorY;
				this.selectionEndLine = this.cursorLine;
				this.selectionEndColumn = this.cursorColumn;
				this.anchorFirst = true;
			}
			else{
        		// anchorFirst is false when the anchor lies after the cursor, that is, when the
        		// selection runs backwards.
        		if(comparePositions(this.selectionAnchorLine, this.selectionAnchorColumn, this.cursorLine, this.cursorColumn) > 0){
        			anchorFirst = false;
        		}
        		else{
        			anchorFirst = true;
        		}
				//The anchor's position on screen has not been measured yet.
				if(this.anchorY < 0){
					TextLayoutData anchor;
					if(this.selectionAnchorLine == this.cursorLine){
						anchor = this.currentLine;
					}
					else{
						anchor = (TextLayoutData) this.lines.get(this.selectionAnchorLine);
					}
					int[] actualAnchorOffset = findLineOffset(anchor, selectionAnchorColumn);
					this.anchorX = measureLineSegment(anchor, actualAnchorOffset[0], actualAnchorOffset[1])[0];
					int distance = rowDistance(topLine, topRow, selectionAnchorLine, actualAnchorOffset[0]);
					int scrollY = this.scrollView.getScrollY();
					int start = this.scrollOffset + scrollY;
					this.anchorY = distance * this.lineHeight + start;
					if(scrollY < this.headerHeight){
						this.anchorY += this.headerHeight - scrollY;
					}
				}
        	}
			this.leftHandle.refresh();
			this.rightHandle.refresh();
		}
	}
	/**
	 * Enter: replaces the selection with \n or inserts one. A \n is inserted whatever
	 * lineSeparator holds.
	 */
	protected final boolean insertNewline(){
		try{
    	blinkReset = true;
		scheduleBlink();
		hideHandles();
		caretDrag = false;
		if(this.hasSelection()){
			replaceRange(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn, -1, -1, -1, -1, "\n", true, true);
			notifySelectionChanged();
		}
		else{
			insertAt(cursorLine, cursorColumn, -1, -1, -1, -1, "\n", false, true);
		}
		if(selectionMode){
			this.selectionMode = false;
			notifyChanged();
		}
		}catch(Throwable t){
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
			return false;
		}
		return true;
	}
	protected final CharSequence getTextBefore(int count){
		CharSequence s = "";
		try{
    	if(cursorColumn >= count){
    		s = currentLine.text.substring(cursorColumn - count, cursorColumn);
    	}
    	else{
    		// The request reaches past the start of the line. Take everything left of the cursor,
    		// then walk back through earlier lines, counting each line break as one character.
    		// Example: the cursor is at column 2 of "XYZ", count is 5, and the line above is
    		// "abcd". This takes "XY" (3 left), inserts '\n' (2 left), then takes "cd", giving
    		// "cd\nXY". If line 0 is reached first, the result is simply shorter than asked.
    		StringBuffer buf = new StringBuffer(currentLine.text.substring(0, cursorColumn));
    		count -= cursorColumn;
    		if(count > 0){
    			for(int i = cursorLine - 1; i >= 0; i--){
        			buf.insert(0, '\n');
        			count--;
        			if(count == 0){
        				break;
        			}
        			TextLayoutData line = (TextLayoutData)this.lines.get(i);
        			int length = line.text.length();
        			if(length >= count){
        				buf.insert(0, line.text.substring(length - count, length));
        				break;
        			}
        			else{
        				buf.insert(0, line.text);
        				count -= length;
        			}
        		}
    		}
    		s = buf.toString();
    	}
		}catch(Throwable t){
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
			s = "";
		}
    	return s;
}
	/**
	 * Like setSelectionActive, but clears handlesAutoHide first, so selection-mode changes are
	 * reported.
	 */
	public final void extendSelection(boolean extend){
		handlesAutoHide = false;
		setSelectionActive(extend);
	}
	/**
	 * Delete: removes the selection, or at the line end the break (joining the next line), or the
	 * character after the cursor. The ranges are passed end first; deleteRange sorts them.
	 */
	public final boolean deleteForward(){
		try{
    	blinkReset = true;
		scheduleBlink();
		hideHandles();
		caretDrag = false;
		if(this.hasSelection()){
			deleteRange(this.selectionAnchorLine, this.selectionAnchorColumn, this.selectionEndLine, this.selectionEndColumn, -1, -1, -1, -1, selecting, true, true, false);
			notifySelectionChanged();
		}
		else{
			int length = currentLine.text.length();
			if(cursorColumn == length){
				if(cursorLine < lines.size() - 1){
					deleteRange(cursorLine + 1, 0, cursorLine, length, -1, -1, -1, -1, false, true, true, false);
				}
			}
			else{
				deleteRange(cursorLine, cursorColumn + 1, cursorLine, cursorColumn, -1, -1, -1, -1, false, true, true, false);
			}
		}
		if(selectionMode){
			this.selectionMode = false;
			notifyChanged();
		}
		}catch(Throwable t){
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
    		return false;
    	}
		return true;
	}
	protected final CharSequence getTextAfter(int count){
		CharSequence s = "";
		try{
		String currentText = currentLine.text;
		// The comparison is strict, so a request ending exactly at the line end takes the
		// multi-line path. There count becomes 0 and no line break is appended.
		if((cursorColumn + count) < currentLine.text.length()){
			s = currentText.substring(cursorColumn, cursorColumn + count);
		}
		else{
			// Example: line "abc" with a following line, cursor 1 and count 3: 1 + 3 is not below
			// 3, so "bc" plus one break gives "bc\n".
			StringBuffer buf = new StringBuffer(currentLine.text.substring(cursorColumn));
    		count -= currentLine.text.length() - cursorColumn;
    		if(count > 0){
    			for(int i = cursorLine + 1; i < lines.size(); i++){
        			buf.append('\n');
        			count--;
        			if(count == 0){
        				break;
        			}
        			TextLayoutData line = (TextLayoutData)this.lines.get(i);
        			int length = line.text.length();
        			if(length >= count){
        				buf.append(line.text.substring(0, count));
        				break;
        			}
        			else{
        				buf.append(line.text);
        				count -= length;
        			}
        		}
    		}
    		s = buf.toString();
		}
		}catch(Throwable t){
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			blinkHandler.pause();
			changeListener.onError(t);
    		return null;
    	}
    	return s;
	}
	/**
	 * Clears every sticky and locked modifier and reports it.
	 */
	protected final void clearModifiers(){
		this.stickyAlt = false;
		this.stickyShift = false;
		this.stickySym = false;
		this.stickyFn = false;
		this.altLocked = false;
		this.shiftLocked = false;
		this.stickyCtrl = false;
		this.lastKeyWasModifier = false;
		this.notifyStateChanged();
	}
	public final void setMatchCase(boolean matchCase) {
		this.matchCase = matchCase;
	}
	protected final int getHistoryIndex(){
		return historyIndex;
	}
	/**
	 * Caps mode for the input method from the cursor line, with \n appended so the line end counts
	 * as a break.
	 */
	public final int getCapsMode(int reqModes){
		String s = currentLine.text;
		if(cursorLine < lines.size()){
			s = s + "\n";
		}
		return TextUtils.getCapsMode(s, cursorColumn, reqModes);
	}
	public final void setRegexSearch(boolean regexSearch){
		this.regexSearch = regexSearch;
	}
	protected final void resetSelectionState(){
		hideHandles();
		this.selectionMode = false;
		this.caretDrag = false;
		this.dragPending = false;
		this.anchorFirst = true;
	}
	/**
	 * -1 marks "no mark" for both historyIndex and savedHistoryIndex.
	 */
	protected final void clearHistoryMarks(){
		this.forceModified = false;
		this.savedHistoryIndex = -1;
		this.historyIndex = -1;
	}
	/**
	 * Marks the current history position as saved, so isModified is false until it changes.
	 */
	protected final void saveMark(){
		this.savedHistoryIndex = this.historyIndex;
		this.forceModified = false;
	}
	@Override
	protected void onAttachedToWindow(){
		// The middle handle listens for touch-mode changes.
		super.onAttachedToWindow();
		this.getViewTreeObserver().addOnTouchModeChangeListener(this.middleHandle);
	}
	@Override
	public boolean onCheckIsTextEditor(){
		if(isFocused && keyboardRequested){
			showKeyboard();
		}
		isFocused = false;
		keyboardRequested = false;
		return true;
	}
	/**
	 * Adds 36 items, ids 0 to 35, with shortcuts 0–9 and a–z, each titled with the app name
	 * string.
	 */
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
	/**
	 * Plain text input, starting with the selection at 0; the single connection is reused.
	 */
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs){
		outAttrs.inputType = InputType.TYPE_CLASS_TEXT;
		outAttrs.initialSelStart = 0;
		outAttrs.initialSelEnd = 0;
		if(this.inputConnection == null){
			this.inputConnection = new TextEditInputConnection(this);
		}
		return this.inputConnection;
	}
	/**
	 * Draws the current-line band at cursorY, then the rendered bitmap at the scroll position,
	 * then the cursor bar unless composingDirty hides it. Example: 1,250 ms after focusTime, 1250
	 * % 1000 = 250 < 500, so the bar shows; at 1,750 ms it does not.
	 */
	@Override
	protected void onDraw(Canvas paramCanvas){
		super.onDraw(paramCanvas);
		if(bitmap != null){
			int i = cursorY;
			int j = i + lineHeight;
			int k = paddingLeft + caretX;
	    	paramCanvas.drawRect(0.0F, i, scrollView.viewWidth, j, cursorLinePaint);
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
	/**
	 * Restarts the blink phase on every change, and schedules a tick on gaining focus.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int paramInt, Rect rect){
		super.onFocusChanged(focused, paramInt, rect);
		focusTime = SystemClock.uptimeMillis();
		if(focused){
			scheduleBlink();
		}
	}
	/**
	 * Handles a key. Modifier keys only change sticky state. Other keys first try a keyMap
	 * command, then cursor and editing keys, then typed characters, which are inserted with sticky
	 * and physical modifiers applied.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		boolean result = true;
		lastKeyWasModifier = false;
		boolean ctrl = KeyBindings.isCtrlPressed(event);
		boolean alt = event.isAltPressed();
		boolean fn = KeyBindings.isFunctionPressed(event);
		boolean sym = event.isSymPressed();
		boolean shift = event.isShiftPressed();
		boolean returned = false;
		// Any key clears caretDrag and isSmoothScroll.
		caretDrag = returned;

		isSmoothScroll = returned;
        if(KeyEvent.isModifierKey(keyCode)){
        	if(event.getRepeatCount() == 0){
        		lastKeyWasModifier = true;
        		//Alt and shift: the first press applies to the next key, the second locks, the third releases.
        		switch(keyCode){
        			case KeyEvent.KEYCODE_ALT_LEFT:
        			case KeyEvent.KEYCODE_ALT_RIGHT:{
	        			if(stickyAlt){
	            			if(!altLocked){
	            				altLocked = true;
	            			}
	            			else{
	            				altLocked = false;
	            				stickyAlt = false;
	            			}
	            		}
	            		else{
	            			stickyAlt = true;
	            		}
	        			break;
        			}
        			case KeyEvent.KEYCODE_SHIFT_LEFT:
        			case KeyEvent.KEYCODE_SHIFT_RIGHT:{
        				if(stickyShift){
	        				if(!shiftLocked){
	        					shiftLocked = true;
	        				}
	        				else{
	        					shiftLocked = false;
	        					stickyShift = false;
	        				}
        				}
        				else{
    						stickyShift = true;
        				}
        				break;
        			}
        			case KeyEvent.KEYCODE_SYM:{
        				stickySym = true;
        				break;
        			}
        		}
        		// Ctrl and Fn keys become sticky for the next key only.
        		if(keyCode == KeyBindings.KEYCODE_CTRL_LEFT || keyCode == KeyBindings.KEYCODE_CTRL_RIGHT){
        			stickyCtrl = true;
        		}
        		else if(keyCode == KeyBindings.KEYCODE_FUNCTION){
        			stickyFn = true;
        		}
        		this.notifyStateChanged();
        		return result;
        	}
        }
        else{
        	// Sticky modifiers are merged with the physical ones before the command lookup. A
        	// handled command consumes the one-shot states, but a locked alt (altLocked) or
        	// locked shift (shiftLocked) survives.
        	if(isFocusable && handleCommand(keyCode, ctrl || stickyCtrl, alt || stickyAlt, fn || stickyFn, sym || stickySym,
        			shift || stickyShift)){
        		stickyCtrl = false;
        		boolean changed = false;
        		if(stickyAlt && !altLocked){
        			stickyAlt = false;
        			changed = true;
        		}
        		stickyFn = false;
        		stickySym = false;
        		if(stickyShift && !shiftLocked){
        			stickyShift = false;
        			changed = true;
        		}
        		if(changed){
        			this.notifyStateChanged();
        		}
        		return result;
        	}
        	switch(keyCode){
        		case KeyEvent.KEYCODE_DPAD_UP:{
        			result = this.moveCursorUp(alt, shift, ctrl);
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
        			// lastCenterTapTime. It then ends any selection in progress and redraws the
        			// visible area.
        			if((SystemClock.uptimeMillis() - this.lastCenterTapTime) > 500L){
        				centerTapCount = 0;
        				lastCenterTapTime = 0L;
        				if(this.selecting){
        					this.selecting = false;
        					this.notifySelectionChanged();
        					this.renderVisibleLines();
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
        			// Enter while composing first commits the composing text, then inserts the
        			// break.
        			if(locked){
        				CharSequence text = this.composingText;
        				this.composingText.length();
        				setComposingText(text);
        			}
        			result = this.insertNewline();
        			return result;
        		}
        		case KeyEvent.KEYCODE_DEL:{
        			// Alt+Del deletes forward.
        			if(alt || stickyAlt){
        				if(!altLocked){
        					stickyAlt = false;
        					this.notifyStateChanged();
        				}
        				result = deleteForward();
        				return result;
        			}
        			result = this.deleteBackward();
        			return result;
        		}
        		case KeyEvent.KEYCODE_SEARCH:{
        			// Search is forwarded only when both searchKeyEnabled and searchKeyOpensSearch are set. If only
        			// searchKeyEnabled is set, the key is reported as unhandled. If searchKeyEnabled is not
        			// set, the key is reported as handled and nothing happens.
        			if(searchKeyEnabled){
        				if(searchKeyOpensSearch){
        					changeListener.onSearchRequested();
        					return result;
        				}
        				result = false;
        			}
        			return result;
        		}
        	}
        	if(keyCode == KeyBindings.KEYCODE_MOVE_HOME){
        		result = moveCursorHome(shift, false);
        		return result;
        	}
        	else if(keyCode == KeyBindings.KEYCODE_MOVE_END){
        		result = moveCursorEnd(shift, false);
        		return result;
        	}
        	else if(keyCode == KeyBindings.KEYCODE_FORWARD_DEL){
        		result = deleteForward();
        		return result;
        	}
        	else if(keyCode == KeyBindings.KEYCODE_PAGE_UP){
        		// Page Up and Page Down act like Home and End, reaching the ends of the text when
        		// Ctrl is held.
        		result = moveCursorHome(shift, ctrl);
        		return result;
        	}
        	else if(keyCode == KeyBindings.KEYCODE_PAGE_DOWN){
        		result = moveCursorEnd(shift, ctrl);
        		return result;
        	}
        	else{
            	lastKeyWasModifier = false;
        		int modifiers = 0;
            	if(stickyAlt || alt){
            		modifiers |= KeyEvent.META_ALT_ON;
            	}
            	if(stickyShift || shift){
            		modifiers |= KeyEvent.META_SHIFT_ON;
            	}
            	if(stickySym || sym){
            		modifiers |= KeyEvent.META_SYM_ON;
            	}
            	// The character for the key with the merged modifiers; 0 means none.
            	int u = event.getUnicodeChar(modifiers);
            	if(!altLocked){
            		stickyAlt = false;
            	}
            	if(!shiftLocked){
            		stickyShift = false;
            	}
            	stickyFn = false;
            	stickySym = false;
            	if(u != 0){
            		String s = new String(new char[]{(char)u});
            		if(s.equals("\t")){
            			this.notifyStateChanged();
            			result = insertTab(shift);
            			return result;
            		}
            		else{
            			blinkReset = true;
        				scheduleBlink();
        				hideHandles();
        				try{
        				if(this.hasSelection()){
        					replaceRange(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn, -1, -1, -1, -1, s, true, true);
        					notifySelectionChanged();
        				}
        				else{
        					insertAt(cursorLine, cursorColumn, -1, -1, -1, -1, s, false, true);
        				}
        				}catch(Throwable t){
        					Log.e("NeoFiler Free", ExceptionFormatter.format(t));
        				    blinkHandler.pause();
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
	/**
	 * Shortcut lookup uses only the sticky modifiers.
	 */
	@Override
	public boolean onKeyShortcut(int keyCode, KeyEvent event){
		return isFocusable && handleCommand(keyCode, stickyCtrl, stickyAlt, stickyFn, stickySym, stickyShift)
				|| super.onKeyShortcut(keyCode, event);
	}

	/**
	 * A modifier released after another key was pressed with it ends its one-shot state; released
	 * alone, it stays sticky for the next key. The centre key counts repeats within
	 * DOUBLE_TAP2_TIME: 2 selects the word, 3 the line, 4 clears the selection and starts again at
	 * 1.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		default:
			if ((keyCode == KeyBindings.HOLD_KEY || keyCode == KeyBindings.HOLD_KEY_ALT)) {
				stickyCtrl = false;
			}
			else if (keyCode == KeyBindings.CUSTOM_KEY) {
				customKeyHeld = false;
			}
			else if (KeyEvent.isModifierKey(keyCode)
					&& event.getRepeatCount() == 0) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_ALT_LEFT:
				case KeyEvent.KEYCODE_ALT_RIGHT:
					if (!altLocked && stickyAlt && !lastKeyWasModifier) {
						stickyAlt = false;
						notifyStateChanged();
					}
					break;
				case KeyEvent.KEYCODE_SHIFT_LEFT:
				case KeyEvent.KEYCODE_SHIFT_RIGHT:
					if (!shiftLocked && stickyShift && !lastKeyWasModifier) {
						stickyShift = false;
						notifyStateChanged();
					}
					break;
				case KeyEvent.KEYCODE_SYM:
					stickySym = false;
					break;
				}
			}
			break;
		
		case KeyEvent.KEYCODE_DPAD_CENTER:
			if (!longPressHandled) {
				hideHandles();
			}
			else {
				longPressHandled = false;
			}
			if (!locked) {
				long tapTime = SystemClock.uptimeMillis();
				if (tapTime - lastCenterTapTime <= DOUBLE_TAP2_TIME) {
					centerTapCount++;
					lastCenterTapTime = tapTime;
					switch (centerTapCount) {
					case 2: // Select word
					{
						if (currentLine.text.length() > 0) {
							int start = findWordBoundary(currentLine,
									cursorColumn, false);
							if (start == -1) {
								start = 0;
							}
							int end = findWordBoundary(currentLine,
									cursorColumn, true);
							if (end == -1) {
								selectTo(cursorLine, start, cursorLine,
										currentLine.text.length());
							}
							else {
								selectTo(cursorLine, start, cursorLine, end);
							}
							setSelectionActive(true);
							if (stickyShift) {
								stickyShift = false;
								notifyStateChanged();
							}
							notifySelectionChanged();
						}
					}
						break;
					case 3:
						selectLine(true);
						break;
					case 4:
					{
						hideHandles();
						centerTapCount = 1;
						selecting = false;
						renderVisibleLines();
						postInvalidate(0, scrollView.getScrollY(), bitmap
								.getWidth(), scrollView.getScrollY()
								+ bitmap.getHeight());
						if (selectionMode) {
							selectionMode = false;
							hideHandles();
						}
						if (stickyShift) {
							stickyShift = false;
							notifyStateChanged();
						}
						notifySelectionChanged();
					}
						break;
					}
				}
				else {
					// A slow press shows the keyboard and starts a new count; in selection mode
					// the timer is reset so the next press also starts fresh.
					showKeyboard();
					centerTapCount = 1;
					if (selectionMode) {
						lastCenterTapTime = 0;
					}
					else {
						lastCenterTapTime = tapTime;
					}
					break;
				}
			}
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Measures the view at the larger of content and view height. A full layout runs when there is
	 * no bitmap, when a relayout was asked for, or when the wrap width changed: every line is laid
	 * out to count rows for contentHeight, caches are dropped, and the view scrolls to the top.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			viewHeight = scrollView.viewHeight;
			viewWidth = scrollView.viewWidth;
			if (viewWidth == 0) {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			// 折り返し幅をスクロールビューから取得する
			wrapWidth = scrollView.viewWidth - paddingLeft - paddingRight;
			// Relayout happens when there is no bitmap yet, when relayoutRequested was set to request
			// it, or when the wrap width changed; laidOutWrapWidth holds the wrap width last laid
			// out.
			if ((bitmap == null) || relayoutRequested || (laidOutWrapWidth != wrapWidth)) {
				relayoutRequested = false;
				updateBitmap();
				laidOutWrapWidth = wrapWidth;
				int lineCount = lines.size();
				// スクロール範囲を再計算
				contentHeight = headerHeight + bottomPadding;
				int cpCount = 0;
				for (int i = 0; i < lineCount; i++) {
					TextLayoutData line = (TextLayoutData) lines.get(i);
					layoutLine(line, textPaint, wrapWidth, true,
							i == cursorLine && locked, false);
					cpCount += line.cursorPositions.length;
					line.widths = null;
					line.lines = null;
				}
				// With no lines, one row is still counted.
				if (lineCount == 0) {
					contentHeight += lineHeight;
				}
				else {
					contentHeight += lineHeight * cpCount;
				}
				initialLayout = true;
				scrollView.scrollTo(0, 0);
				caretX = 0;
				cursorY = headerHeight;
				scrollOffset = topLine = 0;
				topRow = bottomLine = bottomRow = lastScrollY = 0;
			}
			int maxHeight = Math.max(contentHeight, viewHeight);
			// Once the height is final (the content fits, or equals the measured height), the
			// cursor is placed and the listener is told the layout is ready.
			if (initialLayout) {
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
			else if (restorePending) {
				scrollTo(0, 0);
			}
			else {
				scrollToCursorPending = true;
			}
			setMeasuredDimension(viewWidth, maxHeight);
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.blinkHandler.pause();
			this.changeListener.onError(e);
		}
	}

	/**
	 * Runs before each frame. It lays out again when the scroll view height changed, finishes a
	 * pending restore, scrolls to the cursor when asked and the height has settled, renders after
	 * a scroll, or renders when resetView asked. Returning false drops this frame.
	 */
	@Override
	public boolean onPreDraw() {
		try {
			int scrollViewHeight = scrollView.getHeight();
			int scrollY = scrollView.getScrollY();
			// The scroll view was resized: lay out again before drawing
			if ((this.viewHeight > 0) && (scrollViewHeight > 0) && (this.viewHeight != scrollViewHeight)) {
				blinkReset = true;
				scheduleBlink();
				hideActiveHandles();
				requestLayout();
				return false;
			}
			if (restorePending) {
				restorePending = false;
				int targetY = this.restoredScrollY;
				if ((viewHeight > restoredViewHeight)
						&& ((targetY + viewHeight) > contentHeight)) {
					// Example: contentHeight 1000, viewHeight 300 and bottomPadding 20 give a
					// target of 680.
					targetY = contentHeight - viewHeight - bottomPadding;
				}
				scrollView.scrollTo(0, targetY);
				renderVisibleLines();
			}
			else if (scrollToCursorPending) {
				if (((contentHeight >= viewHeight) && (contentHeight == getHeight()))
						|| ((contentHeight < viewHeight) && (viewHeight == getHeight()))) {
					scrollToCursorPending = false;
					isSmoothScroll = true;
					blinkReset = true;
					scheduleBlink();
					hideActiveHandles();
					// A view shorter than one row plus the fading edge just scrolls to cursorY.
					if ((viewHeight < contentHeight) && (viewHeight < lineHeight + scrollView.getVerticalFadingEdgeLength())) {
						if (scrollView.getScrollY() != cursorY) {
							scrollView.scrollTo(0, cursorY);
						}
					}
					else {
						int[] offs = findLineOffset(currentLine, cursorColumn);
						if (scrollCursorIntoView(cursorLine, offs[0], cursorY, true)) {
							blinkReset = true;
							scheduleBlink();
							hideActiveHandles();
							updateVisibleLines();
							if (isSmoothScroll) {
								scrollToCursorPending = true;
							}
							renderVisibleLines();
						}
					}
				}
			}
			else if (lastScrollY != scrollY) {
				blinkReset = true;
				scheduleBlink();
				hideActiveHandles();
				updateVisibleLines();
				// During a smooth scroll the cursor is checked again on the next frame, and this
				// frame is dropped.
				if (isSmoothScroll) {
					scrollToCursorPending = true;
					renderVisibleLines();
					return false;
				}
				renderVisibleLines();
			}
			else if (cursorVisible) {
				renderVisibleLines();
			}
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.blinkHandler.pause();
			this.changeListener.onError(e);
		}
		return true;
	}

	/**
	 * After a size change, a pending first layout places the cursor; otherwise the cursor is
	 * scrolled into view when the content fits or reaches below the visible part.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		try {
			hideActiveHandles();
			if (!relayoutRequested) {
				if (initialLayout) {
					initialLayout = false;
					placeCursor(0, 0, cursorLine, cursorColumn);
					changeListener.onLayoutReady();
				}
				else if (!restorePending) {
					int scrollViewHeight = scrollView.getHeight();
					if ((contentHeight <= scrollViewHeight)
							|| (contentHeight >= (scrollViewHeight + scrollView.getScrollY()))) {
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
			this.blinkHandler.pause();
			this.changeListener.onError(e);
		}
	}

	/**
	 * Acts on touch-up. Taps while composing move the input-method cursor inside the composing
	 * text; taps during a text drag drop the text; multi-taps select the word or line, or clear; a
	 * single tap moves the cursor, or extends the selection with sticky shift.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		scrollToCursorPending = false;
		isSmoothScroll = false;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			longPressHandled = false;
			// Taps more than 500 ms apart start a new count.
			if (SystemClock.uptimeMillis() - this.lastTapTime > 500) {
				resetTaps();
			}
			if (locked || gestureLocked) {
				scrollView.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (longPressHandled) {
				longPressHandled = false;
				return true;
			}
			if (locked) {
				if ((composingText != null) && (composingText.length() > 0)) {
					int[] hitTarget = findLineAt(x, y);
					if ((hitTarget != null) && (cursorLine == hitTarget[0])
							&& (composingStart <= hitTarget[2])
							&& (composingEnd >= hitTarget[2])) {
						// The tapped index inside the composing text becomes the input-method
						// selection, one before the end when the tap is at or past the last
						// character.
						int updatedCursorPosition = hitTarget[2] - composingStart;
						inputConnection.inputMethodManager.updateSelection(this, -1, -1, 0,
								composingText.length());
						if (updatedCursorPosition < (composingText
								.length() - 1)) {
							inputConnection.inputMethodManager
									.updateSelection(
											this,
											updatedCursorPosition,
											updatedCursorPosition,
											0,
											composingText.length());
						}
						else {
							inputConnection.inputMethodManager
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
			if (!gestureLocked
					|| !((downX + TAP_THRESHHOLD) < x
							|| (downX - TAP_THRESHHOLD) > x
							|| (downY + TAP_THRESHHOLD) < y || (downY - TAP_THRESHHOLD) > y)) {
				if (caretDrag) {
					if (!dragPending) {
						dragPending = true;
						break;
					}
					// Second tap in drag mode: the selected text moves to the tapped position.
					String sel = copyText(selectionAnchorLine, selectionAnchorColumn,
							selectionEndLine, selectionEndColumn, true);
					caretDrag = false;
					hideHandles();
					int[] hitTarget = findLineAt(x, y);
					if (hitTarget != null) {
						moveText(selectionAnchorLine, selectionAnchorColumn,
								selectionEndLine, selectionEndColumn,
								hitTarget[0], hitTarget[2], -1, -1, sel, true,
								true);
						break;
					}
				}
				caretDrag = false;
				long tapTime = SystemClock.uptimeMillis();
				if (tapTime - lastTapTime <= DOUBLE_TAP2_TIME) {
					tapCount++;
					lastTapTime = tapTime;
					int[] hitTarget = findLineAt(x, y);
					if (hitTarget != null) {
						switch (tapCount) {
						// A double tap selects the word only when it lands in the same word the
						// first tap remembered.
						case 2:
							if (hitTarget[0] == tapWordLine) {
								int start = findWordBoundary(currentLine, hitTarget[2], false);
								if (start == -1) {
									start = 0;
								}
								int end = findWordBoundary(currentLine, hitTarget[2], true);
								if ((start == tapWordStart) && (end == tapWordEnd)) {
									if (start != end) {
										if (end == -1) {
											selectTo(tapWordLine, start,
													tapWordLine, hitTarget[2]);
										}
										else {
											selectTo(tapWordLine, start,
													tapWordLine, end);
										}
										stickyFn = true;
										setSelectionActive(true);
										if (stickyShift) {
											stickyShift = false;
											notifyStateChanged();
										}
										notifySelectionChanged();
									}
								}
								else {
									resetTaps();
								}
							}
							else {
								resetTaps();
							}
							break;
						case 3:
							if (hitTarget[0] == tapWordLine) {
								int start = findWordBoundary(currentLine, hitTarget[2], false);
								if (start == -1) {
									start = 0;
								}
								int end = findWordBoundary(currentLine, hitTarget[2], true);
								if ((start == tapWordStart) && (end == tapWordEnd)) {
									if (tapWordLine < (lines.size() - 1)) {
										selectTo(tapWordLine, 0, tapWordLine + 1, 0);
									}
									else {
										selectTo(tapWordLine, 0, tapWordLine,
												currentLine.text.length());
									}
									stickyFn = true;
									setSelectionActive(true);
								}
								else {
									resetTaps();
								}
							}
							else {
								resetTaps();
							}
							break;
						case 4:
							hideHandles();
							tapCount = 1;
							selecting = false;
							renderVisibleLines();
							postInvalidate(0, scrollView.getScrollY(), bitmap
									.getWidth(), scrollView.getScrollY()
									+ bitmap.getHeight());

							if (selectionMode) {
								selectionMode = false;
								notifyChanged();
								hideHandles();
							}
							if (stickyShift) {
								stickyShift = false;
								notifyStateChanged();
							}
							notifySelectionChanged();
							break;
						}
					}
				}
				else {
					if (dragPending) {
						dragPending = false;
						break;
					}
					resetTaps();
					// With sticky shift a tap extends the selection to the point; tapping the
					// anchor itself ends the selection there.
					if (stickyShift) {
						int[] hitTarget = findLineAt(x, y);
						if (hitTarget != null) {
							if (hasSelection()) {
								if ((selectionAnchorLine == hitTarget[0])
										&& (selectionAnchorColumn == hitTarget[2])) {
									selecting = false;
									if (cursorLine != hitTarget[0]) {
										cursorLine = hitTarget[0];
										currentLine = (TextLayoutData) lines.get(cursorLine);
									}
									cursorColumn = hitTarget[2];
									caretX = hitTarget[3];
									cursorY = hitTarget[4];
									caretDisplayColumn = hitTarget[5];

									renderVisibleLines();
									postInvalidate(0, scrollView.getScrollY(), bitmap
											.getWidth(), scrollView.getScrollY()
											+ bitmap.getHeight());
									notifyCursorMoved();
									notifySelectionChanged();
								}
								else {
									selectTo(selectionAnchorLine,
											selectionAnchorColumn,
											hitTarget[0],
											hitTarget[2]);
								}
							}
							else {
								selecting = true;
								selectTo(cursorLine, cursorColumn, hitTarget[0], hitTarget[2]);
							}
							break;
						}
					}
					lastTapTime = tapTime;
					tapCount = 1;
					// A plain tap shows the keyboard and moves the cursor through onTouchDrag.
					showKeyboard();
					if (!selectionMode
							|| (selectionMode && stickyFn)) {
						hideHandles();
					}
					onTouchDrag(x, y);
					if (!(!selectionMode || (selectionMode && stickyFn))) {
						lastTapTime = 0;
					}
					renderVisibleLines();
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

	/**
	 * Pauses the blink when the window loses focus, and resumes it and restarts its phase on
	 * return.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (hasWindowFocus) {
			if (this.blinkHandler != null) {
				this.blinkHandler.resume();
				if (isFocused()) {
					focusTime = SystemClock.uptimeMillis();
					scheduleBlink();
				}
			}
			if (isOverwrite) {
				showKeyboard();
				isOverwrite = false;
			}
		}
		else if (this.blinkHandler != null) {
			this.blinkHandler.pause();
		}
	}

	/**
	 * Modified when the history position differs from the saved one, or when an edit was made
	 * after undoing past the save.
	 */
	protected final boolean isModified() {
		return forceModified || (savedHistoryIndex != historyIndex);
	}

	@Override
	public boolean showContextMenu() {
		return false;
	}

	
	/**
	 * On a selection: in selection mode a long press starts dragging the selected text, otherwise
	 * it enters selection mode. Without a selection it selects the word at the cursor and enters
	 * selection mode. longPressHandled makes the following up event be ignored.
	 */
	@Override
	public boolean performLongClick() {
		if (hasSelection()) {
			if (!caretDrag) {
				if (selectionMode) {
					selectionMode = false;
					if (!stickyFn) {
						notifyChanged();
					}
					stickyFn = false;
					hideHandles();
					caretDrag = true;
					dragPending = false;
					onTouchDrag(caretX + paddingLeft, cursorY);
				}
				else {
					hideHandles();
					if (longPressSelects) {
						stickyFn = true;
						setSelectionActive(true);
					}
				}
			}
			else {
				caretDrag = false;
				hideHandles();
				if (longPressSelects) {
					stickyFn = true;
					setSelectionActive(true);
				}
			}
			longPressHandled = true;
			return true;
		}
		else if (!locked) {
			if (longPressSelects) {
				int i = findWordBoundary(currentLine, cursorColumn, false);
				if (i == -1)
					i = 0;
				int j = findWordBoundary(currentLine, cursorColumn, true);

				if (i != j) {
					if (j == -1)
						selectTo(cursorLine, i, cursorLine,
								cursorColumn);
					else
						selectTo(cursorLine, i, cursorLine, j);
				}

				if (selectionMode) {
					selectionMode = false;
					if (!stickyFn) {
						notifyChanged();
					}
				}
				stickyFn = true;
				setSelectionActive(true);
				if (stickyShift) {
					stickyShift = false;
					notifyStateChanged();
				}

				notifySelectionChanged();
			}
			longPressHandled = true;
			return true;
		}
		else {
			return super.performLongClick();
		}
	}

	// Moves the selected text to the cursor position
	protected final void moveSelectionToCursor() {
		String sel = copyText(selectionAnchorLine, selectionAnchorColumn,
				selectionEndLine, selectionEndColumn, true);
		caretDrag = false;
		hideHandles();
		if (!moveText(selectionAnchorLine, selectionAnchorColumn, selectionEndLine,
				selectionEndColumn, cursorLine, cursorColumn, -1, -1,
				sel, true, true)) {
			// If moveText declined because the cursor lies inside the selection, the cursor goes
			// to the selection end instead.
			if (cursorLine != selectionEndLine) {
				cursorLine = selectionEndLine;
				currentLine = (TextLayoutData) lines.get(cursorLine);
			}
			cursorColumn = selectionEndColumn;
			int[] offset = findLineOffset(currentLine, cursorColumn);
			int[] pos = measureLineSegment(currentLine,
					offset[0], offset[1]);
			caretX = pos[0];
			caretDisplayColumn = pos[1];
			lastColumn = cursorColumn;
			lastX = caretX;
			cursorY = (rowDistance(topLine, topRow, cursorLine, offset[0]) * lineHeight)
					+ (scrollView.getScrollY() + scrollOffset);

			if (scrollView.getScrollY() < headerHeight) {
				cursorY += (headerHeight - scrollView.getScrollY());
			}
			scrollCursorIntoView(cursorLine, 0, cursorY, true);
		}
	}

	/**
	 * Copies the selection to the clipboard and deletes it as one recorded deletion.
	 */
	public final void cut() {
		try {
			blinkReset = true;
			scheduleBlink();
			hideHandles();
			caretDrag = false;
			if (hasSelection()) {
				String selectedText = getSelectedText(true);
				if ((selectedText != null) && (selectedText.length() != 0)) {
					clipboard.setText(selectedText);
					deleteRange(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn, -1, -1, -1, -1, true, true, true, false);
					notifySelectionChanged();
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
			this.blinkHandler.pause();
			this.changeListener.onError(e);
		}
	}

	public final void copy() {
		try {
			blinkReset = true;
			scheduleBlink();
			hideHandles();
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
			this.blinkHandler.pause();
			this.changeListener.onError(e);
		}
	}

	/**
	 * Pastes clipboard text over the selection, or at the cursor, as one recorded edit.
	 */
	public final void paste() {
		try {
			blinkReset = true;
			scheduleBlink();
			hideHandles();
			caretDrag = false;
			CharSequence content = clipboard.getText();
			if (content != null) {
				if (hasSelection()) {
					replaceRange(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn, -1, -1, -1, -1, content
							.toString(), true, true);
					notifySelectionChanged();
				}
				else {
					insertAt(cursorLine, cursorColumn, -1, -1, -1, -1, content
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
			this.blinkHandler.pause();
			this.changeListener.onError(e);
		}
	}

	protected final void hideSelection() {
		if (selecting) {
			selecting = false;
			renderVisibleLines();
			postInvalidate(0, scrollView.getScrollY(), bitmap.getWidth(), scrollView
					.getScrollY()
					+ bitmap.getHeight());
		}
	}

	/**
	 * Selects the word around the cursor. At the line end it selects from the word start to the
	 * cursor.
	 */
	public final void selectWord() {
		int start = findWordBoundary(currentLine, cursorColumn, false);
		if (start == -1)
			start = 0;
		int end = findWordBoundary(currentLine, cursorColumn, true);
		if (start != end) {
			if (end == -1)
				selectTo(cursorLine, start, cursorLine, cursorColumn);
			else
				selectTo(cursorLine, start, cursorLine, end);
			if (stickyShift) {
				stickyShift = false;
				notifyStateChanged();
			}
			notifySelectionChanged();
		}
	}

	/**
	 * Ordered selection {startLine, startColumn, endLine, endColumn}, or the cursor twice when
	 * there is no selection.
	 */
	public final int[] getSelectionBounds() {
		try {
			if (!hasSelection()) {
				return new int[] { cursorLine, cursorColumn, cursorLine,
						cursorColumn };
			}
			else {
				switch (comparePositions(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn)) {
				case -1:
					return new int[] { selectionAnchorLine, selectionAnchorColumn,
							selectionEndLine, selectionEndColumn };
				case 1:
					return new int[] { selectionEndLine, selectionEndColumn,
							selectionAnchorLine, selectionAnchorColumn };
				default:
				case 0:
					return new int[] { selectionAnchorLine, selectionAnchorColumn,
							selectionEndLine, selectionEndColumn };
				}
			}
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.blinkHandler.pause();
			this.changeListener.onError(e);
			return null;
		}
	}

	/**
	 * {length, line count, start line, start column, end line, end column}; each break counts as
	 * lineSeparator's length. Example: "ab" then "cd", from (0,1) to (1,1) with "\r\n": 1 + 2 + 1
	 * = 4 over 2 lines.
	 */
	protected final int[] getSelectionInfo() {
		if (!hasSelection()) {
			return new int[] { 0, 0, -1, -1, -1, -1 };
		}
		else {
			int startLine;
			int startColumn;
			int endLine;
			int endColumn;
			int length;
			// どちらが選択範囲の始まりか判断
			switch (comparePositions(this.selectionAnchorLine, this.selectionAnchorColumn, this.selectionEndLine, this.selectionEndColumn)) {
			case -1: // 範囲選択
				startLine = this.selectionAnchorLine;
				startColumn = this.selectionAnchorColumn;
				endLine = this.selectionEndLine;
				endColumn = this.selectionEndColumn;
				break;
			default: // 逆選択
				startLine = this.selectionEndLine;
				startColumn = this.selectionEndColumn;
				endLine = this.selectionAnchorLine;
				endColumn = this.selectionAnchorColumn;
				break;
			}
			if (startLine == endLine) {
				return new int[] { endColumn - startColumn, 1, startLine,
						startColumn, endLine, endColumn };
			}
			else {
				length = (((TextLayoutData) lines.get(startLine)).text.length() - startColumn);
				int lineCount = 1;
				for (int i = startLine + 1; i < endLine; i++) {
					length += lineSeparator.length()
							+ ((TextLayoutData) lines.get(i)).text.length();
					lineCount++;
				}
				length += lineSeparator.length() + endColumn;
				return new int[] { length, lineCount + 1, startLine,
						startColumn, endLine, endColumn };
			}
		}
	}

	/**
	 * Selects from the start of the text to the end of the last line. cursorY moves by the rows to
	 * the last row, so it must be current.
	 */
	public final void selectAll() {
		try {
			hideHandles();
			this.selecting = true;
			this.selectionAnchorLine = this.selectionAnchorColumn = 0;
			this.anchorX = this.anchorY = 0;
			this.caretDrag = false;
			int last = this.lines.size() - 1;
			TextLayoutData line = (TextLayoutData) this.lines.get(last);
			int[] off = findLineOffset(currentLine, this.cursorColumn);
			this.cursorY += (rowDistance(this.cursorLine, off[0], last,
					line.cursorPositions.length - 1) * this.lineHeight);
			if (this.cursorLine != last) {
				this.cursorLine = last;
				this.currentLine = line;
			}
			this.cursorColumn = this.currentLine.text.length();
			this.selectionEndLine = this.cursorLine;
			this.selectionEndColumn = this.cursorColumn;
			off = findLineOffset(currentLine, this.cursorColumn);
			this.lastColumn = this.cursorColumn;
			this.lastX = this.caretX;
			int[] pos = measureLineSegment(currentLine, off[0], off[1]);
			this.caretDisplayColumn = this.caretX = pos[0];
			this.lastX = this.caretX;
			// caretDisplayColumn is set twice; only pos[1] remains.
			this.caretDisplayColumn = pos[1];
			scrollCursorIntoView(this.cursorLine, off[0], this.cursorY, true);
			notifySelectionChanged();
			scheduleBlink();
		}
		catch (Throwable e) {
			Log.e(TAG,
					ExceptionFormatter.format(e));
			this.blinkHandler.pause();
			this.changeListener.onError(e);
		}
	}

	/**
	 * Undoes the record at historyIndex and steps back: insertions are deleted, deletions inserted
	 * again, replacements swapped back and moves reversed, each restoring the cursor and selection
	 * from before the edit.
	 */
	public final void undo() {
		if (!locked) {
			try {
				blinkReset = true;
				scheduleBlink();
				hideHandles();
				caretDrag = false;
				// historyIndex is the index of the next record to undo; -1 means nothing is left.
				if (historyIndex >= 0) {
					EditRecord er = history.loadCommand(editId, historyIndex,
							commandRecord);
					historyIndex--;
					if (er == null) {
						return;
					}
					switch (er.commandKind) {
					case 0:
						deleteRange(er.resultStartLineNo, er.resultStartLineCharIndex, er.resultCursorLineNo, er.resultCursorLineCharIndex, er.startLineNo, er.startLineCharIndex, er.cursorLineNo, er.cursorLineCharIndex, er.textSelected, false, true, true);
						break;
					case 1:
						insertAt(er.resultCursorLineNo, er.resultCursorLineCharIndex, er.startLineNo, er.startLineCharIndex, er.cursorLineNo, er.cursorLineCharIndex, er.baseText, er.textSelected, false);
						break;
					case 2:
						replaceRange(er.resultStartLineNo, er.resultStartLineCharIndex, er.resultCursorLineNo, er.resultCursorLineCharIndex, er.startLineNo, er.startLineCharIndex, er.cursorLineNo, er.cursorLineCharIndex, er.baseText, er.textSelected, false);
						break;
					case 3:
						moveText(er.resultStartLineNo, er.resultStartLineCharIndex, er.resultCursorLineNo, er.resultCursorLineCharIndex, er.startLineNo, er.startLineCharIndex, er.cursorLineNo, er.cursorLineCharIndex, er.baseText, er.textSelected, false);
						break;
					}
					int historySize = countCommands((Context) null);
					changeListener.onHistoryChanged(historySize, historyIndex);
					notifySelectionChanged();
				}
				if (selectionMode) {
					selectionMode = false;
					notifyChanged();
				}
			}
			catch (Throwable e) {
				Log.e(TAG,
						ExceptionFormatter.format(e));
				this.blinkHandler.pause();
				this.changeListener.onError(e);
			}
		}
	}

    // Colour of selected text
    protected final void setSelectedTextColor(long c) {
        selectedTextColor = c;
        selectedTextPaint.setARGB((int) ((c >> 24) & 0xFF), (int) ((c >> 16) & 0xFF), (int) ((c >> 8) & 0xFF),
                (int) ((c >> 0) & 0xFF));
    }

    /**
     * The long is cast to the int colour the view background takes.
     */
    protected final void setEditorBackgroundColor(long c) {
        backgroundColor = c;
        setBackgroundColor((int) c);
    }

    protected final void setSelectedBackgroundColor(long c) {
        selectionColor = c;
    }

    /**
     * drawLine reads the new value for the "<" mark at once; the break bitmap keeps its colour
     * until createLineBreakBitmap runs.
     */
    protected final void setLineBreakColor(long c) {
        lineBreakColor = c;
    }

    protected final void setFontPath(String path) {
        fontPath = path;
    }

    /**
     * Existing rows keep their layout until the next relayout.
     */
    protected final void setTabIndentSize(int size) {
        tabWidth = size;
    }

    protected final void setMarginLeft(int margin) {
        paddingLeft = margin;
    }

    // The marks drawn for line breaks and full-width spaces follow the font size
    protected void updateLineMetrics() {
        createLineBreakBitmap();
        createIdeographicSpaceBitmap();
    }

    protected void updateLayout() {
        invalidateLayout();
    }

    // Replaces the whole text, split into lines, and lays it out; returns the line and column after it
    public final int[] setTextContent(String content) {
        int[] end = resetText(content);
        invalidateLayout();
        return end;
    }

    // Replaces the whole text without the layout request, so that a loader thread can fill the
    // view; the layout follows on the UI thread
    protected final int[] resetText(String content) {
        clearLines();
        currentLine = new TextLayoutData();
        lines.add(currentLine);
        cursorLine = 0;
        cursorColumn = 0;
        selecting = false;
        // The loaded text's line separator is detected; contentHeight is left for the relayout to
        // compute.
        return insertText(0, 0, content, true, false);
    }

    // The selected text, or "" without a selection
    public final String getSelectedText(boolean includeWrapped) {
        if (!hasSelection()) {
            return "";
        }
        return copyText(selectionAnchorLine, selectionAnchorColumn, selectionEndLine, selectionEndColumn, includeWrapped);
    }

    // Selects the cursor's line with its line break
    protected final void selectLine(boolean selectionActive) {
        if (cursorLine < lines.size() - 1) {
            selectTo(cursorLine, 0, cursorLine + 1, 0);
        } else {
            selectTo(cursorLine, 0, cursorLine, currentLine.text.length());
        }
        if (selectionActive) {
            setSelectionActive(true);
        }
        if (stickyShift) {
            stickyShift = false;
            notifyStateChanged();
        }
        notifySelectionChanged();
    }

    // Moves the cursor to a touched point; the result tells whether it moved, null means that
    // the point hit no text
    protected final boolean[] moveDragPoint(int x, int y) {
        int[] hit = findLineAt(x, y);
        if (hit == null) {
            return null;
        }
        boolean moved = hit[0] != cursorLine || hit[2] != cursorColumn;
        if (cursorLine != hit[0]) {
            cursorLine = hit[0];
            currentLine = (TextLayoutData) lines.get(cursorLine);
        }
        cursorColumn = hit[2];
        caretX = hit[3];
        cursorY = hit[4];
        caretDisplayColumn = hit[5];
        lastColumn = cursorColumn;
        lastX = caretX;
        return new boolean[] {moved};
    }

    // Starts a selection at the cursor when one is asked for, else drops it, as
    // moveCursorHome does
    private void prepareCursorMove(boolean select) {
        blinkReset = true;
        scheduleBlink();
        hideHandles();
        caretDrag = false;
        if (!select && !stickyShift && !selectionMode) {
            selecting = false;
            return;
        }
        if (!selecting) {
            selectionAnchorLine = cursorLine;
            selectionAnchorColumn = cursorColumn;
            selectionEndLine = cursorLine;
            selectionEndColumn = cursorColumn;
            anchorX = caretX;
            anchorY = cursorY;
            selecting = true;
        }
        if (!altLocked) {
            stickyAlt = false;
        }
        if (!shiftLocked) {
            stickyShift = false;
        }
        stickySym = false;
        stickyFn = false;
        stickyCtrl = false;
        notifyStateChanged();
    }

    // After a move of the cursor to x and width on the given row
    private void finishCursorMove(int row, int x, int width) {
        caretX = x;
        caretDisplayColumn = width;
        if (selecting) {
            selectionEndLine = cursorLine;
            selectionEndColumn = cursorColumn;
        }
        scrollCursorIntoView(cursorLine, row, cursorY, true);
        notifyCursorMoved();
    }

    // The cursor goes to the end of its wrapped row, with Ctrl to the end of the text
    public final boolean moveCursorEnd(boolean select, boolean ctrlHeld) {
        boolean toEnd = ctrlHeld || stickyCtrl;
        prepareCursorMove(select);
        if (!toEnd) {
            int[] r = findLineOffset(currentLine, cursorColumn);
            int end = rowBounds(currentLine, r[0])[1];
            // A wrapped row ends before its last character, so that the cursor stays on it
            if (r[0] < currentLine.cursorPositions.length - 1) {
                end--;
            }
            cursorColumn = end;
            int[] size = measureLineSegment(currentLine, r[0], end - currentLine.cursorPositions[r[0]]);
            lastColumn = cursorColumn;
            lastX = size[0];
            finishCursorMove(r[0], size[0], size[1]);
        } else {
            int last = lines.size() - 1;
            placeCursor(cursorLine, cursorColumn, last, ((TextLayoutData) lines.get(last)).text.length());
        }
        notifySelectionChanged();
        return true;
    }

    // Down one row; Alt goes to the end of the text and Ctrl scrolls, as in moveCursorUp
    public final boolean moveCursorDown(boolean alt, boolean select, boolean ctrlHeld) {
        if (alt || stickyAlt) {
            return moveCursorEnd(select, true);
        }
        if (ctrlHeld || stickyCtrl) {
            scrollView.scrollTo(0, Math.min(scrollView.getScrollY() + lineHeight, Math.max(0, contentHeight - viewHeight)));
            return true;
        }
        prepareCursorMove(select);
        int[] r = findLineOffset(currentLine, cursorColumn);
        int[] result = movePosition(cursorLine, r[0], 1);
        if (result != null) {
            // On the last row nothing moves, but the view scrolls to the cursor.
            if (result[2] != 0) {
                scrollCursorIntoView(cursorLine, r[0], cursorY, true);
            } else {
                int[] hit = hitTestX((TextLayoutData) lines.get(result[0]), result[1], lastColumn, lastX);
                if (hit != null) {
                    cursorLine = result[0];
                    currentLine = (TextLayoutData) lines.get(cursorLine);
                    cursorColumn = hit[0];
                    // cursorY moves one row down.
                    cursorY += lineHeight;
                    finishCursorMove(result[1], hit[1], hit[2]);
                }
            }
        }
        notifySelectionChanged();
        return true;
    }

    // One character back; Alt goes to the start of the row and Ctrl to the start of the text
    public final boolean moveCursorLeft(boolean alt, boolean select, boolean ctrlHeld) {
        if (alt || stickyAlt || ctrlHeld || stickyCtrl) {
            return moveCursorHome(select, ctrlHeld || stickyCtrl);
        }
        return moveCursorBy(-1, select);
    }

    // One character on; Alt goes to the end of the row and Ctrl to the end of the text
    public final boolean moveCursorRight(boolean alt, boolean select, boolean ctrlHeld) {
        if (alt || stickyAlt || ctrlHeld || stickyCtrl) {
            return moveCursorEnd(select, ctrlHeld || stickyCtrl);
        }
        return moveCursorBy(1, select);
    }

    // Moves the cursor by one character, over line breaks
    private boolean moveCursorBy(int correction, boolean select) {
        prepareCursorMove(select);
        int[] p = findPosition(cursorLine, cursorColumn, correction);
        // p[7] is not 0 at the start and at the end of the text
        if (p != null && p[7] == 0) {
            if (cursorLine != p[0]) {
                cursorLine = p[0];
                currentLine = (TextLayoutData) lines.get(cursorLine);
            }
            cursorColumn = p[1];
            cursorY += p[2] * lineHeight;
            lastColumn = cursorColumn;
            lastX = p[3];
            finishCursorMove(p[5], p[3], p[4]);
        }
        notifySelectionChanged();
        return true;
    }

    /*** 選択確定の結果を受け取るReceiver。 */
    static class CommitSelectionReceiver extends ResultReceiver {
        /*** TextEditViewを参照する。 */
        final TextEditView view;

        /*** コンストラクタ。
         * @param aView テキストビュー */
        CommitSelectionReceiver(final TextEditView aView) {
            // Results are delivered on the view's handler; this receiver ignores them.
            super(aView.getHandler());
            this.view = aView;
        }

        /*** 何もしない。
         * @see android.os.ResultReceiver#onReceiveResult(int, android.os.Bundle) */
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
        }
    }
}
