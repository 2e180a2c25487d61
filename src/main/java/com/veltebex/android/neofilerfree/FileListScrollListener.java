package com.veltebex.android.neofilerfree;

import android.widget.AbsListView;

/**
 * ファイルリストをスクロールさせたらサムネイルの再表示をやりなおさせる
 *
 */
final class FileListScrollListener implements AbsListView.OnScrollListener {
    
    /** アクティビティ */
    final MultipleFileChooserActivity activity;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    FileListScrollListener(final MultipleFileChooserActivity activity) {
        this.activity = activity;
    }

    /**
     * 表示位置が変わったら停止中にする
     */
    public final void onScroll(final AbsListView view,
            final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        // Every scroll event marks thumbnails stopped and cancels the previous refresh. Only the
        // newest ThumbnailLoader stays live.
        activity.thumbnailsStoppedFlag = true;
        if (activity.thumbnailTask != null) {
            activity.thumbnailTask.cancelled = true;
        }
        //サムネイル復帰開始
        activity.thumbnailTask = new ThumbnailLoader(activity);
        // Each scroll event starts a new thread. The earlier task is only flagged as cancelled,
        // not joined.
        new Thread(activity.thumbnailTask).start();
    }

    /**
     * Scroll state changes are ignored. Only onScroll drives the thumbnail refresh.
     */
    public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
        //何もしない
    }
}
