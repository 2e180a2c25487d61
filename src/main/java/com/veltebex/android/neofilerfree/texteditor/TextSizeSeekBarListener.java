/*
 * Gives live feedback in the text size dialog. Each user move writes the value to the size label
 * and to the preview view. The editor itself changes only later, through TextSizeConfirmListener.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.SeekBar;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.TextSizeView;

/**
 * テキストサイズ変更ダイアログのシークバーリスナー.
 */
final class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final TextEditorActivity activity;
	
	private final SeekBar seekBar;
	
	private final TextView sizeLabel;
	
	private final TextSizeView previewView;
	
	TextSizeSeekBarListener(TextEditorActivity activityRef,SeekBar seekBar
			,TextView sizeLabel,TextSizeView previewView)
	{
		this.activity = activityRef;
		this.seekBar = seekBar;
		this.sizeLabel = sizeLabel;
		this.previewView = previewView;
	}
	@Override
	public final void onProgressChanged(SeekBar seekBar2,int progress,boolean fromUser)
	{
		if(fromUser == false)
		{
			return;
		}
		
		// Zero is not allowed: a drag to 0 is shown and previewed as 1, and the bar is moved to 1.
		// That programmatic move returns early at the fromUser check above.
		if(progress <= 0)
		{
			progress = 1;
			
			this.seekBar.setProgress(progress);
		}
		
		//入力値をラベルに即座に反映する
		this.sizeLabel.setText(String.valueOf(progress));
		
		//プレビューとしてのテキストサイズを即座に変更する
		this.previewView.setTextSize(progress);
	}
	@Override
	public final void onStartTrackingTouch(SeekBar seekBar2)
	{
		//何もしない
	}
	@Override
	public final void onStopTrackingTouch(SeekBar seekBar2)
	{
		//何もしない
	}
}
