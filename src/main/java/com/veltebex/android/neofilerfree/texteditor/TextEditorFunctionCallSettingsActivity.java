/*
 * Lets the user assign a text-editor operation to six cursor-position gestures: click, long press
 * and flick up, down, right and left. onCreate reads the six stored operation keys from the
 * "stores" preferences and turns each into a localized label through setOperationLabel, then
 * attaches listeners to the change and clear buttons. showOperationDialog builds the category list
 * and each category's list of choices, setSelectedFunction puts a chosen label and key into the
 * slot named by selectedIndex, and saveSettings writes all six keys back. All of this state is
 * kept in instance fields, which the static helpers and the listeners reach through the activity
 * they are passed.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

import com.veltebex.android.neofilerfree.R;
import com.veltebex.android.ui.NaviBarButton;

/**
 * Each gesture slot is a pair made of a TextView that shows the operation's label and a String
 * field that holds the operation key that gets stored. The static helpers take the activity as an
 * argument, so listener objects can change these pairs without holding an inner-class reference.
 */
public class TextEditorFunctionCallSettingsActivity extends Activity {
	/**
	 * These label views are looked up in onCreate after setContentView. They are null until then,
	 * so nothing may call setOperationLabel or setSelectedFunction on them any earlier.
	 */
	TextView flickDownLabel;
	TextView flickRightLabel;
	TextView flickLeftLabel;
	TextView clickLabel;
	TextView longPressLabel;
	TextView flickUpLabel;
	/**
	 * These numbers are the dialogId values that showOperationDialog switches on: 1 for the
	 * category list, 2 to 6 for input, file, edit, search and tools, 9 for settings and 90 for
	 * other. Any other id shows no dialog.
	 */
	final private int categoryDialogId = 1;
	final private int inputDialogId = 2;
	final private int fileDialogId = 3;
	final private int editDialogId = 4;
	final private int searchDialogId = 5;
	final private int toolsDialogId = 6;
	final private int settingsDialogId = 9;
	final private int otherDialogId = 90;
	/**
	 * Each field holds the stored operation key for one gesture, such as "INPUT_MOVE_UP". A null
	 * value means no operation is assigned, and setOperationLabel then shows the "unspecified"
	 * text.
	 */
	String flickUpFunction = null;
	String flickDownFunction = null;
	String flickRightFunction = null;
	String flickLeftFunction = null;
	String clickFunction = null;
	String longPressFunction = null;
	ShortcutKeyPreferenceKeys cursorPositionKeys = new ShortcutKeyPreferenceKeys();
	/**
	 * These values match the case numbers in setSelectedFunction: 0 is click, 1 is long press, 2
	 * to 5 are flick up, down, right and left.
	 */
	final private int clickIndex = 0;
	final private int longPressIndex = 1;
	final private int flickUpIndex = 2;
	final private int flickDownIndex = 3;
	final private int flickRightIndex = 4;
	final private int flickLeftIndex = 5;

	/**
	 * Writes the six current operation keys to the same "stores" file and the same keys that
	 * onCreate reads, so the next time the screen opens it shows what was saved here. Nothing
	 * reaches the preferences until this method runs; the fields change only in memory before
	 * that.
	 */
	static void saveSettings( TextEditorFunctionCallSettingsActivity activity ) {
		// MODE_PRIVATE keeps the preferences file private to this application. The file name has
		// to stay the same as the one in onCreate, or saved values would not be read back.
		SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences( "stores", MODE_PRIVATE ).edit();
		// A slot that was cleared holds null. In SharedPreferences, putString with a null value
		// removes the key, so getString in onCreate falls back to its null default and the slot
		// shows as unspecified again.
		editor.putString( "setting_key_texteditor_cursor_position_flick_up", activity.flickUpFunction );
		editor.putString( "setting_key_texteditor_cursor_position_flick_down", activity.flickDownFunction );
		editor.putString( "setting_key_texteditor_cursor_position_flick_right", activity.flickRightFunction );
		editor.putString( "setting_key_texteditor_cursor_position_flick_left", activity.flickLeftFunction );
		editor.putString( "setting_key_texteditor_cursor_position_click", activity.clickFunction );
		editor.putString( "setting_key_texteditor_cursor_position_longpress", activity.longPressFunction );
		// commit writes synchronously and returns whether it succeeded. That boolean is not
		// checked here.
		editor.commit();
	}

	// Shows the chosen function on the label of the selected gesture and keeps its key
	static void setSelectedFunction( TextEditorFunctionCallSettingsActivity activity, String label, String function ) {
		// selectedIndex picks the slot that gets both the given label text and the key. The label
		// text is taken as given and is not mapped from the key, so the caller has to pass a label
		// and key that belong together.
		switch( activity.selectedIndex ) {
		case 0:	// click
			activity.clickLabel.setText( label );
			activity.clickFunction = function;
			break;
		case 1:	// long press
			activity.longPressLabel.setText( label );
			activity.longPressFunction = function;
			break;
		case 2:	// flick up
			activity.flickUpLabel.setText( label );
			activity.flickUpFunction = function;
			break;
		case 3:	// flick down
			activity.flickDownLabel.setText( label );
			activity.flickDownFunction = function;
			break;
		case 4:	// flick right
			activity.flickRightLabel.setText( label );
			activity.flickRightFunction = function;
			break;
		case 5:	// flick left
			activity.flickLeftLabel.setText( label );
			activity.flickLeftFunction = function;
			break;
		// If selectedIndex is outside 0 to 5, neither a label nor a key changes.
		default:
			break;
		}
	}

	/**
	 * Turns an operation key into its localized label and writes it to textview. It returns true
	 * when the key is recognized and false otherwise. When it returns false the view's text is
	 * left as it was, and onCreate does not check the result. The lookup narrows the match in
	 * three steps: the first character picks the category, one character just after the category
	 * prefix picks a small group, and an exact equals picks the string resource.
	 */
	private boolean setOperationLabel( String operation, TextView textview ) {
		boolean result = true;
		// The null check comes first because every later branch calls a method on operation.
		if( operation == null ) {
			textview.setText( R.string.unspecified );
		} else if( operation.equals( "MENU" ) ) {
			textview.setText( R.string.texteditor_operation_menu );
		} else if( operation.equals( "HELP" ) ) {
			textview.setText( R.string.texteditor_operation_help );
		} else if( operation.equals( "EXIT" ) ) {
			textview.setText( R.string.texteditor_operation_exit );
		} else {
			switch( operation.charAt( 0 ) ) {
			case 'E':	// EDIT_XXX
				// Position 5 is the first character after "EDIT_". For "EDIT_CUT" the characters
				// at 0 to 4 are E, D, I, T, _, so charAt(5) is 'C' and the cut/copy group is
				// tested.
				switch( operation.charAt( 5 ) ) {
				case 'C':	// EDIT_CUT, EDIT_COPY
					if( operation.equals( "EDIT_CUT" ) ) {
						textview.setText( R.string.texteditor_operation_edit_cut );
					} else if( operation.equals( "EDIT_COPY" ) ) {
						textview.setText( R.string.texteditor_operation_edit_copy );
					} else {
						// A key that reaches a group but matches none of its exact strings only
						// sets result to false; the view keeps its earlier text.
						result = false;
					}
					break;
				case 'D':	// EDIT_DELETE
					if( operation.equals( "EDIT_DELETE" ) ) {
						textview.setText( R.string.texteditor_operation_edit_delete );
					} else {
						result = false;
					}
					break;
				case 'I':	// EDIT_INPUT_METHOD, EDIT_IME_LOCK
					if( operation.equals( "EDIT_INPUT_METHOD" ) ) {
						textview.setText( R.string.texteditor_operation_edit_input_method );
					} else if( operation.equals( "EDIT_IME_LOCK" ) ) {
						textview.setText( R.string.texteditor_operation_edit_ime_lock );
					} else {
						result = false;
					}
					break;
				case 'J':	// EDIT_JUMP_TO_LINE
					if( operation.equals( "EDIT_JUMP_TO_LINE" ) ) {
						textview.setText( R.string.texteditor_operation_edit_jump_to_line );
					} else {
						result = false;
					}
					break;
				case 'M':	// EDIT_MENU
					if( operation.equals( "EDIT_MENU" ) ) {
						textview.setText( R.string.texteditor_operation_edit_menu );
					} else {
						result = false;
					}
					break;
				case 'P':	// EDIT_PASTE
					if( operation.equals( "EDIT_PASTE" ) ) {
						textview.setText( R.string.texteditor_operation_edit_paste );
					} else {
						result = false;
					}
					break;
				case 'R':	// EDIT_REDO, EDIT_REGISTER_TEXT
					if( operation.equals( "EDIT_REDO" ) ) {
						textview.setText( R.string.texteditor_operation_edit_redo );
					} else if( operation.equals( "EDIT_REGISTER_TEXT" ) ) {
						textview.setText( R.string.texteditor_operation_edit_register_text );
					} else {
						result = false;
					}
					break;
				// Every key whose sixth character is 'S' ends up here, covering both the select
				// and send families. Because each test uses equals rather than a prefix,
				// "EDIT_SELECT" and "EDIT_SELECT_ALL" never match each other, and the order of the
				// tests does not matter.
				case 'S':	// EDIT_SELECT_XXX, EDIT_SEND_XXX
					if( operation.equals( "EDIT_SELECT_MODE" ) ) {
						textview.setText( R.string.texteditor_operation_edit_select_mode );
					} else if( operation.equals( "EDIT_SELECT_ALL" ) ) {
						textview.setText( R.string.texteditor_operation_edit_select_all );
					} else if( operation.equals( "EDIT_SEND_TEXT" ) ) {
						textview.setText( R.string.texteditor_operation_edit_send_text );
					} else if( operation.equals( "EDIT_SEND_ALL_TEXT" ) ) {
						textview.setText( R.string.texteditor_operation_edit_send_all_text );
					} else if( operation.equals( "EDIT_SEND_SELECTED_TEXT" ) ) {
						textview.setText( R.string.texteditor_operation_edit_send_selected_text );
					} else if( operation.equals( "EDIT_SELECT" ) ) {
						textview.setText( R.string.texteditor_operation_edit_select );
					} else if( operation.equals( "EDIT_SELECT_WORD" ) ) {
						textview.setText( R.string.texteditor_operation_edit_select_word );
					} else if( operation.equals( "EDIT_SELECT_LINE" ) ) {
						textview.setText( R.string.texteditor_operation_edit_select_line );
					} else if( operation.equals( "EDIT_SELECTED_RANGE_INFO" ) ) {
						textview.setText( R.string.texteditor_operation_edit_selected_range_info );
					} else {
						result = false;
					}
					break;
				case 'U':	// EDIT_UNDO
					if( operation.equals( "EDIT_UNDO" ) ) {
						textview.setText( R.string.texteditor_operation_edit_undo );
					} else {
						result = false;
					}
					break;
				default:
					result = false;
					break;
				}
				break;
			case 'F':	// FILE_XXX
				// FILE_ is also five characters, so position 5 is again the first letter after the
				// prefix. For "FILE_SEND", charAt(5) is 'S', which is why that key is in the same
				// group as the save keys.
				switch( operation.charAt( 5 ) ) {
				case 'A':	// FILE_ADD_BOOKMARK
					if( operation.equals( "FILE_ADD_BOOKMARK" ) ) {
						textview.setText( R.string.texteditor_operation_file_add_bookmark );
					} else {
						result = false;
					}
					break;
				case 'C':	// FILE_CREATE_SHORTCUT
					if( operation.equals( "FILE_CREATE_SHORTCUT" ) ) {
						textview.setText( R.string.texteditor_operation_file_create_shortcut );
					} else {
						result = false;
					}
					break;
				case 'M':	// FILE_MENU
					if( operation.equals( "FILE_MENU" ) ) {
						textview.setText( R.string.texteditor_operation_file_menu );
					} else {
						result = false;
					}
					break;
				case 'N':	// FILE_NEW
					if( operation.equals( "FILE_NEW" ) ) {
						textview.setText( R.string.texteditor_operation_file_new );
					} else {
						result = false;
					}
					break;
				// All four open keys share 'O' at position 5 and are told apart only by the exact
				// comparisons.
				case 'O':	// FILE_OPEN
					if( operation.equals( "FILE_OPEN" ) ) {
						textview.setText( R.string.texteditor_operation_file_open );
					} else if( operation.equals( "FILE_OPEN_FILE" ) ) {
						textview.setText( R.string.texteditor_operation_file_open_file );
					} else if( operation.equals( "FILE_OPEN_BOOKMARKS" ) ) {
						textview.setText( R.string.texteditor_operation_file_open_bookmarks );
					} else if( operation.equals( "FILE_OPEN_HISTORIES" ) ) {
						textview.setText( R.string.texteditor_operation_file_open_histories );
					} else {
						result = false;
					}
					break;
				case 'P':	// FILE_PROPERTY
					if( operation.equals( "FILE_PROPERTY" ) ) {
						textview.setText( R.string.texteditor_operation_file_property );
					} else {
						result = false;
					}
					break;
				case 'R':	// FILE_REOPEN
					if( operation.equals( "FILE_REOPEN" ) ) {
						textview.setText( R.string.texteditor_operation_file_reopen );
					} else {
						result = false;
					}
					break;
				case 'S':	// FILE_SAVE
					if( operation.equals( "FILE_SAVE" ) ) {
						textview.setText( R.string.texteditor_operation_file_save );
					} else if( operation.equals( "FILE_SAVE_AS" ) ) {
						textview.setText( R.string.texteditor_operation_file_save_as );
					} else if( operation.equals( "FILE_SEND" ) ) {
						textview.setText( R.string.texteditor_operation_file_send );
					} else {
						result = false;
					}
					break;
				default:
					result = false;
					break;
				}
				break;
			case 'I':	// INPUT_XXX
				// INPUT_ is six characters, so position 6 is the first letter after the prefix.
				// For "INPUT_SHIFT_TAB", charAt(6) is 'S', and the second equals in the 'S' group
				// sets the shift-tab label.
				switch( operation.charAt( 6 ) ) {
				case 'A':	// INPUT_ALT
					if( operation.equals( "INPUT_ALT" ) ) {
						textview.setText( R.string.texteditor_operation_input_alt );
					} else {
						result = false;
					}
					break;
				case 'C':	// INPUT_CTRL
					if( operation.equals( "INPUT_CTRL" ) ) {
						textview.setText( R.string.texteditor_operation_input_ctrl );
					} else {
						result = false;
					}
					break;
				case 'D':	// INPUT_DELETE
					if( operation.equals( "INPUT_DELETE" ) ) {
						textview.setText( R.string.texteditor_operation_input_delete );
					} else {
						result = false;
					}
					break;
				case 'E':	// INPUT_ENTER
					if( operation.equals( "INPUT_ENTER" ) ) {
						textview.setText( R.string.texteditor_operation_input_enter );
					} else {
						result = false;
					}
					break;
				case 'F':	// INPUT_FORWARD_DELETE
					if( operation.equals( "INPUT_FORWARD_DELETE" ) ) {
						textview.setText( R.string.texteditor_operation_input_forward_delete );
					} else {
						result = false;
					}
					break;
				// Twelve movement keys share 'M' at position 6. These include the CTRL and ALT
				// variants, which could not be told apart by one character.
				case 'M':	// INPUT_MOVE_XXX
					if( operation.equals( "INPUT_MOVE_UP" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_up );
					} else if( operation.equals( "INPUT_MOVE_DOWN" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_down );
					} else if( operation.equals( "INPUT_MOVE_LEFT" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_left );
					} else if( operation.equals( "INPUT_MOVE_RIGHT" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_right );
					} else if( operation.equals( "INPUT_MOVE_PAGE_UP" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_page_up );
					} else if( operation.equals( "INPUT_MOVE_PAGE_DOWN" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_page_down );
					} else if( operation.equals( "INPUT_MOVE_HOME" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_home );
					} else if( operation.equals( "INPUT_MOVE_END" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_end );
					} else if( operation.equals( "INPUT_MOVE_CTRL_LEFT" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_ctrl_Left );
					} else if( operation.equals( "INPUT_MOVE_CTRL_RIGHT" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_ctrl_right );
					} else if( operation.equals( "INPUT_MOVE_ALT_LEFT" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_alt_Left );
					} else if( operation.equals( "INPUT_MOVE_ALT_RIGHT" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_alt_right );
					} else if( operation.equals( "INPUT_MOVE_ALT_UP" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_alt_up );
					} else if( operation.equals( "INPUT_MOVE_ALT_DOWN" ) ) {
						textview.setText( R.string.texteditor_operation_input_move_alt_down );
					} else {
						result = false;
					}
					break;
				case 'S':	// INPUT_SHIFT, INPUT_SHIFT_TAB
					if( operation.equals( "INPUT_SHIFT" ) ) {
						textview.setText( R.string.texteditor_operation_input_shift );
					} else if( operation.equals( "INPUT_SHIFT_TAB" ) ) {
						textview.setText( R.string.texteditor_operation_input_shift_tab );
					} else {
						result = false;
					}
					break;
				case 'T':	// INPUT_TAB
					if( operation.equals( "INPUT_TAB" ) ) {
						textview.setText( R.string.texteditor_operation_input_tab );
					} else {
						result = false;
					}
					break;
				default:
					result = false;
					break;
				}
				break;
			// SEARCH_ and SETTINGS_ both begin with 'S', so a prefix test at index 0 splits them
			// before any character position is read. Any other key starting with 'S' returns
			// false.
			case 'S':	// SEARCH_XXX, SETTINGS_XXX
				if( operation.indexOf( "SEARCH_" ) == 0 ) {
					// Position 7 is the first letter after "SEARCH_". For "SEARCH_REPLACE_ALL",
					// charAt(7) is 'R', and the third equals in the replace group sets its label.
					switch( operation.charAt( 7 ) ) {
					case 'M':	// SEARCH_MENU
						if( operation.equals( "SEARCH_MENU" ) ) {
							textview.setText( R.string.texteditor_operation_search_menu );
						} else {
							result = false;
						}
						break;
					case 'R':	// SEARCH_REPLACE_PREV, SEARCH_REPLACE_NEXT, SEARCH_REPLACE_ALL
						if( operation.equals( "SEARCH_REPLACE_PREV" ) ) {
							textview.setText( R.string.texteditor_operation_search_replace_prev );
						} else if( operation.equals( "SEARCH_REPLACE_NEXT" ) ) {
							textview.setText( R.string.texteditor_operation_search_replace_next );
						} else if( operation.equals( "SEARCH_REPLACE_ALL" ) ) {
							textview.setText( R.string.texteditor_operation_search_replace_all );
						} else {
							result = false;
						}
						break;
					// These three cases fall through into one block. "SEARCH_SEARCH",
					// "SEARCH_PREV" and "SEARCH_NEXT" have 'S', 'P' and 'N' at position 7, and the
					// exact tests below tell them apart.
					case 'S':	// SEARCH_SEARCH, SEARCH_PREV, SEARCH_NEXT
					case 'P':
					case 'N':
						if( operation.equals( "SEARCH_SEARCH" ) ) {
							textview.setText( R.string.texteditor_operation_search );
						} else if( operation.equals( "SEARCH_PREV" ) ) {
							textview.setText( R.string.texteditor_operation_search_prev );
						} else if( operation.equals( "SEARCH_NEXT" ) ) {
							textview.setText( R.string.texteditor_operation_search_next );
						} else {
							result = false;
						}
						break;
					default:
						result = false;
						break;
					}
				} else if( operation.indexOf( "SETTINGS_" ) == 0 ) {
					// Position 9 is the first letter after "SETTINGS_", whose characters sit at 0
					// to 8. For "SETTINGS_GESTURE", charAt(9) is 'G', which picks the gesture
					// label.
					switch( operation.charAt( 9 ) ) {
					case 'B':	// SETTINGS_BASIC, SETTINGS_BRIGHTNESS, SETTINGS_BOOKMARKS
						if( operation.equals( "SETTINGS_BASIC" ) ) {
							textview.setText( R.string.texteditor_operation_settings_basic );
						} else if( operation.equals( "SETTINGS_BRIGHTNESS" ) ) {
							textview.setText( R.string.texteditor_operation_settings_brightness );
						} else if( operation.equals( "SETTINGS_BOOKMARKS" ) ) {
							textview.setText( R.string.texteditor_operation_settings_bookmarks );
						} else {
							result = false;
						}
						break;
					case 'F':	// SETTINGS_FUNCTION_CALL
						if( operation.equals( "SETTINGS_FUNCTION_CALL" ) ) {
							textview.setText( R.string.texteditor_operation_settings_function_call );
						} else {
							result = false;
						}
						break;
					case 'G':	// SETTINGS_GESTURE
						if( operation.equals( "SETTINGS_GESTURE" ) ) {
							textview.setText( R.string.texteditor_operation_settings_gesture );
						} else {
							result = false;
						}
						break;
					case 'I':	// SETTINGS_INSERT_TEXT
						if( operation.equals( "SETTINGS_INSERT_TEXT" ) ) {
							textview.setText( R.string.texteditor_operation_settings_insert_text );
						} else {
							result = false;
						}
						break;
					case 'M':	// SETTINGS_MENU
						if( operation.equals( "SETTINGS_MENU" ) ) {
							textview.setText( R.string.texteditor_operation_settings_menu );
						} else {
							result = false;
						}
						break;
					case 'R':	// SETTINGS_ROTATION_LOCK
						if( operation.equals( "SETTINGS_ROTATION_LOCK" ) ) {
							textview.setText( R.string.texteditor_operation_settings_rotation_lock );
						} else {
							result = false;
						}
						break;
					case 'S':	// SETTINGS_SHORTCUT_KEY
						if( operation.equals( "SETTINGS_SHORTCUT_KEY" ) ) {
							textview.setText( R.string.texteditor_operation_settings_shortcut_key );
						} else {
							result = false;
						}
						break;
					case 'T':	// SETTINGS_TEXT_SIZE
						if( operation.equals( "SETTINGS_TEXT_SIZE" ) ) {
							textview.setText( R.string.texteditor_operation_settings_text_size );
						} else {
							result = false;
						}
						break;
					case 'V':	// SETTINGS_VIEW
						if( operation.equals( "SETTINGS_VIEW" ) ) {
							textview.setText( R.string.texteditor_operation_settings_view );
						} else {
							result = false;
						}
						break;
					default:
						result = false;
						break;
					}
				} else {
					// A key that starts with 'S' but has neither prefix falls here and is reported
					// as unrecognized.
					result = false;
				}
				break;
			case 'T':	// TOOLS_XXX
				// TOOLS_ is six characters, so position 6 is read. For "TOOLS_TO_UPPERCASE",
				// charAt(6) is 'T', and the second equals in the 'T' group matches.
				switch( operation.charAt( 6 ) ) {
				case 'C':	// TOOLS_CURSOR_BUTTONS
					if( operation.equals( "TOOLS_CURSOR_BUTTONS" ) ) {
						textview.setText( R.string.texteditor_operation_tools_cursor_buttons );
					} else {
						result = false;
					}
					break;
				case 'I':	// TOOLS_INSERT_XXX
					if( operation.equals( "TOOLS_INSERT_TAB" ) ) {
						textview.setText( R.string.texteditor_operation_tools_insert_tab );
					} else if( operation.equals( "TOOLS_INSERT_TEXT" ) ) {
						textview.setText( R.string.texteditor_operation_tools_insert_text );
					} else if( operation.equals( "TOOLS_INSERT_DATE" ) ) {
						textview.setText( R.string.texteditor_operation_tools_insert_date );
					} else if( operation.equals( "TOOLS_INSERT_TIME" ) ) {
						textview.setText( R.string.texteditor_operation_tools_insert_time );
					} else {
						result = false;
					}
					break;
				// The five Japanese conversion keys all share one long prefix. Exact equals keeps
				// the plain "TOOLS_JAPANESE_TEXT_CONVERSION" apart from its four longer variants.
				case 'J':	// TOOLS_JAPANESE_TEXT_CONVERSION
					if( operation.equals( "TOOLS_JAPANESE_TEXT_CONVERSION" ) ) {
						textview.setText( R.string.texteditor_operation_tools_japanese_text_conversion );
					} else if( operation.equals( "TOOLS_JAPANESE_TEXT_CONVERSION_HALF_KANA_TO_FULL_KANA" ) ) {
						textview.setText( R.string.texteditor_operation_tools_japanese_text_conversion_half_kana_to_full_kana );
					} else if( operation.equals( "TOOLS_JAPANESE_TEXT_CONVERSION_FULL_KANA_TO_HALF_KANA" ) ) {
						textview.setText( R.string.texteditor_operation_tools_japanese_text_conversion_full_kana_to_half_kana );
					} else if( operation.equals( "TOOLS_JAPANESE_TEXT_CONVERSION_FULL_KANA_TO_FULL_HIRA" ) ) {
						textview.setText( R.string.texteditor_operation_tools_japanese_text_conversion_full_kana_to_full_hira );
					} else if( operation.equals( "TOOLS_JAPANESE_TEXT_CONVERSION_FULL_HIRA_TO_FULL_KANA" ) ) {
						textview.setText( R.string.texteditor_operation_tools_japanese_text_conversion_full_hira_to_full_kana );
					} else {
						result = false;
					}
					break;
				case 'M':	// TOOLS_MENU
					if( operation.equals( "TOOLS_MENU" ) ) {
						textview.setText( R.string.texteditor_operation_tools_menu );
					} else {
						result = false;
					}
					break;
				case 'T':	// TOOLS_TO_XXX
					if( operation.equals( "TOOLS_TO_LOWERCASE" ) ) {
						textview.setText( R.string.texteditor_operation_tools_to_lowercase );
					} else if( operation.equals( "TOOLS_TO_UPPERCASE" ) ) {
						textview.setText( R.string.texteditor_operation_tools_to_uppercase );
					} else if( operation.equals( "TOOLS_TO_HALF_WIDTH" ) ) {
						textview.setText( R.string.texteditor_operation_tools_to_half_width );
					} else if( operation.equals( "TOOLS_TO_FULL_WIDTH" ) ) {
						textview.setText( R.string.texteditor_operation_tools_to_full_width );
					} else {
						result = false;
					}
					break;
				default:
					result = false;
					break;
				}
				break;
			// A first letter other than E, F, I, S or T means the key is unrecognized.
			default:
				result = false;
				break;
			}
		}
		// The result is true only when some branch wrote a label, which includes the null case
		// that shows "unspecified".
		return result;
	}

	/**
	 * Opens the list dialog for one dialog id. Each dialog's items are localized strings read from
	 * resources at that moment, and each list gets its own choice listener and its own cancel
	 * listener, both built with the activity. Id 1 shows the category list, and the other ids show
	 * one category's operations. An id that has no case shows nothing.
	 */
	static void showOperationDialog( TextEditorFunctionCallSettingsActivity activity, int dialogId ) {
		switch( dialogId ) {
		case 1: {	// categories
			// The order of these items is the order of the category list. It has to match how
			// ChoiceDialogListener maps the chosen position to the next dialog id.
			String[] items = { activity.getText( R.string.texteditor_operation_input ).toString(),
					activity.getText( R.string.texteditor_operation_file ).toString(),
					activity.getText( R.string.texteditor_operation_edit ).toString(),
					activity.getText( R.string.texteditor_operation_search ).toString(),
					activity.getText( R.string.texteditor_operation_tools ).toString(),
					activity.getText( R.string.texteditor_operation_settings ).toString(),
					activity.getText( R.string.texteditor_operation_other ).toString() };
			// The dialog can be cancelled with the back key or by tapping outside it. When that
			// happens the cancel listener runs instead of any item listener.
			new AlertDialog.Builder( activity ).setTitle( R.string.texteditor_operation_by_function )
					.setItems( items, new ChoiceDialogListener( activity ) ).setCancelable( true )
					.setOnCancelListener( new EmptyCancelListener( activity ) ).create().show();
			break;
		}
		case 2: {	// input
			// The display order here is separate from the order of the tests in setOperationLabel.
			// For example, alt up and alt down come before alt left and alt right here, but after
			// them there.
			String[] items = { activity.getText( R.string.texteditor_operation_input_delete ).toString(),
					activity.getText( R.string.texteditor_operation_input_forward_delete ).toString(),
					activity.getText( R.string.texteditor_operation_input_enter ).toString(),
					activity.getText( R.string.texteditor_operation_input_shift ).toString(),
					activity.getText( R.string.texteditor_operation_input_alt ).toString(),
					activity.getText( R.string.texteditor_operation_input_ctrl ).toString(),
					activity.getText( R.string.texteditor_operation_input_tab ).toString(),
					activity.getText( R.string.texteditor_operation_input_shift_tab ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_up ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_down ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_left ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_right ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_page_up ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_page_down ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_home ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_end ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_ctrl_Left ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_ctrl_right ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_alt_up ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_alt_down ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_alt_Left ).toString(),
					activity.getText( R.string.texteditor_operation_input_move_alt_right ).toString() };
			// The same items array is both shown and handed to the listener. Reordering, adding or
			// removing an entry therefore changes what every later position holds from the
			// listener's point of view.
			new AlertDialog.Builder( activity ).setTitle( R.string.texteditor_operation_input )
					.setItems( items, new KeyInputChoiceListener( activity, items ) ).setCancelable( true )
					.setOnCancelListener( new CancelDefaultModeListener( activity ) ).create().show();
			break;
		}
		case 3: {	// file
			String[] items = { activity.getText( R.string.texteditor_operation_file_menu ).toString(),
					activity.getText( R.string.texteditor_operation_file_new ).toString(),
					activity.getText( R.string.texteditor_operation_file_open ).toString(),
					activity.getText( R.string.texteditor_operation_file_open_file ).toString(),
					activity.getText( R.string.texteditor_operation_file_open_bookmarks ).toString(),
					activity.getText( R.string.texteditor_operation_file_open_histories ).toString(),
					activity.getText( R.string.texteditor_operation_file_reopen ).toString(),
					activity.getText( R.string.texteditor_operation_file_save ).toString(),
					activity.getText( R.string.texteditor_operation_file_save_as ).toString(),
					activity.getText( R.string.texteditor_operation_file_send ).toString(),
					activity.getText( R.string.texteditor_operation_file_add_bookmark ).toString(),
					activity.getText( R.string.texteditor_operation_file_create_shortcut ).toString(),
					activity.getText( R.string.texteditor_operation_file_property ).toString() };
			new AlertDialog.Builder( activity ).setTitle( R.string.texteditor_operation_file )
					.setItems( items, new FileMenuChoiceListener( activity, items ) ).setCancelable( true )
					.setOnCancelListener( new CancelResetModeListener( activity ) ).create().show();
			break;
		}
		case 4: {	// edit
			// The edit list has twenty entries, and it lists input method after IME lock. Its
			// positions have to stay in line with the array the listener is given, as with every
			// other category.
			String[] items = { activity.getText( R.string.texteditor_operation_edit_menu ).toString(),
					activity.getText( R.string.texteditor_operation_edit_undo ).toString(),
					activity.getText( R.string.texteditor_operation_edit_redo ).toString(),
					activity.getText( R.string.texteditor_operation_edit_select_mode ).toString(),
					activity.getText( R.string.texteditor_operation_edit_cut ).toString(),
					activity.getText( R.string.texteditor_operation_edit_copy ).toString(),
					activity.getText( R.string.texteditor_operation_edit_paste ).toString(),
					activity.getText( R.string.texteditor_operation_edit_delete ).toString(),
					activity.getText( R.string.texteditor_operation_edit_select_all ).toString(),
					activity.getText( R.string.texteditor_operation_edit_jump_to_line ).toString(),
					activity.getText( R.string.texteditor_operation_edit_send_text ).toString(),
					activity.getText( R.string.texteditor_operation_edit_send_all_text ).toString(),
					activity.getText( R.string.texteditor_operation_edit_send_selected_text ).toString(),
					activity.getText( R.string.texteditor_operation_edit_register_text ).toString(),
					activity.getText( R.string.texteditor_operation_edit_select ).toString(),
					activity.getText( R.string.texteditor_operation_edit_select_word ).toString(),
					activity.getText( R.string.texteditor_operation_edit_select_line ).toString(),
					activity.getText( R.string.texteditor_operation_edit_selected_range_info ).toString(),
					activity.getText( R.string.texteditor_operation_edit_ime_lock ).toString(),
					activity.getText( R.string.texteditor_operation_edit_input_method ).toString() };
			new AlertDialog.Builder( activity ).setTitle( R.string.texteditor_operation_edit )
					.setItems( items, new EditMenuChoiceListener( activity, items ) ).setCancelable( true )
					.setOnCancelListener( new ResetModeOnCancelListener( activity ) ).create().show();
			break;
		}
		case 5: {	// search
			String[] items = { activity.getText( R.string.texteditor_operation_search_menu ).toString(),
					activity.getText( R.string.texteditor_operation_search ).toString(),
					activity.getText( R.string.texteditor_operation_search_prev ).toString(),
					activity.getText( R.string.texteditor_operation_search_next ).toString(),
					activity.getText( R.string.texteditor_operation_search_replace_prev ).toString(),
					activity.getText( R.string.texteditor_operation_search_replace_next ).toString(),
					activity.getText( R.string.texteditor_operation_search_replace_all ).toString() };
			new AlertDialog.Builder( activity ).setTitle( R.string.texteditor_operation_search )
					.setItems( items, new SearchMenuChoiceListener( activity, items ) ).setCancelable( true )
					.setOnCancelListener( new SearchCancelListener( activity ) ).create().show();
			break;
		}
		case 6: {	// tools
			// The tools list includes the four Japanese conversion variants after the general
			// conversion entry, fifteen entries in all.
			String[] items = { activity.getText( R.string.texteditor_operation_tools_menu ).toString(),
					activity.getText( R.string.texteditor_operation_tools_cursor_buttons ).toString(),
					activity.getText( R.string.texteditor_operation_tools_insert_tab ).toString(),
					activity.getText( R.string.texteditor_operation_tools_insert_text ).toString(),
					activity.getText( R.string.texteditor_operation_tools_insert_date ).toString(),
					activity.getText( R.string.texteditor_operation_tools_insert_time ).toString(),
					activity.getText( R.string.texteditor_operation_tools_to_lowercase ).toString(),
					activity.getText( R.string.texteditor_operation_tools_to_uppercase ).toString(),
					activity.getText( R.string.texteditor_operation_tools_to_half_width ).toString(),
					activity.getText( R.string.texteditor_operation_tools_to_full_width ).toString(),
					activity.getText( R.string.texteditor_operation_tools_japanese_text_conversion ).toString(),
					activity.getText( R.string.texteditor_operation_tools_japanese_text_conversion_half_kana_to_full_kana ).toString(),
					activity.getText( R.string.texteditor_operation_tools_japanese_text_conversion_full_kana_to_half_kana ).toString(),
					activity.getText( R.string.texteditor_operation_tools_japanese_text_conversion_full_kana_to_full_hira ).toString(),
					activity.getText( R.string.texteditor_operation_tools_japanese_text_conversion_full_hira_to_full_kana ).toString() };
			new AlertDialog.Builder( activity ).setTitle( R.string.texteditor_operation_tools )
					.setItems( items, new ToolsItemClickListener( activity, items ) ).setCancelable( true )
					.setOnCancelListener( new ToolsCancelListener( activity ) ).create().show();
			break;
		}
		case 9: {	// settings
			// The settings list has eleven entries, beginning with the settings menu entry.
			String[] items = { activity.getText( R.string.texteditor_operation_settings_menu ).toString(),
					activity.getText( R.string.texteditor_operation_settings_basic ).toString(),
					activity.getText( R.string.texteditor_operation_settings_view ).toString(),
					activity.getText( R.string.texteditor_operation_settings_rotation_lock ).toString(),
					activity.getText( R.string.texteditor_operation_settings_shortcut_key ).toString(),
					activity.getText( R.string.texteditor_operation_settings_gesture ).toString(),
					activity.getText( R.string.texteditor_operation_settings_function_call ).toString(),
					activity.getText( R.string.texteditor_operation_settings_text_size ).toString(),
					activity.getText( R.string.texteditor_operation_settings_brightness ).toString(),
					activity.getText( R.string.texteditor_operation_settings_bookmarks ).toString(),
					activity.getText( R.string.texteditor_operation_settings_insert_text ).toString() };
			new AlertDialog.Builder( activity ).setTitle( R.string.texteditor_operation_settings )
					.setItems( items, new SettingsItemClickListener( activity, items ) ).setCancelable( true )
					.setOnCancelListener( new OperationSettingsCancelListener( activity ) ).create().show();
			break;
		}
		case 90: {	// other
			// The other category holds only the three keys that setOperationLabel matches before
			// its first-letter switch.
			String[] items = { activity.getText( R.string.texteditor_operation_menu ).toString(),
					activity.getText( R.string.texteditor_operation_help ).toString(),
					activity.getText( R.string.texteditor_operation_exit ).toString() };
			new AlertDialog.Builder( activity ).setTitle( R.string.texteditor_operation_other )
					.setItems( items, new OtherItemClickListener( activity, items ) ).setCancelable( true )
					.setOnCancelListener( new OtherCancelListener( activity ) ).create().show();
			break;
		}
		// An unrecognized dialog id falls here and no dialog is created.
		default:
			break;
		}
	}

	/**
	 * Each clear helper sets only the key to null. The label text is not touched here, and
	 * saveSettings later removes the stored key for that slot.
	 */
	static void clearClickFunction( TextEditorFunctionCallSettingsActivity activity ) {
		activity.clickFunction = null;
	}

	static void clearLongPressFunction( TextEditorFunctionCallSettingsActivity activity ) {
		activity.longPressFunction = null;
	}

	static void clearFlickUpFunction( TextEditorFunctionCallSettingsActivity activity ) {
		activity.flickUpFunction = null;
	}

	static void clearFlickDownFunction( TextEditorFunctionCallSettingsActivity activity ) {
		activity.flickDownFunction = null;
	}

	static void clearFlickRightFunction( TextEditorFunctionCallSettingsActivity activity ) {
		activity.flickRightFunction = null;
	}

	static void clearFlickLeftFunction( TextEditorFunctionCallSettingsActivity activity ) {
		activity.flickLeftFunction = null;
	}

	/**
	 * Names the gesture slot that setSelectedFunction writes to, using the values 0 to 5 of the
	 * index constants above. It starts at 0, which is the click slot.
	 */
	int selectedIndex = 0;
	ShortcutKeyNames gestureSettings = new ShortcutKeyNames();

	/**
	 * Builds the screen, loads the stored keys into the fields and labels, and wires up every
	 * button. Nothing is written back to the preferences here.
	 */
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// setContentView has to run before any findViewById call, or those lookups return null.
		setContentView( R.layout.texteditor_function_call_settings );
		((NaviBarButton)findViewById( R.id.navibar_left_button )).setOnClickListener( new CancelClickListener( this ) );
		((NaviBarButton)findViewById( R.id.navibar_right_button )).setOnClickListener( new ConfirmClickListener( this ) );
		// The labels are looked up before the preferences are read because setOperationLabel
		// writes to them right away.
		clickLabel = (TextView)findViewById( R.id.function_call_cursor_position_click_function_text );
		longPressLabel = (TextView)findViewById( R.id.function_call_cursor_position_long_press_function_text );
		flickUpLabel = (TextView)findViewById( R.id.function_call_cursor_position_flick_up_function_text );
		flickDownLabel = (TextView)findViewById( R.id.function_call_cursor_position_flick_down_function_text );
		flickRightLabel = (TextView)findViewById( R.id.function_call_cursor_position_flick_right_function_text );
		flickLeftLabel = (TextView)findViewById( R.id.function_call_cursor_position_flick_left_function_text );
		// The file name and keys here are the ones saveSettings writes, and null is the default
		// for any key that is missing.
		SharedPreferences preferences = getApplicationContext().getSharedPreferences( "stores", MODE_PRIVATE );
		// Each key is loaded into its field and then shown at once. An unrecognized stored value
		// keeps the field's key but leaves the label with its layout text.
		flickUpFunction = preferences.getString( "setting_key_texteditor_cursor_position_flick_up", null );
		setOperationLabel( flickUpFunction, flickUpLabel );
		flickDownFunction = preferences.getString( "setting_key_texteditor_cursor_position_flick_down", null );
		setOperationLabel( flickDownFunction, flickDownLabel );
		flickRightFunction = preferences.getString( "setting_key_texteditor_cursor_position_flick_right", null );
		setOperationLabel( flickRightFunction, flickRightLabel );
		flickLeftFunction = preferences.getString( "setting_key_texteditor_cursor_position_flick_left", null );
		setOperationLabel( flickLeftFunction, flickLeftLabel );
		clickFunction = preferences.getString( "setting_key_texteditor_cursor_position_click", null );
		setOperationLabel( clickFunction, clickLabel );
		longPressFunction = preferences.getString( "setting_key_texteditor_cursor_position_longpress", null );
		setOperationLabel( longPressFunction, longPressLabel );

		// Each gesture row has a change button and a clear button, and each button gets its own
		// listener object that is built with this activity.
		NaviBarButton clickChangeButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_click_change_button );
		NaviBarButton clickClearButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_click_clear_button );
		clickChangeButton.setOnClickListener( new ClickChangeListener( this ) );
		clickClearButton.setOnClickListener( new ClickClearListener( this ) );
		NaviBarButton longPressChangeButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_long_press_change_button );
		NaviBarButton longPressClearButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_long_press_clear_button );
		longPressChangeButton.setOnClickListener( new LongPressChangeListener( this ) );
		longPressClearButton.setOnClickListener( new LongPressClearListener( this ) );
		NaviBarButton flickUpChangeButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_flick_up_change_button );
		NaviBarButton flickUpClearButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_flick_up_clear_button );
		flickUpChangeButton.setOnClickListener( new FlickUpChangeListener( this ) );
		flickUpClearButton.setOnClickListener( new FlickUpClearListener( this ) );
		NaviBarButton flickDownChangeButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_flick_down_change_button );
		NaviBarButton flickDownClearButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_flick_down_clear_button );
		flickDownChangeButton.setOnClickListener( new FlickDownChangeListener( this ) );
		// The flick down, right and left rows wire their buttons the same way as the rows above,
		// each with its own listener class.
		flickDownClearButton.setOnClickListener( new ResetFirstClickListener( this ) );
		NaviBarButton flickRightChangeButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_flick_right_change_button );
		NaviBarButton flickRightClearButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_flick_right_clear_button );
		flickRightChangeButton.setOnClickListener( new SetModeFourClickListener( this ) );
		flickRightClearButton.setOnClickListener( new ResetSecondClickListener( this ) );
		NaviBarButton flickLeftChangeButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_flick_left_change_button );
		NaviBarButton flickLeftClearButton = (NaviBarButton)findViewById( R.id.function_call_cursor_position_flick_left_clear_button );
		flickLeftChangeButton.setOnClickListener( new SetModeFiveClickListener( this ) );
		flickLeftClearButton.setOnClickListener( new ResetThirdClickListener( this ) );
	}
}
