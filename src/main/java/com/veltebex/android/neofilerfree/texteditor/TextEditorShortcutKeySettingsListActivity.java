package com.veltebex.android.neofilerfree.texteditor;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the operations of one category with their shortcut keys and lets a key with modifiers be
 * assigned to each. The list (ShortcutKeyValues) and the map of every assigned key
 * (ShortcutKeyValuesHash) come in as extras and go back as the result.
 */
public class TextEditorShortcutKeySettingsListActivity extends ListActivity {

	/**
	 * Kept in list order, because onListItemClick indexes it by row position.
	 */
	ArrayList<FunctionCallItem> items;
	HashMap itemsByKey;
	final ShortcutKeyCodec keyCodec = new ShortcutKeyCodec();
	/**
	 * Parallel: the spinner's labels and their key codes. Index 0 is no key; the keys below index
	 * 54 type a character, so they need a modifier.
	 */
	String[] keyLabels;
	int[] keyValues;
	ListView listView;
	private ShortcutKeyListAdapter adapter;

	// The five modifiers in the order of the key string, as the editor view builds it.
	static String modifierFlags(boolean ctrl, boolean alt, boolean shift, boolean meta, boolean option) {
		StringBuilder text = new StringBuilder();
		if (ctrl) {
			text.append("Ctrl+");
		}
		if (alt) {
			text.append("Alt+");
		}
		if (shift) {
			text.append("Fn+");
		}
		if (meta) {
			text.append("Sym+");
		}
		if (option) {
			text.append("Shift+");
		}
		return text.toString();
	}

	/**
	 * Redraws the visible rows without touching adapter data, so in-place item changes show.
	 */
	final void refreshList() {
		listView.invalidateViews();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texteditor_shortcutkey_settings_list);
		Intent intent = getIntent();
		items = (ArrayList<FunctionCallItem>) intent.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValues");
		itemsByKey = (HashMap) intent.getSerializableExtra("com.veltebex.android.neofilerfree.ShortcutKeyValuesHash");
		keyLabels = getResources().getStringArray(R.array.texteditor_shortcutkey_key_labels);
		keyValues = getResources().getIntArray(R.array.texteditor_shortcutkey_key_codes);

		// Items read from the preferences carry only their key value: find the spinner index and
		// the text shown for it.
		for (FunctionCallItem item : items) {
			if (item.call != null && item.key == null) {
				// Starts at 1 because index 0 is the no-key entry.
				for (int i = 1; i < keyValues.length; i++) {
					if (keyValues[i] == item.call.keyCode) {
						item.startIndex = i;
						// With ctrl and alt set and the match at index i, the text is "Ctrl+Alt+"
						// followed by keyLabels[i].
						item.key = modifierFlags(item.call.ctrl, item.call.alt, item.call.shift, item.call.meta, item.call.option) + keyLabels[i];
						break;
					}
				}
			}
		}

		((TextView) findViewById(R.id.navibar_text)).setText(intent.getStringExtra("com.veltebex.android.neofilerfree.ShortcutKeyListTitle"));
		((NaviBarButton) findViewById(R.id.navibar_left_button)).setOnClickListener(new ShortcutKeyListCancelListener(this));
		((NaviBarButton) findViewById(R.id.navibar_right_button)).setOnClickListener(new ShortcutKeySaveClickListener(this));

		// Created after the loop, so the first draw already shows the resolved key texts.
		adapter = new ShortcutKeyListAdapter(this, this);
		setListAdapter(adapter);
		listView = getListView();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		FunctionCallItem item = items.get(position);
		View view = LayoutInflater.from(this).inflate(R.layout.texteditor_shortcutkey_input_dialog, null);
		Spinner keySpinner = (Spinner) view.findViewById(R.id.shortcutkey_key_spinner);
		ArrayAdapter<String> keyAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, keyLabels);
		keyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		keySpinner.setAdapter(keyAdapter);
		// A startIndex of 0 or below selects the no-key entry.
		keySpinner.setSelection(item.startIndex > 0 ? item.startIndex : 0);
		CheckBox ctrlBox = (CheckBox) view.findViewById(R.id.shortcutkey_ctrl_checkbox);
		CheckBox altBox = (CheckBox) view.findViewById(R.id.shortcutkey_alt_checkbox);
		CheckBox shiftBox = (CheckBox) view.findViewById(R.id.shortcutkey_shift_checkbox);
		CheckBox metaBox = (CheckBox) view.findViewById(R.id.shortcutkey_meta_checkbox);
		CheckBox optionBox = (CheckBox) view.findViewById(R.id.shortcutkey_option_checkbox);
		// With no call, the five boxes keep their state from the layout.
		if (item.call != null) {
			ctrlBox.setChecked(item.call.ctrl);
			altBox.setChecked(item.call.alt);
			shiftBox.setChecked(item.call.shift);
			metaBox.setChecked(item.call.meta);
			optionBox.setChecked(item.call.option);
		}
		// The OK listener is given the spinner, the five boxes and the item itself.
		new AlertDialog.Builder(this).setTitle(item.title).setView(view).setCancelable(true)
				.setNegativeButton(R.string.dialog_cancel, new ShortcutKeyNoOpDialogListener(this))
				.setPositiveButton(R.string.dialog_ok,
						new ShortcutKeyDialogClickListener(this, keySpinner, ctrlBox, altBox, shiftBox, metaBox, optionBox, item))
				.create().show();
	}
}
