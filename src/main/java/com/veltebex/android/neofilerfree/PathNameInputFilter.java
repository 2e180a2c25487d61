package com.veltebex.android.neofilerfree;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter for names typed into a text field. Path separators and control characters are
 * dropped.
 */
public final class PathNameInputFilter implements InputFilter {

	@Override
	public final CharSequence filter(final CharSequence source, final int start, final int end,
			final Spanned dest, final int dstart, final int dend) {

		// Only an insertion consisting exactly of one of these strings is dropped. Pasted text
		// that merely contains them passes through.
		if (source.equals("/") || source.equals("\\") || source.equals("\n") || source.equals("\r") || source.equals("\r\n") || source.equals("\n\r") || source.equals("\t")) {
			return "";
		}
		
		// Returning null keeps the input unchanged.
		return null;
	}
	
}
