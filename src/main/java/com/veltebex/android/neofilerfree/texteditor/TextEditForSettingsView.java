/*
 * A display-only form of the text editor view. It clears focus, click and long-click on itself and
 * on its scroll view, refuses input connections and context menus, and swallows touches and every
 * key except Back. It also skips the parent's layout update. Its drawing bitmap is sized to the
 * whole display rather than to the content, and blinkReset is set both after construction and
 * after every draw. The top and bottom margins are set through package methods that write the
 * parent's headerHeight and bottomPadding fields.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.veltebex.android.util.ExceptionFormatter;

/*** TextEditView拡張クラス。 */
public class TextEditForSettingsView extends TextEditView {

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#TextEditView(android.content.Context, android.util.AttributeSet) */
    public TextEditForSettingsView(
            final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // blinkReset is set here and again after every onDraw, so it is true whenever the parent
        // next reads it.
        this.blinkReset = true;
        // All four flags are cleared, so the view neither takes focus nor reacts to taps or long
        // presses.
        setFocusableInTouchMode(false);
        setClickable(false);
        setFocusable(false);
        setLongClickable(false);
    }

    /*** スクロールビューへの設定を行う。 
     * @param theScrollView スクロールビュー */
    @Override
    protected final void attachScrollView(final TextEditScrollView theScrollView) {
        // The parent's setup runs first; then the scroll view's flags are cleared, so the
        // container cannot take focus or clicks either.
        super.attachScrollView(theScrollView);

        theScrollView.setFocusableInTouchMode(false);
        theScrollView.setClickable(false);
        theScrollView.setFocusable(false);
        theScrollView.setLongClickable(false);
    }

    /*** 上余白を設定する。 */
    final void setMarginTop(final int margin) {
        // Writes the parent's headerHeight directly; no relayout or redraw is requested here.
        this.headerHeight = margin;
    }

    /*** 下余白を設定する。 */
    final void setMarginBottom(final int margin) {
        // Writes the parent's bottomPadding directly; no relayout or redraw is requested here.
        this.bottomPadding = margin;
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#onCheckIsTextEditor() */
    @Override
    public boolean onCheckIsTextEditor() {
        // Returning false tells the input method framework that this view is not a text editor, so
        // no soft keyboard is offered for it.
        return false;
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#onCreateContextMenu(android.view.ContextMenu) */
    @Override
    protected void onCreateContextMenu(final ContextMenu menu) {
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#onCreateInputConnection(android.view.inputmethod.EditorInfo) */
    @Override
    public InputConnection onCreateInputConnection(final EditorInfo outAttrs) {
        // A null connection means no input method can send text to this view.
        return null;
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#onDraw(android.graphics.Canvas) */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        this.blinkReset = true;
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#onKeyDown(int, android.view.KeyEvent) */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result = false;

        // Back returns false so the activity still receives it; every other key is reported as
        // consumed and nothing else happens.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 戻るキー入力:親に処理させる。
                result = false;
                break;
            default:
                result = true;
        }

        return result;
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#onKeyMultiple(int, int, android.view.KeyEvent) */
    @Override
    public boolean onKeyMultiple(
            final int keyCode, final int repeatCount, final KeyEvent event) {
        // Repeated key events are all reported as consumed and ignored.
        return true;
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#onKeyShortcut(int, android.view.KeyEvent) */
    @Override
    public boolean onKeyShortcut(final int keyCode, final KeyEvent event) {
        // Shortcut keys are reported as consumed so that no menu shortcut fires through this view.
        return true;
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#onKeyUp(int, android.view.KeyEvent) */
    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Key releases are reported as consumed, matching onKeyDown for every key, including Back.
        return true;
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#onSizeChanged(int, int, int, int) */
    @Override
    protected void onSizeChanged(
            final int w, final int h, final int oldW, final int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // A width of 0 means the view is not laid out yet, so the listener is only told once the
        // view has a real width.
        if (this.getWidth() != 0) {
            this.changeListener.onLayoutChanged();
        }
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#onTouchEvent(android.view.MotionEvent) */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // 処理しない。
        return true;
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#updateLayout() */
    @Override
    protected final void updateLayout() {
        // 処理しない。
    }

    /*** @see com.veltebex.android.neofilerfree.texteditor.TextEditView#updateBitmap() */
    @Override
    protected final void updateBitmap() {

        // The bitmap matches the full display, not the view. At 480x800 with ARGB_4444's 2 bytes
        // per pixel it takes 768000 bytes. Any failure, including running out of memory, is caught
        // as Throwable, logged, the blink handler paused and reported to the change listener.
        try {
            // 画面サイズを取得する。
            DisplayMetrics metrics = this.getResources().getDisplayMetrics();
    
            // The old bitmap is recycled before the new one is allocated, so both are never held
            // at once; the canvas is cleared too, so the branch below then always creates a new
            // Canvas.
            if (this.bitmap != null) {
                this.bitmap.recycle();
                this.bitmap = null;
                this.canvas = null;
            }
    
            // ビットマップを生成する。
            this.bitmap = Bitmap.createBitmap(
                    metrics.widthPixels, metrics.heightPixels,
                    Bitmap.Config.ARGB_4444);
    
            // Canvasを生成または再設定する。
            if (this.canvas == null) {
                this.canvas = new Canvas(bitmap);
            } else {
                // Reached only when there was no earlier bitmap but a canvas already existed.
                this.canvas.setBitmap(bitmap);
            }
        } catch (Throwable ex) {
            // 初期化でエラーが出た場合。
            Log.e("NeoFiler Free", ExceptionFormatter.format(ex));
            this.blinkHandler.pause();
            this.changeListener.onError(ex);
        }
    }
}
