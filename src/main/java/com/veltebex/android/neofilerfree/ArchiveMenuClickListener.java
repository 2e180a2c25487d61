/*
 * Turns a tap in the archive item menu, by position 0 to 10, into an action on the activity's
 * selectedFile. Extract, move and copy start DirectoryChooserActivity for a result, with extras
 * naming the start directory (currentDir), the file path, a title and two button labels. The
 * chosen folder comes back to the activity's onActivityResult under REQUEST_EXTRACT_DEST,
 * REQUEST_MOVE_DEST or REQUEST_COPY_DEST. Other positions open or share the file, start the
 * shortcut activity, or show an action dialog by id. selectedFile and currentDir must be set
 * before this menu can be tapped, and any other position does nothing.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 圧縮メニューのClickリスナー
 */
final class ArchiveMenuClickListener implements
        DialogInterface.OnClickListener {

	final AbstractFileListActivity activity;
	ArchiveMenuClickListener(AbstractFileListActivity activity) {
		this.activity = activity;
	}
    @Override
    public final void onClick(DialogInterface di, int which) {
        // The menu is dismissed first, and any error from dismissing is swallowed so the chosen
        // action still runs.
        try {
            di.dismiss();
        } catch (Throwable t) {
            // 何もしない
        }
        switch (which) {
        case 0:
            // "解凍"
            {
                // Position 0 picks a folder to extract into: the chooser opens at currentDir and
                // gets the archive's absolute path as DirChooserFileName.
                final Intent intent = new Intent(activity.getApplication(),
                        DirectoryChooserActivity.class);
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath",
                        activity.currentDir.getAbsolutePath());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserFileName",
                        activity.selectedFile.getAbsolutePath());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserTitle",
                        activity.getText(R.string.uncompress_dialog_title)
                                .toString());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle",
                        activity.getText(R.string.dialog_cancel_navibutton).toString());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserRightButtonTitle",
                        activity.getText(R.string.uncompress_dialog_ok)
                                .toString());
                // getFileExtension may return null, so null is checked before the exact,
                // case-sensitive match; for a.zip the layout extra is 1, and for other files no
                // layout extra is put.
                String ext = FileUtils.getFileExtension(activity.selectedFile);
                // zipファイルの場合はレイアウト番号1を指定する
                if (ext != null && ext.equals("zip")) {
                    intent.putExtra("com.veltebex.android.neofilerfree.DirChooserLayoutNo",
                            1);
                }

                activity.startActivityForResult(intent, activity.REQUEST_EXTRACT_DEST);

            }
            break;
        case 1:
            // "開く"
            activity.openFile(activity.selectedFile);
            break;
        case 2:
            // "送信"
            AbstractFileListActivity.openFileWithChooser(activity, activity.selectedFile);
            break;
        case 3:
            // "移動"
            {
                // Position 3 replaces selectedNames with a one-element array of the bare name,
                // e.g. {"a.txt"} for /sdcard/a.txt, so the activity can read it when the chooser
                // returns.
                final String[] targetNames = new String[1];
                targetNames[0] = activity.selectedFile.getName();
                activity.selectedNames = targetNames;

                final Intent intent = new Intent(activity.getApplication(),
                        DirectoryChooserActivity.class);
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath",
                        activity.currentDir.getAbsolutePath());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserFileName",
                        activity.selectedFile.getAbsolutePath());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserTitle",
                        activity.getText(R.string.move_dialog_title)
                                .toString());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle",
                        activity.getText(R.string.dialog_cancel_navibutton)
                                .toString());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserRightButtonTitle",
                        activity.getText(R.string.move_dialog_ok).toString());
                activity.startActivityForResult(intent, activity.REQUEST_MOVE_DEST);
            }
            break;
        case 4:
            // "コピー"
            {
                // Position 4 stores the name in the same way as move, but its result comes back
                // under REQUEST_COPY_DEST.
                final String[] targetNames = new String[1];
                targetNames[0] = activity.selectedFile.getName();
                activity.selectedNames = targetNames;

                final Intent intent = new Intent(activity.getApplication(),
                        DirectoryChooserActivity.class);
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserDirPath",
                        activity.currentDir.getAbsolutePath());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserFileName",
                        activity.selectedFile.getAbsolutePath());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserTitle",
                        activity.getText(R.string.copy_dialog_title)
                                .toString());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserLeftButtonTitle",
                        activity.getText(R.string.dialog_cancel_navibutton)
                                .toString());
                intent.putExtra("com.veltebex.android.neofilerfree.DirChooserRightButtonTitle",
                        activity.getText(R.string.copy_dialog_ok).toString());
                activity.startActivityForResult(intent, activity.REQUEST_COPY_DEST);
            }
            break;
        case 5:
            // "リネーム"
            activity.candidateName = activity.selectedFile.getName();
            // The current name goes into candidateName before the DIALOG_RENAME dialog is shown.
            activity.showActionDialog(activity.DIALOG_RENAME);
            break;
        // Position 6 stores the single name in selectedNames, then shows the dialog with id
        // DIALOG_DELETE_CONFIRM; the name must be stored first.
        case 6:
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
        // Position 7 shows the dialog with id DIALOG_ENCRYPT_PASSWORD and stores nothing first.
        case 7:
            // "編集"
            activity.showActionDialog(activity.DIALOG_ENCRYPT_PASSWORD);
            break;
        // Position 8 shows the dialog with id DIALOG_BOOKMARK_INPUT.
        case 8:
            // "プロパティー"
            activity.showActionDialog(activity.DIALOG_BOOKMARK_INPUT);
            break;
        case 9:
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
        // Position 10 shows the dialog with id DIALOG_PROPERTIES.
        case 10:
        	activity.showActionDialog(activity.DIALOG_PROPERTIES);
            break;
        default:
            break;
        }
    }
}
