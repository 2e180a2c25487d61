/*
 * Moves the saver's current directory one level up and reloads the list, doing nothing when
 * already at rootDir. At the external storage root, the navigation history is cleared. Below that
 * root, or on any other path with a parent, the most recent history entry naming the new directory
 * is removed, and its iconNo is passed to loadDirectory. A path with no parent instead steps down
 * toward sdCardDir.
 */
package com.veltebex.android.neofilerfree;

import android.view.View;

import java.io.File;

/**
 * 親ディレクトリへ移動するクリックリスナ。
 *
 */
final class ParentDirClickListener implements View.OnClickListener {
    
    /** アクティビティ */
    final SaverActivity activity;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     */
    ParentDirClickListener(final SaverActivity activity) {
        this.activity = activity;
    }

    /**
     * カレントがルートであれば何もしない。
     * カレントが外部ストレージのルートであれば、履歴をクリアして、親へ移動する。
     * カレントが外部ストレージのどこかの階層か、親を持つときは、履歴に親が存在するかを確認して、
     * あればその履歴を取り出してその位置で親へ移動する。
     * 親を持たないときは、外部ストレージへ向かう一つ下の階層へ移動する。
     */
    public final void onClick(final View v) {
        if (activity.currentDir.getAbsolutePath().equals(SaverActivity.rootDir.getAbsolutePath())) {
            return;
        }
        String sdcardPath = SaverActivity.sdCardDir.getAbsolutePath();
        String path = activity.currentDir.getAbsolutePath();
        File file = null;
        int numToBeRemoved = 0;
        String toBeMoved = "";
        if (path.equals(sdcardPath)) {
            //ナビゲーション・リストクリア
            activity.navHistory.clear();
            
            //外部ストレージのルートにいる
            activity.currentDir = activity.currentDir.getParentFile();
        } else if (path.startsWith(sdcardPath)) {
            toBeMoved = activity.currentDir.getParent();
            // Scans from newest to oldest and removes only the most recent matching entry; with no
            // match, numToBeRemoved stays 0. For example, with sdCardDir "/sd" and current
            // "/sd/a/b", toBeMoved is "/sd/a".
            for (int i = activity.navHistory.size() - 1; i >= 0; i--) {
                NavigationEntry item = activity.navHistory.get(i);
                if (item.name.equals(toBeMoved)) {
                    activity.navHistory.remove(i);
                    numToBeRemoved = item.iconNo;
                    break;
                }
            }
            activity.currentDir = activity.currentDir.getParentFile();
        } else {
            file = activity.currentDir.getParentFile();
            if (file != null) {
                toBeMoved = file.getAbsolutePath();
                for (int i = activity.navHistory.size() - 1; i >= 0; i--) {
                    NavigationEntry item = activity.navHistory.get(i);
                    if (item.name.equals(toBeMoved)) {
                        activity.navHistory.remove(i);
                        numToBeRemoved = item.iconNo;
                        break;
                    }
                }
                activity.currentDir = file;
            } else {
                //SDカードへ向かう一つ下の階層に移動
                File parent = SaverActivity.sdCardDir;
                File ancestor = SaverActivity.sdCardDir.getParentFile();
                while (!ancestor.getAbsolutePath().equals(path)) {
                    File next = ancestor.getParentFile();
                    parent = ancestor;
                    ancestor = next;
                }
                activity.currentDir = parent;
            }
        }

        activity.loadDirectory(activity.currentDir, null, false, activity.fileAdapter,
                numToBeRemoved, null);
    }
}
