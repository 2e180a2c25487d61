/*
 * Draws the paint view's layers into one ARGB_8888 bitmap, with extra rows below them drawn by the
 * AView, and writes it to a file as JPEG or PNG for the PaintActivity reached through
 * owner.activity. On success it records the saved file, then either returns the file name to the
 * caller and finishes the activity, or clears the modified flag. Failures are logged and sent to
 * the activity's dialogHandler as a Message carrying ErrorMessage and ErrorKind. On any path that
 * enters the try, the finally block closes an open stream, recycles the bitmap and dismisses the
 * saving dialog.
 */
package com.veltebex.android.neofilerfree.paint;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.a.AView;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;
import java.io.FileOutputStream;

final class BitmapSaver implements Runnable
{
	final DeferredPostRunnable owner;
	private final File file;
	/**
	 * When true, a successful save finishes the activity with RESULT_OK instead of leaving it
	 * open.
	 */
	private final boolean finishOnSave;


	BitmapSaver(DeferredPostRunnable saveAction, File bitmapPath,
		boolean goFinish)
	{
		owner = saveAction;
		file = bitmapPath;
		finishOnSave = goFinish;
	}

	@Override
	public final void run()
	{
		// This return comes before the try, so no file is written and the saving dialog is not
		// dismissed here.
		if(owner.activity.workerIdle)
		{
			return;
		}


		// Both start null so the finally block can tell which of them were created before a
		// failure.
		Bitmap outBitmap = null;
		FileOutputStream os = null;


		try
		{
			AView aView = (AView)owner.activity.findViewById(R.id.aview2);
			int adHeight = aView.getPortraitHeight();

			os = new FileOutputStream(file);

			// The bitmap is adHeight rows taller than the paint view: for example, a 480x800 paint
			// view with adHeight 75 gives a 480x875 bitmap.
			outBitmap = Bitmap.createBitmap(
				owner.activity.paintView.getWidth(),
				adHeight + owner.activity.paintView.getHeight(),
				Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(outBitmap);
			owner.activity.paintView.drawLayers(canvas);

			aView.drawAd(
				canvas,
				owner.activity.paintView.getHeight(),
				owner.activity.paintView.getOrientation());


			// saveFormat 0 writes JPEG at quality 100 and 1 writes PNG; any other value writes
			// nothing to the opened stream.
			switch(owner.activity.saveFormat)
			{
			case 0:
				boolean compressed = outBitmap.compress(
					Bitmap.CompressFormat.JPEG, 100, os);
				// A false result from compress becomes an exception, so the generic catch below
				// reports it with ErrorKind 1.
				if(!compressed)
				{
					throw new Exception();
				}
				break;

			case 1:
				compressed = outBitmap.compress(
					Bitmap.CompressFormat.PNG, 100, os);

				// The first stream is closed and nulled before the retry, and the file is then
				// reopened, so the second attempt overwrites it from the start.
				try
				{
					os.close();
					os = null;
				}
				catch(Throwable e)
				{
					Log.e("NeoFiler Free", ExceptionFormatter.toLogString(e));
				}

				if(compressed)
				{
					break;
				}

				// PNG compression failed: retry with a scaled copy of the bitmap
				Bitmap alphaMaskBitmap = Bitmap.createScaledBitmap(
					outBitmap,
					outBitmap.getWidth(),
					outBitmap.getHeight(), false);

				os = new FileOutputStream(file);

				if(!alphaMaskBitmap.compress(
					Bitmap.CompressFormat.PNG, 100, os))
				{
					throw new Exception();
				}

				alphaMaskBitmap.recycle();
				break;

			default:
				break;
			}


			try
			{
				os.close();
			}
			catch(Throwable e)
			{
				//NOP
			}
			os = null;

			owner.activity.dismissSavingDialog();

			// savedFile is set only when no path was recorded yet, so on a later save the result
			// below reports the earlier savedFile's name.
			if(!owner.activity.hasFilePath)
			{
				owner.activity.savedFile = file;
				owner.activity.markHasFilePath();
			}

			if(finishOnSave)
			{
				Intent data = new Intent();

				// Only the file name goes back to the caller, not its directory.
				data.putExtra("com.veltebex.android.neofilerfree.PaintSavedPath",
					owner.activity.savedFile.getName());

				owner.activity.setResult(Activity.RESULT_OK, data);
				owner.activity.finish();
				return;
			}
			else
			{
				owner.activity.paintView.setModified(false);
			}
		}
		catch(SecurityException e)
		{
			Log.e("NeoFiler Free", ExceptionFormatter.toLogString(e));

			// A SecurityException gets the security message with ErrorKind 0; any other failure
			// gets ErrorKind 1.
			Message dialogMessage = new Message();
			Bundle b = new Bundle();
			b.putString("ErrorMessage",
				owner.activity.getText(R.string.save_file_failure_error_for_security).toString());
			b.putInt("ErrorKind", 0);
			dialogMessage.setData(b);
			owner.activity.dialogHandler.sendMessage(dialogMessage);
		}
		catch(Throwable e)
		{
			Log.e("NeoFiler Free", ExceptionFormatter.toLogString(e));

			owner.activity.dismissSavingDialog();

			Message dialogMessage = new Message();
			Bundle b = new Bundle();
			b.putString("ErrorMessage",
				owner.activity.getText(R.string.save_image_file_failure_error).toString());
			b.putInt("ErrorKind", 1);
			dialogMessage.setData(b);
			owner.activity.dialogHandler.sendMessage(dialogMessage);
		}
		finally
		{
			if(os != null)
			{
				try
				{
					os.close();
				}
				catch(Throwable e)
				{
					//NOP
				}
			}

			// The full-size bitmap is recycled here on success and failure alike to free its pixel
			// memory before the gc request.
			if(outBitmap != null)
			{
				outBitmap.recycle();
			}

			System.gc();

			owner.activity.dismissSavingDialog();
		}
	}
}
