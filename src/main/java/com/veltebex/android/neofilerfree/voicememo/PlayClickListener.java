/*
 * Toggles playback of the activity's audio file, with the activity's mediaPlayer field telling
 * whether playback is on. A tap with no player builds, prepares and starts one and disables
 * recording. A tap with a player stops, releases and clears it and re-enables recording. The
 * completion and error-dialog listeners it creates undo the same state through the activity.
 */
package com.veltebex.android.neofilerfree.voicememo;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.view.View;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarImageButton;

final class PlayClickListener implements View.OnClickListener {
	final VoiceMemoActivity activity;
	private final NaviBarImageButton nbib_play;
	private final NaviBarImageButton nbib_rec;
	private final Resources resources;
	
	/**
	 * Takes the record button before the play button, the reverse of RecordClickListener's
	 * argument order.
	 */
	PlayClickListener(	VoiceMemoActivity activity,
						NaviBarImageButton nbib_rec,
						NaviBarImageButton nbib_play,
						Resources resources){
		this.activity=activity;
		this.nbib_play=nbib_play;
		this.nbib_rec=nbib_rec;
		this.resources=resources;
	}
	public final void onClick(View v) {
		if (activity.mediaPlayer==null){
			try{
				activity.mediaPlayer=new MediaPlayer();
				activity.mediaPlayer.setDataSource(activity.audioFile.getAbsolutePath());
				activity.mediaPlayer.setOnCompletionListener(
						new PlaybackCompletionListener(this, nbib_play, nbib_rec, resources));
				activity.mediaPlayer.prepare();
				activity.mediaPlayer.start();
				nbib_rec.setEnabled(false);
				//ここをいじることでボタンの表示を変える
				nbib_play.setImage(resources.getDrawable(R.drawable.ic_bt_voice_stop));
			}catch(Throwable e){
				// The player is already stored in the activity when setDataSource or prepare
				// throws, so this dialog's OK handler is what stops, releases and clears it.
				AlertDialog dlg = new AlertDialog.Builder(activity)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.voicememo_play_failed_error)
				.setPositiveButton(R.string.dialog_ok,
						new PlayErrorDialogListener(this, nbib_play, nbib_rec, resources))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
				dlg.setCancelable(false);
				dlg.show();
			}
		}else{
			try{
				activity.mediaPlayer.stop();
			}catch(Throwable e){
				//すでに終わっているはず
			}
			// Release runs even when stop threw, and clearing the field lets the next tap build a
			// fresh player.
			activity.mediaPlayer.release();
			activity.mediaPlayer=null;
			nbib_rec.setEnabled(true);
			//ここをいじることでボタンの表示を変える
			nbib_play.setImage(resources.getDrawable(R.drawable.ic_bt_voice_play));
			nbib_play.postInvalidate();
		}
	}
}
