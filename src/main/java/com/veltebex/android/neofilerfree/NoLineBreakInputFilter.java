/*
 * Drops inserted text that is exactly a line break or a tab by returning an empty replacement.
 * Returning null keeps any other input unchanged, so pasted text that contains such characters
 * among others still passes.
 */
package com.veltebex.android.neofilerfree;

import android.text.InputFilter;
import android.text.Spanned;

public final class NoLineBreakInputFilter
    implements InputFilter
{

    public NoLineBreakInputFilter()
    {
    }

    @Override
    public final CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned, int k, int l)
    {
        if(charsequence.equals("\n") || charsequence.equals("\r") || charsequence.equals("\r\n") || charsequence.equals("\n\r") || charsequence.equals("\t"))
            return "";
        else
            return null;
    }
}
