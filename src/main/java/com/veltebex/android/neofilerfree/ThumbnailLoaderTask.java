/*
 * Builds thumbnails for rows waiting in pendingThumbnailRows. Each row whose holder has iconIndex
 * 3 gets its file decoded, fitted and centred into a bitmap sized to the row icon. The result is
 * cached in bitmapCache under the file's absolute path and set on the icon, and the row is then
 * removed from the list. The loop stops early once thumbnailsStoppedFlag is set, and the flag is
 * set on every exit.
 */
package com.veltebex.android.neofilerfree;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

/**
 * The task for loading the thumbnails.
 */
final class ThumbnailLoaderTask implements Runnable {

	/*
	 * MEMBERS
	 */
	final AbstractFileListActivity activity;

	/*
	 * CONSTRUCTORS
	 */
	ThumbnailLoaderTask(final AbstractFileListActivity parent) {
		this.activity = parent;
	}

	/*
	 * METHODS
	 */
	@Override
	public final void run() {
		try {
			final Paint paint = new Paint();
			for (int i = 0; i < this.activity.pendingThumbnailRows.size(); i++) {
				final View v = (View) this.activity.pendingThumbnailRows.get(i);
				final FileListRowHolder holder = (FileListRowHolder) v.getTag();
				final File file = holder.file;
				// Rows with any other iconIndex are skipped and stay pending.
				if (holder.iconIndex == 3) {
					Bitmap decoded = null;
					try {
						final int w = holder.icon.getWidth();
						final int h = holder.icon.getHeight();
						decoded = BitmapFactory.decodeFile(holder.file.getAbsolutePath());
						if (decoded != null) {
							// Adjust the image to the specified size, and
							// create thumbnail Bitmap.
							final Bitmap thumbnail = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
							final Canvas canvas = new Canvas(thumbnail);
							final int drawWidth = decoded.getWidth();
							final int drawHeight = decoded.getHeight();
							if (Math.max(drawWidth, drawHeight) > w) {
								// Scale it down.
								final Matrix matrix = new Matrix();
								// For example, a 200x100 image with w 48 gets scale min(0.24,
								// 0.48) = 0.24, a 48x24 result drawn at (0, 12).
								final float scale = Math.min((float) w / (float) drawWidth,
										(float) w / (float) drawHeight);
								matrix.postScale(scale, scale);
								final Bitmap scaled =
									Bitmap.createBitmap(decoded, 0, 0, drawWidth, drawHeight, matrix, true);
								final float drawX = ((float) w - (float) drawWidth * scale) / 2.0F;
								final float drawY = ((float) w - (float) drawHeight * scale) / 2.0F;
								canvas.drawBitmap(scaled, drawX, drawY, paint);
								scaled.recycle();
							} else {
								// Just put the Bitmap.
								final int drawX = (w - drawWidth) / 2;
								final int drawY = (w - drawHeight) / 2;
								canvas.drawBitmap(decoded, drawX, drawY, paint);
							}
							decoded.recycle();
							decoded = null;
							// Put the thumbnail bitmap into the cache.
							final Bitmap old =
								(Bitmap) this.activity.bitmapCache.get(holder.file.getAbsolutePath());
							// Any thumbnail already cached for the same path is recycled and
							// removed before the new one is stored.
							if (old != null) {
								old.recycle();
								this.activity.bitmapCache.remove(holder.file.getAbsolutePath());
							}
							// The holder is read again after decoding. If the row now shows
							// another file or icon type, the thumbnail is recycled instead of
							// shown.
							if (holder.iconIndex == 3 &&
									file.equals(holder.file)) {
								holder.icon.setBitmapUnmanaged(thumbnail);
								this.activity.bitmapCache.put(holder.file.getAbsolutePath(), thumbnail);
							} else {
								thumbnail.recycle();
							}
						}
					} catch (final Throwable e) {
						Log.e("NeoFiler Free", ExceptionFormatter.format(e));
					} finally {
						// Recycles a decoded bitmap left over when an exception struck before its
						// normal recycle.
						if (decoded != null) {
							decoded.recycle();
						}
					}
					// Remove the processed row from the pending list.
					try {
						this.activity.pendingThumbnailRows.remove(v);
					} catch (final Throwable e) {
						// Do nothing.
					}
					// Because the row was removed, stepping back keeps the index on the entry that
					// shifted into this slot.
					i--;
				}
				if (this.activity.thumbnailsStoppedFlag) {
					break;
				}
			}
		} finally {
			// Set in finally, so the flag ends true even after an exception.
			this.activity.thumbnailsStoppedFlag = true;
		}
	}

}
