/*
 * Loads a file, named by a content URI string, into the activity's editor view and reports back
 * through the activity's handler and errorHandler. With no encoding given, it reads up to 102400
 * bytes and detects the encoding. If that buffer holds the whole file, it decodes it at once into
 * a buffer that ReadResultRunnable later puts in the view; otherwise it reopens the stream and
 * feeds the view chunk by chunk. The shared 'cancelled' flag is checked before reading, after
 * encoding detection and between chunks, and finally always clears it and dismisses the progress
 * dialog.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * This class reads a file into a TextEditorActivity.
 * Class name : FileReadTask
 */
final class FileReadTask implements Runnable{

	final TextEditorActivity activity;
	private final String filePath;
	private final boolean reload;
	private final String fallbackName;
	private final String encoding;
	private final String sourceTag;

	FileReadTask(TextEditorActivity activity, String filePath,
			boolean reload, String fallbackName, String encoding, String sourceTag){
		this.activity = activity;
		this.filePath = filePath;
		this.reload = reload;
		this.fallbackName = fallbackName;
		this.encoding = encoding;
		this.sourceTag = sourceTag;
	}

	@Override
	public final void run(){
		try{
			// These are set before any reading, so they stay set even when the read is cancelled
			// or fails below.
			activity.fileState.path = filePath;
			activity.fileState.loaded = true;
			activity.fileState.modified = false;
			activity.fileState.saved = true;

			// A new edit id is made only for a first open that is neither a reload nor given a
			// fallback name.
			if(reload == false && fallbackName == null){
				activity.fileState.editId = activity.newEditId();
				activity.editorView.setEditId(activity.fileState.editId);
			}

			// check the 'cancelled' flag at the first start of the reading
			if(activity.cancelled == true){
				// Cancelled before reading: the posted runnable calls runMode(1), and finally
				// still clears the flag and dismisses progress.
				activity.handler.post(new ReadStartRunnable(this));
				return;
			}

			if(activity.progressDialog == null){
				activity.handler.post(new ReadEndRunnable(this));
			}

			String enc = encoding;
			boolean asString = true;

			StringBuffer sb = new StringBuffer();
			if(enc == null){
				// Example: if the first read returns all 50000 bytes of a file, the 100-byte probe
				// hits end of stream and the text is decoded here; a 200000-byte file fails the
				// probe and is streamed.
				byte[] c = new byte[102400];
				InputStream is = null;
				try{
					is = activity.getContentResolver().openInputStream(Uri.parse(filePath));
					int len = is.read(c);
					if(len > 0){
						enc = TextEditorActivity.detectEncoding(c, len);
						// When detection gives no answer, UTF-8 is used.
						if(enc == null){
							enc = "UTF-8";
						}
						// the whole file fits into the first buffer
						if(is.read(new byte[100]) == -1){
							sb.append(new String(c, 0, len, enc));
						}else{
							// More data remains, so the bytes read here are dropped and the
							// streamed path reopens the URI from the start.
							asString = false;
						}
					}else{
						// An empty file gets UTF-8 and keeps asString true with an empty buffer.
						enc = "UTF-8";
					}
				}finally{
					try{
						if(is != null){
							is.close();
						}
					}catch(Throwable e){}
				}
			}else{
				// With a given encoding there is no detection, and the file is always streamed.
				asString = false;
			}

			if(activity.cancelled){
				activity.handler.post(new ReadProgressRunnable(this));
				return;
			}

			if(activity.progressDialog == null){
				activity.handler.post(new ReadDoneRunnable(this));
			}

			// The line separator is reset before the content is loaded, on both the direct and the
			// streamed path; the first line break read sets it again.
			activity.editorView.lineSeparator = "\n";

			int editIndex = 0;
			int editOffset = 0;
			if(!asString){
				InputStreamReader in = null;
				char[] cbuf = new char[102400];
				try{
					in = new InputStreamReader(
							activity.getContentResolver().openInputStream(Uri.parse(filePath)), enc);
					int len = 0;
					while((len = in.read(cbuf)) > 0){
						// The first chunk replaces the view's text, and resetText returns the
						// [index, offset] position at its end. Each later chunk is inserted there,
						// and its returned position feeds the next insert.
						int[] indexes = activity.editorView.resetText(new String(cbuf, 0, len));
						editIndex = indexes[0];
						editOffset = indexes[1];

						while ((len = in.read(cbuf)) >= 0) {
							// Cancelling mid-stream empties the view and calls runMode(1)
							// directly, without posting a result.
							if(activity.cancelled){
								activity.editorView.resetText("");
								activity.editorView.postInvalidate();
								activity.runMode(1);
								return;
							}

							indexes = activity.editorView.insertTextAt(editIndex, editOffset, new String(cbuf, 0, len));
							editIndex = indexes[0];
							editOffset = indexes[1];
						}
						// The inner loop drains the stream, so the outer loop body runs at most
						// once; an empty first read skips it.
						break;
					}
				}finally{
					try{
						if(in != null){
							in.close();
						}
					}catch(Throwable e){}
				}
			}

			activity.fileState.encoding = enc;
			activity.fileState.lineBreak = sourceTag;
			// On the direct path the decoded text is not yet in the view here, so
			// ReadResultRunnable takes this snapshot again after inserting it.
			activity.fileState.content = activity.currentContent();
			activity.handler.post(new ReadResultRunnable(this, asString, sb, reload, fallbackName));
		}catch(OutOfMemoryError oome){
			activity.cancelled = false;
			Log.e("NeoFiler Free", ExceptionFormatter.format(oome));
			activity.dismissProgress();
			activity.editorView.resetText("");
			activity.editorView.postInvalidate();

			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("ErrorMessage", activity.getText(R.string.out_of_memory_error).toString());
			data.putInt("ErrorKind", 0);
			msg.setData(data);
			activity.errorHandler.sendMessage(msg);
			return;
		}catch(UnsupportedEncodingException uee){
			activity.cancelled = false;
			Log.e("NeoFiler Free", ExceptionFormatter.format(uee));
			activity.dismissProgress();
			activity.editorView.resetText("");
			activity.editorView.postInvalidate();

			Message msg = new Message();
			Bundle data = new Bundle();
			// The encoding shown is fileState.encoding, which this run sets only after a
			// successful read, so it holds the value from before.
			data.putString(
					"ErrorMessage",
					new StringBuilder(activity.getText(R.string.read_file_failure_and_unsupported_encode_error).toString()).append("\n\n").append(filePath).append("\n(").append(activity.fileState.encoding).append(")").toString());
			data.putInt("ErrorKind", 0);
			msg.setData(data);
			activity.errorHandler.sendMessage(msg);
			return;
		}catch(Throwable t){
			activity.cancelled = false;
			Log.e("NeoFiler Free", ExceptionFormatter.format(t));
			activity.dismissProgress();
			activity.editorView.postInvalidate();

			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("ErrorMessage", new StringBuilder(activity.getText(R.string.read_file_failure_error).toString()).append("\n\n").append(filePath).toString());
			data.putInt("ErrorKind", 0);
			msg.setData(data);
			activity.errorHandler.sendMessage(msg);
			return;
		}finally{
			// Runs after every return above, including cancellations, leaving the flag cleared for
			// the next operation.
			activity.cancelled = false;
			activity.dismissProgress();
		}
	}

}
