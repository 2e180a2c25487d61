/*
 * OK handler for the empty shortcut name alert. It returns focus to the name field so the user can
 * type a name and confirm again.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.EditText;

final class ShortcutNameErrorListener implements DialogInterface.OnClickListener
{
	final ShortcutConfirmListener owner;
	
	private final EditText nameField;
	
	ShortcutNameErrorListener(ShortcutConfirmListener owner, EditText field)
	{
		this.owner = owner;
		this.nameField = field;
	}
	
	@Override
	final public void onClick(DialogInterface dialog, int which) 
	{
		nameField.requestFocus();
	}
}
