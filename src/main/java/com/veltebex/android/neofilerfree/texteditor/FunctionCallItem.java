/*
 * Serializable holder for one function call entry: its three strings, its shortcut call, and start
 * and end indices that begin at -1.
 */
package com.veltebex.android.neofilerfree.texteditor;

import java.io.Serializable;

final class FunctionCallItem implements Serializable {
	protected String title;
	protected String key;
	protected String value;
	protected ShortcutKeyValue call;
	protected int startIndex = -1;
	protected int endIndex = -1;
}
