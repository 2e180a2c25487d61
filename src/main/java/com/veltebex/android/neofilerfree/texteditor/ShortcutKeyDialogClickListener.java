/*
 * Applies the key chosen in the shortcut dialog to one list entry. Depending on the choice, it
 * clears the entry's binding, rejects the choice with an error dialog, or stores a new key string.
 * A new key string is saved both in the entry and in the activity's key-to-entry map. That string
 * is the map key, so each entry's value and the map must change together. Both error dialogs
 * refresh the activity's list when dismissed, while a clear or a successful change only
 * invalidates the list views.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.veltebex.android.neofilerfree.R;

final class ShortcutKeyDialogClickListener implements DialogInterface.OnClickListener {
    final TextEditorShortcutKeySettingsListActivity activity; 

    /**
     * Widgets of the dialog, read at click time to get the chosen key position and the state of
     * each modifier.
     */
    private final Spinner keySpinner;
    private final CheckBox ctrlBox;
    private final CheckBox altBox;
    private final CheckBox shiftBox;
    private final CheckBox metaBox;
    private final CheckBox optionBox;
    /**
     * The list entry being edited; it is changed in place.
     */
    private final FunctionCallItem entry;
    ShortcutKeyDialogClickListener(TextEditorShortcutKeySettingsListActivity activity,
            Spinner keySpinner, 
            CheckBox ctrlBox, CheckBox altBox, CheckBox shiftBox, CheckBox metaBox, CheckBox optionBox,
            FunctionCallItem entry) {
        this.activity = activity;
        this.keySpinner = keySpinner;
        this.ctrlBox = ctrlBox;
        this.altBox = altBox;
        this.shiftBox = shiftBox;
        this.metaBox = metaBox;
        this.optionBox = optionBox;
        this.entry = entry;
        
    }
    @Override
    public final void onClick(final DialogInterface dialog, int id) {
        try {
            // The dialog is closed first, and any exception from closing it is ignored, so the
            // handling below always runs.
            dialog.dismiss();
        } catch (Throwable ex) {
        }
        int position = keySpinner.getSelectedItemPosition();
        // Position 0 means no key is chosen, which clears the binding. Positions above 0 index
        // keyValues and keyLabels.
        if (position > 0) {
            // キー選択時
            String newValue = activity.keyCodec.buildKeyString(
                    activity.keyValues[position],
                    ctrlBox.isChecked(), 
                    altBox.isChecked(), 
                    shiftBox.isChecked(), 
                    metaBox.isChecked(),
                    optionBox.isChecked());
            // The lookup uses the full key string, so the same key with different modifiers counts
            // as a different binding.
            final FunctionCallItem duplicatedEntry = (FunctionCallItem) activity.itemsByKey.get(newValue);
            final String flagText = TextEditorShortcutKeySettingsListActivity.modifierFlags(
                    ctrlBox.isChecked(), 
                    altBox.isChecked(), 
                    shiftBox.isChecked(), 
                    metaBox.isChecked(),
                    optionBox.isChecked());
            // The label shown in the list: the modifier flags text followed by the key's own
            // label.
            String displayKey = new StringBuilder(flagText).append(activity.keyLabels[position]).toString();
            // A binding that has the same endIndex counts as this entry itself, so saving an
            // entry's current key again passes.
            if (duplicatedEntry != null && duplicatedEntry.endIndex != entry.endIndex) {
                String errMsg = activity.getText(
                        R.string.texteditor_settings_shortcutkey_duplication_error).toString();
                errMsg = new StringBuilder(errMsg).append("\n\n").append(duplicatedEntry.title).
                    append(" (").append(displayKey).append(")").toString();
                AlertDialog errDialog = 
                    new AlertDialog.Builder(activity)
                    .setTitle(R.string.error_dialog_title)
                    .setMessage(errMsg)
                    .setPositiveButton(R.string.dialog_ok, 
                            new ShortcutKeyDuplicateDialogListener(this))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .create();
                errDialog.setCancelable(false);
                errDialog.show();
                return;
            } else if (position < 54 &&
                    !ctrlBox.isChecked() && !altBox.isChecked() && 
                    !shiftBox.isChecked() && !metaBox.isChecked()) {
                // Keys below spinner index 54 are rejected unless ctrl, alt, shift or meta is
                // checked; option alone does not satisfy this.
                AlertDialog errDialog = 
                    new AlertDialog.Builder(activity)
                    .setTitle(R.string.error_dialog_title)
                    .setMessage(R.string.texteditor_settings_shortcutkey_need_modifykey_error)
                    .setPositiveButton(R.string.dialog_ok,
                            new ShortcutKeyModifierDialogListener(this))
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .create();
                errDialog.setCancelable(false);
                errDialog.show();
                return;
            } else {
                // 正常動作
                if (entry.value != null) {
                    // The old key string is removed from the map first, so it no longer points at
                    // this entry.
                    activity.itemsByKey.remove(entry.value);
                }
                entry.value = newValue;
                // A new ShortcutKeyValue is parsed from the new string only when the entry has
                // none. Otherwise the existing one is updated field by field to match.
                if (entry.call == null) {
                    entry.call = activity.keyCodec.parseKeyValue(entry.value);
                } else {
                    entry.call.keyCode = activity.keyValues[position];
                    entry.call.ctrl = ctrlBox.isChecked();
                    entry.call.alt = altBox.isChecked();
                    entry.call.shift = shiftBox.isChecked();
                    entry.call.meta = metaBox.isChecked();
                    entry.call.option = optionBox.isChecked();
                }
                entry.key = displayKey;
                activity.itemsByKey.put(newValue, entry);
            }
        } else {
            // 未選択
            activity.itemsByKey.remove(entry.value);
            // The key string, the parsed binding and the label are cleared together, leaving the
            // entry unbound.
            entry.value = null;
            entry.call = null;
            entry.key = null;
        }
        // This runs only after a clear or a successful assign, because both error paths return
        // before the position is stored.
        entry.startIndex = position;
        activity.listView.invalidateViews();
    }
}
