package com.veltebex.android.input.keys;

import android.view.KeyEvent;

/**
 * The hardware keys and meta states that the file list and the text editor read beside the
 * plain KeyEvent constants.
 */
public final class KeyBindings {
    /**
     * Each constant equals its KeyEvent namesake, so code matching against these sees the same
     * values the platform delivers.
     */
    public static final int KEYCODE_PAGE_UP = KeyEvent.KEYCODE_PAGE_UP;
    public static final int KEYCODE_PAGE_DOWN = KeyEvent.KEYCODE_PAGE_DOWN;
    public static final int KEYCODE_FORWARD_DEL = KeyEvent.KEYCODE_FORWARD_DEL;
    public static final int KEYCODE_CTRL_LEFT = KeyEvent.KEYCODE_CTRL_LEFT;
    public static final int KEYCODE_CTRL_RIGHT = KeyEvent.KEYCODE_CTRL_RIGHT;
    public static final int KEYCODE_FUNCTION = KeyEvent.KEYCODE_FUNCTION;
    public static final int KEYCODE_MOVE_HOME = KeyEvent.KEYCODE_MOVE_HOME;
    public static final int KEYCODE_MOVE_END = KeyEvent.KEYCODE_MOVE_END;

    /** The keys whose release ends a held Ctrl. */
    public static final int HOLD_KEY = KEYCODE_CTRL_LEFT;
    /**
     * Right Ctrl counts the same as left Ctrl, so either side ends the hold.
     */
    public static final int HOLD_KEY_ALT = KEYCODE_CTRL_RIGHT;
    /** The key whose release ends a held Fn. */
    public static final int CUSTOM_KEY = KEYCODE_FUNCTION;

    private KeyBindings() {
    }

    /**
     * True while either Ctrl key is down, as read from the event's meta state.
     */
    public static boolean isCtrlPressed(KeyEvent event) {
        return event.isCtrlPressed();
    }

    public static boolean isFunctionPressed(KeyEvent event) {
        return event.isFunctionPressed();
    }

    /**
     * Reads the Sym meta state, not the Ctrl or Fn flags.
     */
    public static boolean isSymbolModifier(KeyEvent event) {
        return event.isSymPressed();
    }
}
