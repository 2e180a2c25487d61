/*
 * Handles OK on the playback error dialog. It stops and releases whatever player PlayClickListener
 * left in the activity, then clears the field. It then restores the idle buttons, with recording
 * enabled and the play image shown. The player can be non-null here because PlayClickListener
 * stores it before setDataSource and prepare, either of which can throw.
 */
package com.veltebex.android.neofilerfree.voicememo;

import android.content.DialogInterface;
import android.content.res.Resources;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarImageButton;

final class PlayErrorDialogListener implements
		DialogInterface.OnClickListener {
	final PlayClickListener playListener;
	private final NaviBarImageButton nbib_play;
	private final NaviBarImageButton nbib_rec;
	private final Resources resources;
	
	PlayErrorDialogListener(PlayClickListener playListener,
							NaviBarImageButton nbib_play,
							NaviBarImageButton nbib_rec,
							Resources resources){
		this.playListener=playListener;
		this.nbib_play=nbib_play;
		this.nbib_rec=nbib_rec;
		this.resources=resources;
	}
	public final void onClick(DialogInterface dialog, int which) {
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
