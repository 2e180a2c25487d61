/*
 * Handles OK on the recording error dialog by stopping, releasing and clearing any recorder
 * RecordClickListener stored before failing. The buttons are left alone because the failing path
 * changes them only after start succeeds.
 */
package com.veltebex.android.neofilerfree.voicememo;

import android.content.DialogInterface;

final class RecordErrorDialogListener implements
		DialogInterface.OnClickListener {
	final RecordClickListener recordListener;
	RecordErrorDialogListener(RecordClickListener recordListener){
		this.recordListener=recordListener;
	}
	public final void onClick(DialogInterface dialog, int which) {
		if (recordListener.activity.mediaRecorder!=null){
			try{
				recordListener.activity.mediaRecorder.stop();
			}catch(Throwable e){
				//すでに終わっているはず
			}
			recordListener.activity.mediaRecorder.release();
			recordListener.activity.mediaRecorder=null;
		}
	}
}
