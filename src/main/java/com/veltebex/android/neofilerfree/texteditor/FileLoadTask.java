/*
 * Loads a file into the editor and posts each UI step through editor.handler. It first points
 * fileState at the new file and, for a load that is neither a reload nor from a uri, loads and
 * applies display settings. With no encoding given, it reads the first 100 KiB, detects the
 * encoding with UTF-8 as the fallback, and keeps the decoded text if nothing follows. Otherwise,
 * or when an encoding was given, it streams the file into editorView in 100 Ki-char chunks.
 * editor.cancelled is checked between phases; on success FileLoadFinishRunnable is posted, and
 * errors go to errorHandler as a Bundle.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

final class FileLoadTask implements Runnable
{
	private final File file;
	private final boolean reload;
	private final String specifiedEncode;
	private final String title;
	private final String uri;
	final TextEditorActivity editor;

	FileLoadTask(TextEditorActivity editor, File f, boolean r, String u, String e, String t)
	{
		this.editor = editor;
		this.file = f;
		this.reload = r;
		this.specifiedEncode = e;
		this.title = t;
		this.uri = u;
	}

	public final void run()
	{
		InputStreamReader isr = null;
		try {
			this.editor.fileState.file = this.file;
			this.editor.fileState.path = this.editor.fileState.file.getAbsolutePath();

			this.editor.fileState.modified = false;
			this.editor.fileState.named = true;
			this.editor.fileState.loaded = true;

			// Skipped on a reload or a uri load, which keep the display settings already applied.
			if (!((this.reload) || (this.uri != null))) {
				this.editor.fileState.displaySettings = this.editor.loadDisplaySettings();
				this.editor.applyDisplaySettings(this.editor.fileState.displaySettings);
			}

			// cancelled is checked between phases so a cancel stops before the next costly
			// step.
			if (this.editor.cancelled) {
				this.editor.handler.post(new LoadStartShowRunnable(this));
				return;
			}

			// Posts a showProgress call only when no progress dialog exists yet.
			if (this.editor.progressDialog == null) {
				this.editor.handler.post(new LoadStartHideRunnable(this));
			}

			String encode = this.specifiedEncode;
			// stays true only when the whole file was decoded from the first buffer
			boolean readWhole = true;
			final StringBuffer wholeText = new StringBuffer();

			if (encode == null) {
				// 100 * 1024 = 102400 bytes are read in one call to detect the encoding.
				final byte[] cbuf = new byte[100 * 1024];
				int size = 0;
				FileInputStream fis = null;
				try {
					fis = new FileInputStream(this.file);
					size = fis.read(cbuf);

					// An empty file returns -1 here and skips detection. encode becomes UTF-8
					// while readWhole stays true with an empty wholeText.
					if (0 < size) {
						encode = TextEditorActivity.detectEncoding(cbuf, size);
						if (encode == null)
							encode = "UTF-8";
						// A probe read of up to 100 more bytes that returns -1 means the buffer
						// holds the whole file. For example, a 5000-byte file is decoded here,
						// while a 200000-byte file sets readWhole false and is streamed.
						if (fis.read(new byte[100]) == -1)
							wholeText.append(TextEditorActivity.dropByteOrderMark(this.editor, new String(cbuf, 0, size, encode), encode));
						else
							readWhole = false;
					}
					else {
						encode = "UTF-8";
					}
				} finally {
					if (fis != null) {
						try {
							fis.close();
						} catch (Throwable localThrowable) {
						}
					}
				}
			} else {
				// With an explicit encoding, detection is skipped and the file is always streamed,
				// however small.
				readWhole = false;
			}

			if (this.editor.cancelled) {
				this.editor.handler.post(new LoadReadShowRunnable(this));
				return;
			}

			if (this.editor.progressDialog == null) {
				this.editor.handler.post(new LoadEndHideRunnable(this));
			}

			// Reset before any text is set; FileLoadFinishRunnable later copies getLineSeparator()
			// into fileState.
			this.editor.editorView.lineSeparator = "\n";

			// larger files are streamed into the editor chunk by chunk
			if (!readWhole) {
				final char[] cbuf = new char[100 * 1024];
				int readSize = 0;
				int size = 0;
				try {
					isr = new InputStreamReader(new FileInputStream(this.file), encode);
					readSize = isr.read(cbuf);
					if (0 < readSize) {
						// Only the first chunk goes through dropByteOrderMark and replaces the
						// view's text. resetText returns a two-int position that the next insert
						// continues from.
						int[] curCP = this.editor.editorView.resetText(TextEditorActivity.dropByteOrderMark(this.editor, new String(cbuf, size, readSize), encode));

						while (true) {
							readSize = isr.read(cbuf);
							if (0 > readSize) {
								break;
							}

							// A cancel in mid-stream clears the partial text and returns before
							// the encoding, title and editId below are stored.
							if (this.editor.cancelled) {
								this.editor.editorView.resetText("");
								this.editor.editorView.postInvalidate();
								this.editor.handler.post(new LoadFinishShowRunnable(this));
								return;
							}

							// Each chunk is inserted at the position returned by the previous
							// call, so chunks are appended in file order. The offset is always 0,
							// so only the first readSize chars of the reused buffer count.
							curCP = this.editor.editorView.insertTextAt(curCP[0], curCP[1], new String(cbuf, size, readSize));
						}
					}
				} finally {
					if (isr != null) {
						try {
							isr.close();
						} catch (Throwable localThrowable3) {
						}
					}
				}
			}

			// Reached only when no cancel check returned early.
			this.editor.fileState.encoding = encode;
			this.editor.fileState.title = this.title;
			this.editor.fileState.editId = this.editor.editorView.editId;
			this.editor.handler.post(new FileLoadFinishRunnable(this, readWhole, wholeText, this.file, this.specifiedEncode, this.reload, this.uri));
		} catch (OutOfMemoryError oomerr) {
			// Each failure path clears cancelled, dismisses progress and sends an
			// ErrorMessage/ErrorKind bundle to errorHandler. The out-of-memory and encoding paths
			// also empty the view; the generic path leaves whatever text was loaded.
			this.editor.cancelled = false;
			Log.e("NeoFiler Free", ExceptionFormatter.format(oomerr));

			this.editor.dismissProgress();
			this.editor.editorView.resetText("");
			this.editor.editorView.postInvalidate();

			final Message msg = new Message();
			final Bundle bundle = new Bundle();
			bundle.putString("ErrorMessage", this.editor.getText(R.string.out_of_memory_error).toString());
			bundle.putInt("ErrorKind", 0);
			msg.setData(bundle);
			this.editor.errorHandler.sendMessage(msg);
		} catch (UnsupportedEncodingException usee) {
			this.editor.cancelled = false;
			Log.e("NeoFiler Free", ExceptionFormatter.format(usee));

			this.editor.dismissProgress();
			this.editor.editorView.resetText("");
			this.editor.editorView.postInvalidate();

			final Message msg = new Message();
			final Bundle bundle = new Bundle();
			bundle.putString("ErrorMessage", this.editor.getText(R.string.read_file_failure_and_unsupported_encode_error).
					toString() + "\n\n" + this.file.getAbsolutePath() + "\n(" + this.editor.fileState.encoding + ")");
			bundle.putInt("ErrorKind", 0);
			msg.setData(bundle);
			this.editor.errorHandler.sendMessage(msg);
		} catch (Throwable throwable) {
			this.editor.cancelled = false;
			Log.e("NeoFiler Free", ExceptionFormatter.format(throwable));

			this.editor.dismissProgress();
			this.editor.editorView.postInvalidate();

			final Message msg = new Message();
			final Bundle bundle = new Bundle();
			bundle.putString("ErrorMessage", this.editor.getText(R.string.read_file_failure_error).
					toString() + "\n\n" + this.file.getAbsolutePath());
			bundle.putInt("ErrorKind", 0);
			msg.setData(bundle);
			this.editor.errorHandler.sendMessage(msg);
		} finally {
			// Also runs after the early cancel returns, so every exit from run clears cancelled
			// and dismisses progress.
			this.editor.cancelled = false;
			this.editor.dismissProgress();
		}
	}
}
