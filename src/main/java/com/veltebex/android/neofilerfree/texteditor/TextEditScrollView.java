/*
 * A ScrollView that records its own size in viewWidth and viewHeight and keeps a reference to the
 * edit view registered with it. The size is taken from the measure-spec sizes on each onMeasure
 * and overwritten with the final size in onSizeChanged. Until the first measure the width is 480
 * and the height 0. The remaining overrides only call the ScrollView behavior.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/*** テキストエディタスクロールビュー。 */
public class TextEditScrollView extends ScrollView {

    /*** このスクロールビューにある編集ビュー。 */
    private TextEditView editView;

    /*** 横幅。 */
    protected int viewWidth = 480;

    /*** 高さ。 */
    protected int viewHeight = 0;

    /*** テキストエディタスクロールビューのコンストラクタ。 */
    public TextEditScrollView(final Context context) {
        super(context);
    }

    /*** テキストエディタスクロールビューのコンストラクタ。 */
    public TextEditScrollView(
        final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /*** テキストエディタスクロールビューのコンストラクタ。 */
    public TextEditScrollView(
        final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /*** 自身に属する編集ビューを登録する。
     * @param theEditView 編集ビュー */
    public final void setEditView(final TextEditView theEditView) {
        // Only stores the reference; the edit view is not added as a child here.
        this.editView = theEditView;
    }

    /*** @see android.view.ViewGroup#computeScroll() */
    @Override
    public void computeScroll() {
        super.computeScroll();
    }

    /*** @see android.widget.FrameLayout#onLayout(boolean, int, int, int, int) */
    @Override
    protected void onLayout(
        final boolean changed, final int l, final int t, final int r,
        final int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /*** @see android.widget.FrameLayout#onMeasure(int, int) */
    @Override
    protected void onMeasure(final int wSpec, final int hSpec) {
        // メジャー関数への引数を取得する。
        int width = View.MeasureSpec.getSize(wSpec);
        int height = View.MeasureSpec.getSize(hSpec);

        // 内部で管理しているサイズを更新する。
        this.viewWidth = width;
        // The spec size is recorded whatever the mode. For AT_MOST it is a limit and for
        // UNSPECIFIED it may be 0, not the final size; onSizeChanged later overwrites it with the
        // real size.
        this.viewHeight = height;

        // super.onMeasure must still run, because the framework throws if a measure pass ends
        // without setMeasuredDimension.
        super.onMeasure(wSpec, hSpec);
    }

    /*** @see android.view.View#onScrollChanged(int, int, int, int) */
    @Override
    protected void onScrollChanged(
        final int left, final int top, final int oldLeft, final int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
    }

    /*** @see android.view.View#onSizeChanged(int, int, int, int) */
    @Override
    protected void onSizeChanged(
        final int width, final int height, final int oldWidth,
        final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Example: rotating from 480x800 to 800x480 sets viewWidth to 800 and viewHeight to 480
        // here.
        this.viewWidth = width;
        this.viewHeight = height;
    }
}
