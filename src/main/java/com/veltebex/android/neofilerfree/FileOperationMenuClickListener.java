/*
 * Turns a tap in the short file operation menu, by position 0 to 6, into an action on the
 * activity's selectedFile. Move and copy put the file's bare name in selectedNames and start
 * DirectoryChooserActivity for a result under REQUEST_MOVE_DEST or REQUEST_COPY_DEST. Other
 * positions show an action dialog by id or start the shortcut activity. This menu has no open,
 * send or extract entries, and other positions are ignored.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * ファイル選択メニューのClickリスナー
 */
final class FileOperationMenuClickListener implements
        DialogInterface.OnClickListener {

	final AbstractFileListActivity activity;
	FileOperationMenuClickListener(AbstractFileListActivity activity) {
		this.activity = activity;
	}
    @Override
    public final void onClick(DialogInterface di, int which) {
        // The menu is closed before the action, and any error from closing is swallowed.
        try {
            di.dismiss();
        } catch (Throwable t) {
            // 何もしない
        }
        switch (which) {
        case 0:
            // "移動"
            {
                // Position 0 sets selectedNames to a one-element array of the bare name, e.g.
                // {"docs"} for /sdcard/docs, before the chooser starts.
                final String[] targetNames = new String[1];
                targetNames[0] = activity.selectedFile.getName();
                activity.selectedNames = targetNames;

                final Intent intent = new Intent(activity.getApplication(),
                        DirectoryChooserActivity.class);
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath",
                        activity.currentDir.getAbsolutePath());
                intent.putExtra(
                        "com.veltebex.android.neofilerfree.DirChooserFileName",
                        activity.selectedFile
                                .getAbsolutePath());
                intent.putExtra(
                        "com.veltebex.android.neofilerfree.DirChooserTitle",
                        activity.getText(
                                R.string.move_dialog_title).toString());
                intent.putExtra(
                        "com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle",
                        activity.getText(
                                R.string.dialog_cancel_navibutton).toString());
                intent.putExtra(
                        "com.veltebex.android.neofilerfree.DirChooserRightButtonTitle",
                        activity.getText(
                                R.string.move_dialog_ok).toString());
                // The chosen folder returns to the activity under REQUEST_MOVE_DEST.
                activity.startActivityForResult(intent, activity.REQUEST_MOVE_DEST);
            }
            break;
        case 1:
            // "コピー"
            {
                // Copy fills selectedNames and the chooser extras just like move, with a copy
                // title, a copy button label and REQUEST_COPY_DEST.
                final String[] targetNames = new String[1];
                targetNames[0] = activity.selectedFile.getName();
                activity.selectedNames = targetNames;

                final Intent intent = new Intent(activity.getApplication(),
                        DirectoryChooserActivity.class);
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath",
                        activity.currentDir
                                .getAbsolutePath());
                intent.putExtra(
                        "com.veltebex.android.neofilerfree.DirChooserFileName",
                        activity.selectedFile
                                .getAbsolutePath());
                intent.putExtra(
                        "com.veltebex.android.neofilerfree.DirChooserTitle",
                        activity.getText(
                                R.string.copy_dialog_title).toString());
                intent.putExtra(
                        "com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle",
                        activity.getText(
                                R.string.dialog_cancel_navibutton).toString());
                intent.putExtra(
                        "com.veltebex.android.neofilerfree.DirChooserRightButtonTitle",
                        activity.getText(
                                R.string.copy_dialog_ok).toString());
                activity.startActivityForResult(intent, activity.REQUEST_COPY_DEST);
            }
            break;
        // Position 2 seeds candidateName with the current name, then shows DIALOG_RENAME.
        case 2:
            // "リネーム"
            activity.candidateName = activity.selectedFile.getName();
            activity.showActionDialog(activity.DIALOG_RENAME);
            break;
        // Position 3 stores the single name in selectedNames, then shows the dialog with id
        // DIALOG_DELETE_CONFIRM.
        case 3:
            // "圧縮"
            {
                // 圧縮対象を保存
                final String[] targetNames = new String[1];
                targetNames[0] = activity.selectedFile.getName();
                activity.selectedNames = targetNames;

                // 圧縮ファイル名を入力してもらう
                activity.showActionDialog(activity.DIALOG_DELETE_CONFIRM);
            }
            break;
        // Position 4 shows the dialog with id DIALOG_BOOKMARK_INPUT.
        case 4:
            // "プロパティー"
            activity.showActionDialog(activity.DIALOG_BOOKMARK_INPUT);
            break;
        case 5:
            // "ホームにショートカット作成"
            {
                final Intent intent = new Intent(activity.getApplication(),
                        ShortcutCreateActivity.class);
                intent.setData(Uri.parse("file://"
                        + activity.selectedFile.getAbsolutePath()));

                // ショートカットアイコン決定
                int iconNo = 0;
                // The icon number is fixed at 0 here rather than taken from getFileKind as in the
                // other menus.
                intent.putExtra("com.veltebex.android.neofilerfree.ShortcutIconNo", iconNo);
                // 決定されたアイコンでショートカットファイル作成
                activity.startActivity(intent);
            }
            break;
        // Position 6 shows the dialog with id DIALOG_PROPERTIES.
        case 6:
        	activity.showActionDialog(activity.DIALOG_PROPERTIES);
            break;
        default:
            break;
        }
    }
}
