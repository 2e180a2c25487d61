/*
 * Runs on the editor's handler after FileLoadTask has read a file, finishing the load. It resets
 * the editor, then sets the text when the whole file came from one buffer. Otherwise it only
 * invalidates the layout and relies on the text FileLoadTask streamed into the view. It copies the
 * edit id, line break and file into fileState and records the file in HistoryDatabase. Failures
 * post an ErrorMessage bundle to errorHandler, and an out-of-memory failure also blanks the text.
 * The finally block always dismisses progress and redraws.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.veltebex.android.input.keys.ViewHelper;
import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.util.ExceptionFormatter;

import java.io.File;

final class FileLoadFinishRunnable implements Runnable
{
	private final boolean readWhole;
	private final StringBuffer wholeText;
	private final File file;
	private final String specifiedEncode;
	private final boolean reload;
	private final String uri;
	final FileLoadTask loadTask;

	FileLoadFinishRunnable(FileLoadTask loadTask, boolean l, StringBuffer m, File f, String s, boolean r, String u)
	{
		this.loadTask = loadTask;
		this.readWhole = l;
		this.wholeText = m;
		this.file = f;
		this.specifiedEncode = s;
		this.reload = r;
		this.uri = u;
	}

	public final void run()
	{
		try {
			this.loadTask.editor.resetEditor();

			if (readWhole)
				this.loadTask.editor.editorView.setTextContent(wholeText.toString());
			else {
				this.loadTask.editor.editorView.invalidateLayout();
			}

			// Read again here because setTextContent runs after FileLoadTask copied editId, so
			// fileState gets the id of the final text.
			this.loadTask.editor.fileState.editId = (this.loadTask.editor.editorView.editId);
			// The line break the view found in the file is the one the file is saved with.
			this.loadTask.editor.fileState.lineBreak = (this.loadTask.editor.editorView.getLineSeparator());

			this.loadTask.editor.fileState.file = (this.file);
			this.loadTask.editor.fileState.loaded = (true);

			final HistoryDatabase hdb = new HistoryDatabase(this.loadTask.editor);
			// Stores the encoding as requested, which is null when FileLoadTask auto-detected it,
			// not the detected name.
			hdb.saveHistory(this.file.getAbsolutePath(), this.specifiedEncode, System.currentTimeMillis());

			// loadCount is decremented only for a first load that came from a uri, never for a
			// reload.
			if (!this.reload && this.uri != null) {
				this.loadTask.editor.loadCount--;
			}

			ViewHelper.awakenScrollBars(this.loadTask.editor.scrollView);
		}
		catch (OutOfMemoryError oomerr) {
			this.loadTask.editor.cancelled = (false);
			Log.e("NeoFiler Free", ExceptionFormatter.format(oomerr));

			this.loadTask.editor.editorView.setTextContent("");
			this.loadTask.editor.editorView.postInvalidate();

			final Message msg = new Message();
			final Bundle bundle = new Bundle();
			bundle.putString("ErrorMessage", this.loadTask.editor.getText(R.string.out_of_memory_error).toString());
			bundle.putInt("ErrorKind", 0);
			msg.setData(bundle);
			this.loadTask.editor.errorHandler.sendMessage(msg);
		} catch (Throwable throwable) {
			this.loadTask.editor.cancelled = (false);
			Log.e("NeoFiler Free", ExceptionFormatter.format(throwable));

			final Message msg = new Message();
			final Bundle bundle = new Bundle();
			bundle.putString("ErrorMessage", this.loadTask.editor.getText(R.string.read_file_failure_error).toString());
			bundle.putInt("ErrorKind", 0);
			msg.setData(bundle);
			this.loadTask.editor.errorHandler.sendMessage(msg);
		} finally {
			this.loadTask.editor.dismissProgress();
			// cancelled is set to true after the finish step, unlike FileLoadTask, which leaves
			// it false.
			this.loadTask.editor.cancelled = (true);
			this.loadTask.editor.editorView.postInvalidate();
		}
	}
}
