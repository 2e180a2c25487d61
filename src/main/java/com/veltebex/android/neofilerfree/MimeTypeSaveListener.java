/*
 * Validates and saves one file extension to MIME type mapping from the MIME type dialog. The typed
 * values are first copied into the settings activity, and an empty extension or type stops with an
 * error dialog. Otherwise the extension is lowercased and, depending on the activity's dialogMode,
 * either inserted (modes 0 and 2) or used to update the selected row through MimeTypeProvider
 * (mode 1). Each failure shows a non-cancelable error whose OK button is handled by a small
 * listener that holds this object.
 */
package com.veltebex.android.neofilerfree;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

final class MimeTypeSaveListener implements DialogInterface.OnClickListener
{
    /**
     * Shared with the error listeners, which reach showMimeTypeDialog through it.
     */
    final MimeTypeSettingsActivity activity;
    private final EditText extensionEditText;
    private final EditText mimeTypeEditText;

    MimeTypeSaveListener(MimeTypeSettingsActivity activity, EditText extensionEditText, EditText mimeTypeEditText)
    {
        this.activity = activity;
        this.extensionEditText = extensionEditText;
        this.mimeTypeEditText = mimeTypeEditText;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        String extension = extensionEditText.getText().toString();
        String mimeType = mimeTypeEditText.getText().toString();
        // Only edit mode needs the extension already stored for the row, and it is read from the
        // provider before the update below; in modes 0 and 2 it stays null.
        String originalExtension = activity.dialogMode == 1 ? storedExtension() : null;
        // Stored before validation, so the values are already on the activity when an error dialog
        // follows.
        activity.extension = extension;
        activity.contentType = mimeType;
        if(extension.length() == 0)
        {
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.mime_extension_empty_error).setPositiveButton(R.string.dialog_ok, new EmptyExtensionErrorListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
            // Non-cancelable, so the dialog can be left only through OK and its listener.
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        if(mimeType.length() == 0)
        {
            AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.mime_type_empty_error).setPositiveButton(R.string.dialog_ok, new EmptyMimeTypeErrorListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
            dialog.setCancelable(false);
            dialog.show();
            return;
        }
        // Extensions are compared and saved in lowercase, so "JPG" and "jpg" both become "jpg";
        // the MIME type keeps the case the user typed.
        String lowerExtension = extension.toLowerCase();
        switch(activity.dialogMode)
        {
        case 0:
            // Adding never accepts an extension that already exists; the click ends here without
            // inserting.
            if(activity.extensionExists(lowerExtension))
            {
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.mime_same_name_extension_exist).setPositiveButton(R.string.dialog_ok, new DuplicateExtensionErrorListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
                dialog.setCancelable(false);
                dialog.show();
                break;
            }
            // An insert failure of any Throwable type becomes an error dialog instead of escaping
            // the click handler.
            try
            {
                activity.insertMimeType(lowerExtension, mimeType);
            }
            catch(Throwable _ex)
            {
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.regist_data_failed_error).setPositiveButton(R.string.dialog_ok, new RegisterErrorListener2(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
                dialog.setCancelable(false);
                dialog.show();
            }
            break;

        case 1:
            // When editing, keeping the same extension is not a duplicate. The comparison uses
            // the extension the row had before this edit.
            if(!lowerExtension.equals(originalExtension) && activity.extensionExists(lowerExtension))
            {
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.mime_same_name_extension_exist).setPositiveButton(R.string.dialog_ok, new DuplicateExtensionUpdateErrorListener(this)).setIcon(android.R.drawable.ic_dialog_info).create();
                dialog.setCancelable(false);
                dialog.show();
                break;
            }
            // Both columns are rewritten on the row whose _id equals the activity's selectedId.
            ContentValues values = new ContentValues();
            values.put("FILE_EXTENSION", lowerExtension);
            values.put("CONTENT_TYPE", mimeType);
            // Any row count other than one counts as failure, for example 0 when no row has that
            // _id.
            if(activity.getContentResolver().update(MimeTypeProvider.CONTENT_URI, values, "_id=?", new String[] {
                String.valueOf(activity.selectedId)
            }) != 1)
            {
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.update_data_failed_error).setPositiveButton(R.string.dialog_ok, new UpdateErrorListener2(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
                dialog.setCancelable(false);
                dialog.show();
            }
            break;

        // Mode 2 follows the same steps as mode 0 but hands its errors to the retry listeners.
        case 2:
            if(activity.extensionExists(lowerExtension))
            {
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.mime_same_name_extension_exist).setPositiveButton(R.string.dialog_ok, new DuplicateExtensionRetryListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
                dialog.setCancelable(false);
                dialog.show();
                break;
            }
            try
            {
                activity.insertMimeType(lowerExtension, mimeType);
            }
            catch(Throwable _ex)
            {
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.error_dialog_title).setMessage(R.string.regist_data_failed_error).setPositiveButton(R.string.dialog_ok, new RegisterRetryErrorListener(this)).setIcon(android.R.drawable.ic_dialog_alert).create();
                dialog.setCancelable(false);
                dialog.show();
            }
            break;

        // Any other mode saves nothing once the empty-field checks have passed.
        default:
            break;
        }
    }

    /**
     * Returns the extension stored for selectedId, or null when the query gives no cursor or no
     * row. The cursor is closed on every path after it is opened.
     */
    private String storedExtension()
    {
        Cursor cursor = activity.getContentResolver().query(MimeTypeProvider.CONTENT_URI, new String[] {
            "FILE_EXTENSION"
        }, "_id=?", new String[] {
            String.valueOf(activity.selectedId)
        }, null);
        if(cursor == null)
            return null;
        try
        {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
        finally
        {
            cursor.close();
        }
    }
}
