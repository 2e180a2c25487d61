/*
 * Answers OK on the not-a-folder error in the same way: the path field is reset to the current
 * folder's absolute path, focused and fully selected for retyping.
 */
package com.veltebex.android.neofilerfree;

import android.content.DialogInterface;
import android.widget.EditText;

final class PathWrongDialogListener2 implements DialogInterface.OnClickListener
{
    final PathInputListener parent;

    PathWrongDialogListener2(PathInputListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        (parent.activity.pathView).setText(parent.activity.currentDir.getAbsolutePath());
        (parent.activity.pathView).requestFocus();
        EditText editText = (EditText)parent.activity.pathView;
        editText.selectAll();
    }
}
