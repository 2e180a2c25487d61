package com.veltebex.android.neofilerfree.texteditor;

/**
 * One recorded edit of TextEditView, with its fields in the column order of EDIT_COMMANDS. The
 * texts are never null, as their NOT NULL columns require.
 */
public final class EditRecord {

	protected int commandKind;              // 0 insert, 1 delete, 2 replace, 3 move
	/**
	 * Both texts start empty, so a record that never sets one still holds a non-null value for its
	 * column.
	 */
	protected String baseText = "";
	protected String replaceText = "";
	protected boolean textSelected;
	protected int startLineNo;
	protected int startLineCharIndex;
	protected int cursorLineNo;
	protected int cursorLineCharIndex;
	protected int resultStartLineNo;
	protected int resultStartLineCharIndex;
	protected int resultCursorLineNo;
	protected int resultCursorLineCharIndex;
}
