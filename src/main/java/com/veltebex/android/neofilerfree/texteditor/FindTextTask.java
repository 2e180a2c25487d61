/*
 * Searches backward from the cursor, or from the selection start when text is selected, using
 * regex or plain matching as the editor is set. The first match is replaced with the editor's
 * replace text. A second backward search then starts from the new cursor and selects the next
 * earlier match, or reports that none was found. An open search panel is closed first, and the
 * finally block always marks the task finished and refreshes the activity.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.util.Log;

import com.veltebex.android.util.ExceptionFormatter;
import com.veltebex.android.neofilerfree.R;

final class FindTextTask implements Runnable
{
	final private String searchText;
	final TextEditorActivity activity;
	
	FindTextTask(final TextEditorActivity act, final String searchParam)
	{
		this.activity = act;
		this.searchText = searchParam;
	}
	
	public void run()
	{
		try
		{
			// Search mode is turned off before the panel is dismissed, and only when it was on.
			if(this.activity.searchMode)
			{
				this.activity.setSearchMode(false);
				TextEditorActivity.dismissSearchPanel(this.activity);
			}

			int startLine = this.activity.editorView.getCursorLine();
			int startCol = this.activity.editorView.getCursorColumn();
			final int[] found;

			if(this.activity.editorView.isRegexSearch())
			{
				if(this.activity.editorView.hasSelection())
				{
					final int[] selectedRange = this.activity.editorView.getSelectionBounds();
					// A selection with no bounds ends the search silently; the finally block still
					// runs.
					if(selectedRange == null)
						return;
					// A match must end by the selection start, so the current selection is not
					// found again.
					startLine = selectedRange[0];
					startCol = selectedRange[1];
				}

				found = TextSearch.findRegexBackward(this.activity.editorView.lines,
						startLine, startCol, this.searchText);
			}
			else
			{
				if(this.activity.editorView.hasSelection())
				{
					final int[] selectedRange = this.activity.editorView.getSelectionBounds();
					if(selectedRange == null)
						return;
					startLine = selectedRange[0];
					// Unlike the regex branch, plain search starts one column before the selection
					// start; for example, a selection starting at column 5 starts the search at
					// column 4.
					startCol = selectedRange[1] - 1;
				}

				found = TextSearch.findTextBackward(this.activity.editorView.lines,
						startLine, startCol, this.searchText,
						this.activity.editorView.isMatchCase());
			}

			if(found != null)
			{
				// The four found values go in the same order that selectTo receives them below;
				// the -1 arguments and the two flags are fixed for this call.
				this.activity.editorView.replaceRange(found[0], found[1],
						found[2], found[3], -1, -1, -1, -1,
						this.activity.editorView.getReplaceText(),
						false, true);

				// 검색한 다른 곳에서도 같은 문자열이 있으면 선택하자.
				final int[] rfound;

				if(this.activity.editorView.isRegexSearch())
				{
					rfound = TextSearch.findRegexBackward(this.activity.editorView.lines,
							this.activity.editorView.getCursorLine(),
							this.activity.editorView.getCursorColumn(), this.searchText);
				}
				else
				{
					rfound = TextSearch.findTextBackward(this.activity.editorView.lines,
							this.activity.editorView.getCursorLine(),
							this.activity.editorView.getCursorColumn(), this.searchText,
							this.activity.editorView.isMatchCase());
				}

				if(rfound != null)
					this.activity.editorView.selectTo(rfound[0], rfound[1], rfound[2], rfound[3]);
				else
					this.activity.showMessage(R.string.search_text_not_found);
			}
			else
			{
				// The match-case flag applies only to plain search; regex calls do not receive it.
				this.activity.showMessage(R.string.search_text_not_found);
			}

			this.activity.editorView.notifySelectionChanged();
		}
		catch(final Throwable ex)
		{
			Log.e("NeoFiler Free", ExceptionFormatter.format(ex));
			// Set here before showError as well as in finally, so it is already true while the
			// error is being shown.
			this.activity.taskFinished = true;
			this.activity.editorView.blinkHandler.pause();
			this.activity.showError(ex);
		}
		finally
		{
			this.activity.taskFinished = true;
			this.activity.refreshState();
		}
	}
}
