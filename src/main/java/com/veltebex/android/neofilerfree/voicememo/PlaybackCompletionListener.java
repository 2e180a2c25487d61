/*
 * Called by the player when the audio reaches its end, and does the same teardown as a stop tap in
 * PlayClickListener. It stops and releases the activity's player, clears the field, re-enables
 * recording and restores the play image. Clearing the field is what makes the next play tap start
 * a new player instead of taking the stop branch.
 */
package com.veltebex.android.neofilerfree.voicememo;

import android.content.res.Resources;
import android.media.MediaPlayer;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarImageButton;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	final PlayClickListener playListener;
	private final NaviBarImageButton nbib_play;
	private final NaviBarImageButton nbib_rec;
	private final Resources resources;
	
	PlaybackCompletionListener(	PlayClickListener playListener,
								NaviBarImageButton nbib_play,
								NaviBarImageButton nbib_rec,
								Resources resources){
		this.playListener=playListener;
		this.nbib_play=nbib_play;
		this.nbib_rec=nbib_rec;
		this.resources=resources;
	}
	public final void onCompletion(MediaPlayer mp) {
		if (playListener.activity.mediaPlayer!=null){
			try{
				playListener.activity.mediaPlayer.stop();
			}catch(Throwable e){
				//すでに終わっているはず
			}
			playListener.activity.mediaPlayer.release();
			playListener.activity.mediaPlayer=null;
		}
		nbib_rec.setEnabled(true);
		//ここをいじることでボタンの表示を変える
		nbib_play.setImage(resources.getDrawable(R.drawable.ic_bt_voice_play));
		nbib_play.postInvalidate();
	}
}
