/*
 * A decoded shortcut binding: a key code plus modifier flags. The values -1 and INVALID_POSITION
 * mark an unset key and an unset spinner index.
 */
package com.veltebex.android.neofilerfree.texteditor;

import android.widget.Spinner;

import java.io.Serializable;

// キー値
public final class ShortcutKeyValue implements Serializable {
    protected int keyCode = -1;
    protected boolean ctrl = false;
    protected boolean alt = false;
    protected boolean meta = false;
    protected boolean shift = false;
    protected boolean option = false;
    protected int spinnerIndex = Spinner.INVALID_POSITION;
}
