package com.veltebex.android.neofilerfree.paint;

import android.content.DialogInterface;

import java.io.File;

/**
 * Overwrites the existing file, rebuilding the same path as FileNameConfirmListener does for file
 * path sources.
 */
final class SaveFileClickListener implements DialogInterface.OnClickListener {
	final PaintActivity activity;

	SaveFileClickListener(PaintActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// Uses activity.baseName as set by the name prompt, so it must not change between that
		// prompt and this click.
		activity.saveInBackground(new File(new StringBuilder(String.valueOf((activity.hasOriginalImage && !activity.fromContentUri ?
												activity.originalFile.getParentFile().getAbsolutePath() : activity.originalFile.getAbsolutePath()))).append("/")
												.append(activity.baseName).append(".").append((activity.saveFormat == 0 ? "jpg" : "png")).toString()), 
												activity.exitPending);
	}
}
