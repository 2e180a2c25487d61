/*
 * Serializable holder for an editor's cursor line and column, offset, zoom scale and scroll
 * position, all starting at zero.
 */
package com.veltebex.android.neofilerfree.texteditor;

import java.io.Serializable;

public final class EditorState implements Serializable
{
	protected int lineIndex = 0;
	protected int columnIndex = 0;
	protected int offset = 0;
	protected float zoomScale = 0.0f;
	protected int scrollPosition = 0;
}
