/*
 * Runnable that copies the content handed to the saver activity into the target file, reading from
 * a content URI or a plain file depending on isContentUri. On success it sets RESULT_OK and
 * finishes the activity. On failure it logs the exception and posts a Message whose Bundle carries
 * an "ErrorMessage" string to the activity's errorHandler. Either way, the outer finally dismisses
 * the processing dialog and sets taskCancelled on the activity.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * ファイル保存処理。
 *
 */
final class FileCopyTask implements Runnable {
    
    /** アクティビティ */
    final SaverActivity activity;
    
    /** 対象ファイル */
    private final File target;
    
    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param target 対象ファイル
     */
    FileCopyTask(final SaverActivity activity, final File target) {
        this.activity = activity;
        this.target = target;
    }

    /**
     * ファイルを保存する。
     */
    public final void run() {
        FileOutputStream out = null;
        //新しいファイルへコピー
        try {
            // The buffer holds 102400 bytes (100 KiB); a single read may fill less than that.
            final byte[] buff = new byte[102400];
            InputStream in = null;
            try {
                if (activity.isContentUri) {
                    in = activity.getContentResolver().openInputStream(Uri.parse(activity.sentUri));
                } else {
                    in = new FileInputStream(activity.sentFile);
                }
                out = new FileOutputStream(target);
                int rcnt = 0;
                // Only the rcnt bytes actually read are written, and the loop stops when read
                // returns -1 at end of stream; a read of 0 bytes writes nothing and continues.
                while ((rcnt = in.read(buff)) >= 0) {
                    out.write(buff, 0, rcnt);
                }
                out.flush();
                // flush pushes buffered bytes into the stream, and getFD().sync() forces them to
                // the storage device before success is reported.
                out.getFD().sync();
            } finally {
                // Close failures are swallowed so they cannot replace the copy's outcome, and each
                // stream is closed even if closing the other fails.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable t2) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (Throwable t3) {
                    }
                }
            }
            
            //成功のリザルトをセット
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        } catch (SecurityException e) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(e));
            //ファイル保存失敗ダイアログを表示
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("ErrorMessage",
                    activity.getText(R.string.save_file_failure_error_for_security).toString());
            msg.setData(data);
            // The error dialog is shown through errorHandler because run executes off the UI
            // thread.
            activity.errorHandler.sendMessage(msg);
        } catch (Throwable e) {
            Log.e("NeoFiler Free", ExceptionFormatter.format(e));
            //ファイル保存失敗ダイアログを表示
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("ErrorMessage",
                    activity.getText(R.string.save_file_failure_error).toString());
            msg.setData(data);
            activity.errorHandler.sendMessage(msg);
        } finally {
            activity.dismissProcessingDialog();
            activity.taskCancelled = true;
        }
    }
}
