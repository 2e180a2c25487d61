package com.veltebex.android.neofilerfree.texteditor;

import android.content.SharedPreferences;

import java.io.File;

/**
 * State of the document open in TextEditorActivity: its file, the encoding and line break it is
 * read and written with, its title, the history key of its edits and its saved state.
 */
final class FileEncodeFileNameData {
	File file;
	String path;
	/**
	 * Null until an encoding is chosen or detected; the save chooser and the property dialog then
	 * show UTF-8.
	 */
	String encoding;
	/**
	 * A null line break is written as "\n".
	 */
	String lineBreak;
	// the encoding whose byte order mark began the file read; a save in it writes the mark again
	String bomEncoding;
	String title;
	// key of the document's undo history in EditCommands.db
	String editId;
	// the text as last read or saved
	String content;
	// false until the document has a file of its own
	boolean named;
	boolean modified;
	boolean saved;
	boolean loaded;
	boolean reloadPending;
	boolean skipChecks;
	boolean tryAgain;
	int lineCount;
	/**
	 * A new ViewState is put here for each document begun or read.
	 */
	ViewState state;
	SharedPreferences displaySettings;
}
