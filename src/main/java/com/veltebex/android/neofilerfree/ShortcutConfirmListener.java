/*
 * Builds and broadcasts a home screen shortcut for the activity's URI when the user confirms. An
 * empty name instead shows an alert whose OK handler refocuses the name field. Otherwise it wraps
 * a VIEW intent that opens the URI in MainActivity inside the launcher's install shortcut
 * broadcast. It adds either the activity's custom bitmap or a built-in icon chosen by iconNo, then
 * finishes with RESULT_OK. Any throwable along the way is logged and reported in a failure alert.
 */
package com.veltebex.android.neofilerfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.veltebex.android.util.ExceptionFormatter;

final class ShortcutConfirmListener implements View.OnClickListener {
	
	final ShortcutCreateActivity activity;
	
	private final EditText nameField;
	private final Uri uri;
	
	ShortcutConfirmListener(ShortcutCreateActivity activity, EditText nameField, Uri uri)
	{
		this.activity = activity;
		this.nameField = nameField;
		this.uri = uri;
	}
	
	@Override
	final public void onClick(View v) {
		try
		{
			String name = nameField.getText().toString();
			if (name.length() == 0)
			{
				AlertDialog dialog = new AlertDialog.Builder(activity)
		    		.setTitle(R.string.error_dialog_title)
		    		.setMessage(R.string.shortcut_name_empty_error)
		    		.setPositiveButton(activity.getText(R.string.dialog_ok),
		    				new ShortcutNameErrorListener(this, nameField))
		       		.setIcon(android.R.drawable.ic_dialog_alert)
		       		.create();
				// The alert cannot be cancelled, so the user must press OK, which puts focus back
				// on the name field.
				dialog.setCancelable(false);
				dialog.show();
				return;
			}

			Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
			shortcutIntent.setData(uri);
			// NEW_TASK lets the launcher start the activity from outside any task. CLEAR_TOP
			// closes the activities above an already running MainActivity in its task.
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// setClass pins the target to MainActivity, so the shortcut always opens this app with
			// the URI as its data.
			shortcutIntent.setClass(activity.getApplicationContext(), MainActivity.class);
			
			Intent intent = new Intent();
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			
			// A custom bitmap takes precedence. The built-in icon index is used only when no
			// bitmap is set.
			if (activity.iconBitmap != null)
			{
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, activity.iconBitmap);
			}
			else
			{
				Intent.ShortcutIconResource iconResource;
				// iconNo values 0 to 9 each map to one bundled icon; for example, 3 gives the
				// image icon. Any other value, including negatives, falls back to the unknown file
				// icon.
				switch (activity.iconNo)
				{
				case 0:
					iconResource = Intent.ShortcutIconResource.fromContext(
							activity, R.drawable.icon_dir);
					break;
				case 1:
					iconResource = Intent.ShortcutIconResource.fromContext(
							activity, R.drawable.icon_file_application);
					break;
				case 2:
					iconResource = Intent.ShortcutIconResource.fromContext(
							activity, R.drawable.icon_file_audio);
					break;
				case 3:
					iconResource = Intent.ShortcutIconResource.fromContext(
							activity, R.drawable.icon_file_image);
					break;
				case 4:
					iconResource = Intent.ShortcutIconResource.fromContext(
							activity, R.drawable.icon_file_text);
					break;
				case 5:
					iconResource = Intent.ShortcutIconResource.fromContext(
							activity, R.drawable.icon_file_text_html);
					break;
				case 6:
					iconResource = Intent.ShortcutIconResource.fromContext(
							activity, R.drawable.icon_file_video);
					break;
				case 7:
					iconResource = Intent.ShortcutIconResource.fromContext(
							activity, R.drawable.icon_file_compress);
					break;
				case 8:
					iconResource = Intent.ShortcutIconResource.fromContext(
							activity, R.drawable.icon_file_font);
					break;
				case 9:
					iconResource = Intent.ShortcutIconResource.fromContext(
							activity,
							R.drawable.icon_file_secure);
					break;
				default:
					iconResource = Intent.ShortcutIconResource.fromContext(
							activity,
							R.drawable.icon_file_unknown);
					break;
				}
				intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
						iconResource);
			}

			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
			// The broadcast is sent without waiting for a reply, and the activity finishes with
			// RESULT_OK right afterward.
			intent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

			// Sends the broadcast to create the shortcut.
			activity.sendBroadcast(intent);
			System.gc();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
		catch (Throwable error)
		{
			// The full exception text is logged under the app tag, and the user sees a general
			// failure message. The activity is not finished here, so the user can try again.
			Log.e("NeoFiler Free", ExceptionFormatter.format(error));
			AlertDialog dialog = new AlertDialog.Builder(activity)
	    		.setTitle(R.string.error_dialog_title)
	    		.setMessage(R.string.shortcut_create_failure_error)
	    		.setPositiveButton(activity.getText(R.string.dialog_ok),
	    				new ShortcutFailureDismissListener(this))
	       		.setIcon(android.R.drawable.ic_dialog_alert)
	       		.create();
			dialog.setCancelable(false);
			dialog.show();
		}
	}
}
