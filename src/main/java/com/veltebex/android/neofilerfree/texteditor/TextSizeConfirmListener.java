/*
 * On confirm, applies the seek bar's progress as the editor's text size, re-lays out the editor
 * view so the new size shows, then lets the activity react through onTextSizeChanged.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;
import android.widget.SeekBar;

/**
 * 「テキストサイズ変更」の確認ダイアログのリスナー.
 */
final class TextSizeConfirmListener implements DialogInterface.OnClickListener
{
	final TextEditorActivity activity;
	
	private final SeekBar seekBar;
	
	TextSizeConfirmListener(TextEditorActivity activity,SeekBar seekBar)
	{
		this.activity = activity;
		this.seekBar = seekBar;
	}
	@Override
	public final void onClick(DialogInterface dialog,int which)
	{
		//テキストサイズの値を保存し、テキストサイズを変更する
		this.activity.editorView.setTextSize(this.seekBar.getProgress());
		this.activity.editorView.updateLayout();
		
		this.activity.onTextSizeChanged();
	}
}
