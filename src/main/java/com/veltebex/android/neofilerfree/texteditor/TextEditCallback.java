/*
 * Callback contract for selecting a text range, clearing the selection, hiding the handle and
 * refreshing, plus touch-mode change notifications.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.view.ViewTreeObserver;

public interface TextEditCallback extends ViewTreeObserver.OnTouchModeChangeListener {

	public void selectRange(int start, int end);
	public void clearSelection();
	public void hideHandle();
	public void refresh();

}
