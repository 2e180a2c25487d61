/*
 * Turns a tap in a file's context menu, by position 0 to 9, into an action on the activity's
 * selectedFile. This menu has no extract entry, so its positions run one lower than in the archive
 * menu. Move and copy store the bare name in selectedNames and start DirectoryChooserActivity for
 * a result under REQUEST_MOVE_DEST or REQUEST_COPY_DEST. Other positions open or share the file,
 * create a home shortcut, or show an action dialog by id. Positions outside 0 to 9 do nothing.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * ファイルのコンテキストメニューClickリスナー
 */
final class FileContextMenuClickListener implements
        DialogInterface.OnClickListener {

	final AbstractFileListActivity activity;
	FileContextMenuClickListener(AbstractFileListActivity activity) {
		this.activity = activity;
	}
    @Override
    public final void onClick(DialogInterface di, int which) {
        // The menu is dismissed first; any error from dismissing is ignored so the action still
        // runs.
        try {
            di.dismiss();
        } catch (Throwable t) {
            // 何もしない
        }
        switch (which) {
        case 0:
            // "開く"
            activity.openFile(activity.selectedFile);
            break;
        case 1:
            // "送信"
            AbstractFileListActivity.openFileWithChooser(activity, activity.selectedFile);
            break;
        case 2:
            // "移動"
            {
                // The bare name, e.g. {"b.jpg"} for /sdcard/b.jpg, replaces selectedNames before
                // the chooser starts, so the activity can use it when the chooser returns.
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
                // The target folder comes back to the activity with request code
                // REQUEST_MOVE_DEST.
                activity.startActivityForResult(intent, activity.REQUEST_MOVE_DEST);
            }
            break;
        case 3:
            // "コピー"
            {
                // Copy fills selectedNames and the chooser extras just like move; only the title,
                // the right-button label and the request code differ.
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
        // The old name is seeded into candidateName before the DIALOG_RENAME dialog opens.
        case 4:
            // "リネーム"
            activity.candidateName = activity.selectedFile.getName();
            activity.showActionDialog(activity.DIALOG_RENAME);
            break;
        // Position 5 stores the single name, then shows the dialog with id DIALOG_DELETE_CONFIRM;
        // the name must be stored first.
        case 5:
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
        // Position 6 shows the dialog with id DIALOG_ENCRYPT_PASSWORD.
        case 6:
            // "編集"
        	activity.showActionDialog(activity.DIALOG_ENCRYPT_PASSWORD);
            break;
        // Position 7 shows the dialog with id DIALOG_BOOKMARK_INPUT.
        case 7:
            // "プロパティー"
        	activity.showActionDialog(activity.DIALOG_BOOKMARK_INPUT);
            break;
        case 8:
            // "ホームにショートカット作成"
            {
                final Intent intent = new Intent(activity.getApplication(),
                        ShortcutCreateActivity.class);
                intent.setData(Uri.parse("file://"
                        + activity.selectedFile.getAbsolutePath()));

                // ショートカットアイコン決定
                int iconNo = activity.getFileKind(activity.selectedFile);
                intent.putExtra("com.veltebex.android.neofilerfree.ShortcutIconNo", iconNo);
                // 決定されたアイコンでショートカットファイル作成
                activity.startActivity(intent);
            }
            break;
        // Position 9 shows the dialog with id DIALOG_PROPERTIES.
        case 9:
        	activity.showActionDialog(activity.DIALOG_PROPERTIES);
            break;
        default:
            break;
        }
    }
}
