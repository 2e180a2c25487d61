/*
 * Records a pick from the tools dialog. After dismissing the dialog, it uses the chosen position
 * to select one of fifteen fixed tools ids. It then passes that id with the label at the same
 * position to setSelectedFunction.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.content.DialogInterface;

final class ToolsItemClickListener implements DialogInterface.OnClickListener {
	final TextEditorFunctionCallSettingsActivity activity;
	private final String[] labels;
	
	ToolsItemClickListener(TextEditorFunctionCallSettingsActivity activity, String[] labels) {
		this.activity = activity;
		this.labels = labels;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Errors from dismiss are caught and dropped, so a failed dismiss never stops the
		// selection below.
		try {
			dialog.dismiss();
		} catch (Throwable th) {}
		// operation ids in the same order as the labels shown in the dialog
		String[] ids = new String[] {
				"TOOLS_MENU",
				"TOOLS_CURSOR_BUTTONS",
				"TOOLS_INSERT_TAB",
				"TOOLS_INSERT_TEXT",
				"TOOLS_INSERT_DATE",
				"TOOLS_INSERT_TIME",
				"TOOLS_TO_LOWERCASE",
				"TOOLS_TO_UPPERCASE",
				"TOOLS_TO_HALF_WIDTH",
				"TOOLS_TO_FULL_WIDTH",
				"TOOLS_JAPANESE_TEXT_CONVERSION",
				"TOOLS_JAPANESE_TEXT_CONVERSION_HALF_KANA_TO_FULL_KANA",
				"TOOLS_JAPANESE_TEXT_CONVERSION_FULL_KANA_TO_HALF_KANA",
				"TOOLS_JAPANESE_TEXT_CONVERSION_FULL_KANA_TO_FULL_HIRA",
				"TOOLS_JAPANESE_TEXT_CONVERSION_FULL_HIRA_TO_FULL_KANA",
							};
		// The index which is used for both arrays. For example, which = 6 selects
		// TOOLS_TO_LOWERCASE together with labels[6], so labels must keep the same order as ids.
		TextEditorFunctionCallSettingsActivity.setSelectedFunction(activity, labels[which], ids[which]);
	}
}
