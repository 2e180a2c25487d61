/*
 * Loads an image into the paint view, either from a file path or from the activity's content URI.
 * It hides the view and waits until the activity's worker is idle or the view has a background
 * bitmap. It then loads the image and requests a redraw. Any load failure is logged and reported
 * to dialogHandler as a Message carrying an error text and ErrorKind 0, after which it returns
 * early. Whatever happens, the loading dialog is dismissed and the view is shown again.
 */
package com.veltebex.android.neofilerfree.paint;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.FileNotFoundException;
import java.io.InputStream;

final class ImageLoadTask implements Runnable {
	final PaintActivity activity;
	private final String path;

	ImageLoadTask(PaintActivity a, String p) {
		activity = a;
		path = p;
	}

	public final void run() {
		try {
			// Hidden for the whole load; the outer finally is what reverses this.
			activity.paintView.setHidden(true);
   	    	System.gc();
   	    	
   	    	// Ensure the Thread to finish initialize
   	    	while(!activity.workerIdle && activity.paintView.backgroundBitmap == null) {
   	    		try {
   	    			// Polls every 500 ms. The loop ends when the worker is idle or the background
   	    			// bitmap exists, and an interrupt is swallowed so waiting continues.
   	    			Thread.sleep(500);
   	    		}catch(Throwable e) {
   	    			// Can do nothing
   	    		}
   	    	}
			
			// Declared outside the try so the finally can close a stream opened for a content URI;
			// it stays null on the file path branch.
			InputStream input = null;
			// Load image and canvas size.
			try {
				// path is used only for plain files; content URIs are read from
				// activity.originalUri instead.
				if(!activity.fromContentUri) {
    				activity.paintView.loadFile(path);
    			}else {
    				// Content type URI.
    				input = activity.getContentResolver().openInputStream(Uri.parse(activity.originalUri));
    				activity.paintView.loadStream(input);
    			}
			}catch(PaintException e) {
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("ErrorMessage", activity.getText(R.string.load_image_file_failure_error).toString());
				b.putInt("ErrorKind", 0);
				msg.setData(b);
				activity.dialogHandler.sendMessage(msg);
				return;
			}catch(FileNotFoundException e) {
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));
				Message msg = new Message();
				Bundle b = new Bundle();
				// The not-found message appends the original URI under the path heading, separated
				// by a blank line.
				b.putString("ErrorMessage",
							new StringBuilder(String.valueOf(activity.getText(R.string.read_file_not_found_error).toString()))
							.append("\n\n")
							.append(activity.getText(R.string.file_property_dialog_path_title).toString())
							.append("\n").append(activity.originalUri)
							.toString());
				b.putInt("ErrorKind", 0);
				msg.setData(b);
				activity.dialogHandler.sendMessage(msg);
				return;
			}catch(OutOfMemoryError e) {
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("ErrorMessage", activity.getText(R.string.out_of_memory_error).toString());
				b.putInt("ErrorKind", 0);
				msg.setData(b);
				activity.dialogHandler.sendMessage(msg);
				return;
			}catch(SecurityException e) {
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("ErrorMessage", activity.getText(R.string.read_file_failure_error_for_security).toString());
				b.putInt("ErrorKind", 0);
				msg.setData(b);
				activity.dialogHandler.sendMessage(msg);
				return;
			}catch(Throwable e) {
				Log.e("NeoFiler Free", ExceptionFormatter.format(e));
				Message msg = new Message();
				Bundle b = new Bundle();
				b.putString("ErrorMessage", activity.getText(R.string.load_image_file_failure_error).toString());
				b.putInt("ErrorKind", 0);
				msg.setData(b);
				activity.dialogHandler.sendMessage(msg);
				return;
			}finally {
				// Close failures are ignored, so they cannot replace the result or the exception
				// of the load.
				try {
					if(input != null) {
						input.close();
					}
				}catch(Throwable e) {
					// Can do nothing.
				}
			}
   	    	
			// Reached only after a successful load; postInvalidate may be called from any thread.
			activity.paintView.postInvalidate();
		}finally {
			// Runs on success and after every early return.
			activity.dismissLoadingDialog();
			activity.paintView.setHidden(false);
		}
	}
}
