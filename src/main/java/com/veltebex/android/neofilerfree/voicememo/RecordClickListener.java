/*
 * Toggles recording from the microphone into the activity's audio file, with the activity's
 * mediaRecorder field telling whether recording is on. A tap with no recorder configures, prepares
 * and starts one and disables playback. A tap with a recorder stops, releases and clears it and
 * re-enables playback. On failure, a dialog that cannot be cancelled appears, and its OK handler
 * disposes of the half-set-up recorder.
 */
package com.veltebex.android.neofilerfree.voicememo;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.media.MediaRecorder;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarImageButton;

final class RecordClickListener implements View.OnClickListener {
	final VoiceMemoActivity activity;
	private final NaviBarImageButton nbib_play;
	private final NaviBarImageButton nbib_rec;
	private final Resources resources;
	
	RecordClickListener(	VoiceMemoActivity activity,
							NaviBarImageButton nbib_play,
							NaviBarImageButton nbib_rec,
							Resources resources){
		this.activity=activity;
		this.nbib_play=nbib_play;
		this.nbib_rec=nbib_rec;
		this.resources=resources;
	}
	public final void onClick(View v) {
		if (activity.mediaRecorder==null){
			try{
				activity.mediaRecorder=new MediaRecorder();
				// MediaRecorder requires the source before the output format, and the format
				// before the encoder and output file, all before prepare. Other orders throw
				// IllegalStateException.
				activity.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				activity.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
				activity.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
				activity.mediaRecorder.setOutputFile(activity.audioFile.toString());
				activity.mediaRecorder.prepare();
				activity.mediaRecorder.start();
				nbib_play.setEnabled(false);
				//ここをいじることでボタンの表示を変える
				nbib_rec.setImage(resources.getDrawable(R.drawable.ic_bt_voice_stop));
			}catch(Throwable e){
				AlertDialog dlg = new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.voicememo_rec_failed_error)
				.setPositiveButton(R.string.dialog_ok,new RecordErrorDialogListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
				dlg.setCancelable(false);
				dlg.show();
			}
		}else{
			try{
				activity.mediaRecorder.stop();
			}catch(Throwable e){
				//すでに終わっているはず
			}
			// Stop can throw when almost no audio was captured. Release still runs, and the field
			// is cleared so the next tap starts over.
			activity.mediaRecorder.release();
			activity.mediaRecorder=null;
			nbib_play.setEnabled(true);
			//ここをいじることでボタンの表示を変える
			nbib_rec.setImage(resources.getDrawable(R.drawable.ic_bt_voice_rec));
		}
	}
}
