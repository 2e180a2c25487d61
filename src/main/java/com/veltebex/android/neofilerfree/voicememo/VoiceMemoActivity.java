/*
 * Hosts a screen that records to and plays back one file named by the launching intent's data URI,
 * with an ad banner at the bottom. onCreate checks two permissions, picks the ad size from the
 * screen size and starts the ad load. It also wires the record and play buttons to listeners that
 * share the mediaRecorder and mediaPlayer fields. Ad callbacks hand their result to
 * AdVisibilityHandler as a message. onStop and onDestroy stop and release any active recorder or
 * player, and onStop also resets the buttons.
 */
package com.veltebex.android.neofilerfree.voicememo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdRequest.ErrorCode;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;
import com.veltebex.android.ui.NaviBarImageButton;
import com.veltebex.android.ui.a.AView;

import java.io.File;

public class VoiceMemoActivity extends Activity implements AdListener{
	/**
	 * Stays null when a permission check ends onCreate early, and is cleared again in onDestroy.
	 */
	AdView adView;
	/**
	 * Starts as the AView's portrait height and becomes 90 when the leaderboard size is picked.
	 */
	private int adHeight;
	/**
	 * Set once an ad arrives and never cleared, so a later failed load does not hide an ad already
	 * shown.
	 */
	boolean adLoaded=false;
	/**
	 * Created with the activity, so it is bound to the looper of the thread that constructs the
	 * activity, and ad results reach the views through its queue.
	 */
	private Handler adHandler=new AdVisibilityHandler(this);
	/**
	 * Non-null while playback runs, or after a failed start until the error dialog's OK clears it.
	 */
	MediaPlayer mediaPlayer;
	
	/**
	 * Set from the intent URI's path in onCreate. It stays null when no URI is given, and the
	 * buttons then get no listeners.
	 */
	File audioFile=null;
	/**
	 * Non-null while recording runs, or after a failed start until the error dialog's OK clears
	 * it.
	 */
	MediaRecorder mediaRecorder=null;
	
	/**
	 * The dialog cannot be cancelled with back, so its OK, which closes the screen, is the only
	 * way out.
	 */
	private void showPermissionErrorDialog(){
		AlertDialog dlg = new AlertDialog.Builder(this)
			.setTitle(R.string.error_dialog_title)
			.setMessage(R.string.unjust_permission_error)
			.setPositiveButton(R.string.dialog_ok,new PermissionErrorDialogListener(this))
			.setIcon(android.R.drawable.ic_dialog_alert)
			.create();
		dlg.setCancelable(false);
		dlg.show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_memo);
		PackageManager pkgmgr=getApplicationContext().getPackageManager();
        // Either missing permission stops setup here, leaving adView null and the buttons unwired,
        // which is why later methods check adView for null.
        if(pkgmgr.checkPermission("android.permission.INTERNET",
        						  this.getPackageName())!=
        		PackageManager.PERMISSION_GRANTED){
			showPermissionErrorDialog();
			return;
        }
        if(pkgmgr.checkPermission("android.permission.ACCESS_NETWORK_STATE",
				  				  this.getPackageName())!=
				PackageManager.PERMISSION_GRANTED){
			showPermissionErrorDialog();
			return;
        }
		
        AView aview=(AView)findViewById(R.id.aview2);
		adHeight=aview.getPortraitHeight();
        LinearLayout layout = (LinearLayout)findViewById(R.id.a_bottom_linearlayout);
        
        // w and h are the screen sides as they would be in portrait; when not in portrait they are
        // swapped. For example, a landscape reading of 1280x800 gives w=800 and h=1280.
        DisplayMetrics dispm=getResources().getDisplayMetrics();
        Configuration conf = getResources().getConfiguration();
        int w=dispm.widthPixels;
        int h=dispm.heightPixels;
        if(conf.orientation != Configuration.ORIENTATION_PORTRAIT){
        	w=dispm.heightPixels;
            h=dispm.widthPixels;
        }
        // The leaderboard needs both screen sides to be at least 728 dp in pixels, so at density
        // 2.0 the threshold is 1456 and a 1600x2560 screen qualifies. Otherwise the 468 dp banner
        // test runs, giving 936 px at density 2.0.
        final float MINIMUM_LEADERBOARD_DP_WIDTH = 728;
        int minBorderWidth=Math.round(MINIMUM_LEADERBOARD_DP_WIDTH*dispm.density);
        // 0 falls through to the default small banner, 2 picks the IAB banner and 3 the
        // leaderboard.
        int adType = 0;//LEADERBOARD;BANNER;others
        if(dispm.widthPixels>=minBorderWidth && dispm.heightPixels>=minBorderWidth){
            adType = 3;
            adHeight = 90;
            aview.layoutForWidth(dispm.widthPixels, w, h);
        }else{
            aview.positionAds(w, h);
            final float MINIMUM_BANNER_DP_WIDTH = 468;
            minBorderWidth=Math.round(MINIMUM_BANNER_DP_WIDTH*dispm.density);
            if(dispm.widthPixels>=minBorderWidth && dispm.heightPixels>=minBorderWidth){
                adType = 2;
            }
        }

        switch(adType){
	        case 2://BANNER
	    		adView = new AdView(this, AdSize.IAB_BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	        	break;
	        case 3://LEADERBOARD
	        	adView = new AdView(this, AdSize.IAB_LEADERBOARD, "YOUR_ADMOB_PUBLISHER_ID");
	        	break;
	        default:
	    		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
	        	break;
        }
		// BOTTOM and LEFT are separate bit flags, so adding them gives the same value as OR-ing
		// them.
		adView.setGravity(Gravity.BOTTOM+Gravity.LEFT);
        layout.addView(adView);
		// The listener is set before loadAd so the result callbacks reach this activity.
		adView.setAdListener(this);
		adView.loadAd(new AdRequest());

		Intent intent=getIntent();
		Uri uri=intent.getData();
		// Without a data URI, a dialog that cannot be cancelled closes the screen, and the buttons
		// are never given listeners.
		if(uri!=null){
			audioFile=new File(uri.getPath());
			Resources resources=getResources();
			//navi bar------------------------
			TextView navibar_text=(TextView)findViewById(R.id.navibar_text);
			navibar_text.setText(audioFile.getName());
			NaviBarButton nbb_finish=(NaviBarButton)findViewById(R.id.navibar_left_button);
			nbb_finish.setOnClickListener(new FinishOnClickListener(this));
			NaviBarImageButton nbib_rec=(NaviBarImageButton)findViewById(R.id.rec_button);
			NaviBarImageButton nbib_play=(NaviBarImageButton)findViewById(R.id.play_button);
			OnClickListener onClkRec = new RecordClickListener(this,nbib_play,nbib_rec,resources); 
			OnClickListener onClkPlay = new PlayClickListener(this,nbib_rec,nbib_play,resources);
			nbib_rec.setOnClickListener(onClkRec);
			nbib_play.setOnClickListener(onClkPlay);
			// Play starts disabled; the record listener's stop branch, or onStop ending a
			// recording, is what enables it.
			nbib_play.setEnabled(false);
			
		}else{
			AlertDialog dlg = new AlertDialog.Builder(this)
				.setTitle(R.string.error_dialog_title)
				.setMessage(R.string.file_path_not_appointed_error)
				.setPositiveButton(R.string.dialog_ok,new FinishDialogListener(this))
				.setIcon(android.R.drawable.ic_dialog_alert)
				.create();
			dlg.setCancelable(false);
			dlg.show();
		}
	}
	@Override
	protected void onDestroy() {
		// Any recorder or player still held is stopped and released. Stop may throw if it already
		// ended, and release still runs.
		super.onDestroy();
		if(adView!=null){
			adView.stopLoading();
			adView=null;
		}
		if (mediaRecorder!=null){
			try{
				mediaRecorder.stop();
			}catch(Throwable e){
				//すでに終わっているはず
			}
			mediaRecorder.release();
			mediaRecorder=null;
		}
		if (mediaPlayer!=null){
			try{
				mediaPlayer.stop();
			}catch(Throwable e){
				//すでに終わっているはず
			}
			mediaPlayer.release();
			mediaPlayer=null;
		}
	}
	@Override
	public void onDismissScreen(Ad ad) {
	}
	@Override
	public void onFailedToReceiveAd(Ad _ad, ErrorCode code) {
		// The failure is posted as a message instead of touching views here, so the handler
		// applies it on its own thread.
		Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGetSuccess", false);
        msg.setData(bundle);
        adHandler.sendMessage(msg);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The volume keys step the music stream by one, clamped to the range 0 to max, and show
		// the system volume UI. For example, at 15 of 15 the up key stays at 15, and at 0 the down
		// key stays at 0.
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:{
		        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		        int maxVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		        int nowVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		        if ((nowVol + 1) <= maxVol) nowVol = nowVol + 1;
		        else nowVol = maxVol;
		        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nowVol, AudioManager.FLAG_SHOW_UI);
		        return true;
			}
			case KeyEvent.KEYCODE_VOLUME_DOWN:{
		        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		        int nowVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		        if ((nowVol - 1) >= 0) nowVol = nowVol - 1;
		        else nowVol = 0;
		        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, nowVol, AudioManager.FLAG_SHOW_UI);
		        return true;
			}
		}
		// Other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onLeaveApplication(Ad ad) {
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onPresentScreen(Ad ad) {
	}
	@Override
	public void onReceiveAd(Ad ad) {
		// Set before posting, so any failure handled after this success leaves the ad visible.
		adLoaded=true;
		Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGetSuccess", true);
        msg.setData(bundle);
        adHandler.sendMessage(msg);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// A view hidden after failing with no ad loaded is not asked again; otherwise a fresh load
		// is requested, since onStop stopped loading.
		if(adView!=null && adView.getVisibility()!=View.GONE){
			adView.loadAd(new AdRequest());
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(adView!=null){
			adView.stopLoading();
		}
		// Recording and playback are both ended when the screen stops, and the buttons are set
		// back as their own stop taps set them.
		if (mediaRecorder!=null){
			try{
				mediaRecorder.stop();
			}catch(Throwable e){
				//すでに終わっているはず
			}
			mediaRecorder.release();
			mediaRecorder=null;
			findViewById(R.id.play_button).setEnabled(true);
			((NaviBarImageButton)findViewById(R.id.rec_button)).setImage(getResources().getDrawable(R.drawable.ic_bt_voice_rec));
		}
		// Recording and playback each disable the other's button, so at most one of these two
		// branches runs after taps alone.
		if (mediaPlayer!=null){
			try{
				mediaPlayer.stop();
			}catch(Throwable e){
				//すでに終わっているはず
			}
			mediaPlayer.release();
			mediaPlayer=null;
			findViewById(R.id.rec_button).setEnabled(true);
			((NaviBarImageButton)findViewById(R.id.play_button)).setImage(getResources().getDrawable(R.drawable.ic_bt_voice_play));
		}
	}
}
