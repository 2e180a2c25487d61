/*
 * Dispatches a tap in the edit menu list to the text editor activity by row position, after first
 * closing the menu dialog. Rows cover undo and redo, searching and replacing, select all, the
 * selection mode toggle, opening further dialogs and menus, the soft keyboard toggle and the input
 * method picker. Rows that open another dialog or menu first push a SelectionState onto the
 * activity's menuHistory. Positions outside 0 to 14 do nothing.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import com.veltebex.android.neofilerfree.R;

/**
 * クリック時のリスナクラスです。
 */
final class EditMenuClickListener implements AdapterView.OnItemClickListener
{
	final TextEditorActivity activity;

	private final AlertDialog dialog;

	EditMenuClickListener(
		TextEditorActivity activity,
		AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(
		AdapterView<?> parent,
		View view,
		int position,
		long id)
	{
		try
		{
			// A failure while dismissing is swallowed so the chosen action still runs.
			dialog.dismiss();
		}
		catch (Throwable e)
		{
		}

		switch (position)
		{
			case 0:
			{
				activity.editorView.undo();
				break;
			}
			case 1:
			{
				activity.editorView.redo();
				break;
			}
			case 2:
			{
				activity.search(false);
				break;
			}
			case 3:
			{
				// Cancels any toast still showing before the search runs.
				if ((activity.toast != null) && activity.toastShowing)
				{
					activity.toast.cancel();
				}

				activity.search(false);
				break;
			}
			case 4:
			{
				if ((activity.toast != null) && activity.toastShowing)
				{
					activity.toast.cancel();
				}

				activity.search(true);
				break;
			}
			case 5:
			{
				if ((activity.toast != null) && activity.toastShowing)
				{
					activity.toast.cancel();
				}

				// Replacing needs a search string; without one an error message is shown instead.
				if (activity.hasSearchText())
				{
					activity.replaceNext();
				}
				else
				{
					activity.showError(R.string.texteditor_no_text_error);
				}

				break;
			}
			case 6:
			{
				activity.editorView.selectAll();
				break;
			}
			case 7:
			{
				activity.setSelectionMode(!activity.editorView.selectionMode);
				break;
			}
			case 8:
			{
				// Rows 8 to 10 each push the same kind of entry, start 120 and end set to the row,
				// e.g. end 8 here, before opening the next dialog or menu.
				SelectionState state = new SelectionState(activity);
				state.start = 120;
				state.end = position;
				activity.menuHistory.add(state);

				activity.openDialog(121);
				break;
			}
			case 9:
			{
				SelectionState state = new SelectionState(activity);
				state.start = 120;
				state.end = position;
				activity.menuHistory.add(state);

				activity.showSearchDialog();
				break;
			}
			case 10:
			{
				SelectionState state = new SelectionState(activity);
				state.start = 120;
				state.end = position;
				activity.menuHistory.add(state);

				activity.showEncodingMenu();
				break;
			}
			case 11:
			{
				activity.openDialog(123);
				break;
			}
			case 12:
			{
				activity.openDialog(124);
				break;
			}
			case 13:
			{
				// Flips the keyboard setting, mirrors it into the sub setting when one exists, and
				// applies it to the soft keyboard, e.g. enabled becomes disabled in all three
				// places.
				if (activity.keyboardSetting.isEnabled())
				{
					activity.keyboardSetting.setEnabled(false);

					if (activity.subKeyboardSetting != null)
					{
						activity.subKeyboardSetting.setEnabled(false);
					}

					activity.setSoftKeyboardEnabled(false);
				}
				else
				{
					activity.keyboardSetting.setEnabled(true);

					if (activity.subKeyboardSetting != null)
					{
						activity.subKeyboardSetting.setEnabled(true);
					}

					activity.setSoftKeyboardEnabled(true);
				}

				break;
			}
			case 14:
			{
				// Asks the system InputMethodManager to show its input method chooser.
				InputMethodManager im = (InputMethodManager)(activity.getSystemService(
					Context.INPUT_METHOD_SERVICE));
				im.showInputMethodPicker();

				break;
			}
			default:
			{
				break;
			}
		}
	}
}
