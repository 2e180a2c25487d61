/*
 * Blocks edits whose inserted text is only a line break sequence.
 */
package com.veltebex.android.format;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 改行のみの入力を取り除くInputFilter。
 */
public final class NewlineFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Returning "" discards the insertion and null accepts it as is, so text that mixes line
        // breaks with other characters passes through.
        if (source.equals("\n") || source.equals("\r") || source.equals("\r\n") || source.equals("\n\r")) {
            return "";
        }
        return null;
    }
}
