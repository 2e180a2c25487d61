/*
 * OK handler for the alert about a search with no condition set. It focuses the keyword field and
 * selects all its text, so typing replaces whatever was there.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.EditText;

final class EmptyKeywordDialogListener implements DialogInterface.OnClickListener
{
	private final EditText keywordField;
	final SearchButtonListener owner;
	
	EmptyKeywordDialogListener(SearchButtonListener owner, EditText editText)
	{
		this.owner = owner;
		this.keywordField = editText;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int id) {
		keywordField.requestFocus();
		keywordField.selectAll();
	}
}
